/*
 * Shows one ranking of stories, page by page, in a pull-to-refresh list, with a loading indicator
 * and a tap-to-retry panel for a missing network or a failed first load. newInstance stores a
 * checked radio-button id in the arguments. onCreateView binds the views, maps that id to a sort
 * key and requests page 1. Pull-down refresh, scroll-to-bottom loading and the retry panel all go
 * through initData, which asks DiscoverBusiness for a page; its callbacks append the results to
 * the list the adapter was built with and advance curpage. Tapping an item opens the detail screen
 * for that story.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.discover.adapter.StoryRankListAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;

public class StoryRankListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    @Bind(R.id.lv_xiaoshuo_rank)
    ListView lvXiaoshuoRank;
    @Bind(R.id.swipeRefresh)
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
    LinearLayout loadnotsuccess;
    private StoryRankListAdapter mAdapter;
    private DiscoverBusiness business;
    /**
     * Passed to the adapter at creation and afterwards only changed in place (cleared or
     * appended), never reassigned.
     */
    private ArrayList<Fiction> mFictions = new ArrayList<Fiction>();
    /**
     * Next page to request. Refresh and retry reset it to 1, and it rises by one only after a
     * successful response, so a failed load-more asks for the same page again.
     */
    private int curpage = 1;
    private String sortType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_storyranklist, container, false);
        ButterKnife.bind(this, rootView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        business = new DiscoverBusiness();
        mAdapter = new StoryRankListAdapter(getActivity(), mFictions);
        lvXiaoshuoRank.setAdapter(mAdapter);
        lvXiaoshuoRank.setOnItemClickListener(this);
        initSort();
        initData(true, curpage);
        return rootView;
    }

    private void initSort() {
        int id = getArguments().getInt("checkedId");
        switch (id) {
            case R.id.rbtn_month_ticket:
                sortType = "month";
                break;
            case R.id.rbtn_flower:
                sortType = "gold";
                break;
            case R.id.rbtn_hot:
                sortType = "hot";
                break;
            case R.id.rbtn_newbook:
                sortType = "new";
                break;
            case R.id.rbtn_complete:
                sortType = "finish";
                break;
            // An unknown id leaves sortType null, and that null is what gets sent with every
            // request.
            default:
                break;
        }
    }

    /**
     * isfirst marks a full-screen load: it shows the loading view, checks connectivity first and,
     * on failure, may show the failure panel. Refresh and load-more pass false and rely on the
     * swipe layout's own indicators.
     */
    private void initData(final boolean isfirst, final int page) {
        // Returns without doing anything when the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }
        loadnotsuccess.setVisibility(View.GONE);
        if (isfirst) {
            mLoadingView.show();
            if (!NetUtils.isConnected(getActivity())) {
                doNoNetwork();
                return;
            }
        }
        business.getStoryRankList(sortType, page + "", new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingview();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                ArrayList<Fiction> fictions = (ArrayList<Fiction>) data;
                // A page-1 result replaces what was shown, so refresh and retry do not duplicate
                // items, while later pages append. For example, after pages 1 and 2 are shown, a
                // refresh sets curpage to 1, clears the list on success and leaves curpage at 2.
                if (page == 1 && mFictions.size() != 0) {
                    mFictions.clear();
                }
                mFictions.addAll(fictions);
                mAdapter.notifyDataSetChanged();
                curpage++;
            }

            @Override
            public void onFailure(Throwable failure, String message, long errorcode) {
                hideLoadingview();
                // These null checks cover a response that arrives after unbind has cleared the
                // view fields.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    // error code 103 stops further paging
                    if (errorcode == ErrorCode.LOAD_COMMPLETE) {
                        refreshLayout.setLoadEnable(false);
                    }
                }
                if (!TextUtils.isEmpty(message)) {
                    ToastHelper.shortshow(message);
                }
                // Only a first load shows the failure panel, and not for error code 5. A failed
                // refresh or load-more shows only the toast message.
                if (isfirst && errorcode != 5 && loadnotsuccess != null) {
                    doLoadfailed();
                }
            }
        });
    }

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
     * Exceptions from the loading view are swallowed, so either callback can call this without
     * extra checks.
     */
    private void hideLoadingview() {
        try {
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
        // Refresh turns paging back on after a completed-list response has switched it off.
        refreshLayout.setLoadEnable(true);
        curpage = 1;
        initData(false, curpage);
    }

    @Override
    public void onLoad() {
        initData(false, curpage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tip_refreshview)
    public void onViewClicked() {
        curpage = 1;
        initData(true, curpage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail activity for the tapped story, looked up by its position in mFictions.
        XiaoshuoDetailActivity.startInstance(getActivity(), mFictions.get(position).getStory_id());
    }

    /**
     * initSort reads the id back under the key checkedId, so the fragment needs these arguments
     * before onCreateView runs.
     */
    public static Fragment newInstance(int checkId) {
        StoryRankListFragment fragment = new StoryRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("checkedId", checkId);
        fragment.setArguments(bundle);
        return fragment;
    }

}
