/*
 * A dialog in the CommonDialog style that shows the rank rule layout and closes when its OK button
 * is tapped.
 */
package com.privebex.huajianghu.ui.home.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;

public class RankRuleDialog extends Dialog {
    public RankRuleDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
    }

    /**
     * Use build rather than the constructor. It sets the content view and binds btnOk, and without
     * that binding the button would not dismiss the dialog.
     */
    public static RankRuleDialog build(Context context) {
        RankRuleDialog dialog=new RankRuleDialog(context);
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_rank_rule,null);
        dialog.setContentView(view);
        ButterKnife.bind(dialog,view);
        return dialog;
    }
    @OnClick(R.id.btnOk)
    public void onViewClicked() {
        dismiss();
    }
}
