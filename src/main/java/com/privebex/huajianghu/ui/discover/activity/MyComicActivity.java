/*
 * Shows the signed-in user's comics in three tabs: approved, waiting for review and failed review,
 * each with its count. onResume clears the tab and page lists, then either opens the login screen
 * or calls initData. initData requests the data through ComicBusiness and stores the result in
 * mModel. initView then shows either the empty view or builds the tabs and pages. On failure, a
 * tap-to-refresh panel appears and tapping it calls initData again. The tab layout and the pager
 * follow each other through two listeners that share mPosition.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ComicBusiness;
import com.privebex.huajianghu.model.ComicMyBean;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.TabEntity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CommonTabLayout4GameDetail;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.discover.adapter.MyComicCommonAdapter;
import com.privebex.huajianghu.ui.home.activity.ManhuaDraftListActivity;
import com.privebex.huajianghu.ui.home.event.NetStatsShow;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发现--我的漫画
 */
public class MyComicActivity extends BaseActivity implements View.OnClickListener {
    private CommonTabLayout4GameDetail tablayout;
    private ViewPager viewPager;
    private TextView btn_back, tv_toptittle; // 顶部返回
    private ImageButton imgbtn_create; // 新建漫画
    private TextView MH_all; // 显示全部作品的数量
    private LinearLayout MH_nono; // 未创建漫画
    private View MH_line; // --------（分割线）

    private TextView tishilink;//提示
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private List<Fragment> fragments = new ArrayList<>();// 每条滑动后的fragment
    private MyComicCommonAdapter adapter;
    /**
     * Index of the selected tab and page, from 0 to 2. onResume does not reset it, so after a
     * reload initView reopens the page last selected.
     */
    private int mPosition = 0;

    private CustomLoadingView mLoadingView;//加载提示
    private LinearLayout loadnotsuccess;// 加载失败
    private ImageView static_loading;
    private TextView tip1;
    private TextView tip2;

    /**
     * Created once in onCreate and used by every initData call, including retries.
     */
    private ComicBusiness business;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comic);
        tablayout = (CommonTabLayout4GameDetail) findViewById(R.id.MH_tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        btn_back = (TextView) findViewById(R.id.btn_back);
        tv_toptittle = (TextView) findViewById(R.id.tv_toptittle);
        imgbtn_create = (ImageButton) findViewById(R.id.imgbtn_create);
        MH_all = (TextView) findViewById(R.id.MH_all);
        MH_nono = (LinearLayout) findViewById(R.id.MH_nono);
        MH_line = (View) findViewById(R.id.MH_line);

        tishilink = (TextView) findViewById(R.id.tishilink);

        mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
        loadnotsuccess = (LinearLayout) findViewById(R.id.tip_refreshview);
        static_loading = (ImageView) findViewById(R.id.static_loading);
        // Tapping the failure panel reaches onClick's tip_refreshview case, which calls initData
        // again.
        loadnotsuccess.setOnClickListener(this);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        btn_back.setOnClickListener(this);
        imgbtn_create.setOnClickListener(this);

        business = new ComicBusiness();

        tv_toptittle.setText("我的漫画");
    }
    /**
     * Last successful response; it stays null until the first success, and initView does nothing
     * while it is null.
     */
    private ComicMyBean mModel;

    /**
     * Posts a NetStatsShow event on every failure path, both offline before the request and in
     * onFailure.
     */
    private void initData() {
        // When offline, no request is sent and the link listener below is not set on this call.
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            EventBus.getDefault().post(new NetStatsShow());
            return;
        }
        mLoadingView.showWidthNoBackground();
        // Hiding the failure panel here means a retry from the panel shows the loading view rather
        // than the old error.
        loadnotsuccess.setVisibility(View.GONE);
        business.getMyComicData(new ResponseHandler() {
            @Override
            public void onSuccess(Object responseBody) {
                super.onSuccess(responseBody);
                // The loading view is hidden before initView, so the tabs appear without the
                // overlay.
                mModel = (ComicMyBean) responseBody;
                if (mLoadingView != null && mLoadingView.isShowing()) {//loading中
                    mLoadingView.hide();
                }
                initView();
            }
            @Override
            public void onFailure(Throwable error, String content, long status_code) {
                super.onFailure(error, content, status_code);
                // Only ErrorCode.NO_CONNECT selects the no-network panel; any other status code
                // selects the load-failed panel.
                if (status_code == ErrorCode.NO_CONNECT) { // 没网络
                    doNoNetwork();
                    EventBus.getDefault().post(new NetStatsShow());
                } else {
                    doLoadfailed();
                    EventBus.getDefault().post(new NetStatsShow());
                }
            }
        });
        // The listener is set once the request has started, whatever its outcome, and opens a
        // fixed disclaimer page in WebviewBrowserActivity.
        tishilink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewBrowserActivity.startInstance(MyComicActivity.this,"https://disclaimer.example//n//huajianghu//story//storyDisclaimer.html");
            }
        });
    }
    /**
     * The total count alone decides which views are shown; the three per-status counts only feed
     * the tab titles.
     */
    private void initView(){
        if (mModel == null){
            return;
        }
        MH_all.setText("全部作品(" + mModel.getAllcount() + ")");
        // For example, with allcount 5 the empty view is hidden, and the tabs, pager and divider
        // line are shown.
        MH_nono.setVisibility(mModel.getAllcount() == 0 ? View.VISIBLE:View.GONE);
        tablayout.setVisibility(mModel.getAllcount() == 0 ? View.GONE:View.VISIBLE);
        viewPager.setVisibility(mModel.getAllcount() == 0 ? View.GONE:View.VISIBLE);
        MH_line.setVisibility(mModel.getAllcount() == 0 ? View.GONE:View.VISIBLE);
        // With zero works, e.g. "全部作品(0)", the empty view shows in place of the tabs and pages,
        // and no tabs or pages are built.
        if (mModel.getAllcount() == 0){//未创建过漫画
            return;
        }

        // Each title carries its count, for example "审核通过(3)". The order here (approved, waiting,
        // failed) fixes tab indexes 0, 1 and 2, and it must match the order of the fragments added
        // below.
        titles.add("审核通过(" + mModel.getApprove().getCount() + ")");
        titles.add("正在审核(" + mModel.getWaiting().getCount() + ")");
        titles.add("审核失败(" + mModel.getNopass().getCount() + ")");

        // Builds one tab entity per title; all three use the same selected and unselected
        // drawables.
        for (int i = 0; i < titles.size(); i++) {
            mTabEntities.add(new TabEntity(titles.get(i), R.drawable.gametabselected, R.drawable.gametabnormal));
        }
        tablayout.setTabData(mTabEntities);
        // 发现--我的漫画
        fragments.add(MyComicAuditedFragment.newInstance(mModel.getApprove()));
        fragments.add(MyComicAuditingFragment.newInstance(mModel.getWaiting()));
        fragments.add(MyComicAuditnoFragment.newInstance(mModel.getNopass()));

        // The adapter takes the fragments list just filled, so there are three pages for three
        // tabs.
        adapter = new MyComicCommonAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // When the user swipes, the pager moves the tab highlight and records the page in
        // mPosition.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                tablayout.setCurrentTab(position);
                mPosition = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // When the user taps a tab, it moves the pager and records the index in mPosition, so both
        // controls stay in step.
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                mPosition = position;
            }
            @Override
            public void onTabReselect(int position) {}
        });
        // For example, if the user was on 审核失败 (index 2) and comes back from another screen, the
        // rebuilt pager reopens page 2.
        viewPager.setCurrentItem(mPosition);
    }
    /**
     * Starts the screen with no extras; all data is loaded in onResume.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, MyComicActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_create:
                // Creating a comic requires a login according to SpCache.isLogin; otherwise the
                // login screen opens and the draft list is not started.
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(this);
                    return;
                }
                ManhuaDraftListActivity.startInstance(this, ManhuaDraftListActivity.class);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tip_refreshview:
                initData();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the tab and page lists so the next initView rebuilds exactly three entries
        // instead of adding three more. The pager lets go of the old adapter, whose list is now
        // empty.
        mTabEntities.clear();
        fragments.clear();
        titles.clear();
        viewPager.setAdapter(null);
        adapter = null;
        XLUser user = SpCache.getUserInfo();
        // A load happens only when the cached user has both a non-empty guid and a non-empty uid;
        // otherwise the login screen opens instead.
        if (TextUtils.isEmpty(user.getGuid()) || TextUtils.isEmpty(user.getUid())) {
            LoginActivity.startInstance(this);
        } else {
            initData();
        }
    }
    //数据为空 无网络连接
    private void doNoNetwork() {
        if (mLoadingView != null && mLoadingView.isShowing()) {//loading中
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    //数据为空 加载失败
    private void doLoadfailed() {
        if (mLoadingView != null && mLoadingView.isShowing()) {//loading中
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
}
