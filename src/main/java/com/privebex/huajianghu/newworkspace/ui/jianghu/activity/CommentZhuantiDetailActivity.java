/*
 * Shows one zhuanti article. A WebView sits as the header of the comment ExpandableListView and
 * loads the article's file URL, and CommentGroupView shows the comments once the page finishes.
 * The Zhuanti arrives as a Serializable extra. If it already has a file URL the page loads at
 * once; otherwise the detail is fetched through JianghuBusiness first. Links in the page open
 * H5ZhuantiDetailActivity, and page script can call showSaveDialog to save an image, which is
 * downloaded on a worker thread and added to the media store. Launches flagged isfromjpush go back
 * to WelcomeActivity instead of the previous screen.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.MediaColumns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Zhuanti;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ShareGroupView;
import com.privebex.huajianghu.views.CommentGroupView;

import java.io.File;

@SuppressLint("SetJavaScriptEnabled")
public class CommentZhuantiDetailActivity extends BaseActivity implements OnClickListener {
    private Zhuanti mZhuanti;
    private ExpandableListView lv_comment;
    private ImageButton btnshare, ibtn_share_bottom;
    private TextView btn_back;
    private TextView tv_title;
    private WebView webView4showContent;
    private TextView tv_pinglunnum;
    private ShareGroupView shareGroupView;
    private CommentGroupView commentGroupView;
    private LinearLayout bottombtns;
    private View parentView;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private CustomLoadingView loadingview;
    private JianghuBusiness business;
    private TextView tv_huyan_count;

    /**
     * Created during field initialisation on the main thread, so its messages run on the main
     * looper; message 0 is the only one handled, and it destroys the WebView.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                webView4showContent.destroy();
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Sending a message instead of calling destroy inline makes the WebView's destroy run on a
        // later pass of the main loop, after onDestroy has returned.
        mHandler.sendEmptyMessage(0);
    }

    public static void startInstance(Context context, Zhuanti zhuanti) {
        startInstance(context, zhuanti, false);
    }

    /**
     * With isFromjpush true the activity starts as a new task with clear-top, which allows
     * launching from a non-activity Context. The same flag is stored in the intent so
     * onBackPressed routes to WelcomeActivity.
     */
    public static void startInstance(Context context, Zhuanti zhuanti, boolean isFromjpush) {
        Intent intent = new Intent(context, CommentZhuantiDetailActivity.class);
        intent.putExtra("zhuanti", zhuanti);
        intent.putExtra("isfromjpush", isFromjpush);
        if (isFromjpush) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_comment_zhanti_detail, null);
        setContentView(parentView);

        business = new JianghuBusiness();
        mZhuanti = (Zhuanti) getIntent().getSerializableExtra("zhuanti");
        // Must run before either branch below, since setdata and the loader use the views it looks
        // up.
        initviews();
        // Without a file URL the page can't load yet, so the detail is fetched by article id. The
        // response then replaces mZhuanti entirely before setdata runs.
        if (mZhuanti.getFileurl() != null) {
            setdata();
        } else {
            loadingview.show();
            business.getZhuantiDetail(mZhuanti.getAricleid(), new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    super.onSuccess(response);

                    mZhuanti = (Zhuanti) response;
                    setdata();

                    loadingview.hide();
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    // On failure nothing is loaded and the comment view stays hidden, because only
                    // onPageFinished makes it visible.
                    super.onFailure(error, message, code);
                    loadingview.hide();
                }
            });
        }
    }

    private void setdata() {
        // The comment ids are set before the page load starts, because the comments are only
        // fetched in onPageFinished and use these ids.
        commentGroupView.setCommentRequestInfo(mZhuanti.getComment_category_id(), mZhuanti.getAricleid());
        webView4showContent.loadUrl(mZhuanti.getFileurl());
    }

    private void initviews() {
        loadingview = (CustomLoadingView) findViewById(R.id.loadingview);
        btn_back = (TextView) findViewById(R.id.btn_back);//返回按钮
        btn_back.setOnClickListener(this);
        btnshare = (ImageButton) findViewById(R.id.ibtn_share);//分享按钮
        ibtn_share_bottom = (ImageButton) findViewById(R.id.ibtn_share_bottom);//底部的分享按钮
        ibtn_share_bottom.setOnClickListener(this);
        btnshare.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_toptittle);//title
        tv_title.setText("专题详情");
        // Inflated without a parent and handed both to the ExpandableListView and to
        // CommentGroupView's header callback. This places the WebView and the comment count above
        // the comments.
        final View headerView = LayoutInflater.from(this).inflate(R.layout.layout_commentzhuanti_detail_headerview, null);
        bottombtns = (LinearLayout) findViewById(R.id.bottombtns4comment);
        tv_huyan_count = (TextView) findViewById(R.id.tv_huyan_count);
        bottombtns.setOnClickListener(this);

        webView4showContent = (WebView) headerView.findViewById(R.id.basewebcontent_content_webview);

        // Below KitKat, image loading starts off and onPageFinished turns it on once the page is
        // done; from KitKat on, images load right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView4showContent.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView4showContent.getSettings().setLoadsImagesAutomatically(false);
        }
        webView4showContent.setBackgroundColor(getResources().getColor(
                R.color.white));
        webView4showContent.setWebViewClient(new MyWebViewClient());
        webView4showContent.getSettings().setJavaScriptEnabled(true);

        // From Lollipop, compatibility mode lets a secure page load some insecure content that
        // would otherwise be blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView4showContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView4showContent.setFocusable(false);
        // Exposes JSInterface to page scripts under the name jsInterface; only its annotated
        // method showSaveDialog is callable from the page.
        webView4showContent
                .addJavascriptInterface(new JSInterface(), "jsInterface");
        webView4showContent.setFocusableInTouchMode(true);
        commentGroupView = (CommentGroupView) findViewById(R.id.pullToRefresh_zixun_tuwen);
        // Stays hidden until the article page has finished loading.
        commentGroupView.setVisibility(View.GONE);
        lv_comment = (ExpandableListView) findViewById(R.id.lv_comment_zixun_tuwen);

        // Passing false makes the header unselectable, so taps on it are not reported as list item
        // clicks.
        lv_comment.addHeaderView(headerView, null, false);


        tv_pinglunnum = (TextView) headerView.findViewById(R.id.tv_pinglunnum);
        commentGroupView.setHeaderView(new CommentGroupView.IHeaderViewInterface() {
            @Override
            public View getHeaderView() {
                return headerView;
            }
        });

        commentGroupView.setcommentCountListener(new CommentGroupView.IcommentCountListener() {

            @Override
            public void onCommentCountChanged(int newCommentCount) {
                // A count of 0 leaves both labels showing their layout text.
                if (newCommentCount != 0) {
                    tv_pinglunnum.setText("(" + newCommentCount + ")");
                    tv_huyan_count.setText("已有" + newCommentCount + "条湖言");
                }

            }
        });

        // Called last, once the header is attached to lv_comment and both callbacks are in place.
        commentGroupView.init(lv_comment);

    }

    /**
     * 图片保存对话框
     */
    @SuppressWarnings("deprecation")
    private void initSaveImage(final String imgsrc) {
        // Builds a new PopupWindow on every call and replaces pop and ll_popup, which
        // showSaveDialog then animates and shows.
        pop = new PopupWindow(CommentZhuantiDetailActivity.this);
        View view = getLayoutInflater().inflate(
                R.layout.item_popupwindows_dosaveimage, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_dosave);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside the popup and the back key can
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view
                .findViewById(R.id.parent_dosave);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_save);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_savecancel);
        // Tapping the popup's root layout closes it without saving; every close path also clears
        // the slide-in animation.
        parent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
                //保存图片到手机
                downLoadImage(imgsrc);
            }
        });
        bt2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

    }

    /**
     * 保存图片到手机
     */
    private void downLoadImage(final String imgsrc) {


        // The storage checks and the download are started off the main thread; Toasts raised
        // directly on this thread are wrapped in runOnUiThread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String state = Environment.getExternalStorageState();

                try {
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        String filepath = Environment
                                .getExternalStorageDirectory()
                                .getAbsolutePath()
                                + File.separator
                                + "huajianghu" + File.separator +
                                "画江湖图片";
                        File mfilepath = new File(filepath);
                        // The folder under external storage is created on first use, including any
                        // missing parents.
                        if (mfilepath.isDirectory() && mfilepath.exists()) {

                        } else {
                            mfilepath.mkdirs();
                        }
                        // The file name is the MD5 of (the MD5 of imgsrc plus a fixed suffix),
                        // followed by imgsrc's text from its last dot, so one image URL always
                        // maps to the same file. For example, an imgsrc ending in .png gives a
                        // name of the form hash.png. A URL with no dot makes substring throw, and
                        // the outer catch turns that into the generic failure toast.
                        filepath = filepath
                                + File.separator
                                + FileUtils
                                .getMD5Str(FileUtils
                                        .getMD5Str(imgsrc)
                                        + "imagesave")
                                + (imgsrc.substring(imgsrc
                                .lastIndexOf(".")));
                        HttpUtils http = new HttpUtils();
                        final String finalfilepath = filepath;
                        // The two false flags turn off resuming and renaming from response
                        // headers, so the file is written exactly at filepath.
                        http.download(imgsrc, filepath, false, false,
                                new RequestCallBack<File>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<File> responseInfo) {

                                        Toast.makeText(CommentZhuantiDetailActivity.this,
                                                "保存成功！（已保存到系统图库）", Toast.LENGTH_LONG).show();
                                        // Errors while adding the file to the gallery are
                                        // swallowed; the success Toast has already been shown by
                                        // then.
                                        try {
                                            exportToGallery(finalfilepath);
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException error,
                                                          String msg) {
                                        Toast.makeText(CommentZhuantiDetailActivity.this,
                                                "保存失败!（请检查网络连接）", Toast.LENGTH_LONG).show();
                                    }
                                });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CommentZhuantiDetailActivity.this, "保存失败!（SD卡不可用）",
                                        Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CommentZhuantiDetailActivity.this, "保存失败!",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        }).start();

    }

    /**
     * 保存图片到相册
     */
    private Uri exportToGallery(String file) {
        // Inserts a media store row pointing at the saved path, always with MIME type image/jpeg.
        // It then broadcasts a scan of the file URI so the gallery picks up the image, and returns
        // the new content URI, which the caller ignores.
        ContentValues values = new ContentValues(2);
        values.put(MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaColumns.DATA, file);
        Uri url = CommentZhuantiDetailActivity.this.getContentResolver().insert(
                Images.Media.EXTERNAL_CONTENT_URI, values);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + file)));
        return url;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            onBackPressed();
            break;
        case R.id.ibtn_share:
        case R.id.ibtn_share_bottom:
            // Sharing only works once a file URL is known, that is after the detail is available;
            // before that the tap does nothing.
            if(mZhuanti.getFileurl() != null) {
                // The share view is created on the first tap and reused for later ones.
                if (shareGroupView == null) {
                    shareGroupView = new ShareGroupView(this);
                }
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.setTitle(mZhuanti.getTitle());
                shareEntity.setImg_url(mZhuanti.getThumburl());
                shareEntity.setSummary(mZhuanti.getSummary());
                shareEntity.setRedirect_url(mZhuanti.getNew_shareurl());
                shareGroupView.setEntity(shareEntity);
                shareGroupView.show(parentView);
            }
            break;
        case R.id.bottombtns4comment:
            commentGroupView.showCommentEditDialog(false);
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Read from the launching intent, so it matches the flag given to startInstance.
        if (getIntent().getBooleanExtra("isfromjpush", false)) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    class JSInterface {

        @JavascriptInterface
        public void showSaveDialog(final String imgsrc) {
            // Page script calls this off the UI thread, so building and showing the popup is
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initSaveImage(imgsrc);
                    // initSaveImage must run first because it creates the ll_popup and pop used
                    // here.
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(CommentZhuantiDetailActivity.this,
                            R.anim.activity_translate_in));
                    pop.showAtLocation(parentView,
                            Gravity.BOTTOM, 0, 0);
                }
            });
        }

    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation inside the WebView is handed to H5ZhuantiDetailActivity, and
            // returning true stops this WebView from following it, so the article page itself
            // never changes.
            Intent intent = new Intent(CommentZhuantiDetailActivity.this, H5ZhuantiDetailActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            // Turns image loading back on for the pre-KitKat case, where initviews started with it
            // off.
            if (!webView4showContent.getSettings().getLoadsImagesAutomatically()) {
                webView4showContent.getSettings().setLoadsImagesAutomatically(true);
            }
            try {

                // The comment list appears and loads only after the article page has finished; an
                // exception here is logged and the page stays shown.
                commentGroupView.setVisibility(View.VISIBLE);
                commentGroupView.setPinlunItems();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

    }
}
