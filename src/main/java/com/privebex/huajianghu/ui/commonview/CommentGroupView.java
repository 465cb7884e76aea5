/*
 * Combines a pull-to-refresh, load-more comment list with posting, deleting, copying and reporting
 * comments for one record, identified by a category id and a record id. Call init with the list
 * view and setCommentRequestInfo before refreshing or loading, because the list-update path and
 * the network calls use the adapter, the list view and those ids. A refresh empties curObjComments
 * and asks HomeBusiness for the first page, while load-more sends the last comment's id as the
 * cursor. Each result is appended, given to the adapter, and all groups are expanded, and comment
 * totals go to an optional count listener. Each constructor registers a delete broadcast receiver,
 * which only release() unregisters.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.custominterface.SendDialogClickListener;
import com.privebex.huajianghu.model.Comment;
import com.privebex.huajianghu.model.CommentReply;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.BaseListResponse;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.ui.commonactivity.AllCommentListActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonadapter.CommentAdapter;
import com.privebex.huajianghu.ui.my.activity.CommentDetailActivity;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论的界面组合封装，包括了两部分 :1.评论列表，2.编辑发送
 */
public class CommentGroupView extends RefreshLayout implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, CommentAdapter.ItemSubViewClicklistener {

    private Context mContext;
    private ArrayList<Comment> curObjComments;//评论列表
    public CommentAdapter commentAdapter;
    private ExpandableListView lv_comment;

    private String mCategory_id;
    private String mRecord_id;
    /**
     * The total reported to the count listener. It is reset to 0 on a first-page request, replaced
     * by the server's record_num, and raised by one when a post succeeds.
     */
    private int mComment_count = 0;
    private IcommentCountListener mCountListener;

    /**
     * The long-press popup is kept so that a configuration change or the login redirect can
     * dismiss it.
     */
    private CommonPopupWindow mPop4responsePinglun;
    private HomeBusiness business;
    /**
     * Reapplied on every refresh, because a LOAD_COMMPLETE failure switches loading off.
     */
    private boolean mCanLoadMore = true;
    private BroadcastReceiver receiver;
    private GroupPopListener mGroupPopListener;

    public CommentGroupView(Context context) {
        super(context);
        mContext = context;
        business = new HomeBusiness();

        receiver = new CommentDelReceiver();
        // Registered on each construction; release() is the only place that unregisters it.
        mContext.registerReceiver(receiver, new IntentFilter("com.rocen.comment.del.action"));
    }

    public CommentGroupView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        business = new HomeBusiness();

        receiver = new CommentDelReceiver();
        mContext.registerReceiver(receiver, new IntentFilter("com.rocen.comment.del.action"));
    }

    /**
     * Has no effect before init, since the adapter is only created there.
     */
    public void setAuthoruid(String uid)
    {
        if (commentAdapter != null)
            commentAdapter.setAuthoruid(uid);
    }

    /**
     * The layout's load flag is always set, but the adapter's flag is set only once init has run.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        setLoadEnable(canLoadMore);
        if (commentAdapter != null)
            commentAdapter.setCanLoadMore(canLoadMore);
    }

    /**
     * Any exception from the adapter refresh is swallowed.
     */
    public void notifyData() {
        try {
            if (commentAdapter != null)
                commentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void setCommentRequestInfo(String category_id, String record_id) {
        setCommentRequestInfo(category_id, record_id, true);
    }

    /**
     * Only stores the ids and the load flag; nothing is fetched until setPinlunItems() or a
     * refresh runs.
     */
    public void setCommentRequestInfo(String category_id, String record_id, boolean canLoadmore) {
        mCategory_id = category_id;
        mRecord_id = record_id;
        mCanLoadMore = canLoadmore;
        setCanLoadMore(mCanLoadMore);
    }

    private void disMissPop() {
        try {
            if (mPop4responsePinglun != null)
                mPop4responsePinglun.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        disMissPop();
        // mContext must be an Activity here, or the cast throws.
        SoftInputUtils.closeSoftInput((Activity)mContext);
    }

    /**
     * Must run before any list update, because it creates the adapter and hooks this view's
     * refresh and load callbacks.
     */
    public void init(ExpandableListView listview) {
        lv_comment = listview;
        commentAdapter = new CommentAdapter(mContext);
        commentAdapter.setShowChildExpressionTitle(true);
        lv_comment.setAdapter(commentAdapter);
        commentAdapter.setSubViewListener(this);

        setOnRefreshListener(this);
        setOnLoadListener(this);

        setColorSchemeResources(R.color.main);
    }

    public void release() {
        mContext.unregisterReceiver(receiver);
    }

    public void setcommentCountListener(IcommentCountListener listener) {
        mCountListener = listener;
    }

    /**
     * 初始化评论条目
     */
    public void setPinlunItems() {
        if (this.curObjComments != null) {
            this.curObjComments = null;
            this.curObjComments = new ArrayList<Comment>();
        }

        setPinlunItems(false, null);
    }

    /**
     * 初始化评论条目
     */
    public void setPinlunItems(List<Comment> lst) {
        if (this.curObjComments != null) {
            this.curObjComments = null;
        }
        this.curObjComments = new ArrayList<Comment>();
        this.curObjComments.addAll(lst);

        doinitCommentsfinish();
    }

    /**
     * isMore false marks a first-page request: the count is reset to 0 and reported at once.
     * comment_id is the paging cursor and is null for the first page. Results are always appended,
     * so callers wanting a fresh first page empty curObjComments first.
     */
    private void setPinlunItems(final boolean isMore, String comment_id) {
        if (curObjComments == null)
            curObjComments = new ArrayList<Comment>();

        if (!isMore) {
            mComment_count = 0;
            if (mCountListener != null)
                mCountListener.onCommentCountChanged(mComment_count);
        }

        business.initComments(mCategory_id, mRecord_id, comment_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                BaseListResponse<Comment> baseResponse = (BaseListResponse<Comment>) object;
                if (baseResponse != null) {
                    List<Comment> item = baseResponse.getData();
                    if (item != null) {
                        curObjComments.addAll(item);
                    }
                }

                doinitCommentsfinish();

                // The listener fires only when the server's total differs from the current one;
                // for example, 0 after a reset and 25 from the server reports 25.
                int cnt = baseResponse.getRecord_num();
                if (mComment_count != cnt) {
                    mComment_count = cnt;
                    if (mCountListener != null)
                        mCountListener.onCommentCountChanged(mComment_count);
                }
            }

            @Override
            public void onFailure(Throwable error, String msg, long errorno) {
                super.onFailure(error, msg, errorno);
                // LOAD_COMMPLETE means there are no more pages, so loading is switched off. The
                // server's message is toasted only for a load-more request.
                if (errorno == ErrorCode.LOAD_COMMPLETE) {
                    if (isMore)
                        ToastHelper.shortshow(msg);
                    setLoadEnable(false);
                }

                //若服务器返回为空也得更新实体
                doinitCommentsfinish();
            }
        });
    }

    /**
     * Hands the whole list to the adapter, expands every group so that replies show, and then
     * stops any running refresh or load indicator.
     */
    private void doinitCommentsfinish() {
        commentAdapter.setcomments(curObjComments);
        int cc = commentAdapter.getGroupCount();
        for (int i = 0; i < cc; i++) {
            lv_comment.expandGroup(i);//默认展开
        }

        if (isLoading() || isRefreshing()) {
            setRefreshing(false);
            setLoading(false);
        }
    }

    @Override
    public void onGroupItemClick(Comment obj) {
        CommentDetailActivity.startInstance(mContext, obj.getCategory_id(), obj.getRecord_id(), obj.getComment_id(), null, true, commentAdapter.getAuthoruid());
    }

    @Override
    public void onChildItemClick(Comment comment, CommentReply obj) {
        CommentDetailActivity.startInstance(mContext, comment.getCategory_id(), comment.getRecord_id(), comment.getComment_id(), obj.getReply_id(), true, commentAdapter.getAuthoruid());
    }

    @Override
    public void onChildFromNameClick(Comment comment, CommentReply obj) {

    }

    @Override
    public void onChildtoNameClick(Comment comment, CommentReply obj) {

    }

    @Override
    public void onGroupIconOrNameClick(Comment obj) {
        final String hisuid = obj.getUid();
        HisDetailActivity.startInstance(mContext, hisuid);



    }

    /**
     * The author sees only the copy item. Other users see a report item plus copy, and the report
     * label changes once the comment has been reported locally. The popup listener has no case for
     * the already-reported label, so tapping it does nothing.
     */
    @Override
    public boolean onGroupLongClick(final Comment comment) {
        mGroupPopListener = new GroupPopListener(comment);
        String report = comment.isLocalSetreport() ? "已举报" : "举报";

        XLUser user = SpCache.getUserInfo();
        mPop4responsePinglun = CommonPopupWindow.build(mContext);

        if (comment.getUid().equals(user.getUid()))
            mPop4responsePinglun.setItems("复制").setOnItemClickListener(mGroupPopListener).show(getRootView());
        else
            mPop4responsePinglun.setItems(report, "复制").setOnItemClickListener(mGroupPopListener).show(getRootView());
        return false;
    }

    @Override
    public boolean onChildLongClick(Comment comment, CommentReply reply) {
        return false;
    }

    @Override
    public void onChildMoreReplyClick(Comment comment, CommentReply obj) {
        CommentDetailActivity.startInstance(mContext, comment.getCategory_id(), comment.getRecord_id(), comment.getComment_id(), null, false, commentAdapter.getAuthoruid());
    }

    @Override
    public void onGroupMoreCommentClick() {
        AllCommentListActivity.startInstance(mContext, mCategory_id, mRecord_id);
    }


    @Override
    public void onChildDelClick(Comment comment, CommentReply reply) {

    }

    /**
     * Only the OK button calls delComment, and any exception it throws is ignored. Cancel or an
     * outside touch just closes the dialog.
     */
    @Override
    public void onGroupDelClick(final Comment comment) {
        final Dialog dlgdel = new Dialog(mContext, R.style.dialog_no_title);
        dlgdel.setCancelable(true);
        dlgdel.setCanceledOnTouchOutside(true);
        dlgdel.show();
        Window dialogWindow = dlgdel.getWindow();
        // Color value 0 is fully transparent, so only the inflated layout's own background shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setContentView(R.layout.show_tip_delete_dialog_cache);

        TextView tip = (TextView) dialogWindow.findViewById(R.id.tv_tips);
        tip.setText("确认删除这条评论？");

        Button btnOK = (Button) dialogWindow.findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgdel.dismiss();
                try {
                    delComment(comment);
                } catch (Exception e) {
                }
            }
        });

        Button btnCancel = (Button) dialogWindow.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgdel.cancel();

            }
        });
    }

    /**
     * Restores the load flag, empties the list and requests the first page. If starting the
     * request throws, both indicators are stopped so the spinner does not stay on.
     */
    @Override
    public void onRefresh() {
        setLoadEnable(mCanLoadMore);
        try {
            if (this.curObjComments != null) {
                this.curObjComments = null;
                this.curObjComments = new ArrayList<Comment>();
            }
            setPinlunItems(false, null);
        } catch (Exception e) {
            setLoading(false);
            setRefreshing(false);
        }
    }

    /**
     * With an empty list this requests a first page instead. Otherwise the last comment's id is
     * the cursor; for example, comments a, b, c request the page after c.
     */
    @Override
    public void onLoad() {
        try {
            if (curObjComments == null || curObjComments.size() == 0)
                setPinlunItems(false, null);
            else {
                Comment comment = curObjComments.get(curObjComments.size() - 1);
                setPinlunItems(true, comment.getComment_id());
            }
        } catch (Exception e) {
            setLoading(false);
            setRefreshing(false);
        }
    }

    /**
     * Without a stored guid and uid, the user is sent to login instead of being shown the editor.
     */
    public void showCommentEditDialog(CommonBottomSendView dialog) {
        XLUser user = SpCache.getUserInfo();
        if (TextUtils.isEmpty(user.getGuid()) || TextUtils.isEmpty(user.getUid())) {
            disMissPop();
            LoginActivity.startInstance(mContext);
            return;
        }

        dialog.show(null, new CommentListener(user));
    }

    class CommentListener implements SendDialogClickListener
    {
        private XLUser user;
        public CommentListener(XLUser user)
        {
            this.user = user;
        }
        @Override
        public void onSendClicked(String content) {
            commitPinglun(content, user);
        }
    }

    /**
     * Null ids are only logged; the request is still sent with them.
     */
    private void commitPinglun(final String sendcontent, final XLUser user) {
        if (this.mCategory_id == null
                || this.mRecord_id == null) {
            Log.e("CommentGroupView", "mCategory_id or mRecord_id is null!!!");
        }

        // Taken when the comment is sent and used as the datetime of the locally built comment.
        String datetime = FileUtils.getCurrentUnixtimestamp() + "";

        business.commitPinglun(this.mCategory_id, this.mRecord_id, sendcontent, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                Comment objnew = (Comment) object;
                // On success, a local Comment is built from the server's id and rank plus the
                // user's profile. It is put at the top of the list and the count goes up by one,
                // with no reload.
                if (objnew != null && !TextUtils.isEmpty(objnew.getComment_id())) {
                    Comment comment = new Comment();
                    comment.setComment_id(objnew.getComment_id());
                    comment.setCategory_id(CommentGroupView.this.mCategory_id);
                    comment.setContent(sendcontent);
                    comment.setDatetime(datetime);
                    comment.setRecord_id(CommentGroupView.this.mRecord_id);
                    comment.setUsername(TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
                    comment.setUid(user.getUid());
                    comment.setAvatar(user.getAvatar());
                    comment.setR_img(user.getR_img());
                    comment.setMore_reply_num("0");
                    comment.setIs_more(false);
                    comment.setRank(objnew.getRank());
                    comment.setSex(user.getSex());
                    comment.setIsvip(user.getIsvip());
                    comment.setVip_avatar_frame(user.getVip_avatar_frame());
                    comment.setVip_grade_mark(user.getVip_grade_mark());

                    if (curObjComments == null)
                        curObjComments = new ArrayList<Comment>();
                    curObjComments.add(0, comment);

                    commentAdapter.setcomments(curObjComments);
                    mComment_count++;
                    if (mCountListener != null)
                        mCountListener.onCommentCountChanged(mComment_count);

                    ToastHelper.shortshow("评论成功");
                } else {
                    ToastHelper.shortshow("评论失败！");
                }

                int cc = commentAdapter.getGroupCount();
                for (int i = 0; i < cc; i++) {
                    lv_comment.expandGroup(i);//默认展开
                }
            }

            @Override
            public void onFailure(Throwable error, String msg, long errorno) {
                super.onFailure(error, msg, errorno);
                // The inline note marks -12 as needing a fresh login: the user is sent to login
                // and the cached user is cleared.
                if (errorno == -12) {//需要重新登录
                    LoginActivity.startInstance(mContext);
                    ToastHelper.shortshow("评论失败,需要重新登录才能评论！");
                    SpCache.clearUser();
                } else {
                    ToastHelper.shortshow(msg);
                }
            }
        });
    }

    public interface IcommentCountListener {
        void onCommentCountChanged(int count);
    }

    /**
     * On success, List.remove drops the matching comment through Comment's equals and the adapter
     * is refreshed; mComment_count is not changed. LOGIN_OUTDATE also logs the user out.
     */
    private void delComment(final Comment comment) {
        business.delComment(comment.getCategory_id(), comment.getRecord_id(), comment.getComment_id(), new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                curObjComments.remove(comment);
                commentAdapter.notifyDataSetChanged();
                BaseResponse response = (BaseResponse) object;
                String msg = response.getMessage();
                ToastHelper.shortshow(TextUtils.isEmpty(msg) ? "删除成功" : msg);
            }

            @Override
            public void onFailure(Throwable error, String msg, long errorno) {
                super.onFailure(error, msg, errorno);
                ToastHelper.shortshow(TextUtils.isEmpty(msg) ? "删除失败" : msg);

                if (errorno == ErrorCode.LOGIN_OUTDATE)
                    doLogout();
            }
        });

    }

    private void doLogout() {
        LoginActivity.startInstance(mContext);
        SpCache.clearUser();
    }

    /**
     * Matches on the popup item's text, so these case labels must equal the strings passed to
     * setItems.
     */
    private class GroupPopListener implements CommonPopupWindow.PopupCallBack {
        Comment comment;

        public GroupPopListener(Comment comment) {
            this.comment = comment;
        }

        @Override
        public void onCommonPopItemClick(String item, int position) {
            switch (item)
            {
                case  "复制":
                {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(comment.getContent());
                    ToastHelper.shortshow("复制成功");
                    break;
                }
                case "举报":
                {
                    // The report result is not awaited. Success is toasted and the comment is
                    // marked reported right away, so its next popup shows the already-reported
                    // label.
                    if (SpCache.isLogin()) {
                        new JianghuBusiness().report(comment.getRecord_id(), comment.getComment_id(), null, comment.getCategory_id(), "comment_reply");
                        ToastHelper.shortshow("举报成功");
                        comment.setLocalSetreport(true);
                        commentAdapter.notifyDataSetChanged();
                    } else
                        LoginActivity.startInstance(mContext);
                    break;
                }
            }
        }

    }

    /**
     * Removes the first comment whose id equals the broadcast's comment_id extra, which the intent
     * must carry. Breaking right after the removal stops the for-each loop from going on over the
     * changed list.
     */
    class CommentDelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("comment_id");
            if (curObjComments == null)
                return;

            for (Comment item : curObjComments) {
                if (id.equals(item.getComment_id())) {//找到需要对象
                    curObjComments.remove(item);
                    commentAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
