/*
 * Shows the signed-in user's power screen: onCreateView binds views, creates two grid adapters and
 * calls getData, which fetches a Power record for the cached user and fills the header, level bar
 * and both card grids. The fields user and power hold the state every later step reads; power
 * stays null until the first fetch succeeds. Failures and a missing network swap in a tap-to-retry
 * panel that calls getData again. Quick upgrade opens a dialog whose onGrowClick callback posts
 * the upgrade, patches user and power in place and redraws the level section.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Power;
import com.privebex.huajianghu.model.PowerItem;
import com.privebex.huajianghu.model.QuickUpgradeData;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.MeasureHeightGridview;
import com.privebex.huajianghu.ui.my.adapter.PowerAdapter;
import com.privebex.huajianghu.ui.my.view.VipQuickGrowDialog;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

/**
 * 我的战力
 */
public class MyPowerFragment extends Fragment implements VipQuickGrowDialog.Callback {

    @Bind(R.id.grid_power_get)
    MeasureHeightGridview grid_power_get;
    @Bind(R.id.grid_power_unget)
    MeasureHeightGridview grid_power_unget;

    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.progress)
    ImageView progress;
    @Bind(R.id.ll_unget)
    LinearLayout ll_unget;
    /**
     * Plain findViewById lookups made in onCreateView rather than bound fields, so unbind does not
     * clear them.
     */
    private TextView tip1, tip2;

    private MyBusiness business;

    @Bind(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.ivLevel)
    ImageView ivLevel;
    @Bind(R.id.progress_bg)
    ImageView progressBg;
    @Bind(R.id.tvNexNeed)
    TextView tvNexNeed;
    @Bind(R.id.tvPower)
    TextView tvPower;

    /**
     * Read from SpCache on each view creation; the upgrade path updates it in place and writes it
     * back to the cache.
     */
    private XLUser user;
    private Power power;
    private List<PowerItem> getList;
    private List<PowerItem> ungetList;

    private PowerAdapter mGetAdapter;
    private PowerAdapter mUnGetAdapter;


    public static Fragment newInstance() {
        MyPowerFragment fragment = new MyPowerFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mypower, null);

        ButterKnife.bind(this, view);

        grid_power_get.setFocusable(false);
        grid_power_unget.setFocusable(false);

        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);

        business = new MyBusiness();
        // The adapters are built while getList and ungetList are still unset; real data arrives
        // later through setData in the success callback. The two differ only in their third
        // argument, 1 for the first grid and 2 for the second.
        mGetAdapter = new PowerAdapter(getActivity(), getList, 1);
        grid_power_get.setAdapter(mGetAdapter);
        mUnGetAdapter = new PowerAdapter(getActivity(), ungetList, 2);
        grid_power_unget.setAdapter(mUnGetAdapter);

        // getData reads user.getUid(), so the cached user has to be loaded before the fetch
        // starts.
        user = SpCache.getUserInfo();
        getData();

        return view;
    }

    private void getData() {
        // Hiding the retry panel first clears the previous error state whenever a retry tap calls
        // back in here.
        loadnotsuccess.setVisibility(View.GONE);
        // Without a connection no request is made at all and the no-network panel is shown
        // instead.
        if (!NetUtils.isConnected(getActivity())) {
            doNoNetwork();
            return;
        }

        loadingView.show();
        business.getPower(user.getUid(), new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                // The reply can arrive after the fragment has been detached; getActivity() is null
                // then and no view is touched.
                if (getActivity() == null) {
                    return;
                }
                loadingView.hide();
                power = (Power) result;

                refreshLevelData();
                PicassoHelper.load(getActivity(), user.getAvatar(), ivAvatar, R.drawable.default_little_icon);
                tvName.setText(user.getNickname());

                getList = power.getR_cards();
                ungetList = power.getWithout_r_cards();
                mGetAdapter.setData(getList);
                // The only case that hides the second grid's section is a non-null empty list; a
                // null list still goes to setData.
                if (ungetList != null && ungetList.size() == 0) {
                    ll_unget.setVisibility(View.GONE);
                } else
                    mUnGetAdapter.setData(ungetList);

            }

            @Override
            public void onFailure(Throwable e, String message, long code) {
                if (getActivity() == null) {
                    return;
                }
                loadingView.hide();
                doLoadfailed();
                ToastHelper.shortshow(message);
                // An expired login also signs the user out after the error toast.
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });

    }

    /**
     * Draws the level section from power. Example: min_power 600, next_min_power 1000,
     * upgrade_power 100 gives progressMax 400 and value 300, so the bar gets 300/400 of the 190dp
     * width and the text reads 战力值900. The float cast keeps the ratio from truncating to zero
     * under integer division.
     */
    private void refreshLevelData() {
        PicassoHelper.load(getActivity(), user.getR_img(), ivLevel);
        tvPower.setText("战力值" + (power.getNext_min_power() - power.getUpgrade_power()));

        int progressWidth = ScreenHelper.dip2px(190);
        int progressMax = power.getNext_min_power() - power.getMin_power();
        int value = progressMax - power.getUpgrade_power();
        progress.getLayoutParams().width = (int) (progressWidth * (float)value / progressMax);

        tvNexNeed.setText("升级到下一级还需要" + power.getUpgrade_power() + "战力值");
    }

    /**
     * 注销
     */
    private void doLogout() {
        // Opens the login screen first, while getActivity() is still used, then clears the stored
        // user.
        LoginActivity.startInstance(getActivity());
        SpCache.clearUser();
    }

    @OnClick({R.id.loadnotsuccess, R.id.togogrow, R.id.tvQuickGrow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loadnotsuccess:
                getData();
                break;
            case R.id.togogrow:
                GrowCenterActivity.startInstance(getActivity());
                break;
            case R.id.tvQuickGrow:
                // Before the first successful fetch there are no gold balance or prices to show,
                // so the tap is ignored.
                if (power == null) {
                    break;
                }
                // This fragment is the dialog's callback, so confirming in the dialog comes back
                // through onGrowClick with the chosen gold cost and count.
                VipQuickGrowDialog.build(getActivity())
                        .setData(user.getR_val(), power.getGold(), power.getNeed_gold_one(), power.getNeed_gold_five())
                        .setCallBack(this)
                        .show();
                break;
        }
    }

    /**
     * 没有连网
     */
    private void doNoNetwork() {
        // loadingView is null once unbind has run, hence the check before hiding it.
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * 加载失败
     */
    private void doLoadfailed() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        // Same retry panel as doNoNetwork with a different image and first line; in both cases a
        // tap on the panel goes back to getData.
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; the loadingView null checks in the upgrade callbacks depend on
        // this having happened.
        ButterKnife.unbind(this);
    }

    // 确定升级
    @Override
    public void onGrowClick(int gold, int count) {
        // When the chosen cost exceeds the gold recorded in power, the account screen opens
        // instead of any server call.
        if (gold > power.getGold()) {
            ToastHelper.shortshow("湖豆不足");
            MyAccountActivity.startInstance(getActivity(), MyAccountActivity.class);
            return;
        }

        loadingView.showWidthNoBackground();
        business.quickUpgrade(count, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                // The reply carries the new level image, level, power thresholds, prices and gold;
                // user and power are patched from it so the next dialog shows current prices
                // without another fetch.
                QuickUpgradeData data = (QuickUpgradeData) result;
                user.setR_img(data.getR_img());
                user.setR_val(String.valueOf(data.getCurrent_lv()));

                power.setNext_min_power(data.getNext_min_power());
                power.setUpgrade_power(data.getUpgrade_power());
                power.setMin_power(data.getMin_power());

                power.setNeed_gold_one(data.getNeed_gold_one());
                power.setNeed_gold_five(data.getNeed_gold_five());
                power.setGold(data.getGold());
                // A null loadingView means the view was destroyed, so the redraw is skipped while
                // the data and cache are still updated.
                if (loadingView != null) {
                    refreshLevelData();
                }

                // Persists the new level image and value so later reads of SpCache see the
                // upgraded level.
                SpCache.setUserInfo(user);
                ToastHelper.shortshow("升级成功");
            }

            @Override
            public void onFailure(Throwable e, String message, long code) {
                if (loadingView != null) {
                    loadingView.hide();
                }
                ToastHelper.shortshow(message);
            }
        });
    }
}
