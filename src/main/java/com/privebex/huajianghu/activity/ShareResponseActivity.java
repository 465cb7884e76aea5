/*
 * Sends a share to Sina Weibo built from a ShareEntity passed in the launching Intent under
 * "share", then reports the outcome. onCreate registers the SDK, puts the text into a shared
 * WeiboMultiMessage and starts a background task that loads an image. onPostExecute adds that
 * image and a webpage card and sends the request, or finishes if no image was loaded. The Weibo
 * app returns its result through onNewIntent, which passes it to onResponse for a toast and, for
 * the handled codes, finish().
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.ShareGroupView;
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

public class ShareResponseActivity extends BaseActivity implements IWeiboHandler.Response{
    private IWeiboShareAPI mWeiboShareAPI;
    /**
     * Filled in two stages: the text in onCreate, then the image and webpage card in onPostExecute
     * just before sending.
     */
    private WeiboMultiMessage weiboMessage;
    private ShareEntity shareEntity;
    /**
     * Written on the background thread by doInBackground and also returned from it; onPostExecute
     * uses the returned value.
     */
    private Bitmap bitmap=null;

    private ImageObject getImageObject(Bitmap bmp) {
        com.sina.weibo.sdk.api.ImageObject imageObject = new com.sina.weibo.sdk.api.ImageObject();
        imageObject.setImageObject(bmp);
        return imageObject;
    }
    private TextObject getTextObject(String shareText) {
        TextObject textObject = new TextObject();
        textObject.text = shareText;
        return textObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        boolean isinstall = mWeiboShareAPI.isWeiboAppInstalled();
       // The download listener is registered only when the Weibo app is missing; cancelling that
       // download shows a toast and closes this screen.
       if(!isinstall){
           mWeiboShareAPI.registerWeiboDownloadListener(new IWeiboDownloadListener() {
               @Override
               public void onCancel() {
                   Toast.makeText(ShareResponseActivity.this, "取消下载", Toast.LENGTH_SHORT).show();
                   finish();
               }
           });
       }
        weiboMessage = new WeiboMultiMessage();
        shareEntity=(ShareEntity) getIntent().getSerializableExtra("share");
        // Without an entity the method returns before any text or image is prepared, so no request
        // is sent.
        if(shareEntity==null){
            return;
        }

        String sharetext = shareEntity.getSummary();//微博内容
        // Caps the text at 139 characters: a 200-character summary keeps its first 138 characters
        // and gets an ellipsis appended.
        if(sharetext.length()>140){
            sharetext=sharetext.substring(0,138)+"…";
        }
        weiboMessage.textObject = getTextObject(sharetext);

        new AsyncTask<Object,Object,Object>(){

            @Override
            protected Bitmap doInBackground(Object... params) {
                // Picks the first non-null source in this order: local file, thumbnail URL, full
                // image URL. Once a source is chosen, a failed load does not fall back to the next
                // one, so bitmap stays null.
                if(shareEntity.getImg_local()!=null){
                    bitmap= FileUtils.getLocalBitmap(shareEntity.getImg_local());
                }else {
                    if(shareEntity.getImg_thumb_url()!=null){
                        bitmap = LoadImage.getInstance(ShareResponseActivity.this).getBitmap(shareEntity.getImg_thumb_url());
                    }else {
                        if(shareEntity.getImg_url()!=null){
                            bitmap = LoadImage.getInstance(ShareResponseActivity.this).getBitmap(shareEntity.getImg_url());
                        }
                    }
                }
                return bitmap;
            }
            @Override
            protected void onPostExecute(Object bmp) {
                // A null bitmap means no image could be loaded, so the share is abandoned and the
                // screen closes without sending a request.
                if(bmp!=null){
                    weiboMessage.imageObject =getImageObject((Bitmap)bmp);
                    String shareSummary=shareEntity.getSummary();//微博内容
                    // Same 138-plus-ellipsis cap as the message text, applied here to the webpage
                    // card's description.
                    if(shareSummary.length()>140){
                        shareSummary=shareSummary.substring(0,138)+"…";
                    }
                    weiboMessage.mediaObject = getWebpageObj(shareEntity.getRedirect_url(),shareEntity.getTitle(),shareSummary);
                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    mWeiboShareAPI.sendRequest(request);
                }else {
                    finish();
                }
            }
        }.execute();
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
     * The card's thumbnail is always the bundled app icon, not the loaded share image, and each
     * call gets a fresh GUID as its identifier.
     */
    private WebpageObject getWebpageObj(String url,String title,String summary) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.actionUrl = url;
        mediaObject.identify = Utility.generateGUID();
        mediaObject.description =summary;
        mediaObject.title = title;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.appicon1);
        mediaObject.setThumbImage(bmp);
        return mediaObject;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passing this as the handler routes the SDK's parsed result to onResponse.
        mWeiboShareAPI.handleWeiboResponse(intent, this);//当前应用唤醒后，处理回调
    }
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Codes 0, 1 and 2 each show a toast and then reach finish(); any other code returns early
        // and leaves the screen open. Only code 0 reports the share through ShareGroupView under
        // the "sina_weibo" key.
        switch (baseResp.errCode){
            case 0:
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                ShareGroupView.postShareSuccess(this,"sina_weibo");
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
