/*
 * Shows a dialog announcing a new VIP level with up to three listed powers. build inflates the
 * layout, turns off cancelling on outside touch and binds the views; setData then fills the text,
 * and the close icon dismisses the dialog.
 */
package com.privebex.huajianghu.ui.my.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;

public class VipLevelUpDialog extends Dialog{
    @Bind(R.id.tvLevelName)
    TextView tvLevelName;
    @Bind(R.id.tvPower1)
    TextView tvPower1;
    @Bind(R.id.tvPower2)
    TextView tvPower2;
    @Bind(R.id.tvPower3)
    TextView tvPower3;

    public VipLevelUpDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
    }

    /**
     * Use this instead of the constructor, which leaves the bound fields null.
     */
    public static VipLevelUpDialog build(Context context){
        VipLevelUpDialog dialog = new VipLevelUpDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_vip_level_up, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        ButterKnife.bind(dialog,view);
        return dialog;
    }

    public VipLevelUpDialog setData(int lvl,String powers){
        tvLevelName.setText("恭喜升级至VIP"+lvl);
        // Splits on the literal "|" character: "A|B" fills tvPower1 and tvPower2, leaves tvPower3
        // with its layout text, and any part after the third is ignored. A null powers throws
        // here.
        String[]powersList = powers.split("\\|");
        for(int i=0;i<powersList.length;i++){
            if(i==0){
                tvPower1.setText(powersList[i]);
            }
            if(i==1){
                tvPower2.setText(powersList[i]);
            }
            if(i==2){
                tvPower3.setText(powersList[i]);
            }
        }
        return this;
    }

    @OnClick(R.id.ivClose)
    public void onViewClicked() {
        dismiss();
    }
}
