/*
 * Lets the user search groups by name and open a result's home screen. Tapping the search icon
 * stores the trimmed text in the keyword field and starts a first-page search. Pull-to-refresh and
 * load-more reuse that stored keyword, not whatever is currently typed in the box. getData rejects
 * an empty keyword locally, otherwise calls JianghuBusiness.searchQuanzi and puts the returned
 * list in the adapter. Every outcome resets the loading view and both refresh-layout indicators.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.adapter.QuanziListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class QuanziSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.edit_search)
    EditText editText;

    @Bind(R.id.loadingview)
    CustomLoadingView loadingView;

    /**
     * Starts empty, so pulling to refresh before any search only shows the "enter a name" prompt.
     */
    private String keyword = "";
    private JianghuBusiness business;

    private QuanziListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_search);
        ButterKnife.bind(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        business = new JianghuBusiness();
        adapter = new QuanziListAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * isShowLoading is true only for an explicit search. Refresh and load-more already show the
     * refresh layout's own spinner.
     */
    private void getData(boolean isShowLoading, boolean isLoadMore, String keyword) {
        if (isShowLoading) {
            loadingView.show();
        }
        // The loading view may already be showing at this point, so every indicator is switched
        // off again before returning.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入圈子名称", Toast.LENGTH_LONG).show();

            loadingView.hide();
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            return;
        }
        business.searchQuanzi(isLoadMore, keyword, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                List<Quanzi> list = (List<Quanzi>) response;

                // The empty result is still passed to setData, so the previous results are
                // replaced rather than left on screen.
                if (list == null || list.size() == 0) {
                    ToastHelper.shortshow("没找到此名称的盟会");

                }

                adapter.setData(list);
            }

            @Override
            public void onFailure(Throwable error, String content, long errorCode) {
                loadingView.hide();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                // Error code 103 turns load-more off until the next search or onRefresh.
                if (errorCode == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(QuanziSearchActivity.this, content, Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick({R.id.imageButtonBack, R.id.iv_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.iv_search:
                // Trimmed so that input made only of spaces counts as empty in getData.
                keyword = editText.getText().toString().trim();
                // A new search starts with load-more enabled, since a previous search may have
                // turned it off at LOAD_COMMPLETE.
                refreshLayout.setLoadEnable(true);
                getData(true, false, keyword);

                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                break;
        }


    }

    @Override
    public void onRefresh() {
        refreshLayout.setLoadEnable(true);
        // Reloads the first page for the last submitted keyword.
        getData(false, false, keyword);
    }

    @Override
    public void onLoad() {
        getData(false, true, keyword);
    }

    public static void startInstance(Context context) {
        context.startActivity(new Intent(context, QuanziSearchActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The group is only opened when the adapter returns an item for the tapped position.
        Quanzi quanzi = adapter.getItem(position);
        if (quanzi != null) {
            QuanziHomeActivity.startInstance(this, quanzi.getGroup_id() + "");
        }
    }
}
