/*
 * Shows one community post with its comments and lets the user like, collect, follow the author,
 * vote, bet on a guess, reply, delete and share it; posts with tietype hot and a low list position
 * are also cached in a local database. onCreate binds the views, reads the post id and list
 * position from the intent, renders any cached copy through doPreload and then always calls
 * getData. getData's network result replaces the cached copy and may refresh the cache through
 * reFreshSqlite. The loaded post sits in the tiezi field, which the click handlers, callbacks and
 * TextWatcher share and mostly dereference. A global layout listener watches the keyboard to swap
 * the bottom bar for the betting panel; only the guess callbacks attach it, and replies detach it
 * first.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.db.DBHelper;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.MyGuessGold;
import com.privebex.huajianghu.model.ShareBottom;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.model.TieziComment;
import com.privebex.huajianghu.model.VoteField;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.Zan;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.commonview.CommonTcBottomSendView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.jianghu.event.JoinQuanziEvent;
import com.privebex.huajianghu.ui.jianghu.view.TieziCommentGroupView;
import com.privebex.huajianghu.ui.jianghu.view.TieziItemView;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.utils.AndroidBug5497Workaround;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback target for the item view, the bottom send view, the share view and the
 * comment group view; several public methods below are those interfaces' callbacks rather than
 * calls made from inside this class.
 */
public class TieziDetailActivity extends BaseActivity
        implements TieziItemView.TieziItemCallBack, CommonTcBottomSendView.CloseInputInterface, ShareGroupView.ShowLoad, TieziCommentGroupView.ResponseCommentClickListener
{
    /**
     * Created in onCreate and shared by the detail, gold, bet, follow, vote, like and delete
     * requests, so none of those may run before onCreate.
     */
    private JianghuBusiness business;
    /**
     * Shown together with the betting panel while the keyboard is up. Tapping it closes the soft
     * input, and getCloseView hands it to the bottom send view.
     */
    @Bind(R.id.frame_close)
    FrameLayout frameclose;
    @Bind(R.id.tiezi_commentgroupview)
    TieziCommentGroupView tieziCommentGroupview;
    @Bind(R.id.viewBottom)
    View viewBottom;
    @Bind(R.id.lv_tiezicomment)
    RecyclerView lv_comment;

    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    @Bind(R.id.view_dialog_send_bottom)
    CommonTcBottomSendView commonBottomSendView;

    @Bind(R.id.ivStore)
    ImageView ivStore;
    @Bind(R.id.tvStoreNum)
    TextView tvStoreNum;
    @Bind(R.id.tvCommentNum)
    TextView tvCommentNum;
    @Bind(R.id.ivZan)
    ImageView ivZan;
    @Bind(R.id.tvZanNum)
    TextView tvZanNum;
    @Bind(R.id.viewZan)
    View viewZan;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.viewGuanzhu)
    View viewGuanzhu;
    @Bind(R.id.tvGuanzhu)
    TextView tvGuanzhu;
    @Bind(R.id.viewStore)
    View viewStore;
    @Bind(R.id.ivGuanzhu)
    ImageView ivGuanzhu;
    @Bind(R.id.viewGuessSubmit)
    View viewGuessSubmit;
    @Bind(R.id.tvGuessSubmitTitle)
    TextView tvGuessSubmitTitle;
    @Bind(R.id.editGuessSubmit)
    EditText editGuessSubmit;
    @Bind(R.id.tvGuessSubmitResultNum)
    TextView tvGuessSubmitResultNum;
    @Bind(R.id.tvMyGoldNum)
    TextView tvMyGoldNum;

    /**
     * Runs on every layout of the window while attached and chooses, from the keyboard height,
     * whether the betting panel or the bottom bar is visible. It must be removed before a comment
     * reply opens the keyboard, or that keyboard would bring up the betting panel as well.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    View content = getWindow().getDecorView();//Activity顶部视图
                    Rect r = new Rect();//视图可见区域
                    content.getWindowVisibleDisplayFrame(r);
                    //计算键盘高度 = 整个屏幕高度 - 状态栏高度 - 可见视图高度
                    int availableHeight = r.bottom - r.top;
                    int screenHeight = content.getHeight() ;
                    // Example: a decor view 1920 px high whose visible frame spans 0 to 1000 gives
                    // 920; subtracting a 60 px status bar on the next line leaves 860.
                    sKeyBoardHeight =  screenHeight - availableHeight;
                    sKeyBoardHeight =  sKeyBoardHeight-StatusBarUtil.getStatusBarHeight(TieziDetailActivity.this);
                    Log.d("sKeyBoardHeight:",sKeyBoardHeight + "");
                    // Above 200 dp the keyboard counts as open: the bottom bar hides, the betting
                    // panel and close frame show, and focus and the caret move to the end of the
                    // amount field. Any smaller value restores the bottom bar and hides the panel.
                    if(sKeyBoardHeight > ScreenHelper.dip2px(200))
                    {
                        viewBottom.setVisibility(View.GONE);
                        viewGuessSubmit.setVisibility(View.VISIBLE);
                        frameclose.setVisibility(View.VISIBLE);
                        editGuessSubmit.requestFocus();
                        editGuessSubmit.setSelection(editGuessSubmit.getText().length());
                    }
                    else
                    {
                        viewBottom.setVisibility(View.VISIBLE);
                        viewGuessSubmit.setVisibility(View.GONE);
                        frameclose.setVisibility(View.GONE);
                    }
                }
            };

    /**
     * The post from the latest getData success, null until then. doPreload passes its cached copy
     * to the comment view but never stores it here.
     */
    private Tiezi tiezi;
    /**
     * Gold balance returned by onBet and shown in tvMyGoldNum; nothing else in this class reads
     * it.
     */
    private MyGuessGold myGold;
    /**
     * Entries for the option sheet. They are built on the first tap of the option button and
     * reused afterwards, and setList lets the share view replace them.
     */
    private List<ShareBottom> list;
    private ShareGroupView shareGroupView;

    /**
     * Post id from the intent. It keys the detail request, the like call and the cid column of the
     * cache row.
     */
    private String community_id;
    private boolean isFromQuanzi;

    /**
     * List position as a decimal string, "999" by default. getData and getDBidName parse it with
     * Integer.valueOf, so a non-numeric value throws there.
     */
    private String position;
    /**
     * Source list type, "hot" by default; only hot posts may be written to the cache.
     */
    private String tietype;

    /**
     * Set to 1 or 2 by onGuess1Click or onGuess2Click. It picks the odds for the payout preview
     * and is sent as the chosen side in doBet. While it is still 0, before any guess click, the
     * preview uses the second odds.
     */
    private int selectGuess;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiezi_detail);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent receives JoinQuanziEvent for
        // as long as the activity lives.
        EventBus.getDefault().register(this);

        StatusBarUtil.setStatusBarTans(this,false);
        View viewStatusBar = findViewById(R.id.viewStatusBar);
        // The status bar is made transparent, so this placeholder view is sized to the status bar
        // height and keeps the content below it.
        viewStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
        AndroidBug5497Workaround.assistActivity(this);

        // The bottom bar stays hidden until doPreload or getData renders a post that has a reply
        // list.
        viewBottom.setVisibility(View.GONE);

        textViewTitle.setText("帖子详情");
        tieziCommentGroupview.setListView(lv_comment);
        // Loading more stays off until a post and its community id reach the group view; getData
        // and doPreload turn it back on.
        tieziCommentGroupview.setLoadEnable(false);
        tieziCommentGroupview.setColorSchemeResources(R.color.main);
        tieziCommentGroupview.setTieziVoteCallback(this);
        tieziCommentGroupview.setResponseCommentClickListener(this);

        Intent intent = getIntent();
        community_id = intent.getStringExtra("community_id");
        position = intent.getStringExtra("position");
        tietype =  intent.getStringExtra("tietype");
        isFromQuanzi = intent.getBooleanExtra("isFromQuanzi",false);

        // As the list scrolls, the title fades out and the author header fades in over the first
        // 80 dp.
        lv_comment.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // 获取滑动距离
                int scrollYDistance = getScollYDistance();
                int dpDistance = ScreenHelper.px2dip(TieziDetailActivity.this,scrollYDistance);
                if (dpDistance > 80)
                {
                    dpDistance = 80;
                }
                // Example: 20 dp of scroll gives rate 0.25 for the header and 0.25 for the title.
                // At 40 dp or more the title is transparent, and at 80 dp or more the header is
                // opaque. At 0 dp rate5 is exactly 0.5, which the check below turns into 1, so the
                // title is fully visible at the top while the header is hidden.
                float rate = (float)dpDistance/80;
                float rate5 = 0.5f - rate;
                if (rate5 < 0)
                {
                    rate5 = 0;
                }
                if (rate5 == 0.5)
                {
                    rate5 = 1f;
                }

                if (dpDistance == 0)
                {
                    viewGuanzhu.setVisibility(View.GONE);
                }
                else
                {
                    viewGuanzhu.setVisibility(View.VISIBLE);
                }

                viewGuanzhu.setAlpha(rate);
                textViewTitle.setAlpha(rate5);
            }

            // Estimates the scroll offset as the first visible index times that item's height
            // minus its top, which assumes the items above share that height. Example: index 2,
            // height 300 px and top -50 give 650 px. The cast requires lv_comment to use a
            // LinearLayoutManager.
            private int getScollYDistance()
            {
                LinearLayoutManager layoutManager = (LinearLayoutManager) lv_comment.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                int itemHeight = firstVisiableChildView.getHeight();
                return (position) * itemHeight - firstVisiableChildView.getTop();
            }
        });

        // The watcher recomputes the payout preview on every change to the bet amount.
        editGuessSubmit.addTextChangedListener(watcher);

        business = new JianghuBusiness();

        //判断是否数据库存在缓存数据
        if(DBHelper.haveDataTieziDetail(this))
        {
            // Shows the cached copy from the tiezidetail table at once when one exists.
            doPreload();
        }
            // Runs whether or not a cached copy was shown, and its result replaces that copy with
            // server data.
            getData();
    }

    /**
     * Refreshes the comment view each time the activity returns to the foreground and passes
     * onResume on to the bottom send view.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (tieziCommentGroupview != null)
        {
            tieziCommentGroupview.notifyData();
        }
        commonBottomSendView.onResume();
    }

    /**
     * Sends two independent requests whose callbacks may arrive in either order: the user's gold
     * balance and the post detail. A successful bet or vote calls it again to reload the whole
     * screen.
     */
    private void getData()
    {
        business.onBet(new ResponseHandler()
        {
            @Override
            public void onSuccess(Object object)
            {
                myGold = (MyGuessGold) object;
                tvMyGoldNum.setText("" + myGold.getGold());
            }
        });
        business.getTieziDetail(community_id, new ResponseHandler()
        {
            @Override
            public void onSuccess(Object object)
            {
                // Stored before the null check so the click handlers see the newest post; the
                // group view receives it even when it is null.
                tiezi = (Tiezi) object;
                tieziCommentGroupview.setTiezi(tiezi, isFromQuanzi);
                tieziCommentGroupview.setComunityid(community_id);
                tieziCommentGroupview.setLoadEnable(true);

                // Counters, like and collect icons, the follow button and the avatar are set only
                // when the post has a reply list. This block mirrors doPreload, so a change here
                // needs the same change there.
                if (tiezi != null && tiezi.getReply_list() != null)
                {
                    viewBottom.setVisibility(View.VISIBLE);
                    tvCommentNum.setText(tiezi.getCommunity_allcount());
                    tvStoreNum.setText(tiezi.getCollect_count() + "");
                    tvZanNum.setText(tiezi.getTop_count() + "");
                    tieziCommentGroupview.setHotReplyList(tiezi.getHot_reply_list());
                    tieziCommentGroupview.setComments(tiezi.getReply_list(), true);

                    // Only the selected icons are set here; a post that is not liked or not
                    // collected keeps whatever icon the layout or an earlier render left.
                    if (tiezi.is_agree())
                    {
                        ivZan.setImageResource(R.drawable.ic_bottom_view_zan_selected);
                    }

                    if (tiezi.is_collect())
                    {
                        ivStore.setImageResource(R.drawable.ic_bottom_view_store_select);
                    }

                    // The follow button hides when the logged-in user wrote the post or already
                    // follows the author.
                    if (SpCache.isLogin() && tiezi.getUid().equals(SpCache.getUserInfo().getUid()) || tiezi.getFollowed() == 1)
                    {
                        tvGuanzhu.setVisibility(View.GONE);
                    }

                    PicassoHelper.load(TieziDetailActivity.this, tiezi.getAvatar(), ivGuanzhu, R.drawable.default_little_icon);
                }

                // Caches only hot posts at positions 0 to 50. Position 50 passes this check, but
                // getDBidName returns an empty name for it, so nothing is written. The default
                // position 999 never reaches the cache.
                if(Integer.valueOf(position)<=50&&tietype.equals("hot"))
                reFreshSqlite(tiezi);
            }

            @Override
            public void onFailure(Throwable error, String content, long code)
            {
                Toast.makeText(TieziDetailActivity.this, content, Toast.LENGTH_LONG).show();
                // An expired login opens the login screen, clears the stored user and closes this
                // screen.
                if (code == ErrorCode.LOGIN_OUTDATE)
                {
                    doLogout();
                }
            }
        });
    }

    private void doLogout()
    {
        LoginActivity.startInstance(TieziDetailActivity.this);
        SpCache.clearUser();
        finish();
    }

    /**
     * One handler serves every bound click and tells the views apart by id. It reads the stored
     * user first, and several branches dereference tiezi, so they rely on the post having loaded.
     */
    @OnClick({R.id.imageButtonBack, R.id.ivGuanzhu, R.id.viewComment, R.id.ivGuessSubmitClose, R.id.tvGuessSubmitSub,R.id.tvGuanzhu, R.id.frame_close, R.id.imageButtonOption,R.id.viewStore, R.id.viewZan})
    void onClick(View view)
    {
        XLUser user = SpCache.getUserInfo();
        switch (view.getId())
        {
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.ivGuanzhu:
                HisDetailActivity.startInstance(this, tiezi.getUid());
                break;
            case R.id.viewComment:
                // The keyboard listener is detached first so that the reply input opening the
                // keyboard does not bring up the betting panel.
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                tieziCommentGroupview.doReplyTiezi(commonBottomSendView);
                break;
            case R.id.ivGuessSubmitClose:
                // Closing the keyboard lets the layout listener swap the betting panel back for
                // the bottom bar.
                SoftInputUtils.closeSoftInput(this);
                break;
            case R.id.tvGuanzhu:
                // Following requires a login; a logged-out user is sent to the login screen and
                // nothing is sent to the server.
                if (!SpCache.isLogin())
                {
                    LoginActivity.startInstance(this);
                    return;
                }
                business.setStatus(tiezi.getUid(), new ResponseHandler()
                {
                    @Override
                    public void onSuccess(Object object)
                    {
                        BaseResponse response = (BaseResponse) object;
                        // Only status 1 counts as success; any other status leaves the button
                        // visible and shows no message.
                        if (response.getStatus() == 1)
                        {
                            ToastHelper.shortshow("关注成功");
                            tvGuanzhu.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, long code)
                    {
                        ToastHelper.shortshow(content);
                    }
                });
                break;
            case R.id.tvGuessSubmitSub:
                SoftInputUtils.closeSoftInput(this);
                // The amount is entered in whole units and multiplied by 100 before sending, so
                // "5" sends 500. Empty or non-numeric input shows a format message and sends
                // nothing.
                String num = editGuessSubmit.getText().toString().trim();
                int n = 0;
                try
                {
                    n = Integer.parseInt(num);
                    n = n * 100;
                    business.doBet(tiezi.getGuess_data().getGuess_id(), selectGuess, n, new ResponseHandler()
                    {
                        @Override
                        public void onSuccess(Object object)
                        {
                            ToastHelper.shortshow("投注成功");
                            // Reloads the gold balance and the post so both reflect the bet.
                            getData();
                        }

                        @Override
                        public void onFailure(Throwable error, String content, long code)
                        {
                            ToastHelper.shortshow(content);
                        }
                    });
                }
                catch (NumberFormatException e)
                {
                    ToastHelper.shortshow("请输入正确的数字格式！");
                }

                break;
            case R.id.viewStore:
                if(user != null && TextUtils.isEmpty(user.getUid()))
                {
                    LoginActivity.startInstance(this);
                    break;
                }
                // Stays disabled until the response arrives, so a second tap cannot send a second
                // request.
                viewStore.setEnabled(false);
                final int sign;
                // sign is 1 to collect a post that is not collected and 0 to remove the
                // collection; only collecting is reported to analytics.
                if (!tiezi.is_collect())
                    sign = 1;
                else
                    sign = 0;
                if (sign == 1)
                    MobclickAgent.onEvent(this, "store_tiezi");
                new MyBusiness().store(tiezi.getCommunity_id(), "2", sign, new ResponseHandler()
                {
                    @Override
                    public void onSuccess(Object object)
                    {
                        // The local flip follows tiezi.is_collect at response time. The count is
                        // decremented only while it is above 0, and its text is updated only in
                        // that case.
                        viewStore.setEnabled(true);
                        if (tiezi.is_collect())
                        {
                            tiezi.setIs_collect(false);
                            if (tiezi.getCollect_count() > 0)
                            {
                                tiezi.setCollect_count(tiezi.getCollect_count() - 1);
                                tvStoreNum.setText("" + tiezi.getCollect_count());
                            }
                            ivStore.setImageResource(R.drawable.ic_bottom_view_store_normal);
                            ToastHelper.shortshow("取消收藏成功！");
                        }
                        else
                        {
                            tiezi.setIs_collect(true);
                            tiezi.setCollect_count(tiezi.getCollect_count() + 1);
                            tvStoreNum.setText("" + tiezi.getCollect_count());
                            ivStore.setImageResource(R.drawable.ic_bottom_view_store_select);
                            ToastHelper.shortshow("收藏成功！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, long code)
                    {
                        viewStore.setEnabled(true);

                        // An expired login here opens the login screen without clearing the stored
                        // user or closing the screen, unlike doLogout.
                        if (code == ErrorCode.LOGIN_OUTDATE)
                        {
                            LoginActivity.startInstance(TieziDetailActivity.this);
                        }
                        else
                        {
                            ToastHelper.shortshow(content);
                        }
                    }
                });

                break;
            case R.id.viewZan:
                tieziZan();
                break;
            case R.id.imageButtonOption:
                // Nothing opens until the post has loaded.
                if (tiezi == null)
                {
                    return;
                }
                int role = tiezi.getMember_role();
                // Entries depend on the member role and on whether the user wrote the post. Role
                // -1 gets report only. Role 0 gets the recommendation request for the user's own
                // post, otherwise report. Role 1 gets the own-post request plus a digest toggle,
                // and any other role also gets a sticky toggle. The list is built only while it is
                // null, so a later role change from onEvent does not alter it unless setList
                // replaces it.
                if (list == null)
                {
                    list = new ArrayList<>();
                    if (role == -1)
                    {
                        ShareBottom shareBottom;
                        shareBottom = new ShareBottom();
                        shareBottom.setDrable_id(R.drawable.bottom_jubao);
                        shareBottom.setTitle("举报");
                        list.add(shareBottom);
                    }
                    else if (role == 0)
                    {
                        if(tiezi.getUid()!=null&&tiezi.getUid().equals(user.getUid()))
                        {
                            ShareBottom shareBottom;
                            shareBottom = new ShareBottom();
                            shareBottom.setDrable_id(R.drawable.bottom_guantui);
                            shareBottom.setTitle("申请官方推荐");
                            list.add(shareBottom);
                        }
                        else
                        {
                            ShareBottom shareBottom;
                            shareBottom = new ShareBottom();
                            shareBottom.setDrable_id(R.drawable.bottom_jubao);
                            shareBottom.setTitle("举报");
                            list.add(shareBottom);
                        }
                    }
                    else if (role == 1)
                    {
                        if(tiezi.getUid()!=null&&tiezi.getUid().equals(user.getUid()))
                        {
                            ShareBottom shareBottom;
                            shareBottom = new ShareBottom();
                            shareBottom.setDrable_id(R.drawable.bottom_guantui);
                            shareBottom.setTitle("申请官方推荐");
                            list.add(shareBottom);
                        }
                        if (tiezi.getIs_digest() == 0)
                        {
                            ShareBottom shareBottom;
                            shareBottom = new ShareBottom();
                            shareBottom.setDrable_id(R.drawable.collect_jinghua);
                            shareBottom.setTitle("加精");
                            list.add(shareBottom);
                        }
                        else
                        {
                            ShareBottom shareBottom;
                            shareBottom = new ShareBottom();
                            shareBottom.setDrable_id(R.drawable.collect_jinghua);
                            shareBottom.setTitle("取消加精");
                            list.add(shareBottom);
                        }
                    }
                    else
                    {
                        if(tiezi.getUid()!=null&&tiezi.getUid().equals(user.getUid()))
                        {
                            ShareBottom shareBottom;
                            shareBottom = new ShareBottom();
                            shareBottom.setDrable_id(R.drawable.bottom_guantui);
                            shareBottom.setTitle("申请官方推荐");
                            list.add(shareBottom);
                        }
                        if (tiezi.getIs_digest() == 0)
                        {
                            ShareBottom shareBottom;
                            shareBottom = new ShareBottom();
                            shareBottom.setDrable_id(R.drawable.collect_jinghua);
                            shareBottom.setTitle("加精");
                            list.add(shareBottom);
                        }
                        else
                        {
                            ShareBottom shareBottom;
                            shareBottom = new ShareBottom();
                            shareBottom.setDrable_id(R.drawable.collect_jinghua);
                            shareBottom.setTitle("取消加精");
                            list.add(shareBottom);
                        }
                        if (tiezi.getIs_sticky() == 0)
                        {
                            ShareBottom shareBottom;
                            shareBottom = new ShareBottom();
                            shareBottom.setDrable_id(R.drawable.collect_zhiding);
                            shareBottom.setTitle("置顶");
                            list.add(shareBottom);
                        }
                        else
                        {
                            ShareBottom shareBottom;
                            shareBottom = new ShareBottom();
                            shareBottom.setDrable_id(R.drawable.collect_zhiding);
                            shareBottom.setTitle("取消置顶");
                            list.add(shareBottom);
                        }
                    }
                }

                // A new share view is built on each tap, with the current entry list and the
                // post's title, content and share url as share content.
                shareGroupView = new ShareGroupView(this, list);
                ShareEntity entity = new ShareEntity();
                entity.setTitle(tiezi.getTitle());
                entity.setSummary(tiezi.getContent());
                entity.setRedirect_url(tiezi.getShareurl());
                // Any exception while reading the thumbnail images leaves the share without an
                // image url instead of aborting the sheet.
                try
                {
                    entity.setImg_url(tiezi.getThumburlsrc().getImages());
                }
                catch (Exception e)
                {
                    entity.setImg_url(null);
                }
                shareGroupView.setEntity(entity);
                shareGroupView.setListener(this);
                shareGroupView.setTiezi(tiezi);
                shareGroupView.show(getWindow().getDecorView(), "community-share",tiezi.getCommunity_id());
                break;
            case R.id.frame_close:
                SoftInputUtils.closeSoftInput(this);
                break;
        }
    }

    /**
     * The overloads fill in defaults step by step: not from a push, not from a circle, not from an
     * ad, position "999" and type "hot".
     */
    public static void startInstance(Context context, String community_id)
    {
        startInstance(context, community_id, false);
    }

    public static void startInstance(Context context, String community_id, boolean isfromjpush)
    {
        startInstance(context, community_id, isfromjpush, false);
    }

    public static void startInstance(Context context, String community_id, boolean isfromjpush, boolean isFromQuanzi)
    {
        startInstance(context, community_id, isfromjpush, isFromQuanzi, false);
    }

    public static void startInstance(Context context, String community_id, boolean isfromjpush, boolean isFromQuanzi, boolean isFromAd)
    {
        startInstance(context, community_id, isfromjpush, isFromQuanzi, isFromAd, "999");
    }

    public static void startInstance(Context context, String community_id, boolean isfromjpush, boolean isFromQuanzi, boolean isFromAd, String position)
    {
        startInstance(context, community_id, isfromjpush, isFromQuanzi, isFromAd, position,"hot");
    }

    /**
     * Every option travels as an intent extra. onCreate reads the id, position, type and
     * isFromQuanzi, and onBackPressed reads the push and ad flags.
     */
    public static void startInstance(Context context, String community_id, boolean isfromjpush, boolean isFromQuanzi, boolean isFromAd, String position,String tietype)
    {
        Intent intent = new Intent(context, TieziDetailActivity.class);
        intent.putExtra("community_id", community_id);
        intent.putExtra("isfromjpush", isfromjpush);
        intent.putExtra("isFromQuanzi", isFromQuanzi);
        intent.putExtra("isFromAd", isFromAd);
        intent.putExtra("position", position);
        intent.putExtra("tietype",tietype);

        // Push launches start in a new task and clear any activities above an existing instance.
        if (isfromjpush)
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Back from a push launch opens the welcome screen, and back from an ad launch opens the main
     * screen, each before finishing. The push flag wins when both are set; otherwise back
     * navigation is normal.
     */
    @Override
    public void onBackPressed()
    {
        boolean flag = getIntent().getBooleanExtra("isfromjpush", false);

        if (flag)
        {
            WelcomeActivity.startInstance(TieziDetailActivity.this);
            finish();
        }
        else if (getIntent().getBooleanExtra("isFromAd", false))
        {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * Last keyboard height in pixels computed by the layout listener; only that listener reads it.
     */
    private int sKeyBoardHeight;

    /**
     * The share view's loading hooks do nothing here; neither show nor hide changes this screen.
     */
    @Override
    public void show()
    {
    }

    @Override
    public void hide()
    {
    }

    private TextWatcher watcher = new TextWatcher()
    {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        // Previews the payout as the amount times 100 times the chosen odds, truncated to an int.
        // Example: "5" with odds 1.85 gives 925, and empty text gives 0. Any exception, such as
        // unparseable text or a post not yet loaded, is printed and the preview is left as it was.
        @Override
        public void afterTextChanged(Editable s)
        {
            try
            {
                String str = editGuessSubmit.getText().toString().trim();
                int n = 0;
                if (str.length() > 0)
                    n = Integer.parseInt(str);
                if (selectGuess == 1)
                {
                    n = n * 100;
                    tvGuessSubmitResultNum.setText((int) (n * tiezi.getGuess_data().getOdds1()) + "");
                }
                else
                {
                    n = n * 100;
                    tvGuessSubmitResultNum.setText((int) (n * tiezi.getGuess_data().getOdds2()) + "");
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Requires a stored user with a non-empty guid and opens the login screen otherwise. The tiezi
     * parameter is the post passed in by the caller and shadows the field.
     */
    @Override
    public void onVoteClick(final Tiezi tiezi, final List<String> votes)
    {
        XLUser user = SpCache.getUserInfo();
        if (user == null || TextUtils.isEmpty(user.getGuid()))
        {
            LoginActivity.startInstance(TieziDetailActivity.this);
            return;
        }
        business.tieziVote(tiezi.getCommunity_id(), votes, new ResponseHandler()
        {
            @Override
            public void onSuccess(Object object)
            {
                // Marks the post as voted locally, then runs getData once for each vote field
                // whose id is among the chosen votes, which reloads the post from the server.
                tiezi.setIs_vote(true);
                List<VoteField> list = tiezi.getCommunity_vote_field();
                for (VoteField field : list)
                {
                    if (votes.contains(field.getId()))
                    {
                        getData();
                    }
                }
                tieziCommentGroupview.setTiezi(tiezi, isFromQuanzi);

                Toast.makeText(TieziDetailActivity.this, "投票成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Throwable error, String content, long code)
            {
                Toast.makeText(TieziDetailActivity.this, content, Toast.LENGTH_LONG).show();
                if (code == ErrorCode.LOGIN_OUTDATE)
                {
                    doLogout();
                }
            }
        });
    }

    @Override
    public void onTieziDelClick(Tiezi tiezi)
    {
        // Asks for confirmation in a cancelable dialog, and only the OK button calls tieziDel. The
        // deletion works on the field tiezi, not on the parameter.
        final Dialog dlgdel = new Dialog(TieziDetailActivity.this, R.style.dialog_no_title);
        dlgdel.setCancelable(true);
        dlgdel.setCanceledOnTouchOutside(true);
        dlgdel.show();
        Window window = dlgdel.getWindow();
        // A transparent background, so only the custom layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.show_tip_delete_dialog_cache);
        TextView tv_tips = (TextView) window.findViewById(R.id.tv_tips);
        tv_tips.setText("确认删除帖子吗？");

        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dlgdel.dismiss();
                tieziDel();
            }
        });

        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dlgdel.cancel();
            }
        });
    }

    @Override
    public void onTieziZanClick(Tiezi tiezi)
    {
        tieziZan();
    }

    /**
     * Prepares the betting panel for option 1: it sets the title with the option and its odds and
     * clears the amount. It then re-attaches the layout listener, removing it first so it is never
     * registered twice, forces resize mode and opens the keyboard; the listener then shows the
     * panel.
     */
    @Override
    public void onGuess1Click(Tiezi tiezi)
    {
        selectGuess = 1;
        tvGuessSubmitTitle.setText("投注【" + tiezi.getGuess_data().getGuess_options1() + "】   赔率：" + tiezi.getGuess_data().getOdds1());
        editGuessSubmit.setText("");
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        setSoftInput();
        SoftInputUtils.openSoftInput(this);
    }

    /**
     * Same steps as onGuess1Click, for option 2 with its odds2.
     */
    @Override
    public void onGuess2Click(Tiezi tiezi)
    {
        selectGuess = 2;
        tvGuessSubmitTitle.setText("投注【" + tiezi.getGuess_data().getGuess_options2() + "】   赔率：" + tiezi.getGuess_data().getOdds2());
        editGuessSubmit.setText("");
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        setSoftInput();
        SoftInputUtils.openSoftInput(this);
    }

    /**
     * Resize mode shrinks the visible window frame when the keyboard opens, which the layout
     * listener needs in order to measure the keyboard height. The attributes are written only when
     * the mode differs.
     */
    private void setSoftInput()
    {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (params.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        {
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            getWindow().setAttributes(params);
        }
    }

    /**
     * Lets the bottom send view reuse the close frame.
     */
    @Override
    public FrameLayout getCloseView()
    {
        return frameclose;
    }

    /**
     * Toggles the like on the server, then mirrors it locally in the count, the icon, the liker
     * list through zanFromSelf, and a toast. The request carries no direction, so the local branch
     * follows tiezi.is_agree at response time. A user without a guid is sent to the login screen
     * instead.
     */
    private void tieziZan()
    {
        XLUser user = SpCache.getUserInfo();
        if (user == null || TextUtils.isEmpty(user.getGuid()))
        {
            LoginActivity.startInstance(TieziDetailActivity.this);
            return;
        }
        // Stays disabled until the response arrives, which blocks duplicate requests.
        viewZan.setEnabled(false);
        business.tieziZan(community_id, tiezi.getId() + "", new ResponseHandler()
        {
            @Override
            public void onSuccess(Object object)
            {
                viewZan.setEnabled(true);
                if (tiezi.is_agree())
                {
                    if (tiezi.getTop_count() > 0)
                    {
                        tiezi.setTop_count(tiezi.getTop_count() - 1);
                        tvZanNum.setText("" + tiezi.getTop_count());
                    }

                    tiezi.setIs_agree(false);
                    // With the flag just set to false this passes true, so zanFromSelf removes the
                    // user from the liker list; the like branch below passes false and adds the
                    // user.
                    zanFromSelf(!tiezi.is_agree());
                    ivZan.setImageResource(R.drawable.ic_bottom_view_zan_normal);
                    ToastHelper.shortshow("取消点赞成功！");
                }
                else
                {
                    tiezi.setTop_count(tiezi.getTop_count() + 1);
                    tvZanNum.setText("" + tiezi.getTop_count());
                    tiezi.setIs_agree(true);
                    zanFromSelf(!tiezi.is_agree());
                    ivZan.setImageResource(R.drawable.ic_bottom_view_zan_selected);
                    ToastHelper.shortshow("点赞成功！");
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long code)
            {
                viewZan.setEnabled(true);
                Toast.makeText(TieziDetailActivity.this, content, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * On success the activity finishes, and the toast uses the application context, which outlives
     * the finished activity. An expired login goes through doLogout.
     */
    private void tieziDel()
    {

        business.delCommunity(tiezi.getCommunity_id(), new ResponseHandler()
        {
            @Override
            public void onSuccess(Object object)
            {
                TieziDetailActivity.this.finish();
                Toast.makeText(HuajianghuApplication.getContext(), "删除成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Throwable error, String content, long code)
            {
                Toast.makeText(HuajianghuApplication.getContext(), content, Toast.LENGTH_LONG).show();
                if (code == ErrorCode.LOGIN_OUTDATE)
                {
                    doLogout();
                }
            }
        });
    }

    /**
     * Keeps the loaded post's membership in step with join or leave events: joining sets role 0
     * and leaving sets role -1, the values the option menu checks. tiezi must already be loaded
     * when an event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinQuanziEvent event)
    {
        if(event.isJoin())
        {
            tiezi.setIs_join(true);
            tiezi.setMember_role(0);
        }
        else
        {
            tiezi.setIs_join(false);
            tiezi.setMember_role(-1);
        }
    }

    /**
     * With cancel true it walks a copy of the liker list and removes, by index from the original,
     * entries whose uid matches the current user. With cancel false it prepends the user only
     * while the list holds fewer than 15, so a full list stays unchanged. In both cases the
     * comment view is re-rendered.
     */
    private void zanFromSelf(boolean cancel)
    {
        XLUser user = SpCache.getUserInfo();
        if (cancel)
        {
            List<Zan> list = new ArrayList<Zan>();
            list.addAll(tiezi.getTop_list());
            for (int i = 0; i < list.size(); i++)
            {
                if (list.get(i).getUid().equals(user.getUid()))
                {
                    tiezi.getTop_list().remove(i);
                }
            }

        }
        else
        {
            if (tiezi.getTop_list().size() < 15)
            {
                Zan zan = new Zan();
                zan.setUid(user.getUid());
                zan.setUsername(user.getNickname());
                zan.setAvatar(user.getAvatar());
                tiezi.getTop_list().add(0, zan);
            }
        }
        tieziCommentGroupview.setTiezi(tiezi, isFromQuanzi);
    }

    /**
     * Undoes the EventBus registration from onCreate and has the send view drop its temporary
     * images.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        commonBottomSendView.clearTempImages();
    }

    /**
     * Lets the share view replace the cached entry list.
     */
    @Override
    public void setList(List<ShareBottom> list)
    {
        this.list = list;
    }

    /**
     * Like the comment entry, a reply to a comment detaches the keyboard listener first, so the
     * reply keyboard does not bring up the betting panel.
     */
    @Override
    public void onResponseBtnClicked(TieziComment comment)
    {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        tieziCommentGroupview.doReplyTieziComment(commonBottomSendView,comment);
    }

    /**
     * Cache row name of the last write, such as tiezidetail3.
     */
    private    String DBidName;
    /**
     * Upserts the post as Gson JSON into the tiezidetail table, keyed by the name from
     * getDBidName. An existing row gets new data and cid; otherwise a new row with name, cid and
     * data is inserted. An empty name, which any position outside 0 to 49 produces, writes
     * nothing.
     */
    private void reFreshSqlite(Tiezi object)
    {
        Gson gson = new Gson();
        String content = gson.toJson(object);
        if(getDBidName().equals(""))return;
        DBidName = getDBidName();
        if(DBHelper.queryName(this,"tiezidetail",DBidName))
        {
            Log.d("main", "江湖圈页帖子详情页面更新数据库");
            DBHelper.update(this, "tiezidetail", new String[]{"data","cid"}, new String[]{content,community_id}, new String[]{"name"}, new String[]{DBidName});
        }
        else
        {
            Log.d("main", "江湖圈页帖子详情页面创建数据库");
            DBHelper.doInsert(this, "tiezidetail", DBHelper.buildContentValues(new String[]{"name","cid","data"}, new String[]{DBidName,community_id,content}));
        }

    }

    /**
     * Scans every cached row and renders each one whose cid matches community_id, using the same
     * steps as getData's success. The cached post is not stored in the tiezi field, so the click
     * handlers still wait for getData.
     */
    private void doPreload()
    {
        Log.d("main", "江湖圈页帖子详情页面进行了预加载");
        for(Map map : DBHelper.queryTable(this,"tiezidetail"))
        {
            if(map.get("cid").equals(community_id))
            {
               Gson gson = new Gson();
                Tiezi tiezi = gson.fromJson((String) map.get("data"),Tiezi.class);
                tieziCommentGroupview.setTiezi(tiezi, isFromQuanzi);
                tieziCommentGroupview.setComunityid(community_id);
                tieziCommentGroupview.setLoadEnable(true);

                if (tiezi != null && tiezi.getReply_list() != null)
                {
                    viewBottom.setVisibility(View.VISIBLE);
                    tvCommentNum.setText(tiezi.getCommunity_allcount());
                    tvStoreNum.setText(tiezi.getCollect_count() + "");
                    tvZanNum.setText(tiezi.getTop_count() + "");
                    tieziCommentGroupview.setHotReplyList(tiezi.getHot_reply_list());
                    tieziCommentGroupview.setComments(tiezi.getReply_list(), true);

                    if (tiezi.is_agree())
                    {
                        ivZan.setImageResource(R.drawable.ic_bottom_view_zan_selected);
                    }

                    if (tiezi.is_collect())
                    {
                        ivStore.setImageResource(R.drawable.ic_bottom_view_store_select);
                    }

                    if (SpCache.isLogin() && tiezi.getUid().equals(SpCache.getUserInfo().getUid()) || tiezi.getFollowed() == 1)
                    {
                        tvGuanzhu.setVisibility(View.GONE);
                    }

                    PicassoHelper.load(TieziDetailActivity.this, tiezi.getAvatar(), ivGuanzhu, R.drawable.default_little_icon);
                }

            }
        }
    }
   /**
    * Maps positions 0 to 49 to names such as tiezidetail7 for "7"; any other number gives the
    * empty string. A non-numeric position throws NumberFormatException from Integer.valueOf.
    */
   private String getDBidName()
    {
        for(int i = 0; i < 50; i++)
        {
            if(i==Integer.valueOf(position))
            {
                return "tiezidetail"+i;
            }
        }
        return "";
    }
}
