/*
 * Shows the privacy policy page bundled in the app assets inside a WebView under a fixed title,
 * and leaves through the normal back path when the top back button is tapped. JavaScript and file
 * access are switched off and built-in zoom is switched on before the page loads. Callers open the
 * screen with startInstance.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;

public class PrivacyActivity extends BaseActivity
{
	private TextView btn_back;
	private WebView webView;
	private TextView tittle;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        webView = (WebView) findViewById(R.id.webView);
    	tittle = (TextView) findViewById(R.id.tv_toptittle);
    	tittle.setText("隐私政策");

    	webView.setFocusable(false);
		webView.setBackgroundColor(getResources().getColor(R.color.color_comm_bg));
		
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(false);
		webSettings.setAllowFileAccess(false);

		webSettings.setBuiltInZoomControls(true);
		
		// Setting any WebViewClient keeps page loads inside this WebView instead of handing them
		// to a browser; the override itself only defers to the default.
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		webView.loadUrl("file:///android_asset/privacy.html");
    	
    	btn_back = (TextView) findViewById(R.id.btn_back);
    	btn_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
    }
    
    /**
     * Reloads each clicked link in the same view and returns true, so the system takes no further
     * action on it; SSL errors get the default handling.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }
	
	/**
	 * Needs only the launching activity; the intent carries no extras.
	 */
	public static void startInstance(Activity activity)
    {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        activity.startActivity(intent);
    }
}
