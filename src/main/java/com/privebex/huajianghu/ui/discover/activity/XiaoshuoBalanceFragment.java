/*
 * Shows the user's balance, lets them withdraw the whole balance, and falls back to a
 * tap-to-refresh panel when loading fails. onCreateView binds the views and calls initData at
 * once. initData shows the loading view and asks DiscoverBusiness for a MyBalanceData; success
 * fills the labels and button from it, and failure picks the no-network or no-content panel. A
 * click on the bottom button sends the stored balance to xiaoshuotixian, and a click on the panel
 * retries initData or opens login. Callbacks first check a bound view for null, because
 * onDestroyView clears those fields.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.MyBalanceData;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

/**
 * ================================================
 * 我的余额
 * <p>
 */

public class XiaoshuoBalanceFragment extends Fragment {
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_tixian_count)
    TextView tvTixianCount;
    @Bind(R.id.btn_bottom)
    Button btnBottom;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingview;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tips_1)
    TextView tips1;
    @Bind(R.id.tips_2)
    TextView tips2;
    @Bind(R.id.tip_refreshview)
    LinearLayout tipRefreshview;
    /**
     * Holds the last balance response. The withdraw click reads its balance, and this field is set
     * only by a successful initData.
     */
    private MyBalanceData data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiaoshuobalance, null);
        ButterKnife.bind(this, view);
        initData();
        return view;

    }

    private void initData() {
        // Hides any earlier error panel so that a retry starts from the loading state alone.
        tipRefreshview.setVisibility(View.GONE);
        loadingview.show();
        new DiscoverBusiness().getBalanceData(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                hideLoadingview();
                // tvBalance becomes null after onDestroyView, so a response that arrives once the
                // view is gone is dropped.
                if (tvBalance == null) {
                    return;
                }
                data = (MyBalanceData) object;
                tvBalance.setText("￥" + data.getBalane());
                tvTixianCount.setText("提现金额：￥" + data.getCash());
                btnBottom.setText(data.getString());
                // status drives the button: 1 enables it and hides the withdrawal amount, while 0
                // disables it and shows the cash value. Any other status disables the button and
                // hides the amount.
                btnBottom.setEnabled(data.getStatus() == 1);
                tvTixianCount.setVisibility(data.getStatus() == 0 ? View.VISIBLE : View.GONE);
                tvTips.setText(data.getPrompt());
            }

            @Override
            public void onFailure(Throwable error, String content, long id) {
                super.onFailure(error, content, id);
                if (tvBalance == null) {
                    return;
                }
                ToastHelper.shortshow(content);
                // 101: no network connection
                if (id == 101L) {
                    // id 101 shows the no-network image and text, and every other id shows the
                    // no-content variant. Both end with the refresh panel visible.
                    doNoNetwork();
                } else {
                    doLoadfailed();
                }
            }
        });
    }

    /**
     * Attaches an empty argument Bundle; the fragment does not read any arguments.
     */
    public static Fragment newInstance() {
        Fragment fragment = new XiaoshuoBalanceFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, and the async callbacks rely on those nulls to notice that the
        // view is gone.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_bottom, R.id.tip_refreshview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bottom:
                // Captured as final so the success callback can show the amount that was sent. For
                // example, 12.5 is shown as 提现金额：￥12.5 while tvBalance is reset to ￥0.
                final float balance = data.getBalane();
                new DiscoverBusiness().xiaoshuotixian(balance, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object object) {
                        super.onSuccess(object);
                        // This is the same destroyed-view guard as in initData. On success the
                        // button stays disabled with the text 提现中 until the balance is loaded
                        // again.
                        if (btnBottom == null) {
                            return;
                        }
                        btnBottom.setText("提现中");
                        btnBottom.setEnabled(false);
                        tvTixianCount.setText("提现金额：￥" + balance);
                        tvTixianCount.setVisibility(View.VISIBLE);
                        tvBalance.setText("￥0");
                    }

                    @Override
                    public void onFailure(Throwable error, String content, long id) {
                        super.onFailure(error, content, id);
                        ToastHelper.shortshow(content);
                    }
                });
                break;
            case R.id.tip_refreshview:
                // Retrying needs a login. Without one, LoginActivity is opened and no request is
                // made.
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                initData();
                break;
        }
    }

    /**
     * Exceptions from hide are swallowed, so a failing loading view cannot stop the success path
     * from filling the labels.
     */
    private void hideLoadingview() {
        try {
            if (loadingview != null && loadingview.isShowing()) {
                loadingview.hide();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the loading view, then turns the shared refresh panel into its no-network form.
     */
    private void doNoNetwork() {
        if (loadingview != null && loadingview.isShowing()) {
            loadingview.hide();
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same panel as doNoNetwork, but with the no-content image and text.
     */
    private void doLoadfailed() {
        if (loadingview != null && loadingview.isShowing()) {
            loadingview.hide();
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }
}
