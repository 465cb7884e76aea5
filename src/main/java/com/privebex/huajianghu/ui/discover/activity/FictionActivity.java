/*
 * Shows a fiction's detail page (cover, title, author, status, introduction) above a comment list,
 * and opens the reader on request. The fiction comes either as a serialized extra or, given only a
 * story_id, by fetching a list and picking the entry with that id. Reading starts with a chain of
 * calls: fetch the chapter list and number it, restore the saved chapter and page from SpCache,
 * fetch that chapter's text, then open ViewBookActivity. A non-cancelable progress dialog covers
 * this chain and is closed on every success, empty or failure path. Back navigation depends on the
 * launch extras.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.model.MyDirectory;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.ui.commonview.CommentGroupView;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.CustomFictionMoreOrMinTextview;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

public class FictionActivity extends BaseActivity implements View.OnClickListener, CommonBottomSendView.CloseInputInterface {
    private CommentGroupView commentGroupView;
    private TextView tv_fiction_title;
    private TextView tv_fiction_auther;
    private TextView tv_fiction_state;
    private CustomFictionMoreOrMinTextview tv_yt_content;
    private TextView mBtnBack;
    private LinearLayout bottombtns;
    private View viewPinglun;
    private ImageButton bt_start_read;
    private TextView tv_pinglunnum;
    private TextView tvPinglunNum;
    private ExpandableListView lv_comment;
    private boolean isExpandable;
    private View headerView;
    private TextView tv_toptittle_fiction;
    private Fiction mFiction;
    private CommonBottomSendView commonBottomSendView;
    private ProgressDialog mpDialog;
    private AutoHeightImageView iv_fiction;
    private View headerView2;
    private FrameLayout frameclose;
    private CustomLoadingView loadingView;
    private DiscoverBusiness business;

    /**
     * Passing the Fiction object lets initData skip the network fetch.
     */
    public static void startInstance(Context context, Fiction fiction) {
        Intent intent = new Intent(context, FictionActivity.class);
        intent.putExtra("fiction", fiction);
        context.startActivity(intent);
    }

    public static void startInstance(Context context, String story_id) {

        startInstance(context, story_id, false);
    }

    public static void startInstance(Context context, String story_id, boolean isfromjpush) {
        startInstance(context,story_id,isfromjpush,false);
    }

    /**
     * For push launches the activity starts in a new task and clears any activities above an
     * existing instance of it.
     */
    public static void startInstance(Context context, String story_id, boolean isfromjpush,boolean isFormAd) {
        Intent intent = new Intent(context, FictionActivity.class);
        intent.putExtra("story_id", story_id);
        intent.putExtra("isfromjpush",isfromjpush);
        intent.putExtra("isFromAd",isFormAd);
        if (isfromjpush) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The push check comes first, so it wins when both extras are set. A push launch returns
        // to WelcomeActivity, an ad launch goes to MainActivity, and any other launch uses normal
        // back behaviour.
        if (getIntent().getBooleanExtra("isfromjpush", false)){
            WelcomeActivity.startInstance(this);
            finish();
        }else if (getIntent().getBooleanExtra("isFromAd",false)){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fiction);
        // business must exist before initData and the views before initAfterData, which writes to
        // them; hence this order.
        business = new DiscoverBusiness();
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        Fiction curFiction = (Fiction) intent.getSerializableExtra("fiction");
        if (curFiction != null) {
            mFiction = curFiction;
            loadingView.hide();
            initAfterData();
        } else {
            String story_id = intent.getStringExtra("story_id");
            // Fetches a list of fictions and picks the one whose story_id matches the extra.
            business.getFiction(new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    loadingView.hide();
                    List<Fiction> fictions = (List<Fiction>) response;
                    // Every matching entry runs initAfterData. If no entry matches, or story_id is
                    // null, the loading view hides but the header stays blank and the comment
                    // group stays hidden.
                    for (int i = 0; i < fictions.size(); i++) {
                        if (story_id != null && story_id.equals(fictions.get(i).getStory_id())) {
                            mFiction = fictions.get(i);
                            initAfterData();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    loadingView.hide();
                    Toast.makeText(FictionActivity.this, message, Toast.LENGTH_LONG).show();
                    // An expired login clears the user and sends them to login.
                    if (code == ErrorCode.LOGIN_OUTDATE) {
                        doLogout();
                    }
                }
            });
        }


    }

    private void initAfterData() {
        PicassoHelper.load(this, mFiction.getCoverurl(), iv_fiction, R.drawable.default_auto_icon);
        tv_fiction_title.setText(mFiction.getBookname());
        tv_toptittle_fiction.setText(mFiction.getBookname());
        tv_fiction_auther.setText("作者：" + mFiction.getAuthor());
        tv_fiction_state.setText("状态：" + mFiction.getProgress());
        // Newlines are stripped from the introduction and a fixed marker is appended, the same as
        // in the expand/collapse click handler.
        tv_yt_content.setText(mFiction.getIntroduction().replace("\n", "").concat("[收起]"));
        // The comment group is made visible only here, once a fiction is known; initView hides it.
        commentGroupView.setVisibility(View.VISIBLE);
        commentGroupView.setCommentRequestInfo("68", "" + mFiction.getStory_id());
        commentGroupView.setPinlunItems();
    }


    /**
     * Starts login, clears the cached user, then closes this page.
     */
    private void doLogout() {
        // 去登录页面
        LoginActivity.startInstance(this);
        // 清除本地的用户信息
        SpCache.clearUser();
        // 关闭页面
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {

        frameclose = (FrameLayout) findViewById(R.id.frame_close);
        loadingView = (CustomLoadingView) findViewById(R.id.loadingview);
        tv_toptittle_fiction = (TextView) findViewById(R.id.tv_toptittle_fiction);
        // Both headers are inflated without a parent, because they are attached later as list
        // headers.
        headerView = LayoutInflater.from(FictionActivity.this).inflate(R.layout.view_fiction_header, null);
        //huyan部分的头部布局
        headerView2 = LayoutInflater.from(FictionActivity.this).inflate(R.layout.view_common_comment_huyancount, null);

        iv_fiction = (AutoHeightImageView) headerView.findViewById(R.id.iv_fiction);
        tv_fiction_title = (TextView) headerView.findViewById(R.id.tv_fiction_title);
        tv_fiction_auther = (TextView) headerView.findViewById(R.id.tv_fiction_auther);
        tv_fiction_state = (TextView) headerView.findViewById(R.id.tv_fiction_state);
        tv_yt_content = (CustomFictionMoreOrMinTextview) headerView.findViewById(R.id.tv_yt_content);
        bt_start_read = (ImageButton) headerView.findViewById(R.id.bt_start_read);

        iv_fiction.setOnClickListener(this);
        tv_fiction_title.setOnClickListener(this);
        bt_start_read.setOnClickListener(this);
        tv_yt_content.setOnClickListener(this);

        mBtnBack = (TextView) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);

        bottombtns = (LinearLayout) findViewById(R.id.bottombtns4comment);
        viewPinglun = findViewById(R.id.viewPinglun);
        viewPinglun.setVisibility(View.VISIBLE);
        viewPinglun.setOnClickListener(this);

        tvPinglunNum = (TextView) findViewById(R.id.tvPinglunNum);

        bottombtns.setOnClickListener(this);

        commentGroupView = (CommentGroupView) findViewById(R.id.pullToRefresh_fiction);
        commentGroupView.setVisibility(View.GONE);

        lv_comment = (ExpandableListView) findViewById(R.id.lv_comment_musicandstory);
        // Both headers are non-selectable. They are added before commentGroupView.init, so
        // headerView sits at position 0 and the comment-count header at position 1, which
        // setSelection(1) later jumps to.
        lv_comment.addHeaderView(headerView, null, false);
        lv_comment.addHeaderView(headerView2, null, false);
        tv_pinglunnum = (TextView) headerView2.findViewById(R.id.tv_pinglunnum);
        commentGroupView.setcommentCountListener(new CommentGroupView.IcommentCountListener() {
            @Override
            public void onCommentCountChanged(int newCommentCount) {
                // A count of 0 leaves both labels as they were.
                if (newCommentCount != 0) {
                    tv_pinglunnum.setText("(" + newCommentCount + ")");
                    tvPinglunNum.setText(newCommentCount + "");
                }


            }
        });

        commonBottomSendView = (CommonBottomSendView) findViewById(R.id.view_dialog_send_bottom);
        commentGroupView.init(lv_comment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the comment group after the base teardown.
        commentGroupView.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_yt_content:
                // Toggles between 3 lines and 100 lines; the text is reset in both branches.
                if (isExpandable) {
                    tv_yt_content.setMaxLines(3);
                    tv_yt_content.setText(mFiction.getIntroduction().replace("\n", "").concat("[收起]"));
                    isExpandable = false;
                } else {
                    tv_yt_content.setMaxLines(100);
                    tv_yt_content.setText(mFiction.getIntroduction().replace("\n", "").concat("[收起]"));
                    isExpandable = true;
                }
                break;

            case R.id.bottombtns4comment:
                commentGroupView.showCommentEditDialog(commonBottomSendView);

                break;

            case R.id.viewPinglun:
                lv_comment.setSelection(1);
                break;
            case R.id.iv_fiction:
            case R.id.tv_fiction_title:
            case R.id.bt_start_read:

                // Tapping the cover, the title or the read button all start the same
                // chapter-loading chain.
                showProgressDialog("正在获取章节。。。");
                initChapter();

                break;
            default:
                break;


        }
    }

    private void initChapter() {
        String story_id = mFiction.getStory_id();
        business.getChapter(story_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                // Each chapter's order is set to its index in the list, which initContent and
                // ViewBookActivity then use.
                ArrayList<MyDirectory> directorys = (ArrayList<MyDirectory>) ((com.privebex.huajianghu.net.response.ChapterResponse) response).getStory_list();
                for (int i = 0; directorys != null && i < directorys.size(); i++) {
                    directorys.get(i).setOrder(i);
                }

                if (directorys != null && directorys.size() > 0) {
                    mFiction.setDirectory(directorys);
                    // The saved chapter and page are keyed by a fixed prefix plus the story id. A
                    // saved chapter past the end of the list falls back to 0 (for example, 12 with
                    // 10 chapters); pagenum is passed on unchanged.
                    int chapterorder = SpCache.getChapterOrder("preferences_name_book" + mFiction.getStory_id());
                    int pagenum = SpCache.getPageNum("preferences_name_book" + mFiction.getStory_id());
                    if (chapterorder >= directorys.size()) {
                        chapterorder = 0;
                    }
                    initContent(chapterorder, pagenum);

                } else {
                    closeProgressDialog();
                    Log.d("wdy", "获取的章节数为<=0");
                }

            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                closeProgressDialog();
                Toast.makeText(FictionActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initContent(final int directoryorder, final int pagenum) {
        // Only the selected chapter's content is fetched, by its id.
        String id = mFiction.getDirectory().get(directoryorder).getId();
        business.getContent(id, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                MyDirectory directory = (MyDirectory) response;
                String chaptercontent = directory.getContent();
                // On empty content the dialog closes and nothing opens. Otherwise a newline is
                // appended and the text is stored on the chapter inside mFiction before the reader
                // receives it.
                if (!TextUtils.isEmpty(chaptercontent)) {
                    chaptercontent = chaptercontent.concat("\n");
                    mFiction.getDirectory().get(directoryorder).setContent(chaptercontent);
                    closeProgressDialog();
                    ViewBookActivity.startInstance(FictionActivity.this, mFiction, directoryorder, pagenum);
                } else {
                    closeProgressDialog();
                }

            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                closeProgressDialog();
                Toast.makeText(FictionActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showProgressDialog(String string) {
        // Builds a new dialog on each call. closeProgressDialog dismisses only the latest one held
        // in mpDialog.
        mpDialog = new ProgressDialog(FictionActivity.this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(string);
        mpDialog.setIndeterminate(false);
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    private void closeProgressDialog() {
        if (mpDialog != null) {
            mpDialog.dismiss();
        }
    }

    @Override
    public FrameLayout getCloseView() {
        return frameclose;
    }
}
