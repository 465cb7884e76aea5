/*
 * Loads a list of help entries through MyBusiness into a HelpAdapter and opens an entry's URL in a
 * web view when it is tapped. getData checks connectivity first, then either shows the no-network
 * state or requests the list; a failed request shows the load-failure state. Both states reuse one
 * tappable area, and a click on it calls getData again. The buttons lead to the customer-service
 * screen, to login when the user is not logged in, or to the feedback form.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.HelpAndBack;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.adapter.HelpAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.List;

/**
 * 帮助与反馈页
 */
public class BangZhuAndFanKuiActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @Bind(R.id.textViewTitle)
    TextView textView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;

    /**
     * Looked up with findViewById after bind; both sit in the shared failure area and get their
     * text from doNoNetwork or doLoadfailed.
     */
    private TextView tip1,tip2;

    private MyBusiness business;
    /**
     * Starts as null and is replaced by each successful response; onItemClick reads entries from
     * it by list position, so it must match what the adapter shows.
     */
    private List<HelpAndBack> mHelp;
    private HelpAdapter adapter;

    public static void startInstance(Context context){
        context.startActivity(new Intent(context,BangZhuAndFanKuiActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangzhuandfankui);
        ButterKnife.bind(this);

        business = new MyBusiness();
        textView.setText("帮助与反馈");
        // The adapter is created with the still-null list and receives entries later through
        // setData.
        adapter = new HelpAdapter(this, mHelp);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        // The loading view is shown here before the first getData, and both failure paths hide it
        // again.
        loadingView.show();
        getData();
    }

    //获取帮助与反馈
    private void getData() {
        loadnotsuccess.setVisibility(View.GONE);

        // Without a connection no request is sent, and the no-network state is shown straight
        // away.
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
        } else {
            business.getHelp(new ResponseHandler() {
                @Override
                public void onSuccess(Object object) {
                    loadingView.hide();
                    mHelp = (List<HelpAndBack>) object;
                    adapter.setData(mHelp);
                }

                @Override
                public void onFailure(Throwable throwable, String message, long code) {
                    loadingView.hide();
                    doLoadfailed();
                    Toast.makeText(BangZhuAndFanKuiActivity.this,message,Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @OnClick({R.id.imageButtonBack,R.id.buttonFind,R.id.buttonCreate,R.id.loadnotsuccess})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.loadnotsuccess:
                getData();
                break;

            case R.id.imageButtonBack:
                this.onBackPressed();
                break;

            case R.id.buttonFind:
                // Only a logged-in user reaches the customer-service screen; otherwise the login
                // screen opens.
                if (SpCache.isLogin()) {
                    KeFuActivity.startInstance(BangZhuAndFanKuiActivity.this);
                } else {
                    LoginActivity.startInstance(BangZhuAndFanKuiActivity.this);
                }

                break;

            case R.id.buttonCreate:
                FeedBackActivity.startInstance(BangZhuAndFanKuiActivity.this, "意见反馈");
                break;
        }
    }

    // 无网络状态
    private void doNoNetwork() {
        // The null and isShowing checks let this run whether or not a load was in progress.
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        // Only the image and the two texts differ between this and doLoadfailed; both end by
        // showing the same tappable area.
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");

        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    // 加载失败
    private void doLoadfailed() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");

        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entries with an empty or null URL do nothing on tap; any other entry opens its URL in
        // the in-app web view.
        if(!TextUtils.isEmpty(mHelp.get(position).getUrl()))
            WebviewBrowserActivity.startInstance(this,mHelp.get(position).getUrl());
    }
}
