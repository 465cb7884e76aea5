/*
 * Screen listing received likes, with pull-to-refresh and load-more. onCreate binds the views,
 * sets the activity as refresh, load and item-click listener, and calls getData. Refresh,
 * load-more and a tap on the error view all go through getData. When there is no data connection,
 * getData shows the error view; otherwise it hands the adapter a freshly built list of ten Zan
 * entries and stops both indicators.
 */
package com.privebex.huajianghu.newworkspace.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.newworkspace.business.MyBusiness;
import com.privebex.huajianghu.model.Zan;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.ui.my.adapter.MyZanAdapter;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class MyZanActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {

    @Bind(R.id.textViewTitle)
    TextView textViewTitleMessage;
    @Bind(R.id.lv_mymessage)
    ListView listView;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    /**
     * Error view: getData hides it at the start of every call, doNoNetwork and doLoadfailed show
     * it, and tapping it reloads through onClick.
     */
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;

    private MyZanAdapter adapter;
    private List<Zan> mZan;
    private MyBusiness business;
    /**
     * Not bound by the binder; looked up in onCreate and written by doNoNetwork and doLoadfailed.
     */
    private TextView tip1,tip2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myzan);
        ButterKnife.bind(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        business = new MyBusiness();

        textViewTitleMessage.setText("收到的赞");

        listView.setOnItemClickListener(this);
        // mZan is still null at this point; the adapter receives its list only inside getData.
        adapter = new MyZanAdapter(this, mZan);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // These lookups must stay before the getData call below, because with no connection
        // doNoNetwork writes to both views at once.
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);

        getData(true, false);
    }

    private void getData(boolean isFirst, boolean isLoadMore) {
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetworkUtils.dataConnected(this)) {
            doNoNetwork();
        } else {
            // A new list is built on every call, so refresh and load-more both replace the
            // adapter's data with the same ten entries instead of appending.
            mZan = new ArrayList<Zan>();
            for (int i = 0; i < 10; i++) {
                Zan zan = new Zan();
                zan.setNicheng("李星云");
                zan.setShijian("3小时前");
                zan.setTouxiang("");
                zan.setTupian("");
                mZan.add(zan);
            }

            adapter.setData(mZan);
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
    }

    @OnClick({R.id.loadnotsuccess, R.id.imageButtonBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loadnotsuccess:
                getData(true, false);
                break;
            case R.id.imageButtonBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Opens the login screen with the slide animation, clears the stored user and finishes this
     * activity so Back does not return to it.
     */
    private void doLogout() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        UserHelper.clear(this);
        finish();
    }


    private void doNoNetwork() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as doNoNetwork but with the no-content image and text.
     */
    private void doLoadfailed() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more before reloading, in case the refresh layout had turned it off.
        refreshLayout.setLoadEnable(true);
        getData(true, false);
    }

    @Override
    public void onLoad() {
        getData(false, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
