/*
 * Dialogs are made only through build, which inflates the shared message layout, wires the button
 * and the close mark, and stores the text views on the dialog. setTitle and setContent fill those
 * views afterwards. setListener may come before or after showing, because the click handlers read
 * the listener only when tapped.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privebex.huajianghu.R;

/**
 * "New version" dialog: title, release notes, an update button and a close mark; both go to the
 * UpdateCallback, which decides what closing means (a forced update quits the app).
 */
public class UpdateDialog extends Dialog {

    public interface UpdateCallback {
        void onUpdateClick();

        void onCloseClick();
    }

    private TextView tvTitle;
    private TextView tvContent;
    private UpdateCallback listener;

    /**
     * Private, so every dialog goes through build, which is what sets tvTitle and tvContent.
     */
    private UpdateDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public static UpdateDialog build(Context context) {
        final UpdateDialog dialog = new UpdateDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view9_dialog_message, null);
        dialog.setContentView(view);
        // Only outside taps are blocked; the dialog stays cancelable, so the back key can still
        // cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.tvTitle = (TextView) view.findViewById(R.id.v9_dialog_title);
        dialog.tvContent = (TextView) view.findViewById(R.id.v9_dialog_content);
        TextView button = (TextView) view.findViewById(R.id.v9_dialog_button);
        button.setText(R.string.v9_update_now);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the update button does nothing, while the close mark below
                // falls back to dismissing, so a dialog without a listener can still be closed.
                if (dialog.listener != null) {
                    dialog.listener.onUpdateClick();
                }
            }
        });
        view.findViewById(R.id.v9_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.listener != null) {
                    // With a listener, closing is entirely its job: the dialog stays open unless
                    // the callback dismisses it.
                    dialog.listener.onCloseClick();
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Until build has set tvTitle the field is null, and the call falls back to Dialog's own
        // window title.
        if (tvTitle == null) {
            super.setTitle(title);
            return;
        }
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setListener(UpdateCallback listener) {
        this.listener = listener;
    }
}
