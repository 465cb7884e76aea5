/*
 * Rewrites its own text after each layout into a collapsed or expanded form, chosen by how many
 * lines the current text takes. Text of three lines is cut near the end of its second line and
 * given "..." plus an orange down mark. Text of more than three lines ends with an orange up mark.
 * mAppliedText holds the last text written, so the layout pass that setText triggers does not
 * rewrite the text a second time.
 */
package com.privebex.huajianghu.ui.commonview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CustomFictionMoreOrMinTextview extends TextView {

    private String mAppliedText;

    public CustomFictionMoreOrMinTextview(Context context, AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomFictionMoreOrMinTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFictionMoreOrMinTextview(Context context) {
        super(context);
    }

    /**
     * The text is rewritten on layout when it differs from the last rewritten text. The last 4 characters are dropped first.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = this.getLayout();
        // mAppliedText starts as null, so the first layout always processes the text. A caller
        // that sets the same text again gets no rewrite.
        if (getText().toString().equals(mAppliedText)) {
            return;
        }
        //得到原始文本行数
        int line = layout.getLineCount();
        String text = this.getText().toString();
        if (getText().toString().length() > 4) {
            text = getText().toString().substring(0, getText().length() - 4);
        }
        // A one- or two-line text is shown only with its last 4 characters removed.
        if (line < 3) {
            this.setText(text);
        } else if (line >= 3) {
            if (line == 3) {
                // The cut falls 12 characters after the visible end of the second line (index 1),
                // but never past length - 1. For example, if the second line ends at 40, the cut
                // is at 52.
                int index = layout.getLineVisibleEnd(line - 2) + 12;
                if (index >= text.length()) {
                    index = text.length() - 1;
                }
                String newText = text.substring(0, index).concat("...<font color=\"#ffa133\">∨</font>");
                this.setText(Html.fromHtml(newText));
            }
            if (line > 3) {
                // For text longer than three lines, the cut is 4 characters before the visible end
                // of the last line, which leaves room for the up mark.
                int index = layout.getLineVisibleEnd(line - 1) - 4;
                if (index >= text.length()) {
                    index = text.length() - 1;
                }
                text = text.substring(0, index).concat("<font color=\"#ffa133\">∧</font>");
                this.setText(Html.fromHtml(text));
            }
        }
        // The string stored is the displayed text after Html.fromHtml, without markup, so it
        // matches getText() on the next layout.
        mAppliedText = getText().toString();
    }
}
