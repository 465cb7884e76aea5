/*
 * Lists the quanzi entries of the user whose id arrives as the "userId" extra set by
 * startInstance. onCreate binds the views, creates the adapter, registers this activity as the
 * adapter's item callback and then calls initData, which asks JianghuBusiness for that user's
 * list. A successful response is handed to the adapter. A failure shows the error text and, on an
 * expired login, opens the login screen. Tapping a row opens QuanziHomeActivity for that row's
 * group id.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.net.response.QuanziMyListResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHomeActivity;
import com.privebex.huajianghu.ui.my.adapter.MyQuanziListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

public class HisQuanZiActivity extends BaseActivity implements MyQuanziListAdapter.CallBack {

    private String userId;
    private JianghuBusiness business;
    private MyQuanziListAdapter adapter;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.toolbar)
    ToolBarView toolbar;

    public static void startInstance(Context context, String userId) {
        Intent intent = new Intent(context, HisQuanZiActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_quanzi);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("userId");
        business = new JianghuBusiness();
        adapter = new MyQuanziListAdapter(this);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        // initData runs last so that the adapter and business object already exist when its
        // callback fires.
        initData();
    }

    private void initData() {
        business.getMyQuanziList(userId, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                // The handler delivers an untyped Object. It is cast to QuanziMyListResponse.Data,
                // so a response of any other type fails here with a ClassCastException.
                QuanziMyListResponse.Data data = (QuanziMyListResponse.Data)response;
                adapter.setData(data);
            }

            @Override
            public void onFailure(Throwable error, String errMsg, long statusCode) {
                loadingView.hide();
                // The toast uses the application context, so it does not need this activity's
                // context.
                Toast.makeText(HuajianghuApplication.getContext(), errMsg, Toast.LENGTH_LONG).show();
                // Only ErrorCode.LOGIN_OUTDATE triggers logout. Other failures just show the
                // message and leave the screen as it is.
                if (statusCode == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Opens login and clears the cached user but, unlike the version in KeFuActivity, does not
     * finish this screen.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
    }

    @Override
    public void onItemClick(int position) {
        // The group id is turned into a string before it is passed on; for example, a group id of
        // 42 becomes "42".
        QuanziHomeActivity.startInstance(this, ""+adapter.getItem(position).getGroup_id());
    }
}
