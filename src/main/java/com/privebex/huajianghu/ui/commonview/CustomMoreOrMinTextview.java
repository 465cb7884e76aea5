/*
 * Works like the fiction variant: after layout it rewrites its text into a three-line collapsed
 * form ending in a blue "[更多]" label, or a longer expanded form ending in "[收起]". mAppliedText
 * stops the layout pass triggered by setText from rewriting the result again. Unlike that variant,
 * it never cuts text shorter than 4 characters.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Layout;
import android.util.AttributeSet;

public class CustomMoreOrMinTextview extends AppCompatTextView {

    private String mAppliedText;

    public CustomMoreOrMinTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomMoreOrMinTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMoreOrMinTextview(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = this.getLayout();
        // mAppliedText is null until the first rewrite, so the first layout always processes the
        // text.
        if (getText().toString().equals(mAppliedText)) {
            return;
        }
        //得到原始文本行数
        int line = layout.getLineCount();
        // Text shorter than 4 characters is left as it is.
        if (getText().length() < 4) {
            return;
        }
        // The last 4 characters are dropped before any truncation.
        String text = this.getText().toString().substring(0, getText().length() - 4);
        // A one- or two-line text gets no label, only the 4-character trim.
        if (line < 3) {
            this.setText(text);
        } else if (line >= 3) {
            if (line == 3) {
                // The cut point is capped at the trimmed text's length.
                String newText = text.substring(0, Math.min(layout.getLineVisibleEnd(line - 2) + 12, text.length())).
                        concat("...<font color=\"#098de1\">[更多]</font>");
                this.setText(Html.fromHtml(newText));
            }
            // The expanded form ends 4 characters before the visible end of the last line, with no
            // cap against the trimmed length.
            if (line > 3) {
                text = text.substring(0, layout.getLineVisibleEnd(line - 1) - 4).
                        concat("<font color=\"#098de1\">[收起]</font>");
                this.setText(Html.fromHtml(text));
            }
        }
        // The stored value is the rendered plain text, so the layout pass triggered by setText
        // returns early.
        mAppliedText = getText().toString();
    }


}
