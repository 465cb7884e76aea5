/*
 * Lists the medals of one medal type and opens the detail screen for the first medal when has is
 * 1. onCreate reads type, name and has from the Intent, attaches an adapter over an empty list,
 * and calls getData, which checks connectivity before asking MyBusiness for the list. On success
 * the response's rank and date are kept for the detail screen, and the first medal is flagged when
 * has is 1. On failure a toast shows the message and the first load also shows an error panel; an
 * expired login sends the user to sign in. Tapping the error panel reloads.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Medal;
import com.privebex.huajianghu.net.response.MedalListResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.adapter.MedalListAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

public class MedalListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    @Bind(R.id.lv_medallist)
    ListView lv_medallist;
    private MyBusiness business;
    private List<Medal> mList;
    private MedalListAdapter mAdapter;
    private String medal_type;
    private String medal_name;
    @Bind(R.id.imageButtonBack)
    ImageButton btn_back;
    @Bind(R.id.textViewTitle)
    TextView tv_toptittle;

    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    private TextView tip1;
    private TextView tip2;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    /**
     * When 1, the first medal of a loaded list is flagged and becomes the only item that opens
     * details.
     */
    private int has;
    /**
     * Taken from the last successful response and handed to the detail screen on tap.
     */
    private int rank;
    private String datatime;


    public static void startInstance(Context context, String medalType, String medalName, int has) {
        Intent intent = new Intent(context, MedalListActivity.class);
        intent.putExtra("medal_type", medalType);
        intent.putExtra("medal_name", medalName);
        intent.putExtra("has",has);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medallist);
        ButterKnife.bind(this);
        // The tip views are looked up by hand rather than bound. They are written only by the
        // no-network and load-failed panels.
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        medal_type = getIntent().getStringExtra("medal_type");
        medal_name = getIntent().getStringExtra("medal_name");
        has = getIntent().getIntExtra("has",0);

        tv_toptittle.setText(medal_name);


        business = new MyBusiness();
        mList = new ArrayList<>();
        mAdapter = new MedalListAdapter(MedalListActivity.this, mList);
        lv_medallist.setAdapter(mAdapter);
        lv_medallist.setOnItemClickListener(this);

        getData(true, false);
    }

    private void getData(final boolean isFirst, final boolean isRefresh) {

        // Hides any earlier error panel so a retry starts clean. Without a connection the
        // no-network panel is shown instead and no request is sent.
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(MedalListActivity.this)) {
            doNoNetwork();
            return;
        }

        // Only the first load shows the spinner.
        if (isFirst) {
            loadingView.show();
        }
        business.getMedalList(medal_type, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                loadingView.hide();
                MedalListResponse.MedalListData data = (MedalListResponse.MedalListData) result;
                rank = data.getRank();
                datatime = data.getGet_date();
                // mList is replaced rather than filled in place. The adapter gets the same list
                // through setData, so onItemClick positions match what is shown.
                mList = data.getList();
                // For example, has 0 or an empty list leaves every item unflagged, so no tap opens
                // details.
                if(mList != null && mList.size()!=0 && has == 1){
                    mList.get(0).setFirst(true);
                }
                mAdapter.setData(mList);
            }

            @Override
            public void onFailure(Throwable e, String message, long code) {
                loadingView.hide();
                // Only a first load shows the failure panel; the toast with the server message
                // appears on every failure.
                if (isFirst) {
                    doLoadfailed();
                }
                Toast.makeText(MedalListActivity.this, message, Toast.LENGTH_LONG).show();
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }


    /**
     * Starts login, clears the cached user, then finishes this screen so back does not return to
     * it.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        this.finish();
    }

    @OnClick({R.id.imageButtonBack, R.id.loadnotsuccess})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.loadnotsuccess:
                getData(true, false);
                break;
        }
    }

    /**
     * Hides a still-visible spinner, then shows the shared error panel with the no-network image
     * and tips. doLoadfailed differs only in image and text.
     */
    private void doNoNetwork() {
        if (null != loadingView && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if (null != loadingView && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Only the flagged item opens details, with the current user's nickname, isMe true, and the
     * rank and date from the last response; other taps do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 点击的为第一个
        if(mList.get(position).isFirst() && has == 1){
            MedalDetailActivity.startInstance(MedalListActivity.this,mList.get(position), SpCache.getUserInfo().getNickname(),true,rank,datatime);
        }
    }
}
