/*
 * Searches for people by the text typed into a box and shows the paged results in a list with
 * pull-to-refresh and load-more. A search tap, a refresh and a load-more all go through initData
 * with different flags. searchtext and page_index are shared state: every successful non-empty
 * page advances page_index, so the next load-more asks for the following page of the same search.
 * Failures bring up a full error panel only on the first load of a search; other failures only
 * show a toast. Tapping a result opens that person's detail screen.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Tongdaozhongren;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.adapter.TongdaozhongrenAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SoftInputUtils;

import java.util.List;

public class TongDaoSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, TongdaozhongrenAdapter.ClickListener {
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.edit_search)
    EditText edit_search;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;
    @Bind(R.id.lv_tdzrlist)
    ListView mListview;

    private TongdaozhongrenAdapter adapter;
    private JianghuBusiness business;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;

    /**
     * Set only when the search icon is tapped with non-empty text; refresh and load-more reuse the
     * last value.
     */
    private String searchtext;
    /**
     * Next page to request. A search or refresh resets it to 1; each successful non-empty page
     * adds one, so search gives page 1 and sets 2, then load-more fetches 2 and sets 3.
     */
    private int page_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在布局显示之前设置
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongdaozhongrensearch);
        ButterKnife.bind(this);

        business = new JianghuBusiness();

        // The adapter starts with null data. The first non-load-more success fills it through
        // setData, and load-more later appends to the list that getData returns.
        adapter = new TongdaozhongrenAdapter(this, null,false);
        adapter.setListener(this);
        mListview.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
    }

    @OnClick({R.id.imageButtonBack,R.id.iv_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.iv_search:
                searchtext = edit_search.getText().toString().trim();
                if(!TextUtils.isEmpty(searchtext)){
                    // Re-enables load-more, which an earlier search may have switched off after
                    // reaching its last page.
                    refreshLayout.setLoadEnable(true);
                    // isFirst shows the full-screen loading view and lets a failure show the error
                    // panel.
                    initData(true,false);
                    //收起键盘
                    SoftInputUtils.closeSoftInput(TongDaoSearchActivity.this);
                }else{
                    Toast.makeText(this,"请输入搜索条件",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * 获取搜索的同道中人数据
     * @param isFirst  是否是第一次加载
     * @param isLoadMore 是否是加载更多
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        // Clears any error panel left by an earlier failure before the new request.
        loadnotsuccess.setVisibility(View.GONE);

        if (isFirst) {
            mLoadingView.show();
        }
        if (!isLoadMore) {
            this.page_index = 1;
        }
        business.getSearchTongdaozhongren(page_index, searchtext,new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                // Both spinners are stopped whichever action started the request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();
                List<Tongdaozhongren> tongdaozhongren = (List<Tongdaozhongren>) response;
                if (!isLoadMore) {
                    // Refresh or new search replaces the whole list, then points page_index at
                    // page 2.
                    adapter.setData(tongdaozhongren);
                    page_index++;
                } else {
                    // An empty load-more page is treated as the end. Load-more stays off until a
                    // new search, a refresh or an error page turns it back on.
                    if (tongdaozhongren.size() == 0) {
                        Toast.makeText(TongDaoSearchActivity.this, "全部加载完成！", Toast.LENGTH_LONG).show();
                        refreshLayout.setLoadEnable(false);
                    } else {
                        // Appends the new page in place; notifyDataSetChanged below redraws it.
                        adapter.getData().addAll(tongdaozhongren);

                        page_index++;
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();
                // Network loss and other errors differ only in the panel shown. Either panel
                // appears only for isFirst, and the toast below is shown in every failure case.
                if (ErrorCode.NO_CONNECT == code) {
                    if (isFirst) {
                        doNoNetwork();
                    }
                } else {
                    if (isFirst)
                        doLoadfailed();
                }
                Toast.makeText(TongDaoSearchActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Hides the loading view, re-enables load-more and fills the shared error panel with the
     * no-network image and texts.
     */
    private void doNoNetwork() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        refreshLayout.setLoadEnable(true);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as doNoNetwork, but with the no-content image and texts.
     */
    private void doLoadfailed() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        refreshLayout.setLoadEnable(true);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Any exception from hiding the loading view is printed and ignored so the response handler
     * can go on.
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
    /**
     * Passes no extras; the list stays empty until the user searches.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, TongDaoSearchActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void onRefresh() {
        // A refresh reloads page 1 without the full-screen loading view and turns load-more back
        // on.
        refreshLayout.setLoadEnable(true);
        initData(false,false);
    }

    @Override
    public void onLoad() {
        initData(false, true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onTitleChangeClick(int position) {

    }

    @Override
    public void onContentClick(int position) {
        // The position indexes the adapter's current data; the detail screen gets the person's uid
        // and username.
        Tongdaozhongren person = adapter.getItem(position);
        HisDetailActivity.startInstance(this, person.getUid(), person.getUsername());

    }
}
