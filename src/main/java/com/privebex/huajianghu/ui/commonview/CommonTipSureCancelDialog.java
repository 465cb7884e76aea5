/*
 * Builds a Dialog around the shared tip layout with its progress row hidden and the two bottom
 * buttons labelled OK and cancel. The confirm listener is not fixed at construction. Each show
 * call hands it in and it is kept in a field, so one instance can be reused for different actions.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privebex.huajianghu.R;

/**
 * Tip with a confirm and a cancel button (the layout of CommonDoOrNotDoDialog, without its
 * progress bar). show(listener) shows it; confirm closes it and calls the listener, cancel just
 * closes it.
 */
public class CommonTipSureCancelDialog {

    public interface SureClickListener {
        void onSureClicked();
    }

    private final Dialog dialog;
    private final TextView tvTips;
    private SureClickListener listener;

    public CommonTipSureCancelDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_popupwindow_common_tip_doornotdo, null);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        // The shared layout also holds a progress row, which this tip never uses.
        view.findViewById(R.id.viewProgress).setVisibility(View.GONE);
        Button sure = (Button) view.findViewById(R.id.btn_bottom);
        Button cancel = (Button) view.findViewById(R.id.btn_bottom_cancel);
        sure.setText(R.string.v9_ok);
        cancel.setText(R.string.v9_cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before calling out lets the listener open another dialog or screen
                // without this one still on top.
                dialog.dismiss();
                if (listener != null) {
                    listener.onSureClicked();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.dialog_no_title);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(view);
    }

    public void setTips(String tips) {
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(tips);
    }

    public void setCancelable(boolean cancelable) {
        // Only back-press cancelling is switched here; outside taps keep the dialog's own setting.
        dialog.setCancelable(cancelable);
    }

    public void show(SureClickListener listener) {
        // Stored even when the dialog is already showing, so a second show call swaps which
        // listener confirm will call.
        this.listener = listener;
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
