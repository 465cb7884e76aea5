/*
 * Shows a bottom pop-up of share targets and sends the current ShareEntity to Sina Weibo (through
 * ShareResponseActivity), QQ friends, QQ Zone, WeChat chat or WeChat Moments. A click on a target
 * row goes through onClick to onItemClick, which closes the pop-up and then picks the image source
 * and the share method for that target. The WeChat paths build a 100x100 thumbnail on a background
 * thread before sending, while the QQ paths hand image paths or URLs straight to the Tencent SDK.
 * Three static fields (category, item id and the last WeChat channel) are shared by all instances;
 * show(View, String, String) sets them, and postShareSuccess reads them to report a share to the
 * server.
 */
package com.privebex.huajianghu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.ShareResponseActivity;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.ui.commonactivity.ShareWeixinActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareGroupView implements View.OnClickListener,PopupWindow.OnDismissListener
{
	/**
	 * Built once in init; show, dismiss and isShowing all act on this window.
	 */
	private PopupWindow pop =null;
	/**
	 * Host activity: inflates the layout, starts the Weibo activity, hosts the SDK calls and has
	 * its window alpha changed while the pop-up is open.
	 */
	private Activity mContext;
	private LinearLayout ll_popup,share2sinaweibo,share2qq,share2qqzone,share2wx,share2wxfriend,share2txweibo;
	/**
	 * Must be set through the two-argument constructor or setEntity before any target is tapped,
	 * since every branch of onItemClick reads it.
	 */
	private ShareEntity mShareEntity;
	/**
	 * Created lazily on the first QQ or QQ Zone share and then reused by both.
	 */
	private Tencent mTtencent;
	/**
	 * Created and registered lazily on the first WeChat share and then reused by both WeChat
	 * paths.
	 */
	private IWXAPI wxapi;
	/**
	 * Static, so a later instance's init or show overwrites the values an earlier instance stored;
	 * postShareSuccess reports nothing while either of these two is null.
	 */
	private static String mcategory;
	private static String mitemid;
	/**
	 * Set to "wechat" or "wechat_friend" only after a WeChat request has been sent;
	 * postShareSuccess uses it in place of the channel "wx".
	 */
	private static String mWxShare;
	public ShareGroupView(Activity context)
	{
		mContext=context;
		init();
	}
	public ShareGroupView(Activity context,ShareEntity entity)
	{
		mContext=context;
		mShareEntity=entity;
		init();
	}
	
	public void setEntity(ShareEntity entity)
	{
		mShareEntity=entity; 
	}

	/**
	 * Clears the shared report state first, so a pop-up built with a constructor reports nothing
	 * until show(View, String, String) supplies a category and item id.
	 */
	private void init()
	{
		mcategory=null;
		mitemid=null;
		mWxShare=null;
		 View menuView = LayoutInflater.from(mContext).inflate(R.layout.pop_share, null);
	       ll_popup = ((LinearLayout)menuView.findViewById(R.id.ll_share_pop));
	        pop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        pop.setAnimationStyle(R.style.PopupWindow);
		        // With a background drawable and focusable set, touches outside the window and the
		        // back key close the pop-up, and each close reaches onDismiss.
		        pop.setBackgroundDrawable(new BitmapDrawable());
		        pop.setFocusable(true);
		        pop.setOutsideTouchable(true);
		        pop.setOnDismissListener(this);
		        // A tap on the outer layout, outside the target rows, closes the pop-up as well.
		        LinearLayout parent =(LinearLayout) menuView.findViewById(R.id.parent);
		        parent.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						dismiss();
					}
				});
		        
		        share2sinaweibo =(LinearLayout) menuView.findViewById(R.id.share_to_weibo);
		        share2qq =(LinearLayout) menuView.findViewById(R.id.share_to_qq_friend);
		        share2qqzone =(LinearLayout) menuView.findViewById(R.id.share_to_qq_zone);
		        share2wx =(LinearLayout) menuView.findViewById(R.id.share_to_weixin);
		        share2wxfriend =(LinearLayout) menuView.findViewById(R.id.share_to_weixin_friend);
		        share2txweibo=(LinearLayout) menuView.findViewById(R.id.share_qq_weibo);
		        share2sinaweibo.setOnClickListener(this);
		        share2qq.setOnClickListener(this);
		        share2qqzone.setOnClickListener(this);
		        share2wx.setOnClickListener(this);
		        share2wxfriend.setOnClickListener(this);
		        share2txweibo.setOnClickListener(this);
	}
    /**
     * Dismisses first, which restores the window alpha through onDismiss, and then acts on the id
     * of the tapped row; ids that match no case only close the pop-up.
     */
    public void onItemClick(View v) 
    {
    	 dismiss();
        switch (v.getId()) 
        {
            case R.id.share_to_weibo:
            {
            	Intent intent = new Intent();
    			intent.putExtra("share", mShareEntity);
    			intent.setClass(mContext, ShareResponseActivity.class);
    			mContext.startActivity(intent);
                break;
            }
            case R.id.share_to_qq_friend:
            {
            	// A local image goes to QQ as "imageLocalUrl"; otherwise the full image URL is
            	// sent as "imageUrl", and no thumbnail URL is used on this path.
            	if (this.mShareEntity.getImg_local() != null)
            	{
            		shareToQQ(this.mShareEntity.getTitle(), this.mShareEntity.getSummary(), this.mShareEntity.getImg_local(), this.mShareEntity.getRedirect_url(), true);
            	}
            	else
            	{
            		shareToQQ(this.mShareEntity.getTitle(), this.mShareEntity.getSummary(), this.mShareEntity.getImg_url(), this.mShareEntity.getRedirect_url(), false);
            	}
                break;
            }
            case R.id.share_to_qq_zone:
            {
            	ArrayList<String> imgUrls = new ArrayList<String>();
            	// Picks a local image first, then the thumbnail URL, then the full URL. If all are
            	// null the list stays empty and shareToQQZone sends no image key.
            	if (this.mShareEntity.getImg_local() != null)
            	{
            		imgUrls.add(this.mShareEntity.getImg_local());
            		shareToQQZone(this.mShareEntity.getTitle(), this.mShareEntity.getSummary(), imgUrls, this.mShareEntity.getRedirect_url());
            	}
            	else
            	{
            		String img_thumb_url = null;
            		if (this.mShareEntity.getImg_thumb_url() == null)
            			img_thumb_url = this.mShareEntity.getImg_url();
            		else
            			img_thumb_url = this.mShareEntity.getImg_thumb_url();
            		if (img_thumb_url != null)
            			imgUrls.add(img_thumb_url);
            		shareToQQZone(this.mShareEntity.getTitle(), this.mShareEntity.getSummary(), imgUrls, this.mShareEntity.getRedirect_url());
				}
            	
                break;
            }
            case R.id.share_to_weixin:
            {
            	// Same image order as QQ Zone, but when no local image or URL exists nothing is
            	// sent and the tap only closes the pop-up.
            	if (this.mShareEntity.getImg_local() != null)
            	{
            		shareToWX(this.mShareEntity.getTitle(), this.mShareEntity.getSummary(), this.mShareEntity.getImg_local(), this.mShareEntity.getRedirect_url() ,true);
            	}
            	else
            	{
					String img_thumb_url = null;
					if (this.mShareEntity.getImg_thumb_url() == null)
						img_thumb_url = this.mShareEntity.getImg_url();
					else
						img_thumb_url = this.mShareEntity.getImg_thumb_url();
					if (img_thumb_url != null)
					{
						shareToWX(this.mShareEntity.getTitle(), this.mShareEntity.getSummary(), img_thumb_url, this.mShareEntity.getRedirect_url() ,false);
					}
            	}
                break;
            }
            case R.id.share_to_weixin_friend:
            {
            	// Same choice and empty case as the WeChat chat branch above; only the target
            	// scene differs.
            	if (this.mShareEntity.getImg_local() != null)
            	{
            		shareToWXFriends(this.mShareEntity.getTitle(), this.mShareEntity.getSummary(), this.mShareEntity.getImg_local(), this.mShareEntity.getRedirect_url() ,true);
            	}
            	else
            	{
            		String img_thumb_url = null;
            		if (this.mShareEntity.getImg_thumb_url() == null)
            			img_thumb_url = this.mShareEntity.getImg_url();
            		else
            			img_thumb_url = this.mShareEntity.getImg_thumb_url();
            		if (img_thumb_url != null)
            		{
            			shareToWXFriends(this.mShareEntity.getTitle(), this.mShareEntity.getSummary(), img_thumb_url, this.mShareEntity.getRedirect_url() ,false);
            		}
            	}
                break;
            }
        }
    }

    /**
     * 分享到微信
     * 
     * @param title 标题
     * @param summary 摘要
     * @param img_url 分享的图片
     * @param redirect_url 跳转url
     * @param isLocalImage 图片是否是本地的
     */
	private void shareToWX(final String title, final String summary, final String img_url, final String redirect_url,final boolean isLocalImage)
	{
		// The app id given to createWXAPI and to registerApp is the same string.
		if (wxapi == null)
		{
			wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
			wxapi.registerApp("YOUR_WX_APP_ID");
		}
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = redirect_url;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = summary;
		
		// The bitmap is loaded and cut on a worker thread; building and sending the request waits
		// for onPostExecute on the main thread.
		AsyncTask<Object, Object, Object> asyncTask = new AsyncTask<Object, Object, Object>(){
			@Override
			protected Bitmap doInBackground(Object... arg0) {
				Bitmap bitmap;
				// When loading fails, the app icon resource is used, so a share still carries a
				// thumbnail.
				if (isLocalImage)
					bitmap = FileUtils.getLocalBitmap(img_url);
				else
					bitmap = LoadImage.getInstance(mContext).getBitmap(img_url);
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.appicon1);
				}
				// crop the centre square, then scale it to a 100x100 thumbnail
				Bitmap output = null;
				int width = bitmap.getWidth(), height = bitmap.getHeight();
				// Worked example: a 300x200 image gives edgelength 200, offsets (300-200)/2 = 50
				// and (200-200)/2 = 0, a 200x200 centre crop, then a 100x100 scale.
				int edgelength = width < height ? width : height;
				output = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - edgelength) / 2,
						(bitmap.getHeight() - edgelength) / 2, edgelength, edgelength);
				Bitmap result = Bitmap.createScaledBitmap(output, 100, 100, true);
				// Recycles only an intermediate crop that is neither the returned bitmap nor the
				// loaded source.
				if (result != output && output != bitmap && !output.isRecycled()) {
	                output.recycle();
	            }
				return result;
			}
			@Override
			protected void onPostExecute(Object bmp) {
				if(bmp!=null)
				{
					msg.thumbData= ShareWeixinActivity.bmpToByteArray((Bitmap)bmp, false);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
			        // The transaction is "img" followed by the current time in milliseconds.
			        req.transaction = buildTransaction("img");
			        req.message = msg;
			        // WXSceneSession sends to a WeChat chat; the Moments method below differs only
			        // in its scene and its channel name.
			        req.scene =  SendMessageToWX.Req.WXSceneSession;
			        wxapi.sendReq(req);
			        // Recorded for postShareSuccess when it is later called with channel "wx".
			        mWxShare="wechat";
				}
			}
		}; 
		asyncTask.execute();
	}
	private void shareToWXFriends(final String title, final String summary, final String img_url, final String redirect_url,final boolean isLocalImage)
	{
		if (wxapi == null)
		{
			wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
			wxapi.registerApp("YOUR_WX_APP_ID");
		}
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = redirect_url;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = summary;
		
		AsyncTask<Object, Object, Object> asyncTask = new AsyncTask<Object, Object, Object>(){
			@Override
			protected Bitmap doInBackground(Object... arg0) {
				Bitmap bitmap;
				if (isLocalImage)
					bitmap = FileUtils.getLocalBitmap(img_url);
				else
					bitmap = LoadImage.getInstance(mContext).getBitmap(img_url);
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.appicon1);
				}
				// crop the centre square, then scale it to a 100x100 thumbnail
				Bitmap output = null;
				int width = bitmap.getWidth(), height = bitmap.getHeight();
				int edgelength = width < height ? width : height;
				output = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - edgelength) / 2,
						(bitmap.getHeight() - edgelength) / 2, edgelength, edgelength);
				Bitmap result = Bitmap.createScaledBitmap(output, 100, 100, true);
				if (result != output && output != bitmap && !output.isRecycled()) {
	                output.recycle();
	            }
				return result;
			}
			@Override
			protected void onPostExecute(Object bmp) {
				if(bmp!=null)
				{
					msg.thumbData= ShareWeixinActivity.bmpToByteArray((Bitmap)bmp, false);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
			        req.transaction = buildTransaction("img");
			        req.message = msg;
			        // WXSceneTimeline posts to WeChat Moments.
			        req.scene =  SendMessageToWX.Req.WXSceneTimeline;
			        wxapi.sendReq(req);
			        
			        mWxShare="wechat_friend";
				}
			}
		}; 
		asyncTask.execute();
	}
	/**
	 * Gives each WeChat request a time-based transaction string; a null type yields only the
	 * millisecond count.
	 */
	private String buildTransaction(final String type) {  
	    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();  
	}  
	
    /**
     * 分享到qq
     * 
     * @param tittle 标题
     * @param summary 摘要
     * @param imgUrl 图片
     * @param targetUrl 跳转
     * @param imgIsLocalUrl img是否是本地的
     */
	 private void shareToQQ(String tittle, String summary, String imgUrl,String targetUrl,boolean imgIsLocalUrl) 
	 {
		 if (mTtencent == null)
		 {
			 mTtencent =Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
		 }
		  final Bundle params = new Bundle();
		  params.putString("title", tittle);
		  params.putString("summary", summary);
		  params.putString("targetUrl", targetUrl);
		  
		 // The flag decides which Bundle key the SDK reads: a path on the device or a web URL.
		 if(imgIsLocalUrl)
		 {
			  params.putString("imageLocalUrl", imgUrl);
		 }
		  else
		  {
			  params.putString("imageUrl", imgUrl);
		  }
		  mTtencent.shareToQQ(mContext, params, new IUiListener() {
			
			@Override
			public void onError(UiError error) {
				Toast.makeText(mContext, "分享失败，\n"+error.errorMessage, Toast.LENGTH_SHORT).show();
				
			}
			
			@Override
			public void onComplete(Object response) 
			{
				// Only a completed share is reported, with channel "QQ"; errors and cancels only
				// show a toast.
				postShareSuccess(mContext, "QQ");
				Toast.makeText(mContext, "成功分享到QQ好友", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onCancel() {
				Toast.makeText(mContext, "取消分享到QQ好友", Toast.LENGTH_SHORT).show();
			}
		});
	 }
	 
	 /**
	  * Sends one share report POST; nothing is sent unless show(View, String, String) supplied
	  * both category and item id. Channel "wx" becomes the last recorded WeChat channel, or
	  * "wechat_like" if none was recorded since the last show or init. The empty response handler
	  * means the reply and any failure are ignored.
	  */
	 public static void postShareSuccess(final Context mContext,String channel)
	 {
		 
		 if(mcategory==null||mitemid==null)
					return;
		 AsyncHttp mAsyncHttp = new AsyncHttp();
		 // Timeout of 20000 ms; the common parameters come from FileUtils and the post token is
		 // added just before sending.
		 mAsyncHttp.setTimeout(20000);
		  RequestParams params = new RequestParams(FileUtils.getCommonParams(mContext));
		  params.put("item_id", ""+mitemid);
		  params.put("category", mcategory);
		  params.put("share_action","share_after");
		  if(channel.equals("wx"))
		  {
			  if(mWxShare!=null)
				  channel=mWxShare;
			  else
				  channel="wechat_like";
		  }
		  Log.d("wdy", "share channel"+channel);
			 
		  params.put("channel", channel);
		  params.put("status", "1");
        FileUtils.setPostToken(params);
        mAsyncHttp.post("https://api.mobile.service.example/index/share", params, new AsyncHttpResponseHandler()
		{
		});
	 }
	 /**
	  * qq空间分享
	  * @param tittle
	  * @param summary
	  * @param imgUrls
	  * @param targetUrl
	  */
	 private void shareToQQZone(String tittle, String summary, ArrayList<String> imgUrls,String targetUrl)
	 {
			 if (mTtencent ==null)
			 {
				 mTtencent =Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
			 }
			  final Bundle params = new Bundle();
			  params.putString("title", tittle);
			  params.putString("summary", summary);
			  params.putString("targetUrl", targetUrl);
			  
			  // The "imageUrl" key is left out when the list is empty or null, so the QQ Zone
			  // share then carries no image.
			  if (imgUrls != null && imgUrls.size()>0)
			  {
				  params.putStringArrayList("imageUrl", imgUrls);
			  }
			  mTtencent.shareToQzone(mContext, params, new IUiListener() {
				
				@Override
				public void onError(UiError error) {
					Toast.makeText(mContext, "分享失败，\n"+error.errorMessage, Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onComplete(Object response) {
					Toast.makeText(mContext, "成功分享到QQ空间", Toast.LENGTH_SHORT).show();
					// Reported with channel "QQzone"; a cancel does nothing, with no toast and no
					// report.
					postShareSuccess(mContext, "QQzone");
				}
				
				@Override
				public void onCancel() {
				}
			});
		 }
	 /**
	  * Call this variant when a share should be reported: it stores the category and item id for
	  * postShareSuccess and forgets any earlier WeChat channel.
	  */
	 public void show(View v,String category,String item_id)
	 {
		mcategory=category;
		mitemid=item_id;
		mWxShare=null;
		 
		show(v);
	 }
    /**
     * Dims the host window to half alpha for as long as the pop-up is open; onDismiss sets it back
     * to 1.0.
     */
    public void show(View v) {
    	ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in));
    	setWindowAlpha(0.5f);
    	pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
    public boolean isShowing() {
        return pop.isShowing();
    }

    public void dismiss() {
        pop.dismiss();
    	ll_popup.clearAnimation();
    }

	@Override
	public void onClick(View v) {
		onItemClick(v);
	}
	private void setWindowAlpha(float t)
	{
		// Changes the attributes of the host activity's own window, so the dimming applies behind
		// the whole pop-up.
		WindowManager.LayoutParams params =mContext.getWindow().getAttributes();
		params.alpha=t;
		mContext.getWindow().setAttributes(params);
	}
	@Override
	public void onDismiss() {
		setWindowAlpha(1.0f);
	}
}
