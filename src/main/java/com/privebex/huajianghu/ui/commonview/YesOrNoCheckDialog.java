/*
 * Shows a modal confirmation dialog with a tip text, a checkbox and two buttons. It can only be
 * created through build, which inflates the layout, sets it as content and binds the views, in
 * that order. The setters return the dialog so calls can be chained before show, and getIsChecked
 * reads the checkbox state when a button is handled.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

/**
 * 带checkBox的Dialog
 */
public class YesOrNoCheckDialog extends Dialog {
    @Bind(R.id.checkBox)
    CheckBox checkBox;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.btn_bottom_cancel)
    Button btnBottomCancel;
    @Bind(R.id.btn_bottom)
    Button btnBottom;

    /**
     * The constructor is private so that every instance comes from build, which guarantees the
     * view fields are bound.
     */
    private YesOrNoCheckDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
    }

    public static YesOrNoCheckDialog build(Context context) {
        YesOrNoCheckDialog dialog = new YesOrNoCheckDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_yes_or_no_check_dialog, null);
        dialog.setContentView(contentView);
        // Binding runs after setContentView on the inflated view; the fields stay null until it
        // runs.
        ButterKnife.bind(dialog, contentView);
        return dialog;
    }
    /**
     * This String overload is chosen over Dialog.setTitle(CharSequence) for String arguments, and
     * it writes into the tip text view, not the window title.
     */
    public YesOrNoCheckDialog setTitle(String title){
        tvTips.setText(title);
        return this;
    }
    public YesOrNoCheckDialog setCheckContent(String content){
        checkBox.setText(content);
        return this;
    }
    /**
     * The listener replaces any earlier one. A click does not dismiss the dialog by itself, so the
     * listener has to call dismiss.
     */
    public YesOrNoCheckDialog setYesClickListener(View.OnClickListener listener){

        btnBottom.setOnClickListener(listener);
        return this;
    }
    public YesOrNoCheckDialog setCancelClickListener(View.OnClickListener listener){

        btnBottomCancel.setOnClickListener(listener);
        return this;
    }
    public boolean getIsChecked(){
        return checkBox.isChecked();
    }
}
