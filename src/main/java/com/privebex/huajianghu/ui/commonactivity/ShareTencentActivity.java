/*
 * Shares a ShareEntity to QQ friends or to QQ Zone through the Tencent SDK, chosen by the "type"
 * extra. onCreate reads the entity, type and image flag from the intent, keeps the category and
 * item id in ShareSuccessUtil, and starts one share. Each outcome arrives in an IUiListener that
 * toasts, reports success where it applies and finishes the activity. Activity results are
 * forwarded to the SDK in onActivityResult.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.utils.ShareSuccessUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareTencentActivity extends BaseActivity
{
	/**
	 * Read from the intent; when true, the QQ share adds the image-only request type.
	 */
	private boolean isShareLocalImage;
	/**
	 * Created lazily by whichever share method runs first.
	 */
	private Tencent mTtencent;

    private ShareEntity shareEntity;
    private String type;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        isShareLocalImage = getIntent().getBooleanExtra("isShareLocalImage",false);
        
        shareEntity = (ShareEntity) getIntent().getSerializableExtra("share");
    	type = getIntent().getStringExtra("type");
        // A missing entity or type closes the screen at once; a type other than "QQ" or "QQzone"
        // starts no share and leaves it open.
        if(shareEntity == null || type == null)
        {
        	finish();
        	return;
        }
        
        ShareSuccessUtil.mcategory = getIntent().getStringExtra("category");
        ShareSuccessUtil.mitemid = getIntent().getStringExtra("itemid");
        ShareSuccessUtil.mWxShare = null;
        
        if(type.equals("QQ"))
        {
        	shareToQQ();
        }
        else if (type.equals("QQzone")) {
			shareToQQZone();
		}
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every result goes to the Tencent SDK, with no listener passed here.
		Tencent.onActivityResultData(requestCode, resultCode, data, null);
	}
	
	private void shareToQQ()
	{
		if (mTtencent == null) {
			mTtencent = Tencent.createInstance("YOUR_QQ_APP_ID",ShareTencentActivity.this);
		}
		
		Bundle share_bundle = new Bundle();
		share_bundle.putString("title", shareEntity.getTitle());
		share_bundle.putString("summary", shareEntity.getSummary());
		share_bundle.putString("targetUrl", shareEntity.getRedirect_url());
		
		// A local image path takes precedence; otherwise imageUrl carries getImg_url as it stands.
		if(!TextUtils.isEmpty(shareEntity.getImg_local()))
			share_bundle.putString("imageLocalUrl", shareEntity.getImg_local());
		else
			share_bundle.putString("imageUrl", shareEntity.getImg_url());
		
		// 纯图片分享
		if(isShareLocalImage)
			share_bundle.putInt("req_type", 5);
		
		mTtencent.shareToQQ(ShareTencentActivity.this, share_bundle, qqShareListener);
	}
	
	private void shareToQQZone() {
		// The list holds at most one entry: the local path, else the thumbnail URL, else the full
		// image URL. If the chosen URL is null, the list stays empty.
		ArrayList<String> imageUrls = new ArrayList<String>();
		
		if(!TextUtils.isEmpty(shareEntity.getImg_local()))
		{
			imageUrls.add(shareEntity.getImg_local());
			shareToQQZone(shareEntity.getTitle(),
					shareEntity.getSummary(), imageUrls, 
					shareEntity.getRedirect_url());
		}
		else {
			String url = TextUtils.isEmpty(shareEntity.getImg_thumb_url()) ? 
					shareEntity.getImg_url() : shareEntity.getImg_thumb_url();
			if (url != null)
				imageUrls.add(url);
			shareToQQZone(shareEntity.getTitle(), shareEntity.getSummary(),
					imageUrls, shareEntity.getRedirect_url());
		}
	}
	
	/**
	 * 分享到Qzone
	 * @param title		标题
	 * @param summary	摘要
	 * @param urls		所有图片（网络图片 或 本地图片路径）
	 * @param targetUrl	点击分享内容跳转网页
	 */
	private void shareToQQZone(String title, String summary, ArrayList<String> urls, String targetUrl) {
		if (mTtencent == null) {
			mTtencent = Tencent.createInstance("YOUR_QQ_APP_ID", ShareTencentActivity.this);
		}
		final Bundle bundle = new Bundle();
		
		bundle.putString("title", title);
		bundle.putString("summary", summary);
		bundle.putString("targetUrl", targetUrl);
		// A null or empty list leaves out the imageUrl key entirely.
		if (urls != null && urls.size() > 0)
			bundle.putStringArrayList("imageUrl", urls);
		
		// All three outcomes toast and finish; only onComplete reports "QQzone" to
		// ShareSuccessUtil.
		mTtencent.shareToQzone(ShareTencentActivity.this, bundle, new IUiListener() {
			@Override
			public void onError(UiError e) {
				Toast.makeText(ShareTencentActivity.this, "分享失败，\n"+e.errorMessage, Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onComplete(Object response) {
				Toast.makeText(ShareTencentActivity.this, "成功分享到QQ空间", Toast.LENGTH_SHORT).show();
				ShareSuccessUtil.postShareSuccess("QQzone");
				finish();
			}

			@Override
			public void onCancel() {
				Toast.makeText(ShareTencentActivity.this, "取消分享到QQ空间", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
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
	 * Listener for QQ friend shares, created together with the activity. As with the Qzone
	 * listener, every outcome finishes, and only a completed share reports "QQ".
	 */
	IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
        	Toast.makeText(ShareTencentActivity.this, "取消分享到QQ好友", Toast.LENGTH_SHORT).show();
        	finish();
        }
        @Override
        public void onComplete(Object response) {
        	ShareSuccessUtil.postShareSuccess("QQ");
            Toast.makeText(ShareTencentActivity.this, "成功分享到QQ好友", Toast.LENGTH_SHORT).show();
            finish();
        }
        @Override
        public void onError(UiError e) {
            Toast.makeText(ShareTencentActivity.this, "分享失败，\n"+e.errorMessage, Toast.LENGTH_SHORT).show();
            finish();
        }
    };
    
}
