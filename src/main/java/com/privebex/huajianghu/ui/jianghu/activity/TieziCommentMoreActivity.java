/*
 * Shows one comment on a post together with its replies, and lets the user page through more
 * replies, reply, like, copy, report and delete, keeping the list in step after each server call.
 * onCreate reads the post id, reply id and an optional pre-selected comment from the Intent, binds
 * the views and calls initData. initData asks JianghuBusiness for a page of replies. On success it
 * either replaces or extends topComment's reply list, and adapterRefresh then hands the adapter a
 * one-item list holding topComment. The load, reply and delete callbacks all share topComment and
 * isLoadAll, and a newly sent reply is added locally only once every reply has been fetched.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.custominterface.TcSendDialogClickListener;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.model.ItemStrAndIamge;
import com.privebex.huajianghu.model.TieziComment;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.AddCommuntiyReplyResponse;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.TieziCommentReplaysResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.SeePicGalleryActivity;
import com.privebex.huajianghu.ui.commonview.CommonPopupWindow4Horizontal;
import com.privebex.huajianghu.ui.commonview.CommonTcBottomSendView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.adapter.TieziCommentRecycleAdapter;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.utils.AndroidBug5497Workaround;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the refresh, load-more, adapter-click and send-box listener, so every
 * callback runs on this instance and works on the same fields.
 */
public class TieziCommentMoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, TieziCommentRecycleAdapter.ItemSubViewClicklistener, CommonTcBottomSendView.CloseInputInterface {
    /**
     * This is the bottom input box that opens for replies. getCloseView gives it frameclose
     * through the CloseInputInterface.
     */
    @Bind(R.id.view_dialog_send_bottom)
    CommonTcBottomSendView commonBottomSendView;

    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;

    @Bind(R.id.list_comment)
    RecyclerView mListView;

    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;

    /**
     * This is the failure panel. Each initData call hides it, and doNoNetwork or doLoadfailed
     * shows it again after a failed first load.
     */
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;

    /**
     * One dispatcher serves all three bound views. The retry path passes isFirst true, so the
     * full-screen spinner shows again and a second failure brings the panel back.
     */
    @OnClick({R.id.imageButtonBack, R.id.loadnotsuccess, R.id.textViewMenu})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imageButtonBack) {
            finish();
        } else if (id == R.id.loadnotsuccess) {
            initData(true, false);
        } else if (id == R.id.textViewMenu) {
            //查看贴子详情
            TieziDetailActivity.startInstance(TieziCommentMoreActivity.this, mCommunity_id);
        }
    }

    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;

    @Bind(R.id.static_loading)
    ImageView static_loading;

    @Bind(R.id.textViewTitle)
    TextView tv_tittle;

    @Bind(R.id.imageButtonBack)
    ImageButton btn_back;

    @Bind(R.id.textViewMenu)
    TextView textViewMenu;

    /**
     * A new listener replaces this one on every long press, and it keeps the comment and adapter
     * position that were current at that press.
     */
    private PopListener mChildPopListener;

    private TieziCommentRecycleAdapter adapter;
    private JianghuBusiness business;

    /**
     * Both ids come from the Intent and go with every reply fetch. mCommunity_id also opens the
     * post detail from the menu.
     */
    private String mCommunity_id;
    private String mReply_id;
    @Bind(R.id.frame_close)
    FrameLayout frameclose;
    private View parentview;

    /**
     * Becomes true when the fetched reply count reaches the server's record count or when the list
     * is empty. Every non-paged load resets it to false. It decides whether a sent reply is added
     * to the list locally.
     */
    private boolean isLoadAll;

    /**
     * The main reply from the last full load. Its community_reply list is the one that load-more
     * extends and delete shrinks. It stays null until the first successful load.
     */
    private TieziComment topComment;
    private boolean isShowMore;

    /**
     * Reached only when the first load fails with NO_CONNECT. It swaps the panel image and texts
     * to the no-network version.
     */
    private void doNoNetwork() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        // Turns load-more back on, since an earlier success may have turned it off after reaching
        // the end.
        refreshLayout.setLoadEnable(true);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        refreshLayout.setLoadEnable(true);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the first page without the full-screen spinner. Because isFirst is false, a failure
     * here only shows a toast and the current list stays in place.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setLoadEnable(true);
        initData(false, false);
    }

    @Override
    public void onLoad() {
        // Adds the footer row only when the layout is not already loading. Every response path
        // sets the count back to 0.
        if (!refreshLayout.isLoading()) {
            adapter.setFootCount(1);
        }
        initData(false, true);
    }

    /**
     * isFirst shows the spinner and allows the failure panel. isLoadMore asks for the page after
     * the last held reply and appends it instead of replacing the list.
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        loadnotsuccess.setVisibility(View.GONE);
        if (isFirst) {
            mLoadingView.show();
        }
        // lastReplyId stays null for a full load. It also stays null if nothing is held yet, so a
        // load-more before any reply exists asks for the first page.
        String lastReplyId = null;
        if (topComment != null && topComment.getCommunity_reply().size() != 0) {
            // 加载更多时从最后一条回复之后开始取
            if (isLoadMore) {
                // For example, with replies r1 to r20 held, the request asks for what follows r20.
                lastReplyId = topComment.getCommunity_reply().get(topComment.getCommunity_reply().size() - 1).getCommunity_reply_id();
            }
        }
        business.getTieziCommentReplays(mCommunity_id, mReply_id, lastReplyId, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) { TieziCommentReplaysResponse response = (TieziCommentReplaysResponse) result;
                // Both the pull and load-more indicators, the footer and the spinner are cleared
                // first, whichever mode started the request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                adapter.setFootCount(0);
                mLoadingView.hide();
                TieziCommentReplaysResponse.Data data = response.getData();
                if (!isLoadMore) {
                    // A full load replaces topComment with the server's main reply and gives it
                    // this page as its reply list.
                    topComment = data.getMain_reply();
                    isLoadAll = false;
                    if (topComment != null) {
                        topComment.setCommunity_reply(data.getList());
                        //判断是否有没加载的数据
                        if (topComment.getCommunity_reply().size() == 0 || topComment.getCommunity_reply().size() >= response.getRecord_num()) {
                            isLoadAll = true;
                            refreshLayout.setLoadEnable(false);
                        }
                    }
                } else {
                    //加载更多
                    if (topComment != null) {
                        // When topComment is null, the first load returned no main reply, and any
                        // paged result is dropped.
                        topComment.getCommunity_reply().addAll(data.getList());
                        if (topComment.getCommunity_reply().size() == 0 || topComment.getCommunity_reply().size() >= response.getRecord_num()) {
                            isLoadAll = true;
                            // Only the load-more path shows the all-loaded toast; a full load that
                            // fetches everything just turns load-more off.
                            Toast.makeText(TieziCommentMoreActivity.this, "全部加载完成！", Toast.LENGTH_LONG).show();
                            refreshLayout.setLoadEnable(false);
                        }
                    }
                }
                // The list is rebuilt before communiteSelect runs, so the pre-selected comment is
                // searched for in the freshly loaded replies.
                adapterRefresh();
                communiteSelect();
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                adapter.setFootCount(0);
                mLoadingView.hide();
                // The failure panel appears only for a first load. Refresh and load-more failures
                // keep the current list and show just the toast.
                if (isFirst) {
                    if (ErrorCode.NO_CONNECT == code) {
                        doNoNetwork();
                    } else {
                        doLoadfailed();
                    }
                }
                Toast.makeText(TieziCommentMoreActivity.this, msg, Toast.LENGTH_LONG).show();
                // An expired login clears the cached user and sends the user to the login screen.
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * selectCommunit is the comment passed in through the Intent whose reply box should open
     * automatically. isSelectShow limits this to the first successful load.
     */
    private TieziComment selectCommunit;
    private boolean isSelectShow;

    private void communiteSelect() {
        if (selectCommunit != null && !isSelectShow) {
            // The flag is set before the checks below, so later loads never try again, even when
            // this attempt returns early.
            isSelectShow = true;
            XLUser userInfo = SpCache.getUserInfo();
            // No reply box opens when no one is logged in or when the selected comment is the
            // user's own.
            if (TextUtils.isEmpty(userInfo.getUid()) || userInfo.getUid().equals(selectCommunit.getFrom_uid())) {
                return;
            }
            // When the selected comment has a reply id, it is matched by id among the loaded
            // replies and the box targets the loaded copy. If it is not among them, nothing opens.
            if (!TextUtils.isEmpty(selectCommunit.getCommunity_reply_id())) {
                if (topComment != null && !(topComment.getCommunity_reply() == null || topComment.getCommunity_reply().size() <= 0)) {
                    for (int i = 0; i < topComment.getCommunity_reply().size(); i++) {
                        TieziComment comment = topComment.getCommunity_reply().get(i);
                        if (comment.getCommunity_reply_id().equals(selectCommunit.getCommunity_reply_id())) {
                            commonBottomSendView.show(comment.getFrom_username(), true,
                                    new Reply4TieziCommentSendListener(comment));
                            break;
                        }
                    }
                }
            } else {
                // With no reply id, the target is the main comment. The try block catches the
                // failure that a null topComment would raise.
                try {
                    commonBottomSendView.show(topComment.getFrom_username(), true, new Reply4TieziCommentSendListener
                            (topComment));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * This overload passes isshowmore false, so the menu button stays hidden.
     */
    public static void startInstance(Context context, String community_id, String reply_id, TieziComment selectCommunit) {
        startInstance(context, community_id, reply_id, false, selectCommunit);
    }

    /**
     * onCreate reads these extras back under the same keys. selectCommunit is read with
     * getSerializableExtra, so TieziComment travels as a Serializable.
     */
    public static void startInstance(Context context, String community_id, String reply_id, boolean isshowmore, TieziComment selectCommunit) {
        Intent intent = new Intent(context, TieziCommentMoreActivity.class);
        intent.putExtra("community_id", community_id);
        intent.putExtra("reply_id", reply_id);
        intent.putExtra("isshowmore", isshowmore);
        intent.putExtra("selectCommunit", selectCommunit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in parentview because the long-press popups use it as their
        // anchor.
        parentview = getLayoutInflater().inflate(R.layout.activity_tiezi_comment_more, null);
        setContentView(parentview);
        // Binding has to run after setContentView so that the ids resolve to views in this layout.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarTans(this, false);
        // Sizes the spacer view to the status bar height, since the status bar is set up by
        // StatusBarUtil just above.
        findViewById(R.id.viewStatusBar).getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
        AndroidBug5497Workaround.assistActivity(this);
        tv_tittle.setText("评论详情");
        textViewMenu.setText("查看详情");
        isShowMore = getIntent().getBooleanExtra("isshowmore", false);
        // The menu button that opens the post detail shows only when the caller asked for it.
        if (isShowMore) {
            textViewMenu.setVisibility(View.VISIBLE);
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        business = new JianghuBusiness();
        adapter = new TieziCommentRecycleAdapter(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(adapter);
        // Taps on adapter rows come back to the on*Click methods of this activity.
        adapter.setSubViewListener(this);
        // The ids and the selected comment are read before initData, because the request and
        // communiteSelect use them.
        mCommunity_id = getIntent().getStringExtra("community_id");
        mReply_id = getIntent().getStringExtra("reply_id");
        selectCommunit = (TieziComment) getIntent().getSerializableExtra("selectCommunit");
        initData(true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notifies the adapter again when the screen resumes, and ignores any exception that
        // raises.
        try {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
        commonBottomSendView.onResume();
    }

    @Override
    public FrameLayout getCloseView() {
        return frameclose;
    }

    /**
     * The three ids are captured before the request, so the callback does not depend on the
     * comment object. An empty community_reply_id marks the main comment, and deleting it closes
     * the screen.
     */
    private void deleteCommunit(TieziComment comment, final int position) {
        final String reply_id = comment.getReply_id();
        final String community_id = comment.getCommunity_id();
        final String community_reply_id = comment.getCommunity_reply_id();
        business.delCommunityReply(null, community_id, community_reply_id, reply_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) { BaseResponse response = (BaseResponse) result;
                super.onSuccess(response);
                if (TextUtils.isEmpty(community_reply_id)) {
                    finish();
                } else {
                    // Removes the list entry one below the adapter position. For example, position
                    // 3 removes index 2 of topComment's replies.
                    topComment.getCommunity_reply().remove(position - 1);
                }
                adapterRefresh();

                // The server's message is shown when present; otherwise a default success text is
                // used.
                String success = response.getMessage();
                if (TextUtils.isEmpty(success)) {
                    success = "删除成功";
                }
                Toast.makeText(TieziCommentMoreActivity.this, success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                super.onFailure(error, msg, code);
                if (TextUtils.isEmpty(msg)) {
                    msg = "删除失败";
                }
                Toast.makeText(TieziCommentMoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Opens the login screen, clears the cached user, and then closes this screen.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }

    @Override
    public void onAscClick(int position) {

    }

    /**
     * The "father" callbacks act on topComment and ignore position.
     */
    @Override
    public void onFatherIconOrNameClick(int position) {
        HisDetailActivity.startInstance(this, topComment.getFrom_uid());
    }

    @Override
    public void onFatherIvContentClick(int position) {
        // Opens the gallery at index 0 with topComment's images.
        SeePicGalleryActivity.startInstance(this, 0, topComment.getImages());
    }

    @Override
    public void onFatherOptionClick(int position) {
        doLongclick(position);
    }

    @Override
    public void onFatherZanClick(int position) {
        // toped is set to 1 after a successful like, so a second tap stops here without sending a
        // request.
        if (topComment.getToped() == 1) {
            ToastHelper.shortshow("已经点过赞了！");
            return;
        }
        XLUser userInfo = SpCache.getUserInfo();
        // Liking needs both a guid and a uid in the cached user. Without either, the login screen
        // opens instead.
        if (TextUtils.isEmpty(userInfo.getGuid()) || TextUtils.isEmpty(userInfo.getUid())) {
            LoginActivity.startInstance(this);
            return;
        }
        String reply_id = topComment.getReply_id();
        String community_id = topComment.getCommunity_id();
        business.tieziCommentZan(reply_id, community_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) { Integer response = (Integer) result;
                super.onSuccess(response);
                topComment.setToped(1);
                // The Integer result is stored with setTop, and the whole list is redrawn.
                topComment.setTop(response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                super.onFailure(error, msg, code);
                if (TextUtils.isEmpty(msg)) {
                    msg = "操作失败";
                }
                Toast.makeText(TieziCommentMoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    @Override
    public void onFatherResponseClick(int position) {
        doItemclick(position);
    }

    @Override
    public void onChildFromNameClick(int position) {
        // Child callbacks look up the comment by position in the adapter's own list, not in
        // topComment.
        HisDetailActivity.startInstance(this, adapter.getComments().get(position).getFrom_uid());
    }

    @Override
    public void onChildtoNameClick(int position) {
        HisDetailActivity.startInstance(this, adapter.getComments().get(position).getTo_uid());
    }

    @Override
    public void onItemClick(int position) {
        doItemclick(position);
    }

    /**
     * Sends a logged-out user to login. It refuses replies to the user's own comment with a toast,
     * and otherwise opens the reply box aimed at the tapped comment.
     */
    private void doItemclick(int position) {
        TieziComment comment = adapter.getComments().get(position);
        XLUser userInfo = SpCache.getUserInfo();
        if (TextUtils.isEmpty(userInfo.getGuid()) || TextUtils.isEmpty(userInfo.getUid())) {
            LoginActivity.startInstance(this);
        } else {
            if (SpCache.getUserInfo().getUid().equals(comment.getFrom_uid())) {
                ToastHelper.shortshow("不能回复自己哦");
                return;
            }
            commonBottomSendView.show(comment.getFrom_username(), true, new Reply4TieziCommentSendListener(comment));
        }
    }

    /**
     * The user's own comment gets copy and delete; anyone else's gets report and copy. A
     * logged-out user's empty uid never matches, so that user gets the report menu, and reporting
     * then asks for login.
     */
    private void doLongclick(int position) {
        XLUser userInfo = SpCache.getUserInfo();
        final TieziComment comment;
        comment = adapter.getComments().get(position);
        mChildPopListener = new PopListener(comment, position);
        if (comment.getFrom_uid().equals(userInfo.getUid())) {
            //自己的
            ItemStrAndIamge[] items = new ItemStrAndIamge[]{new ItemStrAndIamge("复制", R.drawable.copy_icon),
                    new ItemStrAndIamge("删除", R.drawable.delete_icon)};
            CommonPopupWindow4Horizontal.build(this)
                    .setItems(items)
                    .setOnItemClickListener(mChildPopListener)
                    .show(parentview);
        } else {
            //别人的
            ItemStrAndIamge[] items = new ItemStrAndIamge[]{new ItemStrAndIamge("举报", R.drawable
                    .jubao_icon), new ItemStrAndIamge("复制", R.drawable.copy_icon)};
            CommonPopupWindow4Horizontal.build(this)
                    .setItems(items)
                    .setOnItemClickListener(mChildPopListener)
                    .show(parentview);
        }
    }

    @Override
    public void onLongClick(int position) {
        doLongclick(position);
    }

    @Override
    public void onDelClick(final int position) {
        final TieziComment tieziComment = adapter.getComments().get(position);
        doDelete(tieziComment, position);
    }

    /**
     * Shows a confirmation dialog. Only the OK button goes on to the server delete, and cancel or
     * an outside tap just closes it.
     */
    private void doDelete(final TieziComment tieziComment, final int position) {
        final Dialog dlgdel = new Dialog(this, R.style.dialog_no_title);
        dlgdel.setCancelable(true);
        dlgdel.setCanceledOnTouchOutside(true);
        dlgdel.show();
        Window window = dlgdel.getWindow();
        // The layout is set on the dialog's window after show(), over a fully transparent
        // background, so only the layout's own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.show_tip_delete_dialog_tc);
        TextView tv_tips = (TextView) window.findViewById(R.id.tv_tips);
        tv_tips.setText("确定要删除吗？");
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgdel.dismiss();
                // The dialog is already dismissed, and any exception from starting the delete is
                // ignored.
                try {
                    deleteCommunit(tieziComment, position);
                } catch (Exception e) {
                }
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

    @Override
    public void onChildMoreReplyClick(int position) {

    }

    /**
     * Menu items are matched by their label text, so these case labels must match the strings
     * built in doLongclick exactly.
     */
    private class PopListener implements CommonPopupWindow4Horizontal.PopupCallBack {
        int position;
        TieziComment comment;

        public PopListener(TieziComment comment, int position) {
            this.position = position;
            this.comment = comment;
        }

        @Override
        public void onCommonPopItemClick(String text, int position) {
            switch (text) {
                case "复制":
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    ClipData data = ClipData.newPlainText(null, comment.getContent());
                    cm.setPrimaryClip(data);
                    Toast.makeText(TieziCommentMoreActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                    break;
                case "举报":
                    // Reporting needs a login. The request is sent without a response handler, and
                    // the success toast follows right after the call.
                    if (!SpCache.isLogin()) {
                        LoginActivity.startInstance(TieziCommentMoreActivity.this);
                        return;
                    }
                    business.report(comment.getCommunity_id(), comment.getReply_id(), comment.getCommunity_reply_id(), null,
                            "community_reply");
                    Toast.makeText(TieziCommentMoreActivity.this, "举报成功", Toast.LENGTH_LONG).show();
                    break;
                case "删除":
                    doDelete(comment, this.position);
                    break;
            }
        }
    }

    /**
     * Each instance is tied to the comment being replied to. Only the text is passed on to the
     * request.
     */
    private class Reply4TieziCommentSendListener implements TcSendDialogClickListener {
        private TieziComment mtieziComment;

        public Reply4TieziCommentSendListener(TieziComment comment) {
            this.mtieziComment = comment;
        }

        @Override
        public void onSendClicked(final String sendtext, ArrayList<ImageItem> listImageItems) {
            doSendComment(sendtext);
        }

        private void doSendComment(final String sendtext) {
            // 回复帖子评论
            business.addCommuntiyReply(null, null, mtieziComment.getReply_id(), mtieziComment.getCommunity_reply_id(), mtieziComment
                            .getCommunity_id(), mtieziComment.getFrom_uid(),
                    sendtext, new ResponseHandler() {
                        @Override
                        public void onSuccess(Object result) { AddCommuntiyReplyResponse response = (AddCommuntiyReplyResponse) result;
                            AddCommuntiyReplyResponse.Data data = response.getData();
                            // The new reply is added locally only when isLoadAll is true. While
                            // more pages remain, the list is left unchanged.
                            if (isLoadAll) {
                                // Builds a local copy from the server's id, datetime and rank plus
                                // the cached user profile, addressed to the target's author.
                                TieziComment comment = new TieziComment();
                                XLUser userInfo = SpCache.getUserInfo();
                                comment.setCommunity_id(mtieziComment.getCommunity_id());
                                comment.setCommunity_reply_id(data.getCommunity_reply_id());
                                comment.setDatetime(data.getDatetime());
                                comment.setRank(data.getRank() + "");
                                comment.setR_img(userInfo.getR_img());
                                try {
                                    // The profile's sex value is parsed as an integer. If parsing
                                    // fails, the error is printed and the field is left unset.
                                    comment.setSex(Integer.valueOf(userInfo.getSex()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                comment.setContent(sendtext);
                                comment.setFrom_uid(userInfo.getUid());
                                comment.setTo_username(mtieziComment.getFrom_username());
                                comment.setReply_id(mtieziComment.getReply_id());
                                comment.setTo_uid(mtieziComment.getFrom_uid());
                                comment.setType_id(mtieziComment.getType_id());
                                comment.setFrom_username(userInfo.getJHQNickName());
                                comment.setIsvip(userInfo.getIsvip());
                                comment.setVip_grade_mark(userInfo.getVip_grade_mark());
                                comment.setVip_avatar_frame(userInfo.getVip_avatar_frame());

                                topComment.getCommunity_reply().add(comment);
                                adapterRefresh();
                            }

                            String success = response.getMessage();
                            if (TextUtils.isEmpty(success)) {
                                success = "回复成功";
                            }
                            Toast.makeText(TieziCommentMoreActivity.this, success, Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onFailure(Throwable error, String msg, long code) {
                            super.onFailure(error, msg, code);
                            // The server message is shown as is, with no default text on failure.
                            Toast.makeText(TieziCommentMoreActivity.this, msg, Toast.LENGTH_LONG).show();
                            if (code == ErrorCode.LOGIN_OUTDATE) {
                                doLogout();
                            }
                        }
                    });
        }
    }

    /**
     * The adapter always gets a one-element list holding topComment, and the replies travel inside
     * it as its community_reply list.
     */
    private void adapterRefresh() {
        List<TieziComment> list = new ArrayList<>();
        list.add(topComment);
        adapter.setComments(list, true, false, 0);
    }
}
