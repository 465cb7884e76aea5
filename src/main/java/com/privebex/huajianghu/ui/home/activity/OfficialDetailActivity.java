/*
 * Shows one Official image full screen in a zoomable PhotoView, with a translucent title bar, a
 * bottom bar holding a download button, and a share button. Callers start it through
 * startInstance, which passes the Official as a serializable extra. onCreate inflates the layout,
 * initView wires the views, then initData reads the extra, loads the full image and builds the
 * share panel from the thumbnail. Tapping the image slides both bars in or out together. The
 * download button saves the full image to external storage on a background thread and reports the
 * outcome with a toast posted back to the UI thread.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Official;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.net.HttpUtil;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.commonview.zoom.PhotoView;
import com.privebex.huajianghu.ui.commonview.zoom.PhotoViewAttacher;
import com.privebex.huajianghu.utils.ExecutorFactory;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.io.File;

public class OfficialDetailActivity extends Activity implements View.OnClickListener, PhotoViewAttacher.OnViewTapListener {

    private PhotoView imageView;
    /**
     * Set once in initData from the intent; stays null when no extra was passed, and then a
     * download tap does nothing.
     */
    private Official official;
    private View download;
    private View bottomview;
    private RelativeLayout titleView;
    private TextView btn_back;
    private ImageButton tbtn_delrecord_shore;
    /**
     * Null unless the Official has a thumbnail URL, in which case the share button does nothing.
     */
    private ShareGroupView shareGroupView;
    /**
     * Root view kept so the share panel can be shown against it.
     */
    private View parentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before the content view is created, so the image page hides
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_wallpaperdetail, null);
        setContentView(parentView);
        // initView must run before initData, because initData loads the image into the PhotoView
        // that initView looks up.
        initView();
        initData();
    }

    /**
     * Builds the share panel with only the thumbnail URL as its image; called only when that URL
     * is non-empty.
     */
    private void initShareGroupView() {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setImg_url(official.getThumb_image());
        shareGroupView = new ShareGroupView(this, shareEntity, null);
    }

    private void initData() {
        // The key must match the one written by startInstance.
        official = (Official) getIntent().getSerializableExtra("official");
        if (official != null) {
            if (!TextUtils.isEmpty(official.getImage())) {
                PicassoHelper.load(this, official.getImage(), imageView);
            }
            if (!TextUtils.isEmpty(official.getThumb_image())) {
                initShareGroupView();
            }
        }
    }

    private void initView() {
        imageView = (PhotoView) findViewById(R.id.wallpaper_detail_image);
        imageView.setOnViewTapListener(this);
        bottomview = findViewById(R.id.bottomview);
        bottomview.setVisibility(View.VISIBLE);
        download = findViewById(R.id.download_wallpaper);
        download.setOnClickListener(this);
        titleView = (RelativeLayout) findViewById(R.id.rlayout_tittle_wall);
        // Drawable alpha runs from 0 to 255, so 80 leaves the title bar background about a third
        // opaque.
        titleView.getBackground().setAlpha(80);
        titleView.setVisibility(View.VISIBLE);
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tbtn_delrecord_shore = (ImageButton) findViewById(R.id.tbtn_delrecord_shore);
        tbtn_delrecord_shore.setOnClickListener(this);

    }

    /**
     * Packs the Official as a serializable extra under the "official" key that initData reads
     * back.
     */
    public static void startInstance(Context context, Official official) {
        Intent intent = new Intent(context, OfficialDetailActivity.class);
        intent.putExtra("official", official);
        context.startActivity(intent);
    }

    //隐藏界面
    private void doanimationout() {
        // The bar stays visible while it slides out and is set to GONE only when the animation
        // ends, which is the state the toggle checks to pick the next direction.
        Animation out = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        bottomview.startAnimation(out);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomview.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //显示界面
    private void doanimationin() {
        // Made visible before the slide-in starts so the animation has something to draw; its
        // listener does nothing.
        bottomview.setVisibility(View.VISIBLE);
        Animation in = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        bottomview.startAnimation(in);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Dispatches the three buttons wired in initView by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download_wallpaper:
                dodownloadwallpaper();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tbtn_delrecord_shore:
                if (shareGroupView != null) {
                    shareGroupView.show(parentView);
                }
                break;
        }
    }

    //下载图片到本地
    private void dodownloadwallpaper() {
        // Without an Official there is no image URL to fetch.
        if (official == null) {
            return;
        }
        // Network and disk work run off the UI thread; every outcome is reported through
        // showResult.
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            public void run() {

                //如果有SD卡
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Images go to a fixed folder under external storage, created on first use.
                    String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "huajianghu" + File.separator + "画江湖官方出品";
                    File file = new File(filepath);
                    if (!file.isDirectory() || !file.exists()) {
                        file.mkdirs();
                    }
                    Bitmap bitmap = HttpUtil.downloadImage(official.getImage());
                    if (null != bitmap) {
                        // The name hashes the id twice, MD5(MD5(id) + "imagesave") + ".jpg", so
                        // the same Official id always yields the same file name.
                        String bitName = FileUtils.getMD5Str(official.getId()) + "imagesave";
                        bitName = FileUtils.getMD5Str(bitName) + ".jpg";
                        filepath = filepath + File.separator + bitName;
                        if (FileUtils.saveBitmap2file(bitmap, filepath)) {
                            showResult("保存成功！（已保存到系统图库）");
                            // After a successful write the file is also handed to the system
                            // gallery, as the message says.
                            FileUtils.exportToGallery(filepath, OfficialDetailActivity.this);
                        } else {
                            showResult("保存失败!");
                        }
                    } else {
                        showResult("图片下载失败，请稍后重试");
                    }
                } else {
                    showResult("（保存失败）SD卡不可用");
                }

            }
        });
    }

    /**
     * Toasts must be shown from the UI thread, so the message is posted there; the application
     * context is used rather than this activity.
     */
    private void showResult(final String result) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(HuajianghuApplication.getContext(), result, Toast.LENGTH_LONG).show();
            }
        });
    }
	
	/*********************************************显示，影藏*************************************************************/

    private void toggleBottomviewAnim() {
        //判断是否在播放动画
        if (bottomview != null && bottomview.getAnimation() == null
                || bottomview.getAnimation().hasEnded()) {
            // GONE means hidden, so the tap slides the bar in; otherwise it slides out. A tap that
            // comes while an earlier animation is still running is skipped by the check above.
            if (bottomview.getVisibility() == View.GONE) {
                doanimationin();
            } else {
                doanimationout();
            }
        }
    }

    private void toggleTitleviewAnim() {
        //判断是否在播放动画
        if (titleView != null && titleView.getAnimation() == null
                || titleView.getAnimation().hasEnded()) {
            // Same direction rule as the bottom bar, applied to the title bar.
            if (titleView.getVisibility() == View.GONE) {
                doanimationintop();
            } else {
                doanimationouttop();
            }
        }
    }

    //显示界面
    private void doanimationintop() {
        // Same pattern as the bottom bar's slide-in, using the short top animation.
        titleView.setVisibility(View.VISIBLE);
        Animation in = AnimationUtils.loadAnimation(this, R.anim.top_in_anim_short);
        titleView.startAnimation(in);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
    }

    //隐藏界面
    private void doanimationouttop() {
        // The title bar is hidden only when the slide-out ends, matching doanimationout.
        Animation out = AnimationUtils.loadAnimation(this, R.anim.top_out_anim_short);
        titleView.startAnimation(out);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                titleView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Each bar picks its direction from its own visibility; both start VISIBLE in initView, so
        // they stay in step.
        toggleBottomviewAnim();
        toggleTitleviewAnim();
    }

}
