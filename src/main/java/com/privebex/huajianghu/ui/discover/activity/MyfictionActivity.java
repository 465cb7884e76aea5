/*
 * Shows the user's fiction works in a pull-to-refresh list and offers reading, deleting, creating,
 * pen-name editing and, for some users, income management. onCreate binds the views, registers for
 * EventBus and calls getData(true). A successful load stores the list in datas and the adapter,
 * and a failed first load shows a tap-to-retry view. Create, modify and upload events reload the
 * list silently. A row's option menu leads either to a three-step read chain (chapter list, then
 * first chapter's content, then the viewer) or to a confirmed delete that removes the row. The
 * header menu reads pen name and signing state from the first loaded item.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.ItemStrAndIamge;
import com.privebex.huajianghu.model.MyficitionStory;
import com.privebex.huajianghu.model.Myfiction;
import com.privebex.huajianghu.model.MyfictionArticle;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.ui.commonview.CommonPopupWindow4Horizontal;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.discover.adapter.MyficitionAdapter;
import com.privebex.huajianghu.ui.discover.event.CreateOrModifyMyfictionArticleSuccessEvent;
import com.privebex.huajianghu.ui.discover.event.CreateOrModifyMyfictionSuccessEvent;
import com.privebex.huajianghu.ui.discover.event.UploadMyfictionArticleSuccessEvent;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity acts as the adapter's row-click listener and as the callback for the header's
 * vertical popup menu; row menus use the separate PopListener instead.
 */
public class MyfictionActivity extends BaseActivity implements MyficitionAdapter.OnItemViewClickListener,
        CommonPopupWindow.PopupCallBack {

    @Bind(R.id.lv_myfiticions)
    ListView lvMyfiticions;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;
    @Bind(R.id.tip_refreshview)
    View loadnotsuccess;
    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.imageButtonOption)
    ImageButton imageButtonOption;
    @Bind(R.id.top_tv)
    TextView topTv;
    @Bind(R.id.ll_create)
    LinearLayout llCreate;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;

    /**
     * The adapter is filled from getData and is read by position for navigation, reading and
     * deletion.
     */
    private MyficitionAdapter adapter;
    private DiscoverBusiness business;
    /**
     * Holds the last successful result; it stays null until the first load succeeds, and the
     * header option menu does nothing while it is null or empty.
     */
    private List<Myfiction> datas;
    /**
     * Replaced by every showProgressDialog call; closeProgressDialog dismisses whichever dialog
     * was created last.
     */
    private ProgressDialog mpDialog;
    /**
     * Kept as the anchor view for the horizontal row menu.
     */
    private View parentview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root is inflated by hand so that a reference to it can be kept in parentview.
        parentview = getLayoutInflater().inflate(R.layout.activity_myfictions, null);
        setContentView(parentview);
        // Binding must come before any access to the annotated fields below.
        ButterKnife.bind(this);
        // Pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        business = new DiscoverBusiness();

        textViewTitle.setText("我的创作");
        imageButtonOption.setImageResource(R.drawable.tiezimore);
        imageButtonOption.setVisibility(View.VISIBLE);
        // The create entry stays hidden until a load succeeds; doNoNetwork and doLoadfailed hide
        // it again.
        llCreate.setVisibility(View.GONE);

        refreshLayout.setColorSchemeResources(R.color.main);
        // Only pull-to-refresh is enabled, since the whole list comes back in one request.
        refreshLayout.setLoadEnable(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // Passing false skips the full-screen loading view and the network check, so a
                // pull only shows the swipe spinner.
                getData(false);
            }
        });
        adapter = new MyficitionAdapter(this, this);
        // The empty layout is shown by the list whenever the adapter has no rows.
        lvMyfiticions.setEmptyView(empty);
        lvMyfiticions.setAdapter(adapter);

        getData(true);
    }

    /**
     * A newly created work opens its info page while the list reloads in the background; a
     * modification only reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateOrModifyMyfictionSuccessEvent event) {
        getData(false);
        if (!event.isModify()) {
            MyFictionInfoActivity.startInstance(this, event.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateOrModifyMyfictionArticleSuccessEvent event) {
        getData(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadMyfictionArticleSuccessEvent event) {
        getData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * isfirst selects the full-screen path: it shows the loading view, stops early with the
     * no-network view when offline, and shows the retry view on failure. With false the request
     * goes out directly, and a failure only produces a toast, leaving the current list in place.
     */
    private void getData(boolean isfirst) {
        // The retry view is hidden at the start of every attempt, including a retry from that view
        // itself.
        loadnotsuccess.setVisibility(View.GONE);
        if (isfirst) {
            mLoadingView.show();
            if (!NetUtils.isConnected(this)) {
                doNoNetwork();
                return;
            }
        }
        business.getMyfictions(new ResponseHandler() {

            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                llCreate.setVisibility(View.VISIBLE);
                hideLoadingview();
                // The result is cast without a check to a list of Myfiction; the same reference
                // goes into datas and into the adapter.
                datas = (List<Myfiction>) result;
                adapter.setData(datas);
                // The spinner is stopped only if a pull started it, so a first load does not touch
                // it.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                super.onFailure(error, content, code);
                ToastHelper.shortshow(content);
                hideLoadingview();
                if (isfirst) {
                    doLoadfailed();
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // An expired login also opens the login screen, after the error toast and view are
                // already shown.
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    LoginActivity.startInstance(MyfictionActivity.this);
                }
            }
        });
    }

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, MyfictionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Handles back, retry and create; the option button goes to the no-argument overload.
     */
    @OnClick({R.id.imageButtonBack, R.id.tip_refreshview, R.id.ll_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.tip_refreshview:
                // Retrying goes through the first-load path again, which repeats the network
                // check.
                getData(true);
                break;
            case R.id.ll_create:
                // Creating a work needs a login; without one, the login screen opens instead.
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(this);
                    return;
                }
                CreateOrModifyMyfictionActivity.startInstance(this);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        if (!SpCache.isLogin()) {
            LoginActivity.startInstance(this);
            return;
        }
        // Opening a work also needs a login; the id comes from the adapter item at the clicked
        // position.
        MyFictionInfoActivity.startInstance(this, adapter.getItem(position).getId());
    }

    @Override
    public void onItemOptionClick(int position) {
        // These labels must match the case strings in PopListener.onCommonPopItemClick, which
        // dispatches on the label text.
        ItemStrAndIamge[] strings = new ItemStrAndIamge[]{
                new ItemStrAndIamge("阅读", R.drawable.read),
                new ItemStrAndIamge("删除", R.drawable.delete_icon)
        };
        // A new listener is made for each open menu so that it remembers which row the menu
        // belongs to.
        mPopListener = new PopListener(position);
        CommonPopupWindow4Horizontal.build(this)
                .setItems(strings)
                .setOnItemClickListener(mPopListener)
                .show(parentview);
    }

    private PopListener mPopListener;

    @OnClick(R.id.imageButtonOption)
    public void onViewClicked() {
        // The menu needs loaded data because its content and the pen name come from the first
        // item.
        if (datas == null || datas.size() == 0) {
            return;
        }
        // Only the first item's sign is checked; a value of 1 adds the income entry, and any other
        // value offers pen-name editing alone.
        if (datas.get(0).getSign() == 1) {
            CommonPopupWindow.build(this).setItems("编辑笔名", "收入管理").setOnItemClickListener(this).show(getWindow().getDecorView());
        } else {
            CommonPopupWindow.build(this).setItems("编辑笔名").setOnItemClickListener(this).show(getWindow().getDecorView());
        }

    }

    @Override
    public void onCommonPopItemClick(String item, int position) {
        // Dispatches on the label text shown in onViewClicked(), so both places must use the same
        // strings.
        if (item.equals("编辑笔名")) {
            // Falls back to an empty pen name when nothing is loaded or the first item is null.
            String penName = "";
            if (datas != null && datas.size() != 0) {
                Myfiction myfiction = datas.get(0);
                if (myfiction != null) {
                    penName = myfiction.getPseudonym();
                }
            }

            new MofifyPenNameDialog(this, penName).show();
        } else if (item.equals("收入管理")) {
            // Income management needs a login, while pen-name editing does not check for one here.
            if (!SpCache.isLogin()) {
                LoginActivity.startInstance(this);
                return;
            }
            XiaoshuoIncomActivity.startInstance(this);
        }
    }

    /**
     * Starts the read chain: shows a blocking progress dialog, fetches the whole chapter list for
     * the book at position, numbers the chapters by list index, and then asks getArticleInfo for
     * the first chapter. Each path that ends the chain closes the dialog. For example, three
     * chapters get orders 0, 1 and 2, and the content request uses the id of the chapter with
     * order 0.
     */
    private void getMyBookInfoAndRead(int position) {
        showProgressDialog("正在获取章节。。。");
        final MyficitionStory story = adapter.getItem(position);
        String bookid = story.getId();

        business.getArticleAllList(bookid, new ResponseHandler() {

            @Override
            public void onSuccess(Object result) {
                ArrayList<MyfictionArticle> directory = (ArrayList<MyfictionArticle>) result;
                for (int i = 0; i < directory.size(); i++) {
                    directory.get(i).setOrder(i);
                }
                // An empty chapter list ends the chain here with a toast, and the story's
                // directory is left unchanged.
                if (directory.size() > 0) {
                    story.setDirectory(directory);
                    getArticleInfo(directory.get(0).getId(), story);
                } else {
                    ToastHelper.shortshow("未获取到章节！");
                    closeProgressDialog();
                }

            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                closeProgressDialog();
                Toast.makeText(MyfictionActivity.this, content, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Fetches one chapter's content and stores it, with a newline appended, on the story's first
     * directory entry before opening the viewer with the story. Empty or null content ends the
     * chain with a toast and no navigation.
     */
    private void getArticleInfo(String articleid, final MyficitionStory story) {
        business.getArticleInfo(articleid, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                MyfictionArticle myfictionArticle = (MyfictionArticle) result;
                String content = myfictionArticle.getContent();
                if (!TextUtils.isEmpty(content)) {
                    content = content.concat("\n");
                    story.getDirectory().get(0).setContent(content);
                    closeProgressDialog();
                    ViewMyFictionActivity.startInstance(MyfictionActivity.this, story);
                } else {
                    closeProgressDialog();
                    ToastHelper.shortshow("未获取到章节内容！");
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                closeProgressDialog();
                Toast.makeText(MyfictionActivity.this, content, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The dialog cannot be cancelled by the user, so each caller must reach closeProgressDialog on
     * every outcome.
     */
    private void showProgressDialog(String message) {
        mpDialog = new ProgressDialog(this);
        // 设置进度条风格，风格为圆形，旋转的
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置ProgressDialog 提示信息
        mpDialog.setMessage(message);
        // 设置ProgressDialog 的进度条是否不明确
        mpDialog.setIndeterminate(false);
        // 设置ProgressDialog 是否可以按退回按键取消
        mpDialog.setCancelable(false);
        // 让ProgressDialog显示
        mpDialog.show();
    }

    private void closeProgressDialog() {
        // The null check covers a call made before any dialog has been created.
        if (mpDialog != null) {
            mpDialog.dismiss();
        }
    }

    /**
     * 删除确认弹窗
     */
    private void doAsk(final int itemPosition) {
        // The content is set on the window after show(); the message text names the book at
        // itemPosition.
        final Dialog dlg = new Dialog(MyfictionActivity.this, R.style.dialog_no_title);
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        Window window = dlg.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.show_tip_save_dialog_fiction);
        TextView tipsMessage = (TextView) window.findViewById(R.id.tv_tips);
        tipsMessage.setText("确定要删除《" + adapter.getItem(itemPosition).getBook_name() + "》吗？删除后将无法恢复");
        Button ok = (Button) window.findViewById(R.id.btn_ok);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The deletion runs in the background, so the dialog closes without waiting for
                // its result.
                doDelete(itemPosition);
                dlg.dismiss();
            }
        });
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Holds the position of the row whose menu was opened. Reading requires a login, while
     * deleting goes straight to the confirmation dialog.
     */
    private class PopListener implements CommonPopupWindow4Horizontal.PopupCallBack {
        private int itemPosition;

        public PopListener(int itemPosition) {
            super();
            this.itemPosition = itemPosition;
        }

        @Override
        public void onCommonPopItemClick(String item, int position) {
            switch (item) {
                case "阅读":
                    if (!SpCache.isLogin()) {
                        LoginActivity.startInstance(MyfictionActivity.this);
                        return;
                    }
                    getMyBookInfoAndRead(itemPosition);
                    break;
                case "删除":
                    doAsk(itemPosition);
                    break;
            }
        }
    }

    /**
     * Edits the pen name and sends it through its own DiscoverBusiness instance. Being static, it
     * keeps only the Activity passed in, which it uses to size its width.
     */
    private static class MofifyPenNameDialog extends Dialog implements View.OnClickListener {
        EditText etPenname;
        Activity context;

        public MofifyPenNameDialog(Activity context, String penname) {
            super(context,R.style.dialog_no_title_softinput);
            this.context = context;
            View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_mofifypenname, null);
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(dialog);
            etPenname = (EditText) dialog.findViewById(R.id.et_penname);

            View btnCancel = dialog.findViewById(R.id.btn_bottom_cancel);
            btnCancel.setOnClickListener(this);

            View btnModify = dialog.findViewById(R.id.btn_bottom_modify);
            btnModify.setOnClickListener(this);

            etPenname.setText(penname);
            // Selecting the whole text on focus lets typing replace the pre-filled name.
            etPenname.setSelectAllOnFocus(true);

            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }

        @Override
        public void show() {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is the screen width minus dip2px(75); for example, a 1080-pixel screen
            // where dip2px(75) gives 225 yields 855. The attributes are applied before
            // super.show().
            lp.width = ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(75);  //设置宽度
            dialogWindow.setAttributes(lp);
            super.show();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_bottom_cancel:
                    dismiss();
                    break;

                case R.id.btn_bottom_modify:
                    // The name is trimmed, so an input of only spaces is rejected and the dialog
                    // stays open.
                    String penname = etPenname.getText().toString().trim();
                    if (TextUtils.isEmpty(penname)) {
                        ToastHelper.shortshow("请输入笔名");
                        return;
                    }
                    DiscoverBusiness business = new DiscoverBusiness();
                    business.modifyPenName(penname, new ResponseHandler() {
                        @Override
                        public void onSuccess(Object result) {
                            super.onSuccess(result);
                           ToastHelper.shortshow((String) result);
                        }

                        @Override
                        public void onFailure(Throwable error, String content, long code) {
                            super.onFailure(error, content, code);
                            ToastHelper.shortshow(content);
                        }
                    });
                    // The dialog closes right after the request is sent; the server's reply
                    // arrives later as a toast.
                    dismiss();
                    break;
            }
        }
    }

    /**
     * On success, the server's message is shown and the row at itemPosition is removed from the
     * adapter. That position was captured when the row menu opened.
     */
    private void doDelete(final int itemPosition) {
        business.deleteFiction(adapter.getItem(itemPosition).getId(), new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                ToastHelper.shortshow((String) result);

                adapter.remove(itemPosition);
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                super.onFailure(error, content, code);
                ToastHelper.shortshow(content);
            }
        });

    }

    /**
     * Turns the retry view into the no-network state and hides the create entry; tapping the view
     * calls getData(true).
     */
    private void doNoNetwork() {
        hideLoadingview();
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
        llCreate.setVisibility(View.GONE);
    }

    /**
     * Same as doNoNetwork, but with the no-content image and text, and used when a first load
     * fails.
     */
    private void doLoadfailed() {
        hideLoadingview();
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
        llCreate.setVisibility(View.GONE);
    }

    /**
     * Hides the loading view only while it is showing; any exception thrown by the check or by
     * hide is caught and ignored.
     */
    private void hideLoadingview() {
        try {
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {
        }
    }

}
