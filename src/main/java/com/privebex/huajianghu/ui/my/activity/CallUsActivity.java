/*
 * Shows a contact page from the API server in a WebView, with a loading overlay and a tap-to-retry
 * panel. setWebStyleAndload configures the WebView and loads the page only when NetUtils reports a
 * connection. With no connection, or when the WebViewClient reports an error, the panel is filled
 * with a no-network or no-content message. The chrome client hides the loader at full progress,
 * and any link the page tries to follow opens in WebviewBrowserActivity instead of loading here.
 * onDestroy sends a message to the handler, which then destroys the WebView.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.utils.NetUtils;

/**
 * 联系我们
 *
 */
public class CallUsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_toptittle;
    private TextView btn_back;
    private WebView mWebView;
    /**
     * The random number is appended once per activity instance, for example "contact.html?0.4821":
     * each opening requests a distinct URL, while retries reuse the same one.
     */
    private String callusurl = HttpConstant.BASE_URL_API + "n/contact.html?" + Math.random();

    private CustomLoadingView mLoadingView;
    private View loadnotsuccess;
    private TextView tip1,tip2;
    private ImageView static_loading;

    /**
     * This handler destroys the WebView when message 0 arrives. onDestroy sends that message, so
     * the destroy runs on a later pass of the message loop, after super.onDestroy has returned.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mWebView.destroy();
            }
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callus);

        tv_toptittle = findViewById(R.id.tv_toptittle);
        tv_toptittle.setText("联系我们");

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        mWebView = findViewById(R.id.webview_callus);
        mLoadingView = findViewById(R.id.loadingview);
        loadnotsuccess = findViewById(R.id.loadnotsuccess);
        tip1 = findViewById(R.id.tips_1);
        tip2 = findViewById(R.id.tips_2);
        static_loading = findViewById(R.id.static_loading);

        loadnotsuccess.setOnClickListener(this);
        loadnotsuccess.setVisibility(View.GONE);

        mLoadingView.show();
        setWebStyleAndload();
    }

    private void setWebStyleAndload() {
        // From KitKat onward, images load with the page. On older versions they stay off until
        // onPageFinished turns them on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }
        mWebView.setBackgroundColor(this.getResources().getColor(R.color.color_comm_bg));
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This lets the page load http resources even when the page itself is served over
            // https; the setting exists only from Lollipop.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //注意安全问题
        }
        mWebView.setFocusableInTouchMode(true);
        // With LOAD_NO_CACHE, every load fetches from the network instead of the WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 检查网络是否可用
        if (!NetUtils.isConnected(this)) {
            // Nothing is loaded in this case; tapping the panel runs the same connectivity check
            // again from onClick.
            doNoNetwork();
            return;
        } else {
            mWebView.loadUrl(callusurl);
        }
    }

    private void doNoNetwork(){
        // The loader is hidden only if it is currently showing; doLoadfailed uses the same guard.
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed(){
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.loadnotsuccess:
                // The retry hides the panel and shows the loader before checking the connection
                // again, mirroring the first load.
                loadnotsuccess.setVisibility(View.GONE);
                mLoadingView.show();
                if (!NetUtils.isConnected(this)) {
                    doNoNetwork();
                    return;
                } else {
                    mWebView.loadUrl(callusurl);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed through the handler rather than directly at this point.
        mHandler.sendEmptyMessage(0);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public static void startInstance(Activity activity) {
        Intent intent = new Intent(activity, CallUsActivity.class);
        activity.startActivity(intent);
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every navigation the page starts is opened in WebviewBrowserActivity. Returning true
            // stops this WebView from loading it, so this screen stays on the contact page.
            WebviewBrowserActivity.startInstance(CallUsActivity.this, url); //页面内跳转
            return true;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On an error, the no-content panel covers the page and the loader is hidden.
            doLoadfailed();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This catches the pre-KitKat case where images were turned off at setup, and turns
            // them on once the first page has finished.
            if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The loader is hidden only at 100 percent; if the load fails earlier, doLoadfailed
            // hides it instead.
            if (newProgress == 100) {
                if (mLoadingView != null && mLoadingView.isShowing()) {
                    mLoadingView.hide();
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
