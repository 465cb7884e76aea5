/*
 * Shows the detail page for one fiction and opens its reader. A Fiction comes from the launching
 * Intent and fills a header view with the cover, title, author, status and a collapsible
 * introduction. That header sits on top of an ExpandableListView of comments run by
 * CommentGroupView. Tapping the cover, title or read button fetches the chapter list and picks the
 * saved chapter from per-book SharedPreferences. It then fetches that chapter's text and starts
 * ViewBookActivity. A progress dialog spans both requests, and scrolling past the header shows a
 * back-to-top button through a Handler.
 */
package com.privebex.huajianghu.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.book.ViewBookActivity;
import com.privebex.huajianghu.model.MyDirectory;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.views.AutoHeightImageView;
import com.privebex.huajianghu.views.CommentGroupView;
import com.privebex.huajianghu.views.CustomFictionMoreOrMinTextview;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance handles every click and list scroll: onClick routes all clicks with a switch on
 * view id, and onScroll drives the back-to-top button.
 */
public class FictionActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    private TextView tv_toptittle_fiction, tv_fiction_title, tv_fiction_auther, tv_fiction_state;
    private TextView mBtnBack, tv_huyan_count;
    private Fiction mFiction;
    private View headerView;
    private AutoHeightImageView iv_fiction;
    private CustomFictionMoreOrMinTextview tv_yt_content;
    /**
     * True while the introduction is expanded; it starts false, so the first tap expands it to 100
     * lines.
     */
    private boolean isExpandable;
    private ImageButton bt_start_read;
    private boolean isStartGetData;
    private Button toTopBtn;
    private TextView tip1, tip2;
    private ImageView static_loading;
    private ExpandableListView lv_comment;
    private CustomLoadingView mLoadingView;
    private View loadnotsuccess;// 网络未加载出来就显示这个view
    /**
     * Replaced on each showProgressDialog call, so closeProgressDialog only dismisses the most
     * recently created dialog.
     */
    private ProgressDialog mpDialog;
    private LinearLayout bottombtns;
    /**
     * Hidden in initView and shown in initData, once the story id for comment requests is known.
     */
    private CommentGroupView commentGroupView;
    private TextView tv_pinglunnum;
    /**
     * Root of the activity layout, kept so initView can look up comment-area views through it.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_fiction, null, false);
        setContentView(view);
        // Order matters: initView binds every field and calls commentGroupView.init, and initData
        // then writes into those fields. Reversed, initData would dereference null views.
        initView();
        initData();
    }

    private void initData() {
        // Requires the Intent to carry a serializable Fiction under "fiction"; without one,
        // mFiction is null and the following calls throw.
        mFiction = (Fiction) getIntent().getSerializableExtra("fiction");
        int defaultimg_id = R.drawable.default_auto_icon;
        PicassoHelper.load(this, mFiction.getCoverurl(), iv_fiction, defaultimg_id);
        tv_fiction_title.setText(mFiction.getBookname());
        tv_toptittle_fiction.setText(mFiction.getBookname());
        tv_fiction_auther.setText("作者：" + mFiction.getAuthor());
        tv_fiction_state.setText("状态：" + mFiction.getProgress());
        // Newlines are removed so the introduction reads as one paragraph, and the same suffix is
        // appended here and in both branches of the toggle in onClick.
        tv_yt_content.setText(mFiction.getIntroduction().replace("\n", "").concat("[收起]"));
        // 评论相关的部分
        commentGroupView.setVisibility(View.VISIBLE);
        // The literal "68" and the story id, turned into a String by concatenation, are set before
        // setPinlunItems, so the request info exists when items load.
        commentGroupView.setCommentRequestInfo("68", mFiction.getStory_id() + "");
        commentGroupView.setPinlunItems();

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
        tv_toptittle_fiction = (TextView) findViewById(R.id.tv_toptittle_fiction);
        toTopBtn = (Button) findViewById(R.id.btn_gobacktop);
        toTopBtn.setOnClickListener(this);
        // Inflated without a parent, so its children are found through headerView; they join the
        // window only after addHeaderView.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.fiction_item_layout, null);
        iv_fiction = (AutoHeightImageView) headerView.findViewById(R.id.iv_fiction);
        tv_fiction_title = (TextView) headerView.findViewById(R.id.tv_fiction_title);
        tv_fiction_auther = (TextView) headerView.findViewById(R.id.tv_fiction_auther);
        tv_fiction_state = (TextView) headerView.findViewById(R.id.tv_fiction_state);
        tv_yt_content = (CustomFictionMoreOrMinTextview) headerView
                .findViewById(R.id.tv_yt_content);
        bt_start_read = (ImageButton) headerView.findViewById(R.id.bt_start_read);
        // The cover, title, read button and introduction all route to onClick; the first three
        // start the same chapter load.
        iv_fiction.setOnClickListener(this);
        tv_fiction_title.setOnClickListener(this);
        bt_start_read.setOnClickListener(this);
        tv_yt_content.setOnClickListener(this);
        mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
        loadnotsuccess = findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        static_loading = (ImageView) findViewById(R.id.static_loading);
        loadnotsuccess.setOnClickListener(this);
        mBtnBack = (TextView) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        bottombtns = (LinearLayout) view.findViewById(R.id.bottombtns4comment);
        tv_huyan_count = (TextView) view.findViewById(R.id.tv_huyan_count);
        bottombtns.setOnClickListener(this);

        commentGroupView = (CommentGroupView) findViewById(R.id.pullToRefresh_fiction);
        // Kept hidden until initData supplies the comment request info.
        commentGroupView.setVisibility(View.GONE);

        lv_comment = (ExpandableListView) view.findViewById(R.id.lv_comment_musicandstory);
        // Added as a non-selectable header with null data, so it is list position 0, and
        // firstVisibleItem > 0 in onScroll means it has scrolled away.
        lv_comment.addHeaderView(headerView, null, false);
        lv_comment.setOnScrollListener(this);
        tv_pinglunnum = (TextView) headerView.findViewById(R.id.tv_pinglunnum);

        // Hands CommentGroupView the same header instance already added to lv_comment.
        commentGroupView.setHeaderView(new CommentGroupView.IHeaderViewInterface() {
            @Override
            public View getHeaderView() {
                return headerView;
            }
        });

        commentGroupView.setcommentCountListener(new CommentGroupView.IcommentCountListener() {
            @Override
            public void onCommentCountChanged(int totalnum) {
                // A total of 0 leaves both labels as they were. A total of 12 sets "(12)" in the
                // header and 12 in the bottom-bar count text.
                if (0 != totalnum) {
                    tv_pinglunnum.setText("(" + totalnum + ")");
                    tv_huyan_count.setText("已有" + totalnum + "条湖言");
                }
            }
        });
        // Called last, after the header callback and count listener are registered.
        commentGroupView.init(lv_comment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the error overlay re-runs initData, which refills the header and sets up the
            // comment request again.
            case R.id.loadnotsuccess:
                initData();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_gobacktop:
                // Position 0 is the header, so this returns to the top; the button is hidden at
                // once rather than waiting for onScroll to post 888.
                lv_comment.setSelection(0);
                toTopBtn.setVisibility(View.GONE);
                break;
            case R.id.tv_yt_content:// 伸缩
                // When expanded, collapse to 3 lines; otherwise allow 100. The text is set again
                // in both branches and the flag flips.
                if (isExpandable) {
                    tv_yt_content.setMaxLines(3);
                    tv_yt_content.setText(mFiction.getIntroduction().replace("\n", "")
                            .concat("[收起]"));
                    isExpandable = false;
                } else {
                    tv_yt_content.setMaxLines(100);
                    tv_yt_content.setText(mFiction.getIntroduction().replace("\n", "")
                            .concat("[收起]"));
                    isExpandable = true;
                }

                break;
            case R.id.iv_fiction:
            case R.id.tv_fiction_title:
            case R.id.bt_start_read:
                // The dialog cannot be cancelled by the user, so it stays until a network callback
                // calls closeProgressDialog.
                showProgressDialog("正在获取章节。。。");
                // 获取章节列表
                initChapter(0);
                break;
            case R.id.bottombtns4comment:
                commentGroupView.showCommentEditDialog(false);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the loading view if it is showing and turns the overlay into a no-network message;
     * tapping the overlay reaches the loadnotsuccess case in onClick.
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
     * Same overlay as doNoNetwork, but with the no-content image and text.
     */
    private void doLoadfailed() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the story id with a signed token to get the chapter list. On a non-empty list it
     * stores the chapters in mFiction, reads the saved position and chains into initContent. From
     * that point initContent's callbacks own closing the dialog.
     */
    private void initChapter(final int position) {
        AsyncHttp http = new AsyncHttp();
        // Timeout is 20,000 ms, as in initContent.
        http.setTimeout(1000 * 20);
        RequestParams requestParams = new RequestParams();
        String datetime = FileUtils.getCurrentUnixtimestamp() + "";
        String story_id = mFiction.getStory_id();
        String sdk_ver = FileUtils.getCurrentVersionCode() + "";
        // The token is MD5(MD5("datetime&version&story_id") + fixed salt). For example, time T,
        // version 42 and story 15 hash "T&42&15", append the salt and hash again.
        String token = datetime + "&" + sdk_ver + "&" + story_id;
        token = FileUtils.getMD5Str(FileUtils.getMD5Str(token)
                + "YOUR_TOKEN_SALT");
        requestParams.put("ver", sdk_ver);
        requestParams.put("story_id", story_id);
        requestParams.put("datetime", datetime);
        requestParams.put("token", token);
        http.post("https://api.fiction-host.example/story/get_story_list", requestParams,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        closeProgressDialog();
                        Toast.makeText(FictionActivity.this, "获取的章节失败,请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // Records whether initContent was started. Only then is the dialog left
                        // open, since a second request is still running.
                        boolean requested = false;
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                if (jsonObject.has("status")) {
                                    String status = jsonObject.getString("status");
                                    // Only status "1" is processed. Any other status, a missing
                                    // list, an empty list or a JSON exception falls through to
                                    // closing the dialog without a message.
                                    if ("1".equals(status)) {
                                        JSONArray jsonList = jsonObject
                                                .optJSONArray("story_list");
                                        if (jsonList != null) {
                                            ArrayList<MyDirectory> directorys = new ArrayList<MyDirectory>();
                                            for (int i = 0; i < jsonList.length(); i++) {
                                                JSONObject json = jsonList.getJSONObject(i);
                                                MyDirectory mDirectory = new MyDirectory();
                                                mDirectory.setId(json.optString("id"));
                                                mDirectory
                                                        .setStory_id(json.optString("story_id"));
                                                mDirectory.setTitle(json.optString("title"));
                                                mDirectory
                                                        .setDatetime(json.optString("datetime"));
                                                // The order is the index in the response, so it
                                                // matches the list position that initContent's
                                                // directoryorder indexes.
                                                mDirectory.setOrder(i);
                                                directorys.add(mDirectory);
                                            }
                                            if (directorys.size() > 0) {
                                                mFiction.setDirectory(directorys);
                                                // The file name includes the story id, so each book
                                                // keeps its own chapter and page.
                                                SharedPreferences pref = getSharedPreferences(
                                                        "preferences_name_book"
                                                                + mFiction.getStory_id(),
                                                        Context.MODE_APPEND);
                                                int chapterorder = 0;
                                                int pagenum = -1;
                                                if (pref != null) {
                                                    // With nothing saved, the defaults are chapter 0 and
                                                    // page -1. A saved chapter past the new list, such
                                                    // as 12 with 10 chapters, is reset to 0 so the get()
                                                    // in initContent stays in range.
                                                    chapterorder = pref.getInt("chapterorder", 0);
                                                    pagenum = pref.getInt("pagenum", -1);
                                                    if (chapterorder >= directorys.size()) {
                                                        chapterorder = 0;
                                                    }
                                                }
                                                // Set after initContent is called, so an exception
                                                // thrown inside it still leads to closing the dialog
                                                // below.
                                                initContent(position, chapterorder, pagenum);
                                                requested = true;
                                            } else {
                                                Log.d("FictionActivity", "获取的章节数为<=0");
                                            }
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!requested) {
                            closeProgressDialog();
                        }
                    }
                });
    }

    /**
     * Fetches the text of chapter directoryorder, stores it on that MyDirectory and opens the
     * reader. It requires mFiction's directory list to be set with directoryorder in range, which
     * initChapter ensures.
     */
    private void initContent(int fictionorder, final int directoryorder, final int pagenum) {
        AsyncHttp http = new AsyncHttp();
        http.setTimeout(1000 * 20);
        RequestParams requestParams = new RequestParams();
        String datetime = FileUtils.getCurrentUnixtimestamp() + "";
        String id = mFiction.getDirectory().get(directoryorder).getId();
        String sdk_ver = FileUtils.getCurrentVersionCode() + "";
        // Same token scheme as initChapter, but signed over the chapter id instead of the story
        // id.
        String token = datetime + "&" + sdk_ver + "&" + id;
        token = FileUtils.getMD5Str(FileUtils.getMD5Str(token)
                + "YOUR_TOKEN_SALT");
        requestParams.put("ver", sdk_ver);
        requestParams.put("id", id);
        requestParams.put("datetime", datetime);
        requestParams.put("token", token);
        http.post("https://api.fiction-host.example/story/get_story_content", requestParams,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        closeProgressDialog();
                        Toast.makeText(FictionActivity.this, "获取的章节失败,请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                if (jsonObject.has("status")) {
                                    String status = jsonObject.getString("status");
                                    if ("1".equals(status)) {
                                        JSONObject object = jsonObject.optJSONObject("story");
                                        if (object != null) {
                                            String chaptercontent = object.optString("content");
                                            if (!TextUtils.isEmpty(chaptercontent)) {
                                                // A newline is appended to the text before it is
                                                // stored on the chapter.
                                                chaptercontent = chaptercontent.concat("\n");
                                                // 保存章节内容
                                                mFiction.getDirectory().get(directoryorder)
                                                        .setContent(chaptercontent);
                                                // 进入书籍页面
                                                closeProgressDialog();
                                                Intent intent = new Intent(FictionActivity.this,
                                                        ViewBookActivity.class);
                                                // The Fiction passed on carries the whole chapter
                                                // list plus this chapter's stored text, along with
                                                // the chapter index and saved page, which is -1 when
                                                // none is saved.
                                                intent.putExtra("fiction", mFiction);
                                                intent.putExtra("directoryorder", directoryorder);
                                                intent.putExtra("pagenum", pagenum);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs on every success outcome, so an empty, non-"1" or malformed
                        // response also ends the dialog, with no message shown.
                        closeProgressDialog();
                    }
                });
    }

    /**
     * A new dialog is built on every call and replaces mpDialog; it is not reused.
     */
    private void showProgressDialog(String msg) {
        // 设置进度条风格，风格为圆形，旋转的
        mpDialog = new ProgressDialog(FictionActivity.this);// 创建进度条对象
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置提示信息
        mpDialog.setMessage(msg);
        mpDialog.setIndeterminate(false);
        // Back presses cannot dismiss it; only closeProgressDialog does.
        mpDialog.setCancelable(false);
        // 显示进度条
        mpDialog.show();
    }

    private void closeProgressDialog() {
        // The null check covers a close before any dialog was ever created.
        if (mpDialog != null) {
            mpDialog.dismiss();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Called repeatedly while scrolling. A header at the top (first item 0) posts 888 to hide
        // the button, and any later first item posts 777 to show it.
        if (firstVisibleItem > 0) {
            handler.sendEmptyMessage(777);
        } else {
            handler.sendEmptyMessage(888);
        }
    }

    /**
     * Built during construction on the main thread, so messages are handled there. Codes 777 and
     * 888 set the button's visibility, and any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 777) {
                toTopBtn.setVisibility(View.VISIBLE);
            } else if (msg.what == 888) {
                toTopBtn.setVisibility(View.GONE);
            }
        }

    };

}
