/*
 * Wraps an Android Dialog around the shared tip layout with its cancel button hidden. The
 * constructor inflates and wires everything, and starts with the progress row hidden and an OK
 * button that dismisses. The setters return this, so they can be chained before show().
 * setProgress can be called repeatedly while the dialog is up, and onCancel registers what runs
 * when the user cancels.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privebex.huajianghu.R;

/**
 * Tip with one bottom button and, after enableProgress(), a progress bar with its percent (the
 * layout of CommonDoOrNotDoDialog, without the cancel button). The button only closes the tip
 * until setBottomBtn gives it a listener.
 */
public class CommonTipProgressDialog {

    public interface OnBottomBtnClickListener {
        void onBottomBtnClick();
    }

    private final Dialog dialog;
    private final TextView tvTips;
    private final Button bottomBtn;
    private final View viewProgress;
    private final ProgressBar progressBar;
    private final TextView tvProgressPercent;

    public CommonTipProgressDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_popupwindow_common_tip_doornotdo, null);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        bottomBtn = (Button) view.findViewById(R.id.btn_bottom);
        // The shared layout has a second button; hiding it leaves a single bottom button.
        view.findViewById(R.id.btn_bottom_cancel).setVisibility(View.GONE);
        viewProgress = view.findViewById(R.id.viewProgress);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
        tvProgressPercent = (TextView) view.findViewById(R.id.tv_pb_percent);
        // Progress stays hidden unless enableProgress is called, so a plain tip shows only text
        // and the button.
        viewProgress.setVisibility(View.GONE);
        bottomBtn.setText(R.string.v9_ok);
        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog = new Dialog(context, R.style.dialog_no_title);
        // A transparent window background, so only the inflated layout's own drawing shows around
        // the tip.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(view);
    }

    public CommonTipProgressDialog setTips(String text) {
        // The text view is made visible only here, so a tip without setTips keeps whatever
        // visibility the layout gives it.
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(text);
        return this;
    }

    public CommonTipProgressDialog enableProgress() {
        viewProgress.setVisibility(View.VISIBLE);
        // Fixes the scale that setProgress writes into: whole percents from 0 to 100.
        progressBar.setMax(100);
        return this;
    }

    public CommonTipProgressDialog setBottomBtn(String text, final OnBottomBtnClickListener listener) {
        bottomBtn.setText(text);
        // Replaces the default dismissing click listener; with a null listener the button does
        // nothing when tapped.
        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBottomBtnClick();
                }
            }
        });
        return this;
    }

    public CommonTipProgressDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        // Back press and outside taps are switched together, so either both cancel or neither
        // does.
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** progress: the share done, 0 to 1, shown as a whole percent. */
    public void setProgress(float progress) {
        // The share is clamped to 0..1 and then truncated, not rounded: 0.456 gives 45 and "45%",
        // 1.3 gives 100, and -0.2 gives 0.
        int p = (int) (Math.max(0f, Math.min(1f, progress)) * 100);
        progressBar.setProgress(p);
        tvProgressPercent.setText(p + "%");
    }

    public void onCancel(DialogInterface.OnCancelListener listener) {
        // Runs when the dialog is cancelled by back press or an outside tap while cancelable; a
        // plain dismiss() is not a cancel, so it does not run then.
        dialog.setOnCancelListener(listener);
    }

    public void show() {
        // Repeated show calls while the dialog is already showing do nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
