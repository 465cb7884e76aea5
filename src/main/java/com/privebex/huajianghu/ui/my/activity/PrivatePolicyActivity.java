/*
 * Shows the user agreement page inside a WebView, with a loading dialog over it until the page
 * finishes. onCreate inflates the layout and then calls initView to find the title, back button
 * and WebView. It then creates and shows dialogLoading, and only after that calls getAndLoadUrl.
 * getAndLoadUrl builds the address from HttpConstant.BASE_URL_API plus a fixed agreement path.
 * loadurl then configures the WebView, attaches both clients and starts loading. The Chrome client
 * closes the dialog once progress reaches 100.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.DialogLoading;

/**
 * 
 * @TODO  用户隐私政策
 *
 */
public class PrivatePolicyActivity extends BaseActivity{
	
	protected static final String TAG = "PrivatePolicyActivity";
	private TextView btn_back,tittle;
	private WebView webView;
	private String url;
	private DialogLoading dialogLoading;
	
    /**
     * Keeps link navigation inside this WebView: shouldOverrideUrlLoading loads the new URL into
     * the same view and returns true, so no outside app handles the link.
     */
    class MyWebViewClient extends WebViewClient{  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
            view.loadUrl(url);  
            return true;  
        }
        @Override  
        public void onReceivedSslError(WebView view, SslErrorHandler handler,  
                SslError error) {  
            super.onReceivedSslError(view, handler, error);  
        }
    }     
	  /**
     * 加载url
     */
    private void loadurl() {
    	// The page loads only when url is non-empty; getAndLoadUrl always sets it just before this
    	// call.
    	if(!"".equals(url)&&url!=null){
			WebSettings webSettings = webView.getSettings();  
			webSettings.setJavaScriptEnabled(false);  
			webSettings.setAllowFileAccess(false);  
			webSettings.setBuiltInZoomControls(true);
			MyWebViewClient mwvc = new MyWebViewClient(); 
			WebChromeClient wvcc = new WebChromeClient(){
            	@Override
        		public void onProgressChanged(WebView view, int newProgress) {
        			// 如果webview的进度已经完成
        			if (newProgress == 100) {
        				// dialogLoading is assigned in onCreate before loading starts, so it
        				// exists here; dismiss runs every time progress is reported as 100.
        				dialogLoading.dismiss();
        			}
        		}
			};
			webView.setWebChromeClient(wvcc);
			webView.setWebViewClient(mwvc);
			webView.loadUrl(url);  
        }
    }
    
    private void getAndLoadUrl(){
    	url = HttpConstant.BASE_URL_API+"n/huajianghu/agreement/register/20150831-428.html";
    	loadurl();
    }

    
    
    private void initView() {
    	tittle=(TextView)findViewById(R.id.tv_toptittle);
    	// The title is set in code, so the layout's text for it is replaced.
    	tittle.setText("用户协议");
    	btn_back=(TextView)findViewById(R.id.btn_back);
    	webView = (WebView)findViewById(R.id.webView);
    	webView.setFocusable(false);
    	webView.setBackgroundColor(getResources().getColor(R.color.color_comm_bg));
    	btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_privatepolicy);
            initView();
            // The dialog must be created and shown before getAndLoadUrl, because the progress
            // callback that dismisses it can only fire after loading begins.
            dialogLoading=new DialogLoading(this, R.style.loading_dialog);
            dialogLoading.show();
            getAndLoadUrl();
    }

    @Override
    protected void onResume() {
            super.onResume();
    }

    @Override
    protected void onPause() {
            super.onPause();
    }
    
    /**
     * Starts this screen with no extras, since the URL is fixed inside the activity.
     */
    public static void startInstance(Activity context) {
      	Intent intent = new Intent(context, PrivatePolicyActivity.class);	
      	context.startActivity(intent);
      }

}
