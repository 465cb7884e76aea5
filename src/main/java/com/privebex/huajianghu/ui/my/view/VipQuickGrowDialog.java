/*
 * Dialog that lets the user pick a one-level or five-level VIP upgrade, shows the gold cost, and
 * reports the choice through a callback. The constructor inflates and binds the layout; setData
 * then fills the labels and resets the choice to one level. Tapping either option view moves the
 * highlight and swaps needGold and levelNum. The confirm view closes the dialog and passes those
 * two values out.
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

/**
 * 描述：VIP快速升级dialog
 */

public class VipQuickGrowDialog extends Dialog {
    @Bind(R.id.tvLevel)
    TextView tvLevel;
    @Bind(R.id.tvGoldNum)
    TextView tvGoldNum;
    @Bind(R.id.tvGrow1)
    TextView tvGrow1;
    @Bind(R.id.tvGrow5)
    TextView tvGrow5;
    @Bind(R.id.tvNeedGold)
    TextView tvNeedGold;

    /**
     * Outside touches no longer cancel the dialog; the back key still can, because setCancelable
     * is left unchanged.
     */
    public static VipQuickGrowDialog build(Context context){
        VipQuickGrowDialog dialog = new VipQuickGrowDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public VipQuickGrowDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.view_vip_quick_grow, null);
        setContentView(view);

        // Binding must happen before any field is used; tvGrow1 starts selected to match the
        // one-level default that setData sets.
        ButterKnife.bind(this, view);

        tvGrow1.setSelected(true);
    }

    private int needGoldOne, needGoldFive;

    /**
     * Call this before showing: until then needGold and levelNum are 0. Example: setData("3", 200,
     * 10, 45) shows lv3, a balance of 200 and a cost of 10, with one level selected.
     */
    public VipQuickGrowDialog setData(String level, int gold, int needGoldOne, int needGoldFive){
        this.tvLevel.setText("您当前等级是lv"+level);
        this.tvGoldNum.setText("（余额："+gold+"个湖豆）");
        this.needGoldOne = needGoldOne;
        this.needGoldFive = needGoldFive;
        this.needGold = needGoldOne;
        tvNeedGold.setText("消耗："+needGold+"湖豆");
        this.levelNum = 1;
        return this;
    }

    private int needGold;
    private int levelNum;

    @OnClick({R.id.ivClose, R.id.tvGrow, R.id.tvGrow1, R.id.tvGrow5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                this.dismiss();
                break;
            case R.id.tvGrow:
                // Dismisses first, then reports; after tapping tvGrow5 in the example above, this
                // reports (45, 5).
                dismiss();
                if (callback!=null){
                    callback.onGrowClick(needGold,levelNum);
                }
                break;
            case R.id.tvGrow1:
                tvGrow1.setSelected(true);
                tvGrow5.setSelected(false);
                needGold = needGoldOne;
                tvNeedGold.setText("消耗："+needGold+"湖豆");
                levelNum = 1;
                break;
            case R.id.tvGrow5:
                tvGrow1.setSelected(false);
                tvGrow5.setSelected(true);
                needGold = needGoldFive;
                tvNeedGold.setText("消耗："+needGold+"湖豆");
                levelNum = 5;
                break;
        }
    }

    private Callback callback;

    public VipQuickGrowDialog setCallBack(Callback callback){
        this.callback = callback;
        return this;
    }

    public interface Callback{
        void onGrowClick(int gold, int lv);
    }
}
