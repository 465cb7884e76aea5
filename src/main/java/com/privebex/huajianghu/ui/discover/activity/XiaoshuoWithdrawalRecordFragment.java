/*
 * Shows a paged, pull-to-refresh list of XiaoshuoWithdrawalRecord items. onCreateView binds the
 * views, registers the fragment as both refresh and load listener, sets a MultiTypeAdapter over
 * datas and starts the first request. onRefresh, onLoad and the retry tap all go through initData,
 * which asks DiscoverBusiness for page page_index and applies the answer in its callback. A
 * refresh or first load resets the page to 1 and replaces the list, while load-more appends and
 * advances the page. A failed first load shows an error panel whose tap retries, sending users who
 * are not logged in to LoginActivity first.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.graphics.drawable.ColorDrawable;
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
import com.privebex.huajianghu.model.XiaoshuoWithdrawalRecord;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.commonview.SimpleDividerItemDecoration;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class XiaoshuoWithdrawalRecordFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{

    /**
     * The arguments bundle is empty, and this fragment never reads its arguments.
     */
    public static Fragment newInstance() {
        XiaoshuoWithdrawalRecordFragment fragment = new XiaoshuoWithdrawalRecordFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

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
     * Created in onCreateView before the first initData call, so every request path has it.
     */
    private DiscoverBusiness business;
    private List<XiaoshuoWithdrawalRecord> datas;
    private MultiTypeAdapter adapter;

    /**
     * Next page to request. It is set to 1 by any call that is not load-more, and raised only
     * after a successful answer, so a failed request retries the same page. For example, a first
     * load sends page 1 and leaves 2, a load-more with items leaves 3, and an empty load-more
     * keeps 3.
     */
    private int page_index;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_xiaoshuo_statistics,null);
        ButterKnife.bind(this,rootView);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 15dp converted to pixels, passed twice to the divider decoration.
        int mSize = ScreenHelper.dip2px(15);
        ColorDrawable mLineColor = new ColorDrawable(getResources().getColor(R.color.gray_ddd));
        SimpleDividerItemDecoration mDividerItemDecoration = new SimpleDividerItemDecoration(getActivity(), mLineColor,
                LinearLayoutManager.VERTICAL,mSize, mSize);
        recyclerView.addItemDecoration(mDividerItemDecoration);
        // datas is given to the adapter once. initData only clears and appends to it, then calls
        // notifyDataSetChanged.
        datas = new ArrayList<>();
        adapter = new MultiTypeAdapter(datas);
        // Rows of class XiaoshuoWithdrawalRecord are drawn by XiaoshuoWithdrawalRecordViewBinder.
        adapter.register(XiaoshuoWithdrawalRecord.class,new XiaoshuoWithdrawalRecordViewBinder());
        recyclerView.setAdapter(adapter);
        business = new DiscoverBusiness();
        // isFirst is true here, so the loading view shows, and a failure shows an error panel
        // instead of only a toast.
        initData(true,false);
        return rootView;
    }

    /**
     * isFirst controls the loading view and whether a failure shows an error panel. isLoadMore
     * chooses between appending the page at page_index and replacing the list from page 1.
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        // 请求第一页时，显示LoadingView
        if (isFirst) {
            mLoadingView.show();
        }
        // Any call that is not load-more restarts paging. A pull-to-refresh after three loaded
        // pages sends page 1 again.
        if(!isLoadMore){
            page_index = 1;
        }
        // Hides an error panel left by an earlier failure before the new request starts.
        tipRefreshview.setVisibility(View.GONE);
        business.getXiaoshuoWithdrawalecords(page_index, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                // The answer can arrive after onDestroyView has unbound the fields, leaving
                // refreshLayout null. Returning early keeps the callback away from released views.
                if (refreshLayout == null) {
                    return;
                }
                // Both the refresh and load spinners stop, whichever kind of request this was.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();
                List<XiaoshuoWithdrawalRecord> results = (List<XiaoshuoWithdrawalRecord>) data;
                if (!isLoadMore) {
                    datas.clear();
                    // Results are added only when ListUtils.getSize reports a non-zero size, so an
                    // empty first page leaves the list empty after the clear.
                    if(ListUtils.getSize(results) !=0){
                        datas.addAll(results);
                    }
                    adapter.notifyDataSetChanged();
                    // The page advances even when the first page came back empty.
                    page_index++;
                } else {
                    // 加载更多
                    if (results.size() == 0) {
                        ToastHelper.shortshow("全部加载完成！");
                        refreshLayout.setLoadEnable(false);
                    } else {
                        datas.addAll(results);
                        adapter.notifyDataSetChanged();
                        page_index++;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String errorMsg, long errorState) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();
                ToastHelper.shortshow(errorMsg);
                // Only a first load, either the initial one or a retry from the panel, shows an
                // error panel. A failed refresh or load-more shows just the toast.
                if(isFirst){
                    // errorState 101 selects the no-network panel; any other state selects the
                    // load-failed panel.
                    if(errorState == 101L){
                        doNoNetwork();
                    }else{
                        doLoadfailed();
                    }
                }
            }
        });
    }

    /**
     * The null check covers callbacks that run after unbind. Exceptions from the loading view are
     * printed and swallowed so the callback goes on to apply its results.
     */
    private void hideLoadingView(){
        try {
            if(mLoadingView != null && mLoadingView.isShowing()){
                mLoadingView.hide();
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through XiaoshuoWithdrawalRecordFragment$$ViewBinder.unbind. The
        // null checks in the request callbacks rely on this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on, since an empty page may have switched it off, then reloads from
        // page 1 without the full-screen loading view.
        refreshLayout.setLoadEnable(true);
        initData( false,false);
    }

    @Override
    public void onLoad() {
        // Requests the current page_index and appends the result to the list.
        initData( false,true);
    }

    /**
     * Both error panels reuse the same image and two text views, differ only in drawable and first
     * message, and make tipRefreshview visible. initData hides it again on the next request.
     */
    private void doNoNetwork(){
        if(mLoadingView != null && mLoadingView.isShowing()){
            mLoadingView.hide();
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed(){
        if(mLoadingView != null && mLoadingView.isShowing()){
            mLoadingView.hide();
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tip_refreshview)
    public void onViewClicked() {
        // A user who is not logged in is sent to LoginActivity and no request is made. Otherwise
        // the retry acts like a first load, with the loading view and error panels.
        if(!SpCache.isLogin()){
            LoginActivity.startInstance(getActivity());
            return;
        }
        initData(true, false);
    }
}
