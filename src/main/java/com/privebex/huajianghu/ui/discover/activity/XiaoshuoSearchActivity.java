/*
 * Lets the user search fiction by keyword and page through the results. Tapping the search button
 * trims the box's text into searchtext, re-enables load-more and calls initData for page 1.
 * Pull-to-refresh repeats that search without the loading overlay, and load-more asks for
 * page_index. A successful reply either replaces or appends the adapter data and advances
 * page_index, while an empty follow-up page ends paging. Clearing the box empties the list, and
 * row taps are handed to the adapter.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.discover.adapter.FictionSearchListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;

/**
 * Describe: 搜索小说
 */
public class XiaoshuoSearchActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @Bind(R.id.edit_search)
    EditText edit_search;
    @Bind(R.id.iv_search)
    ImageButton ivSearch;
    @Bind(R.id.lv_xiaoshuo)
    ListView mListview;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;


    /**
     * This list is handed to the adapter at creation; in this class, results reach the adapter
     * through setData and addData rather than through this list.
     */
    private ArrayList<Fiction> mFictions =new ArrayList<>();
    private FictionSearchListAdapter mAdapter;
    /**
     * Keyword of the last accepted search. Refresh and load-more reuse it, so editing the box
     * without tapping search does not change what they fetch.
     */
    private String searchtext;
    private DiscoverBusiness business;
    /**
     * Next page to request. It is reset to 1 on a new search or refresh and goes up by one after
     * each page is taken. Example: a search fetches page 1 and leaves this at 2, so the first
     * load-more asks for page 2.
     */
    private int page_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requests that the soft keyboard be shown when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoshuo_search);
        ButterKnife.bind(this);

        edit_search.addTextChangedListener(this);
        mListview.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        business = new DiscoverBusiness();
        mAdapter = new FictionSearchListAdapter(this,mFictions);
        mListview.setAdapter(mAdapter);
    }

    /**
     * showLoading adds the overlay, which only a search-button start asks for. isLoadMore decides
     * whether paging restarts at 1 and whether results replace the list or are appended to it.
     */
    private void initData(final boolean showLoading, final boolean isLoadMore) {

        if (showLoading) {
            mLoadingView.showWidthNoBackground();
        }

        if (!isLoadMore) {
            page_index = 1;
        }

        // Both callbacks first stop the refresh and load-more spinners and hide the overlay.
        business.getSearchXiaoshuo(page_index,searchtext, new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                hideLoadingView();

                ArrayList<Fiction> listData = (ArrayList<Fiction>) o;

                if (!isLoadMore) {// 刷新
                    mAdapter.setData(listData,searchtext);
                    // The list is replaced first; then a null or empty result gets a "no match"
                    // toast.
                    if (listData == null || listData.size() == 0) {
                        ToastHelper.shortshow("没找到包含关键字的小说");
                    }
                    // Advanced even when the first page is empty, so a later load-more asks for
                    // page 2.
                    page_index++;
                } else {//加载更多
                    // An empty page ends paging. Load-more stays off until a new search or a
                    // pull-to-refresh turns it back on.
                    if (listData.size() == 0) {
                        ToastHelper.shortshow("全部加载完成！");
                        refreshLayout.setLoadEnable(false);
                    }else {
                        // The page is appended before the index moves on. A failed or empty
                        // load-more leaves page_index as it is, so the same index is asked for
                        // again.
                        mAdapter.addData(listData,searchtext);
                        page_index++;
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, String strMsg, long errCode) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                hideLoadingView();
                // A failure leaves page_index and the list unchanged and only shows the message.
                ToastHelper.shortshow(strMsg);
            }
        });
    }

    /**
     * Hides the overlay only if it is showing. Any exception from the view is caught and printed,
     * so it does not escape the reply callback.
     */
    private void hideLoadingView() {
        try {
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, XiaoshuoSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Acts only when the box is empty or blank, by clearing the results. Typed text does
        // nothing until search is tapped.
        if(TextUtils.isEmpty(edit_search.getText().toString().trim())){
            mAdapter.setData(null,"");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection is delegated to the adapter with the row position.
        mAdapter.onItemClick(position);
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on after an empty page switched it off, then reruns the current
        // searchtext from page 1 without the overlay.
        refreshLayout.setLoadEnable(true);
        initData(false, false);
    }

    @Override
    public void onLoad() {
        initData(false, true);
    }

    @OnClick({R.id.imageButtonBack, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.iv_search:
                // searchtext is assigned before the blank check, so a rejected blank entry still
                // replaces the keyword that refresh and load-more use.
                searchtext = edit_search.getText().toString().trim();
                if(TextUtils.isEmpty(searchtext)){
                    Toast.makeText(XiaoshuoSearchActivity.this,"请输入搜索条件",Toast.LENGTH_LONG).show();
                }else{
                    // A new search re-enables load-more, which an earlier search may have ended,
                    // before the request starts.
                    refreshLayout.setLoadEnable(true);
                    initData(true, false);
                    // The keyboard is closed only once a search has actually started.
                    SoftInputUtils.closeSoftInput(XiaoshuoSearchActivity.this);
                }
                break;
        }
    }

}
