/*
 * Shows the user's blacklist as a paged, pull-to-refresh list and lets the user select entries and
 * remove them. getData fetches one page through MyBusiness and either replaces the list (first
 * load, refresh, retry) or appends to it (load more); page is shared by onRefresh, onLoad and the
 * failure path that rolls it back. The menu text toggles a select mode on BlackPeopleAdapter,
 * which reports selection counts back through onDelCheckChanged, and the delete button asks for
 * confirmation before clickDel sends the checked uids. A login-expired error on either request
 * clears the cached user and opens LoginActivity.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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
import com.privebex.huajianghu.model.BlackPeople;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.my.adapter.BlackPeopleAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户黑名单
 */
public class BlackPeopleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener, BlackPeopleAdapter.BlackdelChangedListener {

    /**
     * No extras are passed; everything on screen is fetched after creation.
     */
    public static void startInstance(Context context) {
        Intent intent = new Intent(context, BlackPeopleActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.textViewTitle)
    TextView textView;
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;
    @Bind(R.id.listview)
    ListView listView;
    private View headerView;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    /**
     * tip1 and tip2 are found with findViewById in onCreate rather than bound, and hold the two
     * text lines of the failed-load panel.
     */
    private TextView tip1;
    private TextView tip2;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.button_del)
    Button button_del;
    @Bind(R.id.tv_no)
    TextView tv_no;


    /**
     * List shared with the adapter; a first-page result replaces this reference, and later pages
     * are appended to it.
     */
    private ArrayList<BlackPeople> mBlackPeoples;
    /**
     * Page number sent with each request, starting at 1; raised before a load-more request and
     * lowered again if that request fails.
     */
    private int page;
    private MyBusiness business;
    private BlackPeopleAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blackpeople);
        // Binding must happen before the listener and text setup below, since they use the bound
        // fields.
        ButterKnife.bind(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        business = new MyBusiness();
        textView.setText("用户黑名单");
        textViewMenu.setText("编辑");

        mBlackPeoples = new ArrayList<>();
        adapter = new BlackPeopleAdapter(this, mBlackPeoples, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        // First load starts at page 1 with the refresh spinner shown (isFirst true).
        page = 1;
        getData(true, false);
    }

    /**
     * isFirst shows the spinner and, on failure, switches to the empty or failed-load view;
     * isLoadMore advances page and appends results instead of replacing them. Callers pass (true,
     * false) for first load, refresh and retry, and (false, true) from onLoad.
     */
    private void getData(final boolean isFirst, final boolean isLoadMore) {
        // Hides the failed panel first so a retry starts clean; doLoadfailed or doNoNetwork shows
        // it again.
        loadnotsuccess.setVisibility(View.GONE);

        // With no connection, no request is sent and page is left as it was.
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }
        if (isFirst) {
            // Posted so the spinner is set on a later pass of the UI thread's queue, after
            // onCreate returns.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        if (isLoadMore) {
            // Raised before the request so the server gets the next page: page 1 becomes 2, and
            // onFailure lowers it back to 1.
            page++;
        }


        business.blackpeople(page + "", new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                // Both indicators are cleared whatever kind of load this was.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                List<BlackPeople> list = (List<BlackPeople>) object;
                if (!isLoadMore) {

                    // The field now refers to the server's list, and setData hands the same list
                    // to the adapter, so later appends go into it.
                    mBlackPeoples = (ArrayList<BlackPeople>) list;
                    // The edit menu appears once at least one entry has been returned.
                    if (mBlackPeoples.size() != 0) {
                        textViewMenu.setVisibility(View.VISIBLE);
                    }
                    adapter.setData(mBlackPeoples);
                } else {
                    mBlackPeoples.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Undoing the increment makes the next onLoad ask for the same page again.
                if (isLoadMore) {
                    page--;
                }
                // doLogout finishes the activity, but the checks and toast below still run for
                // this callback.
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
                if (isFirst) {
                    // On a first load this code is treated as an empty blacklist: tv_no replaces
                    // the list instead of the failed-load panel.
                    if (code == ErrorCode.LOAD_COMMPLETE) {
                        tv_no.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        doLoadfailed();
                    }

                }


                // Every failure shows the server message, including the empty-list and
                // login-expired cases.
                Toast.makeText(BlackPeopleActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * One handler serves four views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.button_del, R.id.imageButtonBack, R.id.loadnotsuccess, R.id.textViewMenu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textViewMenu:
                if (adapter == null) {
                    break;
                }
                // Leaving select mode clears any checks and hides the delete button; entering it
                // shows the button, and the menu text flips between "编辑" and "取消".
                if (adapter.isShowSelect()) {
                    textViewMenu.setText("编辑");
                    adapter.clearAndHidSelect();
                    button_del.setVisibility(View.GONE);
                } else {
                    textViewMenu.setText("取消");
                    adapter.setShowSelect(true);
                    button_del.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.imageButtonBack:
                onBackPressed();

                break;
            case R.id.loadnotsuccess:
                // Tapping the failed-load panel retries as a first load, with the spinner.
                getData(true, false);
                break;
            case R.id.button_del:


                // Cancelling the dialog or pressing either button dismisses it; only the confirm
                // button goes on to clickDel.
                final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(this);
                dialog.onCancel(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog1) {
                        dialog.dismiss();
                    }
                });
                dialog.setTips("是否将用户移除黑名单").setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                    @Override
                    public void onBottomBtnClick() {
                        dialog.dismiss();
                        clickDel();
                    }
                }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                    @Override
                    public void onBottomBtnCancelClick() {
                        dialog.dismiss();
                    }
                }).show();

                break;
        }
    }

    /**
     * Joins the uids of checked entries with '|' in list order and sends them in one request; for
     * example, checked uids 12 and 40 give "12|40". If the adapter reports nothing can be deleted,
     * only a toast is shown.
     */
    private void clickDel() {
        if (adapter.canSelect2del()) {
            String ids = "";


            for (int i = 0; i < mBlackPeoples.size(); i++) {
                if (mBlackPeoples.get(i).isCheckdel()) {


                    // An empty ids marks the first match, so the joined string has no leading
                    // separator.
                    if (ids.equals("")) {
                        ids = mBlackPeoples.get(i).getUid();
                    } else {
                        ids = ids + "|" + mBlackPeoples.get(i).getUid();
                    }


                }
            }

            business.delblackpeople(ids, new ResponseHandler() {
                @Override
                public void onSuccess(Object object) {

                    // Entries are removed locally only after the server accepts; if the list ends
                    // up empty, the first page is reloaded so the empty view can appear.
                    adapter.doDelete();
                    if (mBlackPeoples.size() == 0) {
                        getData(true, false);
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String message, long code) {
                    if (code == ErrorCode.LOGIN_OUTDATE) {
                        doLogout();
                    }
                    Toast.makeText(BlackPeopleActivity.this, message, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "请先选择要删除的记录哦，亲！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 用户重新登录
     */
    private void doLogout() {
        // Opens login with a slide animation, clears the cached user, then finishes this screen so
        // back does not return to it.
        LoginActivity.startInstance(this);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        SpCache.clearUser();
        finish();
    }

    /**
     * Shows the failed panel with the no-content image and tips; the whole panel is clickable and
     * retries through onClick.
     */
    private void doLoadfailed() {

        refreshLayout.setLoading(false);

        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Same panel as doLoadfailed but with the no-network image; it also stops the spinner, because
     * getData returns before any request starts.
     */
    private void doNoNetwork() {

        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Re-enables loading more and resets to page 1, so the result replaces the list.
        refreshLayout.setLoadEnable(true);
        page = 1;
        getData(true, false);
    }

    @Override
    public void onLoad() {
        getData(false, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int pos;
        try {
            // The item is cast to int; a negative value or any exception from the lookup or cast
            // ignores the click.
            pos = (int) parent.getAdapter().getItem(position);
            if (pos < 0) return;
        } catch (Exception e) {
            return;
        }
        adapter.onBlackItemClick(pos);
    }


    @Override
    public void onDelCheckChanged(int allCount, int delAllCount) {
        if (allCount == 0) {
            button_del.setText("移除");
        } else {
            button_del.setText("移除（" + allCount + "）");

        }
        if (delAllCount == 0) {
            if (adapter.isShowSelect()) {
                textViewMenu.setText("编辑");
                adapter.clearAndHidSelect();
                button_del.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTiaoZhuan(int position) {
        HisDetailActivity.startInstance(this, mBlackPeoples.get(position).getUid());
    }
}
