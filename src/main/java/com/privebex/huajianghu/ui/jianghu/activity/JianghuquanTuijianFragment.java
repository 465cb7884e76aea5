/*
 * Shows a ListView of community content topped by a header with four shortcut buttons, filled from
 * JianghuBusiness.getJianghuquanindex. onCreateView binds the views, registers the fragment as its
 * own pull-down and load-more listener, and starts the first fetch. getData is the single path for
 * the first load, tap-to-retry, pull-down refresh and paging. Paging sends the community_id of the
 * last post as a cursor and appends the results to mJianghuquanindex. Other loads replace the
 * index and build a new adapter, whose callbacks read items from that same index to open detail
 * screens.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Huati;
import com.privebex.huajianghu.model.JianghuquanIndex;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.adapter.JianghuquanIndexListAdapter;
import com.privebex.huajianghu.ui.my.activity.MyJianghuPageActivity;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

public class JianghuquanTuijianFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, JianghuquanIndexListAdapter.JhqChoiceListItemClicklistener, View.OnClickListener, RefreshLayout.OnLoadListener {

    @Bind(R.id.lv_jhq_index)
    ListView listView;

    /**
     * These header buttons live in a separately inflated header layout, so they are found by hand
     * rather than bound by ButterKnife.
     */
    View mButtonJHmh;
    View mButtonTdzr;
    View mButtonMymh;
    View mButtonMyht;

    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;

    @Bind(R.id.loadingview)
    CustomLoadingView loadingview;

    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;

    @Bind(R.id.static_loading)
    ImageView static_loading;

    @Bind(R.id.tips_1)
    TextView tip1;

    @Bind(R.id.tips_2)
    TextView tip2;

    /**
     * Null until the first successful load; paging appends into its community_list, and init() is
     * called again after every change.
     */
    private JianghuquanIndex mJianghuquanindex;

    private JianghuBusiness business;
    private JianghuquanIndexListAdapter mAdapter;
    public static Fragment newInstance() {
        JianghuquanTuijianFragment fragment = new JianghuquanTuijianFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jianghuquan_tuijian, container, false);
        ButterKnife.bind(this, view);

        business = new JianghuBusiness();

        //初始化headerView
        View listHeaderView = inflater.inflate(R.layout.layout_jianghuquan_topbtn, null);

        //设置下拉刷新控件
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        // The posted call repeats setRefreshing(true) after the view has been laid out, so the
        // spinner appears even if the first call came too early.
        refreshLayout.setRefreshing(true);
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });


        mButtonJHmh = listHeaderView.findViewById(R.id.btn_mh);
        mButtonTdzr =  listHeaderView.findViewById(R.id.btn_tdzr);
        mButtonMymh =  listHeaderView.findViewById(R.id.btn_mymh);
        mButtonMyht =  listHeaderView.findViewById(R.id.btn_myht);

        mButtonJHmh.setOnClickListener(this);
        mButtonTdzr.setOnClickListener(this);
        mButtonMymh.setOnClickListener(this);
        mButtonMyht.setOnClickListener(this);

        // Tapping the error page routes through onClick to getData(true, false), which retries as
        // a first load.
        loadnotsuccess.setOnClickListener(this);

        listView.addHeaderView(listHeaderView);
        getData(true, false);
        return view;
    }

    /**
     * isFirst shows the full loading view and allows the error page on failure; isLoadMore sends a
     * cursor and appends results. Callers pass (true,false) for the first load and retry,
     * (false,false) for refresh, and (false,true) for paging.
     */
    private void getData(final boolean isFirst, final boolean isLoadMore) {
        // Any earlier error page is hidden before each request.
        loadnotsuccess.setVisibility(View.GONE);
        if (isFirst) {
            loadingview.show();
        }
        // A null cursor requests from the start. For example, with 20 posts loaded, paging sends
        // the community_id of the post at index 19.
        String lastId = null;
        if (isLoadMore) {
            if (mJianghuquanindex != null && mJianghuquanindex.getCommunity_list() != null && mJianghuquanindex.getCommunity_list().size() > 0) {
                Tiezi last = mJianghuquanindex.getCommunity_list().get(mJianghuquanindex.getCommunity_list().size() - 1);
                lastId = last.getCommunity_id();
            }
        }
        business.getJianghuquanindex(lastId, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                // If the fragment is no longer attached, the response is dropped without touching
                // views or creating an adapter.
                if (getActivity() == null) {
                    return;
                }
                // All three indicators are cleared whatever kind of request this was.
                loadingview.hide();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                JianghuquanIndex jianghuquanIndex = (JianghuquanIndex) response;
                // A null response leaves the current list unchanged.
                if (jianghuquanIndex != null) {
                    if (isLoadMore) {
                        // An empty page ends paging and disables load-more. Only doNoNetwork and
                        // doLoadfailed turn it back on.
                        if (jianghuquanIndex.getCommunity_list() == null || jianghuquanIndex.getCommunity_list().size() == 0) {
                            Toast.makeText(HuajianghuApplication.getContext(), "已经加载完全部数据！", Toast.LENGTH_LONG).show();
                            refreshLayout.setLoadEnable(false);
                        } else {
                            // New posts are added to the existing index object, which is then
                            // handed back to the same adapter.
                            mJianghuquanindex.getCommunity_list().addAll(jianghuquanIndex.getCommunity_list());
                            mJianghuquanindex.init();
                            mAdapter.setData(mJianghuquanindex);
                        }
                    } else {
                        // A first load or refresh replaces the whole index and adapter, so posts
                        // appended by paging are dropped.
                        mJianghuquanindex = jianghuquanIndex;
                        mJianghuquanindex.init();
                        mAdapter = new JianghuquanIndexListAdapter(getActivity(), mJianghuquanindex);
                        mAdapter.setJhqChoiceListItemClicklistener(JianghuquanTuijianFragment.this);
                        listView.setAdapter(mAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                loadingview.hide();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Only first loads and retries show the error page. A failed refresh or page keeps
                // the current list and shows just the toast.
                if (isFirst) {
                    //无网络
                    if (ErrorCode.NO_CONNECT == code) {
                        doNoNetwork();
                    } else {
                        doLoadfailed();
                    }
                }
                // The failure text is shown as a toast in every failure case.
                Toast.makeText(HuajianghuApplication.getContext(), content, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Shows the no-network image and texts on the error page and turns load-more back on.
     */
    private void doNoNetwork() {
        refreshLayout.setLoadEnable(true);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        refreshLayout.setLoadEnable(true);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
    /**
     * “查看更多”点击事件
     */
    @Override
    public void onChoiceTitleMoreClick(int type) {
        // Codes 0 to 3 each open a full list screen; any other code does nothing.
        switch (type) {
            case 0:
                //专题
                ZhuantiListAcitivity.startInstance(getActivity());
                break;
            case 1:
                //圈子
                AllQuanziListActivity.startInstance(getActivity());
                break;
            case 2:
                //贴子
                TieziListActivity.startInstance(getActivity());
                break;
            case 3:
                //话题
                HuatiListActivity.startInstance(getActivity());
                break;
        }
    }


    /**
     * 每个的item点击事件
     */
    @Override
    public void onChoiceContentClick(int type, int pos) {
        // Codes 4 to 7 select which list of mJianghuquanindex to read, and pos is used directly as
        // an index into that list.
        switch (type) {
            case 4:
                Zhuanti mZhuanti = mJianghuquanindex.getRumor_speak().get(pos);
                // A Zhuanti whose is_can_review is 1 opens CommentZhuantiDetailActivity; any other
                // value opens H5ZhuantiDetailActivity.
                if (mZhuanti.getIs_can_review() != 1) {
                    H5ZhuantiDetailActivity.startInstance(getActivity(), mZhuanti);
                } else {
                    CommentZhuantiDetailActivity.startInstance(getActivity(), mZhuanti);
                }
                break;
            case 5:
                Quanzi mQuanzi = mJianghuquanindex.getGrp_list().get(pos);
                // The numeric group id is turned into a String by concatenating it with an empty
                // string.
                QuanziHomeActivity.startInstance(getActivity(), mQuanzi.getGroup_id() + "");
                break;
            case 6:
                Tiezi mTiezi = mJianghuquanindex.getCommunity_list().get(pos);
                TieziDetailActivity.startInstance(getActivity(), mTiezi.getCommunity_id());
                break;
            case 7:
                Huati mHuati = mJianghuquanindex.getTopic_list().get(pos);
                HuatiDetailActivity.startInstance(getActivity(), mHuati.getTopic_id());
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches the error page and the four header buttons by view id; other ids are ignored.
        switch (v.getId()) {
            case R.id.loadnotsuccess:
                getData(true, false);
                break;
            case R.id.btn_mh:
                XLUser activity_info = SpCache.getUserInfo();

                // The user counts as logged out if either the cached guid or uid is empty, and is
                // sent to LoginActivity instead.
                if (TextUtils.isEmpty(activity_info.getGuid()) || TextUtils.isEmpty(activity_info.getUid())) {
                    LoginActivity.startInstance(getActivity());
                } else {
                    QuanziHuodongPaihangActivity.startInstance(getActivity());
                }

                break;
            case R.id.btn_tdzr:
                TongDaoActivity.startInstance(getActivity());
                break;
            case R.id.btn_mymh:
                // Both "my" buttons open MyJianghuPageActivity and differ only in the int passed:
                // 2 here, 1 for btn_myht.
                MyJianghuPageActivity.startInstance(getActivity(), 2, null);
                break;
            case R.id.btn_myht:
                MyJianghuPageActivity.startInstance(getActivity(), 1, null);
                break;
        }
    }

    /**
     * A pull-down reloads from the start without the full loading view; on success it replaces the
     * list.
     */
    @Override
    public void onRefresh() {
        this.getData(false, false);
    }

    /**
     * Called by RefreshLayout when load-more triggers, to fetch the page after the last loaded
     * post.
     */
    @Override
    public void onLoad() {
        this.getData(false, true);
    }
}
