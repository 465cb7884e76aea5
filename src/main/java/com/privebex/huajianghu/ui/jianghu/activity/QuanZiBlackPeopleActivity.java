/*
 * Shows the black list of one group, with pull-to-refresh, paged load-more and a mode for
 * selecting and removing entries. startInstance passes the group id as an extra, and onCreate
 * binds the views, reads that id and makes the first request. getData fetches one page through
 * MyBusiness and either replaces the list or appends to it; page, mBlackPeoples and the adapter
 * are the state it shares with refresh, load-more and removal. The menu text turns edit mode on
 * and off, the remove button asks for confirmation, and clickDel sends the checked uids and
 * updates the list through the adapter callbacks.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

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
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.ui.my.adapter.BlackPeopleAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子黑名单列表页面
 */
public class QuanZiBlackPeopleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
        AdapterView.OnItemClickListener, BlackPeopleAdapter.BlackdelChangedListener {

    @Bind(R.id.textViewTitle)
    TextView textView;
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    /**loading**/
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

    private BlackPeopleAdapter adapter;
    /**
     * Holds the rows shown. A first-page result replaces this reference, load-more appends to it,
     * and clickDel and onTiaoZhuan read rows from it by position.
     */
    private ArrayList<BlackPeople> mBlackPeoples;
    private TextView tip1;
    private TextView tip2;
    private MyBusiness business;
    /**
     * Page number of the latest request, starting at 1. Load-more raises it before asking, and
     * pull-to-refresh sets it back to 1.
     */
    private int page;
    private View headerView;

    //圈子ID
    private String group_id;

    /** 启动本页的方法 */
    public static void startInstance(Context context, String group_id) {
        Intent i = new Intent(context, QuanZiBlackPeopleActivity.class);
        i.putExtra("group_id", group_id);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_blackpeople);
        ButterKnife.bind(this);
        group_id = getIntent().getStringExtra("group_id");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        business = new MyBusiness();
        //初始化界面
        textView.setText("盟会黑名单");
        textViewMenu.setText("编辑");
        mBlackPeoples = new ArrayList<BlackPeople>();
        adapter = new BlackPeopleAdapter(this, mBlackPeoples, QuanZiBlackPeopleActivity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // These two tip texts are not bound fields, so they are looked up here; doLoadfailed and
        // doNoNetwork write into them.
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        page = 1;
        // isFirst true shows the spinner and lets a failure switch to the empty or error state.
        // isLoadMore false keeps page at 1 and replaces the list.
        getData(true,false);
    }

    /**
     * 获取数据
     */
    private void getData(final boolean isFirst,final boolean isLoadMore) {
        // Hiding the error view first means a retry started from that view clears it before the
        // new request.
        loadnotsuccess.setVisibility(View.GONE);
        // Without a connection no request is made: the spinner stops and the no-network state is
        // shown instead.
        if(!NetUtils.isConnected(QuanZiBlackPeopleActivity.this)){
            refreshLayout.setRefreshing(false);
            doNoNetwork();
            return;
        }
        if(isFirst){
            // Posting defers the spinner to the view's message queue, so it is set after the
            // layout is in place rather than while onCreate is still running.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });

        }
        // Load-more asks for the next page; for example, page 1 becomes 2 before the request is
        // sent.
        if(isLoadMore){
            page++;
        }
        business.quanziblackpeople(group_id,page+"", new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                List<BlackPeople> newFriends = (List<BlackPeople>) response;
                // A refresh or first load replaces the whole list, and only a non-empty result
                // makes the edit menu visible.
                if(!isLoadMore){
                    mBlackPeoples = (ArrayList<BlackPeople>) newFriends;
                    if (mBlackPeoples.size() != 0) {
                       textViewMenu.setVisibility(View.VISIBLE);
                    }
                    adapter.setData(mBlackPeoples);
                }else{
                    // Load-more keeps the existing rows and adds the new page at the end.
                    mBlackPeoples.addAll(newFriends);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable e, String msg, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // An expired login sends the user back to the login screen, but the steps below
                // still run.
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    //退出登录
                    doLogout();
                }
                // Only a first load changes the page state. A load-complete code means there are
                // no entries, so the empty text replaces the list; any other code shows the retry
                // view. Load-more failures only show the toast.
                if(isFirst){
                    if (code == ErrorCode.LOAD_COMMPLETE) {
                        tv_no.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        doLoadfailed();
                    }
                }
                Toast.makeText(QuanZiBlackPeopleActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 标题栏点击监听
     */
    @OnClick({R.id.imageButtonBack, R.id.loadnotsuccess,R.id.textViewMenu,R.id.button_del})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.button_del:
                // Removal is confirmed through a dialog. Only its confirm button goes on to
                // clickDel; cancelling, or dismissing with back, just closes it.
                final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(QuanZiBlackPeopleActivity.this);
                dialog.onCancel(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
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
            case R.id.loadnotsuccess:
                getData(true,false);
                break;
            case R.id.textViewMenu:
                // Edit mode is kept in the adapter. The menu text switches between 编辑 and 取消, and
                // the remove button is shown only while the checkboxes are visible.
                if(adapter == null)
                    return;
                if(adapter.isShowSelect()){
                    textViewMenu.setText("编辑");
                    adapter.clearAndHidSelect();
                    button_del.setVisibility(View.GONE);
                }else{
                    textViewMenu.setText("取消");
                    adapter.setShowSelect(true);
                    button_del.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /** 删除 */
    private void clickDel() {
        // canSelect2del decides whether anything is checked; if nothing is, only a short toast is
        // shown.
        if (adapter.canSelect2del()) {
            // The checked uids are joined with |, so checked rows with uids 12 and 34 give 12|34.
            // The empty-string test marks the first uid, so no separator appears in front of it.
            String checked_id = "";
            for (int i = 0; i < mBlackPeoples.size(); i++) {
                BlackPeople people = mBlackPeoples.get(i);
                if (people.isCheckdel()) {
                    if(checked_id.equals("")){
                        checked_id = mBlackPeoples.get(i).getUid();
                    }else{
                        checked_id = checked_id + "|" + mBlackPeoples.get(i).getUid();
                    }
                }
            }
            business.delquanziblackpeople(group_id,checked_id,new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    // Once the server accepts, the adapter drops the removed rows. If that empties
                    // the list, a first-style load runs again so the empty or error state is
                    // shown.
                    adapter.doDelete();
                    if (mBlackPeoples.size() == 0) {
                        getData(true,false);
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg, long code) {
                    if (code == ErrorCode.LOGIN_OUTDATE) {
                        //退出登录
                        doLogout();
                    }
                    Toast.makeText(QuanZiBlackPeopleActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            });

        } else {
            Toast.makeText(this, "请先选择要删除的记录哦，亲！", Toast.LENGTH_SHORT).show();
        }
    }

    /** 退出登录 */
    private void doLogout() {
        // Opens the login screen with a slide animation, clears the stored user and closes this
        // screen.
        LoginActivity.startInstance(this);
        QuanZiBlackPeopleActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        SpCache.clearUser();
        finish();
    }

    /**
     * doLoadfailed and doNoNetwork reuse the same overlay, changing only its image and the two tip
     * lines, and both stop the load-more footer.
     */
    private void doLoadfailed() {
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doNoNetwork() {
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Refresh turns load-more back on and returns to page 1 before reloading.
        refreshLayout.setLoadEnable(true);
        page = 1;
        getData(true,false);
    }

    @Override
    public void onLoad() {
        // Load-more never shows the top spinner, and its failures never change the page state.
        getData(false,true);
    }

    /**
     * 点击黑名单item
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int realPos = -1;
        // A failed cast or a negative value leaves the click unhandled; otherwise the adapter
        // handles the row at that position.
        try {
            // the adapter item is expected to be the real position
            realPos = (Integer) parent.getAdapter().getItem(position);
            if (realPos < 0)
                return;
        } catch (Exception e) {
            return;
        }
        adapter.onBlackItemClick(realPos);
    }

    /**选择要删除的list变化*/
    @Override
    public void onDelCheckChanged(int checkedCount,int list_haveChecked) {
        // The button text shows the count; for example, 3 checked rows give 移除（3）. When
        // list_haveChecked drops to 0 while edit mode is on, edit mode is left in the same way as
        // through the menu.
        if(checkedCount == 0){
            button_del.setText("移除");
        }else {
            button_del.setText("移除（" + checkedCount + "）");
        }
        if(list_haveChecked == 0 && adapter.isShowSelect()){
            textViewMenu.setText("编辑");
            adapter.clearAndHidSelect();
            button_del.setVisibility(View.GONE);
        }
    }

    /**条转此人 诸侯等资料*/
    @Override
    public void onTiaoZhuan(int position) {
        // Opens the detail page of the blocked user in that row, using the row's uid.
        HisDetailActivity.startInstance(this,mBlackPeoples.get(position).getUid());
    }
}
