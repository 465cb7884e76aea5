/*
 * Shows one post with its comments. onCreate inflates and binds the layout, places a header
 * holding the post view above the comment list, and reads the post id from the launch intent; then
 * getData requests the post. A successful load fills the header and hands the list and ids to the
 * comment group view. Only when the post carries a reply list does it also enable paging, show the
 * comment bar and counts, and pass the replies on. The activity is the post view's vote callback:
 * it updates vote counts locally once the server accepts a vote, and sends the user to login when
 * a request reports an expired login.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Tiezi;
import com.privebex.huajianghu.newworkspace.model.VoteField;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.jianghu.view.TieziCommentGroupView;
import com.privebex.huajianghu.newworkspace.ui.jianghu.view.TieziItemView;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ShareGroupView;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.List;

public class TieziDetailActivity extends BaseActivity implements TieziItemView.TieziItemCallBack, TieziItemView.TieziVoteCallBack {

    @Bind(R.id.tiezi_commentgroupview)
    TieziCommentGroupView tieziCommentGroupview;
    @Bind(R.id.lv_tiezicomment)
    ExpandableListView lv_comment;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.bottombtns4comment)
    LinearLayout bottombtns;
    @Bind(R.id.tv_huyan_count)
    TextView tv_huyan_count;
    /**
     * One header instance is shared: it is added to the comment list and also returned to the
     * comment group view through its header interface.
     */
    private View headerView;
    private String community_id;
    /**
     * Assigned only in getData's success callback; the reply and share click handlers read it.
     */
    private Tiezi tiezi;
    private JianghuBusiness business;
    //shareview
    private ShareGroupView shareGroupView;
    /**
     * Root of the inflated layout, kept so the comment group view and the share popup can anchor
     * to it.
     */
    private View parentView;

    private TextView tv_pinglunnum;

    //TieziItem
    TieziItemView tieziItemView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = this.getLayoutInflater().inflate(R.layout.activity_tiezi_detail, null);
        setContentView(parentView);
        ButterKnife.bind(this);
        textViewTitle.setText("帖子详情");
        // The comment bar stays hidden and paging stays off until getData receives a post with a
        // reply list.
        bottombtns.setVisibility(View.GONE);
        tieziCommentGroupview.setLoadEnable(false);
        headerView = LayoutInflater.from(this).inflate(R.layout.view_tiezi_detail_headerview, null);
        tieziItemView = (TieziItemView) headerView.findViewById(R.id.tiezi_item_header);

        // Passing false makes the header non-selectable, so taps on it are not treated as list
        // item clicks.
        lv_comment.addHeaderView(headerView, null, false);
        // The comment group view pulls this same header instead of inflating its own.
        tieziCommentGroupview.setHeaderView(new TieziCommentGroupView.IHeaderViewInterface() {
            @Override
            public View getHeaderView() {
                return headerView;
            }
        });
        tv_pinglunnum = (TextView) headerView.findViewById(R.id.tv_pinglunnum);
        // Extra written by startInstance; it is null when the activity is launched without it.
        community_id = getIntent().getStringExtra("community_id");
        tieziItemView.setCallBack(this);
        tieziItemView.setVoteCallBack(this);
        business = new JianghuBusiness();
        // Runs last, because the response handler needs business and the post view's callbacks to
        // be set first.
        getData();
    }

    /**
     * Shows the full loading overlay, then asks the business layer for the post by community_id;
     * both outcomes hide the overlay first.
     */
    private void getData() {
        loadingView.show();
        business.getTieziDetail(community_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                tiezi = (Tiezi) response;
                tieziItemView.setData(TieziDetailActivity.this, tiezi, 4, 0);
                // init runs before the reply check, so the comment view is set up even for a post
                // without a reply list.
                tieziCommentGroupview.init(parentView, lv_comment, "" + tiezi.getId(), community_id);//先展示顶部的信息，传递一些基本参数
                if (tiezi != null && tiezi.getReply_list() != null) {
                    tieziCommentGroupview.setLoadEnable(true);
                    bottombtns.setVisibility(View.VISIBLE);
                    // The same total shows in the header wrapped in brackets and plainly on the
                    // bottom bar: a total of 12 appears as (12) and 12.
                    tv_pinglunnum.setText("(" + tiezi.getCommunity_allcount() + ")");
                    tv_huyan_count.setText(tiezi.getCommunity_allcount());
                    tieziCommentGroupview.setComments(tiezi.getReply_list());
                }
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                loadingView.hide();
                Toast.makeText(TieziDetailActivity.this, message, Toast.LENGTH_LONG).show();
                // Other failures only show the server message; an expired login also clears the
                // user and goes to login.
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Starts login, clears the saved user, then finishes, so leaving login does not return to this
     * screen.
     */
    private void doLogout() {
        Intent intent = new Intent(TieziDetailActivity.this, LoginActivity.class);
        startActivity(intent);
        UserHelper.clear(TieziDetailActivity.this);
        finish();
    }


    /**
     * One handler serves three ids; the binder attaches it with debouncing.
     */
    @OnClick({R.id.imageButtonBack, R.id.bottombtns4comment, R.id.ibtn_share_bottom})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.bottombtns4comment:
                // Replying is delegated to the comment group view, which receives the loaded post.
                tieziCommentGroupview.doReplyTiezi(tiezi);
                break;
            case R.id.ibtn_share_bottom:
                // The share popup is created on the first share tap and reused on later taps.
                if (null == shareGroupView) {
                    shareGroupView = new ShareGroupView(TieziDetailActivity.this);
                }
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.setTitle("画江湖");
                shareEntity.setSummary(tiezi.getContent());
                shareEntity.setRedirect_url(tiezi.getShareurl());
                // Any exception while reading the thumbnail images, such as a missing thumbnail
                // object, falls back to sharing without an image.
                try {
                    shareEntity.setImg_url(tiezi.getThumburlsrc().getImages());
                } catch (Exception e) {
                    shareEntity.setImg_url(null);
                }
                shareGroupView.setEntity(shareEntity);
                shareGroupView.show(parentView, "community-share", tiezi.getCommunity_id());
                break;
        }
    }


    /**
     * An ordinary launch, not marked as coming from a push.
     */
    public static void startInstance(Context context, String community_id) {
        startInstance(context, community_id, false);
    }

    public static void startInstance(Context context, String community_id, boolean isFromjpush) {
        Intent intent = new Intent(context, TieziDetailActivity.class);
        intent.putExtra("community_id", community_id);
        intent.putExtra("isfromjpush", isFromjpush);
        // NEW_TASK lets a non-activity context start this screen. CLEAR_TOP removes activities
        // above an existing instance of it in the task.
        if (isFromjpush) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    //从推送打开时，返回到欢迎页
    @Override
    public void onBackPressed() {
        // The flag is read from the launching intent and defaults to false when the extra is
        // absent.
        if (getIntent().getBooleanExtra("isfromjpush", false)) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Empty, so option clicks on the header post do nothing on this screen.
     */
    @Override
    public void onOptionClick(Tiezi tiezi, int position) {

    }

    @Override
    public void onVoteClick(final Tiezi tiezi, final List<String> votes, final int position) {
        // Voting needs a saved user with a non-empty id; otherwise login opens and no request is
        // sent.
        XLUser user = UserHelper.readUserInfo();
        if (user != null && !TextUtils.isEmpty(user.getGuID())) {
            loadingView.showWidthNoBackground();
            business.tieziVote(tiezi.getCommunity_id(), votes, new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    loadingView.hide();
                    // Counts change locally rather than by reloading the post. For example, votes
                    // for options a and c turn counts 3, 5, 2 into 4, 5, 3.
                    tiezi.setIs_vote(true);
                    //选中的选项票数各加一
                    for (VoteField voteField : tiezi.getCommunity_vote_field()) {
                        if (votes.contains(voteField.getId())) {
                            voteField.setVote_num(voteField.getVote_num() + 1);
                        }
                    }
                    // Redraws the header with the same arguments as getData so the voted state and
                    // the new counts show.
                    tieziItemView.setData(TieziDetailActivity.this, tiezi, 4, 0);
                    Toast.makeText(TieziDetailActivity.this, "投票成功", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    loadingView.hide();
                    Toast.makeText(TieziDetailActivity.this, message, Toast.LENGTH_LONG).show();
                    if (code == ErrorCode.LOGIN_OUTDATE) {
                        doLogout();
                    }
                }
            });
        } else {
            // Unlike doLogout, this path leaves the detail screen open beneath login.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

    }
}
