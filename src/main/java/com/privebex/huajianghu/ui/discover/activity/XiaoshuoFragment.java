/*
 * Shows the novel home page: a list whose header holds featured content and whose rows come from
 * the adapter, with pull-to-refresh and a cached header for a fast start. Loading runs in two
 * steps, the header first and then the list. A successful header is saved as JSON in the cache
 * table under the name xiaoshuo, and doPreload reads it back when the view is built. The
 * is_network flag is true until a header load succeeds and is set back to true on failure; it
 * decides whether becoming visible or rebuilding the view triggers a load. Network state is
 * announced through NetStatsShow and NetStatsDis events.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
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

import com.google.gson.Gson;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.db.DBHelper;
import com.privebex.huajianghu.model.XiaoshuoHomeListData;
import com.privebex.huajianghu.net.response.XiaoshuoHdpResponse;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.discover.adapter.FictionHomeAdapter;
import com.privebex.huajianghu.ui.discover.view.XiaoshuoFragmentHeaderView;
import com.privebex.huajianghu.ui.home.event.NetStatsDis;
import com.privebex.huajianghu.ui.home.event.NetStatsShow;
import com.privebex.huajianghu.ui.jianghu.activity.BaseSelectFragment;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class XiaoshuoFragment extends BaseSelectFragment implements SwipeRefreshLayout.OnRefreshListener, FictionHomeAdapter.CallBack {

    @Bind(R.id.lv_xiaoshuo_index)
    ListView listView;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;
    @Bind(R.id.tips_2)
    TextView tips2;
    @Bind(R.id.tip_refreshview)
    LinearLayout loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tips_1)
    TextView tips1;
    private FictionHomeAdapter mAdapter;
    private DiscoverBusiness business;
    private XiaoshuoFragmentHeaderView listHeaderView;
    /**
     * True means that no header has loaded yet or that the last header load failed;
     * setUserVisibleHint fetches only while it is true, so a loaded tab is not fetched again each
     * time it is shown.
     */
    private boolean is_network=true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mLayout = inflater.inflate(R.layout.fragment_xiaoshuo, container, false);
        ButterKnife.bind(this, mLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.main);
        business = new DiscoverBusiness();
        mAdapter = new FictionHomeAdapter(getActivity(), this);
        listView.setAdapter(mAdapter);
        // Cached header data is shown straight away, and the network load that follows replaces
        // the header view again.
        if (DBHelper.haveData(getActivity())){
            doPreload();
        }
        // A recreated view starts with an empty adapter, so reload when an earlier load succeeded.
        if (!is_network) {
            initHeaderData();
        }
        return mLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads when the tab becomes visible and no load has succeeded yet; the getActivity check
        // in initHeaderData covers calls made before the fragment is attached.
        if(getUserVisibleHint()&&is_network){
            initHeaderData();
        }
    }

    public static BaseSelectFragment newInstance() {
        XiaoshuoFragment fragment = new XiaoshuoFragment();
        return fragment;
    }

    /**
     * 初始化HeaderView数据
     */
    private void initHeaderData() {
        if(getActivity()==null){
            return;
        }
        loadnotsuccess.setVisibility(View.GONE);
        // The spinner and the connectivity check apply only while no header is on screen; with a
        // header shown, a refresh goes to the network and relies on onFailure.
        if (listHeaderView == null) {
            if (!DBHelper.haveData(getActivity()))  {
                mLoadingView.showWidthNoBackground();
            }
            if (!NetUtils.isConnected(getActivity())) {
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                EventBus.getDefault().post(new NetStatsShow());
                return;
            }else {
                EventBus.getDefault().post(new NetStatsDis());
            }
        }
        business.getStoryHomeHeader(new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                // The response can arrive after onDestroyView, when unbind has nulled listView, so
                // the update is dropped in that case.
                if(getActivity()==null || listView==null){
                    return;
                }
                hideLoadingview();
                XiaoshuoHdpResponse.Data mdata = (XiaoshuoHdpResponse.Data) result;
                //重置HeadView
                if (listHeaderView != null) {
                    // Removing the old header first keeps one header across refreshes.
                    listView.removeHeaderView(listHeaderView);
                }
                listHeaderView = new XiaoshuoFragmentHeaderView(getActivity());
                try {
                    listView.addHeaderView(listHeaderView);
                }catch (Exception e){
                    e.printStackTrace();
                }
                listHeaderView.setData(mdata);

                //下一步获取列表数据
                getFictionList();
                // Cleared only after the list request is sent; it marks that a header has loaded,
                // so later visibility changes do not reload.
                is_network=false;
                //发出隐藏信号
                EventBus.getDefault().post(new NetStatsDis());

                //插入或更新数据库
                reFreshSqlite(mdata);
            }

            @Override
            public void onFailure(final Throwable error, final String message, long code) {
                if(getActivity()==null){
                    return;
                }
                hideLoadingview();
                // Stops both the pull-down refresh indicator and the layout's loading state.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                // The no-network event is posted only when there is no header to show; with cached
                // or earlier content the page stays and only the toast appears.
                if (listHeaderView == null){
                        EventBus.getDefault().post(new NetStatsShow());
                }
                ToastHelper.shortshow(message);
                // Set back to true so that the next time the tab becomes visible the load is tried
                // again.
                is_network=true;
            }
        });
    }

    /**
     * 获取小说列表
     */
    private void getFictionList() {
        if(getActivity()==null){
            return;
        }
        // Runs only after a header load succeeds; either outcome stops the refresh indicator,
        // which the header step left running.
        business.getXiaoshuoList(new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                if(getActivity()==null){
                    return;
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                XiaoshuoHomeListData data = (XiaoshuoHomeListData) result;
                // The adapter receives the story list and the recommend list together as one
                // update.
                mAdapter.setData(data.getStory_list(), data.getRecommend_list());
            }

            @Override
            public void onFailure(final Throwable error, final String message, long code) {
                if(getActivity()==null){
                    return;
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                ToastHelper.shortshow(message);
            }
        });
    }


    /**
     * Fills the error panel with the no-network image and tips; tapping the panel calls
     * onViewClicked, which retries the header load.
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
     * 预加载
     */
    private void doPreload(){
        Log.d("main","小说页面进行了预加载");
        // Rows are maps with name and data keys. Every row named xiaoshuo is parsed, and if there
        // is more than one the last sets the header, though reFreshSqlite updates an existing row
        // rather than adding another.
        List list=DBHelper.queryTable(getActivity(),"cache");
        for (Object aList : list) {
            Map map = (Map) aList;
            if (map.get("name").equals("xiaoshuo")) {
                Gson gson = new Gson();
                XiaoshuoHdpResponse.Data localData = gson.fromJson((String) map.get("data"), XiaoshuoHdpResponse.Data.class);
                hideLoadingview();
                if (listHeaderView != null) {
                    listView.removeHeaderView(listHeaderView);
                }
                listHeaderView = new XiaoshuoFragmentHeaderView(getActivity());
                try {
                    listView.addHeaderView(listHeaderView);
                }catch (Exception e){
                    e.printStackTrace();
                }
                listHeaderView.setData(localData);
            }
        }
    }
    /**
     * 存到数据库
     */
    private void reFreshSqlite(XiaoshuoHdpResponse.Data mData){
        Gson gson = new Gson();
        String data = gson.toJson(mData);
        // Updates the xiaoshuo row when one exists and inserts it otherwise, so this path keeps
        // one cache row for that name.
        if (DBHelper.queryName(getActivity(), "cache", "xiaoshuo")) {
            Log.d("main","小说更新数据库");
            DBHelper.update(getActivity(), "cache", new String[]{"data"}, new String[]{data}, new String[]{"name"}, new String[]{"xiaoshuo"});
        } else {
            Log.d("main","小说插入数据库");
            DBHelper.doInsert(getActivity(), "cache", DBHelper.buildContentValues(new String[]{"name", "data"}, new String[]{"xiaoshuo", data}));
        }
    }
    @Override
    public void onRefresh() {
        refreshLayout.setLoadEnable(true);
        initHeaderData();
    }

    @Override
    public void onReSelected() {
        // Selecting the tab again scrolls the list back to the top; the null check covers a tab
        // reselected after its view was destroyed.
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

    private void hideLoadingview() {

        try {
            // Hides the loading view only while it is showing; any exception from it is ignored,
            // so callers carry on.
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which is why the network callbacks above check for null before
        // using them.
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.tip_refreshview)
    public void onViewClicked() {
        initHeaderData();
    }

    @Override
    public void onMoreClick(int type, String recommendTitle) {
        XiaoshuoRecommedMoreActivity.startInstance(getActivity(), type, recommendTitle);
    }

    @Override
    public void onBookClick(String storyId, int index) {
        XiaoshuoDetailActivity.startInstance(getActivity(), storyId);
        Map<String, String> map = new HashMap<>();
        // The index is 0-based and is sent 1-based: index 2 gives (2 + 1) + "" = "3", because the
        // addition runs before the string concatenation.
        map.put("index", index + 1 + "");
        MobclickAgent.onEvent(getActivity(), "novel_site_click", map);
    }
}
