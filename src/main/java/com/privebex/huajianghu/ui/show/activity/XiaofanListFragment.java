/*
 * Shows a list of items fetched through ShowBusiness.getXiaofanList, with pull-to-refresh,
 * load-more at the bottom, and an error panel that retries when tapped. Every load path goes
 * through initData(isFirst, isLoadMore). First loads and retries show the loading view, a refresh
 * replaces the list, and a load-more appends to it, using the last item's id as the cursor. Views
 * are bound in onCreateView, and the shared datas list and its adapter are created in
 * onActivityCreated before the first request. Tapping an item opens TongrenXiaofanActivity with
 * that item's id.
 */
package com.privebex.huajianghu.ui.show.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ShowBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.TongrenXiaofan;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.show.adapter.XiaofanListAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.ArrayList;

public class XiaofanListFragment extends Fragment implements XiaofanListAdapter.XiaofanItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    private ShowBusiness business;

    private View loadnotsuccess;
    private CustomLoadingView mLoadingView;
    private TextView tip1;
    private TextView tip2;
    private ImageView static_loading;
    private XiaofanListAdapter mAdapter;
    private RefreshLayout refreshLayout;
    /**
     * Backing list that mAdapter also holds; it is only mutated in place and followed by
     * notifyDataSetChanged, so it must never be reassigned after the adapter is built.
     */
    private  ArrayList<TongrenXiaofan.TongrenXiaofaninfo> datas;
    private ListView listview;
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
        refreshLayout.setColorSchemeResources(R.color.orange);
        mLoadingView = (CustomLoadingView) view.findViewById(R.id.loadingview);
        loadnotsuccess = view.findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);
        loadnotsuccess.setOnClickListener(this);
        listview = (ListView) view.findViewById(R.id.list_xuanxiu);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onCreateView so the list and adapter exist before initData
        // runs on the next lines.
        datas=new ArrayList<>();
        mAdapter = new XiaofanListAdapter(getActivity(),datas,this);
        listview.setAdapter(mAdapter);
        initData(true,false);
    }

    /**
     * Stops the spinner, then turns the error panel into its no-network form; tapping the panel
     * retries through onClick.
     */
    private void doNoNetwork() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Same panel as doNoNetwork, but with the no-content image; it is only reached from a failed
     * first load or retry.
     */
    private void doLoadfailed() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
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
            // Redraws rows with current data when the fragment returns to the foreground; any
            // exception thrown here is swallowed.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * isFirst decides whether the spinner shows and whether a failure shows the error panel;
     * isLoadMore decides the cursor and append versus replace. For example, a refresh passes
     * (false, false): no spinner, a null articleid, and the list is replaced.
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        // Skips all work once the fragment is detached, since the network check needs a Context.
        if (getActivity() != null) {
            // Hides any earlier error panel so each attempt starts from the list view.
            loadnotsuccess.setVisibility(View.GONE);
            String articleid=null;
            if (!NetUtils.isConnected(getActivity())) {
                // Both indicators are stopped here, or a pull or load-more gesture would keep
                // spinning with no request made.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                doNoNetwork();
            } else {
                if(isFirst){
                    mLoadingView.show();
                }
                // With 20 items loaded, the cursor is datas.get(19)'s id; with an empty list it
                // stays null, the same as a fresh load.
                if(isLoadMore&&datas.size()>0){

                   articleid=datas.get(datas.size()-1).getAricleid();
                }
                 business.getXiaofanList(articleid, new ResponseHandler() {
                     @Override
                     public void onSuccess(Object response) {
                         hideLoadingview();
                         refreshLayout.setRefreshing(false);
                         refreshLayout.setLoading(false);
                         // Assumes ShowBusiness delivers the page as an ArrayList of items.
                         ArrayList<TongrenXiaofan.TongrenXiaofaninfo> xiaofaninfos=( ArrayList<TongrenXiaofan.TongrenXiaofaninfo>)response;
                         if(!isLoadMore){
                             if(datas.size()!=0)
                             datas.clear();
                             datas.addAll(xiaofaninfos);
                             mAdapter.notifyDataSetChanged();

                         }else{
                             datas.addAll(xiaofaninfos);
                             mAdapter.notifyDataSetChanged();
                         }

                     }

                     @Override
                     public void onFailure(Throwable error, String message,long code) {
                         hideLoadingview();
                         refreshLayout.setRefreshing(false);
                         refreshLayout.setLoading(false);
                         // When the server reports that loading is complete, load-more stays off
                         // until onRefresh turns it back on.
                         if(code==ErrorCode.LOAD_COMMPLETE){
                             refreshLayout.setLoadEnable(false);
                         }
                         Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_LONG).show();
                         // Refresh and load-more failures only show the toast and keep the current
                         // list.
                         if (isFirst) {
                             doLoadfailed();
                         }
                     }
                 });


            }

        }

    }

    private void hideLoadingview(){
        try {
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from the top, so load-more must work again even if an earlier page
        // ended the list.
        refreshLayout.setLoadEnable(true);
        initData(false,false);
    }

    @Override
    public void onLoad() {
        initData(false,true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.loadnotsuccess:
                initData(true,false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onXiaofanItemClick(int itemPosition) {
       // itemPosition indexes datas directly, so it relies on the adapter showing datas in order.
       TongrenXiaofan.TongrenXiaofaninfo xiaofancontent=datas.get(itemPosition);

        TongrenXiaofanActivity.startInstance(getActivity(),xiaofancontent.getAricleid());

    }


    public static Fragment newInstance() {
        XiaofanListFragment fragment = new XiaofanListFragment();


        return fragment;
    }
}
