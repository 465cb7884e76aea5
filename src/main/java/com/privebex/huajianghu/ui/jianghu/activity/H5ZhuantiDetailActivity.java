/*
 * Hosts a WebView whose page onCreate picks from one of three sources: a url extra, a topic that
 * already carries its file URL, or a topic fetched through JianghuBusiness by its id. show sets
 * the toolbar title and loads the page; the page's own title is used only while the toolbar title
 * is still empty. Back walks the WebView history before leaving the screen.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.utils.ToastHelper;

/**
 * A special topic (专题) shown as its web page, without comments. The page is the "url" extra
 * when one is given, else the topic's file URL, fetched with the topic's details when the topic
 * came with its id only. Opened from a push (isfromjpush), back leads to the start screen.
 */
public class H5ZhuantiDetailActivity extends BaseActivity {

    private WebView webView;
    private ToolBarView toolbar;

    public static void startInstance(Context context, Zhuanti zhuanti) {
        startInstance(context, zhuanti, false);
    }

    public static void startInstance(Context context, Zhuanti zhuanti, boolean isFromJpush) {
        Intent intent = new Intent(context, H5ZhuantiDetailActivity.class);
        intent.putExtra("zhuanti", zhuanti);
        intent.putExtra("isfromjpush", isFromJpush);
        if (isFromJpush) {
            // Needed when the caller is not an Activity, as with a push; CLEAR_TOP also closes any
            // screens above an existing instance of this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
        toolbar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar hides once loading reaches 100 and shows again when a new page starts
                // loading.
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(toolbar.tvTitle.getText())) {
                    toolbar.tvTitle.setText(title);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        Zhuanti zhuanti = (Zhuanti) getIntent().getSerializableExtra("zhuanti");
        // A url extra wins over the topic; the startInstance methods here never set one.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (zhuanti != null && !TextUtils.isEmpty(zhuanti.getFileurl())) {
            show(zhuanti);
        } else if (zhuanti != null) {
            new JianghuBusiness().getZhuantiDetail(zhuanti.getAricleid(), new ResponseHandler() {
                @Override
                public void onSuccess(Object data) {
                    show((Zhuanti) data);
                }

                @Override
                public void onFailure(Throwable e, String message, long code) {
                    ToastHelper.shortshow(message);
                }
            });
        }
    }

    private void show(Zhuanti zhuanti) {
        toolbar.tvTitle.setText(zhuanti.getTitle());
        webView.loadUrl(zhuanti.getFileurl());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // At the first page, a screen opened from a push starts WelcomeActivity before it
        // finishes.
        if (getIntent().getBooleanExtra("isfromjpush", false)) {
            WelcomeActivity.startInstance(this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources; the WebView must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
