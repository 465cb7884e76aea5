/*
 * In-app browser. Every startInstance overload funnels into the six-argument one, which defaults
 * title and id to null and both flags to false. onCreate turns on JavaScript and DOM storage and
 * fits the page to the screen. It installs a client that keeps web links in the view and hands
 * other schemes to ACTION_VIEW, and a chrome client that drives the progress bar and the toolbar
 * title, then loads the url. onBackPressed walks the page history first, then leaves by the route
 * the two flags choose. onDestroy destroys the WebView.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.ToolBarView;

/**
 * In-app browser: shows the page at "url" with the given title (or the page's own title when
 * none is given). Links stay in it; links to other apps (non-web schemes) go to those apps. Back
 * goes back in the page history first. Opened from a push (isFromJpush) back leads to the start
 * screen, opened from the start screen's ad (isFromAd) it leads to the main screen. "id" is the
 * article the page shows, when there is one.
 */
public class WebviewBrowserActivity extends BaseActivity {

    private WebView webView;
    private ToolBarView toolbar;

    public static void startInstance(Context context, String url) {
        startInstance(context, url, null);
    }

    public static void startInstance(Context context, String url, String title) {
        startInstance(context, url, title, false);
    }

    public static void startInstance(Context context, String url, String title, boolean isFromJpush) {
        startInstance(context, url, title, isFromJpush, false);
    }

    public static void startInstance(Context context, String url, String title, boolean isFromJpush, boolean isFromAd) {
        startInstance(context, url, title, isFromJpush, isFromAd, null);
    }

    public static void startInstance(Context context, String url, String title, boolean isFromJpush, boolean isFromAd, String id) {
        Intent intent = new Intent(context, WebviewBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isFromJpush", isFromJpush);
        intent.putExtra("isFromAd", isFromAd);
        intent.putExtra("id", id);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it, Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v9_webview_browser);
        toolbar = (ToolBarView) findViewById(R.id.v9_toolbar);
        final ProgressBar progress = (ProgressBar) findViewById(R.id.v9_progress);
        webView = (WebView) findViewById(R.id.v9_webview);
        // The title is kept final so the chrome client can later tell whether one was passed.
        final String title = getIntent().getStringExtra("title");
        toolbar.tvTitle.setText(title);
        toolbar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide view port and overview mode lay the page out at its own declared width and zoom it
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Any other scheme goes to whichever app handles it. Returning true, even when no
                // app takes the link, keeps the WebView from trying to load it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ignored) {
                    // No app takes this link; the page stays as it is.
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar hides at 100 and shows again when a new load reports less, for example
                // 35 after a link tap.
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page's own title fills the toolbar only when no title was passed; a passed
                // title is never replaced.
                if (TextUtils.isEmpty(title)) {
                    toolbar.tvTitle.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // With an empty or missing url, nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // The push flag is checked first, so when both flags are true only the welcome screen
        // opens; finish runs in every branch.
        if (getIntent().getBooleanExtra("isFromJpush", false)) {
            WelcomeActivity.startInstance(this);
        } else if (getIntent().getBooleanExtra("isFromAd", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it is torn down while the activity
        // still holds it.
        webView.destroy();
        super.onDestroy();
    }
}
