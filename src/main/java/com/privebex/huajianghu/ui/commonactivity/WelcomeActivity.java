/*
 * Shows a splash screen that either goes straight to MainActivity or shows a cached full-screen
 * advert, with a skip control and a seconds countdown. A video advert is preferred over an image.
 * onCreate waits one second and then calls showAd, which reads the advert switch, URLs and link
 * from SpCache. It plays only media already stored on external storage, under a file name taken
 * from the MD5 of the media URL. The countdown, the skip control and the advert tap share one
 * CountDownTimer, and each cancels it before leaving. In onDestroy the activity requests the next
 * advert config, and a background save downloads the media and updates SpCache, so a newly fetched
 * advert appears on a later launch.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.net.HttpUtil;
import com.privebex.huajianghu.net.response.AdResponse;
import com.privebex.huajianghu.ui.Const;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.discover.activity.GameListActivity;
import com.privebex.huajianghu.ui.discover.activity.MusicDetailActivity;
import com.privebex.huajianghu.ui.discover.activity.WallPagerListActivity;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoDetailActivity;
import com.privebex.huajianghu.ui.discover.activity.ZixunDetailActivity;
import com.privebex.huajianghu.ui.home.activity.ComicIntroduceActivity;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.ui.home.activity.XiaofanDetailActivity;
import com.privebex.huajianghu.ui.home.view.Mvideo;
import com.privebex.huajianghu.ui.jianghu.activity.CommentZhuantiDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.HuatiDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.TieziDetailActivity;
import com.privebex.huajianghu.utils.ExecutorFactory;
import com.privebex.huajianghu.utils.ExpressionHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

/**
 * Leaving the splash normally means starting another activity and calling finish, so the user does
 * not come back to this screen with Back.
 */
public class WelcomeActivity extends Activity {
    @Bind(R.id.ad_rl)
    RelativeLayout mRlAd;

    @Bind(R.id.ll_tag)
    LinearLayout ll_tag;

    @Bind(R.id.welcome_image)
    ImageView mIvWelcome;

    @Bind(R.id.ad_image)
    ImageView mIvAd;

    @Bind(R.id.ad_tv_countdown)
    TextView mTvCountDown;

    @Bind(R.id.ad_video)
    Mvideo adVideo;

    /**
     * Shared by the video and image paths. Every place that stops it also resets it to null, so
     * null means no advert countdown is running.
     */
    private CountDownTimer timer;
    private MyBusiness business;
    /**
     * Main-thread handler used only for the delayed showAd call, which is why onDestroy can clear
     * all of its messages.
     */
    private final Handler handler = new Handler();

    /**
     * Starts the splash from an activity without the new-task flags.
     */
    public static void startInstance(Activity activity) {
        startInstance(activity, false);
    }

    /**
     * With isStartNewTask, NEW_TASK lets a non-activity context start the splash, and CLEAR_TOP
     * removes activities above an existing instance. Otherwise the intent carries no flags.
     */
    public static void startInstance(Context context, boolean isStartNewTask) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        if (isStartNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        business = new MyBusiness();
        loadDefaultExpression();

        // Keeps the welcome image up for one second before choosing an advert. The delay is posted
        // on handler so onDestroy can cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        }, 1000);

        //适配刘海屏幕
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above the window goes full screen and lays out into the display cutout
            // along the short edges, so the splash and advert also cover the notch area.
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 加载默认表情包
     */
    private void loadDefaultExpression() {
        // Passes null as the callback, so nothing here waits for the load to finish.
        business.loadDefaultExpression(this, null);
    }

    /**
     * 获取全部表情包配置列表
     */
    private void getExpressionList() {
        business.getExpressionList(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                Map data = (Map) response;
                // A non-empty map is both written to the alllist file and installed in
                // ExpressionHelper. A null or empty map changes nothing.
                if (data != null && data.size() != 0) {
                    File file = new File(HttpConstant.FILE_EXPRESSION + "alllist");
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    business.saveAllExpressionConfig2Local(data, file);
                    ExpressionHelper.getInstance().setAllExpressionConfig(data);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                super.onFailure(error, content, code);
                // On failure the last saved alllist file is read back instead. Its parent
                // directory is created first in case nothing was ever saved.
                File file = new File(HttpConstant.FILE_EXPRESSION + "alllist");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                business.getAllExpressionConfigFromLocal(file, null);
            }
        });
    }

    private void showAd() {
        // Only a stored switch of exactly 1 shows an advert, and a non-empty video URL wins over
        // the picture. Any other switch value goes straight to MainActivity.
        if (SpCache.getAdIsOpen() == 1) {
            String videoDownloadUrl = SpCache.getVideoDownloadUrl();
            if (!TextUtils.isEmpty(videoDownloadUrl)) {
                showVideo(videoDownloadUrl);
            } else {
                showPic();
            }
        } else {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Plays the advert only if the video was already downloaded into advideo under the MD5 of its
     * URL. A missing file or any exception moves on to MainActivity.
     */
    private void showVideo(String url) {
        try {
            // Read once, before the listeners are made, so the tap handler uses the link stored
            // for this launch.
            final String linkurl = SpCache.getLinkUrl();
            File advideoFile = new File(getBasePath() + "/huajianghu/advideo/"
                    + FileUtils.getMD5Str(url));
            if (advideoFile.exists()) {
                mIvWelcome.setVisibility(View.GONE);
                adVideo.setVisibility(View.VISIBLE);
                mRlAd.setVisibility(View.VISIBLE);

                // The skip control cancels the countdown before leaving, so onFinish cannot open
                // MainActivity a second time.
                ll_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                mRlAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doOnClick(linkurl);
                    }
                });
                // Sizing and the countdown wait for onPrepared, because the player reports the
                // video's size and duration from there.
                adVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        int videoWidth = mp.getVideoWidth();
                        int videoHeight = mp.getVideoHeight();
                        // Despite the names, wh is the video's height over width and hw is the ad
                        // area's height over width. Example: an area of 1080x1920 (1.78) with a
                        // 600x1200 video (2.0) takes the first branch and gives 1080x2160. A
                        // 1280x720 video (0.56) takes the second branch, giving height 1920 and
                        // width 1280*1920/720 = 3413. Either way the video fully covers the area
                        // and overflows on one axis.
                        float wh = videoHeight * 1.0f / videoWidth;
                        float hw = mIvAd.getHeight() * 1.0f / mIvAd.getWidth();
                        if (wh > hw) {
                            int newVideoWidth = mIvAd.getWidth();
                            int newVideoHeight = videoHeight * newVideoWidth / videoWidth;
                            adVideo.setW(newVideoWidth);
                            adVideo.setH(newVideoHeight);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adVideo.getLayoutParams();
                            layoutParams.width = newVideoWidth;
                            layoutParams.height = newVideoHeight;
                            adVideo.setLayoutParams(layoutParams);
                        } else {
                            int newVideoHeight = mIvAd.getHeight();
                            int newVideoWidth = videoWidth * newVideoHeight / videoHeight;
                            adVideo.setW(newVideoWidth);
                            adVideo.setH(newVideoHeight);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adVideo.getLayoutParams();
                            layoutParams.width = newVideoWidth;
                            layoutParams.height = newVideoHeight;
                            adVideo.setLayoutParams(layoutParams);
                        }
                        // The width and height of mIvAd were read above for sizing, so the
                        // placeholder is hidden only after that.
                        mIvAd.setVisibility(View.GONE); // 隐藏占位的空白图片
                        adVideo.start();
                        // The countdown lasts the video's own duration and ticks every 100 ms, so
                        // MainActivity opens when playback would end.
                        timer = new CountDownTimer(adVideo.getDuration(), 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Shows whole seconds rounded up: 2950 ms left gives 2 + 1 = 3,
                                // and 950 ms gives 1.
                                mTvCountDown.setText(millisUntilFinished / 1000 + 1 + " 跳过广告");
                            }

                            @Override
                            public void onFinish() {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        };
                        timer.start();
                    }
                });
                adVideo.setVideoPath(advideoFile.getPath());
            } else {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        } catch (Exception e) {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Routes a tap on the advert by the numeric prefix of linkurl. After a one-digit prefix the
     * payload starts at index 2, and after a two-digit prefix at index 3. Because '1_' needs an
     * underscore as its second character, '11_abc' skips the first branch and reaches the '11_'
     * case.
     */
    private void doOnClick(String linkurl) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Logged as a start-screen click before a target is chosen, including when the link falls
        // through to MainActivity.
        MobclickAgent.onEvent(WelcomeActivity.this, "start_screen");
        if (linkurl.startsWith("1_")) {
            WebviewBrowserActivity.startInstance(WelcomeActivity.this, linkurl.substring(2), null, false, true);
            finish();
        } else if (linkurl.startsWith("2_")) {
            String str = linkurl.substring(2);
            if (str == null) {
                return;
            }
            // Expects exactly two parts: '2_abc_5' gives 'abc' and '5'. Any other count returns
            // without navigating, which leaves the splash showing with its countdown already
            // cancelled.
            String[] a = str.split("_");
            if (a.length != 2) {
                return;
            }
            TVVideoPlayerActivity.startInstance(WelcomeActivity.this, a[0], a[1], 0, false, true);
            finish();
        } else if (linkurl.startsWith("3_")) {
            Zhuanti zhuanti = new Zhuanti();
            zhuanti.setAricleid(linkurl.substring(2));

            CommentZhuantiDetailActivity.startInstance(WelcomeActivity.this, zhuanti, false, true);
            finish();
        } else if (linkurl.startsWith("4_")) {
            String str = linkurl.substring(2);
            if (str == null) {
                return;
            }
            String[] a = str.split("_");
            if (a.length != 2) {
                return;
            }
            Zixun model = new Zixun();
            // Only the second part becomes the article id. The first part counts toward the length
            // check and is otherwise ignored.
            model.setAricleid(a[1]);
            ZixunDetailActivity.startInstance(WelcomeActivity.this, model, false, true);
            finish();
        } else if (linkurl.startsWith("6_")) {
            HuatiDetailActivity.startInstance(WelcomeActivity.this, linkurl.substring(2), false, true);
            finish();
        } else if (linkurl.startsWith("7_")) {
            TieziDetailActivity.startInstance(WelcomeActivity.this, linkurl.substring(2), false, false, true);
            finish();
        } else if (linkurl.startsWith("8_")) {
            XiaofanDetailActivity.startInstance(WelcomeActivity.this, linkurl.substring(2), false, true);
            finish();
        } else if (linkurl.startsWith("9")) {
            MobclickAgent.onEvent(WelcomeActivity.this, "youxi_kaiping_click");
            GameListActivity.startInstance(WelcomeActivity.this, true);
            finish();
        } else if (linkurl.startsWith("10")) {
            WallPagerListActivity.startInstance(WelcomeActivity.this, false, true);
            finish();
        }

        //小说类别
        else if (linkurl.startsWith("11_")) {
            XiaoshuoDetailActivity.startInstance(WelcomeActivity.this, linkurl.substring(3), false, true);
            finish();
        }
        //铃声类别
        else if (linkurl.startsWith("12_")) {
            MusicDetailActivity.startInstance(WelcomeActivity.this, null, linkurl.substring(3), null, false, true);
            finish();
        }

        //漫画类别
        else if (linkurl.startsWith("13_")) {
            ComicIntroduceActivity.startInstance(WelcomeActivity.this, linkurl.substring(3), true);
            finish();

        }//服务教育
        else if (linkurl.startsWith("14_")) {
            // Sets the shared education flag before opening MainActivity, which is the only
            // difference from the fallback branch.
            Const.ONClICK_EDU = "1";
            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {

            // Unrecognised prefixes, including an empty link, just continue to MainActivity.
            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shows the stored advert image for a fixed time. The file is looked up under adimg by the MD5
     * of the picture URL, the same name saveImage writes.
     */
    private void showPic() {
        String picUrl = SpCache.getPicUrl();
        final String linkurl = SpCache.getLinkUrl();
        File advideoFile = new File(getBasePath() + "/huajianghu/adimg/" + FileUtils.getMD5Str(picUrl));
        try {
            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // ARGB_8888 with a sample size of 1 decodes the image at full resolution and full
            // colour depth.
            options.inSampleSize = 1;
            if (advideoFile.exists()) {
                FileInputStream fs = new FileInputStream(advideoFile);
                bitmap = BitmapFactory.decodeStream(fs, null, options);
                fs.close();
                // A file that does not decode is deleted, which lets saveImage's exists check
                // download it again later, and the splash moves on.
                if (bitmap == null) {
                    advideoFile.delete();
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                } else {
                    mIvAd.setImageBitmap(bitmap);
                    mIvWelcome.setVisibility(View.GONE);
                    adVideo.setVisibility(View.GONE);
                    mRlAd.setVisibility(View.VISIBLE);
                    // A fixed 3000 ms countdown with 100 ms ticks. With the same rounding as the
                    // video path it shows 3, 2, 1.
                    timer = new CountDownTimer(3000, 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mTvCountDown.setText(millisUntilFinished / 1000 + 1 + " 跳过广告");
                        }

                        @Override
                        public void onFinish() {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    };
                    timer.start();
                    ll_tag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    mRlAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doOnClick(linkurl);
                        }
                    });
                }
            } else {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        } catch (Exception e) {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Requests the advert config for the stored ad id. Only a response with isopen 1 and non-null
     * data is saved as open. Every other response saves the switch as 0.
     */
    private void getAdConfig() {
        business.getAdData(this, SpCache.getAdId(), new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                AdResponse adResponse = (AdResponse) response;
                if (adResponse.getIsopen() == 1) {
                    AdResponse.Data data = adResponse.getData();
                    if (data != null) {
                        saveAdData(adResponse.getIsopen(), data.getId(), data.getPicurl2(), data.getVideourl(), data.getLinkurl());
                    } else {
                        saveAdData(0, null, null, null, null);
                    }
                } else {
                    saveAdData(0, null, null, null, null);
                }
            }
        });
    }

    /**
     * Returns the external storage root when it is mounted, and otherwise an empty string, in
     * which case the advert paths begin at '/huajianghu/'.
     */
    private String getBasePath() {
        File dir = null;
        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory();
        }
        if (dir != null) {
            return dir.toString();
        } else {
            return "";
        }

    }

    private void saveAdData(final int isopen, final String id, final String picurl, final String videodownloadurl, final String linkurl) {
        // Runs on a background executor because the saves do network and file work. A switch of 0
        // only turns adverts off and leaves the other stored fields as they were. Otherwise a
        // non-empty video URL is saved in preference to the picture.
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                if (isopen == 0) {
                    SpCache.setAdIsOpen(0);
                    return;
                }
                if (!TextUtils.isEmpty(videodownloadurl)) {
                    savevideo(id, videodownloadurl, linkurl);
                } else {
                    saveImage(id, picurl, linkurl);
                }
            }
        });
    }

    private void savevideo(final String id, final String videoUrl, final String linkurl) {
        final String md5Str = FileUtils.getMD5Str(videoUrl);
        // A null hash gives no file name, so nothing is saved.
        if (md5Str == null) {
            return;
        }
        File advideoFile = new File(getBasePath() + "/huajianghu/advideo/" + md5Str);
        // An already-stored file only updates SpCache, with the video URL and an empty picture
        // URL. A fresh download does not write SpCache here, so the video is recorded by a later
        // call that finds the file.
        if (advideoFile.exists() && advideoFile.isFile()) {
            SpCache.setAdConfig(1, id, "", videoUrl, linkurl);
        } else {
            try {
                HttpUtil.download(videoUrl, advideoFile, new HttpUtil.HttpProgress() {
                    @Override
                    public void onProgress(long currentSize, long totalSize, int flag) {
                        // Flag 1 trims the cache. When advideo holds 20 or more entries, every
                        // file except the one for this URL is deleted, so 20 files shrink to 1,
                        // while 19 are kept as they are.
                        if (flag == 1) {
                            try {
                                File dirfile = new File(getBasePath() + "/huajianghu/advideo/");
                                File[] files = dirfile.listFiles();
                                if (files == null) {
                                    return;
                                }
                                int maxSize = 20;
                                if (files.length >= maxSize) {
                                    for (int i = 0; i < files.length; i++) {
                                        if (files[i].isFile()) {

                                            if (!files[i].getName().equals(md5Str)) {
                                                files[i].delete();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else if (flag==-1){
                            // Flag -1 removes whatever file was written for this URL, so the
                            // exists check above will not treat a partial download as finished.
                            File file = new File(getBasePath() + "/huajianghu/advideo/" + md5Str);
                            if (file.exists()){
                                file.delete();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Follows the same steps as savevideo, but the image download here is synchronous, and the
     * 20-entry trim runs right after the bitmap is written.
     */
    private void saveImage(final String id, final String url, final String linkurl) {
        final String md5Str = FileUtils.getMD5Str(url);
        if (md5Str == null) {
            return;
        }
        File advideoFile = new File(getBasePath() + "/huajianghu/adimg/" + md5Str);
        if (advideoFile.exists() && advideoFile.isFile()) {
            // Stores the remote picture URL, which showPic hashes again to find this file.
            SpCache.setAdConfig(1, id, url, "", linkurl);
        } else {
            Bitmap bitmap = HttpUtil.downloadImage(url);
            if (bitmap != null) {
                FileUtils.saveBitmap2file(bitmap,
                        advideoFile.getAbsolutePath());
                try {
                    File dirfile = new File(getBasePath() + "/huajianghu/adimg/");
                    File[] files = dirfile.listFiles();
                    if (files == null) {
                        return;
                    }
                    int maxSize = 20;
                    if (files.length >= maxSize) {
                        for (int i = 0; i < files.length; i++) {
                            if (files[i].isFile()) {

                                if (!files[i].getName().equals(FileUtils.getMD5Str(url))) {
                                    files[i].delete();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // When the download yields no bitmap, any file left under this name is removed.
                File file = new File(getBasePath() + "/huajianghu/adimg/" + FileUtils.getMD5Str(url));
                if (file.exists()){
                    file.delete();
                }
            }
        }
    }

    /**
     * 是否首次启动
     */
    protected boolean isFirstIn() {
        // Uses the preference file 'name' and the key isNewSkin. The first call returns true and
        // writes 0, so later calls return false.
        SharedPreferences preferences = getSharedPreferences("name", MODE_PRIVATE);
        // 未写入时默认为1
        int isFirst = preferences.getInt("isNewSkin", 1);
        if (isFirst == 0) {
            // 不是第一次启动
            return false;
        } else {
            // 记录已启动过
            SharedPreferences.Editor editor = getSharedPreferences("name", MODE_PRIVATE).edit();
            editor.putInt("isNewSkin", 0);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so an immediate second call already sees 0.
            editor.apply();
            // 是第一次启动
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Push SDK lifecycle hooks, paired between onResume and onPause.
        JPushInterface.onResume(WelcomeActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(WelcomeActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending one-second showAd so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Fetches the next advert config on every destroy, whether the splash moved on or was
        // closed. The result feeds the SpCache values that showAd reads on a later launch.
        getAdConfig();
    }
}
