/*
 * Shows the automatic renewal details for an account and lets the user cancel the renewal.
 * onCreate inflates the layout, binds the views and starts getData, which asks MyBusiness for an
 * AutoPayInfo and passes it to setData or, on failure, shows a tappable failure view. One click
 * handler serves back, retry and cancel. Cancel first asks for confirmation in a dialog;
 * cancelAutoPay then calls the business layer and closes the screen when it succeeds.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.AutoPayInfo;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;

public class AutoPayManageActivity extends BaseActivity {
    @Bind(R.id.viewStatusBar)
    View viewStatusBar;
    @Bind(R.id.viewTitle)
    LinearLayout viewTitle;
    @Bind(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvLevel)
    TextView tvLevel;
    @Bind(R.id.viewLoadFaild)
    View viewLoadFaild;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.tvProductName)
    TextView tvProductName;
    @Bind(R.id.tvNextPrice)
    TextView tvNextPrice;
    @Bind(R.id.tvNextTime)
    TextView tvNextTime;
    @Bind(R.id.payType)
    TextView payType;

    /**
     * Created once in onCreate and used by both network calls, so it must exist before getData or
     * cancelAutoPay runs.
     */
    private MyBusiness business;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView comes before ButterKnife.bind, since binding looks up every @Bind id in
        // the inflated content and fails on a missing one.
        setContentView(R.layout.activity_auto_pay_manage);
        StatusBarUtil.setStatusBarTans(this,false);
        ButterKnife.bind(this);
        // The status bar is made transparent above, so this spacer view is sized to the status bar
        // height to keep the title below it; it has to run after bind, when viewStatusBar is no
        // longer null.
        viewStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
        business = new MyBusiness();

        getData();
    }

    //获取订阅信息
    private void getData(){
        // Hiding the failure view first means a retry started from its own click begins in the
        // loading state.
        viewLoadFaild.setVisibility(View.GONE);
        loadingView.show();
        business.getAutoPayInfo(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                loadingView.hide();
                // The handler delivers an untyped result, which is cast here to the AutoPayInfo
                // that getAutoPayInfo returns.
                AutoPayInfo autoPayInfo = (AutoPayInfo) object;
                setData(autoPayInfo);
            }

            @Override
            public void onFailure(Throwable throwable, String what, long userdata) {
                loadingView.hide();
                // The failure view stays visible until tapped, and a tap runs getData again
                // through onViewClicked.
                viewLoadFaild.setVisibility(View.VISIBLE);
                ToastHelper.shortshow(what);
            }
        });
    }

    //设置数据
    private void setData(AutoPayInfo autoPayInfo) {
        PicassoHelper.load(this,autoPayInfo.getAvatar(),ivAvatar,R.drawable.default_little_icon);
        tvName.setText(autoPayInfo.getNickname());
        // For example, a grade of 3 shows as VIP3.
        tvLevel.setText("VIP" + autoPayInfo.getGrade());
        tvProductName.setText(autoPayInfo.getProduct_name());
        // With price 18 and old price 30 this reads 18元（原价30元）, the current price followed by the
        // original one in parentheses.
        tvNextPrice.setText(autoPayInfo.getPrice() + "元（原价" + autoPayInfo.getOld_price() + "元）");
        tvNextTime.setText(autoPayInfo.getRenew_date());
        payType.setText(autoPayInfo.getPay_type());
    }

    @OnClick({R.id.ibBack, R.id.viewLoadFaild, R.id.tvCancel})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ibBack) {
            finish();
        } else if (view.getId() == R.id.viewLoadFaild){
            getData();
        } else {
            //取消自动续费对话框
            final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(this);
            // Any view other than back and the failure view lands in this branch, which with the
            // bound ids means tvCancel. The dialog's cancel callback only dismisses it.
            dialog.onCancel(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialog.dismiss();
                }
            });
            dialog.setTips("是否确定取消自动续费？")
                    .setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                        @Override
                        public void onBottomBtnClick() {
                            // Only the confirm button reaches cancelAutoPay; the other two paths
                            // just close the dialog.
                            dialog.dismiss();
                            cancelAutoPay();
                        }
                    }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                        @Override
                        public void onBottomBtnCancelClick() {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    //取消自动续费
    private void cancelAutoPay(){
        loadingView.showWidthNoBackground();
        business.cancelAutoPay(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                loadingView.hide();
                // On success the result is taken as a message string, shown, and the screen
                // closes; on failure the screen stays open with the error shown, so the user can
                // try again.
                ToastHelper.shortshow((String)object);
                finish();
            }

            @Override
            public void onFailure(Throwable throwable, String what, long userdata) {
                loadingView.hide();
                ToastHelper.shortshow(what);
            }
        });
    }
}
