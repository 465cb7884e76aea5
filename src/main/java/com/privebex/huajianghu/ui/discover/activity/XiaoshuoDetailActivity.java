/*
 * Shows the detail page of one story, text or audio, named by the story_id extra. From it the user
 * can read or play the story, add it to the shelf, vote a monthly ticket, send flowers or gifts,
 * share and comment. onCreate inflates the layout, binds views, registers with EventBus and builds
 * the two list headers in initView, then initData fetches the detail. On success that fetch stores
 * mFiction and runs initAfterData to fill the headers; most click handlers rely on mFiction being
 * set by then. Reading runs initChapter to load the chapter list, then initContent to fetch the
 * saved chapter and open the reader, with one progress dialog spanning both requests.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.model.MyDirectory;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.net.response.ChapterResponse;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.commonview.CommentGroupView;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.CommonGiftPopupWindow;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.discover.event.BuyXiaoshuoEvent;
import com.privebex.huajianghu.ui.discover.event.UpdateAutobuyEvent;
import com.privebex.huajianghu.ui.my.activity.MyVipActivity;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.utils.NoLeakHandler;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小说详情
 */

public class XiaoshuoDetailActivity extends BaseActivity implements View.OnClickListener, CommonBottomSendView.CloseInputInterface, CommonGiftPopupWindow.PopupSendClickCallBack {

    private TextView mBtnBack;
    private FrameLayout frameclose;
    private ImageView iv_fiction;
    private ToggleButton togglebtn_detail;
    private LinearLayout ll_fansbang, ll_flower, ll_monthpiao, ll_mulu;
    private TextView tv_state, tv_fiction_title, tv_fiction_worldnum, tv_fiction_price, tv_divider, tv_toptittle_fiction,tv_monthpiao_count
            , tv_flower_count, tv_fangsbang_count, tv_chapternum, tv_authormessage, tv_fiction_type, tv_fiction_flowernum
            , tv_fiction_auther, tv_summary, tv_tips;
    private ExpandableListView lv_comment;
    private ImageView iv_pinglun;
    private CommentGroupView commentGroupView;
    private CommonBottomSendView commonBottomSendView;
    private CommonGiftPopupWindow sendGiftWindow;

    private View headerView, headerView2;
    /**
     * Background palette for the title bar, the header block and the status bar. initAfterData
     * picks the entry at index story id % 5; for example, id 12 gives index 2, "#edeae5".
     */
    private String[] colors = new String[]{"#fafbf6", "#f8f8f8", "#edeae5", "#e8eceb", "#fffbf6"};
    private View viewTitle;
    private View parentView;
    private View rl_quanbu;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;
    @Bind(R.id.tip_refreshview)
    LinearLayout loadnotsuccess;


    /**
     * 延时隐藏月票提示
     */
    private final NoLeakHandler<XiaoshuoDetailActivity> handler = new MHander(this);
    /**
     * Detail of the story on screen. It is null until initData's request succeeds with the
     * matching story id. onEvent and onViewClicked check for null; the other handlers dereference
     * it directly.
     */
    private Fiction mFiction;
    private DiscoverBusiness business;
    /**
     * Holds the most recent dialog from showProgressDialog. Each call replaces the reference, so
     * closeProgressDialog only dismisses the newest one.
     */
    private ProgressDialog mpDialog;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;
    @Bind(R.id.tv_add_collections)
    TextView tvAddCollections;
    @Bind(R.id.tv_read)
    TextView tvRead;


    /**
     * Plain launch, flagged neither as coming from a push nor from an ad.
     */
    public static void startInstance(Context context, String storyId) {
        startInstance(context, storyId, false);
    }

    public static void startInstance(Context context, String storyId, boolean isFrompush) {
        startInstance(context, storyId, isFrompush, false);
    }

    /**
     * Both flags go into the intent; onBackPressed reads them back to choose where Back leads.
     */
    public static void startInstance(Context context, String storyId, boolean isFrompush, boolean isFromAd) {
        Intent i = new Intent(context, XiaoshuoDetailActivity.class);
        i.putExtra("story_id", storyId);
        i.putExtra("isfromjpush", isFrompush);
        i.putExtra("isFromAd",isFromAd);
        // FLAG_ACTIVITY_NEW_TASK also lets a context that is not an Activity start this screen.
        if (isFrompush) {//如果是因为推送过来的，在新task中启动并清除其上的界面
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }



        context.startActivity(i);
    }

    /***
     * 根据id重新打开阅读界面
     *
     * @param context
     * @param storyId
     */
    public static void reViewStory(Context context, String storyId) {
        // Defaults to reload=true, so an existing instance fetches the chapters again in
        // onNewIntent.
        reViewStory(context, storyId, true);
    }

    /**
     * 查看当前章节
     *
     * @param context
     * @param storyId
     * @param needshow
     */
    public static void reViewStory(Context context, String storyId, boolean needshow) {
        // With SINGLE_TOP plus CLEAR_TOP, a running instance is brought forward and receives
        // onNewIntent instead of a new onCreate. The detail already loaded stays in place and only
        // the chapter flow runs.
        Intent intent = new Intent(context, XiaoshuoDetailActivity.class);
        intent.putExtra("story_id", storyId);
        intent.putExtra("reload", needshow);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);//跳转后销毁其上的activity
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only reload=true triggers work. The new intent is not passed to setIntent, so getIntent
        // still returns the launching intent and its flags.
        if (intent.getBooleanExtra("reload", false)) {
            String storyId = intent.getStringExtra("story_id");
            if (storyId != null) {
                showProgressDialog("正在获取章节。。。");
                // initChapter stores its results in mFiction, so this path relies on the detail
                // having loaded earlier.
                initChapter(storyId);            }
        }
    }
    /**
     * Keeps the cached auto-buy status in step when the status changes elsewhere for the same
     * story; events for other stories are ignored. ThreadMode.MAIN delivers the event on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAutobuyEvent event) {
        if (mFiction != null && mFiction.getStory_id().equals(event.getStory_id())) {
            mFiction.setAuto_status(event.getAuto_status());
        }
    }
    @Override
    public void onBackPressed() {
        // The push flag is checked first, so if both flags are set Back goes to the welcome
        // screen. Either flagged case finishes this page instead of returning to the previous
        // screen.
        if (getIntent().getBooleanExtra("isfromjpush", false)) {
           WelcomeActivity.startInstance(this);
           finish();
        }else if(getIntent().getBooleanExtra("isFromAd",false)){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the content view must exist before ButterKnife.bind and initView look up
        // views. business must exist before initData sends its request.
        super.onCreate(savedInstanceState);
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_fiction, null);
        setContentView(parentView);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        business = new DiscoverBusiness();
        initView();
        initData();
    }

    /**
     * 请求小说详情
     */
    private void initData() {
        // If story_id is null, no response can match it below, so mFiction stays null.
        final String story_id = getIntent().getStringExtra("story_id");
        // Hides the error panel from an earlier failure, because tip_refreshview calls this method
        // again to retry.
        loadnotsuccess.setVisibility(View.GONE);
        mLoadingView.show();
        // With no connection, no request is sent and doNoNetwork shows the retry panel instead.
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }
        business.getFictionDetail(story_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                // Any exception while hiding the spinner is ignored so the rest of the callback
                // still runs.
                try {
                    if(mLoadingView!=null&&mLoadingView.isShowing()) {
                        mLoadingView.hide();
                    }
                }catch (Exception e){

                }
                // The cast assumes this request always delivers a Fiction.
                Fiction fiction = (Fiction) obj;
                // A response for a different story than the one in the intent is dropped, leaving
                // any earlier mFiction untouched.
                if (story_id != null && story_id.equals(fiction.getStory_id())) {
                    mFiction = fiction;
                    initAfterData();
                }

            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {

                // doLoadfailed replaces the loading view with the retry panel before the server's
                // message is shown.
                doLoadfailed();
                Toast.makeText(XiaoshuoDetailActivity.this, msg, Toast.LENGTH_LONG).show();
                // Failure code 1000 is treated as an invalid session. The saved user is cleared
                // and the login screen opens.
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * 初始化完毕 的显示
     */
    private void initAfterData() {
        // The story id must parse as a decimal int. Otherwise NumberFormatException ends this
        // method before any text view is filled.
        int storyId = Integer.parseInt(mFiction.getStory_id());
        viewTitle.setBackgroundColor(Color.parseColor(colors[storyId % 5]));
        rl_quanbu.setBackgroundColor(Color.parseColor(colors[storyId % 5]));
        StatusBarUtil.setStatusBarBgColor(this, Color.parseColor(colors[storyId % 5]), false);
        PicassoHelper.load(this, mFiction.getCoverurl(), iv_fiction, R.drawable.default_auto_icon);
        tv_fiction_title.setText(mFiction.getBookname());
        tv_toptittle_fiction.setText("小说详情");
        tv_fiction_auther.setText(mFiction.getAuthor());
        tv_summary.setText(mFiction.getIntroduction());
        tv_state.setText(mFiction.getWrite_status());
        tv_fiction_type.setText(mFiction.getCategory_type());
        // Audio stories hide the word count and its divider. Text stories show the count formatted
        // by getShowNumWithFormateWan with a character-unit suffix.
        if (mFiction.isMusic()) {
            tv_fiction_worldnum.setVisibility(View.GONE);
            tv_divider.setVisibility(View.GONE);
        } else {
            tv_fiction_worldnum.setVisibility(View.VISIBLE);
            tv_divider.setVisibility(View.VISIBLE);
            tv_fiction_worldnum.setText(FileUtils.getShowNumWithFormateWan(mFiction.getWord_count()) + "字");
        }
        tv_fiction_flowernum.setText(mFiction.getHot());
        tv_fiction_price.setText(mFiction.getText());
        if (mFiction.isMusic()) {
            // The same button label differs by media type: audio gets the play label, text gets
            // the read label.
            tvRead.setText("开始播放");
        } else {
            tvRead.setText("开始阅读");
        }

        tv_flower_count.setText(FileUtils.getShowNumWithFormateWan(mFiction.getReceive_gold()));
        tv_monthpiao_count.setText(FileUtils.getShowNumWithFormateWan(mFiction.getMothly_ticket()));
        tv_fangsbang_count.setText(FileUtils.getShowNumWithFormateWan(mFiction.getReward()));
        if (mFiction.getMonth_status() == 1) {//是否可以投月票：0不可以，1可以投
            tv_tips.setVisibility(View.VISIBLE);
            // MHander hides the tip again when this message 0 arrives 5000 ms later.
            handler.sendEmptyMessageDelayed(0, 5000);
        } else
            tv_tips.setVisibility(View.GONE);
        // The label prefix is five characters long, so the spans over 0 to 5 make it dark grey and
        // bold while the author message after it keeps the default style. Changing the label text
        // means changing both 5s.
        SpannableString sp = new SpannableString("作者消息：" + mFiction.getAuthor_msg());
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_authormessage.setText(sp);
        // Checked lets the summary grow to 1000 lines; unchecked folds it back to 3.
        togglebtn_detail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_summary.setMaxLines(1000);
                } else {
                    tv_summary.setMaxLines(3);
                }
            }
        });
        tv_chapternum.setText(mFiction.getProgress());
        if(mFiction.getCollected()==1){
            tvAddCollections.setText("已收藏");
        }else{
            tvAddCollections.setText("加入书架");
        }

        // The comment area was hidden in initView and is shown only now that the story id is
        // known. It gets the fixed value "68", the story id and the author uid, then
        // setPinlunItems runs.
        commentGroupView.setVisibility(View.VISIBLE);
        commentGroupView.setCommentRequestInfo("68", mFiction.getStory_id() + "", false);
        commentGroupView.setAuthoruid(mFiction.getUid());
        commentGroupView.setPinlunItems();

        // The expand toggle is shown only when the summary needs folding: more than 3 laid-out
        // lines, or a last line with ellipsized characters. getLayout stays null until the
        // TextView has been measured, so in that case the same check waits for the next pre-draw
        // pass.
        Layout layout = tv_summary.getLayout();
        if (layout != null) {
            int maxLines = layout.getLineCount();
            if (maxLines > 3) {
                togglebtn_detail.setVisibility(View.VISIBLE);
            } else {
                // maxLines is reused to hold the ellipsis count of the last line. For example, 3
                // lines with 12 characters cut from the third give 12, which shows the toggle.
                maxLines = layout.getEllipsisCount(maxLines - 1);
                if (maxLines > 0) {
                    togglebtn_detail.setVisibility(View.VISIBLE);
                } else {
                    togglebtn_detail.setVisibility(View.GONE);
                }
            }
        } else {
            // If the observer is no longer alive, no listener is added and the toggle keeps its
            // current visibility.
            ViewTreeObserver vto = tv_summary.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        Layout layout = tv_summary.getLayout();
                        if (layout != null) {
                            int maxLines = layout.getLineCount();
                            if (maxLines > 3) {
                                togglebtn_detail.setVisibility(View.VISIBLE);
                            } else {
                                maxLines = layout.getEllipsisCount(maxLines - 1);
                                if (maxLines > 0) {
                                    togglebtn_detail.setVisibility(View.VISIBLE);
                                } else {
                                    togglebtn_detail.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // If the layout is still missing at draw time, the toggle is hidden.
                            togglebtn_detail.setVisibility(View.GONE);
                        }
                        try {
                            // The listener removes itself after one run, so visibility is decided
                            // once rather than on every frame. Returning true lets the pending
                            // draw go ahead.
                            tv_summary.getViewTreeObserver().removeOnPreDrawListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
            }
        }
    }

    private void doLogout() {
        // Login opens and this page finishes, so Back from login does not return here with the
        // saved user already cleared.
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // notifyData runs on every resume, including the first one right after onCreate.
        if(commentGroupView!=null){
            commentGroupView.notifyData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        viewTitle = findViewById(R.id.viewTitle);
        frameclose = (FrameLayout) findViewById(R.id.frame_close);

        tv_toptittle_fiction = (TextView) findViewById(R.id.tv_toptittle_fiction);
        // Both headers are inflated with no parent and later added to the comment list. Their
        // children must therefore be looked up through headerView and headerView2, not through the
        // activity's findViewById.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_xiaoshuo_detail_header, null);
        headerView2 = LayoutInflater.from(this).inflate(R.layout.view_xiaoshuo_detail_header1, null);
        iv_fiction = (ImageView) headerView.findViewById(R.id.iv_fiction);
        tv_fiction_title = (TextView) headerView.findViewById(R.id.tv_fiction_title);
        tv_fiction_auther = (TextView) headerView.findViewById(R.id.tv_fiction_auther);
        rl_quanbu = headerView.findViewById(R.id.rl_quanbu);
        tv_authormessage = (TextView) headerView.findViewById(R.id.tv_authormessage);
        tv_chapternum = (TextView) headerView.findViewById(R.id.tv_chapternum);
        tv_fiction_flowernum = (TextView) headerView.findViewById(R.id.tv_fiction_flowernum);
        tv_fiction_type = (TextView) headerView.findViewById(R.id.tv_fiction_type);
        tv_fiction_worldnum = (TextView) headerView.findViewById(R.id.tv_fiction_worldnum);
        tv_divider = (TextView) headerView.findViewById(R.id.tv_divider);
        tv_fiction_price = (TextView) headerView.findViewById(R.id.tv_fiction_price);

        tv_monthpiao_count = (TextView) headerView.findViewById(R.id.tv_monthpiao_count);
        tv_flower_count = (TextView) headerView.findViewById(R.id.tv_flower_count);
        tv_fangsbang_count = (TextView) headerView.findViewById(R.id.tv_fansbang_count);
        tv_tips = (TextView) headerView.findViewById(R.id.tv_tips_xiaoshuomonth);
        ll_monthpiao = (LinearLayout) headerView.findViewById(R.id.ll_monthpiao);
        ll_flower = (LinearLayout) headerView.findViewById(R.id.ll_flower);
        ll_fansbang = (LinearLayout) headerView.findViewById(R.id.ll_fansbang);

        ll_fansbang.setOnClickListener(this);
        ll_flower.setOnClickListener(this);
        ll_monthpiao.setOnClickListener(this);

        tv_state = (TextView) headerView.findViewById(R.id.tv_state);
        tv_summary = (TextView) headerView.findViewById(R.id.tv_summary);
        togglebtn_detail = (ToggleButton) headerView.findViewById(R.id.togglebtn_detail);
        ll_mulu = (LinearLayout) headerView.findViewById(R.id.ll_mulu);

        ll_mulu.setOnClickListener(this);
        // The comment button sits in the second header, the one added after the detail header.
        iv_pinglun = (ImageView) headerView2.findViewById(R.id.iv_pinglun);
        iv_pinglun.setOnClickListener(this);

        mBtnBack = (TextView) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        commentGroupView = ((CommentGroupView) findViewById(R.id.pullToRefresh_fiction));
        commentGroupView.setVisibility(View.GONE);
        lv_comment = (ExpandableListView) findViewById(R.id.lv_comment_musicandstory);
        // The third argument false makes both headers non-selectable rows of the list.
        lv_comment.addHeaderView(headerView, null, false);
        lv_comment.addHeaderView(headerView2, null, false);
        commonBottomSendView = (CommonBottomSendView) findViewById(R.id.view_dialog_send_bottom);
        // init receives the list only after both headers have been added.
        commentGroupView.init(lv_comment);
    }

    @Override
    protected void onDestroy() {
        // Releases the comment view and drops the pending tip message so MHander does not run
        // after destruction. Unregistering balances the EventBus register in onCreate.
        super.onDestroy();
        commentGroupView.release();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the views wired by hand in initView; the views wired by the binder go to
     * onViewClicked instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.iv_pinglun:
                commentGroupView.showCommentEditDialog(commonBottomSendView);
                break;
            case R.id.ll_mulu:
                //目录
                XiaoShouMuluActivity.startInstance(this, mFiction);

                break;
            case R.id.ll_monthpiao:
                //投月票
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(this);
                    return;
                }
                // Any month status other than 1 blocks the vote. Non-VIP users get the dialog that
                // offers buying VIP; VIP users are told this month's ticket is already used.
                if (mFiction.getMonth_status() != 1) {
                    if(!SpCache.getUserInfo().isVip()) {
                        new TipsMonthDialogAskbuy(this).show();
                    }else{
                        ToastHelper.shortshow("本月月票已经投出");
                    }
                    return;
                }
                // Only status 1 reaches the vote dialog.
                new TipsDialog(this, mFiction.getStory_id()).show();
                break;
            case R.id.ll_flower:
                //送花
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(this);
                    return;
                }
                showSendGiftWindow();
                break;
            case R.id.ll_fansbang:
                //粉丝
                XiaoshuoFansActivity.startInstance(this, mFiction.getStory_id());
                break;
        }
    }

    /**
     * Loads the chapter list, numbers each chapter by its position, and stores the list and
     * auto-buy status in mFiction. It then continues with initContent at the saved chapter and
     * page. The caller's progress dialog is closed here on failure or an empty list, otherwise
     * later by initContent.
     */
    private void initChapter(String storyId) {
        business.getChapter(storyId, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                ChapterResponse response = (ChapterResponse) obj;
                ArrayList<MyDirectory> list = (ArrayList<MyDirectory>) response.getStory_list();
                // setOrder gives each chapter its zero-based list index; a 3-chapter list gets
                // orders 0, 1 and 2. The saved chapter order is later used as an index into this
                // same list.
                for (int i = 0; list != null && i < list.size(); i++) {
                    list.get(i).setOrder(i);
                }
                if (list != null && list.size() > 0) {
                    mFiction.setDirectory(list);
                    mFiction.setAuto_status(response.getAuto_status());
                    // The reading position (page) is saved per story under "preferences_name_book",
                    // the listening position (seconds) under "preferences_name_musicbook", plus
                    // the story id. A saved chapter past the end of the list resets to chapter 0.
                    String key = (mFiction.isMusic() ? "preferences_name_musicbook" : "preferences_name_book") + mFiction.getStory_id();
                    int lastorder = SpCache.getChapterOrder(key);
                    int pagenum = SpCache.getPageNum(key);
                    if (lastorder >= list.size()) {
                        lastorder = 0;
                    }
                    initContent(lastorder, pagenum);
                } else {
                    // An empty or missing list only closes the dialog; the user sees no message.
                    Log.d("XiaoshuoDetailActivity", "获取的章节数为<=0");
                    closeProgressDialog();

                }
            }

            @Override
            public void onFailure(Throwable error, String msg, long eMsg) {
                closeProgressDialog();
                Toast.makeText(XiaoshuoDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches chapter directoryorder, copies its content into that chapter of mFiction, records
     * the bought state of it and of the following chapter, then opens the matching reader at
     * pagenum. directoryorder must be a valid index into the list stored by initChapter.
     */
    private void initContent(final int directoryorder, final int pagenum) {
        String id = mFiction.getDirectory().get(directoryorder).getId();
        business.getContent(id, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                MyDirectory myDirectory = (MyDirectory) obj;
                // Audio opens the player even when the content came back empty, just without
                // updating the chapter. Text with empty content only closes the dialog and opens
                // nothing.
                if (myDirectory.isMusic()) {
                    String content = myDirectory.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        mFiction.getDirectory().get(directoryorder).setIssound(1);
                        mFiction.getDirectory().get(directoryorder).setContent(content);
                        mFiction.getDirectory().get(directoryorder).setClick(myDirectory.getClick());
                        List<String> listBuy = new ArrayList<String>();

                        // A value of 1 from getChapter adds this chapter's id and a value of 1
                        // from getLook adds the next chapter's id, so one BuyXiaoshuoEvent
                        // announces both. For example, index 1 of 4 chapters with both values 1
                        // posts the ids at indexes 1 and 2.
                        if (myDirectory.getChapter() == 1)
                            listBuy.add(myDirectory.getId());
                        mFiction.getDirectory().get(directoryorder).setIsbuy(myDirectory.getChapter());
                        // The last chapter has no successor, so its next-chapter status is
                        // skipped. Without the check, get(directoryorder + 1) would throw.
                        if (directoryorder != (mFiction.getDirectory().size() - 1)) {
                            mFiction.getDirectory().get(directoryorder + 1).setIsbuy(myDirectory.getLook());//下一章的购买状态
                            if (myDirectory.getLook() == 1)
                                listBuy.add(mFiction.getDirectory().get(directoryorder + 1).getId());
                        }
                        if (listBuy.size() > 0) {
                            EventBus.getDefault().post(new BuyXiaoshuoEvent(listBuy));
                        }
                    }
                    XiaoshuoDetailActivity.this.closeProgressDialog();
                    ViewMusicBookActivity.startInstance(XiaoshuoDetailActivity.this, mFiction, directoryorder, pagenum, true);
                } else {
                    String content = myDirectory.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        // Text content gets a trailing newline before it is stored in the chapter.
                        content = content.concat("\n");
                        mFiction.getDirectory().get(directoryorder).setContent(content);
                        List<String> listBuy = new ArrayList<String>();
                        if (myDirectory.getChapter() == 1)
                            listBuy.add(myDirectory.getId());
                        mFiction.getDirectory().get(directoryorder).setIsbuy(myDirectory.getChapter());
                        if (directoryorder != (mFiction.getDirectory().size() - 1)) {
                            mFiction.getDirectory().get(directoryorder + 1).setIsbuy(myDirectory.getLook());//下一章的购买状态
                            if (myDirectory.getLook() == 1)
                                listBuy.add(mFiction.getDirectory().get(directoryorder + 1).getId());
                        }
                        if (listBuy.size() > 0) {
                            EventBus.getDefault().post(new BuyXiaoshuoEvent(listBuy));
                        }
                        XiaoshuoDetailActivity.this.closeProgressDialog();
                        ViewBookActivity.startInstance(XiaoshuoDetailActivity.this, mFiction, directoryorder, pagenum);
                    } else {
                        XiaoshuoDetailActivity.this.closeProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String msg, long eMsg) {
                // On failure only the dialog closes and the server's message is shown; no reader
                // opens.
                closeProgressDialog();

                Toast.makeText(XiaoshuoDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A new spinner is created on each call. It cannot be cancelled by the user, so it stays until
     * one of the request callbacks calls closeProgressDialog.
     */
    private void showProgressDialog(String msg) {
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(msg);
        mpDialog.setIndeterminate(false);
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    private void closeProgressDialog() {
        // Does nothing if no dialog has been created yet.
        if (mpDialog != null)
            mpDialog.dismiss();
    }

    @Override
    public FrameLayout getCloseView() {
        // Returns the frame found in initView, as required by
        // CommonBottomSendView.CloseInputInterface.
        return frameclose;
    }

    @OnClick({R.id.btn_share, R.id.tv_add_collections, R.id.tip_refreshview, R.id.tv_read, R.id.tv_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                ShareEntity entity=new ShareEntity();
                // Sharing also works before the detail loads; the entity is then left without any
                // fields set.
                if(mFiction!=null){
                    entity.setTitle(mFiction.getBookname());
                    entity.setRedirect_url(mFiction.getStory_info_share());
                    entity.setSummary(mFiction.getIntroduction());
                    entity.setImg_url(mFiction.getStory_share_img());
                }
                ShareGroupView shareGroupView=new ShareGroupView(this,entity,null);
                shareGroupView.show(parentView);
                break;
            case R.id.tv_add_collections:
                // Login comes first, so a logged-out user lands on login even before the detail
                // has loaded.
                if(!SpCache.isLogin()){
                    LoginActivity.startInstance(this);
                    return;
                }
                if(mFiction==null){
                    return;
                }
                // Uses the cached collected flag to choose between removing and adding. The flag
                // and the button label change only after the server confirms, so a failed request
                // leaves both as they were.
                if(mFiction.getCollected()==1){
                    business.cancelCollectStorys(mFiction.getStory_id(), new ResponseHandler() {
                        @Override
                        public void onSuccess(Object obj) {
                            ToastHelper.shortshow("已成功移出书架");
                            mFiction.setCollected(0);
                            tvAddCollections.setText("加入书架");
                        }
                        @Override
                        public void onFailure(Throwable error, String msg, long code) {
                            ToastHelper.shortshow(msg);
                        }
                    });
                }else{
                    business.collectStory(mFiction.getStory_id(), new ResponseHandler() {
                        @Override
                        public void onSuccess(Object obj) {
                            ToastHelper.shortshow("已成功加入书架");
                            mFiction.setCollected(1);
                            tvAddCollections.setText("已收藏");
                        }

                        @Override
                        public void onFailure(Throwable error, String msg, long code) {
                            ToastHelper.shortshow(msg);
                        }
                    });
                }
                break;
            case R.id.tip_refreshview:
                // Retrying from the error panel reruns the whole detail request.
                initData();

                break;
            case R.id.tv_read:
                if (mFiction == null)
                    return;
                showProgressDialog("正在获取章节。。。");
                initChapter(mFiction.getStory_id());
                break;
            case R.id.tv_vip:
                if (mFiction == null)
                    return;
                // Passes the fixed value 2 and the story id as an int, so the id must parse as a
                // decimal number.
                MyVipActivity.startInstance(this,2,Integer.parseInt(mFiction.getStory_id()));
                break;
        }
    }

    /**
     * 没有网络的界面
     */
    private void doNoNetwork() {
        // This panel and the one from doLoadfailed differ only in image and text. Tapping the
        // panel reaches initData through onViewClicked.
        if(mLoadingView!=null&&mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);

    }

    /**
     * Shown when the detail request fails for any reason, including an outdated login.
     */
    private void doLoadfailed() {
        if(mLoadingView!=null&&mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
       loadnotsuccess.setVisibility(View.VISIBLE);

    }

    /**
     * 显示送礼窗口
     */
    private void showSendGiftWindow() {
        // A new popup is built on each tap and kept in the field so the send callbacks can dismiss
        // it.
        sendGiftWindow = CommonGiftPopupWindow.build(this, this);
        sendGiftWindow.show(parentView);

    }

    /**
     * The server returns the new received total, which must arrive as an Integer for the unboxing
     * cast. That total replaces the cached value and the flower counter. The popup closes whether
     * the request succeeds or fails.
     */
    @Override
    public void onSendFlowerClick(int count) {
        /**
         * 送花
         */
        business.sendGift("story", mFiction.getStory_id(), count + "", new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                ToastHelper.shortshow("赠送成功！");
                int num = (int) obj;
                mFiction.setReceive_gold(num);
                tv_flower_count.setText(FileUtils.getShowNumWithFormateWan(mFiction.getReceive_gold()));
                if (sendGiftWindow != null) {
                    sendGiftWindow.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable error, String msg, long eMsg) {
                ToastHelper.shortshow(msg);
                if (sendGiftWindow != null) {
                    sendGiftWindow.dismiss();
                }
            }
        });
    }

    /**
     * Same flow as onSendFlowerClick but through sendGiftE; both update the same received-gold
     * count and counter.
     */
    @Override
    public void onSendGiftClick(int count) {
        /**
         * 送礼物
         */
        business.sendGiftE("story", mFiction.getStory_id(), count + "", new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                ToastHelper.shortshow("赠送成功！");
                int num = (int) obj;
                mFiction.setReceive_gold(num);
                tv_flower_count.setText(FileUtils.getShowNumWithFormateWan(mFiction.getReceive_gold()));
                if (sendGiftWindow != null) {
                    sendGiftWindow.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable error, String msg, long eMsg) {
                ToastHelper.shortshow(msg);
                if (sendGiftWindow != null) {
                    sendGiftWindow.dismiss();
                }
            }
        });
    }

    /**
     * 月票的样式dialog
     */
    private class TipsDialog extends Dialog implements View.OnClickListener {
        Activity context;
        String storyid;

        /**
         * Builds the vote confirmation for storyid with a transparent window background, so only
         * the inflated layout is visible. Back or a tap outside closes it.
         */
        public TipsDialog(Activity context, String storyid) {
            super(context, R.style.dialog_no_title);
            this.context = context;
            this.storyid = storyid;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_month_ticket, null);
            Window w = getWindow();
            w.setBackgroundDrawable(new ColorDrawable(0x00000000));
            w.setContentView(view);
            view.findViewById(R.id.btn_bottom_cancel).setOnClickListener(this);
            view.findViewById(R.id.btn_bottom_modify).setOnClickListener(this);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }

        @Override
        public void show() {
            // The width is set just before each show: screen width minus dip2px(75).
            Window w = getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(75);
            w.setAttributes(lp);
            super.show();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_bottom_cancel:
                    dismiss();
                    break;
                case R.id.btn_bottom_modify:
                    // The dialog closes at once, before the request returns. On success
                    // month_status becomes 0, so a later tap on the ticket area takes the no-vote
                    // branch in onClick.
                    new DiscoverBusiness().postMonthTicket(storyid, new ResponseHandler() {
                        @Override
                        public void onSuccess(Object obj) {
                            super.onSuccess(obj);
                            ToastHelper.shortshow((String) obj);
                            mFiction.setMonth_status(0);
                        }

                        @Override
                        public void onFailure(Throwable error, String msg, long eMsg) {
                            super.onFailure(error, msg, eMsg);
                            ToastHelper.shortshow(msg);
                        }
                    });
                    dismiss();
                    break;
            }
        }
    }
    /**
     * Offered to non-VIP users who cannot vote. Its buy button opens the VIP page with the same
     * arguments as tv_vip, so it also needs mFiction to be loaded.
     */
    private class TipsMonthDialogAskbuy extends Dialog implements View.OnClickListener {
        Activity context;

        public TipsMonthDialogAskbuy(Activity context) {
            super(context, R.style.dialog_no_title);
            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_month_ticket_askbuy, null);
            Window w = getWindow();
            w.setBackgroundDrawable(new ColorDrawable(0x00000000));
            w.setContentView(view);
            view.findViewById(R.id.btn_bottom_cancel).setOnClickListener(this);
            view.findViewById(R.id.btn_bottom_buy).setOnClickListener(this);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }

        @Override
        public void show() {
            Window w = getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = ScreenHelper.getScreenWidth(context) - ScreenHelper.dip2px(75);
            w.setAttributes(lp);
            super.show();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_bottom_cancel:
                    dismiss();
                    break;
                case R.id.btn_bottom_buy:
                    MyVipActivity.startInstance(context,2,Integer.parseInt(mFiction.getStory_id()));
                    dismiss();
                    break;
            }
        }
    }
    /**
     * Static, so it holds no implicit reference to the activity; the activity arrives as a
     * callback parameter instead. Any message hides the monthly-ticket tip, and the only one sent
     * is the delayed 0 from initAfterData.
     */
    private static class MHander extends NoLeakHandler<XiaoshuoDetailActivity>{


        public MHander(XiaoshuoDetailActivity activity) {
            super(activity);
        }

        @Override
        protected void onHandleOutClassAlivemessage(Message msg, XiaoshuoDetailActivity activity) {
            super.onHandleOutClassAlivemessage(msg, activity);
            activity.tv_tips.setVisibility(View.GONE);

        }
    }

}
