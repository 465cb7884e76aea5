/*
 * Hosts the app's five bottom tabs, swapping tagged fragments in one container as the RadioGroup
 * selection changes. It also measures time in the app: a two-hour CountDownTimer posts each
 * elapsed window in minutes to a stats endpoint and restarts, and onDestroy posts the last partial
 * window. On start it marks this version as already entered and checks for updates, opening
 * UpdateActivity when the handler is told an update exists. Back must be pressed twice within two
 * seconds to exit, and onActivityResult routes fixed request and result code pairs to other
 * screens or tabs.
 */
package com.privebex.huajianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.pgyersdk.update.PgyUpdateManager;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadManager4music;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.download.DownloadService4music;
import com.privebex.huajianghu.model.FragmentHome;
import com.privebex.huajianghu.model.FragmentXuanxiu;
import com.privebex.huajianghu.ui.my.activity.UserInfoFragment;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.discover.activity.FragmentDiscover;
import com.privebex.huajianghu.ui.jianghu.activity.JianghuquanFragment;
import com.privebex.huajianghu.ui.my.activity.MyBiaoQianActivity;
import com.privebex.huajianghu.ui.my.activity.MyMessageActivity;
import com.privebex.huajianghu.ui.my.activity.MyPowerActivity;
import com.privebex.huajianghu.ui.my.activity.MyCommentActivity;
import com.privebex.huajianghu.ui.my.activity.MyHuYouActivity;
import com.privebex.huajianghu.ui.my.activity.YaoQingHaoYouActivity;
import com.privebex.huajianghu.ui.show.activity.UploadXuanxiuActivity;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.utils.ChannelUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UpdateUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.privebex.huajianghu.ui.HuajianghuApplication;

public class MainActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Tag of the fragment now shown; null before the first showFrament call, so that call hides
     * nothing.
     */
    private String mCurrentShowFragmentTag;

    private RadioButton radioHome;

    /**
     * Set in onCreate only on KitKat or later when the system dimension exists, otherwise it stays
     * 0; static so other classes can read it.
     */
    public static int statuHeight=0;            //系统状态栏的高度

    //退出程序
    private long lastTime = 0;
    /**
     * Window in milliseconds within which a second back press exits, used by onBackPressed.
     */
    private long waitTime = 2000;

    private RadioGroup radioGroup;

    /**
     * Every fragment made by getnewFragment is appended here; the list belongs to this activity
     * instance, and onCreate removes its entries when restoring from saved state.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private ImageView discover_image_point;
    private ImageView my_image_point;

    /**
     * Start and end of the current usage window; post2serverTimespace reports end minus start.
     */
    private long starttime;
    private long endtime;

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
		PgyUpdateManager.register(this,
                null);
        //普通透明状态栏，默认沉浸
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statuHeight=getResources().getDimensionPixelSize(resourceId);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        starttime = System.currentTimeMillis();
        // Both the total and the tick interval are 120 minutes (7,200,000 ms), and onTick is
        // empty, so only onFinish matters.
        countDownTimer = new CountDownTimer(1000*60*120, 1000*60*120){

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                // The end is taken before posting and the start reset afterwards, so each report
                // covers one two-hour window before the timer restarts itself.
                endtime = System.currentTimeMillis();
                post2serverTimespace();
                starttime = System.currentTimeMillis();
                countDownTimer.start();
            }
        };
        countDownTimer.start();
        // Runs before the views are built, so the flag for this version is stored as soon as the
        // main screen opens.
        setHasIn();

        initViews();
        doUpdate();


        // On restore, the fragments recorded in the list are removed in one transaction and the
        // home tab is shown again; initViews has already checked the home button after attaching
        // the listener, so home was shown once through onCheckedChanged before this.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commit();

            //恢复时移除已记录的Fragment，重新显示首页
            showFrament("FragmentHome");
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

    /**
     * 计算使用时长，并上传服务器
     */
    protected void post2serverTimespace() {
        // Milliseconds become minutes rounded half-up to two decimals: 90,500 ms gives 1.5083 and
        // is sent as 1.51, while 7,200,000 ms gives 120.0.
        float timespace = (float) (endtime - starttime);
        float timePercentMinute= timespace / (1000 * 60);//以分为单位
        BigDecimal    fBigDecimal    =    new    BigDecimal(timePercentMinute);
        float    timePercentMinute_setScale    =    fBigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
        // Values below 0 or above 2000 minutes are sent as 0.
        if (timePercentMinute_setScale < 0 || timePercentMinute_setScale > 2000) {
            timePercentMinute_setScale = 0;          //单位都是分钟
        }
        // Without a data connection nothing is sent, and that window's time is not carried over to
        // the next report.
        if (NetworkUtils.dataConnected(HuajianghuApplication.getContext())) {
            AsyncHttp http = new AsyncHttp();
            http.setTimeout(20 * 1000);
            RequestParams requestParams = new RequestParams();
            requestParams.put("channel_id", ChannelUtil.getChannel(this));
            requestParams.put("serial_number", FileUtils.getDeviceID(this));

            requestParams.put("online_length", timePercentMinute_setScale+"");

            http.post("https://api.app.example/stat/app_leave", requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // An empty reply is skipped; a reply that is not valid JSON is caught and
                    // logged together with its content.
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.has("status")) {
                                String code = jsonObject.getString("status");
                                if ("1".equals(code)) {

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogHelper.trace(content + "内容错误!!!!!!!");
                        }
                    }
                }
            });

        }

    }

    /**
     * Receives messages from UpdateUtil; when the bundle's "update" flag is true, the whole bundle
     * is forwarded as extras to UpdateActivity, and a missing flag reads as false.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            if (data != null) {
                boolean huajianghu_needupdate = data.getBoolean("update");
                if (huajianghu_needupdate) {
                    Intent intent = new Intent(MainActivity.this, UpdateActivity.class);
                    intent.putExtras(data);
                    startActivity(intent);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Checks against this package's versionCode; if the package lookup fails, the error is only
     * logged and no check runs.
     */
    private void doUpdate() {
        UpdateUtil updateUtil = new UpdateUtil(MainActivity.this, handler);
        //获取app版本号
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            updateUtil.checkUpdate(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores false under "isFirstIn" plus the version code, so version 12 writes "isFirstIn12" and
     * a newer version starts with a key of its own.
     */
    protected void setHasIn() {
        SharedPreferences preferences = getSharedPreferences("isFirstInPref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int vercode = FileUtils.getCurrentVersionCode();
        editor.putBoolean("isFirstIn" + vercode, false);
        editor.commit();
    }

    /**
     * Reports the partial window since the last timer finish, cancels the timer so it cannot fire
     * after destruction, then stops all video and music downloads; a DbException from the video
     * manager is only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        endtime = System.currentTimeMillis();
        post2serverTimespace();
        countDownTimer.cancel();
        DownloadManager mInstance = DownloadService.getDownloadManager(this);
        try {
            mInstance.stopAllDownload();
        } catch (DbException e) {
            e.printStackTrace();
        }
        DownloadManager4music mInstance4music = DownloadService4music.getDownloadManager(this);
        mInstance4music.stopAllDownload();
    }

    private void initViews() {
        radioGroup = (RadioGroup) findViewById(R.id.main_radio);
        radioGroup.setOnCheckedChangeListener(this);
        radioHome = (RadioButton) radioGroup.findViewById(R.id.radio_home);
        radioHome.setChecked(true);
        Log.d("LHJ","发现红点的初始化。。。。。。————————————————————————————————————————");
        discover_image_point = (ImageView) findViewById(R.id.discover_image_point);
        my_image_point = (ImageView) findViewById(R.id.my_image_point);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, final int checkedId) {
        if (group != null) {
            changeFragment(checkedId);
        }
    }

    /**
     * Maps each tab button to its fragment tag; an id not listed here changes nothing.
     */
    private void changeFragment(int checkedId) {
        switch (checkedId) {
            case R.id.radio_home:
                showFrament("FragmentHome");
                break;
            case R.id.radio_yule:
                showFrament("FragmentYule");
                break;
            case R.id.radio_jianghu:
                showFrament("FragmentJianghu");
                break;
            case R.id.radio_discover:
                showFrament("FragmentDiscover");
                break;
            case R.id.radio_usercenter:
                showFrament("FragmentUsercenter");
                break;
        }
    }

    /**
     * Hides the fragment now shown, reuses the target by tag or creates it, adds it with that tag
     * on first use so later lookups find it, then shows it and records its tag as current.
     */
    private void showFrament(String toShowFragmentTag) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment currentShowFragment = fm.findFragmentByTag(mCurrentShowFragmentTag);// 得到当前显示的Fragment
        Fragment toShowFragment = fm.findFragmentByTag(toShowFragmentTag); // 为空则新建
        if (toShowFragment == null) {
            toShowFragment = getnewFragment(toShowFragmentTag);
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (currentShowFragment != null) // 防止第一次为空指针
        {
            ft.hide(currentShowFragment);
        }

        // True only when the target was added in this call, which marks the first load of that
        // fragment.
        boolean a = false;
        if (!toShowFragment.isAdded()) { // 先判断是否被add过
            ft.add(R.id.main_layout, toShowFragment, toShowFragmentTag); // add下一个到Activity中
            a = true;
        }

        ft.show(toShowFragment).commit();

        mCurrentShowFragmentTag = toShowFragmentTag;

        // The user center fragment refreshes through changeToThisFragment only on switches after
        // its first load, since the first load fetches its data anyway.
        if (toShowFragmentTag.equals("FragmentUsercenter")) {
            if (!a) {
                // 当切换一次frament是第一次加载的时候不进行后续操作，
                //后续一切得切换都开始进行数据刷新
                ((UserInfoFragment) toShowFragment).changeToThisFragment();
            }
        }

    }

    /**
     * Creates the fragment for one of the five tags used in changeFragment and records it in the
     * fragments list; any other tag yields null.
     */
    private Fragment getnewFragment(String fragmentTag) {
        Fragment fragment = null;
        if (fragmentTag.equals("FragmentHome")) {
            fragment = FragmentHome.newInstance();
        } else if (fragmentTag.equals("FragmentJianghu")) {
            fragment = JianghuquanFragment.newInstance();
        } else if (fragmentTag.equals("FragmentDiscover")) {
            fragment = FragmentDiscover.newInstance();
        } else if (fragmentTag.equals("FragmentYule")) {
            fragment = FragmentXuanxiu.newInstance();
        } else if (fragmentTag.equals("FragmentUsercenter")) {
            fragment = UserInfoFragment.newInstance();
        }
        fragments.add(fragment);
        return fragment;
    }

    /**
     * The first press shows a toast and records its time; a second press within waitTime exits the
     * app. With a first press at 10,000 ms, a press at 11,500 ms exits (1,500 < 2,000), while one
     * at 12,500 ms shows the toast again.
     */
    @Override
    public void onBackPressed() {
        long currenttime = System.currentTimeMillis();
        if ((currenttime - lastTime) >= waitTime) {
            Toast.makeText(this, getString(R.string.exit), Toast.LENGTH_SHORT).show();
            lastTime = currenttime;
        } else {
            super.onBackPressed();
            finish();
            AppManager.getAppManager().AppExit(getApplicationContext());
        }
    }

    private static final int TAKE_PICTURE = 50;
    private static final int GET_PICTURE = 0x000035;
    /**
     * Its path is added to the selected images when a TAKE_PICTURE result arrives.
     */
    private static File mCurrentFile;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == TAKE_PICTURE) {
                try {
                    // A photo is added only for RESULT_OK while fewer than 9 images are selected,
                    // but the upload screen opens for any result that is not cancelled; an
                    // exception here shows a toast instead.
                    if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
                        ImageItem takePhoto = new ImageItem();
                        takePhoto.setImagePath(mCurrentFile.getPath());
                        Bimp.tempSelectBitmap.add(takePhoto);
                    }
                    Intent  intent = new Intent(MainActivity.this, UploadXuanxiuActivity.class);
                    startActivityForResult(intent, 5442);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "加载照片失败！", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == GET_PICTURE && resultCode == 995) {
                Intent  intent = new Intent(MainActivity.this, UploadXuanxiuActivity.class);
                startActivityForResult(intent, 5442);
            } else if (requestCode == 1060 && resultCode == 988) {
                Intent signintent = new Intent(MainActivity.this, UserQiandaoActivity.class);
                startActivity(signintent);
            } else if (requestCode == 1061 && resultCode == 988) {
                Intent intentmycomment = new Intent(MainActivity.this, MyCommentActivity.class);
                startActivity(intentmycomment);
            } else if (requestCode == 1057 && resultCode == 988) {
                Intent intentmyjubao = new Intent(MainActivity.this, MyHuYouActivity.class);
                startActivity(intentmyjubao);
            } else if (requestCode == 1088 && resultCode == 988) {
                Intent intentmyxuanxiu = new Intent(MainActivity.this, UploadXuanxiuActivity.class);
                startActivity(intentmyxuanxiu);
            } else if (requestCode == 1070 && resultCode == 988) {
                Intent intentmyxuanxiu = new Intent(MainActivity.this, MyMessageActivity.class);
                startActivity(intentmyxuanxiu);
            } else if (requestCode == 1071 && resultCode == 988) {
                Intent intentmyxuanxiu = new Intent(MainActivity.this, MyBiaoQianActivity.class);
                startActivity(intentmyxuanxiu);
            } else if (requestCode == 1072 && resultCode == 988) {
                Intent intentmyxuanxiu = new Intent(MainActivity.this, YaoQingHaoYouActivity.class);
                startActivity(intentmyxuanxiu);
            } else if (requestCode == 1063 && resultCode == 988) {
                Intent intentmyxuanxiu = new Intent(MainActivity.this, MyPowerActivity.class);
                startActivity(intentmyxuanxiu);
            } else if ((requestCode == 99 && resultCode == 1111)) {
                changeChecked(111);
            } else if ((requestCode == 100 && resultCode == 2222)) {
                changeChecked(222);
            }
        }
    }

    /**
     * Forwards the channel tag only while the home tab is the one shown and its fragment can be
     * found.
     */
    public void changeHomeChannelByTag(String tag) {
        if ("FragmentHome".equals(mCurrentShowFragmentTag)) {
            FragmentHome fragmentHome = (FragmentHome) getSupportFragmentManager().findFragmentByTag("FragmentHome");
            if (fragmentHome != null) {
                fragmentHome.changeChannelTo(tag);
            }
        }

    }

    /**
     * Checking a button fires onCheckedChanged, which shows the matching fragment; 3 selects yule,
     * 2 and 222 select jianghu, 111 selects the user center, and any other value does nothing.
     */
    public void changeChecked(int chanelType) {
        switch (chanelType) {
            case 3:
                ((RadioButton) radioGroup.findViewById(R.id.radio_yule)).setChecked(true);
                break;
            case 2:
                ((RadioButton) radioGroup.findViewById(R.id.radio_jianghu)).setChecked(true);
                break;
            case 111:
                ((RadioButton) radioGroup.findViewById(R.id.radio_usercenter)).setChecked(true);
                break;
            case 222:
                ((RadioButton) radioGroup.findViewById(R.id.radio_jianghu)).setChecked(true);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Overrides only the two-argument variant that takes a PersistableBundle, with an empty body;
     * the one-argument onSaveInstanceState is not overridden in this class.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

}
