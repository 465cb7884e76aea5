/*
 * A full-screen viewer for one wallpaper, passed in the launching intent as the serializable
 * "wallpaper" extra, which startInstance builds. onCreate inflates the layout and wires the views
 * in initView. initData then loads the full image into a zoomable PhotoView and prepares sharing
 * from the thumbnail URL. Tapping the image slides the bottom bar and title bar in or out. The
 * download button fetches the image on a background executor, writes it under external storage,
 * adds it to the gallery, and reports each outcome with a toast posted to the UI thread.
 */
package com.privebex.huajianghu.ui.discover.activity;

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
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.Wallpaper;
import com.privebex.huajianghu.net.HttpUtil;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.commonview.zoom.PhotoView;
import com.privebex.huajianghu.ui.commonview.zoom.PhotoViewAttacher;
import com.privebex.huajianghu.utils.ExecutorFactory;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.io.File;

public class WallpaperDetailActivity extends Activity implements View.OnClickListener, PhotoViewAttacher.OnViewTapListener {

    private PhotoView imageView;
    private View bottomview;
    private View download;

    private RelativeLayout titleView;

    private ShareGroupView shareGroupView;

    private View parentView;

    private Wallpaper wallpaper;

    private TextView btn_back;
    private ImageButton tbtn_delrecord_shore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested on the window before any content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The inflated root is kept because the share panel is shown against it in onClick.
        parentView=LayoutInflater.from(this).inflate(R.layout.activity_wallpaperdetail, null);
        setContentView(parentView);
        // initView must run first, since initData loads the image into imageView.
        initView();
        initData();



    }

    /**
     * The share entity carries only the thumbnail URL. Without a thumbnail, shareGroupView stays
     * null and onClick ignores the share button.
     */
    private void initShareGroupView() {
        ShareEntity entity=new ShareEntity();
        entity.setImg_url(wallpaper.getThumburl());
        shareGroupView=new ShareGroupView(this,entity,null);

    }

    private void initData() {
        // If the extra is missing, wallpaper stays null: no image loads, sharing is never set up,
        // and download returns early.
        wallpaper = (Wallpaper) getIntent().getSerializableExtra("wallpaper");
        if (wallpaper != null) {
            if (!TextUtils.isEmpty(wallpaper.getAttachurl()))
                PicassoHelper.load(this, wallpaper.getAttachurl(), imageView);
            if (!TextUtils.isEmpty(wallpaper.getThumburl())) {
                 initShareGroupView();
            }

        }
    }

    private void initView() {
        imageView = (PhotoView) findViewById(R.id.wallpaper_detail_image);
        bottomview = findViewById(R.id.bottomview);
        // Both bars start visible, so the first tap hides them.
        bottomview.setVisibility(View.VISIBLE);
        download = findViewById(R.id.download_wallpaper);
        imageView.setOnViewTapListener(this);
        download.setOnClickListener(this);


        titleView=(RelativeLayout) findViewById(R.id.rlayout_tittle_wall);
        // Drawable alpha runs from 0 to 255, so 80 makes the title background about 31% opaque.
        titleView.getBackground().setAlpha(80);
        titleView.setVisibility(View.VISIBLE);

        btn_back=(TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tbtn_delrecord_shore=(ImageButton) findViewById(R.id.tbtn_delrecord_shore);
        tbtn_delrecord_shore.setOnClickListener(this);


    }

    /**
     * Uses the Serializable extra overload, which matches getSerializableExtra in initData.
     */
    public static void startInstance(Context context, Wallpaper wallpaper) {
        Intent intent = new Intent(context, WallpaperDetailActivity.class);
        intent.putExtra("wallpaper", wallpaper);
        context.startActivity(intent);
    }

    /**
     * Visibility drops to GONE only in onAnimationEnd, so the bar stays drawn while it slides out.
     */
    private void doanimationout() {
        Animation animation = AnimationUtils.loadAnimation(WallpaperDetailActivity.this, R.anim.push_bottom_out);
        bottomview.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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

    private void doanimationin() {
        // The bar is made visible before the slide-in starts so the animation can be drawn.
        bottomview.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(WallpaperDetailActivity.this, R.anim.push_bottom_in);
        bottomview.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.download_wallpaper:
                dodownloadwallpaper();
                break;
            case R.id.tbtn_delrecord_shore:
                if (shareGroupView!=null)
                    shareGroupView.show(parentView);
                break;
        }

    }

    private void dodownloadwallpaper() {
        if (wallpaper == null)
            return;
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The folder is built from the external storage root plus two fixed folder
                    // names, and it is created when missing.
                    String externalstoradfile = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "huajianghu" + File.separator + "画江湖官方出品";
                    File folder = new File(externalstoradfile);
                    if (!folder.isDirectory() || !folder.exists())
                        folder.mkdirs();
                    // The image download runs inside this background runnable, off the UI thread.
                    Bitmap bitmap = HttpUtil.downloadImage(wallpaper.getAttachurl());
                    if (bitmap != null) {
                        // The file name is the MD5 of (the MD5 of the article id plus
                        // "imagesave"), with ".jpg" added. Saving the same wallpaper again
                        // therefore targets the same path.
                        String filepath = externalstoradfile + File.separator + FileUtils.getMD5Str(FileUtils.getMD5Str(wallpaper.getAricleid()) + "imagesave") + ".jpg";
                        boolean res = false;
                        res = FileUtils.saveBitmap2file(bitmap, filepath);
                        if (res) {
                            // The success toast is posted before exportToGallery runs.
                            showResult("保存成功！（已保存到系统图库）");
                            FileUtils.exportToGallery(filepath, WallpaperDetailActivity.this);//保存到系统图库
                        }
                        else
                            showResult("保存失败!");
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
     * The background runnable calls this, so the toast is posted to the UI thread and uses the
     * application context.
     */
    private void showResult(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HuajianghuApplication.getContext(),msg,Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // The two bars toggle independently. Because they start in the same state, they normally
        // move together.
        toggleBottomviewAnim();
        toggleTitleviewAnim();
    }

    /**
     * Goes ahead only when no animation is attached or the attached one has ended, so taps during
     * a running slide are ignored. After the first toggle an animation stays attached, and the
     * hasEnded check then decides.
     */
    private void toggleBottomviewAnim() {
        if ((bottomview != null && bottomview.getAnimation() == null) || bottomview.getAnimation()
                .hasEnded()) {       //判断是不是正在动画
            if (bottomview.getVisibility() == View.GONE)    //隐藏则缓慢显示
            {
                doanimationin();
            } else {
                doanimationout();

            }
        }
    }
    /**
     * Uses the same guard and branching as toggleBottomviewAnim, applied to the title bar with its
     * own top animations.
     */
    private void toggleTitleviewAnim() {
        if ((titleView != null && titleView.getAnimation() == null) || titleView.getAnimation()
                .hasEnded()) {       //判断是不是正在动画
            if (titleView.getVisibility() == View.GONE)    //隐藏则缓慢显示
            {
                doanimationintop();
            } else {
                doanimationouttop();

            }
        }
    }
    private void doanimationintop() {
        titleView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(WallpaperDetailActivity.this, R.anim.top_in_anim_short);
        titleView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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

    private void doanimationouttop() {
        // As with the bottom bar, the title is set to GONE only once the slide-out finishes.
        Animation animation = AnimationUtils.loadAnimation(WallpaperDetailActivity.this, R.anim.top_out_anim_short);
        titleView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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

}
