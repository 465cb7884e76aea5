/*
 * Offers two JavaScript-bridge hooks to the code that sets up web views, and both do nothing.
 * Pages are left with what addJavascriptInterface provides, and prompt dialogs are left to the
 * chrome client.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

/**
 * WebView with the hooks of the old prompt()-based JS bridge. On the API levels the app runs on,
 * addJavascriptInterface is the platform's own (safe since 4.2), so no bridge script is injected
 * and no prompt is taken over: both hooks leave the page to the platform.
 */
public class WebViewEx extends WebView {

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing to inject: the interfaces added with addJavascriptInterface are already on the page. */
    public void injectJavascriptInterfaces(WebView webView) {
    }

    /** Returns false: no prompt belongs to a bridge, so the chrome client handles it as usual. */
    public boolean handleJsInterface(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Since the answer is always false, this method never confirms or cancels the
        // JsPromptResult; whoever receives false must complete it.
        return false;
    }
}
