/*
 * Shows a paged list of fan reward records for the id passed in the arguments, with
 * pull-to-refresh, load-more and a retry panel. onCreateView binds the views, wires the refresh
 * layout and the RecyclerView adapter, then loads the first page. initData is the one loader for
 * the first load, refresh, load-more and retry; all of them share page_index and datalist. Its
 * callback replaces or appends rows and advances page_index on success, and after a failed first
 * load it shows a tip panel whose tap loads again.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.FansMarkRecord;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class FansMarkRecordFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tips_1)
    TextView tips1;
    @Bind(R.id.tips_2)
    TextView tips2;
    @Bind(R.id.tip_refreshview)
    LinearLayout tipRefreshview;
    /**
     * The adapter wraps datalist itself, so changing datalist and then calling
     * notifyDataSetChanged is how rows get updated.
     */
    private MultiTypeAdapter adapter;
    private List<FansMarkRecord> datalist;

    /**
     * The id is stored under the key "xiaoshuoid", and onCreateView reads it back under the same
     * key.
     */
    public static Fragment newInstance(String xiaoshuoid) {
        FansMarkRecordFragment fragment = new FansMarkRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("xiaoshuoid", xiaoshuoid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private DiscoverBusiness business;
    /**
     * This is the next page to request. Any call that is not load-more resets it to 1, and a
     * successful load raises it; for example, a refresh requests page 1 and leaves 2, and the next
     * load-more requests 2 and leaves 3.
     */
    private int page_index;
    private String xiaoshuoid;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_funsmark,null);
        // Binding has to come before the refreshLayout calls below, because the fields are null
        // until bound.
        ButterKnife.bind(this,view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        business=new DiscoverBusiness();
        xiaoshuoid=getArguments().getString("xiaoshuoid");
        datalist=new ArrayList<>();
        adapter=new MultiTypeAdapter(datalist);
        recyclerView.setLayoutManager(new LinearLayoutManager(HuajianghuApplication.getContext()));
        recyclerView.setAdapter(adapter);
        // getActivity is the context the row binder uses to open a user's profile when a row is
        // tapped.
        adapter.register(FansMarkRecord.class,new FansMarkRecordViewBinder(getActivity()));
        initData(true,false);
        return view;
    }

    /**
     * isFirst shows the loading overlay and, if the request fails, switches to the tip panel.
     * isLoadMore keeps page_index and appends rows; without it the page resets to 1 and the list
     * is replaced.
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        if(isFirst){
            mLoadingView.show();
        }
        if(!isLoadMore){
            page_index=1;
        }
        // The tip panel is hidden at the start of every request, so a retry does not leave the old
        // error showing.
        tipRefreshview.setVisibility(View.GONE);
        business.getFansMarkRecord(xiaoshuoid, page_index, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                // The response can arrive after onDestroyView, when unbind has nulled the fields;
                // returning early keeps the callback from touching released views.
                if(refreshLayout==null){
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();
                List<FansMarkRecord> list=(List<FansMarkRecord>)data;
                if(!isLoadMore){
                    datalist.clear();
                    // An empty first page or refresh still clears the list, so the screen ends up
                    // with no rows.
                    if(ListUtils.getSize(list)!=0){
                        datalist.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    page_index=page_index+1;

                }else{  //load_more
                    // An empty page ends paging. Load-more stays off until onRefresh turns it back
                    // on, and page_index is not advanced.
                    if(list.size()==0){
                        ToastHelper.shortshow("全部加载完成！");
                        refreshLayout.setLoadEnable(false);
                    }else{
                        datalist.addAll(list);
                        adapter.notifyDataSetChanged();
                        page_index=page_index+1;
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message, long code) {
                if(refreshLayout==null){
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();

                // Every failure shows the message as a toast. Only a first load goes on to the tip
                // panel; a failed refresh or load-more keeps the current rows and page_index.
                ToastHelper.shortshow(message);
                if(isFirst){
                    if(code==ErrorCode.NO_CONNECT){//无网络
                        doNoNetwork();
                    }else{
                        doLoadfailed();
                    }
                }
            }
        });
    }

    /**
     * Does nothing if the view is null or already hidden; any exception from hide is printed
     * instead of thrown.
     */
    private void hideLoadingView() {
        try {
            if(mLoadingView!=null && mLoadingView.isShowing()){
                mLoadingView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, and the refreshLayout null checks in the response
        // callbacks depend on that.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on in case an empty page turned it off, before reloading from page
        // 1.
        refreshLayout.setLoadEnable(true);
        initData(false,false);
    }

    @Override
    public void onLoad() {
        // Load-more shows no loading overlay and keeps page_index, so it requests the page after
        // the last one loaded.
        initData(false,true);
    }

    /**
     * Shows the tip panel with the no-network icon and text; doLoadfailed below does the same with
     * the no-content icon.
     */
    private void doNoNetwork() {
        if(mLoadingView!=null){
            if(mLoadingView.isShowing()){
                mLoadingView.hide();
            }
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if(mLoadingView!=null){
            if(mLoadingView.isShowing()){
                mLoadingView.hide();
            }
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    /**
     * A tap retries as a first load, so the overlay shows again and another failure brings the
     * panel back.
     */
    @OnClick(R.id.tip_refreshview)
    public void onViewClicked() {
        initData(true,false);
    }
}
