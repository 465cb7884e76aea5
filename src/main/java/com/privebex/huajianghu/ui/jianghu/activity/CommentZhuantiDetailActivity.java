/*
 * Shows one zhuanti article: a WebView header renders the article page, a comment list sits below
 * it, and a bottom bar offers comment, collect and share actions, plus a follow button for the
 * recommending user. onCreate binds the views, builds the header and list in initviews, then
 * fetches the detail by article id. On success, setdata fills in the counts and loads the file
 * URL. The comment list becomes visible and loads its items only once that page finishes. A
 * JavaScript bridge lets the page ask to save an image, which opens a bottom popup and downloads
 * the file on a worker thread.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.commonview.CommentGroupView;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.ui.my.event.HuYouAddOrDelEvent;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("SetJavaScriptEnabled")
public class CommentZhuantiDetailActivity extends BaseActivity implements View.OnClickListener, CommonBottomSendView.CloseInputInterface {
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreate, and null before that
     * call.
     */
    @Bind(R.id.toolbar)
    ToolBarView toolbar;

    @Bind(R.id.viewBottom)
    View viewBottom;
    @Bind(R.id.viewStore)
    View viewStore;
    @Bind(R.id.ivStore)
    ImageView ivStore;
    @Bind(R.id.tvStoreNum)
    TextView tvStoreNum;
    @Bind(R.id.viewComment)
    View viewComment;
    @Bind(R.id.tvCommentNum)
    TextView tvCommentNum;
    @Bind(R.id.viewZan)
    View viewZan;
    @Bind(R.id.ivZan)
    ImageView ivZan;
    @Bind(R.id.tvZanNum)
    TextView tvZanNum;
    @Bind(R.id.viewShare)
    View viewShare;

    private FrameLayout frameclose;
    /**
     * Starts as the intent extra and is replaced by the object returned from getZhuantiDetail. All
     * click handlers and setdata read it.
     */
    private Zhuanti mZhuanti;
    private View viewRe;
    private ShareGroupView shareGroupView;
    private ImageView ivReAvatar;
    private TextView tvReName;
    private ImageView ivReGender;
    private ImageView ivReLevel;
    private TextView tvReGuanzhu;
    /**
     * pop and ll_popup are rebuilt by initSaveImage on every save request, and showSaveDialog
     * relies on that call having set both.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private WebView webView4showContent;
    /**
     * Message 0 destroys the content WebView. Because onDestroy queues it with sendEmptyMessage,
     * the destroy runs on a later turn of the main looper, after onDestroy has returned.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                webView4showContent.destroy();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.sendEmptyMessage(0);
        // commentGroupView is always assigned in initviews during onCreate, so it is non-null
        // here.
        commentGroupView.release();
    }

    private JianghuBusiness business;

    /**
     * The shorter overloads pass false for the missing launch flags.
     */
    public static void startInstance(Context activity, Zhuanti zhuanti) {
        startInstance(activity, zhuanti, false);
    }

    public static void startInstance(Context activity, Zhuanti zhuanti, boolean isFromJpush) {
        startInstance(activity, zhuanti, isFromJpush, false);
    }

    /**
     * Both flags are stored as extras and read back in onBackPressed. For push launches,
     * FLAG_ACTIVITY_NEW_TASK allows starting from a Context that is not an Activity.
     */
    public static void startInstance(Context activity, Zhuanti zhuanti, boolean isFromJpush, boolean isFromAd) {
        Intent intent = new Intent(activity, CommentZhuantiDetailActivity.class);
        intent.putExtra("zhuanti", zhuanti);
        intent.putExtra("isfromjpush", isFromJpush);
        intent.putExtra("isFromAd", isFromAd);
        if (isFromJpush) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_zhanti_detail);
        ButterKnife.bind(this);
        business = new JianghuBusiness();
        // If the extra is absent, no detail request is made, and nothing in this class hides the
        // loading view.
        mZhuanti = (Zhuanti) getIntent().getSerializableExtra("zhuanti");
        initviews();
        if (mZhuanti != null) {
            // Success swaps in the full detail object before setdata runs. Failure only hides the
            // loading view: the counts stay unset, and the comment list stays hidden because no
            // page finishes loading.
            business.getZhuantiDetail(mZhuanti.getAricleid(), new ResponseHandler() {
                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    mZhuanti = (Zhuanti) data;
                    setdata();
                    loadingview.hide();
                }

                @Override
                public void onFailure(Throwable e, String message, long code) {
                    super.onFailure(e, message, code);
                    loadingview.hide();
                }
            });
        }

    }

    /**
     * Expects mZhuanti to hold the fetched detail. The comment request info is set before the page
     * load starts, so it is already in place when onPageFinished calls setPinlunItems.
     */
    private void setdata() {
        commentGroupView.setCommentRequestInfo(mZhuanti.getComment_category_id(), mZhuanti.getAricleid());
        webView4showContent.loadUrl(mZhuanti.getFileurl());
        tvCommentNum.setText(mZhuanti.getComment_count());
        // Only the collected state changes the icon here; otherwise the icon keeps whatever the
        // layout gives it.
        if (mZhuanti.is_collect()) {
            ivStore.setImageResource(R.drawable.ic_bottom_view_store_select);
        }
        tvStoreNum.setText("" + mZhuanti.getCollect_count());
        // The recommender block and its listeners are set up only when rec_is_open is 1. For any
        // other value, tvReGuanzhu has no click listener, so the follow branch of onClick cannot
        // run.
        if (mZhuanti.getRec_is_open() == 1) {
            viewRe.setVisibility(View.VISIBLE);
            tvReName.setText(mZhuanti.getRec_nickname());
            PicassoHelper.load(this, mZhuanti.getRec_avatar(), ivReAvatar, R.drawable.default_little_icon);
            PicassoHelper.load(this, mZhuanti.getRec_r_img(), ivReLevel);
            // Sex 1 and 2 get their own icons; every other value, including 0, falls to
            // baomi_little.
            switch (mZhuanti.getRec_sex()) {
                case 1:
                    ivReGender.setImageResource(R.drawable.boy_little);
                    break;
                case 2:
                    ivReGender.setImageResource(R.drawable.girl_little);
                    break;
                default:
                    ivReGender.setImageResource(R.drawable.baomi_little);
                    break;
            }
            // A user who is already followed gets a disabled button, which blocks a second follow
            // request.
            if (mZhuanti.isRec_is_follow()) {
                tvReGuanzhu.setText("已关注");
                tvReGuanzhu.setEnabled(false);
            } else {
                tvReGuanzhu.setText("关注");
                tvReGuanzhu.setEnabled(true);
            }
            tvReGuanzhu.setOnClickListener(this);
            ivReAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HisDetailActivity.startInstance(CommentZhuantiDetailActivity.this, mZhuanti.getRec_uid());
                }
            });
        }
    }

    private CommentGroupView commentGroupView;
    private ExpandableListView lv_comment;
    private CommonBottomSendView commonBottomSendView;
    private TextView tv_pinglunnum;
    private CustomLoadingView loadingview;

    /**
     * The header views are inflated with no parent, filled in and attached to lv_comment before
     * the list is handed to commentGroupView.init. onCreate reads every field assigned here.
     */
    private void initviews() {
        frameclose = (FrameLayout) findViewById(R.id.frame_close);
        loadingview = (CustomLoadingView) findViewById(R.id.loadingview);

        toolbar.ivBack.setOnClickListener(this);
        toolbar.ivOption.setOnClickListener(this);
        viewBottom.setOnClickListener(this);
        viewComment.setOnClickListener(this);
        viewStore.setOnClickListener(this);
        // The like control is hidden and gets no listener, so viewZan, ivZan and tvZanNum are
        // never used.
        viewZan.setVisibility(View.GONE);
        viewShare.setVisibility(View.VISIBLE);
        viewShare.setOnClickListener(this);

        View headerViews = LayoutInflater.from(this).inflate(R.layout.layout_commentzhuanti_detail_headerview, null);
        viewRe = headerViews.findViewById(R.id.viewRe);
        ivReAvatar = (ImageView) headerViews.findViewById(R.id.ivReAvatar);
        tvReName = (TextView) headerViews.findViewById(R.id.tvReName);
        ivReGender = (ImageView) headerViews.findViewById(R.id.ivReGender);
        ivReLevel = (ImageView) headerViews.findViewById(R.id.ivReLevel);
        tvReGuanzhu = (TextView) headerViews.findViewById(R.id.tvReGuanzhu);
        View headerView4Number = LayoutInflater.from(this).inflate(R.layout.view_common_comment_huyancount, null);

        webView4showContent = (WebView) headerViews.findViewById(R.id.basewebcontent_content_webview);
        // Before KitKat, images start out not loading automatically. onPageFinished switches them
        // on, together with unblocking network images, so text renders before pictures.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView4showContent.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView4showContent.getSettings().setLoadsImagesAutomatically(false);
        }

        webView4showContent.setBackgroundColor(getResources().getColor(R.color.white));
        webView4showContent.setWebViewClient(new MyWebViewClient());
        webView4showContent.getSettings().setJavaScriptEnabled(true); // 启用JS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView4showContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 允许HTTPS页面加载HTTP图片等内容
        }
        webView4showContent.setFocusable(false);     //这句话的作用就是webview会失去焦点，只显示
        // Page script reaches showSaveDialog through the name jsInterface.
        webView4showContent.addJavascriptInterface(new JSInterface(), "jsInterface");
        webView4showContent.setFocusableInTouchMode(true);
        webView4showContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView4showContent.getSettings().setBlockNetworkImage(true);  //用于让页面先进行加载文字等，后加载图片。
        commentGroupView = (CommentGroupView) findViewById(R.id.pullToRefresh_zixun_tuwen);
        // Hidden until the article page finishes, so comments never appear above an empty content
        // area.
        commentGroupView.setVisibility(View.GONE);
        lv_comment = (ExpandableListView) findViewById(R.id.lv_comment_zixun_tuwen);
        // Passing false for isSelectable keeps both header views from being clickable list items.
        lv_comment.addHeaderView(headerViews, null, false);
        lv_comment.addHeaderView(headerView4Number, null, false);

        tv_pinglunnum = (TextView) headerView4Number.findViewById(R.id.tv_pinglunnum);
        // A size of 0 is ignored, so the count from setdata stays. For example, a size of 12 shows
        // "(12)" in the header and "12" in the bottom bar.
        commentGroupView.setcommentCountListener(new CommentGroupView.IcommentCountListener() {
            @Override
            public void onCommentCountChanged(int size) {
                if (size == 0) {
                    return;
                }
                tv_pinglunnum.setText("(" + size + ")");
                tvCommentNum.setText("" + size);
            }
        });
        commonBottomSendView = (CommonBottomSendView) findViewById(R.id.view_dialog_send_bottom);

        commentGroupView.init(lv_comment);
    }

    @Override
    public FrameLayout getCloseView() {
        return frameclose;
    }

    /**
     * Builds a fresh popup on each call. Tapping the background or cancel dismisses it and clears
     * the slide-in animation that showSaveDialog started on ll_popup. Save does the same and then
     * starts the download.
     */
    private void initSaveImage(final String imgsrc) {
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(
                R.layout.item_popupwindows_dosaveimage, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_dosave);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent_dosave);
        Button save_bt = (Button) view
                .findViewById(R.id.item_popupwindows_save);
        Button cancel_btn = (Button) view
                .findViewById(R.id.item_popupwindows_savecancel);
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        save_bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
                downLoadImage(imgsrc);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * Runs on a new thread, so results on this thread are shown through runOnUiThread. The file
     * name is the MD5 of (MD5 of the URL + "imagesave") followed by the text from the URL's last
     * dot. For example, ".../b.jpg" keeps ".jpg". A URL without a dot makes substring throw, which
     * the catch below turns into the generic failure toast.
     */
    private void downLoadImage(final String imgsrc) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String state = Environment.getExternalStorageState();
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        String filedir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "huajianghu" + File.separator +
                                "画江湖图片";
                        File dir = new File(filedir);
                        // mkdirs creates any missing parent folders. Its result is not checked; a
                        // failed write then surfaces through the download failure callback.
                        if (!dir.isDirectory() || !dir.exists()) {
                            dir.mkdirs();
                        }
                        final String filepath = filedir + File.separator + FileUtils.getMD5Str(FileUtils.getMD5Str(imgsrc) + "imagesave") + imgsrc.substring(imgsrc.lastIndexOf("."));
                        HttpUtils httpUtils = new HttpUtils();
                        // The two false arguments turn off resuming and renaming, so the download
                        // targets exactly filepath. On success the file is exported to the system
                        // gallery; on failure only a toast is shown.
                        httpUtils.download(imgsrc, filepath, false, false, new RequestCallBack<File>() {

                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                Toast.makeText(CommentZhuantiDetailActivity.this, "保存成功！（已保存到系统图库）", Toast.LENGTH_LONG).show();
                                //导出到系统图库
                                FileUtils.exportToGallery(filepath, CommentZhuantiDetailActivity.this);
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                Toast.makeText(CommentZhuantiDetailActivity.this, "保存失败!（请检查网络连接）", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CommentZhuantiDetailActivity.this, "保存失败!（SD卡不可用）", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CommentZhuantiDetailActivity.this, "保存失败!", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Refreshes the comment data on every resume, including the first one straight after onCreate.
     * The null check cannot fail after initviews.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (commentGroupView != null) {
            commentGroupView.notifyData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Share and the toolbar option button take the same path. tvReGuanzhu is only wired when the
     * recommender block is shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivOption:
            case R.id.viewShare:
                // Share does nothing while the file URL is null, as when the launching object has
                // none and the detail has not yet arrived.
                if (mZhuanti.getFileurl() == null) {
                    return;
                }
                // The share view is created once and reused. The entity is rebuilt on each click,
                // so it always reflects the current mZhuanti.
                if (shareGroupView == null) {
                    shareGroupView = new ShareGroupView(this, null);
                }
                ShareEntity entity = new ShareEntity();
                entity.setTitle(mZhuanti.getTitle());
                entity.setImg_url(mZhuanti.getThumburl());
                entity.setSummary(mZhuanti.getSummary());
                entity.setRedirect_url(mZhuanti.getNew_shareurl());
                shareGroupView.setEntity(entity);
                shareGroupView.show(getWindow().getDecorView());
                break;
            case R.id.tvReGuanzhu:
                // A missing user or an empty guid sends the user to login, and following one's own
                // uid is refused. Otherwise the button stays disabled while the request runs.
                XLUser user = SpCache.getUserInfo();
                if (user == null || TextUtils.isEmpty(user.getGuid())) {
                    LoginActivity.startInstance(this);
                } else {
                    if (user.getUid().equals(mZhuanti.getRec_uid())) {
                        ToastHelper.shortshow("无需关注自己");
                        return;
                    }
                    tvReGuanzhu.setEnabled(false);
                    new JianghuBusiness().setStatus(mZhuanti.getRec_uid(), new ResponseHandler() {
                        @Override
                        public void onSuccess(Object data) {
                            BaseResponse response = (BaseResponse) data;
                            int ret = response.getStatus();
                            String strText = response.getMessage();
                            // Only status 1 marks the user as followed and posts an add event with
                            // the followed uid to EventBus subscribers. Any other status just
                            // shows the server message.
                            if (ret == 1) {
                                tvReGuanzhu.setText("已关注");
                                EventBus.getDefault().post(new HuYouAddOrDelEvent("add", mZhuanti.getRec_uid()));
                                ToastHelper.shortshow(strText);
                            } else {
                                ToastHelper.shortshow(strText);
                            }

                        }

                        @Override
                        public void onFailure(Throwable error, String errorMsg, long errorCode) {
                            ToastHelper.shortshow(errorMsg);
                            // On failure, the text and enabled state are restored so the user can
                            // retry.
                            tvReGuanzhu.setText("关注");
                            tvReGuanzhu.setEnabled(true);
                        }
                    });
                }
                break;
            case R.id.viewComment:
                commentGroupView.showCommentEditDialog(commonBottomSendView);
                break;
            case R.id.viewStore:
                // The button is disabled until a response arrives, which prevents overlapping
                // requests. The request sends 1 to collect and 0 to remove, with type "3". The
                // analytics event fires only when collecting.
                viewStore.setEnabled(false);
                int store = mZhuanti.is_collect() ? 0 : 1;
                if (store == 1) {
                    MobclickAgent.onEvent(this, "store_zhuanti");
                }
                new MyBusiness().store(mZhuanti.getAricleid(), "3", store, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object data) {
                        viewStore.setEnabled(true);
                        // Success flips the local state instead of re-fetching. For example, a
                        // count of 5 becomes 4 on removal and 6 on collecting. When the count is
                        // already 0, removal leaves both the count and its text untouched.
                        if (mZhuanti.is_collect()) {
                            mZhuanti.setIs_collect(false);
                            if (mZhuanti.getCollect_count() > 0) {
                                mZhuanti.setCollect_count(mZhuanti.getCollect_count() - 1);
                                tvStoreNum.setText("" + mZhuanti.getCollect_count());
                            }
                            ivStore.setImageResource(R.drawable.ic_bottom_view_store_normal);
                            ToastHelper.shortshow("取消收藏成功！");
                        } else {
                            mZhuanti.setIs_collect(true);
                            mZhuanti.setCollect_count(mZhuanti.getCollect_count() + 1);
                            tvStoreNum.setText("" + mZhuanti.getCollect_count());
                            ivStore.setImageResource(R.drawable.ic_bottom_view_store_select);
                            ToastHelper.shortshow("收藏成功！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String errorMsg, long errorCode) {
                        viewStore.setEnabled(true);
                        ToastHelper.shortshow(errorMsg);
                    }
                });
                break;
        }

    }

    /**
     * The push flag is checked first, so a launch with both flags goes to WelcomeActivity. Both
     * special cases finish this screen instead of returning to whatever lies behind it.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("isfromjpush", false)) {
            WelcomeActivity.startInstance(this);
            finish();
        } else if (getIntent().getBooleanExtra("isFromAd", false))
        {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Any link the article page navigates to opens in H5ZhuantiDetailActivity. Returning true
     * keeps this WebView on the article.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(CommentZhuantiDetailActivity.this,
                    H5ZhuantiDetailActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //重新设置以使图片显示出来。
            webView4showContent.getSettings().setBlockNetworkImage(false);
            if (!webView4showContent.getSettings().getLoadsImagesAutomatically()) {
                webView4showContent.getSettings().setLoadsImagesAutomatically(true);
            }
            // The comment list is shown and loaded only here, after the article has rendered.
            // Exceptions from the list are printed and swallowed so that the page itself still
            // displays.
            try {
                commentGroupView.setVisibility(View.VISIBLE);
                commentGroupView.setPinlunItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    class JSInterface {
        @JavascriptInterface
        public void showSaveDialog(final String imgsrc) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Must come first: it creates pop and ll_popup, which the next two statements
                    // use.
                    initSaveImage(imgsrc);
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(
                            CommentZhuantiDetailActivity.this, R.anim.activity_translate_in));
                    pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0,
                            0);
                }
            });
        }
    }

}
