/*
 * Lists the user's Zan entries, fetched from MyBusiness.getZan, with pull-to-refresh, an offline
 * or failed placeholder that retries when tapped, and a clear-all action behind a confirmation
 * dialog. The mZan field holds the last list received and is null until the first success. The
 * adapter rows, the clear action and both tap handlers all work through this one list. A
 * successful load shows the clear menu when the list has entries, and a successful clear empties
 * the list and hides the menu again. If any request reports an expired login, the activity logs
 * out, opens the login screen and finishes.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.privebex.huajianghu.model.Zan;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.activity.TieziDetailActivity;
import com.privebex.huajianghu.ui.my.adapter.MyZanAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.List;

public class MyZanActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener, MyZanAdapter.GoToHisDetail {
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    @Bind(R.id.textViewTitle)
    TextView textViewTitleMessage;
    @Bind(R.id.lv_mymessage)
    ListView listView;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    /**
     * These are not bound by ButterKnife and are looked up by hand in onCreate.
     */
    private TextView tip1, tip2;
    private MyZanAdapter adapter;
    /**
     * This is still null when the adapter is built, so the adapter starts out empty.
     */
    private List<Zan> mZan;

    private String title;
    private MyBusiness business;
    private Dialog dlgdel;

    /**
     * The title extra is shown as the screen header.
     */
    public static void startInstance(Context context, String title) {
        Intent intent = new Intent(context, MyZanActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myzan);
        ButterKnife.bind(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        textViewMenu.setText("清空");
        textViewMenu.setOnClickListener(this);
        business = new MyBusiness();
        title = getIntent().getStringExtra("title");
        textViewTitleMessage.setText(title);
        listView.setOnItemClickListener(this);
        adapter = new MyZanAdapter(this, mZan, this);
        listView.setAdapter(adapter);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        getData(true);
    }

    /**
     * isFirst decides how failures are shown. A first load uses the full-screen placeholder, while
     * a refresh gets a toast and just stops the spinner. With no connection, no request is sent at
     * all.
     */
    private void getData(final boolean isFirst) {
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(this)) {
            if (isFirst) {
                doNoNetwork();
            } else {
                Toast.makeText(this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        if (isFirst) {
            // The spinner is started by a posted call so that it shows up even while the layout is
            // still being set up.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        business.getZan(new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                refreshLayout.setRefreshing(false);

                // The whole list is replaced on each success.
                mZan = (List<Zan>) result;
                adapter.setData(mZan);
                // The clear menu is only made visible here. An empty or null result leaves its
                // visibility as it was.
                if(mZan!=null && mZan.size()!=0){
                    textViewMenu.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable e, String error, long code) {
                refreshLayout.setRefreshing(false);
                // Only a first load switches to the failure placeholder, but every failure still
                // shows the error as a toast.
                if (isFirst) {
                    doLoadfailed();
                }
                Toast.makeText(MyZanActivity.this, error, Toast.LENGTH_LONG).show();
                if(code == ErrorCode.LOGIN_OUTDATE){
                    doLogout();
                }
            }
        });
    }

    @OnClick({R.id.imageButtonBack, R.id.textViewMenu, R.id.loadnotsuccess})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.textViewMenu:
                clickDetele();
                break;
            case R.id.loadnotsuccess:
                // Tapping the placeholder retries with the first-load behaviour.
                getData(true);
                break;
        }
    }
    /**
     * Builds the confirmation dialog. OK dismisses it and then deletes everything, while Cancel or
     * a touch outside only closes it.
     */
    private void clickDetele() {
        dlgdel = new Dialog(this, R.style.dialog_no_title);
        dlgdel.setCancelable(true);
        dlgdel.setCanceledOnTouchOutside(true);
        dlgdel.show();
        Window window = dlgdel.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.show_tip_delete_dialog_cache);
        Button btnOk = (Button) window.findViewById(R.id.btn_ok);
        btnOk.setText("确定");
        TextView tvTips = (TextView) window.findViewById(R.id.tv_tips);
        tvTips.setText("是否清空所有内容？");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgdel.dismiss();
                doDelete();
            }
        });
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgdel.cancel();
            }
        });
    }
    /**
     * Shows the loading view without a background while the clear request runs.
     */
    private void doDelete() {
        loadingView.showWidthNoBackground();
        business.delContentOrTop("1", new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                loadingView.hide();
                // The list is cleared in place, so the adapter is handed the same now-empty list.
                // If nothing was ever loaded, the adapter is handed null.
                if (mZan != null) {
                    mZan.clear();
                }
                adapter.setData(mZan);
                textViewMenu.setVisibility(View.GONE);
                Toast.makeText(MyZanActivity.this,"清除成功",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Throwable e, String error, long code) {
                loadingView.hide();
                Toast.makeText(MyZanActivity.this, error, Toast.LENGTH_LONG).show();
                if(code == ErrorCode.LOGIN_OUTDATE){
                    doLogout();
                }
            }
        });
    }
    /**
     * Finishing keeps the Back key from returning to this screen once the cached user has been
     * cleared.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        SpCache.clearUser();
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
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry is marked as no longer new, and the list is redrawn before the post detail
        // opens.
        mZan.get(position).setIs_new(0);
        adapter.notifyDataSetChanged();
        TieziDetailActivity.startInstance(MyZanActivity.this, adapter.getItem(position).getCommunity_id());
    }

    /**
     * The adapter calls this with a row position. The entry is marked as no longer new, and then
     * that row's sender detail opens.
     */
    @Override
    public void onGoToHis(int pos) {
        mZan.get(pos).setIs_new(0);
        adapter.notifyDataSetChanged();
        HisDetailActivity.startInstance(MyZanActivity.this, mZan.get(pos).getFrom_uid());
    }
}
