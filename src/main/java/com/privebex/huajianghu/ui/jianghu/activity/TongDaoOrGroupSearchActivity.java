/*
 * Searches either groups or users, chosen by the checked radio button, and shows the results in
 * one ListView whose adapter is swapped to match. A tap on the search icon stores the trimmed text
 * in searchtext, sets the adapter and sends the first request; pull-to-refresh reruns it and
 * load-more asks for further results, both reading the stored term. Group search leaves paging to
 * searchQuanzi through its isLoadMore flag, while user search keeps its own page_index. Clearing
 * the edit text empties both adapters, and taps on items open a group home or a user's detail
 * page.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.adapter.QuanziListAdapter;
import com.privebex.huajianghu.ui.jianghu.adapter.TongdaozhongrenAdapter;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 功能：用户或者群组搜索
 */
public class TongDaoOrGroupSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, TongdaozhongrenAdapter.ClickListener,
        TextWatcher, AdapterView.OnItemClickListener {


    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.edit_search)
    EditText      edit_search;
    @Bind(R.id.iv_search)
    ImageView     iv_search;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;
    @Bind(R.id.lv_tdzrlist)
    ListView          mListview;
    @Bind(R.id.rbtn_group)
    RadioButton       rbtnGroup;
    @Bind(R.id.rbtn_tongdao)
    RadioButton       rbtnTongdao;
    @Bind(R.id.ll_tempview)
    LinearLayout      llTempview;
    private JianghuBusiness business;
    private TongdaozhongrenAdapter
            tongdaoAdapter;
    private QuanziListAdapter quanziListAdapter;
    private int page_index;
    private String searchtext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate so the keyboard is already shown when
        // the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongdaozhongrensearch);
        ButterKnife.bind(this);
        edit_search.addTextChangedListener(this);

        business = new JianghuBusiness();
        // Both adapters start with null data; until results arrive the list shows llTempview as
        // its empty view.
        tongdaoAdapter = new TongdaozhongrenAdapter(this, null, false);
        tongdaoAdapter.setListener(this);
        quanziListAdapter = new QuanziListAdapter(this, null);
        mListview.setOnItemClickListener(this);
        mListview.setEmptyView(llTempview);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

    }

    @OnClick({R.id.iv_search, R.id.imageButtonBack})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.iv_search:
                MobclickAgent.onEvent(this, "jianghuquan_search_click");
                // The trimmed term is kept in a field because later refresh and load-more calls
                // reuse it without rereading the edit text.
                searchtext = edit_search.getText().toString().trim();
                if (!TextUtils.isEmpty(searchtext)) {
                    // Turns load-more back on in case an earlier user search ended with "all
                    // loaded" and disabled it.
                    refreshLayout.setLoadEnable(true);
                    if (rbtnGroup.isChecked()) {
                        mListview.setAdapter(quanziListAdapter);
                        getData(true, false);
                    } else if (rbtnTongdao.isChecked()) {
                        mListview.setAdapter(tongdaoAdapter);
                        initData(true, false);
                    }
                    SoftInputUtils.closeSoftInput(this);
                } else {
                    Toast.makeText(this, "请输入搜索条件", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * 搜索圈子
     */
    private void getData(boolean isFirst,final boolean isLoadMore) {

        // The full loading view appears only for a first search; refresh and load-more rely on the
        // refresh layout's own indicators.
        if (isFirst) mLoadingView.showWidthNoBackground();
        business.searchQuanzi(isLoadMore,searchtext,new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {

                hideLoadingView();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                List<Quanzi> quanziList = (List<Quanzi>) data;
                // The returned list replaces the adapter data whatever isLoadMore is; a null or
                // empty list also shows a toast.
                quanziListAdapter.setData(quanziList);

                if (quanziList == null || quanziList.size() == 0) {
                    ToastHelper.shortshow("没找到此名称的盟会");
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg, long nErrorCode) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                hideLoadingView();
                Toast.makeText(TongDaoOrGroupSearchActivity.this, strMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initData(boolean isFirst,final boolean isLoadMore) {

        if (isFirst) mLoadingView.showWidthNoBackground();
        // A new search or a refresh restarts at page 1. For example, a first search asks for page
        // 1 and success moves page_index to 2, so the next load-more asks for page 2.
        if (!isLoadMore) page_index = 1;
        business.getSearchTongdaozhongren(page_index ,searchtext, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {

                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                hideLoadingView();

                List datas = (List) data;

                if (!isLoadMore) {
                    tongdaoAdapter.setData(datas);
                    if (datas == null || datas.size() == 0)
                        ToastHelper.shortshow("没找到此名称的盟友");
                    page_index ++;
                } else {


                    // On load-more, an empty page shows a toast and turns off further loading
                    // without moving page_index; a non-empty page is appended to the existing rows
                    // and moves to the next page.
                    if (datas.size() == 0) {
                        Toast.makeText(TongDaoOrGroupSearchActivity.this, "全部加载完成！", Toast.LENGTH_LONG).show();
                        refreshLayout.setLoadEnable(false);

                    } else {
                        tongdaoAdapter.getData().addAll(datas);
                        page_index ++;
                    }
                }
                // Notifies the adapter on both paths, because the appended rows are added straight
                // into the list that getData returns.
                tongdaoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t, String strMsg, long nErrorCode) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                hideLoadingView();
                Toast.makeText(TongDaoOrGroupSearchActivity.this, strMsg, Toast.LENGTH_LONG).show();
            }
        });

    }

    private void hideLoadingView() {
        // Any exception from hiding is printed and ignored, so a callback arriving late cannot
        // crash here.
        try {
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    public static void startInstance(Context context) {
        Intent intent = new Intent(context, TongDaoOrGroupSearchActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void onRefresh() {
        // Turns load-more back on because a refresh starts the results over.
        refreshLayout.setLoadEnable(true);
        if (rbtnGroup.isChecked()) {
            getData(false,false);
        } else if (rbtnTongdao.isChecked()) {
            initData(false,false);
        }
    }

    @Override
    public void onLoad() {
        // Unlike onRefresh, this does not turn loading back on; only a search or a refresh does
        // that.
        if (rbtnGroup.isChecked()) {
            getData(false,true);
        } else if (rbtnTongdao.isChecked()) {
            initData(false,true);
        }
    }

    @Override
    public void onContentClick(int position) {
        // The adapter reports a row position, which is mapped to that user's uid for the detail
        // page.
        HisDetailActivity.startInstance(TongDaoOrGroupSearchActivity.this, tongdaoAdapter.getItem(position).getUid());
    }

    @Override
    public void onTitleChangeClick(int state) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // This local variable hides the field, so the stored term from the last search stays
        // unchanged; only an empty trimmed text clears the two adapters.
        String searchtext = edit_search.getText().toString().trim();
        if(TextUtils.isEmpty(searchtext)){
            //清空数据
            tongdaoAdapter.setData(null);
            quanziListAdapter.setData(null);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows from the group adapter are handled here; user rows open their pages through
        // onContentClick. The group id is turned into a string for the target screen.
        Quanzi item = parent.getAdapter() == quanziListAdapter ? quanziListAdapter.getItem(position) : null;
        if (item != null) {
            QuanziHomeActivity.startInstance(this, item.getGroup_id()+"");
        }
    }
}
