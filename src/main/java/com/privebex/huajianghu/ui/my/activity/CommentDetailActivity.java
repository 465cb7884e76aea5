/*
 * Shows one comment together with its paged replies in an expandable list, and lets the user reply
 * to, copy, report or delete them. A caller starts it through one of the two startInstance
 * methods, whose extras onCreate reads back before it calls initData. initData asks
 * MyBusiness.userCommentShow for 20 replies per page and keeps the result in mComments as a single
 * root Comment. Load-more pages are appended to that root's reply list, while a refresh rebuilds
 * the list and the adapter. Adapter callbacks reach showCommentEditDialog, which opens
 * CommonBottomSendView. Its CommentListener posts the reply through commitReplyPinglun, and
 * page_index, isLoadAll, mComments and mAdapter are shared by all of these paths.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.custominterface.SendDialogClickListener;
import com.privebex.huajianghu.model.Comment;
import com.privebex.huajianghu.model.CommentReply;
import com.privebex.huajianghu.model.CommunityComment;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonadapter.CommentAdapter;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.discover.activity.MusicAndStoryActivity;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoDetailActivity;
import com.privebex.huajianghu.ui.discover.activity.ZixunDetailActivity;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.ui.home.activity.XiaofanDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.CommentZhuantiDetailActivity;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复评论ui
 */

public class CommentDetailActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener,
        CommentAdapter.ItemSubViewClicklistener,CommonBottomSendView.CloseInputInterface{
    private String mCategory_id;
    private String mRecord_id;
    private String mComment_id;
    private String mReply_id;
    /**
     * When true, the first successful load opens the reply box on its own, provided the user is
     * logged in and a comment id was passed.
     */
    private boolean mShowBottomDialog;
    /**
     * Passed to the adapter through setAuthoruid each time an adapter is built, in initData and in
     * dofinish.
     */
    private String mAuthoruid;
    /**
     * Built by initData with exactly one element, the root comment. Its reply list grows with each
     * load-more page, and every later access goes through index 0.
     */
    private List<Comment> mComments;
    private CommentAdapter mAdapter;
    private ExpandableListView mListview;
    private RefreshLayout refreshLayout;
    private CustomLoadingView mLoadingView;

    private View loadnotsuccess;
    private HomeBusiness homeBusiness;
    //加载全部是否完成,用于点击添加数据时候刷新列表的判断
    private boolean isLoadAll;
    /**
     * Next page to request, starting at 1. It is reset to 1 on any load that is not load-more and
     * goes up by one after each page that is accepted.
     */
    private int page_index;
    private View parentView;
    private GroupPopListener mGroupPopListener;
    private ChildPopListener mChildPopListener;
    /**
     * Rebuilt on every long click, so only the latest popup is kept here.
     */
    private CommonPopupWindow mPop4responsePinglun;
    private ImageButton btn_back;
    private TextView textViewMenu;
    private TextView tv_title;
    /**
     * Read from the "isshowmore" extra. Only when it is true does the "查看详情" menu become visible
     * and get a click listener.
     */
    private boolean isShowMore;
    /**
     * Only read in onClick to take the novel, article, anime or movie ids for the details screen.
     */
    private CommunityComment mCommunityComment;
    /**
     * Picks the details screen opened from the menu. It defaults to 0, which matches no case in
     * onClick.
     */
    private int reply_type;
    private CommonBottomSendView commonBottomSendView;
    private TextView tip1;
    private TextView tip2;
    private ImageView static_loading;
    /**
     * Handed to CommonBottomSendView through getCloseView.
     */
    private FrameLayout frameclose;
    /**
     * Entry used when the caller has a CommunityComment. It sets no replay_id, showBottomDialog or
     * authoruid, so onCreate reads them as null, false and null.
     */
    public static void startInstance(Context context, String category_id,
                                     String record_id, String comment_id, boolean isShowMore, int reply_type, CommunityComment mCommunityComment) {
        // These extra keys must match the ones onCreate reads, including the lower-case
        // "isshowmore" and "reply_type".
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("Category_id", category_id);
        intent.putExtra("Record_id", record_id);
        intent.putExtra("Comment_id", comment_id);
        intent.putExtra("reply_type",reply_type);
        intent.putExtra("isshowmore",isShowMore);
        // Read back in onCreate with getSerializableExtra and cast to CommunityComment.
        intent.putExtra("communityComment",mCommunityComment);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param category_id
     * @param record_id 原始id
     * @param comment_id 该条评论id
     * @param replay_id 回复id
     * @param showBottomDialog　是否展开评论框
     * @param authoruid　评论作者uid
     */
    public static void startInstance(Context context, String category_id,
                                     String record_id, String comment_id, String replay_id, boolean showBottomDialog,
                                     String authoruid) {
        // Entry used to open a comment, or one reply under it, with the option of opening the
        // reply box at once. It fixes reply_type to 0 and isshowmore to false, so the details menu
        // stays inactive and mCommunityComment is never needed.
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("Category_id", category_id);
        intent.putExtra("Record_id", record_id);
        intent.putExtra("Comment_id", comment_id);
        intent.putExtra("reply_type",0);
        intent.putExtra("isshowmore",false);
        // The key is spelled "replay_id" here and in onCreate. Both must change together.
        intent.putExtra("replay_id", replay_id);
        intent.putExtra("showBottomDialog", showBottomDialog);
        intent.putExtra("authoruid",authoruid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because the long-click popups use it as their anchor view.
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_mycomment_deatil, null);
        setContentView(parentView);
        homeBusiness = new HomeBusiness();
        reply_type = getIntent().getIntExtra("reply_type",0);
        textViewMenu = (TextView) findViewById(R.id.textViewMenu);
        textViewMenu.setText("查看详情");
        tv_title = (TextView) findViewById(R.id.textViewTitle);
        tv_title.setText("评论详情");
        isShowMore = getIntent().getBooleanExtra("isshowmore",false);
        // The click listener is only set when the flag is true, so the textViewMenu case in
        // onClick cannot run from the second startInstance.
        if(isShowMore){
            textViewMenu.setVisibility(View.VISIBLE);
            textViewMenu.setOnClickListener(this);
        }
        // Null when the activity was started through the second startInstance.
        mCommunityComment = (CommunityComment) getIntent().getSerializableExtra("communityComment");
        refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);


        mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
        loadnotsuccess = findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        static_loading = (ImageView) findViewById(R.id.static_loading);
        loadnotsuccess.setOnClickListener(this);
        btn_back = (ImageButton) findViewById(R.id.imageButtonBack);
        btn_back.setOnClickListener(this);
        mListview = (ExpandableListView) findViewById(R.id.lv_mycomments);
        // Header and footer are added here, before initData sets any adapter. On older Android
        // versions a list view only accepts header views before its adapter is set.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_musicdetail_headerview, null);
        View footetview = LayoutInflater.from(this).inflate(R.layout.activity_commentdetail_footerview, null);
        mListview.addHeaderView(headerView);
        mListview.addFooterView(footetview);

        // Extras that the chosen startInstance did not set come back as null, or as false for the
        // boolean.
        mCategory_id = getIntent().getStringExtra("Category_id");
        mAuthoruid = getIntent().getStringExtra("authoruid");
        mRecord_id = getIntent().getStringExtra("Record_id");
        mComment_id = getIntent().getStringExtra("Comment_id");
        mReply_id = getIntent().getStringExtra("replay_id");
        mShowBottomDialog = getIntent().getBooleanExtra("showBottomDialog", false);
        commonBottomSendView = (CommonBottomSendView) findViewById(R.id.view_dialog_send_bottom);
        frameclose = (FrameLayout) findViewById(R.id.frame_close);
        // First load: it shows the full-screen loading view, uses the failure page on error and
        // requests page 1.
        initData(true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows when the screen comes back to the front. Exceptions from the adapter
        // are caught and ignored.
        try {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * loading失败状态(无网络)
     */
    private void doNoNetwork() {
        // The loading spinner is hidden before the no-network page is shown. That page is the
        // loadnotsuccess view, whose click in onClick retries as a first load.
        if(mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }

        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Same as doNoNetwork, but with the no-content image and text. It is used when the first load
     * fails on the server side.
     */
    private void doLoadfailed() {
        if(mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }

        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * isFirst selects the full-screen loading view and failure pages, and isLoadMore appends the
     * next page instead of starting again. Callers are onCreate and the retry tap with (true,
     * false), onRefresh with (false, false) and onLoad with (false, true).
     */
    private void initData(final boolean isFirst, final boolean isLoadMore) {
        //加载中和下拉刷新中点击失败可以重试
        loadnotsuccess.setVisibility(View.GONE);
        // When offline no request is sent. Both spinners are still stopped, so a pull or load
        // gesture does not stay spinning.
        if (!NetUtils.isConnected(this)) {
            // Only the first load shows the no-network page. Pull-to-refresh and load-more only
            // stop their spinners when offline.
            if(isFirst){
                doNoNetwork();
            }
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            return;
        }
        if(isFirst) {
            mLoadingView.show();
        }

        // A refresh or first load always starts again at page 1, whatever page load-more had
        // reached.
        if (!isLoadMore) {
            page_index = 1;
        }
        MyBusiness myBusiness = new MyBusiness();
        // Page index and page size go as strings, for example "1" and "20" on the first request.
        myBusiness.userCommentShow(mCategory_id, mRecord_id,mComment_id,
                page_index + "", 20 + "", new ResponseHandler() {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        // Both spinners stop before the data is looked at, so they also stop when
                        // the data turns out to be null.
                        try {
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setLoading(false);
                            if(mLoadingView != null && mLoadingView.isShowing()) {
                                mLoadingView.hide();
                            }
                        }catch (Exception e){

                        }

                        BaseObjResponse baseObjResponse = (BaseObjResponse) result;
                        // The response data is the root comment, with this page of replies in
                        // getReply. When it is null nothing in the list changes and no failure
                        // page is shown.
                        Comment commentReplay = (Comment) baseObjResponse.getData();
                        if(commentReplay != null) {
                            if (!isLoadMore) {
                                // A non-load-more result replaces the list, the adapter and
                                // isLoadAll, so pages fetched earlier by load-more are dropped.
                                mComments = new ArrayList<>();
                                mComments.add(commentReplay);
                                isLoadAll = false;
                                mAdapter = new CommentAdapter(CommentDetailActivity.this, mComments);
                                mAdapter.setAuthoruid(mAuthoruid);
                                mListview.setAdapter(mAdapter);
                                mAdapter.setSubViewListener(CommentDetailActivity.this);
                                // Every group is expanded so that the replies show as children.
                                // With the single root comment the count is 1.
                                int count = mAdapter.getGroupCount();
                                for (int i = 0; i < count; i++) {
                                    mListview.expandGroup(i);
                                }
                                //加载全部完成的逻辑,如果没有回复或回复数不少于总数则加载全部完成.
                                if (commentReplay.getReply() == null || commentReplay.getReply().size() == 0 || commentReplay.getReply().size() >= baseObjResponse.getRecord_num()) {
                                    isLoadAll = true;
                                    refreshLayout.setLoadEnable(false);
                                }
                                // After a successful first page, page_index becomes 2, the page
                                // the next load-more asks for.
                                page_index++;
                            } else {
                                // A load-more page is appended only when it is non-empty and
                                // smaller than the total. With 45 replies, pages of 20, 20 and 5
                                // are each appended, and load-more stops only when a later request
                                // returns no replies.
                                if (commentReplay.getReply() != null && commentReplay.getReply().size() != 0 && commentReplay.getReply().size() < baseObjResponse.getRecord_num()) {
                                    // New replies go into the existing root's list at index 0. The
                                    // root object from this response is not kept.
                                    mComments.get(0).getReply().addAll(commentReplay.getReply());
                                    mAdapter.notifyDataSetChanged();
                                    int count = mAdapter.getGroupCount();
                                    for (int i = 0; i < count; i++) {
                                        mListview.expandGroup(i);
                                    }
                                    page_index++;
                                } else {
                                    // An empty page, or one with at least getRecord_num replies,
                                    // is not appended. It ends paging until onRefresh turns
                                    // load-more on again.
                                    isLoadAll = true;
                                    ToastHelper.shortshow("全部加载完成！");
                                    refreshLayout.setLoadEnable(false);
                                }
                            }
                            // 需要时自动展开评论框
                            if (isFirst && !TextUtils.isEmpty(SpCache.getUserInfo().getUid()) && mShowBottomDialog && mComment_id != null) {
                                // With a reply id, the box opens only if that reply is in this
                                // first page of replies, and return stops after the first match.
                                // If the reply is not in that page, no box opens.
                                if (mReply_id != null) {
                                    if(commentReplay.getReply() != null && commentReplay.getReply().size() != 0) {
                                        for (CommentReply commentReply : commentReplay.getReply()) {
                                            if (commentReply.getReply_id().equals(mReply_id)) {
                                                showCommentEditDialog(commentReplay,commentReply);
                                                return;
                                            }
                                        }
                                    }
                                } else {
                                    // Without a reply id the box addresses the root comment
                                    // itself.
                                    showCommentEditDialog(commentReplay,null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String message, long errorNo) {
                        super.onFailure(e, message, errorNo);
                        if(isFirst){
                            doLoadfailed();
                        }
                        ToastHelper.shortshow(message);
                        dofinish();
                    }
                });
    }

    /**
     * Stops both spinners and hides the loading view. If comments exist but no adapter was made,
     * it also builds the adapter and expands the groups.
     */
    private void dofinish() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        try{
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        }catch (Exception e){

        }
        // An existing adapter is kept as it is, so comments already shown stay in place after a
        // failed refresh or load-more.
        if(mComments != null && mComments.size() != 0){
            if(mAdapter == null) {
                mAdapter = new CommentAdapter(this, mComments);
                mAdapter.setAuthoruid(mAuthoruid);
                mListview.setAdapter(mAdapter);
                mAdapter.setSubViewListener(this);
                int count = mAdapter.getGroupCount();
                for (int i = 0; i < count; i++) {
                    mListview.expandGroup(i);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.loadnotsuccess:
                // Retrying from the failure page counts as a first load, so the loading view and
                // failure pages apply again.
                this.initData(true,false);
                break;
            case R.id.imageButtonBack:
                onBackPressed();

                break;
            case R.id.textViewMenu:
                // Each reply_type value opens its own details screen: 4 the music and story list
                // with no id, 5 the novel, 1 an article wrapped in Zixun, 3 the same article id on
                // XiaofanDetail, 7 a Zhuanti, and 8 the TV player with anime and movie ids. Any
                // other value does nothing.
                switch (reply_type){
                    case 4:
                        MusicAndStoryActivity.startInstance(this);
                        break;
                    case 5:
                        //小说,电子书
                        XiaoshuoDetailActivity.startInstance(this,mCommunityComment.getParameter().getNovel_id());
                        break;
                    case 1:
                        //资讯
                        Zixun zixun = new Zixun();
                        zixun.setAricleid(mCommunityComment.getParameter().getAircle_id());
                        ZixunDetailActivity.startInstance(this,zixun);
                        break;
                    case 3:
                        //小范头条
                        XiaofanDetailActivity.startInstance(this,mCommunityComment.getParameter().getAircle_id());
                        break;
                    case 7:
                        //专题
                        Zhuanti zhuanti = new Zhuanti();
                        zhuanti.setAricleid(mCommunityComment.getParameter().getAircle_id());
                        CommentZhuantiDetailActivity.startInstance(this,zhuanti);
                        break;
                    case 8:
                        //电视剧
                        TVVideoPlayerActivity.startInstance(this,mCommunityComment.getParameter().getAnime_id(),mCommunityComment.getParameter().getMovie_id());
                        break;

                }

                break;
        }
    }

    /**
     *
     * @param comment
     * @param commentReply groupItem click的时候取值null
     */
    public void showCommentEditDialog(Comment comment, CommentReply commentReply) {
        // The user counts as logged in only when both guid and uid are non-empty. Otherwise the
        // login screen opens and no reply box is shown.
        XLUser user = SpCache.getUserInfo();
        if (TextUtils.isEmpty(user.getGuid()) ||
                TextUtils.isEmpty(user.getUid())) {
            LoginActivity.startInstance(this);
            return;
        }
        // The box addresses the reply's author when a reply is given, and otherwise the comment's
        // author. Targeting the user's own item returns without opening the box. If both arguments
        // are null, the box opens with a null receiver.
        String receiver = null;
        if (commentReply != null) {
            receiver = commentReply.getUsername();
            if (SpCache.getUserInfo().getUid().equals(commentReply.getUid())) {
                return;
            }
        } else if (comment != null) {
            receiver = comment.getUsername();
            if (SpCache.getUserInfo().getUid().equals(comment.getUid())) {
                return;
            }
        }
        try {
            // CommentListener keeps the target comment, the target reply and the user, so the
            // later send knows which ids to post. Exceptions from show are printed and not
            // rethrown.
            commonBottomSendView.show(receiver, new CommentListener(comment, commentReply, user));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onGroupItemClick(Comment commentGroup) {
        // A tap on the root comment replies to the root, so no reply is passed.
        showCommentEditDialog(commentGroup, null);
    }

    @Override
    public void onChildItemClick(Comment commentGroup, CommentReply commentChild) {
        // A tap on a reply addresses that reply and its author.
        showCommentEditDialog(commentGroup, commentChild);
    }

    @Override
    public void onGroupMoreCommentClick() {

    }

    @Override
    public void onChildFromNameClick(Comment commentGroup, CommentReply commentChild) {

    }

    @Override
    public void onChildtoNameClick(Comment commentGroup, CommentReply commentChild) {

    }


    @Override
    public void onChildMoreReplyClick(Comment commentGroup, CommentReply commentChild) {
    }

    /**
     * Handles the popup built in onChildLongClick. The choice is made by item text, so these
     * labels must match the ones passed to setItems there. The "已举报" label matches no case, so
     * tapping it does nothing.
     */
    private class ChildPopListener implements CommonPopupWindow.PopupCallBack{
        Comment comment;
        CommentReply commentReply;
        public ChildPopListener(Comment comment, CommentReply commentReply) {
            this.comment = comment;
            this.commentReply = commentReply;
        }

        @Override
        public void onCommonPopItemClick(String text, int position) {
            switch (text){
                case "复制":
                    if(commentReply == null){
                        return;
                    }
                    // Uses the older android.text.ClipboardManager and copies only the reply text.
                    ClipboardManager cmb = (ClipboardManager) CommentDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(commentReply.getContent());
                    ToastHelper.shortshow("复制成功");
                    break;
                case "举报":
                    // Reporting needs a login. Without one the login screen opens and nothing is
                    // sent.
                    if(!SpCache.isLogin()){
                        LoginActivity.startInstance(CommentDetailActivity.this);
                        return;
                    }
                    JianghuBusiness jianghuBusiness = new JianghuBusiness();
                    // The report call takes no response handler, so the success toast and the
                    // local flag follow at once. The flag lives only on this in-memory reply. It
                    // makes the next long click show "已举报".
                    jianghuBusiness.report(commentReply.getRecord_id(), commentReply.getComment_id(), commentReply.getReply_id(), comment.getCategory_id(), "comment_reply");
                    ToastHelper.shortshow("举报成功");
                    commentReply.setLocalSetreport(true);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Handles the popup for the root comment in the same way as ChildPopListener. The labels again
     * must match those set in onGroupLongClick.
     */
    private class GroupPopListener implements CommonPopupWindow.PopupCallBack{
        Comment comment;
        public GroupPopListener(Comment comment) {
            this.comment = comment;
        }
        @Override
        public void onCommonPopItemClick(String text, int position) {
            switch (text){
                case "复制":
                    if(comment == null){
                        return;
                    }
                    ClipboardManager cmb = (ClipboardManager) CommentDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(comment.getContent());
                    ToastHelper.shortshow("复制成功");
                    break;
                case "举报":
                    if(!SpCache.isLogin()){
                        LoginActivity.startInstance(CommentDetailActivity.this);
                        return;
                    }
                    JianghuBusiness jianghuBusiness = new JianghuBusiness();
                    // The same report type string is used as for a reply, and null stands in for
                    // the reply id because the root comment is reported.
                    jianghuBusiness.report(comment.getRecord_id(), comment.getComment_id(), null, comment.getCategory_id(), "comment_reply");
                    ToastHelper.shortshow("举报成功");
                    comment.setLocalSetreport(true);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onGroupIconOrNameClick(Comment commentGroup) {
        // Opens the profile of the comment's author, found by uid.
        HisDetailActivity.startInstance(this, commentGroup.getUid());
    }

    @Override
    public boolean onGroupLongClick(Comment commentGroup) {
        // The popup offers only "复制" for the user's own comment. For anyone else's comment it adds
        // "举报", or "已举报" once the local report flag is set.
        mGroupPopListener = new GroupPopListener(commentGroup);
        String strReport = "举报";
        if(commentGroup.isLocalSetreport()){
            strReport = "已举报";
        }
        XLUser user = SpCache.getUserInfo();
        mPop4responsePinglun = CommonPopupWindow.build(this);
        if (commentGroup.getUid().equals(user.getUid())) {
            mPop4responsePinglun.setItems("复制").setOnItemClickListener(mGroupPopListener).show(parentView);
        } else {
            mPop4responsePinglun.setItems(strReport, "复制").setOnItemClickListener(mGroupPopListener).show(parentView);
        }
        return false;
    }

    //顶级回复删除
    @Override
    public void onGroupDelClick(final Comment commentGroup) {
        // A confirmation dialog is shown before any delete request. It can be dismissed by back or
        // by an outside touch without deleting. Its window is styled and filled after show.
        final Dialog dlgdel = new Dialog(this, R.style.dialog_no_title);
        dlgdel.setCancelable(true);
        dlgdel.setCanceledOnTouchOutside(true);
        dlgdel.show();
        Window window = dlgdel.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.show_tip_delete_dialog_cache);
        TextView tvTips = (TextView) window.findViewById(R.id.tv_tips);
        tvTips.setText("确认删除这条评论？");
        Button okbtn = (Button) window.findViewById(R.id.btn_ok);
        okbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlgdel.dismiss();
                try {
                    // Confirming closes the dialog first and then sends the delete. Exceptions
                    // thrown while sending are caught and ignored.
                    delComment(commentGroup);
                }catch (Exception e){

                }

            }
        });
        Button cancelbtn = (Button) window.findViewById(R.id.btn_cancel);
        cancelbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, and no request is sent.
                dlgdel.cancel();
            }
        });
    }

    //子回复删除
    @Override
    public void onChildDelClick(final Comment commentGroup, final CommentReply commentChild) {
        // Same confirmation flow as for the root comment, but confirming deletes the single reply
        // through delCommentReply.
        final Dialog dlgdel = new Dialog(this, R.style.dialog_no_title);
        dlgdel.setCancelable(true);
        dlgdel.setCanceledOnTouchOutside(true);
        dlgdel.show();
        Window window = dlgdel.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.show_tip_delete_dialog_cache);
        TextView tvTips = (TextView) window.findViewById(R.id.tv_tips);
        tvTips.setText("确认删除这条评论？");
        Button okbtn = (Button) window.findViewById(R.id.btn_ok);
        okbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlgdel.dismiss();
                try {
                    delCommentReply(commentChild);
                }catch (Exception e){

                }

            }
        });
        Button cancelbtn = (Button) window.findViewById(R.id.btn_cancel);
        cancelbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlgdel.cancel();
            }
        });
    }


    @Override
    public boolean onChildLongClick(final Comment comment, CommentReply commentChild) {
        // Mirrors onGroupLongClick for a reply: only "复制" for the user's own reply, and otherwise
        // report (or "已举报") plus copy.
        mChildPopListener = new ChildPopListener(comment, commentChild);
        String strReport = "举报";
        if(commentChild.isLocalSetreport()){
            strReport = "已举报";
        }
        XLUser user = SpCache.getUserInfo();
        mPop4responsePinglun = CommonPopupWindow.build(this);
        if (commentChild.getUid().equals(user.getUid())) {
            mPop4responsePinglun.setItems("复制").setOnItemClickListener(mChildPopListener).show(parentView);
        } else {
            mPop4responsePinglun.setItems(strReport, "复制").setOnItemClickListener(mChildPopListener).show(parentView);
        }
        return false;
    }

    @Override
    public FrameLayout getCloseView() {
        // Returns the frame that CommonBottomSendView receives through the CloseInputInterface.
        return frameclose;
    }


    /**
     * Carries the reply target from showCommentEditDialog to the send button. A reply target takes
     * priority over the comment. When both are null, sending does nothing.
     */
    class CommentListener implements SendDialogClickListener {
        private Comment comment;
        private CommentReply commentReply;
        private XLUser user;
        public CommentListener(Comment comment, CommentReply commentReply, XLUser user) {
            this.comment = comment;
            this.commentReply = commentReply;
            this.user = user;
        }

        @Override
        public void onSendClicked(String content) {
            if (commentReply != null) {
                // When answering a reply, its comment id and reply id are posted, and the reply is
                // passed on so the local row can name its author.
                commitReplyPinglun(content, commentReply.getComment_id(), commentReply.getReply_id(), user, commentReply);
            } else if (comment != null) {
                commitReplyPinglun(content, comment.getComment_id(), null, user);
            }
        }
    }
    /**
     * Reply to the root comment, with no replied-to reply to name in the local row.
     */
    private void commitReplyPinglun(String content, String commentId,
                                    String replyId, final XLUser user) {
        commitReplyPinglun(content,commentId,replyId,user,  null);
    }

    private void commitReplyPinglun(final String sendcontent, String commentId,
                                    String replyId, final XLUser user,
                                    final CommentReply commentReplyed) {
        // Missing ids are only logged. The request is still sent.
        if (mCategory_id == null || mRecord_id == null) {
            Log.e("CommentGroupView", "mCategory_id or mRecord_id is null!!!");
        }
        // An empty comment id ends the call without a request or any message.
        if(TextUtils.isEmpty(commentId)){
            return;
        }
        // The send time is taken here and becomes the datetime of the row added locally.
        final String datetime = FileUtils.getCurrentUnixtimestamp()+"";
        homeBusiness.commitReplyPinglun(mCategory_id, mRecord_id, sendcontent,
                commentId, replyId, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object object) {
                        super.onSuccess(object);
                        CommentReply commentReplay = (CommentReply) object;
                        // A reply counts as successful only when the response has a non-empty
                        // reply_id. Otherwise "回复失败" is shown and the list is left unchanged.
                        if (commentReplay != null && !TextUtils.isEmpty(commentReplay.getReply_id())) {
                            // The root may have no reply list when it had no replies, so one is
                            // created before the add below.
                            if(mComments.get(0).getReply() == null){
                                ArrayList<CommentReply> commentChilds = new ArrayList<>();
                                mComments.get(0).setReply(commentChilds);
                            }
                            // 已全部加载时才在本地插入新回复
                            if(isLoadAll) {
                                CommentReply commentChild = new CommentReply();
                                commentChild.setContent(sendcontent);
                                commentChild.setUid(user.getUid());
                                commentChild.setReply_id(commentReplay.getReply_id());
                                if(commentReplyed != null){
                                    commentChild.setComment_id(commentReplyed.getComment_id());
                                }else {
                                    commentChild.setComment_id(mComments.get(0).getComment_id());
                                }
                                commentChild.setCategory_id(mCategory_id);
                                commentChild.setDatetime(datetime);
                                commentChild.setRecord_id(mRecord_id);
                                // The nickname is shown when present, and the account username
                                // otherwise.
                                String curNickname = TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname();
                                // The new row names the author of the replied-to reply, or the
                                // root author when the root was answered.
                                if(commentReplyed != null){
                                    commentChild.setTo_username(commentReplyed.getUsername());
                                }else {
                                    commentChild.setTo_username(mComments.get(0).getUsername());
                                }
                                commentChild.setUsername(curNickname);
                                commentChild.setAvatar(user.getAvatar());
                                mComments.get(0).getReply().add(commentChild);
                                mAdapter.notifyDataSetChanged();
                            }
                            ToastHelper.shortshow("回复成功");
                        } else {
                            ToastHelper.shortshow("回复失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, long code) {
                        super.onFailure(error, content, code);
                        // Code -12 is treated as an expired login: the login screen opens and the
                        // cached user is cleared. Any other failure just shows the server message.
                        if (code == -12) {// 如果token验证失败 直接返回登录界面
                            LoginActivity.startInstance(CommentDetailActivity.this);
                            ToastHelper.shortshow("评论失败,需要重新登录才能评论！");
                            SpCache.clearUser();
                        } else {
                            ToastHelper.shortshow(content);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // A refresh turns load-more back on, since a load-all result turned it off, and restarts
        // from page 1 without the full-screen loader.
        refreshLayout.setLoadEnable(true);
        initData(false, false);
    }

    @Override
    public void onLoad() {
        // Requests the page held in page_index and appends it to the root's replies.
        initData(false, true);
    }

    /**
     * Deleting the root leaves nothing to show, so on success this screen closes. Before closing
     * it broadcasts the "com.rocen.comment.del.action" action with the deleted comment_id for any
     * receiver registered for it. The server message is shown, or "删除成功" when it is empty.
     */
    private void delComment(final Comment comment){
        homeBusiness.delComment(comment.getCategory_id(), comment.getRecord_id(), comment.getComment_id(), new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                Intent intent = new Intent();
                intent.setAction("com.rocen.comment.del.action");
                intent.putExtra("comment_id",comment.getComment_id());
                sendBroadcast(intent);
                finish();
                BaseResponse baseresponse = (BaseResponse) object;
                String msg = baseresponse.getMessage();
                msg = TextUtils.isEmpty(msg) ? "删除成功" : msg;
                ToastHelper.shortshow(msg);
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                super.onFailure(error, content, code);
                String msg = content;
                msg = TextUtils.isEmpty(msg) ? "删除失败" : msg;
                ToastHelper.shortshow(msg);
                // An expired login, shown by ErrorCode.LOGIN_OUTDATE, sends the user to log in and
                // clears the cached user. The failure message is shown first.
                if (code == ErrorCode.LOGIN_OUTDATE) {// 如果token验证失败 直接返回登录界面
                    doLogout();
                }
            }
        });
    }

    /**
     * On success the reply is removed from the root's list by object equality and the list is
     * redrawn, while this screen stays open.
     */
    private void delCommentReply(final CommentReply commentReplay){
        homeBusiness.delCommentReplay(commentReplay.getCategory_id(), commentReplay.getRecord_id
                (), commentReplay.getComment_id(), commentReplay.getReply_id(), new ResponseHandler
                () {

            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                mComments.get(0).getReply().remove(commentReplay);
                mAdapter.notifyDataSetChanged();
                BaseResponse baseresponse = (BaseResponse) object;
                String msg = baseresponse.getMessage();
                msg = TextUtils.isEmpty(msg) ? "删除成功" : msg;
                ToastHelper.shortshow(msg);
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                super.onFailure(error, content, code);
                String msg = content;
                msg = TextUtils.isEmpty(msg) ? "删除失败" : msg;
                ToastHelper.shortshow(msg);

                // An expired login goes through doLogout, the same as for a root delete.
                if (code == ErrorCode.LOGIN_OUTDATE) {// 如果token验证失败 直接返回登录界面
                    doLogout();

                }
            }
        });
    }
    /**
     * 登出
     */
    private void doLogout() {
        // Opens the login screen, then clears the cached user data.
        LoginActivity.startInstance(this);
        SpCache.clearUser();

    }
}
