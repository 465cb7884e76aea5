/*
 * Shows a pull-to-refresh expandable list of community posts, each with its comments and replies,
 * fetched a page at a time from a server and kept in mJianghuquans, which the adapter reads
 * directly. Every load goes through getAndSetJHQ, which signs the request with a double MD5 token,
 * skips the request while isStartGetData is set, and either replaces or extends the list before
 * refresh() or setadapter() expands every group. Tapping a group opens the detail screen with
 * request code 11111, and onActivityResult copies back its like flag, top count and a trimmed
 * comment tree. Tapping a child opens a reply dialog, or, for the user's own comment, a popup
 * whose reply and delete buttons act on the target saved in jiangHuQuan, jhqComment,
 * jhqCommentReply and isDiJiJi by that tap. Three inner listeners post new comments and replies
 * and insert the server's answer into the local tree, so the list changes without a reload.
 */
package com.privebex.huajianghu.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.activity.JianghuquanDetailActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.adapter.ExpandableJiangHuQuanAdapter;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.JhqRollListener;
import com.privebex.huajianghu.custominterface.ReplyOnClickListener;
import com.privebex.huajianghu.custominterface.SendDialogClickListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.JHQcommentHelper;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.views.JHQBottomSendDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for child and group taps, pulls, button clicks, reply taps from
 * the adapter and list scrolling, so all of these callbacks read and write the same fields below.
 */
public class FragmentJianghuquanNianhui extends Fragment implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        PullToRefreshBase.OnRefreshListener, View.OnClickListener,
        ReplyOnClickListener, AbsListView.OnScrollListener {
    /**
     * Null until setadapter() runs; addJianghuquan and refresh check it for that reason, while the
     * reply and delete callbacks use it without a check.
     */
    private ExpandableJiangHuQuanAdapter mAdapter;
    private PullToRefreshExpandableListView pullToRefreshListView;
    private ExpandableListView mListview;
    /**
     * The list the adapter is built on; it is changed in place, so each change must be followed by
     * notifying mAdapter. Taps map group positions to it by groupPosition / 2.
     */
    private ArrayList<JiangHuQuan> mJianghuquans = new ArrayList<JiangHuQuan>();
    /**
     * Stored once in onCreate; every request, Toast, dialog and login redirect in this class uses
     * it.
     */
    private Activity mContext;
    private CustomLoadingView mLoadingView;
    /**
     * True from a request's onStart to its onFinish; while it is set, getAndSetJHQ returns at
     * once, so a second pull during a load only stops its own animation.
     */
    private boolean isStartGetData;
    /**
     * Failure page shown by doNoNetwork and doLoadfailed; onClick starts a fresh load when it is
     * tapped.
     */
    private View loadnotsuccess;
    /**
     * Go-to-top button; onScroll shows or hides it through handler, and onClick hides it after
     * jumping to the top.
     */
    private Button btn_gobacktop_all;
    /**
     * Replaced on each reply tap; the listener passed to the dialog decides which endpoint
     * receives the text and where the result goes in the tree.
     */
    private JHQBottomSendDialog mCommentEditDialog;/* 底部发送评论的对话框 */

    private TextView tip1, tip2;
    private ImageView static_loading;
    private View view;
    /*pop相关控件*/
    private PopupWindow pop = null;
    /**
     * Content of the popup; it is animated in when the popup opens, and every dismiss path clears
     * that animation.
     */
    private LinearLayout ll_popup;
    /*被点击的评论*/
    private JiangHuQuan jiangHuQuan;        /*该评论所属的江湖圈*/
    /**
     * jhqComment and jhqCommentReply keep the last tapped child between taps; the popup buttons
     * use whichever one matches isDiJiJi, so onChildClick must set both together.
     */
    private JHQComment jhqComment;        /*第一级评论*/
    private JHQCommentReply jhqCommentReply;//第二级评论
    /**
     * 2 after the popup opened for a JHQComment, 3 after it opened for a JHQCommentReply; the
     * popup's reply and delete buttons branch on it, and the starting value 0 makes them only
     * dismiss.
     */
    private int isDiJiJi;        /*是点击了一级评论还是二级评论*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here so that everything that runs later, including request callbacks, has an
        // Activity for Toasts and for starting the login screen.
        mContext = getActivity();
    }

    /**
     * Puts the new entry at the head, so it becomes group 0; without an adapter the entry waits in
     * the list until setadapter() builds one over it.
     */
    public void addJianghuquan(JiangHuQuan jianghuquan) {
        mJianghuquans.add(0, jianghuquan);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();

            // The same expand loop as refresh(), without its exception guard; each group, new ones
            // included, is expanded so its comments show without a tap.
            int groupCount = mAdapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                mListview.expandGroup(i);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated root is also kept in the field view, which the popup uses as its anchor in
        // onChildClick.
        view = inflater.inflate(R.layout.layout_commen_jianghuqua,
                container, false);
        btn_gobacktop_all = (Button) view
                .findViewById(R.id.btn_gobacktop_all);
        btn_gobacktop_all.setOnClickListener(this);

        // The wrapper only reports pulls to onRefresh; the inner ExpandableListView gets the
        // scroll listener here and the adapter, header and tap listeners later in setadapter().
        pullToRefreshListView = (PullToRefreshExpandableListView) view
                .findViewById(R.id.lv_jhq);
        pullToRefreshListView.setOnRefreshListener(this);
        mListview = pullToRefreshListView.getRefreshableView();
        mListview.setOnScrollListener(this);

        mLoadingView = (CustomLoadingView) view
                .findViewById(R.id.loadingview);
        loadnotsuccess = view
                .findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        static_loading = (ImageView) view
                .findViewById(R.id.static_loading);

        // Builds the popup and wires its buttons, but does not show it; onChildClick shows it.
        init(inflater);

        // The failure page doubles as a retry button that onClick turns into a plain load.
        loadnotsuccess.setOnClickListener(this);

        return view;
    }

    /**
     * 初始化popupwindow
     */
    private void init(LayoutInflater inflater) {
        // One popup serves both comment levels; its buttons read isDiJiJi at tap time rather than
        // being rebuilt for each tap.
        pop = new PopupWindow(mContext);
        View view = inflater.inflate(R.layout.item_popupwindows_delreply, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_delreply);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set together with outside-touchable so that a touch outside the popup
        // dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Focusable, so the popup takes key input and the back key closes it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        // A tap on the popup's outer layout, outside the buttons, dismisses it like the cancel
        // button.
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent_delreply);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_reply);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_delreply);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_delcancel);
        parent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        // Reply button: opens the same reply dialog a tap on someone else's comment opens
        // directly, choosing the comment or the reply by isDiJiJi.
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
                if (isDiJiJi == 2) {
                    mCommentEditDialog = new JHQBottomSendDialog(mContext, jhqComment.getUsername(), new Reply4JHQCommentSendListener(jiangHuQuan, jhqComment));
                    mCommentEditDialog.show();
                } else if (isDiJiJi == 3) {
                    mCommentEditDialog = new JHQBottomSendDialog(mContext, jhqCommentReply.getUsername(), new Reply4JHQCommentReplySendListener(jiangHuQuan, jhqCommentReply));
                    mCommentEditDialog.show();
                }
            }
        });

        // Delete button: posts a delete for the tapped comment (isDiJiJi 2) or reply (isDiJiJi 3),
        // and changes the local tree only when the server answers with status "1".
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();

                if (isDiJiJi == 2) {
                    AsyncHttp asyncHttp = new AsyncHttp();
                    // The same timeout value, 3000, is set on every request in this class.
                    asyncHttp.setTimeout(3000);
                    RequestParams params = new RequestParams();
                    XLUser user = UserHelper.readUserInfo(mContext);
                    // ver and datetime are turned into strings by concatenation so they can go
                    // into both the token and the parameters.
                    String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
                    String datetime = FileUtils.getCurrentUnixtimestamp() + "";
                    String guid = user.getGuID();
                    String serial_number = FileUtils.getDeviceID(mContext);
                    String security = user.getSecurity();
                    String reply_id = jhqComment.getReply_id();
                    String community_id = jhqComment.getCommunity_id();
                    String id = jiangHuQuan.getId();
                    // The inner MD5 covers guid, serial_number, security, datetime, community_id,
                    // the entry id and reply_id joined by "&" in this order; that hash plus "&"
                    // and the fixed salt is hashed again, so changing the order or set of fields
                    // changes the token.
                    String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number + "&"
                            + security + "&" + datetime + "&" + community_id + "&" + id + "&" + reply_id) + "&" + "YOUR_TOKEN_SALT");
                    params.put("community_id", community_id);
                    params.put("reply_id", reply_id);
                    params.put("id", id);
                    params.put("token", token);
                    params.put("datetime", datetime);
                    params.put("guid", guid);
                    params.put("serial_number", serial_number);
                    params.put("security", security);
                    params.put("ver", ver);

                    // Failure and finish only call super, so a failed or timed-out delete leaves
                    // the list as it was and shows no message.
                    asyncHttp.post("https://community.vendor.example/community/del/note_reply", params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onFailure(Throwable e) {
                            super.onFailure(e);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);

                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                String status = jsonObject.optString("status");
                                String message = jsonObject.optString("message");
                                // Only status "1" changes the list; any other status only shows
                                // the server's message, which optString returns as an empty string
                                // when it is absent.
                                if (status.equals("1")) {
                                    // Removes the comment from its post, rebuilds the post's
                                    // flattened child list, then refresh() notifies the adapter
                                    // and expands the groups again.
                                    jiangHuQuan.getJhqComments().remove(jhqComment);
                                    jiangHuQuan.buildAdapterComments();
                                    refresh();
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (isDiJiJi == 3) {
                    AsyncHttp asyncHttp = new AsyncHttp();
                    asyncHttp.setTimeout(3000);
                    RequestParams params = new RequestParams();
                    XLUser user = UserHelper.readUserInfo(mContext);
                    String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
                    String datetime = FileUtils.getCurrentUnixtimestamp() + "";
                    String guid = user.getGuID();
                    String serial_number = FileUtils.getDeviceID(mContext);
                    String security = user.getSecurity();
                    // A reply's token and parameters use its own community_reply_id together with
                    // reply_id, which links it to its parent comment.
                    String reply_id = jhqCommentReply.getReply_id();
                    String community_id = jhqCommentReply.getCommunity_id();
                    String community_reply_id = jhqCommentReply.getCommunity_reply_id();
                    // Same double hash as for a comment delete, but community_reply_id takes the
                    // place of the entry id.
                    String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number + "&"
                            + security + "&" + datetime + "&" + community_id + "&" + community_reply_id + "&" + reply_id) + "&" + "YOUR_TOKEN_SALT");
                    params.put("community_id", community_id);
                    params.put("reply_id", reply_id);
                    params.put("community_reply_id", community_reply_id);
                    params.put("token", token);
                    params.put("datetime", datetime);
                    params.put("guid", guid);
                    params.put("serial_number", serial_number);
                    params.put("security", security);
                    params.put("ver", ver);

                    asyncHttp.post("https://community.vendor.example/community/del/note_reply_more", params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onFailure(Throwable e) {
                            super.onFailure(e);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);

                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                String status = jsonObject.optString("status");
                                String message = jsonObject.optString("message");

                                if (status.equals("1")) {
                                    // Any exception from removing the reply from its parent
                                    // comment is printed and skipped, so the flattened list is
                                    // still rebuilt and the adapter notified.
                                    try {
                                        jhqCommentReply.getParentJhqComment().getJhqCommentReplies().remove(jhqCommentReply);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    jiangHuQuan.buildAdapterComments();
                                    // Notifies the adapter without the expand loop of refresh().
                                    mAdapter.notifyDataSetChanged();

                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * Reuses a list that already holds at least one entry not marked local, for example [local,
     * server], in which i = 1 matches; an empty list or one with only local entries, for example
     * [local], is loaded from the server.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mJianghuquans.size() != 0) {
            for (int i = 0; i < mJianghuquans.size(); i++) {
                if (!mJianghuquans.get(i).isLocal()) {
                    setadapter();
                    return;
                }
            }

            // A plain load replaces the list when the server returns any entries, so local-only
            // entries are dropped then.
            getAndSetJHQ(null);
        } else {
            getAndSetJHQ(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any exception, such as one from a null data Intent, is printed and the list is left
        // unchanged.
        try {
            if (requestCode == 11111 && resultCode == 1888) {/* 从JianghuquanDetailActivity 回来 */
            JiangHuQuan curjhq = (JiangHuQuan) data
                        .getSerializableExtra("curjhq");
                // Matches by community id; only the first matching entry is updated because of the
                // return below.
                for (JiangHuQuan jiangHuQuan : mJianghuquans) {
                    if (curjhq.getCommunityId() != null
                            && curjhq.getCommunityId().equals(
                            jiangHuQuan.getCommunityId())) {
                        jiangHuQuan.setIs_agree(curjhq.isIs_agree());
                        jiangHuQuan.setTop(curjhq.getTop());

                        // Keeps only the first three comments: with five, indices 4 and then 3 are
                        // removed, leaving 0 to 2. This changes the list inside the Intent's
                        // object.
                        while (curjhq.getJhqComments().size() > 3) {
                            curjhq.getJhqComments().remove(
                                    curjhq.getJhqComments().size() - 1);
                        }
                        // Each comment kept is cut to its first three replies in the same way; the
                        // cast assumes getJhqComments() holds JHQComment objects.
                        for (int i = 0; i < curjhq.getJhqComments().size(); i++) {
                            JHQComment tempcomment = (JHQComment) curjhq.getJhqComments().get(i);

                            while (tempcomment.getJhqCommentReplies().size() > 3) {
                                tempcomment.getJhqCommentReplies().remove(
                                        tempcomment.getJhqCommentReplies()
                                                .size() - 1);
                            }
                        }

                        // The entry takes over the trimmed list from the returned object, and
                        // buildAdapterComments must follow so the adapter's child list matches it.
                        jiangHuQuan.setJhqComments(curjhq
                                .getJhqComments());
                        jiangHuQuan.buildAdapterComments();
                        mAdapter.notifyDataSetChanged();/* 需要刷新 */

                        // Every group is expanded again after the notify, as refresh() does.
                        int groupCount = mAdapter.getGroupCount();
                        for (int i = 0; i < groupCount; i++) {
                            mListview.expandGroup(i);
                        }

                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the loading view if it is showing, then shows the failure page with the no-network
     * picture; tapping the page starts a new load.
     */
    private void doNoNetwork() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * The same failure page with the no-content picture; onFailure calls this only for loads
     * started without a pull.
     */
    private void doLoadfailed() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading
                .setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Plain load: without touch and community_id the results replace the list rather than extend
     * it.
     */
    private void getAndSetJHQ(PullToRefreshExpandableListView pullToRefreshListView) {
        getAndSetJHQ(pullToRefreshListView, null, null);
    }

    /**
     * Builds a new adapter over the shared list with this fragment as its reply listener, attaches
     * the header and tap listeners, then expands every group.
     */
    private void setadapter() {
        mAdapter = new ExpandableJiangHuQuanAdapter(mContext, mJianghuquans,
                this);
        mListview.setAdapter(mAdapter);
        /* 给list添加头部 */
        View headerView = LayoutInflater.from(mContext).inflate(
                R.layout.activity_musicdetail_headerview, null);
        mListview.addHeaderView(headerView);
        mListview.setOnGroupClickListener(this);
        mListview.setOnChildClickListener(this);

        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mListview.expandGroup(i);
        }
    }

    /**
     * 获取江湖圈
     */
    private void getAndSetJHQ(
            final PullToRefreshExpandableListView pullToRefreshListview,
            final String touchPosition, String community_id) {
        // The failure page is hidden before any check, so a retry tap clears it even when the load
        // is then skipped.
        loadnotsuccess.setVisibility(View.GONE);
        // A load already running wins: a new pull only has its animation stopped, and a load
        // without a pull view is dropped with no message.
        if (isStartGetData) {
            if (pullToRefreshListview != null) {
                pullToRefreshListview.onRefreshComplete();
            }
            return;
        }
        // With no data connection, a load without a pull view shows the no-network page, while a
        // pull only stops its animation.
        if (!NetworkUtils.dataConnected(mContext)) {
            if (pullToRefreshListview == null) {
                doNoNetwork();
            } else {
                pullToRefreshListview.onRefreshComplete();
            }
            return;
        }
        // The loading view appears only for loads without a pull view; a pull shows its own
        // indicator.
        if (pullToRefreshListview == null)
            mLoadingView.show();
        AsyncHttp asyncHttp = new AsyncHttp();
        asyncHttp.setTimeout(3000);
        RequestParams params = new RequestParams();
        XLUser user = UserHelper.readUserInfo(mContext);
        String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
        String datetime = FileUtils.getCurrentUnixtimestamp() + "";
        String guid = user.getGuID();
        String serial_number = FileUtils.getDeviceID(mContext);
        String security = user.getSecurity();
        // The token here is the MD5 of guid, serial_number, security and datetime joined by "&",
        // with "&" and the salt appended and the result hashed again.
        String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number + "&"
                + security + "&" + datetime) + "&" + "YOUR_TOKEN_SALT");
        // Every list load sends typeid 5 and asks for 20 entries per page.
        params.put("typeid", "5");
        params.put("perpage", "20");
        params.put("guid", guid);
        params.put("serial_number", serial_number);
        params.put("security", security);
        params.put("ver", ver);
        params.put("datetime",datetime);
        params.put("token",token);

        /*下拉刷新和上拉加载更多*/
        if (pullToRefreshListview != null && touchPosition != null && community_id != null) {
            params.put("touch", touchPosition);
            params.put("community_id", community_id);
        }

        asyncHttp.post("https://community.vendor.example/community/get_note", params,
                new AsyncHttpResponseHandler() {
            // The page parsed from this response; it is created for each status "1" answer before
            // the community array is checked.
            private ArrayList<JiangHuQuan> tempjhq;

            // Only a load without a pull view shows the failure page; a failed pull only has its
            // animation stopped in onFinish.
            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                t.printStackTrace();
                if (pullToRefreshListview == null)
                    doLoadfailed();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Set when the request starts and cleared in onFinish, so it covers the whole time
                // the request runs, failures included.
                isStartGetData = true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isStartGetData = false;
                if (mLoadingView != null && mLoadingView.isShowing()) {
                    mLoadingView.hide();
                }
                // Errors from stopping the pull animation are dropped here so the cleanup still
                // completes.
                try {
                    if (pullToRefreshListview != null) {
                        pullToRefreshListview.onRefreshComplete();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                // An empty body is only logged; the adapter step at the end of this method still
                // runs.
                if (TextUtils.isEmpty(content)) {
                    LogHelper.trace("内容为空！！！");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {

                                // The roll object goes to the host activity only if it implements
                                // JhqRollListener; optJSONObject gives null when roll is not an
                                // object.
                                if (jsonObject.has("roll")) {
                                    JSONObject jsonObject2 = jsonObject
                                            .optJSONObject("roll");

                                    if (getActivity() != null) {
                                        if (getActivity() != null
                                                && getActivity() instanceof JhqRollListener) {
                                            ((JhqRollListener) getActivity())
                                                    .onJhqRollSetText(jsonObject2);
                                        }
                                    }

                                }

                                // A missing community array leaves the list unchanged, apart from
                                // the header-pull case below.
                                JSONArray jsonArray = jsonObject
                                        .optJSONArray("community");
                                tempjhq = new ArrayList<JiangHuQuan>();

                                if (jsonArray != null) {
                                    // An empty array shows a Toast only for pulls; for a footer
                                    // pull this is the end of the pages.
                                    if (jsonArray.length() == 0) {
                                        if (pullToRefreshListview != null) {
                                            Toast.makeText(mContext, "已经加载完全部内容",
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    } else {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject json = jsonArray
                                                    .getJSONObject(i);
                                            JiangHuQuan jiangHuQuan = new JiangHuQuan();

                                            jiangHuQuan.setCommunityId(json
                                                    .optString("community_id"));
                                            jiangHuQuan.setId(json
                                                    .optString("id"));
                                            jiangHuQuan.setIntegral(json
                                                    .optLong("integral"));
                                            jiangHuQuan.setIs_agree(json
                                                    .optBoolean("is_agree"));
                                            jiangHuQuan.setTypeid(json
                                                    .optString("type_id"));
                                            jiangHuQuan.setUid(json
                                                    .optString("uid"));

                                            // avatar is used, with IMAGE_BASIC_HOST in front, only
                                            // when it is present, non-empty and not the text
                                            // "null" in any letter case; so "NULL" or "" falls
                                            // back to third_avatar, used as given.
                                            if (json.has("avatar")
                                                    && !TextUtils.isEmpty(json.optString("avatar"))
                                                    && !json.optString("avatar").equalsIgnoreCase("null")) {
                                                jiangHuQuan.setUserThumbicon(Const.IMAGE_BASIC_HOST
                                                        + json.getString("avatar"));
                                            } else {
                                                jiangHuQuan
                                                        .setUserThumbicon(json
                                                                .optString("third_avatar"));
                                            }
                                            jiangHuQuan.setUsername(json
                                                    .optString("username"));
                                            jiangHuQuan.setDatetime(json
                                                    .optString("datetime"));
                                            // optLong with default 0 leaves the counts at 0 when a
                                            // field is missing or not numeric.
                                            jiangHuQuan.setTop(json.optLong(
                                                    "top_count", 0));
                                            jiangHuQuan
                                                    .setContent_text(json
                                                            .optString("content"));
                                            jiangHuQuan
                                                    .setCommentnum(json
                                                            .optLong(
                                                                    "community_allcount",
                                                                    0));
                                            jiangHuQuan.setSeenum(json
                                                    .optLong(
                                                            "views_count",
                                                            0));

                                            ArrayList<String> thumburls = new ArrayList<String>();
                                            JSONArray jsonthumburls = json
                                                    .optJSONArray("thumburl");
                                            if (jsonthumburls != null) {
                                                // A one-element thumburl may be an object with
                                                // images, width and height, whose size is stored on
                                                // the entry; otherwise every element is read as a
                                                // string, so ["a","b"] gives host+"a" and host+"b".
                                                if (jsonthumburls.length() == 1) {
                                                    Object jsonthumimg = jsonthumburls
                                                            .get(0);
                                                    if (jsonthumimg instanceof JSONObject) {/*带尺寸的jsonobject*/
                                                        thumburls
                                                                .add(Const.IMAGE_BASIC_HOST
                                                                        + ((JSONObject) jsonthumimg)
                                                                        .optString("images"));
                                                        jiangHuQuan
                                                                .setImagewidth(((JSONObject) jsonthumimg)
                                                                        .optInt(
                                                                                "width",
                                                                                0));
                                                        jiangHuQuan
                                                                .setImageheight(((JSONObject) jsonthumimg)
                                                                        .optInt(
                                                                                "height",
                                                                                0));
                                                    } else {/*不带尺寸的string*/
                                                        thumburls
                                                                .add(Const.IMAGE_BASIC_HOST
                                                                        + jsonthumburls
                                                                        .optString(0));
                                                    }
                                                } else {
                                                    for (int j = 0; j < jsonthumburls
                                                            .length(); j++) {
                                                        thumburls
                                                                .add(Const.IMAGE_BASIC_HOST
                                                                        + jsonthumburls
                                                                        .optString(j));
                                                    }
                                                }
                                            }

                                            jiangHuQuan
                                                    .setContent_thumb_images(thumburls);

                                            // Full-size images are all read as strings and
                                            // prefixed with the same host.
                                            ArrayList<String> imageurls = new ArrayList<String>();
                                            JSONArray jsonimageurls = json
                                                    .optJSONArray("images");
                                            if (jsonimageurls != null) {
                                                for (int j = 0; j < jsonimageurls
                                                        .length(); j++) {
                                                    imageurls
                                                            .add(Const.IMAGE_BASIC_HOST
                                                                    + jsonimageurls
                                                                    .optString(j));
                                                }
                                            }

                                            jiangHuQuan
                                                    .setContent_iamges(imageurls);

                                            // Comments are decoded from the reply array;
                                            // buildAdapterComments is called after setJhqComments,
                                            // as everywhere in this class, so the flattened child
                                            // list matches them.
                                            ArrayList<JHQComment> comments = JHQcommentHelper
                                                    .decodeJHQComment(json
                                                            .optJSONArray("reply"));
                                            jiangHuQuan
                                                    .setJhqComments(comments);
                                            jiangHuQuan.buildAdapterComments();
                                            tempjhq.add(jiangHuQuan);
                                        }
                                    }

                                    // A non-empty page replaces the list when touchPosition is
                                    // null and is appended otherwise: 20 shown plus a footer page
                                    // of 20 gives 40.
                                    if (tempjhq != null && tempjhq.size() != 0) {
                                        if (touchPosition == null) {
                                            mJianghuquans.clear();
                                        }
                                        mJianghuquans.addAll(tempjhq);
                                        refresh();
                                    }

                                }
                                // A header pull that returns no entries, whether the array was
                                // empty or missing, empties the list.
                                if (pullToRefreshListview != null && touchPosition == null && tempjhq.size() == 0) {
                                    mJianghuquans.clear();
                                    refresh();
                                }
                            } else if (status.equals("-9") && getActivity() == null) {
                                UserHelper.clear(mContext);
                            } else if (status.equals("-9")) {
                                String message = jsonObject
                                        .optString("message");
                                if (!TextUtils.isEmpty(message)) {
                                    Toast.makeText(
                                            getActivity(), message,
                                            Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    Toast.makeText(getActivity(),
                                            "登录已失效，需要重新登录！",
                                            Toast.LENGTH_SHORT)
                                            .show();
                                }
                                Intent intent = new Intent(getActivity(),
                                        LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                                getActivity().overridePendingTransition(
                                        R.anim.push_left_in,
                                        R.anim.push_left_out);

                                UserHelper.clear(getActivity());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogHelper.trace(content + "内容错误!!!!!!!");
                    }
                }
                // Runs after every response body, good or bad: a pull with an adapter only expands
                // the groups again; any other load builds a new adapter through setadapter().
                if (pullToRefreshListview != null
                        && mAdapter != null) {
                    int groupCount = mAdapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        mListview.expandGroup(i);
                    }
                } else {
                    setadapter();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Users without a guid or uid are sent to the login screen; otherwise the tapped child decides
     * between the popup and a direct reply dialog.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        XLUser user = UserHelper.readUserInfo(mContext);
        if (TextUtils.isEmpty(user.getGuID()) || TextUtils.isEmpty(user.getUid())) {/* 未登录 */
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            // Group positions map to entries by integer division by two, so groups 4 and 5 both
            // give entry 2.
            jiangHuQuan = mJianghuquans.get(groupPosition / 2);/* 找到这个江湖圈 */
            // childPosition indexes the post's flattened child list, which holds both JHQComment
            // and JHQCommentReply objects.
            Object object = jiangHuQuan.getAdapterComments().get(childPosition);
            if (object instanceof JHQComment) {/* 是二级评论 */
                jhqComment = (JHQComment) object;
                // The user's own comment opens the popup with reply and delete; a comment from
                // anyone else opens the reply dialog at once.
                if (jhqComment.getFrom_uid().equals(user.getUid())) {
                    /*pop*/
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    // The popup is anchored to the bottom of the fragment's root view.
                    pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    isDiJiJi = 2;
                } else {
                    mCommentEditDialog = new JHQBottomSendDialog(mContext, jhqComment.getUsername(), new Reply4JHQCommentSendListener(jiangHuQuan, jhqComment));
                    mCommentEditDialog.show();
                }
            } else if (object instanceof JHQCommentReply) {/* 是三级评论 */
                jhqCommentReply = (JHQCommentReply) object;
                // The same choice for a reply: own replies open the popup with isDiJiJi 3, others
                // open a dialog that answers that reply.
                if (jhqCommentReply.getFrom_uid().equals(user.getUid())) {
                    /*pop*/
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    isDiJiJi = 3;
                } else {
                    mCommentEditDialog = new JHQBottomSendDialog(mContext, jhqCommentReply.getUsername(), new Reply4JHQCommentReplySendListener(jiangHuQuan, jhqCommentReply));
                    mCommentEditDialog.show();
                }

            }
        }

        // Returning true marks the tap as handled.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // The whole entry goes to the detail screen as an extra; request code 11111 is what
        // onActivityResult checks for.
        Intent intent = new Intent(mContext, JianghuquanDetailActivity.class);
        intent.putExtra("jianghuquankey", mJianghuquans.get(groupPosition / 2));
        startActivityForResult(intent, 11111);
        FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, mContext);

        // Returning true marks the tap as handled, so the list does not collapse or expand the
        // group.
        return true;
    }

    @Override
    public void onRefresh() {
        // A footer pull with items asks for "down" after the last item's community id, and the
        // result is appended. A footer pull on an empty list, and any header pull, do a plain
        // load, which replaces the list.
        if (pullToRefreshListView.isFooterShown()) {
            if (mJianghuquans.size() == 0) {
                getAndSetJHQ(pullToRefreshListView);
            } else {
                String communityid = mJianghuquans.get(mJianghuquans.size() - 1).getCommunityId();
                getAndSetJHQ(pullToRefreshListView, "down", communityid);
            }
        } else if (pullToRefreshListView.isHeaderShown()) {
            getAndSetJHQ(pullToRefreshListView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the failure page starts a plain load, which shows the loading view.
            case R.id.loadnotsuccess:
                getAndSetJHQ(null);
                break;

            case R.id.btn_gobacktop_all:
                // Jumps to the first row and hides the button; the next onScroll call shows it
                // again if the first visible row is still past 20.
                mListview.setSelection(0);
                btn_gobacktop_all.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onReplyClicked(JiangHuQuan jiangHuQuan) {
        // Same login check as onChildClick; logged-in users get a dialog that comments on the post
        // itself.
        XLUser user = UserHelper.readUserInfo(mContext);
        if (TextUtils.isEmpty(user.getGuID()) || TextUtils.isEmpty(user.getUid())) {/* 未登录 */
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            mCommentEditDialog = new JHQBottomSendDialog(mContext,
                    jiangHuQuan.getUsername(), new Reply4JHQSendListener(jiangHuQuan));
            mCommentEditDialog.show();
        }
    }

    /**
     * Notifies the adapter and expands every group; a null adapter makes this do nothing, and any
     * exception is printed and swallowed.
     */
    public void refresh() {
        try {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
                int groupCount = mAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    mListview.expandGroup(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first entry with the same community id, then stops; with no match the list
     * and the adapter are left untouched.
     */
    public void removeJianghuquan(JiangHuQuan jiangHuQuan) {
        for (int i = 0; i < mJianghuquans.size(); i++) {
            if (jiangHuQuan.getCommunityId().equals(
                    mJianghuquans.get(i).getCommunityId())) {
                mJianghuquans.remove(i);
                refresh();
                break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        /* 滚动超过20项时显示返回顶部按钮 */
        if (firstVisibleItem > 20) {
            // A message is sent on every scroll callback; handler only sets the visibility, so
            // repeats change nothing.
            handler.sendEmptyMessage(654);
        } else {
            handler.sendEmptyMessage(987);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Handles the codes sent by onScroll: 654 shows the go-to-top button, 987 hides it, and any
     * other code is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 654:
                    btn_gobacktop_all.setVisibility(View.VISIBLE);
                    break;
                case 987:
                    btn_gobacktop_all.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Sends a comment on a post; the result is added as a new top-level JHQComment.
     */
    private class Reply4JHQSendListener implements SendDialogClickListener {
        JiangHuQuan jhq;

        public Reply4JHQSendListener(JiangHuQuan jhq) {
            this.jhq = jhq;
        }

        @Override
        public void onSendClicked(String sendtext) {
            doSendComment(sendtext);
        }

        /**
         * Posts the text with the post's community id, type, id and author uid; only the status
         * "1" branch changes the list.
         */
        public void doSendComment(final String sendtext) {/* content to_uid community_id typeid */
            AsyncHttp asyncHttp = new AsyncHttp();
            asyncHttp.setTimeout(3000);
            RequestParams params = new RequestParams();
            final XLUser user = UserHelper.readUserInfo(mContext);
            String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
            String datetime = FileUtils.getCurrentUnixtimestamp() + "";
            String guid = user.getGuID();
            String serial_number = FileUtils.getDeviceID(mContext);
            String security = user.getSecurity();

            // The token adds community id, post author uid and post id, in that order, after the
            // session fields before the double hash.
            String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number + "&"
                    + security + "&" + datetime + "&" + jhq.getCommunityId()
                    + "&" + jhq.getUid() + "&" + jhq.getId()) + "&" + "YOUR_TOKEN_SALT");


            params.put("content", sendtext);
            params.put("community_id", jhq.getCommunityId());
            params.put("typeid", jhq.getTypeid());
            params.put("id", jhq.getId());
            // The comment is addressed to the post's author.
            params.put("to_uid", jhq.getUid());
            params.put("datetime", datetime);
            params.put("token", token);
            params.put("guid", guid);
            params.put("serial_number", serial_number);
            params.put("security", security);
            params.put("ver", ver);


            asyncHttp.post("https://community.vendor.example/community/add_note/reply", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);

                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String status = jsonObject.optString("status");
                        // On status "1" a comment is built from the server's reply_id and datetime
                        // plus the user's own uid, nickname and icon; without a data object only
                        // the message is shown.
                        if (status.equals("1")) {/* 成功 */
                            JSONObject datajson = jsonObject.optJSONObject("data");
                            if (datajson != null) {
                                JHQComment jhqcomment = new JHQComment();
                                jhqcomment.setCommunity_id(jhq.getCommunityId());
                                jhqcomment.setReply_id(datajson.optString("reply_id"));
                                jhqcomment.setDatetime(datajson.optString("datetime"));
                                jhqcomment.setContent(sendtext);
                                jhqcomment.setFrom_uid(user.getUid());
                                jhqcomment.setToUserName(jhq.getUsername());
                                jhqcomment.setType_id(jhq.getTypeid());
                                jhqcomment.setUserThumbicon(user.getIconUrl());
                                jhqcomment.setTo_uid(jhq.getUid());
                                jhqcomment.setUsername(user.getJHQNickName());

                                // The new comment goes first, then the flattened list is rebuilt
                                // and the adapter notified without re-expanding.
                                jhq.getJhqComments().add(0, jhqcomment);
                                jhq.buildAdapterComments();
                                mAdapter.notifyDataSetChanged();
                            }

                            // An empty or missing message is replaced by the success text before
                            // the Toast.
                            String message = jsonObject.optString("message");
                            if (TextUtils.isEmpty(message)) {
                                message = "回复成功";
                            }

                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("-16") || status.equals("-17")) {
                            String message = jsonObject.optString("message");
                            if (!TextUtils.isEmpty(message)) {
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "回复失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (status.equals("-18")) {/* 请重新登录 */
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            Toast.makeText(mContext, "评论失败,需要重新登录才能评论！", Toast.LENGTH_SHORT).show();
                            UserHelper.clear(mContext);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                }
            });
        }
    }

    /**
     * Sends a reply to a top-level comment; the result becomes a JHQCommentReply under that
     * comment.
     */
    private class Reply4JHQCommentSendListener implements SendDialogClickListener {
        private JiangHuQuan jianghuquan;
        private JHQComment jhqcomment;

        public Reply4JHQCommentSendListener(JiangHuQuan jianghuquan, JHQComment jhqcomment) {/* 给jhqcomment 发评论 */
            super();
            this.jianghuquan = jianghuquan;
            this.jhqcomment = jhqcomment;
        }

        @Override
        public void onSendClicked(String sendtext) {
            doSendComment(sendtext);
        }

        public void doSendComment(final String sendtext) {/* content community_id typeid  to_uid  reply_id */
            AsyncHttp asyncHttp = new AsyncHttp();
            asyncHttp.setTimeout(3000);
            RequestParams params = new RequestParams();
            final XLUser user = UserHelper.readUserInfo(mContext);
            String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
            String datetime = FileUtils.getCurrentUnixtimestamp() + "";
            String guid = user.getGuID();
            String serial_number = FileUtils.getDeviceID(mContext);
            String security = user.getSecurity();

            // The reply is filed under the comment's community id, type and reply_id.
            params.put("community_id", jhqcomment.getCommunity_id());
            params.put("typeid", jhqcomment.getType_id());
            params.put("reply_id", jhqcomment.getReply_id());
            // The reply is addressed to the comment's author.
            params.put("to_uid", jhqcomment.getFrom_uid());
            // The token adds community id, the comment author's uid and the comment's reply_id
            // after the session fields, in that order.
            String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number + "&"
                    + security + "&" + datetime + "&" + jhqcomment.getCommunity_id()
                    + "&" + jhqcomment.getFrom_uid() + "&" + jhqcomment.getReply_id()) + "&" + "YOUR_TOKEN_SALT");

            params.put("token", token);
            params.put("content", sendtext);
            params.put("datetime", datetime);
            params.put("guid", guid);
            params.put("serial_number", serial_number);
            params.put("security", security);
            params.put("ver", ver);


            asyncHttp.post("https://community.vendor.example/community/add_note/more_reply", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);

                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String status = jsonObject.optString("status");
                        if (status.equals("1")) {/* 成功 */
                            JSONObject datajson = jsonObject.optJSONObject("data");
                            if (datajson != null) {
                                // The new reply is linked to its parent comment;
                                // community_reply_id from the server identifies it, while reply_id
                                // copies the parent's, which a later delete of this reply sends.
                                JHQCommentReply jhqCommentReply = new JHQCommentReply(jhqcomment);
                                jhqCommentReply.setCommunity_id(jhqcomment.getCommunity_id());
                                jhqCommentReply.setCommunity_reply_id(datajson.optString("community_reply_id"));
                                jhqCommentReply.setDatetime(datajson.optString("datetime"));
                                jhqCommentReply.setContent(sendtext);
                                jhqCommentReply.setFrom_uid(user.getUid());
                                jhqCommentReply.setToUserName(jhqcomment.getUsername());
                                jhqCommentReply.setReply_id(jhqcomment.getReply_id());
                                jhqCommentReply.setTo_uid(jhqcomment.getFrom_uid());
                                jhqCommentReply.setType_id(jhqcomment.getType_id());
                                jhqCommentReply.setUsername(user.getJHQNickName());

                                // Prepended to the parent's replies, then the flattened list is
                                // rebuilt and refresh() notifies and expands the groups.
                                jhqcomment.getJhqCommentReplies().add(0, jhqCommentReply);
                                jianghuquan.buildAdapterComments();

                                refresh();
                            }

                            String message = jsonObject.optString("message");
                            if (TextUtils.isEmpty(message)) {
                                message = "回复成功";
                            }

                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("-16") || status.equals("-17")) {
                            String message = jsonObject.optString("message");
                            if (!TextUtils.isEmpty(message)) {
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "回复失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (status.equals("-18")) {/* 请重新登录 */
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            Toast.makeText(mContext, "评论失败,需要重新登录才能评论！", Toast.LENGTH_SHORT).show();
                            UserHelper.clear(mContext);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                }
            });
        }

    }

    /**
     * Sends a reply to a reply; it uses the same endpoint as a reply to a comment, and the answer
     * is placed under the same parent comment.
     */
    private class Reply4JHQCommentReplySendListener implements SendDialogClickListener {
        private JiangHuQuan jianghuquan;
        private JHQCommentReply mjhqCommentReply;

        public Reply4JHQCommentReplySendListener(JiangHuQuan jianghuquan, JHQCommentReply jhqCommentReply) {
            super();
            this.jianghuquan = jianghuquan;
            this.mjhqCommentReply = jhqCommentReply;
        }

        @Override
        public void onSendClicked(String sendtext) {
            doSendComment(sendtext);
        }

        public void doSendComment(final String sendtext) {/* content to_uid community_id typeid  &&reply_id */
            AsyncHttp asyncHttp = new AsyncHttp();
            asyncHttp.setTimeout(3000);
            RequestParams params = new RequestParams();
            final XLUser user = UserHelper.readUserInfo(mContext);
            String ver = FileUtils.getCurrentVersionCode(HuajianghuApplication.getContext()) + "";
            String datetime = FileUtils.getCurrentUnixtimestamp() + "";
            String guid = user.getGuID();
            String serial_number = FileUtils.getDeviceID(mContext);
            String security = user.getSecurity();

            // Same token layout as a comment reply, built from the tapped reply's community id,
            // author uid and reply_id.
            String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number + "&"
                    + security + "&" + datetime + "&" + mjhqCommentReply.getCommunity_id()
                    + "&" + mjhqCommentReply.getFrom_uid() + "&" + mjhqCommentReply.getReply_id()) + "&" + "YOUR_TOKEN_SALT");

            params.put("community_id", mjhqCommentReply.getCommunity_id());
            params.put("typeid", mjhqCommentReply.getType_id());
            // For replies built in this class reply_id is the parent comment's, so the new post is
            // filed under that comment.
            params.put("reply_id", mjhqCommentReply.getReply_id());
            params.put("to_uid", mjhqCommentReply.getFrom_uid());
            params.put("token", token);
            params.put("content", sendtext);
            params.put("datetime", datetime);
            params.put("guid", guid);
            params.put("serial_number", serial_number);
            params.put("security", security);
            params.put("ver", ver);

            asyncHttp.post("https://community.vendor.example/community/add_note/more_reply", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);

                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String status = jsonObject.optString("status");
                        if (status.equals("1")) {/* 成功 */
                            JSONObject datajson = jsonObject.optJSONObject("data");
                            if (datajson != null) {
                                // The new reply takes the tapped reply's parent comment as its own
                                // parent.
                                JHQCommentReply jhqCommentReply = new JHQCommentReply(mjhqCommentReply.getParentJhqComment());
                                jhqCommentReply.setCommunity_id(mjhqCommentReply.getCommunity_id());
                                jhqCommentReply.setCommunity_reply_id(datajson.optString("community_reply_id"));
                                jhqCommentReply.setDatetime(datajson.optString("datetime"));
                                jhqCommentReply.setContent(sendtext);
                                jhqCommentReply.setFrom_uid(user.getUid());
                                jhqCommentReply.setToUserName(mjhqCommentReply.getUsername());
                                jhqCommentReply.setReply_id(mjhqCommentReply.getReply_id());
                                jhqCommentReply.setTo_uid(mjhqCommentReply.getFrom_uid());
                                jhqCommentReply.setType_id(mjhqCommentReply.getType_id());
                                jhqCommentReply.setUsername(user.getJHQNickName());

                                // Inserts the new reply into the flattened list right after the
                                // tapped one instead of rebuilding: tapped at index 4 gives index
                                // 5; if it is not found, indexOf gives -1 and the reply goes to
                                // index 0.
                                int index = jianghuquan.getAdapterComments().indexOf(mjhqCommentReply);

                                jianghuquan.getAdapterComments().add(index + 1, jhqCommentReply);
                                // It is also put at the front of the parent's reply list, so the
                                // comment tree holds it when the flattened list is next rebuilt.
                                if (mjhqCommentReply.getParentJhqComment() != null) {
                                    mjhqCommentReply.getParentJhqComment().getJhqCommentReplies().add(0, jhqCommentReply);
                                }

                                // Notifies the adapter without re-expanding; the flattened list
                                // was edited directly above.
                                mAdapter.notifyDataSetChanged();
                            }

                            String message = jsonObject.optString("message");
                            if (TextUtils.isEmpty(message)) {
                                message = "回复成功";
                            }

                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        } else if (status.equals("-16") || status.equals("-17")) {
                            String message = jsonObject.optString("message");
                            if (!TextUtils.isEmpty(message)) {
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "回复失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (status.equals("-18")) {/* 请重新登录 */
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            mContext.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            Toast.makeText(mContext, "评论失败,需要重新登录才能评论！", Toast.LENGTH_SHORT).show();
                            UserHelper.clear(mContext);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                }
            });
        }

    }

}
