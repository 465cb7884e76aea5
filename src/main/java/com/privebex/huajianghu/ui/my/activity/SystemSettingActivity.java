/*
 * Settings screen that reads the stored user and preferences from SpCache, hides the account,
 * password and blacklist rows when no user id is stored, and sends every row and toggle click
 * through one onClick switch. Reading the cache size and wiping the cache run on background
 * threads. They search the top level of external storage for a directory named "huajianghucache"
 * and report back to mHandler with what codes 0 to 4, so the threads never touch views themselves.
 * The mobile-download toggle is saved to SpCache, the push toggle is left to JPush, and logout
 * clears the stored user and posts a RedPointState event before finishing.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.PrivacyActivity;
import com.privebex.huajianghu.ui.my.event.RedPointState;
import com.privebex.huajianghu.ui.my.util.TimerUtils;
import com.privebex.huajianghu.utils.DataCleanManager;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.GetFileSizeUtil;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.privebex.huajianghu.utils.UpdateTool;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统设置
 */
public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {

    //布局控件
    private TextView btn_back;
    private TextView tv_toptittle;
    private TextView tv_cachesize;
    private TextView tvphonebb;
    /**
     * Row containers; findViews registers this activity as the click listener for each of them,
     * and onClick tells them apart by view id.
     */
    private LinearLayout privacy, zhanghaoguanli, mimaguanli, ll_heimingdan, ll_wipeCache, ll_privatePolicy, ll_feedBack, ll_copyright, ll_updateVer, ll_dimencode, ll_callus;

    private ImageView togglebtnDownLoadIn3g;
    private ImageView togglebtnReceivePush;

    private LinearLayout mBtnLogout;

    //data
    private boolean isDownLoadIn3g;
    /**
     * Snapshot of the stored user, taken in getData before the views are set up and taken again in
     * onResume; findViews and onResume both read it to label the phone row.
     */
    private XLUser user;


    /**
     * Launches the screen with a plain explicit intent that carries no extras.
     */
    public static void startInstance(Context context) {
        context.startActivity(new Intent(context, SystemSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);

        // Must run before findViews, which branches on user to hide rows and choose the phone-row
        // label.
        getData();

        findViews();

        setListeners();

        // Only starts a worker thread; the size reaches the label later through mHandler, so until
        // then the label shows its layout text.
        setCacheSize();

        // Must follow setListeners, because mBtnLogout is assigned there and this method returns
        // early while it is still null.
        setLogoutBtnVisible();
    }

    private void getData() {
        user = SpCache.getUserInfo();
    }

    /**
     * findViews
     */
    private void findViews() {
        tv_toptittle = (TextView) findViewById(R.id.tv_toptittle);
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_toptittle.setText("我的设置");

        //readSpCache
        isDownLoadIn3g = SpCache.getIsDownloadIn3g();

        // The two toggles are plain ImageViews whose on or off state is shown only by swapping the
        // drawable.
        togglebtnDownLoadIn3g = (ImageView) this.findViewById(R.id.iv_network);
        togglebtnReceivePush = (ImageView) this.findViewById(R.id.iv_push);
        ll_wipeCache = (LinearLayout) this.findViewById(R.id.ll_wipeCache);
        ll_heimingdan = (LinearLayout) this.findViewById(R.id.ll_heimingdan);
        zhanghaoguanli = (LinearLayout) this.findViewById(R.id.zhanghaoguanli);
        mimaguanli = (LinearLayout) this.findViewById(R.id.mimaguanli);
        ll_privatePolicy = (LinearLayout) this.findViewById(R.id.ll_privatePolicy);
        privacy = (LinearLayout) this.findViewById(R.id.privacy);
        ll_feedBack = (LinearLayout) this.findViewById(R.id.ll_feedBack);
        ll_copyright = (LinearLayout) this.findViewById(R.id.ll_copyright);
        ll_updateVer = (LinearLayout) this.findViewById(R.id.ll_updateVer);
        ll_dimencode = (LinearLayout) this.findViewById(R.id.ll_dimencode);
        ll_callus = (LinearLayout) this.findViewById(R.id.ll_callus);
        //click
        ll_wipeCache.setOnClickListener(this);
        ll_heimingdan.setOnClickListener(this);
        zhanghaoguanli.setOnClickListener(this);
        mimaguanli.setOnClickListener(this);
        ll_privatePolicy.setOnClickListener(this);
        privacy.setOnClickListener(this);
        ll_feedBack.setOnClickListener(this);
        ll_copyright.setOnClickListener(this);
        ll_updateVer.setOnClickListener(this);
        ll_dimencode.setOnClickListener(this);
        ll_callus.setOnClickListener(this);

        tv_cachesize = (TextView) this.findViewById(R.id.wipeCacheSize);
        tvphonebb = (TextView) this.findViewById(R.id.tvphonebb);

        //显示账号绑定手机的样式
        if (user == null || TextUtils.isEmpty(user.getGuid())) {
            //未登录时 隐藏 账号 密码管理 黑名单
            zhanghaoguanli.setVisibility(View.GONE);
            mimaguanli.setVisibility(View.GONE);
            ll_heimingdan.setVisibility(View.GONE);
        } else {
            // The phone-row label is set here only for a signed-in user; onResume sets it again
            // each time the screen comes back.
            if (user.isbudingphone()) {
                tvphonebb.setText("修改绑定手机");
            } else {
                tvphonebb.setText("绑定手机号");
            }
        }

        //2g/3g是否缓存
        if (isDownLoadIn3g) {
            togglebtnDownLoadIn3g.setImageResource(R.drawable.systemsettingtogglebtnon);
        } else {
            togglebtnDownLoadIn3g.setImageResource(R.drawable.systemsettingtogglebtnoff);
        }

        //是否接收push

        try {
            // The icon follows JPush's own stopped state rather than a stored flag; if the SDK
            // throws, the icon keeps its layout image.
            if (!JPushInterface.isPushStopped(this)) {
                togglebtnReceivePush.setImageResource(R.drawable.systemsettingtogglebtnon);
            } else {
                togglebtnReceivePush.setImageResource(R.drawable.systemsettingtogglebtnoff);
            }
        } catch (Exception e) {

        }
    }

    /**
     * setListeners
     */
    private void setListeners() {
        togglebtnDownLoadIn3g.setOnClickListener(this);
        togglebtnReceivePush.setOnClickListener(this);
        mBtnLogout = (LinearLayout) findViewById(R.id.btn_logout);
        mBtnLogout.setOnClickListener(this);
    }

    /**
     * 计算缓存大小
     */
    private void setCacheSize() {
        // Every result is posted as what=0 with text, or as what=1 when measuring fails. If
        // listFiles returns null, reading files.length throws, the outer catch logs it and no
        // message is sent, so the label keeps its current text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!FileUtils.isExternalStorageAvailable()) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = "无缓存";
                        mHandler.sendMessage(msg);
                        return;
                    }
                    File[] files = Environment.getExternalStorageDirectory()
                            .listFiles();
                    // An empty listing sends nothing, because the loop body never runs.
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()
                                && files[i].getName().equals("huajianghucache")) {
                            try {
                                long fileSize = GetFileSizeUtil.getInstance()
                                        .getFileSize(files[i]);
                                // A size of 0 is reported as the "无缓存" text; any other size is
                                // turned into display text by FormetFileSize.
                                if (fileSize == 0) {
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = "无缓存";
                                    mHandler.sendMessage(msg);
                                } else {
                                    String formatFileSize = GetFileSizeUtil
                                            .getInstance().FormetFileSize(
                                                    fileSize);
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = formatFileSize;
                                    mHandler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(1);
                            }
                            // Stops at the first matching directory, so its message is the only
                            // one sent.
                            break;
                        } else {
                            // "No cache" is sent only after the last entry fails to match. With 5
                            // entries and no match, it fires at i = 4.
                            if (i == (files.length - 1)) {
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = "无缓存";
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //缓存相关消息处理
    private Handler mHandler = new Handler() {
        // Built without a Looper argument during field initialisation, so it runs on the main
        // thread that creates the activity; this lets the worker threads update views safely
        // through it.
        @Override
        public void handleMessage(final Message msg) {
            //得到缓存大小
            if(tv_cachesize == null){
                return;
            }
            // Codes: 0 puts the string in msg.obj on the label, 1 clears it, 2 reports missing
            // storage, 3 confirms the wipe and resets the label, 4 reports that nothing was wiped.
            if (msg.what == 0) {
                final String cacheStre = (String) msg.obj;
                tv_cachesize.setText(cacheStre);
            } else if (msg.what == 1) {
                if (tv_cachesize != null) {
                    tv_cachesize.setText("");
                }
            } else if (msg.what == 2) {
                Toast.makeText(SystemSettingActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {
                Toast.makeText(SystemSettingActivity.this, "清理缓存成功", Toast.LENGTH_SHORT).show();
                tv_cachesize.setText("无缓存");
            } else if (msg.what == 4) {
                Toast.makeText(SystemSettingActivity.this, "没有缓存数据", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 2g/3g下载
     */
    private void toggleisDownLoadIn3g() {
        // Flips the in-memory flag and the icon together; the save below makes findViews show the
        // same state next time.
        if (isDownLoadIn3g) {
            isDownLoadIn3g = false;
            togglebtnDownLoadIn3g
                    .setImageResource(R.drawable.systemsettingtogglebtnoff);
        } else {
            isDownLoadIn3g = true;
            togglebtnDownLoadIn3g
                    .setImageResource(R.drawable.systemsettingtogglebtnon);
        }
        SpCache.setIsDownloadIn3g(isDownLoadIn3g);
    }

    /**
     * 推送通知开关
     */
    private void toggleisreceivePush() {
        try {

            // The state is read from JPush each time, so a tap always inverts the SDK's current
            // state; if the SDK throws, the icon is left unchanged.
            if (!JPushInterface.isPushStopped(this)) {
                JPushInterface.stopPush(SystemSettingActivity.this);
                togglebtnReceivePush
                        .setImageResource(R.drawable.systemsettingtogglebtnoff);
            } else {
                JPushInterface.resumePush(SystemSettingActivity.this);
                togglebtnReceivePush
                        .setImageResource(R.drawable.systemsettingtogglebtnon);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 检测升级
     */
    private void doUpdate() {
        UpdateTool updateTool = new UpdateTool(this, true);
        updateTool.checkUpdate();
    }

    /**
     * 清除缓存操作
     */
    private void dowipeCache() {
        // Wipes on a worker thread and reports through mHandler: 2 when storage is unavailable, 3
        // after the first matching directory is cleaned, 4 when the last entry is reached without
        // a successful clean.
        new Thread(new Runnable() {// 开启线程
            @Override
            public void run() {
                if (!FileUtils.isExternalStorageAvailable()) {
                    mHandler.sendEmptyMessage(2);
                    return;
                }
                File[] files = Environment.getExternalStorageDirectory()
                        .listFiles();
                // A null or empty listing sends no message at all.
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        // The clean result is part of the condition, so a matching directory whose
                        // clean returns false falls through and, if it is the last entry, produces
                        // message 4.
                        if (files[i].isDirectory()
                                && files[i].getName().equals("huajianghucache")
                                && DataCleanManager
                                        .cleanCustomFileDir(files[i])) {
                            mHandler.sendEmptyMessage(3);
                            return;
                        }
                        if (i == (files.length - 1)) {
                            mHandler.sendEmptyMessage(4);
                        }
                    }
                }
            }
        }).start();

    }

    /**
     * 设置退出按钮可见性
     */
    private void setLogoutBtnVisible() {
        if (mBtnLogout == null) {
            return;
        }
        // Reads SpCache directly rather than the user field; the button shows only when a guid is
        // stored.
        if (!TextUtils.isEmpty(SpCache.getUserInfo().getGuid())) {
            mBtnLogout.setVisibility(View.VISIBLE);
            mBtnLogout.setOnClickListener(this);
        } else {
            mBtnLogout.setVisibility(View.GONE);
        }
    }

    /**
     * 退出按钮点击事件
     */
    private void doLogout() {
        // Timer first, then the stored user, then the button. The RedPointState("hide", true)
        // event goes out on the default bus before the screen finishes.
        TimerUtils.closeTimer();//关闭计时器，释放资源
        SpCache.clearUser();//清除本地数据
        mBtnLogout.setVisibility(View.GONE);
        EventBus.getDefault().post(new RedPointState("hide", true));
        finish();
    }

    /**
     * onClick
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_back: {
                onBackPressed();
            }
            break;
            case R.id.zhanghaoguanli: {
                ZhangHaoManageActivity.startInstance(this, ZhangHaoManageActivity.class);
            }
            break;
            case R.id.mimaguanli: {
                // Clicks are blocked while the SMS request is pending; the wrong-length path and
                // both callbacks make the row clickable again.
                mimaguanli.setClickable(false);
                String phone = SpCache.getUserInfo().getMobile();
                //手机号须为11位
                if (phone.length() != 11) {
                    mimaguanli.setClickable(true);
                    ToastHelper.shortshow("手机号不合理，请联系官方解绑");
                    return;
                }
                if (!TextUtils.isEmpty(phone)) {
                    // Splits the number 3-4-4; for example "12345678901" becomes "123 4567 8901".
                    final String mobileNow = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11);
                    ToastHelper.shortshow("验证码发送中...");
                    MyBusiness myBusiness = new MyBusiness();
                    // On success CodeActivity receives the spaced number, not the raw one; on
                    // failure the server's message is shown in a long toast.
                    myBusiness.sendSms(0, phone, new ResponseHandler() {
                        @Override
                        public void onSuccess(Object content) {
                            mimaguanli.setClickable(true);
                            CodeActivity.startInstance(SystemSettingActivity.this, 5, mobileNow);
                        }

                        @Override
                        public void onFailure(Throwable error, String content, long code) {
                            mimaguanli.setClickable(true);
                            Toast.makeText(SystemSettingActivity.this, content, Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    ToastHelper.shortshow("手机号为空");
                }
            }
            break;
            case R.id.ll_wipeCache: {
                dowipeCache();
            }
            break;
            case R.id.ll_heimingdan: {
                BlackPeopleActivity.startInstance(this);
            }
            break;
            case R.id.ll_privatePolicy: {
                PrivatePolicyActivity.startInstance(this);
            }
            break;
            case R.id.privacy:
                PrivacyActivity.startInstance(this);
                break;
            case R.id.ll_feedBack: {
                FeedBackActivity.startInstance(this, "举报反馈");
            }
            break;
            case R.id.ll_copyright: {
                VersionInfoActivity.startInstance(this);
            }
            break;
            case R.id.ll_updateVer: {
                doUpdate();
            }
            break;
            case R.id.ll_dimencode: {
                DimenCodeActivity.startInstance(this);
            }
            break;
            case R.id.ll_callus: {
                CallUsActivity.startInstance(this);
            }
            break;
            case R.id.iv_network: {
                toggleisDownLoadIn3g();
            }
            break;
            case R.id.iv_push: {
                toggleisreceivePush();
            }
            break;
            case R.id.btn_logout: {
                doLogout();
            }
            break;
        }
    }

    /**
     * Reloads the user every time the screen is shown, so a phone binding saved to SpCache while
     * another screen was on top appears on return; user.isbudingphone() is called directly on the
     * result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        user = SpCache.getUserInfo();
        if (user.isbudingphone()) {
            tvphonebb.setText("修改绑定手机");
        } else {
            tvphonebb.setText("绑定手机号");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }


}
