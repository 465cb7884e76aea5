/*
 * Hosts a paged, pull-to-refresh comment thread for one record. It fetches comments, their replies
 * and nested replies from a comment service and keeps them in curObjComments, which it hands to a
 * CommentAdapter that fills an ExpandableListView with every group expanded. Tapping a comment or
 * reply opens a three-item popup to reply to, report or copy that item; a reply goes through a
 * login check and a bottom send dialog whose listener picks the post request. The tapped item is
 * kept in curComment and curCommentReply, which later actions read. Callers must call
 * setCommentRequestInfo and init before loading, and successful posts patch the local list and
 * count in place instead of reloading.
 */
package com.privebex.huajianghu.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.adapter.CommentAdapter;
import com.privebex.huajianghu.custominterface.SendDialogClickListener;
import com.privebex.huajianghu.model.Comment;
import com.privebex.huajianghu.model.CommentReply;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own refresh, load-more, group-click and child-click listener, so the pull gesture,
 * the paging trigger and taps on the list all come back into this one object and share its fields.
 */
public class CommentGroupView extends RefreshLayout implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    /**
     * Kept from the constructor. onConfigurationChanged casts it to Activity, so this view must be
     * inflated with an Activity context or that cast throws.
     */
    private Context mContext;
    /**
     * The popup for the most recent tap. Each click builds a new one and overwrites this field, so
     * disMissPop only ever closes the latest.
     */
    private CommonPopupWindow mPop4responsePinglun;
    /**
     * The list the adapter shows. Load-more pages are appended to it, new top-level comments are
     * inserted at index 0, and refresh swaps in a new empty list before reloading.
     */
    private ArrayList<Comment> curObjComments;
    /**
     * The group last tapped, set by onGroupClick and onChildClick. Replying, reporting and copying
     * read this field instead of the object passed to them, so it must still point at the tapped
     * comment when the popup item is chosen.
     */
    private Comment curComment;
    /**
     * The child last tapped. Only onChildClick sets it, and nested replies, reply reports and
     * copying a reply read it.
     */
    private CommentReply curCommentReply;
    /**
     * Created in init. Loads and posts replace its list or call notifyDataSetChanged on it.
     */
    public CommentAdapter commentAdapter;
    /**
     * Together with mRecord_id, identifies the thread on every fetch and post. If either is null,
     * the loading and posting methods throw NullPointerException before any request is sent.
     */
    private String mCategory_id;
    private String mRecord_id;
    /**
     * The list passed to init. After a load or a new comment, every group in it is expanded so
     * replies always show.
     */
    private ExpandableListView lv_comment;
    //评论数
    private int mComment_count = 0;
    /**
     * Built fresh on each group tap so that it carries the comment that was tapped.
     */
    private GroupPopListener mGroupPopListener;
    private ChildPopListener mChildPopListener;
    private IcommentCountListener mCountListener;
    /**
     * The most recent send dialog. On a configuration change it is cleared and dismissed so that
     * no half-typed text stays over a re-laid-out screen.
     */
    private JHQBottomSendDialog mCommentEditDialog;
    /**
     * Taken from IHeaderViewInterface in setHeaderView.
     */
    private View headerView;

    /**
     * Both constructors only keep the context. The list, adapter and listeners are not ready until
     * init is called.
     */
    public CommentGroupView(Context context) {
        super(context);
        mContext = context;
    }

    public CommentGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Must be called before setPinlunItems, onRefresh, onLoad or any send. Those methods read
     * these two ids at call time, so changing them later points the next request at a different
     * thread.
     */
    public void setCommentRequestInfo(String category_id, String record_id) {
        mCategory_id = category_id;
        mRecord_id = record_id;
    }

    /**
     * Any exception from dismiss is swallowed, so this can be called whether or not the popup was
     * ever shown or is still attached.
     */
    private void disMissPop() {
        try {
            if (mPop4responsePinglun != null)
                mPop4responsePinglun.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        disMissPop();
        SoftInputUtils.closeSoftInput((Activity) mContext);
        if (mCommentEditDialog != null) {
            mCommentEditDialog.clear();
        }
        if (mCommentEditDialog != null && mCommentEditDialog.isShowing())
            mCommentEditDialog.dismiss();
    }

    /**
     * Wires the adapter and all four listeners. It must run before any load, because the response
     * handlers call commentAdapter and lv_comment without null checks.
     */
    public void init(ExpandableListView lv) {
        lv_comment = lv;
        commentAdapter = new CommentAdapter(mContext);
        lv_comment.setAdapter(commentAdapter);
        lv_comment.setOnGroupClickListener(this);
        lv_comment.setOnChildClickListener(this);
        setOnRefreshListener(this);
        setOnLoadListener(this);
        // The refresh spinner uses the app's orange color resource.
        setColorSchemeResources(R.color.orange);
    }

    public void setHeaderView(IHeaderViewInterface headerViewInterface) {
        headerView = headerViewInterface.getHeaderView();
    }

    /**
     * The listener receives every change of mComment_count, including the reset to zero when a
     * first page starts loading.
     */
    public void setcommentCountListener(IcommentCountListener countListener) {
        mCountListener = countListener;
    }

    /**
     * Public entry for the first page. A non-null list is replaced with a new empty one, which
     * drops old comments. With ismore false, the count is reset and the request carries no cursor.
     */
    public void setPinlunItems() {
        if (curObjComments != null) {
            curObjComments = null;
            curObjComments = new ArrayList<Comment>();
        }
        setPinlunItems(true, false, null);
    }

    /**
     * Posts one page request. When ismore is true, the request is a cursor fetch of up to 20
     * comments after touchComment_id in the down direction; otherwise it fetches the first page.
     * Parsed comments are appended to curObjComments in onSuccess, and onFinish then hands that
     * list to the adapter, so the list must already be cleared for a first page. isfirst does not
     * change the request.
     */
    private void setPinlunItems(boolean isfirst, final boolean ismore, String touchComment_id) {
        if (mCategory_id == null || mRecord_id == null)
            throw new NullPointerException("mCategory_id and mRecord_id cannot be null,plase do setCommentRequestInfo（）" +
                    " before do this function");

        // Guards calls where nothing has created the list yet, so onSuccess can append without a
        // null check.
        if (curObjComments == null) {
            curObjComments = new ArrayList<Comment>();
        }
        String version = FileUtils.getCurrentVersionCode() + "";

        String category_id = mCategory_id;

        String record_id = mRecord_id;

        final AsyncHttp asyncHttp = new AsyncHttp();
        // The timeout is in milliseconds (ten seconds). The report requests below use twenty.
        asyncHttp.setTimeout(10000);
        // Starts from the app's shared parameters, and adds the thread ids, the page size and, for
        // load-more, the cursor on top.
        RequestParams params = new RequestParams(FileUtils.getCommonParams(mContext));
        params.put("category_id", category_id);
        params.put("record_id", record_id);
        params.put("perpage", "20");
        // For example, if the list holds 20 comments whose last comment_id is 57, onLoad calls
        // this with ismore true and "57". The request then sends touch=down and comment_id=57 to
        // get the next page.
        if (ismore) {
            params.put("touch", "down");
            params.put("comment_id", touchComment_id);
        } else {
            // A first page resets the count and notifies the listener at once, before the response
            // arrives. The record_num in the reply then sets the real number.
            mComment_count = 0;
            if (mCountListener != null)
                mCountListener.onCommentCountChanged(mComment_count);
        }

        FileUtils.setPostToken(params);
        asyncHttp.post("https://comment.example/comment/get_new_comment", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                t.printStackTrace();
                LogHelper.trace(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                commentAdapter.setcomments(curObjComments);

                int count = commentAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    lv_comment.expandGroup(i);
                }
                if (isLoading() || isRefreshing()) {
                    setRefreshing(false);
                    setLoading(false);
                }

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Comments are read only when status is the string "1" and a data array is
                // present. Any other status leaves the list as it was.
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject contentJson = new JSONObject(content);
                        if (contentJson.has("status") && contentJson.getString("status").equals("1") && contentJson.has
                                ("data")) {
                            JSONArray commentJSONArray = contentJson.getJSONArray("data");
                            // An empty page during load-more means the end was reached: the code
                            // shows a toast and disables further loading until onRefresh turns it
                            // back on. An empty first page just shows no comments.
                            if (commentJSONArray.length() == 0) {
                                if (ismore) {
                                    Toast.makeText(mContext, "全部加载完了", Toast.LENGTH_SHORT).show();
                                    setLoadEnable(false);
                                }
                            } else {
                                for (int i = 0; i < commentJSONArray.length(); i++) {
                                    JSONObject json = commentJSONArray.getJSONObject(i);
                                    // Each comment has its own try block. getString throws on any
                                    // missing required field, and that drops this one comment
                                    // (with all its replies) while the rest of the page still
                                    // loads.
                                    try {
                                        Comment comment = new Comment();
                                        comment.setUid(json.getString("uid"));
                                        comment.setComment_id(json.getString("comment_id"));
                                        comment.setContent(json.getString("content"));
                                        comment.setCategory_id(json.getString("category_id"));
                                        comment.setDatetime(json.getString("datetime"));
                                        comment.setRecord_id(json.getString("record_id"));
                                        comment.setUsername(json.getString("username"));
                                        // The avatar is used only when present, non-empty and not
                                        // the literal text "null". Otherwise third_avatar is used;
                                        // optString returns an empty string when that key is also
                                        // missing, so the thumbnail is never null here.
                                        if( json.has("avatar")&&!TextUtils.isEmpty(json.optString("avatar"))&&!json.optString("avatar").equalsIgnoreCase("null")) {
                                            comment.setUserThumbicon(json.getString("avatar"));
                                        }else{
                                            comment.setUserThumbicon(json.optString("third_avatar"));
                                        }

                                        // Direct replies and their nested replies share one flat
                                        // child list. Each direct reply is followed by its own
                                        // comment_reply entries, for example reply A, A's nested
                                        // 1, A's nested 2, then reply B. setReReply tells the two
                                        // kinds apart.
                                        if (json.has("reply")) {
                                            JSONArray replyJSONArray = json.getJSONArray("reply");
                                            // The reply list is attached only when the array is
                                            // non-empty, so a comment without replies keeps
                                            // whatever its default reply list is. The posting code
                                            // checks for null before adding.
                                            if (replyJSONArray.length() != 0) {
                                                ArrayList<CommentReply> commentReplies = new ArrayList<CommentReply>();
                                                comment.setCommentReplies(commentReplies);
                                                for (int j = 0; j < replyJSONArray.length(); j++) {
                                                    JSONObject replyjson = replyJSONArray.getJSONObject(j);
                                                    CommentReply commentReply = new CommentReply();
                                                    commentReply.setReReply(false);
                                                    commentReply.setComment_id(replyjson.getString("comment_id"));
                                                    commentReply.setUid(replyjson.getString("uid"));
                                                    commentReply.setContent(replyjson.getString("content"));
                                                    commentReply.setCategory_id(replyjson.getString("category_id"));
                                                    commentReply.setDatetime(replyjson.getString("datetime"));
                                                    commentReply.setRecord_id(replyjson.getString("record_id"));
                                                    commentReply.setUsername(replyjson.getString("username"));
                                                    commentReply.setReply_id(replyjson.getString("reply_id"));

                                                    if( replyjson.has("avatar")&&!TextUtils.isEmpty(replyjson.optString("avatar"))&&!replyjson.optString("avatar").equalsIgnoreCase("null")) {
                                                        commentReply.setUserThumbicon(replyjson.getString("avatar"));
                                                    }else{
                                                        commentReply.setUserThumbicon(replyjson.optString("third_avatar"));
                                                    }

                                                    commentReplies.add(commentReply);
                                                    // A missing comment_reply key means the direct reply
                                                    // has no nested answers. A present but malformed
                                                    // value throws and drops the whole parent comment.
                                                    if (replyjson.has("comment_reply")) {
                                                        JSONArray rereplyjson = replyjson.getJSONArray("comment_reply");
                                                        for (int k = 0; k < rereplyjson.length(); k++) {
                                                            JSONObject curreplayjson = rereplyjson.getJSONObject(k);
                                                            CommentReply commentReReply = new CommentReply();
                                                            commentReReply.setReReply(true);
                                                            // Every field of a nested reply is optional.
                                                            // from_uid and from_username are stored as its uid
                                                            // and username, and to_username holds the name being
                                                            // answered.
                                                            if(curreplayjson.has("comment_id"))
                                                            commentReReply.setComment_id(curreplayjson.getString
                                                                    ("comment_id"));
                                                            if(curreplayjson.has("content"))
                                                            commentReReply.setContent(curreplayjson.getString("content"));
                                                            if(curreplayjson.has("to_uid"))
                                                            commentReReply.setToUid(curreplayjson.getString("to_uid"));
                                                            if(curreplayjson.has("comment_reply_id"))
                                                            commentReReply.setCommentReply_id(curreplayjson
                                                                    .getString("comment_reply_id"));
                                                            if(curreplayjson.has("reply_id"))
                                                            commentReReply.setReply_id(curreplayjson.getString
                                                                    ("reply_id"));
                                                            if(curreplayjson.has("from_uid"))
                                                            commentReReply.setUid(curreplayjson.getString("from_uid"));
                                                            if(curreplayjson.has("category_id"))
                                                            commentReReply.setCategory_id(curreplayjson.getString
                                                                    ("category_id"));
                                                            if(curreplayjson.has("from_username"))
                                                            commentReReply.setUsername(curreplayjson.getString
                                                                    ("from_username"));
                                                            if(curreplayjson.has("datetime"))
                                                            commentReReply.setDatetime(curreplayjson.getString
                                                                    ("datetime"));
                                                            if(curreplayjson.has("to_username"))
                                                            commentReReply.setToUserName(curreplayjson.getString
                                                                    ("to_username"));
                                                            if(curreplayjson.has("record_id"))
                                                            commentReReply.setRecord_id(curreplayjson.getString
                                                                    ("record_id"));
                                                            commentReplies.add(commentReReply);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Added only after all its replies are parsed, so the list
                                        // never holds a half-built comment.
                                        curObjComments.add(comment);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                        // record_num is read even when status is not "1". The listener is called
                        // only when the number actually changes.
                        if (contentJson.has("record_num")) {
                            int new_comment_count = contentJson.getInt("record_num");
                            if (mComment_count != new_comment_count) {
                                mComment_count = new_comment_count;
                                if (mCountListener != null)
                                    mCountListener.onCommentCountChanged(mComment_count);
                            }
                        }

                    } catch (Exception e) {
                        // A body that is not valid JSON, or a top-level field of the wrong type,
                        // is logged along with its content. The comments parsed before the failure
                        // stay in the list.
                        e.printStackTrace();
                        LogHelper.trace("" + content + "内容错误!!!!!!!");
                    }
                } else {
                    LogHelper.trace("内容为空！！！");
                }
            }
        });

    }

    /**
     * Opens the send dialog only when the stored user has both a GuID and a uid; otherwise it
     * closes the popup and starts LoginActivity. The type of whatcomment selects which username
     * the dialog shows. null or any other type leaves it null, which is the top-level comment
     * case.
     */
    public void showCommentEditDialog(Object whatcomment) {
        XLUser user = UserHelper.readUserInfo();
        if (!TextUtils.isEmpty(user.getGuID()) && !TextUtils.isEmpty(user.getUid())) {
            String username = null;
            if (whatcomment instanceof Comment) {
                username = ((Comment) whatcomment).getUsername();
            } else if (whatcomment instanceof CommentReply) {
                username = ((CommentReply) whatcomment).getUsername();
            }
            // Each call builds a new dialog and listener bound to this whatcomment and user, and
            // overwrites the previous dialog reference.
            mCommentEditDialog = new JHQBottomSendDialog(mContext, username, new CommentListener(whatcomment, user));
            mCommentEditDialog.show();
        } else {
            disMissPop();
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }

    }

    /**
     * 回复对话框事件
     */
    class CommentListener implements SendDialogClickListener {
        /**
         * Held only for its type. The commit methods take the target ids from curComment and
         * curCommentReply, not from this object.
         */
        private Object whatcomment;
        private XLUser user;

        public CommentListener(Object whatcomment, XLUser user) {
            this.whatcomment = whatcomment;
            this.user = user;
        }

        @Override
        public void onSendClicked(String sendtext) {
            if (whatcomment != null) {
                if (whatcomment instanceof Comment) {
                    commitReplyPinglun(sendtext, user);
                } else if (whatcomment instanceof CommentReply) {
                    commitReReplyPinglun(sendtext, user);
                } else {
                    commitPinglun(sendtext, user);
                }
            } else {
                commitPinglun(sendtext, user);
            }
        }
    }

    @Override
    public void onRefresh() {
        setLoadEnable(true);
        try{
            if (curObjComments != null) {
                curObjComments = null;
                curObjComments = new ArrayList<Comment>();
            }
            setPinlunItems(false,false,null);
        }catch(Exception e){
            setLoading(false);
            setRefreshing(false);
        }
    }

    @Override
    public void onLoad() {
        try{
            if (curObjComments == null || curObjComments.size() == 0) {
                setPinlunItems( false, false, null);
            } else {
                String comment_id = curObjComments.get(curObjComments.size() - 1).getComment_id();
                setPinlunItems(false, true, comment_id);
            }
        }catch(Exception e){
            setLoading(false);
            setRefreshing(false);
        }
    }

    /**
     * Implemented by the screen that shows the total. It is called with the new value of
     * mComment_count.
     */
    public static interface IcommentCountListener {
        public void onCommentCountChanged(int numOfcomments);
    }

    /**
     * Posts a direct reply to curComment. If that comment has no id, the method returns without a
     * request or a toast. On success, the reply is built locally from the sent text, the user and
     * the reply_id the server returns, without reloading the page.
     */
    private void commitReplyPinglun(final String sendcontent, final XLUser user) {
        if (mCategory_id == null || mRecord_id == null)
            throw new NullPointerException("mCategory_id and mRecord_id cannot be null,plase do setCommentRequestInfo（）" +
                    " before do this function");
        String comment_id = curComment.getComment_id();
        if (TextUtils.isEmpty(comment_id))
            return;
        // Taken before sending, so the local entry shows when the reply was sent, not when the
        // response arrived.
        final String datetime = FileUtils.getCurrentUnixtimestamp() + "";
        final String category_id = mCategory_id;
        final String record_id = mRecord_id;
        final AsyncHttp asyncHttp = new AsyncHttp();
        asyncHttp.setTimeout(10000);
        RequestParams params = new RequestParams(FileUtils.getCommonParams(mContext));
        params.put("category_id", category_id);
        params.put("record_id", record_id);
        params.put("content", sendcontent);
        params.put("comment_id", comment_id);

        FileUtils.setPostToken(params);
        asyncHttp.post("https://comment.example/comment/add_new_reply", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                t.printStackTrace();
                LogHelper.trace(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                Toast.makeText(mContext, "回复失败,请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // Status "1" is success. "-12" means the session is invalid: the code
                        // opens login, shows a toast and clears the stored user. Any other status
                        // shows the server message, or a default text when there is none. A body
                        // without status does nothing.
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {
                                Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
                                // The new reply_id comes only from data. If data or reply_id is
                                // missing, the catch below shows the -10 failure toast even though
                                // the server reported success.
                                JSONObject datajson = jsonObject.getJSONObject("data");
                                if (curComment.getCommentReplies() == null) {
                                    ArrayList<CommentReply> commentReplies = new ArrayList<CommentReply>();
                                    curComment.setCommentReplies(commentReplies);
                                }

                                CommentReply commentReply = new CommentReply();
                                commentReply.setContent(sendcontent);
                                commentReply.setUid(user.getUid());
                                commentReply.setReply_id(datajson.getString("reply_id"));
                                commentReply.setComment_id(curComment.getComment_id());
                                commentReply.setCategory_id(category_id);
                                commentReply.setDatetime(datetime);
                                commentReply.setRecord_id(record_id);
                                // The display name prefers the nickname and falls back to the user
                                // name when the nickname is empty. The top-level comment and the
                                // nested reply use the same rule.
                                commentReply.setUsername(TextUtils.isEmpty(user.getNickName()) ? user.getUserName() :
                                        user.getNickName());
                                commentReply.setUserThumbicon(user.getSmallIconUrl());

                                // Inserted at index 0, so the newest direct reply is listed first
                                // under its comment. The count rises by one locally to match.
                                curComment.getCommentReplies().add(0, commentReply);
                                mComment_count++;
                                if (mCountListener != null)
                                    mCountListener.onCommentCountChanged(mComment_count);
                                commentAdapter.notifyDataSetChanged();

                            } else if (status.equals("-12")) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                Toast.makeText(mContext, "评论失败,需要重新登录才能评论！", Toast.LENGTH_SHORT).show();
                                UserHelper.clear(mContext);
                            } else {
                                String message = jsonObject.optString("message");
                                if(TextUtils.isEmpty(message)){
                                    message = "评论失败";
                                }
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.trace(content + "内容错误!!!!!!!");
                        Toast.makeText(mContext, "回复失败(-10)", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogHelper.trace("内容为空！！！");
                    Toast.makeText(mContext, "回复失败(-9)", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts an answer to curCommentReply, sending its comment, reply and comment_reply ids and
     * using its uid as to_uid. If the comment id is empty, the method returns silently. On
     * success, the new entry is marked as a nested reply and is addressed by name to the tapped
     * reply's author.
     */
    private void commitReReplyPinglun(final String sendcontent, final XLUser user) {
        if (mCategory_id == null || mRecord_id == null)
            throw new NullPointerException("mCategory_id and mRecord_id cannot be null,plase do setCommentRequestInfo（）" +
                    " before do this function");
        String comment_id = curCommentReply.getComment_id();
        final String reply_id = curCommentReply.getReply_id();
        String to_uid = curCommentReply.getUid();
        String comment_reply_id = curCommentReply.getCommentReply_id();
        if (TextUtils.isEmpty(comment_id))
            return;

        final String datetime = FileUtils.getCurrentUnixtimestamp() + "";
        final String category_id = mCategory_id;
        final String record_id = mRecord_id;

        final AsyncHttp asyncHttp = new AsyncHttp();
        asyncHttp.setTimeout(10000);
        RequestParams params = new RequestParams(FileUtils.getCommonParams(mContext));
        params.put("category_id", category_id);
        params.put("record_id", record_id);
        params.put("content", sendcontent);
        params.put("comment_id", comment_id);
        params.put("comment_reply_id", comment_reply_id);
        params.put("reply_id", reply_id);
        params.put("to_uid", to_uid);

        FileUtils.setPostToken(params);
        asyncHttp.post("https://comment.example/comment/add_new_comment_reply", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                t.printStackTrace();
                LogHelper.trace(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }


            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                Toast.makeText(mContext, "回复失败,请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {
                                Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
                                int index = -1;
                                JSONObject datajson = jsonObject.getJSONObject("data");
                                if (curComment.getCommentReplies() == null) {
                                    ArrayList<CommentReply> commentReplies = new ArrayList<CommentReply>();
                                    curComment.setCommentReplies(commentReplies);
                                }

                                CommentReply commentReply = new CommentReply();
                                commentReply.setReReply(true);
                                // The new comment_reply_id comes from the server's data object.
                                // The reply_id is the one captured before sending.
                                commentReply.setCommentReply_id(datajson.getString("comment_reply_id"));
                                commentReply.setContent(sendcontent);
                                commentReply.setReply_id(reply_id);
                                commentReply.setUid(user.getUid());
                                commentReply.setComment_id(curCommentReply.getComment_id());
                                commentReply.setCategory_id(category_id);
                                commentReply.setDatetime(datetime);
                                commentReply.setRecord_id(record_id);
                                commentReply.setToUserName(curCommentReply.getUsername());
                                commentReply.setUsername(TextUtils.isEmpty(user.getNickName()) ? user.getUserName() :
                                        user.getNickName());
                                // The thumbnail is left unset, unlike direct replies and new
                                // comments, which use the user's small icon.
                                commentReply.setUserThumbicon(null);

                                // insert right after the reply being answered
                                index = curComment.getCommentReplies().indexOf(curCommentReply) + 1;
                                if (index < 0) {
                                    index = 0;
                                }
                                // For a list [A, A1, B] where A is tapped, indexOf gives 0, so the
                                // entry goes in at 1, giving [A, new, A1, B]. If the tapped reply
                                // is no longer in the list, indexOf gives -1 and the entry lands
                                // at the top.
                                curComment.getCommentReplies().add(index, commentReply);
                                mComment_count++;
                                if (mCountListener != null)
                                    mCountListener.onCommentCountChanged(mComment_count);
                                commentAdapter.notifyDataSetChanged();

                            } else if (status.equals("-12")) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                Toast.makeText(mContext, "评论失败,需要重新登录才能评论！", Toast.LENGTH_SHORT).show();
                                UserHelper.clear(mContext);
                            } else {
                                String message = jsonObject.optString("message");
                                if(TextUtils.isEmpty(message)){
                                    message = "评论失败";
                                }
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.trace(content + "内容错误!!!!!!!");
                        Toast.makeText(mContext, "回复失败(-10)", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogHelper.trace("内容为空！！！");
                    Toast.makeText(mContext, "回复失败(-9)", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Posts a new top-level comment on the current record. On success, a Comment is built locally
     * with the server's comment_id and pushed to the front of the list.
     */
    private void commitPinglun(final String sendcontent, final XLUser user) {
        if (mCategory_id == null || mRecord_id == null)
            throw new NullPointerException("mCategory_id and mRecord_id cannot be null,plase do setCommentRequestInfo（）" +
                    " before do this function");
        final String datetime = FileUtils.getCurrentUnixtimestamp() + "";
        final String category_id = mCategory_id;
        final String record_id = mRecord_id;
        final AsyncHttp asyncHttp = new AsyncHttp();
        asyncHttp.setTimeout(10000);
        RequestParams params = new RequestParams(FileUtils.getCommonParams(mContext));
        params.put("category_id", category_id);
        params.put("record_id", record_id);
        params.put("content", sendcontent);

        FileUtils.setPostToken(params);

        asyncHttp.post("https://comment.example/comment/add_new_comment", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                t.printStackTrace();
                LogHelper.trace(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                int count = commentAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    lv_comment.expandGroup(i);
                }
            }


            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                Toast.makeText(mContext, "评论失败,请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {
                                Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();

                                // If data or comment_id is missing, the catch shows the failure
                                // toast and nothing is added.
                                JSONObject datajson = jsonObject.getJSONObject("data");
                                Comment comment = new Comment();
                                comment.setComment_id(datajson.getString("comment_id"));
                                comment.setCategory_id(category_id);
                                comment.setContent(sendcontent);
                                comment.setDatetime(datetime);
                                comment.setRecord_id(record_id);
                                comment.setUsername(TextUtils.isEmpty(user.getNickName()) ? user.getUserName() :
                                        user.getNickName());
                                comment.setUserThumbicon(user.getSmallIconUrl());
                                // A null list is possible here when no page was ever loaded, so
                                // one is created before the insert.
                                if (curObjComments == null) {
                                    curObjComments = new ArrayList<Comment>();
                                }
                                curObjComments.add(0, comment);
                                // setcomments is called again instead of notifyDataSetChanged. The
                                // new group then appears before onFinish expands all groups.
                                commentAdapter.setcomments(curObjComments);
                                mComment_count++;
                                if (mCountListener != null)
                                    mCountListener.onCommentCountChanged(mComment_count);

                            } else if (status.equals("-12")) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                Toast.makeText(mContext, "评论失败,需要重新登录才能评论！", Toast.LENGTH_SHORT).show();
                                UserHelper.clear(mContext);
                            } else {
                                String message = jsonObject.optString("message");
                                if(TextUtils.isEmpty(message)){
                                    message = "评论失败";
                                }
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.trace(content + "内容错误!!!!!!!");
                        Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogHelper.trace("内容为空！！！");
                    Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Supplies the view that setHeaderView stores.
     */
    public static interface IHeaderViewInterface {
        public View getHeaderView();
    }

    /**
     * Copies the tapped item's text. The type of whatcomment only picks between curComment and
     * curCommentReply as the source. The popup closes afterwards in every case, and a null
     * argument just closes it.
     */
    private void doReportPinglun(Object whatcomment) {
        if (whatcomment == null) {
            disMissPop();
        } else {
            // This is the android.text ClipboardManager; setText puts plain text on the system
            // clipboard.
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (whatcomment instanceof Comment) {
                cmb.setText(curComment.getContent());
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
            } else if (whatcomment instanceof CommentReply) {
                cmb.setText(curCommentReply.getContent());
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
            }
            disMissPop();
        }

    }

    /**
     * Sends a report only when the tapped item is not yet marked as reported locally. If it is
     * already marked, nothing is sent and the popup stays open. Only a successful report or a null
     * argument closes it.
     */
    private void doSetreportPinglun(Object whatcomment) {
        if (whatcomment == null) {
            disMissPop();
        } else {
            if (whatcomment instanceof Comment) {
                if (!curComment.isLocalSetreport()) {
                    commitSetreportPinglun();
                }
            } else if (whatcomment instanceof CommentReply) {
                if (!curCommentReply.isLocalSetreport()) {
                    commitReplySetreportPinglun();
                }
            }
        }

    }

    /**
     * Reports curCommentReply without the shared common parameters. It signs the request itself:
     * the token is the MD5 of the MD5 of the joined fields with a fixed suffix string appended.
     * Nested replies add their comment_reply_id to both the signed string and the parameters, and
     * go to a different endpoint.
     */
    private void commitReplySetreportPinglun() {

        String comment_id = curCommentReply.getComment_id();
        String reply_id = curCommentReply.getReply_id();
        String comment_reply_id = curCommentReply.getCommentReply_id();

        String record_id = curCommentReply.getRecord_id();
        String category_id = curCommentReply.getCategory_id();
        String ver = FileUtils.getCurrentVersionCode() + "";
        String datetime = FileUtils.getCurrentUnixtimestamp() + "";
        String tempstr = "";
        // For example, datetime 100, ver 12, record_id 5, category_id 3, comment_id 7 and reply_id
        // 9 give the string "100&12&5&3&7&9". A nested reply with comment_reply_id 4 appends "&4".
        // The outer hash covers the inner hash plus the suffix.
        if (curCommentReply.isReReply()) {
            tempstr = "&" + comment_reply_id;
        }
        // The fields must be joined in the same order and with the same separators that the server
        // checks. Reordering them changes the token.
        String token = FileUtils.getMD5Str(FileUtils.getMD5Str(datetime + "&" + ver + "&" + record_id + "&" + category_id + "&" +
                comment_id + "&" + reply_id + tempstr) + "COMMENT_TOKEN_SALT_PLACEHOLDER");
        String posturl;
        final AsyncHttp asyncHttp = new AsyncHttp();
        asyncHttp.setTimeout(20000);
        RequestParams params = new RequestParams();
        params.put("datetime", datetime);
        params.put("comment_id", comment_id);
        params.put("category_id", category_id);
        params.put("record_id", record_id);
        params.put("ver", ver);
        params.put("reply_id", reply_id);
        params.put("token", token);
        if (curCommentReply.isReReply()) {
            params.put("comment_reply_id", comment_reply_id);
            posturl = "https://comment.example/comment/set_comment_reply_report";
        } else {
            posturl = "https://comment.example/comment/set_reply_report";
        }

        asyncHttp.post(posturl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                t.printStackTrace();
                LogHelper.trace(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }


            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                Toast.makeText(mContext, "举报失败,请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {
                                Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
                                // The local flag makes the next popup for this item show the
                                // already-reported label, and makes doSetreportPinglun skip
                                // another request.
                                curCommentReply.setLocalSetreport(true);
                                commentAdapter.notifyDataSetChanged();
                                disMissPop();
                            } else {
                                // Any status other than "1" gets the generic failure toast, and
                                // the item is not marked.
                                Toast.makeText(mContext, "举报失败（-9）", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.trace(content + "内容错误!!!!!!!");
                        Toast.makeText(mContext, "举报失败（-10）", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogHelper.trace("内容为空！！！");
                    Toast.makeText(mContext, "举报失败（-11）", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Reports curComment, signed like the reply report but over datetime, ver, record_id,
     * category_id and comment_id only. The ids come from the comment itself, not from mCategory_id
     * and mRecord_id.
     */
    private void commitSetreportPinglun() {
        String comment_id = curComment.getComment_id();
        String record_id = curComment.getRecord_id();
        String category_id = curComment.getCategory_id();
        String ver = FileUtils.getCurrentVersionCode() + "";
        String datetime = FileUtils.getCurrentUnixtimestamp() + "";
        String token = FileUtils.getMD5Str(FileUtils.getMD5Str(datetime + "&" + ver + "&" + record_id + "&" + category_id + "&" +
                comment_id) + "COMMENT_TOKEN_SALT_PLACEHOLDER");

        final AsyncHttp asyncHttp = new AsyncHttp();
        asyncHttp.setTimeout(20000);
        RequestParams params = new RequestParams();
        params.put("datetime", datetime);
        params.put("comment_id", comment_id);
        params.put("category_id", category_id);
        params.put("record_id", record_id);
        params.put("ver", ver);
        params.put("token", token);

        asyncHttp.post("https://comment.example/comment/set_report", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                t.printStackTrace();
                LogHelper.trace(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }


            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                Toast.makeText(mContext, "举报失败,请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {
                                Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
                                // Marks only this comment, not its replies. The adapter refresh
                                // lets the list reflect the new state.
                                curComment.setLocalSetreport(true);
                                commentAdapter.notifyDataSetChanged();
                                disMissPop();
                            } else {
                                Toast.makeText(mContext, "举报失败（-9）", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.trace(content + "内容错误!!!!!!!");
                        Toast.makeText(mContext, "举报失败（-10）", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LogHelper.trace("内容为空！！！");
                    Toast.makeText(mContext, "举报失败（-11）", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }



    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        curComment = commentAdapter.getGroup(groupPosition);
        mGroupPopListener = new GroupPopListener(curComment);
        String jbtext = "举报";
        if(curComment.isLocalSetreport()){
            jbtext = "已举报";
        }
        // Each tap builds a new popup anchored to the root view, which replaces the reference that
        // disMissPop closes.
        mPop4responsePinglun = CommonPopupWindow.build(mContext);
        mPop4responsePinglun
                .setItems("回复", jbtext, "复制")
                .setOnItemClickListener(mGroupPopListener)
                .show(this.getRootView());
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {
        curCommentReply = commentAdapter.getChild(groupPosition, childPosition);
        curComment = commentAdapter.getGroup(groupPosition);
        mChildPopListener = new ChildPopListener(curComment,curCommentReply);
        String jbtext = "举报";
        if(curCommentReply.isLocalSetreport()){
            jbtext = "已举报";
        }
        mPop4responsePinglun = CommonPopupWindow.build(mContext);
        mPop4responsePinglun
                .setItems("回复", jbtext, "复制")
                .setOnItemClickListener(mChildPopListener)
                .show(this.getRootView());
        return true;
    }

    /**
     * Popup positions 0, 1 and 2 match the order of setItems in onGroupClick: reply, report, copy.
     * Reordering the items means changing these cases too.
     */
    private class GroupPopListener implements CommonPopupWindow.PopupCallBack {

        Comment comment;

        public GroupPopListener(Comment comment) {
            super();
            this.comment = comment;

        }

        @Override
        public void onCommonPopItemClick(String item, int popPosition) {
            switch (popPosition) {
                case 0:
                    showCommentEditDialog(comment);
                    break;
                case 1:
                    doSetreportPinglun(comment);
                    break;
                case 2:
                    doReportPinglun(comment);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Same position mapping as GroupPopListener, but every action receives the reply, so the
     * dialog, report and copy all act on the child.
     */
    private class ChildPopListener implements CommonPopupWindow.PopupCallBack {

        Comment comment;
        CommentReply commentReply;

        public ChildPopListener(Comment comment, CommentReply commentReply) {
            super();
            this.comment = comment;
            this.commentReply = commentReply;
        }

        @Override
        public void onCommonPopItemClick(String item, int popPosition) {
            switch (popPosition) {
                case 0:
                    showCommentEditDialog(commentReply);
                    break;
                case 1:
                    doSetreportPinglun(commentReply);
                    break;
                case 2:
                    doReportPinglun(commentReply);
                    break;
                default:
                    break;
            }

        }

    }

}
