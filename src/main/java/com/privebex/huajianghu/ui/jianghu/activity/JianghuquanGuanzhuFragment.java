/*
 * Shows a paged, pull-to-refresh list of Tiezi items returned by
 * JianghuBusiness.getFollowCommunity for the stored user. Full-page panels cover the logged-out,
 * empty, no-network and failed states. initData is the single fetch path: refresh and the retry
 * panel reset curpage to 1, load-more requests curpage, and each success appends to mTiezi
 * (replacing it on page 1) and advances curpage. Failure codes decide whether load-more is
 * switched off, the empty prompt is shown, or the stored user is cleared and the login prompt
 * shown. The fragment stays on the EventBus from onCreate to onDestroy, so events and network
 * callbacks can arrive after the view is unbound; each checks a bound view for null first.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

public class JianghuquanGuanzhuFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, TieziListAdapter.TieziListCallBack {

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
    private JianghuBusiness business;
    private TieziListAdapter mAdapter;
    /**
     * Backing list given to each TieziListAdapter created here; the callbacks change it and then
     * call notifyDataSetChanged.
     */
    private ArrayList<Tiezi> mTiezi = new ArrayList<>();
    /**
     * Next page to request: starts at 1, is reset to 1 on refresh, retry or a user change, and
     * grows by one after each successful page.
     */
    private int curpage = 1;
    /**
     * Id of the user whose feed is shown, or null when logged out; onEvent compares it with the
     * stored user to decide whether to reload.
     */
    private String uid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jianghuquan_guanzhu, container, false);
        ButterKnife.bind(this, view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        business = new JianghuBusiness();
        mAdapter = new TieziListAdapter(getActivity(), mTiezi, 6);
        listView.setAdapter(mAdapter);
        mAdapter.setTieziListCallBack(this);
        XLUser user = SpCache.getUserInfo();
        // An empty uid shows the login prompt and returns without fetching, which leaves uid null.
        if (TextUtils.isEmpty(user.getUid())) {
            emptyAsklogin.setVisibility(View.VISIBLE);
            return view;
        }
        uid = user.getUid();

        emptyAsklogin.setVisibility(View.GONE);
        empty_askaddguanzhu.setVisibility(View.GONE);
        initData(true, curpage);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime rather than the view's, so onEvent may run
        // while the views are unbound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoChangeEvent event) {
        XLUser user = SpCache.getUserInfo();
        if (TextUtils.isEmpty(user.getUid())) {
            uid = null;
            mTiezi.clear();
            // The view is destroyed: the data is already cleared, and the next onCreateView
            // rebuilds the UI from the stored user.
            if (listView == null) {
                return;
            }
            // Setting a fresh adapter on the list shows the emptied data and returns the list to
            // its top.
            mAdapter = new TieziListAdapter(getActivity(), mTiezi, 6);
            listView.setAdapter(mAdapter);
            mAdapter.setTieziListCallBack(this);
            emptyAsklogin.setVisibility(View.VISIBLE);
            empty_askaddguanzhu.setVisibility(View.GONE);
        } else {
            // Reloads only when the id changes or was unset; an event carrying the same user is
            // ignored.
            if (TextUtils.isEmpty(uid) || !uid.equals(user.getUid())) {
                uid = user.getUid();
                mTiezi.clear();
                if (listView == null) {
                    // Resetting the page here makes the next onCreateView fetch from page 1.
                    curpage = 1;
                    return;
                }
                mAdapter = new TieziListAdapter(getActivity(), mTiezi, 6);
                listView.setAdapter(mAdapter);
                mAdapter.setTieziListCallBack(this);

                emptyAsklogin.setVisibility(View.GONE);
                empty_askaddguanzhu.setVisibility(View.GONE);
                curpage = 1;
                // Re-enables load-more, which a LOAD_COMMPLETE answer may have switched off.
                refreshLayout.setLoadEnable(true);
                initData(true, curpage);
            }
        }


    }

    private void initData(final boolean isfirst, final int page) {
        emptyAsklogin.setVisibility(View.GONE);
        empty_askaddguanzhu.setVisibility(View.GONE);
        // The whole fetch is skipped when the fragment is not attached to an activity.
        if (getActivity() != null) {
            loadnotsuccess.setVisibility(View.GONE);
            // Only a first or retry load (isfirst) shows the loading view and checks the network;
            // refresh and load-more rely on the layout's own indicators.
            if (isfirst) {
                mLoadingView.show();
                if (!NetUtils.isConnected(getActivity())) {
                    doNoNetwork();
                    return;
                }
            }

            business.getFollowCommunity(page + "", new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    // A null refreshLayout means ButterKnife.unbind ran before the answer came, so
                    // the result is dropped.
                    if (refreshLayout == null) {
                        return;
                    }
                    hideLoadingview();
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    ArrayList<Tiezi> tiezis = (ArrayList<Tiezi>) response;
                    // A page-1 answer replaces the list. For example, a refresh after three pages
                    // drops those items before adding the new ones.
                    if (page == 1 && mTiezi.size() != 0) {
                        mTiezi.clear();
                    }
                    mTiezi.addAll(tiezis);
                    // Advances from the current curpage, not from page: a page-1 success gives
                    // curpage 2, which the next onLoad then requests.
                    curpage = curpage + 1;
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    // Without a view, only an expired login is handled, by clearing the stored
                    // user.
                    if (refreshLayout == null) {
                        if (code == ErrorCode.LOGIN_OUTDATE) {//没有登录
                            SpCache.clearUser();
                        }
                        return;
                    }
                    hideLoadingview();
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    // LOAD_COMMPLETE switches load-more off. On page 1, or with nothing loaded, it
                    // shows the empty prompt. Otherwise, for example on page 3 with items already
                    // shown, it falls through to the isfirst check and the toast.
                    if (code == ErrorCode.LOAD_COMMPLETE) {
                        refreshLayout.setLoadEnable(false);
                        if (mTiezi.size() == 0 || page == 1) {
                            if (mTiezi.size() != 0) {
                                mTiezi.clear();
                            }
                            mAdapter.notifyDataSetChanged();
                            empty_askaddguanzhu.setVisibility(View.VISIBLE);
                            emptyAsklogin.setVisibility(View.GONE);
                            return;
                        }
                    }
                    // An expired login clears the stored user and uid, and swaps in an empty
                    // adapter under the login prompt, with no toast.
                    if (code == ErrorCode.LOGIN_OUTDATE) {//没有登录
                        SpCache.clearUser();
                        uid = null;
                        mTiezi.clear();
                        mAdapter = new TieziListAdapter(getActivity(), mTiezi, 6);
                        listView.setAdapter(mAdapter);
                        mAdapter.setTieziListCallBack(JianghuquanGuanzhuFragment.this);
                        emptyAsklogin.setVisibility(View.VISIBLE);
                        empty_askaddguanzhu.setVisibility(View.GONE);
                        return;
                    }
                    // The full-page failure panel appears only for a first or retry load; refresh
                    // and load-more failures only show a toast.
                    if (isfirst) {
                        doLoadfailed();
                    }
                    ToastHelper.shortshow(message);
                }
            });
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh re-enables load-more and restarts from page 1 without the loading view.
        refreshLayout.setLoadEnable(true);
        curpage = 1;
        initData(false, curpage);
    }

    @Override
    public void onLoad() {
        // Load-more requests curpage, the page after the last successful one.
        initData(false, curpage);
    }


    /**
     * 无网络状态
     */
    private void doNoNetwork() {
        hideLoadingview();
        // Tapping this panel reaches onViewClicked, which retries page 1.
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * 没有内容显示
     */
    private void doLoadfailed() {
        hideLoadingview();
        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏loading
     */
    private void hideLoadingview() {
        // Any exception from hiding is discarded, so callers go on to reset the refresh
        // indicators.
        try {
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onItemContentClick(Tiezi tiezi) {
        // Opens the detail screen for the tapped item's community id.
        TieziDetailActivity.startInstance(getActivity(), tiezi.getCommunity_id());
    }

    public static Fragment newInstance() {
        JianghuquanGuanzhuFragment fragment = new JianghuquanGuanzhuFragment();

        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the null checks in onEvent and the network callbacks rely on
        // this.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.tip_refreshview, R.id.btn_login, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tip_refreshview:
                curpage = 1;
                initData(true, curpage);
                break;
            case R.id.btn_register:
                PhoneActivity.startInstance(getActivity(), 4);
                break;
            case R.id.btn_login:
                LoginActivity.startInstance(getActivity());
                break;
        }
    }
}
