/*
 * Shows the top three entries of a monthly result, with one button whose action depends on whether
 * the user took part. build creates the dialog with the CommonDialog style, sets its inflated
 * content and binds the fields. setData must come after build: it fills names, scores, owner names
 * and avatars and stores misjoin, which onViewClicked reads to choose the screen to open before
 * dismissing.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.net.response.HuodongMonthResultResponse;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHuodongPaihangActivity;
import com.privebex.huajianghu.ui.my.activity.PowerActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.List;

/**
 * 月度结果Dialog
 */

public class MonthResultDialog extends Dialog {
    @Bind(R.id.ivAvatar1)
    CircleImageView ivAvatar1;
    @Bind(R.id.tvName1)
    TextView tvName1;
    @Bind(R.id.tvScore1)
    TextView tvScore1;
    @Bind(R.id.tvOwnerName1)
    TextView tvOwnerName1;
    @Bind(R.id.ivAvatar2)
    CircleImageView ivAvatar2;
    @Bind(R.id.tvName2)
    TextView tvName2;
    @Bind(R.id.tvScore2)
    TextView tvScore2;
    @Bind(R.id.tvOwnerName2)
    TextView tvOwnerName2;
    @Bind(R.id.ivAvatar3)
    CircleImageView ivAvatar3;
    @Bind(R.id.tvName3)
    TextView tvName3;
    @Bind(R.id.tvScore3)
    TextView tvScore3;
    @Bind(R.id.tvOwnerName3)
    TextView tvOwnerName3;
    @Bind(R.id.btnOk)
    TextView btnOk;

    /**
     * The Activity is kept as the context for loading avatars and for starting the next screen.
     */
    private Activity context;

    public MonthResultDialog(@NonNull Activity context) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }

    /**
     * Use this instead of the constructor: only build sets the content view and binds the fields,
     * so a dialog made directly has null views.
     */
    public static MonthResultDialog build(Activity activity) {
        MonthResultDialog dialog = new MonthResultDialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_month_result, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(dialog, contentView);
        return dialog;
    }

    /**
     * Starts at 0, so until a valid setData call the button opens the ranking list.
     */
    private int misjoin;

    public void setData(List<HuodongMonthResultResponse.MonthResultItem> list, int misjoin) {
        // Only an exact three-item list is shown. With null or any other size, nothing is filled
        // and misjoin keeps its previous value.
        if (list == null || list.size() != 3) {
            return;
        }

        tvName1.setText(list.get(0).getGroup_name());
        tvScore1.setText("追血令：" + list.get(0).getGroup_score());
        tvOwnerName1.setText("盟主：" + list.get(0).getUsername());
        PicassoHelper.load(context, list.get(0).getGroup_icon(), ivAvatar1, R.drawable.default_little_icon);

        tvName2.setText(list.get(1).getGroup_name());
        tvScore2.setText("追血令：" + list.get(1).getGroup_score());
        tvOwnerName2.setText("盟主：" + list.get(1).getUsername());
        PicassoHelper.load(context, list.get(1).getGroup_icon(), ivAvatar2, R.drawable.default_little_icon);

        tvName3.setText(list.get(2).getGroup_name());
        tvScore3.setText("追血令：" + list.get(2).getGroup_score());
        tvOwnerName3.setText("盟主：" + list.get(2).getUsername());
        PicassoHelper.load(context, list.get(2).getGroup_icon(), ivAvatar3, R.drawable.default_little_icon);

        this.misjoin = misjoin;
        // 1 means the user joined; any other value, 0 included, gets the ranking label.
        if (this.misjoin == 1) {
            // 已参加，查看我的特权
            btnOk.setText("查看我的特权");
        } else {
            btnOk.setText("查看榜单");
        }
    }

    @OnClick(R.id.btnOk)
    public void onViewClicked() {
        if (misjoin == 1) {
            // Uses the same rule as setData: 1 opens PowerActivity with 0, any other value opens
            // the ranking activity with true. The dialog then dismisses itself either way.
            PowerActivity.startInstance(context, 0);
        } else {
            QuanziHuodongPaihangActivity.startInstance(context, true);
        }
        dismiss();
    }
}
