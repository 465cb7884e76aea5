/*
 * Lists the items of one category from the course home page. startInstance passes a type and a
 * title, and onCreate reads both and calls initData. initData sets up the list and shows the
 * title. When a network is available, it also requests the items of that type. The result goes to
 * the adapter together with the title, and a failure hides the loading view and shows the message
 * as a toast.
 */
package com.privebex.huajianghu.ui.jiaocheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.EduBusiness;
import com.privebex.huajianghu.model.EduHomeMoreBean;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.jiaocheng.adapter.JiaoChengMoreAdapter;
import com.privebex.huajianghu.ui.jiaocheng.utils.SpacesItemDecoration;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;
import com.privebex.huajianghu.utils.library.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class JiaoChengMoreActivity extends BaseActivity {
    private ToolBarView toolBarView;
    private View viewStatusBar;
    private RecyclerView recyclerView;
    private JiaoChengMoreAdapter adapter;
    private String mType;//类型 type
    private String mTitle;//title
    private List<EduHomeMoreBean> modelList;

    //loadingview
    private CustomLoadingView mLoadingView;
    private EduBusiness business;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiao_cheng_more);
        toolBarView = (ToolBarView) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        viewStatusBar = findViewById(R.id.viewStatusBar);
        mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);

        business = new EduBusiness();
        StatusBarUtil.setStatusBarTans(this, false);

        ViewGroup.LayoutParams lp = viewStatusBar.getLayoutParams();
        // The status bar placeholder is sized to the status bar height.
        lp.height = StatusBarUtil.getStatusBarHeight(this);

        // startInstance sets both extras. They are read before initData, which needs them for the
        // title and for the request.
        mType = getIntent().getStringExtra("type");
        mTitle = getIntent().getStringExtra("title");
        LogUtil.d("更多页面类型" + mType);
        LogUtil.d("更多页面类型标题" + mTitle);

         initData();

    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JiaoChengMoreAdapter(this);
        recyclerView.setAdapter(adapter);
        // initData runs once for each onCreate, so the SpacesItemDecoration is added only once.
        recyclerView.addItemDecoration(new SpacesItemDecoration(15));

        // The title is set before the connection check, so it shows even when offline.
        toolBarView.tvTitle.setText(mTitle);

        // When offline, the method returns without a request and without showing the loading view,
        // which leaves the list empty.
        if (!NetUtils.isConnected(this)) {
            return;
        }
        mLoadingView.show();
        business.getEduHomeMore(mType, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // The data is cast to a list of EduHomeMoreBean and passed to the adapter with the
                // title.
                modelList = (ArrayList<EduHomeMoreBean>)data;
                adapter.setData(modelList, mTitle);
                hideLoading();
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                super.onFailure(error, msg, code);
                hideLoading();
                ToastHelper.longshow(msg);
            }
        });
    }

    private void hideLoading() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
    }

    public static void startInstance(Context context, String type, String title) {
        Intent intent = new Intent(context, JiaoChengMoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
