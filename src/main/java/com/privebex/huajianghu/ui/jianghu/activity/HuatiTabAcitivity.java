/*
 * Builds a tabbed pager of topic lists whose tabs come from a type list fetched from the server.
 * onCreate binds the views, logs an analytics event for the first tab and one for each later page
 * selection, then calls initData. initData either shows the no-network panel or starts the
 * request. On success it creates one list fragment per type; on failure it shows the load-failed
 * panel. Tapping either panel calls initData again.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.HuatiType;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HuatiTabAcitivity extends BaseActivity {

    @Bind(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.loadingview)
    CustomLoadingView loadingview;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tips_1)
    TextView tips1;
    @Bind(R.id.tips_2)
    TextView tips2;
    @Bind(R.id.tip_refreshview)
    LinearLayout tipRefreshview;

    private CommonFragmentAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private JianghuBusiness business;

    @TargetApi(23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huati_type);
        ButterKnife.bind(this);

        business = new JianghuBusiness();

        HashMap<String, String> map = new HashMap<>();
        // The first page is shown without onPageSelected firing, so its event, type 1, is sent
        // here.
        map.put("type", 1 + "");
        MobclickAgent.onEvent(this, "huati_type_click", map);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                HashMap<String, String> map = new HashMap<>();
                // Pages are counted from 1 in the event, so selecting position 2 sends type 3.
                map.put("type", (position + 1) + "");
                MobclickAgent.onEvent(HuatiTabAcitivity.this, "huati_type_click", map);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        initData();
    }

    /**
     * Starts the screen with no extras; everything it shows is fetched in initData.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, HuatiTabAcitivity.class);
        context.startActivity(intent);
    }

    private void initData() {
        // Hidden first so a retry from the panel clears it before the new attempt; the no-network
        // and failure paths show it again.
        tipRefreshview.setVisibility(View.GONE);

        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }

        loadingview.show();

        business.getHuatiTypeList(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {

                hideLoadingview();

                List<HuatiType> types = (List) object;
                // Fragments and titles are added at the same index in server order, so tab i shows
                // the name of the type whose class id feeds fragment i.
                for (int i = 0; i < types.size(); i++) {
                    fragments.add(HuatiListFragment.newInstance(types.get(i).getClassid()));
                    titles.add(types.get(i).getName());
                }

                adapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles);

                viewPager.setAdapter(adapter);
                // Keeps up to five pages on each side of the current one alive, so swiping between
                // nearby tabs does not recreate their lists.
                viewPager.setOffscreenPageLimit(5);
                tabLayout.setViewPager(viewPager);
                tabLayout.setCurrentTab(0);
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {

                hideLoadingview();

                // Uses the application context, so the toast holds no reference to this activity.
                Toast.makeText(HuajianghuApplication.getContext(), content, Toast.LENGTH_LONG).show();

                doLoadfailed();
            }
        });
    }

    private void hideLoadingview() {
        try {
            // The null check and the empty catch let this run from a callback after the views have
            // been unbound.
            if (loadingview != null && loadingview.isShowing()) {
                loadingview.hide();
            }
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.tip_refreshview)
    void onClick(View view) {
        initData();
    }

    private void doNoNetwork() {
        if (loadingview != null && loadingview.isShowing()) {
            loadingview.hide();
        }
        // Shares the panel with doLoadfailed; only the background image and the first tip text
        // differ.
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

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
