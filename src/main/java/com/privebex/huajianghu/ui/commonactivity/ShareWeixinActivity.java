/*
 * Shares a ShareEntity to a WeChat chat or to WeChat Moments, picked by the "type" extra being
 * "WX" or "WXFriends". onCreate validates the intent, keeps the category and item id in
 * ShareSuccessUtil, starts the chosen share and calls finish straight away, so the actual send
 * happens later from a background task's onPostExecute. Each share builds either an image message
 * or a webpage message and loads a picture off the main thread. It then center-crops the picture
 * to a 100×100 thumbnail, PNG-encodes it with bmpToByteArray, sends the request and records the
 * scene used in ShareSuccessUtil.mWxShare.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.net.HttpUtil;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ShareSuccessUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class ShareWeixinActivity extends BaseActivity
{
	
	/**
	 * Created and registered lazily by the first share call.
	 */
	private IWXAPI wxapi;
    private ShareEntity shareEntity;
    private String type;
    private boolean isShareLocalImage;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        shareEntity = (ShareEntity) getIntent().getSerializableExtra("share");
    	type = getIntent().getStringExtra("type");
    	isShareLocalImage = getIntent().getBooleanExtra("isShareLocalImage",false);
        if(shareEntity == null || type == null)
        {
        	finish();
        	return;
        }
        
        ShareSuccessUtil.mcategory = getIntent().getStringExtra("category");
        ShareSuccessUtil.mitemid = getIntent().getStringExtra("itemid");
        ShareSuccessUtil.mWxShare = null;
        
        if(type.equals("WX"))
        {
        	shareToWX();
        }
        else if(type.equals("WXFriends"))
        {
        	shareToWXFriends();
        }
        // Runs right after the share starts, before the background image load completes, and also
        // when the type matches neither value.
        finish();
	    	
    }
	
	private void shareToWXFriends() {
		
		if(!TextUtils.isEmpty(shareEntity.getImg_local()))
		{
			shareToWXFriends(shareEntity.getTitle(),
					shareEntity.getSummary(), shareEntity.getImg_local(),shareEntity.getRedirect_url(),true);
		}
		else
		{
			// Without a local image, the thumbnail URL is preferred over the full image URL; when
			// that leaves a null url no share is attempted.
			String url = TextUtils.isEmpty(shareEntity.getImg_thumb_url()) ? shareEntity.getImg_url() 
					: shareEntity.getImg_thumb_url();
			if(url != null)
			{
				shareToWXFriends(shareEntity.getTitle(),
						shareEntity.getSummary(), url, shareEntity.getRedirect_url(),false);
			}
		}
	}

	private void shareToWX()
	{
		if(!TextUtils.isEmpty(shareEntity.getImg_local()))
		{
			shareToWX(shareEntity.getTitle(),
					shareEntity.getSummary(), shareEntity.getImg_local(),shareEntity.getRedirect_url(),true);
		}
		else
		{
			String url = TextUtils.isEmpty(shareEntity.getImg_thumb_url()) ? shareEntity.getImg_url() 
					: shareEntity.getImg_thumb_url();
			if(url != null)
			{
				shareToWX(shareEntity.getTitle(),
						shareEntity.getSummary(), url, shareEntity.getRedirect_url(),false);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/** 分享到微信会话 */
	private void shareToWX(final String title, final String description,
                           final String url, final String webpageUrl, final boolean isLocalImage) {

		if (wxapi == null) {
			wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
			wxapi.registerApp("YOUR_WECHAT_APP_ID");
		}
		WXMediaMessage msg;
		
		// The message kind follows the isShareLocalImage field: an image message pointing at this
		// url, otherwise a webpage message. The isLocalImage parameter only decides how the
		// thumbnail is loaded.
		if(isShareLocalImage)
		{
			WXImageObject imageObject = new WXImageObject();
	        imageObject.imagePath = url;
	        msg = new WXMediaMessage(imageObject);
		}
		else
		{
			WXWebpageObject webpage = new WXWebpageObject();

	        webpage.webpageUrl = webpageUrl;
	        msg = new WXMediaMessage(webpage);
		}
		msg.title = title;
		msg.description = description;
		
		new AsyncTask<Object, Object, Object>(){
			
			@Override
			protected Bitmap doInBackground(Object... params) {
				
				Bitmap temp = null;
				
				if (isLocalImage) {
					temp = FileUtils.getLocalBitmap(url);
				} else {
					temp = HttpUtil.downloadImage(url);
				}

				// Falling back to the app icon means a thumbnail always exists, so a chat share is
				// sent even when the image fails to load.
				if (temp == null) {
					temp = BitmapFactory.decodeResource(getResources(), R.drawable.appicon1);
				}
				
				final int size = 100;

				// 居中裁成正方形后缩放为缩略图
				int width = temp.getWidth() < temp.getHeight() ? temp
						.getWidth() : temp.getHeight();
				// Center crop to a square: a 400×300 image gives width 300, offsets (50, 0) and a
				// 300×300 crop, which is then scaled to 100×100.
				Bitmap cropped = Bitmap.createBitmap(temp,
						(temp.getWidth() - width) / 2,
						(temp.getHeight() - width) / 2, width, width);
				Bitmap result = Bitmap.createScaledBitmap(cropped, size, size, true);
				// The crop is freed only when it is an intermediate bitmap distinct from both the
				// source and the scaled result.
				if(result != cropped && cropped != temp && !cropped.isRecycled()) {
					cropped.recycle();
				}
				
				return result;
			}
			
			protected void onPostExecute(Object res) {
				if (res != null) {
					msg.thumbData = bmpToByteArray((Bitmap)res, false);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("img");
					req.message = msg;
					req.scene = SendMessageToWX.Req.WXSceneSession;
					wxapi.sendReq(req);
					// Records the chat scene as "wechat" for ShareSuccessUtil once the request has
					// been handed to WeChat.
					ShareSuccessUtil.mWxShare = "wechat";
				}
			}
		}.execute();
		
	}
	
	/** 分享到微信朋友圈 */
	private void shareToWXFriends(final String title,final String description, final String img_url,
			final String webpageUrl, final boolean isLocalImage) {
		if (wxapi == null) {
			wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
			wxapi.registerApp("YOUR_WECHAT_APP_ID");
		}
		
		WXMediaMessage msg;
		if(isShareLocalImage)
		{
			WXImageObject imageObject = new WXImageObject();
	        imageObject.imagePath = img_url;
	        msg = new WXMediaMessage(imageObject);
		}
		else
		{
			WXWebpageObject webpage = new WXWebpageObject();

	        webpage.webpageUrl = webpageUrl;
	        msg = new WXMediaMessage(webpage);
		}
		msg.title = title;
        msg.description = description;
        
        new AsyncTask<Object, Object, Object>(){
			
			@Override
			protected Bitmap doInBackground(Object... params) {
				Bitmap temp = null;
				
				if (isLocalImage) {
					temp = FileUtils.getLocalBitmap(img_url);
				} else {
					temp = HttpUtil.downloadImage(img_url);
				}

				Bitmap result = null;
				
				// Unlike the chat share there is no app-icon fallback: a failed image load leaves
				// result null, and nothing is sent to Moments.
				if (temp != null) {
					int width = temp.getWidth() < temp.getHeight() ? temp
							.getWidth() : temp.getHeight();
					Bitmap cropped = Bitmap.createBitmap(temp,
							(temp.getWidth() - width) / 2,
							(temp.getHeight() - width) / 2, width, width);
					result = Bitmap.createScaledBitmap(cropped, 100, 100, true);
					if(result != cropped && cropped != temp && !cropped.isRecycled()) {
						cropped.recycle();
					}
				}
				
				return result;
			}
			
			@Override
			protected void onPostExecute(Object res) {
				
				if (res != null) {
					msg.thumbData = bmpToByteArray((Bitmap) res, false);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("img");
					req.message = msg;

					req.scene = SendMessageToWX.Req.WXSceneTimeline;
					wxapi.sendReq(req);
					// Records the Moments scene as "wechat_friend".
					ShareSuccessUtil.mWxShare = "wechat_friend";
				}
			}
		}.execute();
	}
	
	/**
	 * Encodes the bitmap as PNG, where the quality argument has no effect. Recycling happens only
	 * after compression has written the bytes, so needRecycle does not change the result.
	 */
	public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
		}
		
		byte[] result = output.toByteArray();
		try {
			// A failure to close is only printed; the bytes are still returned.
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Prefixes the current millisecond time with the type, so "img" gives "img" followed by the
	 * millis; a null type yields the millis alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
	
}
