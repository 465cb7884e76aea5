/*
 * Shows one article: the WebView renders the article page inside the comment list's header, and a
 * detail request fills in the recommended articles below it. Comments stay hidden until the page
 * finishes loading, and then the host activity is told loading is over through
 * LoadZixunFragmentOverListener. The host must implement that interface for the callbacks and for
 * recommendation clicks. Script in the page can call showSaveDialog through the "jsInterface"
 * bridge, which opens a popup; saving downloads the image on a background thread into an
 * external-storage folder and adds it to the gallery.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.net.HttpUtil;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CommentGroupView;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.RoundedAutoHeightImageView;
import com.privebex.huajianghu.utils.ExecutorFactory;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Handles clicks on the bottom comment bar and on the comment-count view, told apart by view id in
 * onClick.
 */
public class TuwenZixunDetailFragment extends Fragment implements OnClickListener {

    /**
     * Rebuilt on every initSaveImage call; showSaveDialog reads pop and ll_popup right after that
     * call to animate and show them.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private WebView webView4showContent;
    private ExpandableListView lv_comment;
    private LinearLayout tuijianContainer;
    private ScrollView tuijianScrollview;
    private DiscoverBusiness business;
    private ArrayList<Zixun> tuijianzixuns;
    private CommentGroupView commentGroupView;
    private TextView content_tittle;
    private TextView content_publish_time;
    /**
     * Starts as the object passed through arguments and is replaced by the server result in
     * initData.
     */
    private Zixun mZiXun;
    private CommonBottomSendView commonBottomSendView;
    private TextView tv_pinglunnum;
    private LinearLayout bottombtns;
    private View viewPinglun;
    /**
     * Root view, kept so the save-image popup can be anchored to it.
     */
    private View view;
    private TextView tvPinglun;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tuwenzixun_detail, container, false);
        // Header and count views are inflated without a parent because they are attached later as
        // list headers, not added to a layout here.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_zixun_tuwen_detail_headerview, null);
        View comentcount_view = LayoutInflater.from(getActivity()).inflate(R.layout.view_common_comment_huyancount, null);

        business = new DiscoverBusiness();
        content_tittle = (TextView) headView.findViewById(R.id.basewebcontent_tittle);
        bottombtns = (LinearLayout) view.findViewById(R.id.bottombtns4comment);
        viewPinglun = view.findViewById(R.id.viewPinglun);
        viewPinglun.setVisibility(View.VISIBLE);
        viewPinglun.setOnClickListener(this);
        tvPinglun = (TextView) view.findViewById(R.id.tvPinglunNum);
        bottombtns.setOnClickListener(this);
        content_publish_time = (TextView) headView.findViewById(R.id.basewebcontent_publish_time);
        webView4showContent = (WebView) headView.findViewById(R.id.basewebcontent_content_webview);
        // On KitKat and later images load automatically, while older versions start with this off
        // and onPageFinished turns it on. Together with setBlockNetworkImage(true) below, network
        // images wait until the page text has loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView4showContent.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView4showContent.getSettings().setLoadsImagesAutomatically(false);
        }
        webView4showContent.setBackgroundColor(getResources().getColor(R.color.white));
        webView4showContent.setWebViewClient(new MyWebViewClient());
        webView4showContent.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView4showContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView4showContent.setFocusable(false);

        // The page's script reaches JSInterface.showSaveDialog under the name "jsInterface".
        webView4showContent.addJavascriptInterface(new JSInterface(), "jsInterface");
        //首先使webview可获得焦点
        webView4showContent.setFocusableInTouchMode(true);
        webView4showContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        //预先设置图片不加载
        webView4showContent.getSettings().setBlockNetworkImage(true);

        tuijianScrollview = (ScrollView) headView.findViewById(R.id.tuijianScrollview);
        tuijianContainer = (LinearLayout) headView.findViewById(R.id.zixun_tuijian_container);
        commentGroupView = (CommentGroupView) view.findViewById(R.id.pullToRefresh_zixun_tuwen);
        // Kept hidden until MyWebViewClient.onPageFinished makes it visible and loads the
        // comments.
        commentGroupView.setVisibility(View.GONE);
        lv_comment = (ExpandableListView) view.findViewById(R.id.lv_comment_zixun_tuwen);
        // Header order sets list positions: headView is position 0 and the count view is position
        // 1, which onClick's setSelection(1) relies on.
        lv_comment.addHeaderView(headView, null, false);
        lv_comment.addHeaderView(comentcount_view, null, false);
        //评论数量
        tv_pinglunnum = (TextView) comentcount_view.findViewById(R.id.tv_pinglunnum);

        commentGroupView.setcommentCountListener(new CommentGroupView.IcommentCountListener() {
            @Override
            public void onCommentCountChanged(int count) {
                // A zero count returns early, so both labels keep their earlier text; a count of 3
                // shows "(3)" in the list header and "3" in the bottom bar.
                if (count == 0) {
                    return;
                }
                tv_pinglunnum.setText("(" + count + ")");
                tvPinglun.setText(count + "");
            }
        });

        commonBottomSendView = (CommonBottomSendView) view.findViewById(R.id.view_dialog_send_bottom);
        // Called after both headers are added to lv_comment.
        commentGroupView.init(lv_comment);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (commentGroupView != null) {
            commentGroupView.notifyData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        commentGroupView.release();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Expects the "zixun" key written by newInstance.
        mZiXun = (Zixun) getArguments().getSerializable("zixun");
        // With a file URL already known, the page renders at once from the arguments and the
        // request only adds recommendations. Otherwise initData(true) renders once the server
        // responds.
        if (mZiXun != null && !TextUtils.isEmpty(mZiXun.getFileurl())) {
            setdata();
            initData(false);
        } else {
            initData(true);
        }
    }

    private void setdata() {
        if (mZiXun != null) {
            // The comment source is set only when both the category id and the article id are
            // non-empty.
            if (!TextUtils.isEmpty(mZiXun.getComment_category_id()) && !TextUtils.isEmpty(mZiXun.getAricleid())) {
                commentGroupView.setCommentRequestInfo(mZiXun.getComment_category_id(), mZiXun.getAricleid());
            }
            String publishstr = "";
            try {
                // updatetime holds seconds, so "1500000000" becomes 1500000000000 ms before
                // formatting as yyyy-MM-dd. A null or non-numeric value throws and leaves the date
                // blank.
                publishstr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(mZiXun.getUpdatetime()) * 1000));
            } catch (Exception e) {
                publishstr = "";
            }
            content_publish_time.setText("" + publishstr);

            // Loading the URL leads to onPageFinished, which reveals the comments and notifies the
            // host.
            if (!TextUtils.isEmpty(mZiXun.getFileurl())) {
                webView4showContent.loadUrl(mZiXun.getFileurl());
            }
            content_tittle.setText(mZiXun.getTitle());
        }
    }

    /**
     * setdata tells whether the view still has to be filled from the response; the article id
     * always comes from the current mZiXun.
     */
    protected void initData(final boolean setdata) {

        String id = mZiXun.getAricleid();
        tuijianzixuns = new ArrayList<>();
        business.getZiXunDetail(id, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                mZiXun = (Zixun) result;
                tuijianzixuns = mZiXun != null ? (ArrayList<Zixun>) mZiXun.getRecomment_list() : null;

                if (setdata) {
                    try {
                        // A response without a file URL is reported to the host as null and stops
                        // here, so no recommendations are built. A failed cast to the listener is
                        // caught and setdata still runs.
                        if (mZiXun == null || mZiXun.getFileurl() == null) {
                            mZiXun = null;
                            ((LoadZixunFragmentOverListener) getActivity()).onLoadFragmentOver(mZiXun);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setdata();
                }

                if (tuijianzixuns == null || tuijianzixuns.size() == 0) {
                    return;
                }
                for (int i = 0; i < tuijianzixuns.size(); i++) {
                    // The container is never cleared, so the limit of 5 counts views added by
                    // earlier responses too.
                    if (tuijianContainer.getChildCount() >= 5) {
                        return;
                    }
                    final Zixun zixun = tuijianzixuns.get(i);
                    // Skips the article being shown. With 7 recommendations and the current one at
                    // index 0, indexes 1 to 5 are added and the loop stops at the cap.
                    if (zixun.getAricleid().equals(mZiXun.getAricleid())) {
                        continue;
                    }

                    if (getActivity() == null) {
                        return;
                    }
                    View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_zixun_tuijian, null);
                    // Each item is as wide as the screen, with its height taken from its content.
                    tuijianContainer.addView(convertView, ScreenHelper.getScreenWidth(getActivity()) * 1, LinearLayout.LayoutParams.WRAP_CONTENT);

                    RoundedAutoHeightImageView roundedAutoHeightImageView = (RoundedAutoHeightImageView) convertView.findViewById(R.id.tuijian_img);
                    PicassoHelper.load(getActivity(), tuijianzixuns.get(i).getThumburl(), roundedAutoHeightImageView);

                    TextView tuijian_text = (TextView) convertView.findViewById(R.id.tuijian_text);
                    TextView subtitle = (TextView) convertView.findViewById(R.id.subtitle);
                    TextView views = (TextView) convertView.findViewById(R.id.tv_jianghushiji_views);
                    TextView count = (TextView) convertView.findViewById(R.id.tv_jianghushiji_count);

                    tuijian_text.setText(zixun.getTitle());
                    subtitle.setText(zixun.getSummary());
                    views.setText("浏览" + zixun.getViews());
                    count.setText("湖言" + zixun.getComment_count());

                    // The captured zixun is handed to the host activity, which decides how to open
                    // it.
                    convertView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((LoadZixunFragmentOverListener) getActivity()).goToTuijian(zixun);
                        }
                    });

                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg, long errorCode) {
                // The error is shown only while the fragment is still attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Use this instead of the constructor so the article reaches onActivityCreated through the
     * arguments bundle.
     */
    public static Fragment newInstance(Zixun zixun) {
        TuwenZixunDetailFragment tuwenZixunDetailFragment = new TuwenZixunDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("zixun", zixun);
        tuwenZixunDetailFragment.setArguments(bundle);
        return tuwenZixunDetailFragment;
    }


    class MyWebViewClient extends WebViewClient {
        //点击链接时调用
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never navigates away from the article. Links
            // open in WebviewBrowserActivity, and are dropped while the fragment is detached.
            if (getActivity() == null) {
                return true;
            }
            WebviewBrowserActivity.startInstance(getActivity(), url);
            return true;
        }

        //加载结束时调用
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Network images were blocked until now so the text could appear first.
            webView4showContent.getSettings().setBlockNetworkImage(false);
            if (!webView4showContent.getSettings().getLoadsImagesAutomatically()) {
                webView4showContent.getSettings().setLoadsImagesAutomatically(true);
            }
            try {
                //加载评论
                commentGroupView.setVisibility(View.VISIBLE);
                commentGroupView.setPinlunItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The recommendation area is revealed even if loading the comments threw.
            tuijianScrollview.setVisibility(View.VISIBLE);
            tuijianContainer.setVisibility(View.VISIBLE);

            if (!(getActivity() instanceof LoadZixunFragmentOverListener)) {
                return;
            }

            // Posting to the current thread's queue delays the host callback until this WebView
            // callback has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((LoadZixunFragmentOverListener) getActivity()).onLoadFragmentOver(mZiXun);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottombtns4comment:
                // Opens the comment editor on the shared bottom send view.
                commentGroupView.showCommentEditDialog(commonBottomSendView);
                break;
            case R.id.viewPinglun:
                // Position 1 is the comment-count header, so the list jumps to the start of the
                // comments.
                lv_comment.setSelection(1);
                break;
        }
    }

    /**
     * Only builds and wires the popup; the caller starts the animation and shows it.
     */
    private void initSaveImage(final String imgsrc) {
        if (getActivity() == null) {
            return;
        }
        pop = new PopupWindow(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_popupwindows_dosaveimage, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_dosave);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platform versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent_dosave);
        Button save = (Button) view.findViewById(R.id.item_popupwindows_save);
        Button cancelsave = (Button) view.findViewById(R.id.item_popupwindows_savecancel);

        // Tapping the dimmed area around the buttons dismisses the popup just like cancel.
        parent.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        save.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
                // The download starts only after the popup is closed and does not block the UI.
                downLoadImage(imgsrc);
            }
        });
        cancelsave.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    private void downLoadImage(final String imgsrc) {
        // Network download and file writing run on a background thread; results come back through
        // showSaveMessage.
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {//判断SD卡是否存在
                        String path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
                                + File.separator + "huajianghu"
                                + File.separator + "画江湖图片";
                        File dirs = new File(path);
                        // mkdirs creates any missing parent folders as well.
                        if (!dirs.isDirectory() || !dirs.exists()) {//若文件夹不存在，建立文件夹
                            dirs.mkdirs();
                        }
                        // The name is the MD5 of MD5(imgsrc) + "imagesave", plus everything from
                        // the URL's last dot, so the same URL always maps to the same file. A URL
                        // without a dot makes substring throw, which the catch reports as a plain
                        // failure.
                        path = path + File.separator + FileUtils.getMD5Str(FileUtils.getMD5Str(imgsrc)+"imagesave") + imgsrc.substring(imgsrc.lastIndexOf("."));
                        Bitmap imginfo = HttpUtil.downloadImage(imgsrc);
                        if (imginfo != null) {
                            FileUtils.saveBitmap2file(imginfo, path);
                            showSaveMessage("保存成功！（已保存到系统图库）");
                            // The success message is queued before the gallery export runs.
                            FileUtils.exportToGallery(path, getActivity());
                        } else {
                            showSaveMessage("保存失败!（请检查网络连接）");
                        }
                    } else {
                        showSaveMessage("保存失败!（SD卡不可用）");
                    }
                } catch (Exception e) {
                    showSaveMessage("保存失败!");
                }
            }
        });
    }

    /**
     * Posts the toast to the UI thread because callers run in the background. It uses the
     * application context and does nothing once the fragment is detached.
     */
    private void showSaveMessage(final String msg) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HuajianghuApplication.getContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    class JSInterface {
        @JavascriptInterface
        public void showSaveDialog(final String imgsrc) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    initSaveImage(imgsrc);
                    // initSaveImage must run first, since it creates the pop and ll_popup used
                    // here.
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                    pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
            });
        }
    }


    /**
     * 加载完成后调用
     */
    public interface LoadZixunFragmentOverListener {
        /**
         * Receives null when the detail response has no file URL, and otherwise the loaded article
         * after the page finishes.
         */
        void onLoadFragmentOver(Zixun zixun);
        /**
         * Called when one of the recommendation items is tapped.
         */
        void goToTuijian(Zixun zixun);
    }
}
