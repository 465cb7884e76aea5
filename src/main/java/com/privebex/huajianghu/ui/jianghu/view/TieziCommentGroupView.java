/*
 * Shows a post's detail page as a pull-to-refresh comment list: a RecyclerView whose header row
 * holds the post (TieziItemView) and whose rows come from TieziCommentRecycleAdapter. setListView
 * must run first, because it creates the header, the adapter and the listener wiring that every
 * other public method relies on, and setComunityid must be set before refresh or load-more fetches
 * anything. Row taps return through the adapter callbacks, which look up the comment by position
 * in the adapter's list and then open a profile, gallery or replies screen, send a like, or show a
 * copy/delete/report popup. Sending a reply to the post or to a comment goes through
 * JianghuBusiness, and on success a locally built TieziComment is inserted into the adapter's
 * list, so no refetch is needed. The shared state is the adapter's comment list and the asc sort
 * flag, which refresh, load-more and the sort toggle all read and write.
 */
package com.privebex.huajianghu.ui.jianghu.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.custominterface.TcSendDialogClickListener;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.model.ItemStrAndIamge;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.model.TieziComment;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.net.response.AddCommuntiyReplyResponse;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.SeePicGalleryActivity;
import com.privebex.huajianghu.ui.commonview.CommonPopupWindow4Horizontal;
import com.privebex.huajianghu.ui.commonview.CommonTcBottomSendView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.jianghu.activity.TieziCommentMoreActivity;
import com.privebex.huajianghu.ui.jianghu.adapter.TieziCommentRecycleAdapter;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh listener, load-more listener and row-click listener; setListView
 * registers all three.
 */
public class TieziCommentGroupView extends RefreshLayout implements
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, TieziCommentRecycleAdapter.ItemSubViewClicklistener {
    /**
     * One JianghuBusiness instance carries every request here: the comment list, like, post reply,
     * comment reply, delete and report.
     */
    private JianghuBusiness business;
    private TieziItemView tieziItemView;
    private RecyclerView lv_comment;
    private View headerView;
    /**
     * Id of the post whose comments are fetched; while it is null, getTieziComment only clears the
     * spinners and returns.
     */
    private String comunityid;
    /**
     * Sort order of the last successful fetch. Refresh resets it to 0, and load-more reuses it so
     * later pages keep the same order; only getTieziComment's onSuccess writes the fetched value.
     */
    private int asc;
    private TieziCommentRecycleAdapter commentAdapter;
    /**
     * Post shown in the header. The reply-to-post path reads it for type_id, community_id and
     * author, and delete reads it for type_id, so setTiezi must have been called before either.
     */
    private Tiezi tiezi;
    private Context mContext;
    private ResponseCommentClickListener responseCommentClickListener;

    /**
     * Lets the host open its own reply input for a comment, since this view does not hold the send
     * view itself.
     */
    public interface ResponseCommentClickListener {
        //点击回复
        public void onResponseBtnClicked(TieziComment comment);
    }


    /**
     * Only the business object is created here; the header, the adapter and the listeners wait for
     * setListView.
     */
    public TieziCommentGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        business = new JianghuBusiness();
    }

    public TieziCommentGroupView(Context context) {
        this(context, null);
    }

    /**
     * Must be called once before setTiezi, setComments, scrollToComment and the like, since those
     * dereference tieziItemView, commentAdapter and lv_comment, which are first assigned here.
     */
    public void setListView(RecyclerView recyclerView) {
        lv_comment = recyclerView;
        // The header is inflated without a parent and handed to the adapter, which places it above
        // the comments.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.view_tiezi_detail_headerview, null);
        tieziItemView = headerView.findViewById(R.id.tiezi_item_header);
        commentAdapter = new TieziCommentRecycleAdapter(mContext, headerView);
        commentAdapter.setShowChildExpressionTitle(true);
        lv_comment.setLayoutManager(new LinearLayoutManager(mContext));
        lv_comment.setAdapter(commentAdapter);
        commentAdapter.setSubViewListener(this);
        setOnRefreshListener(this);
        setOnLoadListener(this);
    }

    public void setTiezi(Tiezi tiezi, boolean isTieziAll) {
        this.tiezi = tiezi;
        // The post and isTieziAll are forwarded unchanged to the header item view.
        tieziItemView.setData(mContext, tiezi, 4, isTieziAll);
    }

    /**
     * 滚动到评论区域
     */
    public void scrollToComment() {
        // The cast relies on the LinearLayoutManager installed in setListView. Position 1 is the
        // first row after the header at 0, and it is placed 40dp below the top.
        LinearLayoutManager lm = (LinearLayoutManager) lv_comment.getLayoutManager();
        lm.scrollToPositionWithOffset(1, ScreenHelper.dip2px(40));
    }

    public void setTieziVoteCallback(TieziItemView.TieziItemCallBack callBack) {
        tieziItemView.setItemCallBack(callBack);
    }


    public void setResponseCommentClickListener(ResponseCommentClickListener l) {
        this.responseCommentClickListener = l;
    }

    public void setComunityid(String comunityid) {
        this.comunityid = comunityid;
    }

    /**
     * getTieziComment passes true on refresh and false on load-more. The current asc is forwarded
     * along with the list.
     */
    public void setComments(List<TieziComment> tieziComments, boolean isRefrsh) {
        commentAdapter.setComments(tieziComments, isRefrsh, true, asc);
    }


    /**
     * 点击父条目头像或用户名
     *
     * @param position
     */
    @Override
    public void onFatherIconOrNameClick(int position) {
        // The position indexes the adapter's getComments list; the comment author's uid opens
        // their profile.
        TieziComment tieziComment = commentAdapter.getComments().get(position);
        String from_uid = tieziComment.getFrom_uid();
        HisDetailActivity.startInstance(mContext, from_uid);
    }

    /**
     * 点击父条目img
     *
     * @param position
     */
    @Override
    public void onFatherIvContentClick(int position) {
        TieziComment tieziComment = commentAdapter.getComments().get(position);
        // Opens the gallery on the first image (index 0) of the tapped comment.
        SeePicGalleryActivity.startInstance(mContext, 0, tieziComment.getImages());
    }

    /**
     * 点击父条目操作item
     *
     * @param position
     */
    @Override
    public void onFatherOptionClick(int position) {
        dolongLick(position);
    }

    /**
     * 点赞
     *
     * @param position
     */
    @Override
    public void onFatherZanClick(final int position) {
        final TieziComment tieziComment = commentAdapter.getComments().get(position);
        // A toped value of 1 means this user already liked the comment, so no request is sent.
        if (tieziComment.getToped() == 1) {
            ToastHelper.shortshow("已经点过赞了！");
            return;
        }
        final XLUser userInfo = SpCache.getUserInfo();
        // A user counts as logged in only when both the cached guid and uid are non-empty;
        // otherwise the login screen opens. doReplyTiezi and doReplyTieziComment use the same
        // check.
        if (TextUtils.isEmpty(userInfo.getGuid()) || TextUtils.isEmpty(userInfo.getUid())) {
            LoginActivity.startInstance(mContext);
        } else {
            String reply_id = tieziComment.getReply_id();
            String community_id = tieziComment.getCommunity_id();
            business.tieziCommentZan(reply_id, community_id, new ResponseHandler() {
                @Override
                public void onSuccess(Object obj) {
                    super.onSuccess(obj);
                    // The success payload is cast to Integer and stored as the new like count. The
                    // same comment object in the adapter list is changed, so notifyDataSetChanged
                    // is enough to redraw it.
                    tieziComment.setToped(1);
                    tieziComment.setTop((Integer) obj);
                    commentAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Throwable error, String res, long code) {
                    super.onFailure(error, res, code);
                    // When the server sends no message, the generic "operation failed" text is
                    // shown instead.
                    if (TextUtils.isEmpty(res)) {
                        res = "操作失败";
                    }
                    Toast.makeText(mContext, res, Toast.LENGTH_SHORT).show();
                    // An expired session sends the user to login and clears the cached user (see
                    // doLogout).
                    if (code == ErrorCode.LOGIN_OUTDATE) {
                        doLogout();
                    }
                }
            });
        }
    }

    /**
     * 点击回复
     *
     * @param position
     */
    @Override
    public void onFatherResponseClick(int position) {
        // With no listener set, the reply tap is ignored.
        if (responseCommentClickListener != null) {
            TieziComment tieziComment = commentAdapter.getComments().get(position);
            responseCommentClickListener.onResponseBtnClicked(tieziComment);
        }
    }

    @Override
    public void onAscClick(int i) {
        // Ignored while a fetch is in flight, so two requests cannot compete to set asc.
        if (isLoading() || isRefreshing()) {
            return;
        }
        // i is the order currently shown and is toggled: 1 becomes 0 and anything else becomes 1.
        // This local shadows the field, and the field changes only if the fetch succeeds. ismore
        // is false, so the list is replaced.
        int asc = (i == 1 ? 0 : 1);
        getTieziComment(false, asc);
    }


    /**
     * 点击了子条目from名称
     *
     * @param position
     */
    @Override
    public void onChildFromNameClick(int position) {
        // Opens the profile of the reply's author.
        TieziComment tieziComment = commentAdapter.getComments().get(position);
        String from_uid = tieziComment.getFrom_uid();
        HisDetailActivity.startInstance(mContext, from_uid);
    }

    /**
     * 点击子回复接收方
     *
     * @param position
     */
    @Override
    public void onChildtoNameClick(int position) {
        // Opens the profile of the user the reply was addressed to.
        TieziComment tieziComment = commentAdapter.getComments().get(position);
        String to_uid = tieziComment.getTo_uid();
        HisDetailActivity.startInstance(mContext, to_uid);
    }

    /**
     * 查看更多回复
     *
     * @param position
     */
    @Override
    public void onChildMoreReplyClick(int position) {
        TieziComment tieziComment = commentAdapter.getComments().get(position);
        // Passes null as the last argument, whereas onItemClick passes the comment object itself.
        TieziCommentMoreActivity.startInstance(mContext, tieziComment.getCommunity_id(), tieziComment.getReply_id(),null);
    }

    /**
     * 查看全部回复
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        TieziComment tieziComment = commentAdapter.getComments().get(position);
        // The tapped comment object itself is handed to the replies screen together with its ids.
        TieziCommentMoreActivity.startInstance(mContext, tieziComment.getCommunity_id(), tieziComment.getReply_id(),tieziComment);
    }

    @Override
    public void onLongClick(int position) {
        dolongLick(position);
    }

    /**
     * Shows the action popup only for parent comments, those with an empty community_reply_id;
     * child replies get no popup. The labels must match the switch cases in ItemPopListener,
     * because the popup reports items by their text.
     */
    private void dolongLick(int position) {
        XLUser userInfo = SpCache.getUserInfo();
        final TieziComment tieziComment = commentAdapter.getComments().get(position);

        ItemPopListener itemPopListener = new ItemPopListener(tieziComment, userInfo);
        if (TextUtils.isEmpty(tieziComment.getCommunity_reply_id())) { //父评论
            // Compares the comment's author with the cached uid: the user's own comment offers
            // copy and delete, anyone else's offers report and copy.
            if (tieziComment.getFrom_uid().equals(userInfo.getUid())) {//我发的
                ItemStrAndIamge[] builderItem = new ItemStrAndIamge[]{
                        new ItemStrAndIamge("复制", R.drawable.copy_icon),
                        new ItemStrAndIamge("删除", R.drawable.delete_icon)
                };
                CommonPopupWindow4Horizontal.build(mContext)
                        .setItems(builderItem)
                        .setOnItemClickListener(itemPopListener)
                        .show(getRootView());

            } else {//不是我的评论
                ItemStrAndIamge[] builderItem = new ItemStrAndIamge[]{
                        new ItemStrAndIamge("举报", R.drawable.jubao_icon),
                        new ItemStrAndIamge("复制", R.drawable.copy_icon)
                };
                CommonPopupWindow4Horizontal.build(mContext)
                        .setItems(builderItem)
                        .setOnItemClickListener(itemPopListener)
                        .show(getRootView());
            }
        }
    }


    @Override
    public void onDelClick(int position) {
        // Goes straight to the confirmation dialog; doDelete itself ignores anything that is not a
        // parent comment.
        final TieziComment tieziComment = commentAdapter.getComments().get(position);
        doDelete(tieziComment);
    }

    /**
     * 删除父评论
     */
    private void doDelete(final TieziComment tieziComment) {
        // Only parent comments get the confirmation dialog; any other comment passed in does
        // nothing.
        if (TextUtils.isEmpty(tieziComment.getCommunity_reply_id())) { //父评论
            final Dialog dlgdel = new Dialog(mContext, R.style.dialog_no_title);
            dlgdel.setCancelable(true);
            dlgdel.setCanceledOnTouchOutside(true);
            dlgdel.show();
            Window window = dlgdel.getWindow();
            // A transparent background leaves only the layout's own drawing visible; the content
            // view is set on the window after show().
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setContentView(R.layout.show_tip_delete_dialog_tc);
            TextView tv_tips = window.findViewById(R.id.tv_tips);
            tv_tips.setText("确定要删除吗？");
            Button ok = window.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes before the request starts. Any exception thrown while
                    // starting delCommunityReply is swallowed.
                    dlgdel.dismiss();
                    try {
                        delCommunityReply(tieziComment);
                    } catch (Exception e) {
                    }
                }
            });
            Button cancel = window.findViewById(R.id.btn_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlgdel.cancel();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Refresh turns load-more back on, since it may have been switched off when the end was
        // reached, and resets the order to 0 before fetching page one.
        setLoadEnable(true);
        asc = 0;
        getTieziComment(false, asc);
    }

    @Override
    public void onLoad() {
        // The footer is shown only if no load is already running; both fetch callbacks reset it to
        // 0.
        if (!isLoading()) {
            commentAdapter.setFootCount(1);
        }
        // Reuses the current asc so the appended page follows the order on screen.
        getTieziComment(true, asc);

    }

    /**
     * 页面上拉加下拉执行这个方法
     *
     * @param ismore
     */
    private void getTieziComment(final boolean ismore, final int rqasc) {
        // With no post id there is nothing to fetch, but both spinners are still cleared so the UI
        // does not stay in a loading state.
        if (comunityid == null) {
            setRefreshing(false);
            setLoading(false);
            return;
        }
        String nextlid = null;
        if (ismore) {
            try {
                // The cursor is the reply_id of the last loaded comment. On an empty list, get(-1)
                // throws and is caught, so nextlid stays null and the request goes out with no
                // cursor.
                nextlid = commentAdapter.getComments().get(commentAdapter.getComments().size() - 1).getReply_id();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        business.getTieziComments(comunityid, nextlid, rqasc, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                // Both spinners and the footer are cleared before the result is handled, so they
                // end in the same state on success and on failure.
                setRefreshing(false);
                setLoading(false);
                commentAdapter.setFootCount(0);
                List<TieziComment> tieziCommentList = (List<TieziComment>) obj;
                // The requested order is kept only on success, so a failed sort toggle leaves
                // load-more using the previous order.
                asc = rqasc;
                if (ismore) {
                    // An empty page during load-more means the end was reached: a "all loaded"
                    // toast appears and load-more is switched off until the next refresh.
                    if (tieziCommentList.size() > 0) {
                        setComments(tieziCommentList, false);
                    } else {
                        Toast.makeText(mContext, "全部加载完成！", Toast.LENGTH_LONG).show();
                        setLoadEnable(false);
                    }
                } else {
                    setComments(tieziCommentList, true);
                }

            }

            @Override
            public void onFailure(Throwable throwable, String res, long code) {
                setRefreshing(false);
                setLoading(false);
                commentAdapter.setFootCount(0);
                // The server can also report the end through LOAD_COMMPLETE, which switches
                // load-more off in the same way.
                if (code == ErrorCode.LOAD_COMMPLETE) {
                    setLoadEnable(false);
                }
                Toast.makeText(mContext, res, Toast.LENGTH_LONG).show();
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }

            }
        });

    }


    /**
     * Opens login first, then clears the cached user.
     */
    private void doLogout() {
        LoginActivity.startInstance(mContext);
        SpCache.clearUser();
    }


    /**
     * Sends a top-level comment on the post, which can carry images, and shows it at once without
     * reloading.
     */
    private class Reply4TieziSendListener implements TcSendDialogClickListener {

        @Override
        public void onSendClicked(String content, ArrayList<ImageItem> listtu) {
            doSendComment(content, listtu);
        }

        private void doSendComment(final String sendtext, ArrayList<ImageItem> listtu) {
            // The post's id becomes type_id and the post author becomes to_uid, so the comment is
            // addressed to the author.
            String type_id = tiezi.getId() + "";
            String community_id = tiezi.getCommunity_id();
            String to_uid = tiezi.getUid();
            final String to_userName = tiezi.getUsername();
            List<File> files = new ArrayList<>();
            if (listtu != null) {
                for (int i = 0; i < listtu.size(); i++) {
                    Bitmap bitmap = null;
                    try {
                        // An image that fails to decode, or decodes to null, is skipped. The loop
                        // index still names the file, so names follow the original positions.
                        bitmap = Bimp.getOrigionBitmap(listtu.get(i).getImagePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap == null) {
                        continue;
                    }
                    // For example, the third picked image is written to TEMP_FILE_UPLOAD plus
                    // "image2.jpeg". The same names are reused on every send, overwriting earlier
                    // files, and missing parent directories are created first.
                    String filesData = HttpConstant.TEMP_FILE_UPLOAD + "image" + i + ".jpeg";
                    File file = new File(filesData);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    // Re-encodes the bitmap as JPEG of roughly 300KB or less before upload.
                    compressBmpToFile(bitmap, file);
                    files.add(file);
                }
            }
            // The two reply-id arguments are null here; the comment-reply path fills them and
            // sends no files.
            business.addCommuntiyReply(type_id, files, null, null,
                    community_id, to_uid, sendtext, new ResponseHandler() {
                        @Override
                        public void onSuccess(Object o) {
                            // The temporary upload files are deleted in both the success and the
                            // failure callback.
                            for (File file : files) {
                                file.delete();
                            }
                            XLUser userInfo = SpCache.getUserInfo();
                            AddCommuntiyReplyResponse addReplyResp = (AddCommuntiyReplyResponse) o;
                            AddCommuntiyReplyResponse.Data respData = addReplyResp.getData();

                            // Builds the displayed comment from the response ids and the cached
                            // user's profile, so it appears without a refetch.
                            TieziComment tieziComment = new TieziComment();
                            tieziComment.setCommunity_id(community_id);
                            tieziComment.setCommunity_reply_id(respData.getCommunity_reply_id());
                            tieziComment.setReply_id(respData.getReply_id());
                            tieziComment.setDatetime(respData.getDatetime());
                            tieziComment.setRank(respData.getRank() + "");
                            tieziComment.setR_img(userInfo.getR_img());
                            tieziComment.setThumbs(respData.getThumbs());
                            tieziComment.setImages(respData.getImages());
                            try {
                                tieziComment.setSex(Integer.valueOf(userInfo.getSex()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tieziComment.setContent(sendtext);
                            tieziComment.setFrom_uid(userInfo.getUid());
                            tieziComment.setTo_username(to_userName);
                            tieziComment.setType_id(tiezi.getType_id());
                            tieziComment.setFrom_avatar(userInfo.getAvatar_big());
                            tieziComment.setTo_uid(to_uid);
                            tieziComment.setFrom_username(userInfo.getJHQNickName());
                            // The new comment takes over the first-non-hot marker, which the
                            // insertion below moves from the old holder.
                            tieziComment.setFirstNotHotReplay(true);
                            tieziComment.setIsvip(userInfo.getIsvip());
                            tieziComment.setVip_avatar_frame(userInfo.getVip_avatar_frame());
                            tieziComment.setVip_grade_mark(userInfo.getVip_grade_mark());
                            // Inserts in front of the comment flagged as first non-hot and moves
                            // the flag to the new one. For example, [hot A, hot B, C(flag), D]
                            // becomes [A, B, new(flag), C, D]. If the list is non-empty but no
                            // entry is flagged, nothing is inserted; an empty list gets it at
                            // index 0.
                            if (commentAdapter.getComments().size() != 0) { //有评论时插到第一条非热门评论的位置
                                for (int i = 0; i < commentAdapter.getComments().size(); i++) {
                                    TieziComment mderComment = commentAdapter.getComments().get(i);
                                    if (mderComment.isFirstNotHotReplay()) {
                                        mderComment.setFirstNotHotReplay(false);
                                        commentAdapter.getComments().add(i, tieziComment);
                                        break;
                                    }
                                }
                            } else {//没有评论时
                                commentAdapter.getComments().add(0, tieziComment);
                            }
                            commentAdapter.notifyDataSetChanged();
                            String res = addReplyResp.getMessage();
                            if (TextUtils.isEmpty(res)) {
                                res = "评论成功";
                            }
                            Toast.makeText(mContext, res, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Throwable error, String res, long code) {
                            for (File file : files) {
                                file.delete();
                            }
                            Toast.makeText(mContext, res, Toast.LENGTH_LONG).show();
                            if (code == ErrorCode.LOGIN_OUTDATE) {
                                doLogout();
                            }
                        }
                    });
        }

    }

    /**
     * Sends a text reply to an existing comment; any images passed to onSendClicked are ignored.
     */
    private class Reply4TieziCommentSendListener implements TcSendDialogClickListener {
        private TieziComment mtieziComment;

        public Reply4TieziCommentSendListener(TieziComment tieziComment) {
            mtieziComment = tieziComment;
        }

        @Override
        public void onSendClicked(String content, ArrayList<ImageItem> listtu) {
            doSendComment(content);
        }

        private void doSendComment(final String sendtext) {
            // Passes the parent's reply_id and community_reply_id, with no type_id and no files,
            // and addresses the reply to the parent's author.
            business.addCommuntiyReply(null, null, mtieziComment.getReply_id(), mtieziComment.getCommunity_reply_id(),
                    mtieziComment.getCommunity_id(), mtieziComment.getFrom_uid(), sendtext, new ResponseHandler() {
                        @Override
                        public void onSuccess(Object o) {
                            AddCommuntiyReplyResponse addReplyResp = (AddCommuntiyReplyResponse) o;
                            AddCommuntiyReplyResponse.Data respData = addReplyResp.getData();

                            TieziComment tieziComment = new TieziComment();
                            XLUser userInfo = SpCache.getUserInfo();
                            tieziComment.setCommunity_id(mtieziComment.getCommunity_id());
                            tieziComment.setCommunity_reply_id(respData.getCommunity_reply_id());
                            tieziComment.setDatetime(respData.getDatetime());
                            tieziComment.setRank(respData.getRank() + "");
                            tieziComment.setR_img(userInfo.getR_img());
                            tieziComment.setVip_avatar_frame(userInfo.getVip_avatar_frame());
                            tieziComment.setVip_grade_mark(userInfo.getVip_grade_mark());
                            try {
                                tieziComment.setSex(Integer.valueOf(userInfo.getSex()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tieziComment.setContent(sendtext);
                            tieziComment.setFrom_uid(userInfo.getUid());
                            tieziComment.setTo_username(mtieziComment.getFrom_username());
                            // The reply shares the parent's reply_id and is addressed to the
                            // parent's author.
                            tieziComment.setReply_id(mtieziComment.getReply_id());
                            tieziComment.setTo_uid(mtieziComment.getFrom_uid());
                            tieziComment.setType_id(mtieziComment.getType_id());
                            tieziComment.setFrom_username(userInfo.getJHQNickName());
                            // The new reply becomes first among the parent's child replies. If
                            // there were none it is also marked last; otherwise the previous first
                            // reply loses its first flag.
                            tieziComment.setFirst(true);
                            if (mtieziComment.getCommunity_reply().size() == 0) {
                                tieziComment.setLast(true);
                            } else {
                                TieziComment tieziComment1 = mtieziComment.getCommunity_reply().get(0);
                                tieziComment1.setFirst(false);
                            }
                            // The reply goes into both the parent's community_reply list and the
                            // adapter's flat list, directly after the parent. For example, a
                            // parent at index 3 gets the reply at index 4.
                            mtieziComment.getCommunity_reply().add(0, tieziComment);
                            //查询出父评论的index
                            int i = commentAdapter.getComments().indexOf(mtieziComment);
                            commentAdapter.getComments().add(i + 1, tieziComment);
                            commentAdapter.notifyDataSetChanged();
                            String res = addReplyResp.getMessage();
                            if (TextUtils.isEmpty(res)) {
                                res = "回复成功";
                            }
                            Toast.makeText(mContext, res, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Throwable error, String res, long code) {
                            super.onFailure(error, res, code);
                            Toast.makeText(mContext, res, Toast.LENGTH_LONG).show();
                            if (code == ErrorCode.LOGIN_OUTDATE) {
                                doLogout();
                            }
                        }
                    });
        }
    }

    /**
     * Holds the comment and the user snapshot taken when the popup opened, and runs the chosen
     * action.
     */
    private class ItemPopListener implements CommonPopupWindow4Horizontal.PopupCallBack {
        TieziComment tieziComment;
        XLUser user;

        public ItemPopListener(TieziComment tieziComment, XLUser user) {
            this.tieziComment = tieziComment;
            this.user = user;
        }


        @Override
        public void onCommonPopItemClick(String item, int position) {
            String itemStr = item.toString();
            // Matches the label text that dolongLick put into the popup; any other text does
            // nothing.
            switch (itemStr) {
                case "复制": //复制
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the comment text to the clipboard as plain text with no label.
                    cmb.setPrimaryClip(ClipData.newPlainText(null, tieziComment.getContent()));
                    Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();
                    break;
                case "删除": //删除
                    doDelete(tieziComment);
                    break;
                case "举报":
                    // Reporting needs a login. The report call takes no callback, and the success
                    // toast follows it directly.
                    if (!SpCache.isLogin()) {
                        LoginActivity.startInstance(mContext);
                    } else {
                        business.report(tieziComment.getCommunity_id(), tieziComment.getReply_id(),
                                tieziComment.getCommunity_reply_id(), null, "community_reply");
                        Toast.makeText(mContext, "举报成功", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }


    /**
     * Opens the send view for a top-level comment on the post, or the login screen if the user is
     * not logged in.
     */
    public void doReplyTiezi( CommonTcBottomSendView builder) {
        XLUser userInfo = SpCache.getUserInfo();
        if (TextUtils.isEmpty(userInfo.getGuid()) || TextUtils.isEmpty(userInfo.getUid())) {
            LoginActivity.startInstance(mContext);
        } else {
            builder.show(null, false, new Reply4TieziSendListener());
        }
    }

    /**
     * Safe to call before setListView, because a null adapter is skipped; any exception from the
     * refresh is swallowed.
     */
    public void notifyData() {
        try {
            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Opens the reply input for a comment, showing the target's username; replying to one's own
     * comment is refused with a toast.
     */
    public void doReplyTieziComment(CommonTcBottomSendView builder, TieziComment tiezicomment) {
        XLUser userInfo = SpCache.getUserInfo();
        if (TextUtils.isEmpty(userInfo.getGuid()) || TextUtils.isEmpty(userInfo.getUid())) {
            LoginActivity.startInstance(mContext);
        } else {
            // Despite its name, this holds the logged-in user's uid, which is compared with the
            // comment's author.
            String reply_id = SpCache.getUserInfo().getUid();
            if (reply_id.equals(tiezicomment.getFrom_uid())) {
                ToastHelper.shortshow("不能回复自己哦！");
            } else {
                builder.show(tiezicomment.getFrom_username(), true, new Reply4TieziCommentSendListener(tiezicomment));
            }

        }

    }


    /**
     * Passes the hot-reply list straight to the adapter.
     */
    public void setHotReplyList(List<TieziComment> list) {
        commentAdapter.setHotReplyList(list);
    }

    /**
     * Sends all four ids for the comment. On success the same comment object is removed from the
     * adapter; the server message is shown, or a "deleted" fallback.
     */
    private void delCommunityReply(final TieziComment tieziComment) {
        String reply_id = tieziComment.getReply_id();
        String community_id = tieziComment.getCommunity_id();
        String community_reply_id = tieziComment.getCommunity_reply_id();
        String type_id = tiezi.getId() + "";
        business.delCommunityReply(type_id, community_id, community_reply_id, reply_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                commentAdapter.remove(tieziComment);
                BaseResponse baseResponse = (BaseResponse) obj;
                String msg = baseResponse.getMessage();
                if (TextUtils.isEmpty(msg)) {
                    msg = "删除成功";
                }
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable error, String res, long code) {
                super.onFailure(error, res, code);
                if (TextUtils.isEmpty(res)) {
                    res = "删除失败";
                }
                Toast.makeText(mContext, res, Toast.LENGTH_SHORT).show();
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * @param bmp
     * @param file 目标文件
     */
    private void compressBmpToFile(Bitmap bmp, File file) {
        // Encodes the bitmap as JPEG starting at quality 90 and drops the quality by 10 per pass
        // until the size in whole kilobytes is 300 or less. For example, 500KB at 90 is re-encoded
        // at 80, then 70, and so on. The last encoding is then written to the file; a write error
        // is only printed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 90;

        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos); //质量压缩，初始质量为90，把压缩后的数据存放到baos中
        // The size check uses integer division, so any buffer under 301*1024 bytes stops the loop.
        while (baos.toByteArray().length / 1024 > 300) {  //循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }

        try {
            // The whole compressed buffer is written to the target file in a single write.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
