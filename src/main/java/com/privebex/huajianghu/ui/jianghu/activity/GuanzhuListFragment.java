/*
 * Shows a paged list of Tiezi posts fetched with getFollowCommunity, with pull-to-refresh and
 * load-more. onCreateView, onRefresh, onLoad, the retry click and onEvent all lead into initData.
 * initData requests page curpage, and its callbacks fill mTiezi, advance curpage and pick which
 * panel is visible: the list, the login prompt, the empty prompt or the retry panel. uid records
 * whose list is loaded, so a UserInfoChangeEvent reloads only when the logged-in user differs. The
 * event subscription lives from onCreate to onDestroy, longer than the bound views, so late
 * callbacks check listView or refreshLayout for null first.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.adapter.TieziListAdapter;
import com.privebex.huajianghu.ui.jianghu.event.UserInfoChangeEvent;
import com.privebex.huajianghu.ui.my.activity.PhoneActivity;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuanzhuListFragment extends BaseSelectFragment implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, TieziListAdapter.TieziListCallBack {


    /**
     * ButterKnife sets these fields in onCreateView and nulls them in onDestroyView. Code that can
     * run after that, such as events and network callbacks, must check them for null.
     */
    @Bind(R.id.lv_jhq_index)
    ListView listView;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.empty_asklogin)
    LinearLayout emptyAsklogin;
    @Bind(R.id.empty_askaddguanzhu)
    LinearLayout empty_askaddguanzhu;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tips_1)
    TextView tips1;
    @Bind(R.id.tips_2)
    TextView tips2;
    @Bind(R.id.tip_refreshview)
    LinearLayout loadnotsuccess;
    private TieziListAdapter mAdapter;
    /**
     * This one list is passed to every TieziListAdapter built here. The callbacks change it and
     * then call notifyDataSetChanged.
     */
    private ArrayList<Tiezi> mTiezi = new ArrayList<>();
    /**
     * Holds the uid the current list belongs to. It is null when logged out or after
     * LOGIN_OUTDATE, and onEvent compares against it.
     */
    private String uid;
    /**
     * The 1-based next page to request. It rises by one after each successful page and is reset to
     * 1 on refresh, retry or a user change.
     */
    private int curpage = 1;
    private JianghuBusiness business;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jianghuquan_guanzhu, container, false);
        ButterKnife.bind(this, view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        business = new JianghuBusiness();
        mAdapter = new TieziListAdapter(getActivity(), mTiezi, 6);
        listView.setAdapter(mAdapter);
        mAdapter.setTieziListCallBack(this);


        XLUser userinfo = SpCache.getUserInfo();
        // An empty uid means nobody is logged in, so only the login prompt is shown and nothing is
        // requested.
        if (TextUtils.isEmpty(userinfo.getUid())) {
            emptyAsklogin.setVisibility(View.VISIBLE);
        } else {
            uid = userinfo.getUid();
            emptyAsklogin.setVisibility(View.GONE);
            empty_askaddguanzhu.setVisibility(View.GONE);
            // Loads with the current curpage, which is 1 on the first creation.
            initData(true, curpage);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in onCreateView, so events can arrive while no view is
        // bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. There are three outcomes: logged out clears the list and shows the
     * login prompt; the same uid does nothing; a new uid resets paging and reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoChangeEvent event) {
        XLUser userinfo = SpCache.getUserInfo();
        if (TextUtils.isEmpty(userinfo.getUid())) {
            uid = null;
            mTiezi.clear();
            if (listView == null) {
                return;
            }
            mAdapter = new TieziListAdapter(getActivity(), mTiezi, 6);
            listView.setAdapter(mAdapter);
            mAdapter.setTieziListCallBack(this);
            emptyAsklogin.setVisibility(View.VISIBLE);
            empty_askaddguanzhu.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(uid) && uid.equals(userinfo.getUid())) {
                //UId没变化
                return;
            }
            uid = userinfo.getUid();
            mTiezi.clear();
            // The view is gone, so only paging is reset. When the view is rebuilt, onCreateView
            // reads the new user and loads page 1.
            if (listView == null) {
                curpage = 1;
                return;
            }
            mAdapter = new TieziListAdapter(getActivity(), mTiezi, 6);
            listView.setAdapter(mAdapter);
            mAdapter.setTieziListCallBack(this);
            emptyAsklogin.setVisibility(View.GONE);
            empty_askaddguanzhu.setVisibility(View.GONE);

            curpage = 1;
            // Re-enables load-more, which an earlier LOAD_COMMPLETE may have turned off.
            refreshLayout.setLoadEnable(true);
            initData(true, curpage);
        }
    }


    /**
     * isfirst selects the full loading path: the loading view and a network check. Refresh and
     * load-more pass false and rely on the refresh layout's own indicators. The page is sent as a
     * decimal string.
     */
    private void initData(final boolean isfirst, final int page) {
        // Both prompts are hidden even when the method then returns early because there is no
        // activity.
        emptyAsklogin.setVisibility(View.GONE);
        empty_askaddguanzhu.setVisibility(View.GONE);
        if (getActivity() == null) {
            return;
        }
        if (isfirst) {
            loadnotsuccess.setVisibility(View.GONE);
            mLoadingView.show();
            // Only the first-load path checks connectivity. Refresh and load-more go straight to
            // the request.
            if (!NetUtils.isConnected(getActivity())) {
                doNoNetwork();
                return;
            }
        } else {
            loadnotsuccess.setVisibility(View.GONE);
        }
        business.getFollowCommunity("" + page, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingview();
                if (getActivity() != null) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }
                    // Assumes the handler delivers an ArrayList of Tiezi on success.
                    ArrayList<Tiezi> lst = (ArrayList<Tiezi>) data;
                    // Page 1 replaces the list instead of appending, so a refresh does not
                    // duplicate rows.
                    if (page == 1) {
                        if (mTiezi.size() != 0) {
                            mTiezi.clear();
                        }
                    }
                    mTiezi.addAll(lst);
                    // For example, page 1 succeeds and curpage becomes 2, so the next onLoad asks
                    // for "2".
                    curpage += 1;
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                hideLoadingview();
                if (getActivity() != null) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                    // LOAD_COMMPLETE turns off load-more. If nothing is shown yet, or page 1 was
                    // requested, the empty prompt appears and no toast is shown. Otherwise it
                    // falls through to the toast.
                    if (code == ErrorCode.LOAD_COMMPLETE) {
                        if (refreshLayout != null) {
                            refreshLayout.setLoadEnable(false);
                        }
                        if (mTiezi.size() == 0 || page == 1) {
                            if (mTiezi.size() != 0) {
                                mTiezi.clear();
                            }
                            mAdapter.notifyDataSetChanged();
                            if (listView == null) {
                                return;
                            }
                            empty_askaddguanzhu.setVisibility(View.VISIBLE);
                            emptyAsklogin.setVisibility(View.GONE);
                            return;
                        }
                    } else if (code == ErrorCode.LOGIN_OUTDATE) {
                        // An expired login is treated like a logout: the stored user is cleared
                        // and the login prompt is shown.
                        SpCache.clearUser();
                        uid = null;
                        mTiezi.clear();
                        if (listView == null) {
                            return;
                        }
                        mAdapter = new TieziListAdapter(getActivity(), mTiezi, 6);
                        listView.setAdapter(mAdapter);
                        mAdapter.setTieziListCallBack(GuanzhuListFragment.this);
                        emptyAsklogin.setVisibility(View.VISIBLE);
                        empty_askaddguanzhu.setVisibility(View.GONE);
                        return;
                    }
                    // The retry panel appears only for first loads. A failed refresh or load-more
                    // keeps the current rows and only shows the toast.
                    if (isfirst && listView != null) {
                        doLoadfailed();
                    }
                    ToastHelper.shortshow(message);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 without the loading view. The swipe spinner is already visible and
        // is stopped in the callback.
        refreshLayout.setLoadEnable(true);
        curpage = 1;
        initData(false, curpage);
    }

    @Override
    public void onLoad() {
        // Requests curpage, which the last successful page has already advanced.
        initData(false, curpage);
    }


    /**
     * Shows the retry panel with the no-network image. Tapping it reloads page 1 through
     * onViewClicked.
     */
    private void doNoNetwork() {
        hideLoadingview();
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        hideLoadingview();
        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }


    /**
     * Any exception thrown while hiding the loading view is swallowed.
     */
    private void hideLoadingview() {
        try {
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {}
    }


    @Override
    public void onItemContentClick(Tiezi tiezi) {
        TieziDetailActivity.startInstance(getActivity(), tiezi.getCommunity_id());
    }

    public static BaseSelectFragment newInstance() {
        return new GuanzhuListFragment();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.tip_refreshview, R.id.btn_login, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                LoginActivity.startInstance(getActivity());
                break;
            case R.id.btn_register:
                // Passes 4 to PhoneActivity as given.
                PhoneActivity.startInstance(getActivity(), 4);
                break;
            case R.id.tip_refreshview:
                // Retry restarts from page 1 on the full loading path, including the network
                // check.
                curpage = 1;
                initData(true, curpage);
                break;
        }
    }

    /**
     * Selecting the already selected tab again scrolls the list back to the top.
     */
    @Override
    public void onReSelected() {
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }
}
