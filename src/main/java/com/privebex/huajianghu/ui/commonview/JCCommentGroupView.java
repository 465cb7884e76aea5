/*
 * Pull-to-refresh container that drives a comment list held in an outside ExpandableListView. init
 * must run first, because it creates the JCCommentAdapter and registers the refresh and load
 * listeners. Pages of comments come from EduBusiness for the id in mJieId, are appended to
 * curObjComments, and reach the adapter through doinitCommentsfinish, which expands each group and
 * stops the spinners. A posted comment is inserted at the top locally once the server confirms it,
 * and a deletion is removed after confirmation. A broadcast receiver drops comments deleted
 * elsewhere, and release must be called to unregister it.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.EduBusiness;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.custominterface.SendDialogClickListener;
import com.privebex.huajianghu.model.Comment;
import com.privebex.huajianghu.model.CommentReply;
import com.privebex.huajianghu.model.EduCommontsBean;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.EduPushBean;
import com.privebex.huajianghu.ui.commonactivity.AllCommentListActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonadapter.JCCommentAdapter;
import com.privebex.huajianghu.ui.my.activity.CommentDetailActivity;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.privebex.huajianghu.utils.library.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class JCCommentGroupView extends RefreshLayout implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener,JCCommentAdapter.ItemSubViewClicklistener {
    private ExpandableListView lv_comment;
    private Context mContext;
    private GroupPopListener mGroupPopListener;
    public JCCommentAdapter commentAdapter;
    //当前评论集合
    private List<EduCommontsBean.ListBean> curObjComments;
    private CommonPopupWindow mPop4responsePinglun;
    private BroadcastReceiver receiver;
    /**
     * Count sent to mCountListener. It goes back to 0 on a first-page load and rises only when a
     * comment is posted locally; it is never taken from a server list size.
     */
    private int mComment_count = 0;
    private String mJieId;
    private String mCategory_id;
    private String mRecord_id;
    /**
     * Kept so that onRefresh can apply the load-more setting again on every refresh.
     */
    private boolean mCanLoadMore = true;
    private IcommentCountListener mCountListener;

    private EduCommontsBean mBean;

    private EduBusiness business;

    public JCCommentGroupView(Context context) {
        super(context);
        mContext = context;
        business = new EduBusiness();
        receiver = new CommentDelReceiver();
        // Each constructor registers the deletion receiver on the given Context, so every instance
        // needs a matching release call.
        mContext.registerReceiver(receiver, new IntentFilter("com.rocen.comment.del.action"));
    }

    public JCCommentGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        business = new EduBusiness();
        receiver = new CommentDelReceiver();
        mContext.registerReceiver(receiver, new IntentFilter("com.rocen.comment.del.action"));
    }

    public void setAuthoruid(String authoruid) {
        // Applied only after init has created the adapter; a call made before init is dropped.
        if (commentAdapter != null)
            commentAdapter.setAuthoruid(authoruid);
    }

    /**
     * Turns the layout's load gesture on or off and passes the same flag to the adapter when there
     * is one.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        setLoadEnable(canLoadMore);
        if (commentAdapter != null) {
            commentAdapter.setCanLoadMore(canLoadMore);
        }
    }

    public void notifyData() {
        try {
            // A missing adapter and any exception from the refresh are both ignored without
            // notice.
            if (commentAdapter != null)
                commentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public void setCommentRequestInfo(String category_id, String record_id, String juejinmuban_id) {
        // Shorthand that always enables load-more; the third argument becomes mJieId, the id every
        // comment request uses.
        setCommentRequestInfo(category_id, record_id, true, juejinmuban_id);
    }

    /**
     * Only stores ids and the flag; no request is made here, so a load must follow through
     * setPinlunItems() or a refresh.
     */
    public void setCommentRequestInfo(String category_id, String record_id, boolean canLoadMore, String jieId) {
        mCategory_id = category_id;
        mRecord_id = record_id;
        mJieId = jieId;
        mCanLoadMore = canLoadMore;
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
        // On a configuration change such as rotation, any open reply popup is closed and the
        // keyboard hidden; the cast needs the context to be an Activity.
        super.onConfigurationChanged(newConfig);
        disMissPop();
        SoftInputUtils.closeSoftInput((Activity) mContext);
    }

    /**
     * Must run before any load, click or count callback, because commentAdapter and lv_comment
     * stay null until then.
     */
    public void init(ExpandableListView lv_comment) {
        this.lv_comment = lv_comment;
        commentAdapter = new JCCommentAdapter(mContext);
        commentAdapter.setShowChildExpressionTitle(true);
        this.lv_comment.setAdapter(commentAdapter);
        commentAdapter.setSubViewListener(this);
        setOnRefreshListener(this);
        setOnLoadListener(this);
        setColorSchemeResources(R.color.main);

    }

    public void release() {
        // Unregisters the receiver from the constructor; Context.unregisterReceiver throws
        // IllegalArgumentException if this runs twice.
        mContext.unregisterReceiver(receiver);
    }

    /**
     * Removes the comment named by the "comment_id" extra. It stops after the first match, and the
     * break also keeps the for-each from going on after remove, which would throw
     * ConcurrentModificationException.
     */
    class CommentDelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String comment_id = intent.getStringExtra("comment_id");
            // Nothing to do before the first load, or when the broadcast carries no id.
            if (curObjComments == null || comment_id == null)
                return;
            for (EduCommontsBean.ListBean bean : curObjComments) {
                if (comment_id.equals(bean.getComment_id())) {
                    curObjComments.remove(bean);
                    commentAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void setcommentCountListener(IcommentCountListener listener) {
        mCountListener = listener;
    }

    /**
     * Public first-page load: empties an existing list, then requests with cursor "0", the value
     * every first-page request here uses.
     */
    public void setPinlunItems() {
        if (curObjComments != null) {
            curObjComments = null;
            curObjComments = new ArrayList<EduCommontsBean.ListBean>();
        }
        setPinlunItems(false, "0");
    }

    public interface IcommentCountListener {
        void onCommentCountChanged(int count);
    }

    /**
     * Fills a fresh list with the caller's comments and renders it with no network call; later
     * changes to the passed list do not show.
     */
    public void setPinlunItems(List<EduCommontsBean.ListBean> mCommontsBean) {
        if (curObjComments != null) {
            curObjComments = null;
        }
        curObjComments = new ArrayList<EduCommontsBean.ListBean>();

        curObjComments.addAll(mCommontsBean);

        doinitCommentsfinish();

    }

    /**
     * Shared fetch. isMore false marks a first page, so the count goes to 0 and is reported.
     * touchComment_id is the page cursor: "0" for the first page, otherwise the last loaded
     * comment's id.
     */
    private void setPinlunItems(final boolean isMore, final String touchComment_id) {
        if (curObjComments == null)
            curObjComments = new ArrayList<>();
        if (!isMore) {
            mComment_count = 0;
            if (mCountListener != null) {
                mCountListener.onCommentCountChanged(mComment_count);
            }
        }

        LogUtil.d("每页最后的id"+touchComment_id);

        business.getEduComments("1", mJieId, touchComment_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                mBean = (EduCommontsBean) object;
                // Results are appended, never replaced, so callers must empty curObjComments
                // before a first-page load or old comments would repeat.
                curObjComments.addAll(mBean.getList());
                doinitCommentsfinish();
                if (mBean.getList().size() == 0 && touchComment_id.equals("0")) {
                }

            }

            @Override
            public void onFailure(Throwable throwable, String message, long code) {
                super.onFailure(throwable, message, code);
                ToastHelper.shortshow(message);
            }
        });

    }

    /**
     * Hands the whole list to the adapter, expands each group so replies show without a tap, and
     * stops whichever spinner started the load.
     */
    private void doinitCommentsfinish() {
        commentAdapter.setcomments(curObjComments);
        int groupcount = commentAdapter.getGroupCount();
        for (int i = 0; i < groupcount; i++)
            lv_comment.expandGroup(i);
        // Both flags are cleared together because refresh and load-more share this path.
        if (isLoading() || isRefreshing()) {
            setRefreshing(false);
            setLoading(false);
        }
    }

    @Override
    public void onGroupItemClick(EduCommontsBean.ListBean comment) {
        // A group tap opens the detail screen with no reply id and the flag set to true; a child
        // tap below passes the tapped reply's id instead.
        CommentDetailActivity.startInstance(mContext, comment.getCategory_id(), comment.getRecord_id(), comment.getComment_id(), null, true, commentAdapter.getAuthoruid());
    }

    @Override
    public void onChildItemClick(EduCommontsBean.ListBean comment, CommentReply reply) {
        CommentDetailActivity.startInstance(mContext, comment.getCategory_id(), comment.getRecord_id(), comment.getComment_id(), reply.getReply_id(), true, commentAdapter.getAuthoruid());
    }

    @Override
    public void onGroupIconOrNameClick(EduCommontsBean.ListBean comment) {

        String uid = comment.getUid();
        HisDetailActivity.startInstance(mContext, uid);


    }

    @Override
    public void onChildMoreReplyClick(EduCommontsBean.ListBean comment, CommentReply reply) {
        // Same screen as a group tap, but with the flag set to false and no reply id.
        CommentDetailActivity.startInstance(mContext, comment.getCategory_id(), comment.getRecord_id(), comment.getComment_id(), null, false, commentAdapter.getAuthoruid());
    }

    @Override
    public void onChildtoNameClick(EduCommontsBean.ListBean comment, CommentReply reply) {
    }

    @Override
    public void onChildFromNameClick(EduCommontsBean.ListBean comment, CommentReply reply) {
    }

    /**
     * Returning false leaves the long press unconsumed, so it can reach other handlers.
     */
    @Override
    public boolean onChildLongClick(EduCommontsBean.ListBean comment, CommentReply reply) {
        return false;
    }

    @Override
    public void onChildDelClick(EduCommontsBean.ListBean comment, CommentReply reply) {
    }

    @Override
    public void onGroupDelClick(final EduCommontsBean.ListBean comment) {
        LogUtil.d("删除按钮回调么");

        final Dialog dlgdel = new Dialog(mContext, R.style.dialog_no_title);
        dlgdel.setCancelable(true);
        dlgdel.setCanceledOnTouchOutside(true);
        dlgdel.show();
        Window window  = dlgdel.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The layout is placed on the window after show(), and the lookups below search that
        // layout.
        window.setContentView(R.layout.show_tip_delete_dialog_cache);

        TextView tv_tips = (TextView) window.findViewById(R.id.tv_tips);
        tv_tips.setText("确认删除这条评论？");

        Button btnOK = (Button) window.findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgdel.dismiss();
                try {
                  // The dialog is already dismissed, and any exception from starting the delete is
                  // ignored.
                  delComment(comment);
                } catch (Exception e) {
                }
            }
        });
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgdel.cancel();
            }
        });


    }


    @Override
    public void onGroupMoreCommentClick() {
        // Uses the category and record ids from setCommentRequestInfo, which are null if it was
        // never called.
        AllCommentListActivity.startInstance(mContext, mCategory_id, mRecord_id);
    }

    @Override
    public boolean onGroupLongClick(EduCommontsBean.ListBean comment) {
        return false;
    }

    @Override
    public void onRefresh() {
        // Applies the load-more setting again, empties the list and reloads the first page; if the
        // request throws at once, both spinners are stopped so the UI does not stay busy.
        setLoadEnable(mCanLoadMore);
        try {
            // A null list is not replaced here, because setPinlunItems creates one when
            // curObjComments is null.
            if (curObjComments != null) {
                curObjComments = null;
                curObjComments = new ArrayList<EduCommontsBean.ListBean>();
            }
            setPinlunItems(false, "0");
        } catch (Exception e) {
            setLoading(false);
            setRefreshing(false);
        }
    }

    @Override
    public void onLoad() {
        try {
            // An empty list loads the first page; otherwise the last comment's id is the cursor,
            // so a list ending in comment "905" asks for the page after "905".
            if (curObjComments == null || curObjComments .size() == 0)
                setPinlunItems(false, "0");
            else {
                setPinlunItems(true, curObjComments .get(curObjComments .size() - 1).getComment_id());
            }
        } catch (Exception e) {
            setLoading(false);
            setRefreshing(false);
        }

    }

    /**
     * Carries the current user into the send callback, so the local copy of a new comment can show
     * that user's avatar and name.
     */
    class CommentListener implements SendDialogClickListener {
        private XLUser user;

        public CommentListener(XLUser user) {
            this.user = user;
        }

        @Override
        public void onSendClicked(String content) {
            commitPinglun(content, user);
        }
    }

    public void showCommentEditDialog(CommonBottomSendView sendview) {

        // Uses the cached user; if guid or uid is empty, it closes the popup and opens login
        // instead of the input view.
        final XLUser user = SpCache.getUserInfo();
        CommentListener listener = new CommentListener(user);
        if (TextUtils.isEmpty(user.getGuid()) || TextUtils.isEmpty(user.getUid())) {
            disMissPop();
            LoginActivity.startInstance(mContext);
            return;
        }
        sendview.show(null, listener);
        sendview.hideLeftImage();
    }

    /**
     * On success it toasts the server's message and inserts a local copy at the top; on failure it
     * toasts only when there is a message.
     */
    private void commitPinglun(final String sendcontent, final XLUser user) {
        business.getEduPushComments(sendcontent, mJieId, "1", new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                EduPushBean eduPushBean = (EduPushBean) object;
                if(eduPushBean!=null){
                    ToastHelper.longshow(eduPushBean.getMessage());
                    addTopCurObjComments(eduPushBean,user,sendcontent);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message, long code) {
                super.onFailure(throwable, message, code);
                if (message != null) {
                    ToastHelper.longshow(message);
                }
            }
        });

    }

    /**
     * Builds the new entry from the cached user profile and the server-issued comment id, with no
     * reload. The current unix timestamp, as a string, is its datetime. It then bumps the count
     * and expands the groups again.
     */
    private void addTopCurObjComments(EduPushBean eduPushBeanobj,XLUser user, String content) {
        long mLong =  FileUtils.getCurrentUnixtimestamp();
        String  datetime=""+mLong;
        String comment_id = eduPushBeanobj.getData().getComment_id();

        EduCommontsBean.ListBean eduCommontsBeanLiat =new EduCommontsBean.ListBean();

        eduCommontsBeanLiat.setComment_id(comment_id);
        eduCommontsBeanLiat.setAvatar(user.getAvatar());
        eduCommontsBeanLiat.setVip_avatar_frame(user.getVip_avatar_frame());
        eduCommontsBeanLiat.setDatetime(datetime);
        eduCommontsBeanLiat.setUsername(user.getUsername());
        eduCommontsBeanLiat.setIsvip(user.getIsvip());
        eduCommontsBeanLiat.setVip_grade_mark(user.getVip_grade_mark());
        eduCommontsBeanLiat.setR_img(user.getR_img());
        eduCommontsBeanLiat.setContent(content);
        eduCommontsBeanLiat.setUid(user.getUid());
        // Index 0 puts the newest comment first; load-more still reads the last element as its
        // cursor, so paging does not change.
        curObjComments.add(0,eduCommontsBeanLiat);

        commentAdapter.setcomments(curObjComments);
        mComment_count++;
        if (mCountListener != null) {
            mCountListener.onCommentCountChanged(mComment_count);
        }
        int groupcount = commentAdapter.getGroupCount();
        for (int i = 0; i < groupcount; i++)
            lv_comment.expandGroup(i);

    }

    /**
     * The local list changes only after the server confirms with a non-null response;
     * remove(Object) needs the same instance the adapter showed.
     */
    private void delComment(final EduCommontsBean.ListBean comment) {
      business.getEduDelComments("1", mJieId, comment.getComment_id(), new ResponseHandler() {
          @Override
          public void onSuccess(Object object) {
              super.onSuccess(object);
              EduPushBean eduPushBean = (EduPushBean) object;
              if(eduPushBean!=null){
                  ToastHelper.longshow(eduPushBean.getMessage());
                  curObjComments.remove(comment);
                  commentAdapter.notifyDataSetChanged();
              }
          }

          @Override
          public void onFailure(Throwable throwable, String message, long code) {
              super.onFailure(throwable, message, code);
              if (message != null) {
                  ToastHelper.longshow(message);
              }
          }
      });

    }

    /**
     * Handles popup actions on a Comment, chosen by label text: "复制" copies the content to the
     * clipboard, "举报" sends a report of type "comment_reply".
     */
    private class GroupPopListener implements CommonPopupWindow.PopupCallBack {
        Comment comment;

        public GroupPopListener(Comment commt) {
            this.comment = commt;
        }

        @Override
        public void onCommonPopItemClick(String object, int postion) {
            switch (object) {
                case "复制": {
                    // The old text-only android.text.ClipboardManager; setText stores the comment
                    // as plain text.
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(comment.getContent());
                    ToastHelper.shortshow("复制成功");
                    break;
                }
                case "举报":
                    // A logged-out user is sent to login and nothing is reported.
                    if (!SpCache.isLogin()) {
                        LoginActivity.startInstance(mContext);
                        return;
                    }
                    JianghuBusiness jianghuBusiness = new JianghuBusiness();
                    jianghuBusiness.report(comment.getRecord_id(), comment.getComment_id(), null, comment.getCategory_id(), "comment_reply");
                    // The success toast and the local reported flag are set right after the call,
                    // without waiting for any result from report.
                    ToastHelper.shortshow("举报成功");
                    comment.setLocalSetreport(true);
                    commentAdapter.notifyDataSetChanged();
                    break;
            }
        }


    }
}
