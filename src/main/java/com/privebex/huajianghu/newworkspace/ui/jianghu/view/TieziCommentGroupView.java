/*
 * Pull-to-refresh layout that shows a post's comments in an ExpandableListView, with each
 * top-level comment as a group and its replies as children. init wires the list, the adapter and
 * every listener to this view, so it must run before any load or click. Refresh fetches the first
 * page and replaces the list. Load-more sends the last group's reply_id and appends the result.
 * Group and child taps first check the stored login: the user's own items get a reply/delete popup
 * and other people's items get a send dialog. Successful sends and deletes edit the adapter's
 * lists in place, notify, and re-expand every group, and an expired-login failure sends the user
 * to the login screen.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.custominterface.SendDialogClickListener;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Tiezi;
import com.privebex.huajianghu.newworkspace.model.TieziComment;
import com.privebex.huajianghu.newworkspace.model.TieziCommentReplay;
import com.privebex.huajianghu.newworkspace.net.response.AddCommuntiyMoreReplyResponse;
import com.privebex.huajianghu.newworkspace.net.response.AddCommuntiyReplyResponse;
import com.privebex.huajianghu.newworkspace.net.response.BaseResponse;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.ui.jianghu.activity.HisDetailActivity;
import com.privebex.huajianghu.newworkspace.ui.jianghu.activity.TieziCommentMoreActivity;
import com.privebex.huajianghu.newworkspace.ui.jianghu.adapter.TieziCommentAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.views.JHQBottomSendDialog;

import java.util.List;

/**
 * Serves as its own listener for group and child clicks, refresh, load-more and the adapter's
 * sub-view clicks, so all callbacks share one adapter, one pair of request ids and one popup
 * anchor.
 */
public class TieziCommentGroupView extends RefreshLayout implements
        ExpandableListView.OnGroupClickListener,ExpandableListView.OnChildClickListener,
        SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener, TieziCommentAdapter.ItemSubViewClicklistener {
    private final Context mContext;
    /**
     * Created in init. It holds the group list and each group's reply list, and the callbacks
     * below mutate these in place before calling notifyDataSetChanged.
     */
    private TieziCommentAdapter commentAdapter;
    /**
     * Holds the most recently opened send dialog; it is replaced each time a reply dialog is
     * built.
     */
    private Dialog mCommentEditDialog;
    /**
     * Rebuilt on each tap of the user's own reply and bound to the reply captured at that moment.
     */
    private ChildPopListener mChildPopListener;
    private GroupPopListener mGroupPopListener;
    /**
     * Issues the network requests; results arrive later through ResponseHandler callbacks.
     */
    private JianghuBusiness business;
    private ExpandableListView lv_comment;
    /**
     * Sent as the key when comments are fetched. It must be set through init or
     * setCommentRequestInfo before a refresh or load-more, or getTieziComment throws.
     */
    private String comunityid;
    /**
     * Passed to the more-replies screen and to top-level comment deletion.
     */
    private String mId;
    /**
     * Anchor view for the reply/delete popups.
     */
    private View parentview;
    private View headerView;

    /**
     * Both constructors keep the context for toasts, dialogs and activity starts, and each creates
     * its own JianghuBusiness.
     */
    public TieziCommentGroupView(Context context) {
        super(context);
        mContext =context;
        business=new JianghuBusiness();
    }

    public TieziCommentGroupView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext =context;
        business=new JianghuBusiness();
    }


    /**parentview为弹出悬浮框所需的参照view*/
    public void init(View  parentview, ExpandableListView lv, String id,String communityid) {
        // Call this before setComments, refresh or load-more, since those use commentAdapter and
        // lv_comment, which are only assigned here.
        this.parentview=parentview;
        this.lv_comment = lv;
        setCommentRequestInfo(id, communityid);
        // Passing this as the sub-view listener routes avatar, name and more-reply taps inside
        // rows back to the on...Click methods below.
        commentAdapter = new TieziCommentAdapter(mContext, communityid, this);
        lv_comment.setAdapter(commentAdapter);
        lv_comment.setOnGroupClickListener(this);
        lv_comment.setOnChildClickListener(this);
        // Both refresh and load-more land in getTieziComment, differing only in the ismore flag.
        setOnRefreshListener(this);
        setOnLoadListener(this);
        setColorSchemeResources(R.color.orange);
    }

    /**
     * Only stores the ids. It does not clear or reload the adapter, so a fresh refresh is needed
     * to show another post's comments.
     */
    public void setCommentRequestInfo(String id, String comunityid) {
        this.mId = id;
        this.comunityid = comunityid;
    }

    public void setHeaderView(IHeaderViewInterface headerViewInterface){
        // Calls getHeaderView once and keeps the returned view.
        headerView=headerViewInterface.getHeaderView();
    }

    /**
     * Replaces the adapter's data in full, then expands every group so replies show without a tap.
     */
    public void setComments(List<TieziComment> comments) {
        commentAdapter.setTieziComments(comments);
        expandComments();
    }

    /**
     * Expands each index from 0 to groupCount-1. It runs after every data change because newly
     * added or shifted groups would otherwise show collapsed.
     */
    private void expandComments() {
        int groupCount = commentAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            lv_comment.expandGroup(i);
        }
    }

    @Override
    public void onGroupIconOrNameClick(int groupPosition) {
        // Casting the context to Activity means this view must sit inside an Activity. Opens the
        // comment author's page using their uid and nickname.
        TieziComment tieziComment = commentAdapter.getGroup(groupPosition);
        String uid=tieziComment.getFrom_uid();
        String nickname=tieziComment.getFrom_username();
        HisDetailActivity.startInstance((Activity)mContext,uid,nickname);
    }

    @Override
    public void onChildFromNameClick(int groupPosition, int childPosition) {
    }

    @Override
    public void onChildtoNameClick(int groupPosition, int childPosition) {

    }

    @Override
    public void onChildMoreReplyClick(int groupPosition, int childPosition) {
    // Opens the full reply list for the tapped comment, passing mId with that comment's
    // community_id and reply_id; childPosition is not used.
    TieziCommentMoreActivity.startInstance(mContext ,mId, commentAdapter.getGroup(groupPosition).getCommunity_id(),
            commentAdapter.getGroup(groupPosition).getReply_id());
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which may have been switched off when the end of data was reached,
        // then fetches the first page.
        setLoadEnable(true);
        getTieziComment(false);
    }

    @Override
    public void onLoad() {
        // With no groups yet, load-more behaves like a first-page fetch that replaces the list;
        // otherwise it pages after the last group.
        getTieziComment(commentAdapter.getGroupCount()>0);
    }

    private void getTieziComment(final boolean ismore) {
        // Both indicators are cleared before throwing so the layout is not left showing a spinner.
        if (comunityid == null) {
            setRefreshing(false);
            setLoading(false);
            throw new NullPointerException("comunityid cannot be null," +
                    "plase do setCommentRequestInfo（） before do this function");
        }
        String reply_id = null;
        if (ismore) {
            // Paging uses the last group's reply_id as a cursor. Any exception while reading it
            // leaves reply_id null, the same value a non-paging call sends.
            try {
                reply_id = commentAdapter.getGroup(commentAdapter.getGroupCount()-1).getReply_id();
            } catch (Exception e) {
                reply_id = null;
                e.printStackTrace();
            }
        }

        // The handler runs after the request, so the group-count check inside reads the adapter as
        // it stands when the response arrives, not when the call was made.
        business.getTieziComments(comunityid, reply_id, new ResponseHandler() {

            @Override
            public void onSuccess(Object response) {
                // Both spinners are stopped first on success as well as on failure.
                TieziCommentGroupView.this.setRefreshing(false);
                TieziCommentGroupView.this.setLoading(false);
                List<TieziComment> comments=(List<TieziComment>)response;
                // Items are appended only when paging and groups still exist; a refresh, or a list
                // emptied in the meantime, replaces everything instead. Example: with 20 groups
                // loaded, a page of 0 toasts "all loaded", disables load-more and appends nothing.
                if(ismore&&commentAdapter.getGroupCount()!=0){
                    if(comments.size()==0){
                        Toast.makeText(mContext,"全部加载完成！",Toast.LENGTH_LONG).show();
                        setLoadEnable(false);
                    }
                    // Writes directly into the adapter's own list, which is why
                    // notifyDataSetChanged and re-expansion must follow.
                    commentAdapter.getTiezicomments().addAll(comments);
                    commentAdapter.notifyDataSetChanged();
                    expandComments();
                }else{
                    setComments(comments);
                }

            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                TieziCommentGroupView.this.setRefreshing(false);
                TieziCommentGroupView.this.setLoading(false);
                // LOAD_COMMPLETE stops further load-more, but the server message is still shown.
                if(code==ErrorCode.LOAD_COMMPLETE){
                    setLoadEnable(false);
                }
                Toast.makeText(mContext,message,Toast.LENGTH_LONG).show();
                // An expired login additionally opens the login screen and clears the stored user.
                if(code==ErrorCode.LOGIN_OUTDATE){
                    doLogout();
                }
            }
        });
    }

    /**跳转到登录页面并清除用户信息*/
    private void doLogout() {
        // Starts the login screen and then clears the stored user info through UserHelper.
        Intent intent = new Intent(mContext,LoginActivity.class);
        mContext.startActivity(intent);
        UserHelper.clear(mContext);
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        XLUser user=UserHelper.readUserInfo();
        if(TextUtils.isEmpty(user.getGuID())||TextUtils.isEmpty(user.getUid())){//未登录
            //跳转到登录页面
            Intent intent=new Intent(mContext,LoginActivity.class);
            mContext.startActivity(intent);
        }else{//已登录
            TieziComment tieziComment=commentAdapter.getGroup(groupPosition);
            // childPosition is used directly as an index into the comment's community_reply list.
            TieziCommentReplay tieziCommentReply=tieziComment.getCommunity_reply().get(childPosition);
            // Ownership is decided only by comparing the reply's from_uid with the logged-in uid.
            if(tieziCommentReply.getFrom_uid().equals(user.getUid())){//自己的回复
                mChildPopListener = new ChildPopListener(tieziComment, tieziCommentReply, user);
                CommonPopupWindow.build(mContext)
                        .setItems("回复", "删除")
                        .setOnItemClickListener(mChildPopListener)
                        .show(parentview);
            }else{//别人的回复
                mCommentEditDialog=new JHQBottomSendDialog(mContext,tieziCommentReply.getFrom_username(),
                        new Reply4TieziCommentReplySendListener(tieziComment,tieziCommentReply,user));
                mCommentEditDialog.show();
            }
        }
        return true;
    }

    /**
     * Public entry for replying to the post itself. It applies the same login check, then opens a
     * dialog addressed to the post author, and on success the reply becomes a new top-level
     * comment.
     */
    public void doReplyTiezi(Tiezi tiezi) {
        XLUser user=UserHelper.readUserInfo();
        if(TextUtils.isEmpty(user.getGuID())||TextUtils.isEmpty(user.getUid())){//未登录
            //跳转到登录页面
            Intent intent=new Intent(mContext,LoginActivity.class);
            mContext.startActivity(intent);
            return;
        }
        mCommentEditDialog=new JHQBottomSendDialog(mContext,tiezi.getUsername(), new Reply4TieziSendListener(tiezi,user));
        mCommentEditDialog.show();
    }


    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
        XLUser user=UserHelper.readUserInfo();
        if(TextUtils.isEmpty(user.getGuID())||TextUtils.isEmpty(user.getUid())){//未登录
            //跳转到登录页面
            Intent intent=new Intent(mContext,LoginActivity.class);
            mContext.startActivity(intent);
        }else{//已登录
            TieziComment tieziComment=commentAdapter.getGroup(groupPosition);
            if(tieziComment.getFrom_uid().equals(user.getUid())){
                mGroupPopListener = new GroupPopListener(tieziComment, user);
                CommonPopupWindow.build(mContext)
                        .setItems("回复", "删除")
                        .setOnItemClickListener(mGroupPopListener)
                        .show(parentview);
            }else{
                mCommentEditDialog=new JHQBottomSendDialog(mContext,tieziComment.getFrom_username(),new Reply4TieziCommentSendListener(tieziComment,user));
                mCommentEditDialog.show();
            }
        }
        return true;
    }



    /**
     * Popup callback for the user's own reply. It keeps the comment and reply captured at tap
     * time: position 0 (回复) opens a reply dialog and position 1 (删除) deletes the reply.
     */
    private class ChildPopListener implements CommonPopupWindow.PopupCallBack{
        TieziComment tieziComment;
        TieziCommentReplay tieziCommentReply;
        XLUser user;
        public ChildPopListener(TieziComment tieziComment, TieziCommentReplay tieziCommentReply, XLUser user) {
            this.tieziComment = tieziComment;
            this.tieziCommentReply = tieziCommentReply;
            this.user = user;
        }

        @Override
        public void onCommonPopItemClick(String item, int position) {
            if(position==0){
                mCommentEditDialog=new JHQBottomSendDialog(mContext,tieziCommentReply.getFrom_username(),
                        new Reply4TieziCommentReplySendListener(tieziComment,tieziCommentReply,user));
                mCommentEditDialog.show();
            }else if(position==1){
                delCommunityReplyMore();
            }
        }

        /**
         * Deletes using the reply's community_id, community_reply_id and reply_id. On success it
         * removes that same object from its parent comment's list rather than refetching.
         */
        private void delCommunityReplyMore() {
            String reply_id=tieziCommentReply.getReply_id();
            String community_id=tieziCommentReply.getCommunity_id();
            String community_reply_id=tieziCommentReply.getCommunity_reply_id();
            business.delCommunityReplyMore(community_id, community_reply_id, reply_id, new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    super.onSuccess(response);
                    tieziComment.getCommunity_reply().remove(tieziCommentReply);
                    commentAdapter.notifyDataSetChanged();
                    expandComments();
                    // The response is cast to BaseResponse, and an empty server message falls back
                    // to the default success text.
                    String message=((BaseResponse)response).getMessage();
                    if(TextUtils.isEmpty(message)){
                        message="删除成功";
                    }
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    super.onFailure(error, message, code);
                    // An empty failure message falls back to a default failure text before the
                    // toast.
                    message=TextUtils.isEmpty(message)?"删除失败":message;
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    if(code==ErrorCode.LOGIN_OUTDATE){
                        doLogout();
                    }
                }
            });
        }
    }


    /**
     * Same popup flow for the user's own top-level comment, except that delete removes the whole
     * comment group.
     */
    private class GroupPopListener implements CommonPopupWindow.PopupCallBack{
        TieziComment tieziComment;
        XLUser user;
        public GroupPopListener(TieziComment tieziComment, XLUser user) {
            this.tieziComment = tieziComment;
            this.user = user;
        }

        @Override
        public void onCommonPopItemClick(String item, int position) {
            if(position==0){
                mCommentEditDialog=new JHQBottomSendDialog(mContext,tieziComment.getFrom_username(),new Reply4TieziCommentSendListener(tieziComment,user));
                mCommentEditDialog.show();
            }else if(position==1){
                delCommunityReply();
            }
        }

        /**
         * Sends mId with the comment's community_id and reply_id. On success the TieziComment is
         * removed from the adapter's list, which takes its replies off screen with it.
         */
        private void delCommunityReply() {
            String reply_id=tieziComment.getReply_id();
            String community_id=tieziComment.getCommunity_id();
            String id=mId;
            business.delCommunityReply(id, community_id, reply_id, new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    super.onSuccess(response);
                    commentAdapter.getTiezicomments().remove(tieziComment);
                    commentAdapter.notifyDataSetChanged();
                    expandComments();
                    String message=((BaseResponse)response).getMessage();
                    if(TextUtils.isEmpty(message)){
                        message="删除成功";
                    }
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    super.onFailure(error, message, code);
                    message=TextUtils.isEmpty(message)?"删除失败":message;
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    if(code==ErrorCode.LOGIN_OUTDATE){
                        doLogout();
                    }
                }
            });
        }
    }

    /**
     * Send-dialog callback for replying to the post; on success the created comment is added as a
     * new group.
     */
    private class Reply4TieziSendListener implements SendDialogClickListener{
        private Tiezi mTiezi;
        private XLUser mUser;
        public Reply4TieziSendListener(Tiezi tiezi,XLUser mUser) {
            this.mTiezi=tiezi;
            this.mUser=mUser;
        }

        @Override
        public void onSendClicked(String text) {
            doSendComment(text);
        }

        private void doSendComment(final String text) {
            // Sends the post id turned into a String by concatenation, along with its
            // community_id, the author's uid and the typed text.
            business.addCommuntiyReply(mTiezi.getId()+"", mTiezi.getCommunity_id(),
                    mTiezi.getUid(), text, new ResponseHandler() {
                        @Override
                        public void onSuccess(Object response) {
                            // Builds the new comment locally from the response's reply_id and
                            // datetime plus the sender's uid, avatar and nickname, so no refetch
                            // is needed.
                            AddCommuntiyReplyResponse.Data data = ((AddCommuntiyReplyResponse) response).getData();
                            TieziComment tiezicomment = new TieziComment();
                            tiezicomment.setCommunity_id(mTiezi.getCommunity_id());
                            tiezicomment.setReply_id(data.getReply_id());
                            tiezicomment.setDatetime(data.getDatetime());
                            tiezicomment.setContent(text);
                            tiezicomment.setFrom_uid(mUser.getUid());
                            tiezicomment.setTo_username(mTiezi.getUsername());
                            tiezicomment.setType_id(mTiezi.getType_id());
                            tiezicomment.setFrom_avatar(mUser.getIconUrl());
                            tiezicomment.setTo_uid(mTiezi.getUid());
                            tiezicomment.setFrom_username(mUser.getJHQNickName());
                            // Inserting at index 0 puts it first and shifts every other group down
                            // by one, which is why expandComments runs again.
                            commentAdapter.getTiezicomments().add(0,tiezicomment);
                            commentAdapter.notifyDataSetChanged();
                            expandComments();
                            String message=((AddCommuntiyReplyResponse)response).getMessage();
                            if(TextUtils.isEmpty(message)){
                                message="回复成功";
                            }
                            Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onFailure(Throwable error, String message, long code) {
                            // Failures toast the server message as given, with no fallback text.
                            super.onFailure(error, message, code);
                            Toast.makeText(mContext,message,Toast.LENGTH_LONG).show();
                            if(code==ErrorCode.LOGIN_OUTDATE){
                                doLogout();
                            }
                        }
                    });
        }



    }

    /**
     * Send-dialog callback for replying to a top-level comment; the result is added as a child of
     * that comment.
     */
    private class Reply4TieziCommentSendListener  implements SendDialogClickListener{
        private TieziComment mtieziComment;
        private XLUser mUser;
        public Reply4TieziCommentSendListener(TieziComment tieziComment, XLUser mUser) {
            this.mtieziComment=tieziComment;
            this.mUser=mUser;
        }

        @Override
        public void onSendClicked(String text) {
            doSendComment(text);
        }
        private void doSendComment(final String text) {
            // Targets the comment author's from_uid and passes the comment's reply_id to link the
            // new reply to it.
            business.addCommuntiyMoreReply(mtieziComment.getCommunity_id(), mtieziComment.getFrom_uid(), text, mtieziComment.getReply_id(), new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    // The new reply is assembled locally from the response's community_reply_id
                    // and datetime, addressed to the comment's author.
                    AddCommuntiyMoreReplyResponse.Data data = ((AddCommuntiyMoreReplyResponse) response).getData();
                    TieziCommentReplay tieziCommentReplay = new TieziCommentReplay();
                    tieziCommentReplay.setCommunity_id(mtieziComment.getCommunity_id());
                    tieziCommentReplay.setCommunity_reply_id(data.getCommunity_reply_id());
                    tieziCommentReplay.setDatetime(data.getDatetime());
                    tieziCommentReplay.setContent(text);
                    tieziCommentReplay.setFrom_uid(mUser.getUid());
                    tieziCommentReplay.setTo_username(mtieziComment.getFrom_username());
                    tieziCommentReplay.setReply_id(mtieziComment.getReply_id());
                    tieziCommentReplay.setTo_uid(mtieziComment.getFrom_uid());
                    tieziCommentReplay.setType_id(mtieziComment.getType_id());
                    tieziCommentReplay.setFrom_username(mUser.getJHQNickName());
                    // The new reply goes first in the comment's reply list.
                    mtieziComment.getCommunity_reply().add(0, tieziCommentReplay);
                    commentAdapter.notifyDataSetChanged();
                    expandComments();
                    String message=((AddCommuntiyMoreReplyResponse)response).getMessage();
                    if(TextUtils.isEmpty(message)){
                        message="回复成功";
                    }
                    Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    super.onFailure(error, message, code);
                    Toast.makeText(mContext,message,Toast.LENGTH_LONG).show();
                    if(code==ErrorCode.LOGIN_OUTDATE){
                        doLogout();
                    }
                }
            });
        }
    }

    /**
     * Send-dialog callback for answering a reply. The request targets that reply's author and
     * reuses its reply_id, and the result is placed inside the parent comment's list.
     */
    private class Reply4TieziCommentReplySendListener implements SendDialogClickListener{
        private TieziComment mtieziComment;
        private XLUser mUser;
        private TieziCommentReplay mtieziCommentReply;
        public Reply4TieziCommentReplySendListener(TieziComment tieziComment, TieziCommentReplay tieziCommentReply, XLUser mUser) {
            this.mtieziComment=tieziComment;
            this.mUser=mUser;
            this.mtieziCommentReply=tieziCommentReply;
        }

        @Override
        public void onSendClicked(String text) {
            doSendComment(text);
        }

        private void doSendComment(final String text) {
            business.addCommuntiyMoreReply(mtieziCommentReply.getCommunity_id(),mtieziCommentReply.getFrom_uid(),
                    text,mtieziCommentReply.getReply_id(),new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    AddCommuntiyMoreReplyResponse.Data data = ((AddCommuntiyMoreReplyResponse) response).getData();
                    TieziCommentReplay tieziCommentReplay = new TieziCommentReplay();
                    // The new reply copies the answered reply's community_id, reply_id and
                    // type_id, and is addressed to that reply's author.
                    tieziCommentReplay.setCommunity_id(mtieziCommentReply.getCommunity_id());
                    tieziCommentReplay.setCommunity_reply_id(data.getCommunity_reply_id());
                    tieziCommentReplay.setDatetime(data.getDatetime());
                    tieziCommentReplay.setContent(text);
                    tieziCommentReplay.setFrom_uid(mUser.getUid());
                    tieziCommentReplay.setTo_username(mtieziCommentReply.getFrom_username());
                    tieziCommentReplay.setReply_id(mtieziCommentReply.getReply_id());
                    tieziCommentReplay.setTo_uid(mtieziCommentReply.getFrom_uid());
                    tieziCommentReplay.setType_id(mtieziCommentReply.getType_id());
                    tieziCommentReplay.setFrom_username(mUser.getJHQNickName());
                    // insert the new reply right after the one being answered
                    int index=mtieziComment.getCommunity_reply().indexOf(mtieziCommentReply)+1;
                    // Example: if the answered reply sits at position 2, the new one goes to 3. If
                    // it has been removed meanwhile, indexOf returns -1 and the new reply lands at
                    // index 0.
                    mtieziComment.getCommunity_reply().add(index, tieziCommentReplay);
                    commentAdapter.notifyDataSetChanged();
                    expandComments();
                    String message=((AddCommuntiyMoreReplyResponse)response).getMessage();
                    if(TextUtils.isEmpty(message)){
                        message="回复成功";
                    }
                    Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    super.onFailure(error, message, code);
                    Toast.makeText(mContext,message,Toast.LENGTH_LONG).show();
                    if(code==ErrorCode.LOGIN_OUTDATE){
                        doLogout();
                    }
                }
            });
        }

    }

    /**
     * Supplies the view that setHeaderView stores.
     */
    public interface IHeaderViewInterface{
        /**获取顶部的view*/
        View getHeaderView();
    }

}
