/*
 * Shows the detail of one course chapter in a list. startInstance passes the course id as an
 * extra, and onCreate wires the views and calls intiData. intiData checks the connection, shows
 * the loading view and requests the detail. On success the adapter gets the data and the toolbar
 * shows the chapter name. On failure a no-network or load-failed panel appears, and a tap on that
 * panel calls intiData again.
 */
package com.privebex.huajianghu.ui.jiaocheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.EduBusiness;
import com.privebex.huajianghu.model.EduBuDetailBean;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.jiaocheng.adapter.JiaoChengBuAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;

public class JiaoChengBuActivity extends BaseActivity implements View.OnClickListener{
    private ToolBarView toolbar;
    private CheckBox dianzan;
    private CheckBox zhankai;
    private TextView dagang;
    private View viewStatusBar;
    private RecyclerView recyclerView;
    private JiaoChengBuAdapter adapter;
    private String courseId;
    private String title;
    private EduBusiness business;
    private EduBuDetailBean mModel;//章节详情

    //loading图
    private CustomLoadingView mLoadingView;
    /**
     * This panel appears when loading fails. Its image and two tip texts switch between the
     * no-network and no-content states, and a tap on it retries.
     */
    private LinearLayout loadnotsuccess;
    private ImageView static_loading;
    private TextView tip1;
    private TextView tip2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiao_cheng_bu);

        viewStatusBar = findViewById(R.id.viewStatusBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toolbar = (ToolBarView) findViewById(R.id.toolbar);
        //loading图
        mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
        loadnotsuccess = (LinearLayout) findViewById(R.id.tip_refreshview);
        static_loading = (ImageView) findViewById(R.id.static_loading);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        // The failure panel is the only view registered with this listener, and onClick maps a tap
        // on it to a reload.
        loadnotsuccess.setOnClickListener(this);

        StatusBarUtil.setStatusBarTans(this, false);

        // The status bar placeholder is sized to the status bar height.
        ViewGroup.LayoutParams lp = viewStatusBar.getLayoutParams();
        lp.height = StatusBarUtil.getStatusBarHeight(this);
        adapter = new JiaoChengBuAdapter(this);

        // courseId comes from the extra set in startInstance and is passed unchanged to the
        // request and to the adapter.
        courseId = getIntent().getStringExtra("courseId");
        business = new EduBusiness();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        intiData();

    }
    private void intiData() {

        // When offline, no request is made: the no-network panel is shown and the method returns,
        // waiting for a tap to retry.
        if(!NetUtils.isConnected(this)){
            doNoNetwork();
            return;
        }
        // Hides any earlier failure panel before a retry, so it does not cover the loading view.
        loadnotsuccess.setVisibility(View.GONE);
        mLoadingView.show();
        business.getEduBuDetail(courseId, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // The handler returns an untyped object, which is cast to EduBuDetailBean. The
                // title is read from its chapter content, so that part must be present in the
                // response.
                mModel = (EduBuDetailBean) data;
                adapter.setData(mModel, courseId);
                toolbar.tvTitle.setText(mModel.getChapter_content().getName());
                hideLoading();

            }


            @Override
            public void onFailure(Throwable error, String msg, long code) {
                super.onFailure(error, msg, code);
                // An ErrorCode.NO_CONNECT failure gets the same panel as the offline check, and
                // every other code gets the no-content panel. In both cases the message is also
                // shown as a toast.
                if (code==ErrorCode.NO_CONNECT){
                    doNoNetwork();
                }else {
                    doLoadfailed();
                }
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

    /**
     * Callers start the screen here, and the id given becomes courseId in onCreate.
     */
    public static void startInstance(Context context, String id) {
        Intent intent = new Intent(context, JiaoChengBuActivity.class);
        intent.putExtra("courseId", id);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void doNoNetwork() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
       //服务器 错误
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tip_refreshview:
                intiData();
                break;
            default:
                break;
        }
    }
}
