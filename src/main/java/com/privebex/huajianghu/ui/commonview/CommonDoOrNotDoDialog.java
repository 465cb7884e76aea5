/*
 * Wraps a styled Dialog that holds a tip text, confirm and cancel buttons and an optional progress
 * row, configured through chained setters that return this before show(). By default, confirm
 * dismisses the dialog and cancel does nothing. setBottomBtn replaces both handlers with the
 * caller's listeners, and the isShow flag keeps show() from reopening a dialog that is already
 * showing.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privebex.huajianghu.R;

/**
 * Description:通用的确定要做什么，和不做什么的弹出框
 */

public class CommonDoOrNotDoDialog implements View.OnClickListener{

    private TextView tvTips;
    private Button btn_bottom_cancel;
    private LinearLayout ll_tag;
    private Button bottomBtn;
    private View viewProgress;
    private ProgressBar progressBar;
    private TextView tvProgressPercent;
    private Dialog dialog;
    private View view = null;
    private Context context;
    private boolean isShow;


    public CommonDoOrNotDoDialog(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_popupwindow_common_tip_doornotdo, null);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        bottomBtn = (Button) view.findViewById(R.id.btn_bottom);
        btn_bottom_cancel = (Button) view.findViewById(R.id.btn_bottom_cancel);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
        tvProgressPercent = (TextView) view.findViewById(R.id.tv_pb_percent);
        viewProgress = view.findViewById(R.id.viewProgress);
        // A transparent background lets the inflated layout draw its own frame.
        dialog = new Dialog(context, R.style.dialog_no_title);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(view);
        isShow = false;
        bottomBtn.setText("确定");
        bottomBtn.setOnClickListener(this);
        btn_bottom_cancel.setText("取消");
        btn_bottom_cancel.setOnClickListener(this);

    }

    /**
     * Replaces the constructor's click handlers, so after this call confirm no longer dismisses
     * the dialog unless the given listener does. A null listener makes its button do nothing. A
     * fixed sentinel label hides the cancel button, and another hides the confirm row.
     */
    public CommonDoOrNotDoDialog setBottomBtn(String bottomText,String bottomTextCancel, final OnBottomBtnClickListener bottomBtnClickListener,final OnBottomBtnCancelClickListener bottomBtnCancelClickListener) {
        bottomBtn.setText(bottomText);
        if (bottomTextCancel.equals("删除取消按钮")){
            btn_bottom_cancel.setVisibility(View.GONE);
        }
        if (bottomText.equals("删除确定按钮")){
            ll_tag.setVisibility(View.GONE);
        }
        btn_bottom_cancel.setText(bottomTextCancel);
        bottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomBtnClickListener != null) {
                    bottomBtnClickListener.onBottomBtnClick();
                }
            }
        });
        btn_bottom_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomBtnCancelClickListener != null) {
                    bottomBtnCancelClickListener.onBottomBtnCancelClick();
                }
            }
        });
        return this;
    }

    public CommonDoOrNotDoDialog setTips(String text) {
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(text);
        return this;
    }

    public CommonDoOrNotDoDialog enableProgress() {
        viewProgress.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Updates only while the bar itself is visible. Input is clamped to 0..1 and then truncated to
     * a percent: 0.456 becomes 45%, and 1.3 becomes 100%.
     */
    public void setProgress(float progress) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            if (progress <= 0) {
                progress = 0;
            } else if (progress >= 1) {
                progress = 1;
            }
            int p = (int) (progress * 100);
            progressBar.setProgress(p);
            tvProgressPercent.setText(progressBar.getProgress() + "%");
        }
    }

    /**
     * Passing true also enables cancel-on-touch-outside. False does not reset an earlier true.
     */
    public CommonDoOrNotDoDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        if (cancelable){
            dialog.setCanceledOnTouchOutside(true);
        }
        return this;
    }

    public void dismiss() {

        dialog.dismiss();

    }

    public void show() {
        // isShow blocks repeated show() calls while the dialog is showing. dismiss() does not
        // reset it; only onDismiss/onCancel do.
        if (isShow && dialog != null && dialog.isShowing())
            return;
        isShow = true;
        if (context == null)
            return;
        if (dialog != null){
            dialog.show();
        }



    }

    public interface OnBottomBtnClickListener {
        void onBottomBtnClick();
    }
    public interface OnBottomBtnCancelClickListener {
        void onBottomBtnCancelClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_bottom:
                dismiss();
                break;
        }
    }

    /**
     * Resets isShow when the listener is registered, not when the dialog is later dismissed.
     */
    public void onDismiss(DialogInterface.OnDismissListener onDismissListener){
        isShow = false;
        dialog.setOnDismissListener(onDismissListener);
    }
    public void onCancel(DialogInterface.OnCancelListener onCancelListener){
        isShow = false;
        dialog.setOnCancelListener(onCancelListener);
    }
}
