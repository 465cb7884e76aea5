/*
 * Shows the signed-in user's community comments in a pull-to-refresh list, opens a comment or its
 * author's profile on tap, and clears all comments after a confirmation dialog. onCreate checks
 * the cached user, wires the views, creates the adapter over mComments and starts the first load
 * with initData(true). A load result replaces mComments and feeds the adapter, and item and avatar
 * clicks index into that same list. On failure the screen shows a tap-to-retry panel, toasts the
 * server message, or logs out when the login has expired, with isFirst choosing between panel and
 * toast.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.CommunityComment;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.activity.TieziCommentMoreActivity;
import com.privebex.huajianghu.ui.my.adapter.MyCommunityCommentAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;

public class CommunityCommentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyCommunityCommentAdapter.AvaterClick, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page title passed in by startInstance under the "title" extra and read once in initviews.
     */
    private String title;

    @Bind(R.id.lv_mycomments)
    ListView mListview;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.loadingview)
    CustomLoadingView loadingView;
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;

    /**
     * Text views inside the failure panel; doNoNetwork and doLoadfailed rewrite both before
     * showing it.
     */
    private TextView tip1, tip2;
    private MyCommunityCommentAdapter mAdapter;
    /**
     * Backing list shared with the adapter; a load replaces it, while doDelete's success path
     * clears it in place.
     */
    private ArrayList<CommunityComment> mComments;
    private MyBusiness business;
    private XLUser mUser;

    /*下拉刷新控件*/
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    /**
     * Confirmation dialog, rebuilt on each tap of the clear menu; the field lets its button
     * listeners dismiss or cancel it.
     */
    private Dialog dlgdel;

    public static void startInstance(Activity context, String title) {
        Intent intent = new Intent(context, CommunityCommentActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_comment);
        ButterKnife.bind(this);
        // An empty guid means there is no usable login, so the screen is closed with a toast.
        mUser = SpCache.getUserInfo();
        if (TextUtils.isEmpty(mUser.getGuid())) {
            Toast.makeText(this, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
            finish();
        }
        initviews();
        business = new MyBusiness();
        mComments = new ArrayList<>();
        // The activity itself is passed as the avatar-click callback, so OnAvaterClick receives
        // those taps.
        mAdapter = new MyCommunityCommentAdapter(this, mComments, this);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(this);
        initData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * isFirst is true for the initial load and for taps on the failure panel, and false for
     * pull-to-refresh. Only first loads show the full-screen no-network or no-content panel, while
     * refreshes get a toast or nothing. Example: a refresh that ends in DATA_ERROR just stops the
     * spinner and keeps the current list.
     */
    private void initData(final boolean isFirst) {
        // Any earlier failure panel is hidden before retrying, so it doesn't cover a successful
        // result.
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(this)) {  // 没有网络连接
            if (isFirst) {
                doNoNetwork();
            }else {
                Toast.makeText(this,"网络连接失败！",Toast.LENGTH_SHORT).show();
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // The spinner is switched on through post, so the call runs later on the UI thread instead
        // of inline during this method.
        refreshLayout.post(new Runnable() {
            @Override public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        business.getMyCommunityCommentList(new ResponseHandler() {
            @Override public void onSuccess(Object result) {
                super.onSuccess(result);
                refreshLayout.setRefreshing(false);
                // A non-empty server list replaces the field, and the adapter also receives it.
                // Positions in onItemClick and OnAvaterClick index into this same list.
                ArrayList<CommunityComment> list = (ArrayList<CommunityComment>) result;
                // A null or empty result leaves the field, the adapter and the hidden menu as they
                // were. The menu is therefore visible only when there is something to clear.
                if (list != null && list.size() != 0) {
                    mComments = list;
                    mAdapter.setData(mComments);
                    textViewMenu.setVisibility(View.VISIBLE);
                }

            }

            @Override public void onFailure(Throwable error, String content, long result_code) {
                super.onFailure(error, content, result_code);
                refreshLayout.setRefreshing(false);
                // DATA_ERROR on a first load leaves no list to show, hence the retry panel;
                // LOAD_COMMPLETE and unknown codes show the server text as a toast.
                if (result_code == ErrorCode.DATA_ERROR) {
                    if (isFirst) {
                        doLoadfailed();
                    }
                } else if (result_code == ErrorCode.LOAD_COMMPLETE) {
                    ToastHelper.shortshow(content);
                } else if (result_code == ErrorCode.LOGIN_OUTDATE) {  // 退出登录
                    doLogout();
                } else {  // 其他错误
                    ToastHelper.shortshow(content);
                }
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound refreshLayout, textViewMenu and
     * loadnotsuccess; the menu is labelled as the clear action and the whole failure panel acts as
     * a retry button.
     */
    private void initviews() {
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setColorSchemeResources(R.color.main);

        ImageButton backBtn = (ImageButton) this.findViewById(R.id.imageButtonBack);
        TextView titleTxt = (TextView) this.findViewById(R.id.textViewTitle);
        textViewMenu.setText("清空");
        textViewMenu.setOnClickListener(this);
        tip1 = (TextView) this.findViewById(R.id.tips_1);
        tip2 = (TextView) this.findViewById(R.id.tips_2);
        loadnotsuccess.setOnClickListener(this);

        title = getIntent().getStringExtra("title");

        titleTxt.setText(title);
        backBtn.setOnClickListener(this);
    }

    /**
     * Both the refresh and the load-more indicators are stopped, so no spinner stays over the
     * panel.
     */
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
    public void onClick(View v) {
        // The failure panel leads to a first-style load, so a retry that fails again can show the
        // panel again.
        switch (v.getId()) {
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.loadnotsuccess:
                initData(true);
                break;
            case R.id.textViewMenu:
                clickDetele();
                break;
        }
    }

    /**
     * The dialog can be dismissed with back or an outside touch; only the OK button leads to
     * doDelete, and it dismisses the dialog first.
     */
    private void clickDetele() {
        dlgdel = new Dialog(this, R.style.dialog_no_title);
        dlgdel.setCancelable(true);
        dlgdel.setCanceledOnTouchOutside(true);
        dlgdel.show();
        Window w = dlgdel.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        w.setContentView(R.layout.show_tip_delete_dialog_cache);
        Button btnsure = (Button) w.findViewById(R.id.btn_ok);
        btnsure.setText("确定");
        TextView textview_tip = (TextView) w.findViewById(R.id.tv_tips);
        textview_tip.setText("是否清空所有内容？");

        btnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgdel.dismiss();
                doDelete();
            }
        });

        Button btncancel = (Button) w.findViewById(R.id.btn_cancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgdel.cancel();
            }
        });
    }

    /**
     * Asks the server to clear the list with the fixed argument "2" while the loading view is
     * shown without a background.
     */
    private void doDelete() {
        loadingView.showWidthNoBackground();
        business.delContentOrTop("2", new ResponseHandler() {
            @Override public void onSuccess(Object result) {
                loadingView.hide();
                // The list is cleared in place, so the adapter and the click handlers still share
                // the same, now empty, object; the menu is hidden because nothing is left to
                // clear.
                mComments.clear();
                mAdapter.setData(mComments);
                textViewMenu.setVisibility(View.GONE);
                Toast.makeText(CommunityCommentActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable error, String content, long result_code) {
                loadingView.hide();
                Toast.makeText(CommunityCommentActivity.this, content, Toast.LENGTH_LONG).show();
                if (result_code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Opens the login screen, drops the cached user from SpCache and closes this screen.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at the clicked position is taken as an int index into mComments. A
        // negative value, or any exception from the lookup or the cast, ends the click with
        // nothing opened.
        int index = 0;
        try {
            index = (int) parent.getAdapter().getItem(position);
            if (index < 0) return;
        } catch (Exception e) {
            return;
        }
        // Reply type 6 opens the post's reply thread by community id and reply id; every other
        // type opens the comment detail screen with the whole comment object.
        if (mComments.get(index).getReply_type() == 6) {
            TieziCommentMoreActivity.startInstance(this, mComments.get(index).getParameter().getCommunity_id(),
                    mComments.get(index).getParameter().getReply_id(), true, null);
        } else {
            CommentDetailActivity.startInstance(this, mComments.get(index).getCategory_id(), mComments.get(index).getRecord_id(),
                    mComments.get(index).getComment_id(), true, mComments.get(index).getReply_type(), mComments.get(index));
        }
    }

    @Override
    public void OnAvaterClick(int position) {
        // position is used directly as an index into mComments, so it must match the adapter's
        // rows.
        HisDetailActivity.startInstance(this, mComments.get(position).getFrom_uid());
    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled before the reload, and initData(false) keeps any failure to a
        // toast.
        refreshLayout.setLoadEnable(true);
        initData(false);
    }
}
