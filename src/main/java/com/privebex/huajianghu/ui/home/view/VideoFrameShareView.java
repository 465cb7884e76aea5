/*
 * Displays a captured video frame and hands it to share screens or to a new post. setBitmap shows
 * the overlay, fires callback.onShow and saves the bitmap as a timestamped JPEG under
 * HttpConstant.VIDEO_FRAME. It then exports the file to the gallery and prepares one Intent
 * carrying a ShareEntity for that file. Each share button adds its own extras to that Intent and
 * starts the matching activity. The tiezi button instead queues the file in Bimp.tempSelectBitmap
 * and opens the post screen, and cancel empties that queue, hides the view and fires
 * callback.onDismiss.
 */
package com.privebex.huajianghu.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.commonactivity.ShareResponseActivity;
import com.privebex.huajianghu.ui.commonactivity.ShareTencentActivity;
import com.privebex.huajianghu.ui.commonactivity.ShareWeixinActivity;
import com.privebex.huajianghu.ui.jianghu.activity.CreateImageTieziActivity;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ScreenHelper;

/**
 * Overlay that shows a captured video frame with share buttons. setBitmap must run before any
 * share button is used, because it creates filePath and shareIntent.
 */
public class VideoFrameShareView extends LinearLayout {

    @Bind(R.id.tvCancel)
    TextView tvCancel;

    @Bind(R.id.ivFrame)
    ImageView ivFrame;

    @Bind(R.id.viewRoot)
    View viewRoot;

    private Context context;

    private ShareEntity shareEntity;

    /**
     * setBitmap builds a new one on each call. The share buttons add their extras to this same
     * instance and launch it.
     */
    private Intent shareIntent;

    private String filePath;

    private VideoFrameShareCallback callback;

    /**
     * A millisecond clock reading plus .jpeg, so frames captured in different milliseconds get
     * different files. For example, a reading of 123456 gives 123456.jpeg.
     */
    private String fileName;

    public VideoFrameShareView(Context context) {
        this(context, null);
    }

    public VideoFrameShareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFrameShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_frame_share, null);
        addView(view);
        ButterKnife.bind(this);
    }

    public void setCallback(VideoFrameShareCallback callback) {
        this.callback = callback;
    }

    public void setBitmap(Bitmap bitmap) {
        setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.onShow();
        }
        ivFrame.setImageBitmap(bitmap);

        fileName = System.currentTimeMillis() + ".jpeg";
        filePath = HttpConstant.VIDEO_FRAME + fileName;

        // The file is written first, so exportToGallery and the share screens can both read it at
        // filePath.
        FileUtils.saveBitmap2file(bitmap, filePath);
        FileUtils.exportToGallery(filePath, context);

        shareEntity = new ShareEntity();
        shareEntity.setImg_local(filePath);

        shareIntent = new Intent();
        // category and itemid are set to video_frame for every capture. Only the ShareEntity's
        // local image path changes from one frame to the next.
        shareIntent.putExtra("share", shareEntity);
        shareIntent.putExtra("category", "video_frame");
        shareIntent.putExtra("itemid", "video_frame");
    }

    /**
     * Bimp.tempSelectBitmap is a static list that the tiezi button fills. Clearing it also drops
     * any other items held there.
     */
    public void clearData() {
        Bimp.tempSelectBitmap.clear();
    }

    /**
     * Sizes the frame image for the current orientation, then stretches viewRoot to the full
     * screen size. Both sizes keep about a 16:9 shape: 310/174 ≈ 1.78 in landscape and 356/200 =
     * 1.78 in portrait. The cast of ivFrame's params requires a LinearLayout parent, and context
     * has to be an Activity.
     */
    public void setFullScreen() {
        int screenWidth = ScreenHelper.getScreenWidth((Activity) context);
        int screenHeight = ScreenHelper.getScreenHeight((Activity) context);

        if (screenWidth > screenHeight) {// 横屏
            LinearLayout.LayoutParams layoutParams = (LayoutParams) ivFrame.getLayoutParams();
            layoutParams.width = ScreenHelper.dip2px(310);
            layoutParams.height = ScreenHelper.dip2px(174);
            layoutParams.setMargins(0, ScreenHelper.dip2px(2), 0, ScreenHelper.dip2px(15));
        } else {
            LinearLayout.LayoutParams layoutParams = (LayoutParams) ivFrame.getLayoutParams();
            layoutParams.width = ScreenHelper.dip2px(200);
            layoutParams.height = ScreenHelper.dip2px(356);
            layoutParams.setMargins(0, ScreenHelper.dip2px(33), 0, ScreenHelper.dip2px(15));
        }

        LayoutParams llp = new LayoutParams(screenWidth, screenHeight);
        viewRoot.setLayoutParams(llp);
    }

    @OnClick({R.id.tvQQ, R.id.tvWeixin, R.id.tvFriend, R.id.tvWeibo, R.id.tvTiezi, R.id.tvCancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                clearData();
                setVisibility(View.GONE);
                if (callback != null) {
                    callback.onDismiss();
                }
                break;
            case R.id.tvQQ:
                // QQ, Weixin and friend each add a type extra and isShareLocalImage before
                // launching. Weibo launches with only the extras that setBitmap put.
                shareIntent.putExtra("type", "QQ");
                shareIntent.putExtra("isShareLocalImage", true);
                shareIntent.setClass(context, ShareTencentActivity.class);
                context.startActivity(shareIntent);
                break;
            case R.id.tvWeixin:
                shareIntent.putExtra("type", "WX");
                shareIntent.putExtra("isShareLocalImage", true);
                shareIntent.setClass(context, ShareWeixinActivity.class);
                context.startActivity(shareIntent);
                break;
            case R.id.tvFriend:
                // Friend uses the same Weixin activity as the Weixin button. Only the type extra
                // tells them apart: WXFriends instead of WX.
                shareIntent.putExtra("type", "WXFriends");
                shareIntent.putExtra("isShareLocalImage", true);
                shareIntent.setClass(context, ShareWeixinActivity.class);
                context.startActivity(shareIntent);
                break;
            case R.id.tvWeibo:
                shareIntent.setClass(context, ShareResponseActivity.class);
                context.startActivity(shareIntent);
                break;
            case R.id.tvTiezi:
                // The frame reaches the post screen through the static Bimp.tempSelectBitmap list
                // rather than the Intent. Cancel's clearData empties that list again.
                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(filePath);
                Bimp.tempSelectBitmap.add(imageItem);
                CreateImageTieziActivity.startInstance(context, null, null);
                break;
        }
    }

    public interface VideoFrameShareCallback {
        void onShow();

        void onDismiss();
    }
}
