/*
 * Shows a paged list of LookMePeople records fetched through MyBusiness.lookme, with
 * pull-to-refresh, load-more, a clear-all action and a share button. onCreate binds the views,
 * installs the listeners, and starts both the first page fetch and the share-data fetch. getData
 * handles first load, refresh, retry and paging, and its callbacks share the page counter and
 * lookmepeoples list with the rest of the class. On failure the screen switches to the failure
 * layout, the rv_no_power or rv_no_look panel, or the login screen when ErrorCode.LOGIN_OUTDATE
 * comes back.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.InviteData;
import com.privebex.huajianghu.model.LookMePeople;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.my.adapter.WhoLookMeAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

public class VisitorActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * One-based page number sent to lookme. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page;
    private MyBusiness business;


    @Bind(R.id.lv_lookme)
    ListView listView;

    private TextView tip1;
    private TextView tip2;
    /**
     * List the adapter displays. A non-load-more success replaces this reference, and a load-more
     * success appends to it.
     */
    private ArrayList<LookMePeople> lookmepeoples;
    private WhoLookMeAdapter adapter;

    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;//加载失败布局


    @Bind(R.id.static_loading)
    ImageView static_loading;// 加载失败图标
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;

    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    @Bind(R.id.rv_no_power)
    RelativeLayout rv_no_power;
    @Bind(R.id.rv_no_look)
    RelativeLayout rv_no_look;//还木有人围观
    @Bind(R.id.ib_goto_renwu)
    ImageView ib_goto_renwu;

    @Bind(R.id.toolbarView)
    ToolBarView toolbarView;
    /**
     * Confirmation dialog, rebuilt on each clickDetele call. The OK and cancel listeners reach it
     * through this field.
     */
    private Dialog dlgdel;

    /**
     * Stays null until getShareData succeeds with a non-null InviteData, which is why the tvShare
     * click checks it first.
     */
    private ShareGroupView shareGroupView;

    @Bind(R.id.tvShare)
    TextView tvShare;

    public static void startInstance(Context context) {
        context.startActivity(new Intent(context, VisitorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        // Must come after setContentView, because ButterKnife finds the views in the content that
        // call installs.
        ButterKnife.bind(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        business = new MyBusiness();
        // ivOption is not among the ButterKnife bindings, so it is wired here by hand and its
        // clicks reach the R.id.ivOption case in onClick.
        toolbarView.ivOption.setOnClickListener(this);

        lookmepeoples = new ArrayList<LookMePeople>();
        // The adapter starts with the empty list. getData later hands it the fetched list.
        adapter = new WhoLookMeAdapter(this, lookmepeoples);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        // Page 1 is requested first. onRefresh resets to 1 later.
        page = 1;
        getData(true, false);
        getShareData();

    }

    /**
     * isFirst starts the refresh spinner and, on a generic failure, shows the failure layout.
     * isLoadMore raises page and appends results. The callers pass (true,false) from onCreate,
     * onRefresh and the retry click, and (false,true) from onLoad.
     */
    private void getData(final boolean isFirst, final boolean isLoadMore) {
        // Hides any earlier failure layout so that a retry starts from the list view.
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(this)) {
            // Returns before page is touched, so a load-more attempt made offline does not skip a
            // page.
            doNoNetwork();
            return;
        }
        if (isFirst) {
            // Posted to the view's queue instead of called directly, so the spinner starts after
            // the current setup code has run.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }

        if (isLoadMore) {
            // For example, with page at 1 a load-more sends "2".
            page++;
        }

        business.lookme("" + page, new ResponseHandler() {
            @Override
            public void onSuccess(Object entity) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                List currentData = (List) entity;

                // A refresh replaces the list through setData. A load-more appends into the list
                // the adapter already holds, so notifyDataSetChanged is enough.
                if (!isLoadMore) {
                    lookmepeoples = (ArrayList<LookMePeople>) currentData;
                    adapter.setData(lookmepeoples);
                } else {
                    lookmepeoples.addAll(currentData);
                    adapter.notifyDataSetChanged();
                }
                // The clear-all icon is shown only while there is at least one entry.
                if (lookmepeoples == null || lookmepeoples.size() == 0) {
                    rv_no_look.setVisibility(View.GONE);
                    toolbarView.ivOption.setVisibility(View.GONE);
                } else {
                    toolbarView.ivOption.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onFailure(Throwable error, String desc, long errorCode) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Undoes the increment from the request. If page 2 fails, page goes back to 1, so
                // the next load-more asks for 2 again.
                if (isLoadMore) {
                    page--;
                }
                // After doLogout runs, execution continues to the checks below, so the error toast
                // is still shown.
                if (errorCode == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                } else if (errorCode == -3L) {
                    rv_no_power.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    return;
                }
                // Error 5 on a first load replaces the list area with rv_no_look. During load-more
                // it instead turns off further loading until onRefresh turns it back on.
                if (errorCode == 5L && isFirst) {
                    rv_no_look.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    return;
                }
                if (errorCode == 5L && isLoadMore) {
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(VisitorActivity.this, desc, Toast.LENGTH_LONG).show();
                // Only a first load shows the failure layout. A failed load-more just shows the
                // toast.
                if (isFirst) {
                    doLoadfailed();
                }

            }
        });
    }

    /**
     * 获取分享数据
     */
    private void getShareData() {
        // The share button stays disabled until YaoQing succeeds.
        tvShare.setEnabled(false);
        business.YaoQing(new ResponseHandler() {
            @Override
            public void onSuccess(Object entity) {
                loadingView.hide();
                tvShare.setEnabled(true);
                InviteData inviteData = (InviteData) entity;
                // With a null InviteData, shareGroupView stays null and the enabled button does
                // nothing. With a missing share URL, the view is still built, but from an empty
                // ShareEntity.
                if (inviteData != null) {
                    ShareEntity shareEntity = new ShareEntity();
                    if (inviteData != null && inviteData.getShare_url() != null) {
                        shareEntity.setTitle(inviteData.getShare_title());
                        shareEntity.setRedirect_url(inviteData.getShare_url());
                        shareEntity.setSummary(inviteData.getShare_desc());

                    }
                    shareGroupView = new ShareGroupView(VisitorActivity.this, shareEntity, null);

                }

            }

            @Override
            public void onFailure(Throwable error, String desc, long errorCode) {
                loadingView.hide();
            }
        });
    }

    /**
     * Opens the login screen, applies the slide transition, clears the cached user, and closes
     * this screen.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        SpCache.clearUser();
        finish();
    }

    /**
     * 数据获取失败
     */
    private void doLoadfailed() {
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doNoNetwork() {
        // Also stops the refresh spinner, because getData returns before any callback could do it.
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Turns loading back on in case error 5 turned it off, then starts again from page 1.
        refreshLayout.setLoadEnable(true);
        page = 1;
        getData(true, false);
    }

    @Override
    public void onLoad() {
        getData(false, true);
    }

    /**
     * Reads the adapter item at position as an Integer index into lookmepeoples. A failed cast or
     * a negative value silently ignores the click.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index;
        try {
            index = (Integer) parent.getAdapter().getItem(position);
            if (index < 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        XLUser user = SpCache.getUserInfo();
        // A user counts as logged in only with a non-empty guid. Such a user's clicked entry is
        // marked as clicked before the detail screen opens. Everyone else is sent to login.
        if (user != null && !TextUtils.isEmpty(user.getGuid())) {
            lookmepeoples.get(index).setIs_click(true);
            adapter.notifyDataSetChanged();
            HisDetailActivity.startInstance(this, lookmepeoples.get(index).getVisited_uid());
        } else {
            LoginActivity.startInstance(this);
        }
    }

    @Override
    @OnClick({R.id.loadnotsuccess, R.id.ib_goto_renwu, R.id.tvShare})
    public void onClick(View v) {
        // Handles both the ButterKnife-bound ids and ivOption, whose listener is set in onCreate.
        switch (v.getId()) {
            case R.id.loadnotsuccess:
                // Retry from the failure layout repeats a first load and keeps the current page
                // value.
                getData(true, false);
                break;
            case R.id.ib_goto_renwu:
                GrowCenterActivity.startInstance(this);
                break;
            case R.id.ivOption:
                clickDetele();
                break;
            case R.id.tvShare:
                if (shareGroupView != null) {
                    shareGroupView.show(getWindow().getDecorView(), "app-share", "0");
                }
                break;
        }
    }

    private void clickDetele() {

        // A new dialog is built on every tap. It closes when tapped outside or when back is
        // pressed.
        dlgdel = new Dialog(this, R.style.dialog_no_title);
        dlgdel.setCancelable(true);
        dlgdel.setCanceledOnTouchOutside(true);
        dlgdel.show();

        Window window = dlgdel.getWindow();
        // The layout is set on the window after show(), over a fully transparent background, so
        // only the layout's own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setContentView(R.layout.show_tip_delete_dialog_cache);

        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        btn_ok.setText("确定");
        TextView tv_tips = (TextView) window.findViewById(R.id.tv_tips);
        tv_tips.setText("是否清空所有内容？");
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlgdel.dismiss();
                // The dialog is dismissed before the network call, and doDelete shows its own
                // loading view.
                doDelete();
            }
        });
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlgdel.cancel();
            }
        });
    }

    /**
     * On success, clears the local list without refetching, hides the clear-all icon, and swaps
     * the list area for rv_no_look. On failure, shows the error and logs out if the session has
     * expired.
     */
    private void doDelete() {
        loadingView.showWidthNoBackground();
        business.delLookMe(new ResponseHandler() {
            @Override
            public void onSuccess(Object entity) {
                loadingView.hide();
                lookmepeoples.clear();
                adapter.setData(lookmepeoples);
                toolbarView.ivOption.setVisibility(View.GONE);
                rv_no_look.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                Toast.makeText(VisitorActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable error, String desc, long errorCode) {
                loadingView.hide();
                Toast.makeText(VisitorActivity.this, desc, Toast.LENGTH_LONG).show();
                if (errorCode == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }
}
