/*
 * Displays one wallpaper full screen in a zoomable PhotoView and lets the user save it to external
 * storage and the system gallery, or share its thumbnail. startInstance passes a serializable
 * Wallpaper under the "wallpaper" extra, and initData reads it back after initView has bound the
 * views it loads into. Tapping the image slides the top title bar and the bottom download bar in
 * or out together. Saving uses only the bitmap already held in the memory or file cache and does
 * not download it again.
 */
package com.privebex.huajianghu.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.Wallpaper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ImageFileCache;
import com.privebex.huajianghu.utils.ImageMemoryCache;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ShareGroupView;
import com.privebex.huajianghu.zoom.PhotoView;
import com.privebex.huajianghu.zoom.PhotoViewAttacher;

import java.io.File;

public class WallpaperDetailActivity extends Activity implements View.OnClickListener, PhotoViewAttacher.OnViewTapListener {
    /**
     * bottomview holds the download button and is animated in and out on tap.
     */
    private View download, bottomview;
    private PhotoView imageView;
    private Wallpaper wallpaper;
    private ShareGroupView shareGroupView;
    private RelativeLayout titleView;
    private TextView btn_back;
    private boolean isLove;
    private ImageButton tbtn_delrecord_shore;
    /**
     * Root of the inflated layout, kept so the share popup can be shown against it.
     */
    private View parentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogHelper.trace("onCreate");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand rather than by id so the root view can be stored in
        // parentView.
        this.parentView = LayoutInflater.from(this).inflate(R.layout.activity_wallpaperdetail, null);
        setContentView(this.parentView);
        // initView must run first because initData loads the image into imageView.
        this.initView();
        this.initData();
    }

    private void initShareGroupView() {
        ShareEntity entity = new ShareEntity();
        // Only the thumbnail URL is shared.
        entity.setImg_url(wallpaper.getUrl_thumb());
        this.shareGroupView = new ShareGroupView(this, entity);
    }

    private void initData() {
        wallpaper = (Wallpaper) this.getIntent().getSerializableExtra("wallpaper");
        if (wallpaper != null) {
            if (!TextUtils.isEmpty(wallpaper.getUrl())) {
                // The full-size URL is queued with LoadImage, which fills imageView.
                LoadImage.getInstance(this).addTask(wallpaper.getUrl(), imageView);
            }
            // Without a thumbnail URL shareGroupView stays null, and the share button then does
            // nothing.
            if (!TextUtils.isEmpty(wallpaper.getUrl_thumb())) {
                this.initShareGroupView();
            }
        }
    }

    private void initView() {
        this.imageView = (PhotoView) this.findViewById(R.id.wallpaper_detail_image);
        this.bottomview = this.findViewById(R.id.bottomview);
        this.bottomview.setVisibility(View.VISIBLE);
        this.download = this.findViewById(R.id.download_wallpaper);
        this.imageView.setOnViewTapListener(this);
        this.download.setOnClickListener(this);
        this.isLove = false;

        titleView = (RelativeLayout) findViewById(R.id.rlayout_tittle_wall);
        // An alpha of 80 out of 255 makes the title bar mostly see-through over the image.
        titleView.getBackground().setAlpha(80);
        titleView.setVisibility(View.VISIBLE);
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tbtn_delrecord_shore = (ImageButton) findViewById(R.id.tbtn_delrecord_shore);
        tbtn_delrecord_shore.setOnClickListener(this);
    }

    /**
     * This is the entry point that sets the "wallpaper" extra initData expects.
     */
    public static void startInstance(Context conetxt, Wallpaper wallpaper) {
        Intent intent = new Intent(conetxt, WallpaperDetailActivity.class);
        intent.putExtra("wallpaper", wallpaper);
        conetxt.startActivity(intent);
    }

    private void doanimationout() {
        Animation animationBottomOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        this.bottomview.startAnimation(animationBottomOut);
        animationBottomOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bar is marked GONE only after the slide-out finishes, so it stays visible
                // while it moves.
                bottomview.setVisibility(View.GONE);
            }
        });
    }

    private void doanimationin() {
        // The bar is made visible before the slide-in starts, or the animation would not be drawn.
        this.bottomview.setVisibility(View.VISIBLE);
        Animation animationBottomIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        this.bottomview.startAnimation(animationBottomIn);
        animationBottomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download_wallpaper:
                this.dodownloadwallpaper();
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

    /**
     * Does nothing when no wallpaper was passed in, and shows no message when the image is not yet
     * cached.
     */
    private void dodownloadwallpaper() {
        if (wallpaper != null) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String sdpath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "huajianghu" + File.separator + "画江湖壁纸";
                File mfilepath = new File(sdpath);
                // mkdirs creates the parent folders as well; its result is not checked.
                if (!mfilepath.isDirectory() || !mfilepath.exists()) {
                    mfilepath.mkdirs();
                }
                Bitmap bitmap = this.getCurrentBitmap();
                if (bitmap != null) {
                    // The file name is the MD5 of (MD5 of the wallpaper id + "imagesave") plus
                    // ".jpg", so the same wallpaper always maps to the same path.
                    String mPath = sdpath + File.separator + FileUtils.getMD5Str(FileUtils.getMD5Str(wallpaper.getId()) + "imagesave") + ".jpg";
                    boolean isOK = FileUtils.saveBitmap2file(bitmap, mPath);
                    if (isOK) {
                        // The success toast is shown before the gallery export, and any export
                        // failure is ignored.
                        Toast.makeText(this.getApplicationContext(), "保存成功！（已保存到系统图库）", Toast.LENGTH_LONG).show();
                        try {
                            exportToGallery(mPath);
                        } catch (Exception e) {
                        }
                    } else {
                        Toast.makeText(this.getApplicationContext(), "保存失败!", Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                Toast.makeText(this.getApplicationContext(), "（保存失败）SD卡不可用", Toast.LENGTH_LONG).show();
            }
        }
    }

    private Uri exportToGallery(String filename) {
        ContentValues v = new ContentValues(2);
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        v.put(MediaStore.Images.Media.DATA, filename);
        Uri u = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filename)));

        return u;
    }

    /**
     * @return 获得当前选择的图片
     */
    public Bitmap getCurrentBitmap() {
        // wallpaper must be non-null here. The memory cache is tried first, then the file cache,
        // and null comes back if neither holds the full-size URL.
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(wallpaper.getUrl())) {
            bitmap = new ImageMemoryCache(this).getBitmapFromCache(wallpaper.getUrl());
            if (bitmap == null) {
                bitmap = new ImageFileCache().getImage(wallpaper.getUrl());
            }
        }
        return bitmap;
    }

    private void toggleBottomviewAnim() {
        // Starts a toggle only when the bar has no animation or its last one has ended, so taps
        // during a slide are ignored. GONE slides the bar in and any other state slides it out.
        if (this.bottomview != null && this.bottomview.getAnimation() == null
                || this.bottomview.getAnimation().hasEnded()) {
            if (this.bottomview.getVisibility() == View.GONE) {
                this.doanimationin();
            } else {
                this.doanimationout();
            }
        }
    }

    private void toggleTitleviewAnim() {
        // Uses the same rule as the bottom bar, but with the short top-in and top-out animations.
        if (this.titleView != null && this.titleView.getAnimation() == null
                || this.titleView.getAnimation().hasEnded()) {
            if (this.titleView.getVisibility() == View.GONE) {
                this.doanimationintop();
            } else {
                this.doanimationouttop();
            }
        }
    }

    private void doanimationintop() {
        this.titleView.setVisibility(View.VISIBLE);
        Animation animationBottomIn = AnimationUtils.loadAnimation(this, R.anim.top_in_anim_short);
        this.titleView.startAnimation(animationBottomIn);
        animationBottomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    private void doanimationouttop() {
        Animation animationBottomOut = AnimationUtils.loadAnimation(this, R.anim.top_out_anim_short);
        this.titleView.startAnimation(animationBottomOut);
        animationBottomOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // As with the bottom bar, the view is hidden only once the slide-out has
                // completed.
                titleView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // A single tap toggles both bars, so they appear and disappear together.
        this.toggleBottomviewAnim();
        this.toggleTitleviewAnim();
    }
}
