/*
 * Shows one sorted list of Xiaofan items in a pull-to-refresh list, fetching pages from
 * ShowBusiness by the sortflag argument set in newInstance. Every fetch goes through initData. A
 * refresh resets page to 1 and replaces datas, a load-more appends to it, and both advance page
 * after a success. Only for the "update_time" sort, the refreshed first page is mirrored into the
 * "cache" table under the name "xfej". onCreateView replays that copy through doPreload, so rows
 * appear before the network answers. A failed first load or lost connectivity reveals the
 * loadnotsuccess panel, and clicking it restarts a first load.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ShowBusiness;
import com.privebex.huajianghu.db.DBHelper;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Xiaofan;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.home.adapter.XiaofanListAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaofanListFragment extends Fragment implements XiaofanListAdapter.XiaofanItemClickListener, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{

    private ListView listview;
    private RefreshLayout refreshLayout;
    private XiaofanListAdapter mAdapter;
    /**
     * The same ArrayList is handed to mAdapter, so it is cleared and filled in place and followed
     * by notifyDataSetChanged, never reassigned.
     */
    private ArrayList<Xiaofan> datas;

    private ShowBusiness business;
    private CustomLoadingView mLoadingView;
    private View loadnotsuccess;
    private ImageView static_loading;
    private TextView tip1;
    private TextView tip2;

    /**
     * Next page to request: 1 after a refresh starts, 2 after a cache replay, plus one after each
     * successful fetch. For example, a refresh asks for page 1 and leaves page at 2, then onLoad
     * asks for 2 and leaves 3.
     */
    private int page;
    /**
     * Selects the server ordering; the value "update_time" also turns on the local cache read and
     * write.
     */
    private String sortflag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        business = new ShowBusiness();

        View view = inflater.inflate(R.layout.fragment_commonxuanxiu, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);

        loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);
        loadnotsuccess.setOnClickListener(this);

        listview = (ListView) view.findViewById(R.id.list_xuanxiu);
        // A 5dp blank header gives the first row a top gap.
        View v = new View(getContext());
        v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenHelper.dip2px(5)));
        listview.addHeaderView(v);

        // Arguments exist only when the fragment was built through newInstance; otherwise
        // getArguments() returns null here.
        sortflag = getArguments().getString("sortflag");
        datas = new ArrayList<>();
        mAdapter = new XiaofanListAdapter(getActivity(), datas, this);
        listview.setAdapter(mAdapter);
        // Only the "update_time" list replays cached rows, and it hides the spinner first so they
        // are not covered; other sorts wait for the network.
        if (DBHelper.haveData(getActivity())){
            if (sortflag.equals("update_time")){
                hideLoadingview();
                doPreload(false);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs even after a cache replay, so the server's page 1 replaces the cached rows once it
        // arrives.
        initData(true, false);
    }

    private void doNoNetwork(){
        if (mLoadingView != null) {
            if (mLoadingView.isShowing()){
                mLoadingView.hide();
            }
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed(){
        if (mLoadingView != null) {
            if (mLoadingView.isShowing()){
                mLoadingView.hide();
            }
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Rebinds the rows each time the fragment resumes; any exception thrown by the adapter
            // here is ignored.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * isFirst marks the initial load and the retry click: it allows the spinner and the failure
     * panel. isLoadMore chooses between appending and replacing.
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        // A detached fragment has no context for the network check or the database, so nothing is
        // requested.
        if(getActivity() == null){
            return;
        }
        loadnotsuccess.setVisibility(View.GONE);
        // Both indicators are stopped so a pending pull or load gesture ends. page is left
        // untouched, so a later load-more asks for the same page again.
        if (!NetUtils.isConnected((getActivity()))) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            doNoNetwork();
            return;
        }
        // The spinner shows only on a first load with no cached data at all; otherwise the
        // existing rows stay visible.
        if (isFirst && !DBHelper.haveData(getActivity())) {
            mLoadingView.showWidthNoBackground();
        }

        // A load-more keeps the current page, which already points past the last page received.
        if (!isLoadMore) {
            page = 1;
        }

        business.getXiaofanList(sortflag, page, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingview();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // The handler is expected to deliver an ArrayList of Xiaofan for this request.
                ArrayList<Xiaofan> datalist = (ArrayList<Xiaofan>) data;

                if (!isLoadMore) {
                    if (datas.size() != 0){
                        datas.clear();
                    }
                    datas.addAll(datalist);
                    mAdapter.notifyDataSetChanged();
                } else {
                    datas.addAll(datalist);
                    mAdapter.notifyDataSetChanged();
                }
                // Both branches advance page, so page always names the page after the last one
                // loaded.
                page ++;
                // Only refresh results are cached, so the stored copy is a first page and matches
                // doPreload setting page to 2.
                if (sortflag.equals("update_time") && !isLoadMore) {
                    reFreshSqlite(datalist);
                }
            }

            @Override
            public void onFailure(Throwable e, String errormsg, long errorCode) {
                hideLoadingview();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Error code 103 turns load-more off. onRefresh turns it back on.
                if (errorCode == ErrorCode.LOAD_COMMPLETE){
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(HuajianghuApplication.getContext(), errormsg, Toast.LENGTH_LONG).show();
                // A failed refresh or load-more only shows the toast and keeps the rows already
                // shown; the panel appears only for a first load.
                if (isFirst){
                    doLoadfailed();
                }
            }

        });
    }

    private void hideLoadingview() {
        try {
            if (mLoadingView != null) {
                if (mLoadingView.isShowing()) {
                    mLoadingView.hide();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onRefresh() {
        // A refresh restores paging, which an earlier end-of-list failure may have switched off.
        refreshLayout.setLoadEnable(true);
        initData(false, false);
    }

    @Override
    public void onLoad() {
        initData(false, true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.loadnotsuccess:
                initData(true, false);
                break;
        }
    }

    @Override
    public void onXiaofanItemClick(int position) {
        // position is used directly as an index into datas, the list the adapter displays.
        Xiaofan xiaofan = datas.get(position);
        XiaofanDetailActivity.startInstance(getActivity(), xiaofan.getAricleid());
        MobclickAgent.onEvent(getActivity(), "main_home_xiaofan_click");
    }

    /**
     * The only way to supply the sortflag argument that onCreateView reads.
     */
    public static Fragment newInstance(String sortflag){
        XiaofanListFragment f = new XiaofanListFragment();
        Bundle args = new Bundle();
        args.putString("sortflag", sortflag);
        f.setArguments(args);
        return f;
    }

    /**
     * 进行本地预加载
     */
    private void doPreload(boolean isLoadMore){
        // Rebuilds the list from the stored JSON without a network call.
        Log.d("main", "小凡二级页面进行了预加载");
        // Scans every row of the "cache" table and acts only on the one named "xfej".
        for (Map map : DBHelper.queryTable(getActivity(), "cache")){
            if (map.get("name").equals("xfej")){
                Gson gson = new Gson();
                String data = (String) map.get("data");
                Log.d("main", "动画预加载数据"+data);
                ArrayList<Xiaofan> list = new ArrayList<>();
                // If one element fails to parse, the loop stops there, and the items parsed before
                // it are still shown.
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i ++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Xiaofan siteConfig = gson.fromJson(jsonObject.toString(), Xiaofan.class);
                        list.add(siteConfig);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                hideLoadingview();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                if (!isLoadMore) {
                    if (datas.size() != 0){
                        datas.clear();
                    }
                    datas.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    datas.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                // The cached copy is a first page, so the next load-more asks for page 2.
                page = 2;
            }
        }
    }

    /**
     * 重新刷新本地缓存数据
     */
    private void reFreshSqlite(ArrayList<Xiaofan> list) {
        // The list is written as a Gson JSON array, the same form that doPreload reads back
        // element by element.
        Gson gson = new Gson();
        String json = gson.toJson(list);

        // Updates the existing "xfej" row, or inserts one when missing, so at most one cached list
        // is kept under that name.
        if (DBHelper.queryName(getActivity(), "cache", "xfej")){
            Log.d("main", "小凡二级界面更新数据库");
            DBHelper.update(getActivity(), "cache", new String[]{"data"}, new String[]{json}, new String[]{"name"}, new String[]{"xfej"});
        } else {
            Log.d("main", "小凡二级界面插入数据库");
            DBHelper.doInsert(getActivity(), "cache", DBHelper.buildContentValues(new String[]{"name", "data"}, new String[]{"xfej", json}));
        }
    }
}
