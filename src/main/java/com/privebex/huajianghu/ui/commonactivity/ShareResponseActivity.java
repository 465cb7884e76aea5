/*
 * Shares a ShareEntity to Sina Weibo through the Weibo SDK. onCreate registers the app, keeps the
 * category and item id in ShareSuccessUtil's static fields and sets the summary text. It then
 * loads an image on a background thread, and only when an image is found does onPostExecute add it
 * with a webpage card and send the request. Weibo's reply arrives as a new intent, which
 * onNewIntent hands to the SDK, and the SDK calls onResponse to toast the outcome, report success
 * and finish.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.net.HttpUtil;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ShareSuccessUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public class ShareResponseActivity extends BaseActivity implements IWeiboHandler.Response
{
	/**
	 * Created and registered in onCreate; onNewIntent uses it to decode Weibo's reply, so it must
	 * exist before any reply intent arrives.
	 */
	private IWeiboShareAPI  mWeiboShareAPI;
	/**
	 * Filled in two stages: the text in onCreate, then the image and webpage card in onPostExecute
	 * just before sending.
	 */
	private WeiboMultiMessage weiboMessage;
    
    private ShareEntity shareEntity;

    private ImageObject getImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }
    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // 创建微博 SDK 接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        mWeiboShareAPI.registerApp();  // 将应用注册到微博客户端
        
        // When the Weibo client is missing, the download listener closes this screen with a toast
        // if the user cancels the download.
        if (!mWeiboShareAPI.isWeiboAppInstalled())
        {
        	mWeiboShareAPI.registerWeiboDownloadListener(new IWeiboDownloadListener() {
    			@Override
    			public void onCancel() {
    				Toast.makeText(ShareResponseActivity.this, "取消下载", Toast.LENGTH_SHORT).show();
    				finish();
    			}
	    	});
        }
        weiboMessage = new WeiboMultiMessage();
        
        shareEntity = (ShareEntity) getIntent().getSerializableExtra("share");
        // Without a share entity the method returns before building or sending anything.
        if(shareEntity == null)
        {
        	return;
        }
        
        // Category and item id sit in static fields for the later postShareSuccess call in
        // onResponse.
        ShareSuccessUtil.mcategory = getIntent().getStringExtra("category");
        ShareSuccessUtil.mitemid = getIntent().getStringExtra("itemid");
        ShareSuccessUtil.mWxShare = null;
        
        String summary = shareEntity.getSummary();
        // Keeps the text within 140 characters: a 200-character summary becomes its first 138
        // characters plus one ellipsis, 139 in all.
        if (summary.length() > 140)
        {
        	summary = summary.substring(0, 138) + "…";
        }
        
        weiboMessage.textObject = getTextObject(summary);
        
        new AsyncTask<Object, Object, Object>(){
			
			// Tries the local image path first, then the thumbnail URL, then the full image URL.
			// The result goes into the bitmap field and stays null if all three are empty or
			// loading fails.
			@Override
			protected Bitmap doInBackground(Object... params) {
				
				if(!TextUtils.isEmpty(shareEntity.getImg_local()))
				{
					bitmap = FileUtils.getLocalBitmap(shareEntity.getImg_local());
				}
				else if(!TextUtils.isEmpty(shareEntity.getImg_thumb_url()))
				{
					bitmap = HttpUtil.downloadImage(shareEntity.getImg_thumb_url());
				}
				else if(!TextUtils.isEmpty(shareEntity.getImg_url()))
				{
					bitmap = HttpUtil.downloadImage(shareEntity.getImg_url());
				}
				
				return bitmap;
			}
			
			@Override
			protected void onPostExecute(Object res) {
				
				// With no image the activity finishes and nothing is sent to Weibo.
				if(res != null)
				{
					weiboMessage.imageObject = getImageObject((Bitmap) res);
					String summary = shareEntity.getSummary();
					if (summary.length() > 140)
					{
						summary = summary.substring(0, 138) + "…";
					}
					weiboMessage.mediaObject = getWebpageObj(shareEntity.getRedirect_url(),
							shareEntity.getTitle(), summary);
					
					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			        // The current time in milliseconds serves as the transaction id.
			        request.transaction = String.valueOf(System.currentTimeMillis());
			        request.multiMessage = weiboMessage;
			        mWeiboShareAPI.sendRequest(request);
				}
				else
				{
					ShareResponseActivity.this.finish();
				}
			}
		}.execute();
    }
	
	private Bitmap bitmap = null;
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj(String url, String title, String summary) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.actionUrl = url;
        // Each call gets a freshly generated GUID as the card's identify value.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.description = summary;
        mediaObject.title = title;
        // The card thumbnail is always the app icon, not the shared image.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.appicon1);
        mediaObject.setThumbImage(bmp);
        return mediaObject;
    }
    
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);//当前应用唤起微博分享后，返回当前应用
    }
	
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Code 0 toasts success and reports "sina_weibo" to ShareSuccessUtil, while 1 and 2 toast
		// cancel or failure. All three then finish the activity; any other code returns and leaves
		// it open.
		switch (baseResp.errCode) {
        case 0:
            Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
            ShareSuccessUtil.postShareSuccess("sina_weibo");
            break;
        case 1:
            Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
            break;
        case 2:
            Toast.makeText(this, "分享失败：" + baseResp.errMsg, Toast.LENGTH_SHORT).show();
            break;
        default:
            return;
        }
		
		finish();
	}
	
}
