/*
 * Mall screen that loads a list of items and opens a tapped item's link in the in-app browser.
 * onCreate finds the views, routes back-button and retry-panel clicks to onClick, and starts the
 * first load. getZhoubianlist hides the retry panel, returns early while isStartGetData is set or
 * when offline, then requests the list from MyBusiness.ShangCheng. A non-null reply gets a fresh
 * ShangChengAdapter; a null reply or a failure shows the no-content panel, which can be tapped to
 * try again.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.Zhoubian;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.discover.adapter.ShangChengAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.ArrayList;

/**
 * Item taps come through onItemClick, while the back button and the retry panel share the single
 * onClick.
 */
public class ShangChengActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * 商城周边界面
     */
    private TextView btn_back, tv_toptittle;
    private TextView tip1, tip2;

    private ListView mZblv;
    private ShangChengAdapter adapter;
    /** 网络数据接口 ------商城周边 */
    private MyBusiness business;
    /**
     * Replaced wholesale on each load and read by position in onItemClick.
     */
    private ArrayList<Zhoubian> mZhoubians;

    private View loadnotsuccess;
    private ImageView static_loading;

    private CustomLoadingView mLoadingView;

    /**
     * When true, getZhoubianlist does nothing beyond hiding the retry panel; the success callback
     * sets it back to false.
     */
    private boolean isStartGetData;

    public static void startInstance(Activity from) {
        Intent intent = new Intent(from, ShangChengActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangcheng);

        business = new MyBusiness();
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_toptittle = (TextView) findViewById(R.id.tv_toptittle);
        tv_toptittle.setText("商城");

        mZblv = (ListView) findViewById(R.id.zhoubianlist);
        mZblv.setOnItemClickListener(this);

        mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
        loadnotsuccess = findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        static_loading = (ImageView) findViewById(R.id.static_loading);
        loadnotsuccess.setOnClickListener(this);

        // 获取列表
        getZhoubianlist();
    }

    private void getZhoubianlist() {
        // Hidden before any check, so it stays hidden even on the early return just below.
        loadnotsuccess.setVisibility(View.GONE);

        if (isStartGetData) {
            return;
        }

        if (NetUtils.isConnected(this)) {
            mLoadingView.show();
        } else {
            doNoNetwork();
            return;
        }

        // Reset to an empty list before the request; the reply then replaces it with whatever the
        // server returned, which may be null.
        mZhoubians = new ArrayList<Zhoubian>();
        business.ShangCheng(new ResponseHandler() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object data) {

                mZhoubians = (ArrayList<Zhoubian>) data;
                isStartGetData = false;
                if (mLoadingView != null && mLoadingView.isShowing()) {
                    mLoadingView.hide();
                }
                // A null list counts as a failed load and leaves the previous adapter, if any, in
                // place.
                if (mZhoubians == null) {
                    doLoadfailed();
                    return;
                }
                // A new adapter is built on every success instead of updating the old one.
                adapter = new ShangChengAdapter(ShangChengActivity.this, mZhoubians);
                mZblv.setAdapter(adapter);
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                // Failure shows the no-content panel and the server message as a long toast.
                doLoadfailed();
                Toast.makeText(ShangChengActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * 无网络的情况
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
     * 加载失败的情况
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight into mZhoubians because the adapter was built from that same
        // list; an empty or null link does nothing.
        String url = mZhoubians.get(position).getLinkurl();
        if(!TextUtils.isEmpty(url)){
            WebviewBrowserActivity.startInstance(this, url, "若森商城");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            onBackPressed();
            break;
        // Tapping the retry panel runs the full load again.
        case R.id.loadnotsuccess:
            getZhoubianlist();
            break;
        default:
            break;
        }
    }
}
