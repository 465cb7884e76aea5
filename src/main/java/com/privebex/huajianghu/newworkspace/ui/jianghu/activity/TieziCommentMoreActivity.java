/*
 * Shows one main comment of a post and its replies in a pull-to-refresh list, keyed by the
 * community and reply ids that startInstance puts into the intent. initData loads through
 * JianghuBusiness. A first load or a refresh replaces the whole tiezicomment object, and a
 * load-more sends the last reply's id as a cursor and appends the page it gets back. Tapping an
 * item first checks for a logged-in user, then opens either a reply dialog or, for the user's own
 * entries, a popup that offers reply or delete. The inner listener classes send those requests and
 * then change tiezicomment's reply list in place and notify the adapter, so no reload is needed.
 * On any failure, a login-expired code sends the user to the login screen and clears the stored
 * user.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.custominterface.SendDialogClickListener;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.TieziComment;
import com.privebex.huajianghu.newworkspace.model.TieziCommentReplay;
import com.privebex.huajianghu.newworkspace.net.response.AddCommuntiyMoreReplyResponse;
import com.privebex.huajianghu.newworkspace.net.response.BaseResponse;
import com.privebex.huajianghu.newworkspace.net.response.TieziCommentReplaysResponse;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.ui.jianghu.adapter.TieziMoreCommentAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.views.JHQBottomSendDialog;

public class TieziCommentMoreActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener, TieziMoreCommentAdapter.ItemSubViewClicklistener {
    /**
     * Inflated layout root, kept so popups can be shown anchored to it.
     */
    private View parentview;

    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.list_comment)
    ListView mListView;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;

    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;
    @Bind(R.id.static_loading)
    ImageView static_loading;

    // title
    @Bind(R.id.textViewTitle)
    TextView tv_tittle;
    @Bind(R.id.imageButtonBack)
    ImageButton btn_back;


    private JianghuBusiness business;
    /**
     * Null until a load succeeds with a main reply. Its reply list is what the adapter shows, and
     * what the send and delete listeners edit in place.
     */
    private TieziComment tiezicomment = null;
    private TieziMoreCommentAdapter adapter;

    private String mReply_id;
    private String mCommunity_id;
    /**
     * Read from the "id" extra and used only as the first argument when the main comment is
     * deleted.
     */
    private String mId;
    /**
     * Holds the most recently opened reply dialog; each tap or popup choice replaces it with a new
     * one.
     */
    private Dialog mCommentEditDialog;
    private GroupPopListener mGroupPopListener;
    private ChildPopListener mChildPopListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come after setContentView and before any field use below, since every view
        // field is null until ButterKnife.bind runs.
        super.onCreate(savedInstanceState);
        // Inflated with no parent so the same root can be passed both to setContentView and,
        // later, to CommonPopupWindow.show.
        parentview = getLayoutInflater().inflate(R.layout.activity_tiezi_comment_more, null);
        setContentView(parentview);
        ButterKnife.bind(this);

        tv_tittle.setText("评论详情");

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);

        // 点击子项
        mListView.setOnItemClickListener(this);

        business = new JianghuBusiness();
        // The adapter starts with a null comment and receives real data through setData after the
        // first successful load.
        adapter = new TieziMoreCommentAdapter(this, tiezicomment, this);
        mListView.setAdapter(adapter);

        // 加载待显示的内容
        mCommunity_id = getIntent().getStringExtra("community_id");
        // The extra keys must match the ones startInstance writes, or these fields stay null and
        // the request goes out without ids.
        mReply_id = getIntent().getStringExtra("reply_id");
        mId = getIntent().getStringExtra("id");
        // isFirst is true, so the loading view shows, and a failure puts up the tap-to-retry panel
        // instead of only a toast.
        initData(true, false);
    }

    /**
     * Used only after a failed first load whose code is ErrorCode.NO_CONNECT. It shows the
     * no-network picture and text on the retry panel, whose tap calls initData(true, false) again.
     */
    private void doNoNetwork() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        refreshLayout.setLoadEnable(true);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Same retry panel as doNoNetwork, but with the no-content picture and text, for any other
     * failure code on the first load.
     */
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

    @Override
    public void onRefresh() {
        // Re-enables pull-up loading, because a load-more that came back empty earlier may have
        // turned it off.
        refreshLayout.setLoadEnable(true);
        initData(false, false);
    }

    @Override
    public void onLoad() {
        // Appends the next page after the last loaded reply; see initData.
        initData(false, true);
    }

    /**
     * isFirst controls the loading view and the failure panel; isLoadMore chooses between append
     * and replace. onCreate and the retry tap pass (true, false), onRefresh passes (false, false),
     * and onLoad passes (false, true).
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        // Hides any earlier failure panel so it does not cover the list while this request runs.
        loadnotsuccess.setVisibility(View.GONE);
        // 首次加载时显示加载进度条
        if (isFirst) {
            mLoadingView.show();
        }
        // A null cursor asks for the first page. For example, with replies [a, b, c] loaded, a
        // load-more sends c's community_reply_id, while a refresh sends null. If the reply list is
        // empty, a load-more also sends null, and the result is appended.
        String oldid = null;
        if (tiezicomment != null
                && tiezicomment.getCommunity_reply().size() != 0 && isLoadMore) {
            oldid = tiezicomment.getCommunity_reply()
                    .get(tiezicomment.getCommunity_reply().size() - 1)
                    .getCommunity_reply_id();
        }
        business.getTieziCommentReplays(mCommunity_id, mReply_id, oldid,
                new ResponseHandler() {
                    @Override
                    public void onSuccess(Object object) {
                        // 取消刷新的进度
                        refreshLayout.setRefreshing(false);
                        // Both spinners are cleared whichever gesture started this request, so
                        // neither one stays stuck.
                        refreshLayout.setLoading(false);
                        hideLoadingView();
                        TieziCommentReplaysResponse homePosts = (TieziCommentReplaysResponse) object;
                        TieziCommentReplaysResponse.Data data = homePosts.getData();

                        // First load and refresh replace the whole main comment object and its
                        // reply list, as does a load-more made before any load has succeeded.
                        // Otherwise load-more only appends.
                        if (!isLoadMore || tiezicomment == null) {
                            // The server's main reply may be null, and in that case the adapter is
                            // given null as well.
                            tiezicomment = data.getMain_reply();
                            if (tiezicomment != null) {
                                tiezicomment.setCommunity_reply(data.getList());
                            }
                            // setData hands the new object to the adapter, because a replace swaps
                            // in a different TieziComment instance than the one it held.
                            adapter.setData(tiezicomment);
                        } else {
                            // 如果下次没有加载到内容了，提示加载完成,并设置为不可再上拉加载
                            if (data.getList().size() == 0) {
                                Toast.makeText(TieziCommentMoreActivity.this,
                                        "全部加载完成！", Toast.LENGTH_LONG).show();
                                refreshLayout.setLoadEnable(false);
                            }
                            tiezicomment.getCommunity_reply().addAll(
                                    data.getList());
                        }

                        // Runs after both branches, so an append also redraws the list; a replace
                        // has already called setData.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable error, String content,
                                          long code) {
                        // 取消刷新的进度
                        refreshLayout.setRefreshing(false);
                        // Spinners are stopped first, so a failed refresh or load-more leaves the
                        // list as it was, with only the toast below.
                        refreshLayout.setLoading(false);
                        hideLoadingView();
                        // 首次加载出错提示点击刷新
                        if (isFirst) {
                            if (ErrorCode.NO_CONNECT == code) {
                                doNoNetwork();
                            } else {
                                doLoadfailed();
                            }
                        }
                        Toast.makeText(TieziCommentMoreActivity.this, content,
                                Toast.LENGTH_LONG).show();
                        // An expired login also closes this screen, after the error toast has been
                        // shown.
                        if (code == ErrorCode.LOGIN_OUTDATE) {
                            doLogout();
                        }
                    }
                });
    }

    /**
     * Called from network callbacks, where the view may be in any state; an exception from hide is
     * printed rather than thrown.
     */
    private void hideLoadingView() {
        try {
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pass the ids this screen needs. The three extra keys written here are the ones
     * onCreate reads.
     */
    public static void startInstance(Context context, String id,
                                     String community_id, String reply_id) {
        Intent intent = new Intent(context, TieziCommentMoreActivity.class);
        intent.putExtra("community_id", community_id);
        intent.putExtra("reply_id", reply_id);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * ButterKnife binds the back button and the load failure view to this method.
     */
    @OnClick({R.id.imageButtonBack, R.id.loadnotsuccess})
    void onClick(View v) {
        // A retry reruns initData as a first load, so the loading view shows and another failure
        // brings the panel back.
        switch (v.getId()) {
            case R.id.loadnotsuccess:
                initData(true, false);
                break;
            case R.id.imageButtonBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long arg3) {
        // Guid or uid being empty counts as logged out. Such a tap only opens the login screen and
        // does nothing else.
        final XLUser user = UserHelper.readUserInfo();
        // 未登录或过期则显示登录界面
        if (TextUtils.isEmpty(user.getGuID())
                || TextUtils.isEmpty(user.getUid())) {
            Intent intent = new Intent(TieziCommentMoreActivity.this,
                    LoginActivity.class);
            startActivity(intent);
            return;
        }
        // Position 0 is the main comment, and position n maps to reply n - 1. For example, tapping
        // position 3 selects getCommunity_reply().get(2).
        if (position == 0) {
            // The user's own entry gets a reply-or-delete popup; anyone else's entry opens the
            // reply dialog directly.
            if (tiezicomment.getFrom_uid().equals(user.getUid())) {
                mGroupPopListener = new GroupPopListener(tiezicomment, user);
                CommonPopupWindow
                        .build(TieziCommentMoreActivity.this)
                        .setItems("回复", "删除")
                        .setOnItemClickListener(mGroupPopListener)
                        .show(parentview);
            } else {
                mCommentEditDialog = new JHQBottomSendDialog(TieziCommentMoreActivity.this,
                        tiezicomment.getFrom_username(),
                        new Reply4TieziCommentSendListener(tiezicomment, user));
                mCommentEditDialog.show();
            }
        } else {
            final TieziCommentReplay tieziCommentReply = tiezicomment
                    .getCommunity_reply().get(position - 1);
            if (tieziCommentReply.getFrom_uid().equals(user.getUid())) {
                // The popup listener is kept in a field, and each tap replaces it with one that
                // holds this reply.
                mChildPopListener = new ChildPopListener(tiezicomment,
                        tieziCommentReply, user);
                CommonPopupWindow
                        .build(TieziCommentMoreActivity.this)
                        .setItems("回复", "删除")
                        .setOnItemClickListener(mChildPopListener)
                        .show(parentview);
            } else {
                mCommentEditDialog = new JHQBottomSendDialog(TieziCommentMoreActivity.this,
                        tieziCommentReply.getFrom_username(),
                        new Reply4TieziCommentReplySendListener(tiezicomment,
                                tieziCommentReply, user));
                mCommentEditDialog.show();
            }
        }
    }
    /**
     * Sends a reply to the main comment itself. The target uid is the comment author's, and the
     * reply_id is the main comment's.
     */
    private class Reply4TieziCommentSendListener implements SendDialogClickListener {

        private TieziComment mtieziComment;
        private XLUser mUser;
        public Reply4TieziCommentSendListener(TieziComment tieziComment, XLUser user) {
            this.mtieziComment = tieziComment;
            this.mUser = user;
        }

        @Override
        public void onSendClicked(String sendtext) {
            doSendComment(sendtext);
        }

        /**
         * On success, a reply is built locally from the server's new id and time plus the sent
         * text and this user's uid and nickname. It is put first in the list and shown without a
         * reload.
         */
        private void doSendComment(final String sendtext) {
            business.addCommuntiyMoreReply(mtieziComment.getCommunity_id(),
                    mtieziComment.getFrom_uid(), sendtext,
                    mtieziComment.getReply_id(), new ResponseHandler() {
                        @Override
                        public void onSuccess(Object object) {
                            AddCommuntiyMoreReplyResponse distilleryresponse = (AddCommuntiyMoreReplyResponse) object;
                            AddCommuntiyMoreReplyResponse.Data data = distilleryresponse.getData();

                            TieziCommentReplay tiezicommentrelay = new TieziCommentReplay();
                            tiezicommentrelay.setCommunity_id(mtieziComment.getCommunity_id());
                            tiezicommentrelay.setCommunity_reply_id(data
                                    .getCommunity_reply_id());
                            tiezicommentrelay.setDatetime(data.getDatetime());
                            tiezicommentrelay.setContent(sendtext);
                            tiezicommentrelay.setFrom_uid(mUser.getUid());
                            tiezicommentrelay.setTo_username(mtieziComment.getFrom_username());
                            tiezicommentrelay
                                    .setReply_id(mtieziComment.getReply_id());
                            tiezicommentrelay.setTo_uid(mtieziComment.getFrom_uid());
                            tiezicommentrelay.setType_id(mtieziComment.getType_id());
                            tiezicommentrelay.setFrom_username(mUser
                                    .getJHQNickName());

                            // 插入到第一条
                            mtieziComment.getCommunity_reply().add(0,
                                    tiezicommentrelay);
                            // The reply list was changed in place, so the adapter only needs a
                            // redraw.
                            adapter.notifyDataSetChanged();
                            // The server's message is used when it has one; otherwise a built-in
                            // success text is shown.
                            String tip = distilleryresponse.getMessage();
                            if (TextUtils.isEmpty(tip)) {
                                tip = "回复成功";
                            }
                            Toast.makeText(TieziCommentMoreActivity.this,
                                    tip, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Throwable error, String content,
                                              long code) {
                            // The base handler runs first, then a toast with the error text, and
                            // an expired login logs the user out.
                            super.onFailure(error, content, code);
                            Toast.makeText(TieziCommentMoreActivity.this, content,
                                    Toast.LENGTH_LONG).show();
                            if (code == ErrorCode.LOGIN_OUTDATE) {
                                doLogout();
                            }
                        }
                    });
        }
    }

    /**
     * Sends a reply to one reply in the list, addressed to that reply's author, and on success
     * places the new entry right below the one it answers.
     */
    private class Reply4TieziCommentReplySendListener implements SendDialogClickListener {

        private TieziCommentReplay mtieziCommentReply;
        private TieziComment mtieziComment;
        private XLUser mUser;

        public Reply4TieziCommentReplySendListener(TieziComment tieziComment,
                                                   TieziCommentReplay tieziCommentReply, XLUser user) {
            this.mtieziComment = tieziComment;
            this.mtieziCommentReply = tieziCommentReply;
            this.mUser = user;
        }

        @Override
        public void onSendClicked(String sendtext) {
            doSendComment(sendtext);
        }

        private void doSendComment(final String sendtext) {
            // The community id, target uid and reply_id all come from the reply being answered,
            // not from the main comment.
            business.addCommuntiyMoreReply(mtieziCommentReply.getCommunity_id(),
                    mtieziCommentReply.getFrom_uid(), sendtext,
                    mtieziCommentReply.getReply_id(), new ResponseHandler() {
                        @Override
                        public void onSuccess(Object object) {
                            AddCommuntiyMoreReplyResponse distilleryresponse = (AddCommuntiyMoreReplyResponse) object;
                            AddCommuntiyMoreReplyResponse.Data data = distilleryresponse.getData();

                            TieziCommentReplay tiezicommentrelay = new TieziCommentReplay();
                            tiezicommentrelay.setCommunity_id(mtieziCommentReply.getCommunity_id());
                            tiezicommentrelay.setCommunity_reply_id(data
                                    .getCommunity_reply_id());
                            tiezicommentrelay.setDatetime(data.getDatetime());
                            tiezicommentrelay.setContent(sendtext);
                            tiezicommentrelay.setFrom_uid(mUser.getUid());
                            tiezicommentrelay.setTo_username(mtieziCommentReply.getFrom_username());
                            tiezicommentrelay
                                    .setReply_id(mtieziCommentReply.getReply_id());
                            tiezicommentrelay.setTo_uid(mtieziCommentReply.getFrom_uid());
                            tiezicommentrelay.setType_id(mtieziCommentReply.getType_id());
                            tiezicommentrelay.setFrom_username(mUser
                                    .getJHQNickName());

                            // 插入到被回复的那条之后
                            int index = mtieziComment.getCommunity_reply()
                                    .indexOf(mtieziCommentReply);
                            // For example, answering the reply at index 2 inserts the new one at
                            // index 3. indexOf matches by equals, and if the reply is no longer in
                            // the list, it returns -1 and the new entry goes at index 0.
                            mtieziComment.getCommunity_reply().add(index + 1,
                                    tiezicommentrelay);
                            adapter.notifyDataSetChanged();
                            String tip = distilleryresponse.getMessage();
                            if (TextUtils.isEmpty(tip)) {
                                tip = "回复成功";
                            }
                            Toast.makeText(TieziCommentMoreActivity.this,
                                    tip, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Throwable error, String content,
                                              long code) {
                            super.onFailure(error, content, code);
                            Toast.makeText(TieziCommentMoreActivity.this, content,
                                    Toast.LENGTH_LONG).show();
                            if (code == ErrorCode.LOGIN_OUTDATE) {
                                doLogout();
                            }
                        }
                    });
        }
    }

    /**
     * Opens the login screen, clears the stored user data, and then closes this screen.
     */
    private void doLogout() {
        Intent intent = new Intent(TieziCommentMoreActivity.this,
                LoginActivity.class);
        startActivity(intent);
        // 并清空用户信息
        UserHelper.clear(TieziCommentMoreActivity.this);
        finish();
    }

    /**
     * Popup actions for the user's own main comment. Index 0 and 1 follow the order of the two
     * items given to setItems in onItemClick.
     */
    private class GroupPopListener implements
            CommonPopupWindow.PopupCallBack {

        TieziComment tieziComment;
        XLUser user;

        public GroupPopListener(TieziComment tieziComment, XLUser user) {
            this.tieziComment = tieziComment;
            this.user = user;
        }

        @Override
        public void onCommonPopItemClick(String buttonText, int index) {
            if (index == 0) {
                mCommentEditDialog = new JHQBottomSendDialog(TieziCommentMoreActivity.this,
                        tieziComment.getFrom_username(),
                        new Reply4TieziCommentSendListener(tieziComment, user));
                mCommentEditDialog.show();
            } else if (index == 1) {
                // Index 1 deletes the whole main comment.
                delCommunityReply();
            }
        }

        private void delCommunityReply() {
            // Deletes the main comment by the intent's id together with the comment's community
            // and reply ids.
            String reply_id = tieziComment.getReply_id();
            String community_id = tieziComment.getCommunity_id();
            String id = mId;
            business.delCommunityReply(id, community_id, reply_id,
                    new ResponseHandler() {
                        @Override
                        public void onSuccess(Object object) {
                            super.onSuccess(object);
                            // The screen closes once the main comment is gone, since nothing is
                            // left to show; the toast is built after finish.
                            TieziCommentMoreActivity.this.finish();
                            String tip = ((BaseResponse) object).getMessage();
                            if (TextUtils.isEmpty(tip)) {
                                tip = "删除成功";
                            }
                            Toast.makeText(TieziCommentMoreActivity.this,
                                    tip,
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Throwable error, String content,
                                              long code) {
                            super.onFailure(error, content, code);
                            // The server's error text is used when present, with a built-in
                            // fallback.
                            String tip = content;
                            if (TextUtils.isEmpty(tip)) {
                                tip = "删除失败";
                            }
                            Toast.makeText(TieziCommentMoreActivity.this,
                                    tip,
                                    Toast.LENGTH_SHORT).show();
                            if (code == ErrorCode.LOGIN_OUTDATE) {
                                doLogout();
                            }
                        }
                    });
        }

    }

    /**
     * Popup actions for one of the user's own replies: index 0 answers it, and index 1 deletes it.
     */
    private class ChildPopListener implements
            CommonPopupWindow.PopupCallBack {

        TieziComment tieziComment;
        TieziCommentReplay tieziCommentReply;
        XLUser user;

        public ChildPopListener(TieziComment tieziComment,
                                TieziCommentReplay tieziCommentReply, XLUser user) {
            this.tieziComment = tieziComment;
            this.tieziCommentReply = tieziCommentReply;
            this.user = user;
        }

        @Override
        public void onCommonPopItemClick(String buttonText, int index) {
            if (index == 0) {
                mCommentEditDialog = new JHQBottomSendDialog(TieziCommentMoreActivity.this,
                        tieziCommentReply.getFrom_username(),
                        new Reply4TieziCommentReplySendListener(tieziComment,
                                tieziCommentReply, user));
                mCommentEditDialog.show();
            } else if (index == 1) {
                delCommunityReplyMore();
            }
        }

        /**
         * Deletes a single reply, identified by its community_reply_id along with its community
         * and reply ids.
         */
        private void delCommunityReplyMore() {
            String reply_id = tieziCommentReply.getReply_id();
            String community_id = tieziCommentReply.getCommunity_id();
            String community_reply_id = tieziCommentReply
                    .getCommunity_reply_id();
            business.delCommunityReplyMore(community_id, community_reply_id,
                    reply_id, new ResponseHandler() {
                        @Override
                        public void onSuccess(Object object) {
                            super.onSuccess(object);
                            // Removes the reply by equals from the shared list and redraws the
                            // list, so the main comment stays on screen.
                            tieziComment.getCommunity_reply().remove(
                                    tieziCommentReply);
                            adapter.notifyDataSetChanged();
                            String tip = ((BaseResponse) object).getMessage();
                            if (TextUtils.isEmpty(tip)) {
                                tip = "删除成功";
                            }
                            Toast.makeText(TieziCommentMoreActivity.this,
                                    tip,
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Throwable error, String content,
                                              long code) {
                            super.onFailure(error, content, code);
                            String tip = content;
                            if (TextUtils.isEmpty(tip)) {
                                tip = "删除失败";
                            }
                            Toast.makeText(TieziCommentMoreActivity.this,
                                    tip,
                                    Toast.LENGTH_SHORT).show();
                            if (code == ErrorCode.LOGIN_OUTDATE) {
                                doLogout();
                            }
                        }
                    });
        }

    }

    /* 接口方法 */
    @Override
    public void onGroupIconOrNameClick(int groupPosition) {
        // groupPosition is not used. The profile opened is always that of the main comment's
        // author.
        String userid = tiezicomment.getFrom_uid();
        String username = tiezicomment.getFrom_username();
        HisDetailActivity.startInstance(TieziCommentMoreActivity.this, userid, username);
    }

    @Override
    public void onChildFromNameClick(int childPosition) {
    }

    @Override
    public void onChildtoNameClick(int childPosition) {
    }
}
