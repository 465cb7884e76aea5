/*
 * Hosts the main screen: a four-tab bottom bar whose selection swaps between fragments kept in the
 * FragmentManager, tagged by button id, a pop-out create menu, and a full-screen overlay that
 * takes a caller's video view. onCreate registers with EventBus, shows the home tab and starts
 * usage-time reporting every two hours. onResume refreshes the unread-message dot. onDestroy sends
 * the last time span, unregisters and stops downloads. EventBus handlers on the main thread update
 * the red dots and skins, show the monthly and picture dialogs, and jump between tabs. Back leaves
 * full screen first, then closes the menu, and only a second press within two seconds exits.
 */
package com.privebex.huajianghu.ui;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.model.ChoiceModel;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.netty.NettyConnect;
import com.privebex.huajianghu.net.response.GetTastCompleteNumResponse;
import com.privebex.huajianghu.net.response.HuodongMonthResultResponse;
import com.privebex.huajianghu.net.response.RecommendResponse;
import com.privebex.huajianghu.receiver.event.NetChangeEvent;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.ClapPicDialog;
import com.privebex.huajianghu.ui.commonview.MainCreateView;
import com.privebex.huajianghu.ui.commonview.MonthResultDialog;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.MediaController;
import com.privebex.huajianghu.ui.home.activity.HomeFragment;
import com.privebex.huajianghu.ui.home.activity.UploadXiaofanActivity;
import com.privebex.huajianghu.ui.home.event.CheckClapPicEvent;
import com.privebex.huajianghu.ui.home.event.MyJump;
import com.privebex.huajianghu.ui.home.event.MyJumpto;
import com.privebex.huajianghu.ui.home.event.SetVSevenSkin;
import com.privebex.huajianghu.ui.home.event.SetVSixSkin;
import com.privebex.huajianghu.ui.home.event.SetVeightSkin;
import com.privebex.huajianghu.ui.jianghu.activity.CreateImageTieziActivity;
import com.privebex.huajianghu.ui.jianghu.activity.CreateVideoTieziActivity;
import com.privebex.huajianghu.ui.jianghu.activity.CreateVoteTieziActivity;
import com.privebex.huajianghu.ui.jianghu.activity.JianghuFragment;
import com.privebex.huajianghu.ui.jianghu.event.CheckMonthFirstDayEvent;
import com.privebex.huajianghu.ui.jianghu.view.RecommendDialog;
import com.privebex.huajianghu.ui.my.activity.MyFragmentNew;
import com.privebex.huajianghu.ui.my.activity.MyMessageFragment;
import com.privebex.huajianghu.ui.my.event.RedPointState;
import com.privebex.huajianghu.ui.my.event.RefreshMessageEvent;
import com.privebex.huajianghu.ui.my.util.TimerUtils;
import com.privebex.huajianghu.utils.CustomAlarmService;
import com.privebex.huajianghu.utils.ExpressionHelper;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SkinUtils;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;
import com.privebex.huajianghu.utils.UpdateTool;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the tab listener and the create-menu listener, so radioGroup and mainCreateView
 * both report back to this instance.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, MainCreateView.MenuListener
{
    @Bind(R.id.main_radio)
    RadioGroup radioGroup;
    @Bind(R.id.radio_home)
    RadioButton radioButton;
    //发现
    RadioButton radio_discover;
    //江湖
    RadioButton radio_jianghu;
    //个人中心
    RadioButton radio_usercenter;
    @Bind(R.id.my_image_point)
    ImageView ivRedPoint;
    @Bind(R.id.message_image_point)
    ImageView ivMsgRedPoint;
    @Bind(R.id.mainCreateView)
    MainCreateView mainCreateView;
    //判断是否已经注册登录过
    public static boolean isAfterRegister = false;
    /**
     * Set in onCreate from StatusBarUtil. Because it is public static it can be read without a
     * reference to this activity, and it stays 0 until onCreate runs.
     */
    public static int statuHeight = 0;            //系统状态栏的高度
    @Bind(R.id.full_screen_vediocontainer)
    RelativeLayout full_screen_vediocontainer;
    //全屏时最外层容器
    @Bind(R.id.full_screen_vedioview)
    RelativeLayout fullScreenVedioview;
    @Bind(R.id.imageButtonBack)
    ImageButton imageButtonBack;
    @Bind(R.id.mediacontroller)
    MediaController mediacontroller;
    //再按一次退出
    private boolean isCanFinish;
    /**
     * These four views are found with findViewById in onCreate, not through the binder, and they
     * are passed to the skin handlers below.
     */
    View bottomline;
    //底部背景
    RelativeLayout bottombg;
    //加号背景
    ImageView jiahaobg;
    //半圆
    ImageView banyuan;
    /**
     * Created in onCreate and reused by onResume and the network-change handler, so both of those
     * depend on onCreate having run.
     */
    private MyBusiness business;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // bind must come after setContentView, because the binder looks its ids up in the inflated
        // layout. The manual findViewById calls below depend on the same order.
        setContentView(com.privebex.huajianghu.R.layout.activity_main);
        ButterKnife.bind(this);
        radio_jianghu= (RadioButton) this.findViewById(R.id.radio_jianghu);
        radio_usercenter= (RadioButton) this.findViewById(R.id.radio_usercenter);
        radio_discover= (RadioButton) this.findViewById(R.id.radio_discover);
        bottomline=this.findViewById(R.id.bottomline);
        bottombg= (RelativeLayout) this.findViewById(R.id.bottombg);
        jiahaobg= (ImageView) this.findViewById(R.id.jiahaobg);
        banyuan= (ImageView) this.findViewById(R.id.banyuan);
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarTans(com.privebex.huajianghu.ui.MainActivity.this,false);
        statuHeight = StatusBarUtil.getStatusBarHeight(this);
        // The listener is set before the home button is checked, so setChecked runs
        // onCheckedChanged and adds the home fragment as the first visible tab.
        radioGroup.setOnCheckedChangeListener(this);
        radioButton.setChecked(true);

        mainCreateView.setListener(this);
        //开始定时上报使用时长
        postServerTime();
        new UpdateTool(com.privebex.huajianghu.ui.MainActivity.this,false).checkUpdate();
        getPermission();

        //刷新剩余流量
        business = new MyBusiness();
        // Free-flow state is only fetched on a connection that is not Wi-Fi. The NetChangeEvent
        // handler repeats the call when the network later moves off Wi-Fi.
        if (NetUtils.isConnected(MainActivity.this) && !NetUtils.isWifi(MainActivity.this)) {
            business.getIsFreeFlow();
        }
        setNotification();
    }

    /**
     * 判断是否有未读的消息
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Nothing in this class sets isAfterRegister to true. Clearing it before the request means
        // each setting produces one recommendation request, even if onResume runs again before the
        // response arrives.
        if(isAfterRegister)
        {
            isAfterRegister = false;
            //如果注册登陆后请求推荐数据
            getRecommendData();
        }
        // Only a logged-in user resumes the socket connection and asks for the unread notice
        // count.
        if(SpCache.isLogin())
        {
            NettyConnect.getInstance().resume();
            business.getNoticeCount(new ResponseHandler() {
                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    // The response can arrive after the bound field has been cleared, so a null
                    // field ends the callback without touching the view.
                    if (ivMsgRedPoint == null) return;
                    // The result is unboxed to int. A count above 0, for example 3, shows the
                    // message dot and posts RefreshMessageEvent, while 0 hides the dot.
                    if ((int) result > 0) {
                        ivMsgRedPoint.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new RefreshMessageEvent());
                    } else
                        ivMsgRedPoint.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Throwable error, String content, long statusCode) {
                    super.onFailure(error, content, statusCode);
                }
            });
        }
    }

    //处理红点显示问题
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedPointState redPointState) {
        // Only the exact strings "show" and "hide" change visibility. Any other message leaves
        // both dots as they are.
        if(redPointState.getMsg().equals("show")){
            ivRedPoint.setVisibility(View.VISIBLE);
        }else if(redPointState.getMsg().equals("hide")){
            ivRedPoint.setVisibility(View.GONE);
        }

        // When isContainMessage is true, the same show or hide also applies to the message dot.
        if(redPointState.isContainMessage()){
            if(redPointState.getMsg().equals("show")){
                ivMsgRedPoint.setVisibility(View.VISIBLE);
            }else if(redPointState.getMsg().equals("hide")){
                ivMsgRedPoint.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetChangeEvent event) {
        // Only the non-Wi-Fi state triggers a refresh. Every other network state is ignored.
        if (event.getNetState() == NetChangeEvent.NET_NO_WIFI) {
            business.getIsFreeFlow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        TimerUtils.closeTimer();
        //停止闹钟定时器
        CustomAlarmService.cancel();
        //注销EventBus
        EventBus.getDefault().unregister(this);
        //上报使用时长
        endtime=System.currentTimeMillis();
        // endtime is set just before this call, so the final report covers the time since the last
        // two-hour report, or since onCreate if none has run yet.
        post2serverTimespace();
        //停止下载
        DownloadService.getDownloadManager(this).stopAllDownload();
        DownloadService.getDownloadManager4music(this).stopAllDownload();
        ExpressionHelper.getInstance().release();
        // Removes every sticky event held by the default EventBus, not only the ones this activity
        // posted.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case logs an analytics event, enlarges the chosen button to 1.1 scale and resets
        // the other three to 1.0.
        switch (checkedId)
        {
            case R.id.radio_discover:
                MobclickAgent.onEvent(com.privebex.huajianghu.ui.MainActivity.this,"main_message_click");
                setButtonScale(radio_discover);
                resetScale(radio_jianghu,radioButton,radio_usercenter);
                break;
            case R.id.radio_home:
                MobclickAgent.onEvent(com.privebex.huajianghu.ui.MainActivity.this,"main_home_click");
                setButtonScale(radioButton);
                resetScale(radio_jianghu,radio_discover,radio_usercenter);
                break;
            case R.id.radio_jianghu:
                MobclickAgent.onEvent(com.privebex.huajianghu.ui.MainActivity.this,"main_jianghuquan_click");
                setButtonScale(radio_jianghu);
                resetScale(radioButton,radio_discover,radio_usercenter);
                break;
            case R.id.radio_usercenter:
                MobclickAgent.onEvent(com.privebex.huajianghu.ui.MainActivity.this,"main_my_click");
                setButtonScale(radio_usercenter);
                resetScale(radio_jianghu,radio_discover,radioButton);
                break;
        }
        try
        {
            // Integer.valueOf boxes the id and it is unboxed again for changeFragment. Any
            // exception thrown while switching fragments is printed, and the checked tab stays
            // checked.
            int cuid = Integer.valueOf(checkedId);
            changeFragment(cuid);
        }catch (Exception e)
        {
            e.printStackTrace();
        }



    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckMonthFirstDayEvent event) {
        // Today's date, formatted as yy-MM-dd, is stored per user so the monthly result dialog is
        // shown at most once a day.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd");
        String now = formatter.format(calendar.getTime());
        final XLUser user = SpCache.getUserInfo();
        //判断是第一天而且不是同一天
        if(!TextUtils.isEmpty(user.getUid()) && day == 1 && (now == null || !now.equals(SpCache.getUserLastMonth(user.getUid())))){
            JianghuBusiness business=new JianghuBusiness();
            business.getHuodongMonthResult(new ResponseHandler() {
                @Override
                public void onSuccess(Object result) {
                    HuodongMonthResultResponse.Data data=(HuodongMonthResultResponse.Data)result;
                    if(data!=null)
                    {
                        List<HuodongMonthResultResponse.MonthResultItem> rankList=data.getGroup_rank_list();
                        int is_join=data.getIs_join();
                        // The dialog is shown and today's date stored only when the rank list has
                        // exactly three entries. Any other size, or null data, leaves the date
                        // unset, so a later event on the same day tries again.
                        if(rankList!=null && rankList.size()==3)
                        {
                            MonthResultDialog dialog=MonthResultDialog.build(com.privebex.huajianghu.ui.MainActivity.this);
                            dialog.setData(rankList,is_join);
                            dialog.show();
                            SpCache.setUserLastMonth(user.getUid(), now);
                        }
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckClapPicEvent event) {
        ChoiceModel.ClapPic clapPic = event.getClap_pic();
        // Status 2 shows the picture on every event and resets the once-a-day record to id -1 with
        // an empty time. Status 1 shows it only if SpCache reports it not yet shown for this id
        // and update time, then records that pair. Any other status only resets the record.
        if (clapPic.getClap_status() == 2) {//立即显示图片
            showClapImage(clapPic.getClap_img(), clapPic.getClap_link());
            SpCache.setShowClapPicToday(-1, "");
        } else if (clapPic.getClap_status() == 1) {//每天显示一次
            if (!SpCache.isShowClapPicToday(clapPic.getClap_id(), clapPic.getUpdate_time())) {
                showClapImage(clapPic.getClap_img(), clapPic.getClap_link());
                SpCache.setShowClapPicToday(clapPic.getClap_id(), clapPic.getUpdate_time());
            }
        } else {//不显示图片
            SpCache.setShowClapPicToday(-1, "");
        }

    }

    /**
     * Called by doBack2portrait after the video view has been removed from the full-screen
     * container.
     */
    public static interface Back2portraitListener
    {
        public void back2portrait();
    }
    /**
     * Set by fullScreenPlay and not cleared afterwards. doBack2portrait calls it only when it is
     * non-null.
     */
    Back2portraitListener mfullScreenPlay;

    /**
     * A new dialog is built on every call, so two qualifying events show two dialogs.
     */
    public void showClapImage(String url, String link) {
        ClapPicDialog clapPicDialog = ClapPicDialog.build(this);
        clapPicDialog.setData(url, link);
        clapPicDialog.show();
    }
    /**
     * 展示fragment
     */
    private void changeFragment(int cuid)
    {

        // The button id, as a string, is the fragment tag. A fragment the FragmentManager already
        // holds is found and reused rather than created again, so it keeps its state across tab
        // switches.
        String tag = String.valueOf(cuid);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment currentTagFragment = fragmentManager.findFragmentByTag(tag);
        if (currentTagFragment == null)
        {
            // Only the four tab ids map to a fragment, and the discover tab id creates
            // MyMessageFragment.
            switch (cuid)
            {
                case R.id.radio_home:
                    currentTagFragment = HomeFragment.newInstance();
                    break;
                case R.id.radio_jianghu:
                    currentTagFragment = JianghuFragment.newInstance();
                    break;
                case R.id.radio_discover:
                    currentTagFragment = MyMessageFragment.newInstance();
                    break;
                case R.id.radio_usercenter:
                    currentTagFragment = MyFragmentNew.newInstance();
                    break;
            }
            fragmentTransaction.add(R.id.main_layout, currentTagFragment, tag);
        }
        // The previous fragment is hidden rather than removed, so its views stay alive.
        // currentFragment is null only before the first switch.
        if (currentFragment != null)
        {
            fragmentTransaction.hide(currentFragment);
        }
        fragmentTransaction.show(currentTagFragment);
        currentFragment = currentTagFragment;
        // commit schedules the transaction, so the add, hide and show take effect on a later pass
        // of the main thread, not when this method returns.
        fragmentTransaction.commit();
    }
    /**
     * Holds the fragment shown last, which the next switch hides.
     */
    private Fragment currentFragment;

    @OnClick(R.id.imageButtonBack)
    public void onViewClicked() {
        doBack2portrait();
    }
    private void doBack2portrait()
    {
        // Removing all views detaches the borrowed video view before the listener below is told
        // that full screen has ended.
        full_screen_vediocontainer.removeAllViews();
        // The window call after this replaces only the FLAG_FULLSCREEN bit, which is the mask,
        // with the matching bit of FLAG_FORCE_NOT_FULLSCREEN. That bit is not set there, so the
        // net effect is to clear full-screen mode.
        fullScreenVedioview.setVisibility(View.GONE);
        //退出全屏
        com.privebex.huajianghu.ui.MainActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //声明当前屏幕为竖屏
        com.privebex.huajianghu.ui.MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if(mfullScreenPlay!=null)
            mfullScreenPlay.back2portrait();
    }
    @Override
    public void onBackPressed()
    {
        // The order sets the priority: an open full-screen video is left first, then an open
        // create menu is closed, and only after that does back count toward exiting.
        if(fullScreenVedioview.getVisibility() == View.VISIBLE)
        {
            doBack2portrait();
        }
        else if(mainCreateView.isOpen())
        {
            mainCreateView.close();
        }
        else
        {
            // The first press shows the exit toast and sets isCanFinish, and the posted runnable
            // clears it 2000 ms later. A second press at 1.5 s finishes the activity, while one at
            // 2.5 s shows the toast again.
            if(isCanFinish)
            {
                super.onBackPressed();
                finishAll();
            }
            else
            {
                Toast.makeText(this,getString(R.string.exit),Toast.LENGTH_SHORT).show();
                isCanFinish = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isCanFinish = false;
                    }
                },2000);
            }
        }

    }

    @Override
    public void onCreateImageClick() {
        // Each create-menu callback only starts the matching activity. The image screen is given
        // two null arguments.
        CreateImageTieziActivity.startInstance(MainActivity.this,null,null);
    }

    @Override
    public void onCreateVideoClick() {
        CreateVideoTieziActivity.startInstance(MainActivity.this);
    }

    @Override
    public void onCreatevoteClick() {
        CreateVoteTieziActivity.startInstance(MainActivity.this);
    }

    @Override
    public void onCreateXiaofanClick() {
        UploadXiaofanActivity.startInstance(MainActivity.this);
    }
    /**
     * 申请权限
     */
    private void getPermission() {
        //版本判断。当手机系统大于 23 时，才有必要去判断权限是否获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //  请求权限方法
            List<String> permiss =new ArrayList<>();
            // Only storage permissions not yet granted are collected, so a user who already
            // granted both sees no prompt.
            if (ActivityCompat.checkSelfPermission(com.privebex.huajianghu.ui.MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permiss.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(com.privebex.huajianghu.ui.MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permiss.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if(permiss.size()>0)
            {
                String[] strings =new String[permiss.size()];
                for (int i = 0; i < permiss.size(); i++)
                    strings[i] = permiss.get(i);
                // Request code 1 links this call to the first branch of
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,strings, 1);
            }
        }
    }
    /**
     * 请求权限结果的回调函数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // The toast needs two results, which happens when both permissions were requested. A
            // request for a single permission returns one result and shows nothing here, even if
            // it is denied.
            if (grantResults.length == 2) {
                if(grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED){
                    // Permission Denied
                    ToastHelper.longshow("没有文件操作权限，请前往设置申请权限！！");
                }
            }

        } else {
            // Any other request code is passed to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 用于监听app启动后两小时数据 上报
     */
    private long starttime, endtime;

    /**
     * Records the start of the current period and posts a runnable that, after 7,200,000 ms (two
     * hours), reports the period, restarts it and calls this method again to queue the next one.
     * Each call creates a new Handler on the calling thread's looper.
     */
    private void postServerTime() {
        starttime = System.currentTimeMillis();
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                endtime = System.currentTimeMillis();
                post2serverTimespace();
                starttime = System.currentTimeMillis();
                postServerTime();
            }
        };
        handler.postDelayed(run, 1000 * 60 * 60 * 2);
    }

    private void post2serverTimespace()
    {
        // Converts the period to minutes, rounded half up to two places. For example, 7,200,000 ms
        // gives 120.0, and 90,500 ms gives 1.5083, which rounds to 1.51.
        float timespace = (float) (endtime - starttime) / (float) (1000 * 60);
        BigDecimal b = new BigDecimal(timespace);
        float ftimespace = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        float posttimespace=ftimespace;
        // A negative span, or one above 2000 minutes, is sent as 0.0.
        if(ftimespace<0 || ftimespace>2000)
            posttimespace=0.0f;
        HomeBusiness hbz = new HomeBusiness();
        // The value is sent as the float's string form, so 1.51 becomes "1.51". A null handler
        // means no callback is given.
        hbz.postStatAppLeave(posttimespace+"",null);
    }

    /**
     * Shows the profile dot when the server's show count is above 0, and hides it for 0 or null
     * data.
     */
    private void getTastCompleteNum() {
        MyBusiness myZMYBusiness = new MyBusiness();
        myZMYBusiness.getTastCompleteNum(new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                GetTastCompleteNumResponse.Data data = (GetTastCompleteNumResponse.Data) result;
                int count = 0;
                if (data != null) {
                    count = data.getShow();
                }
                if (count > 0)
                    ivRedPoint.setVisibility(View.VISIBLE);
                else
                    ivRedPoint.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called from onResume after registration. It shows the recommendation dialog with the group
     * list and user list from the response.
     */
    private void getRecommendData() {
        JianghuBusiness jianghuBusiness = new JianghuBusiness();
        jianghuBusiness.getRecommendData(new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                RecommendResponse.Data data = (RecommendResponse.Data) result;
                RecommendDialog recommendDialog = RecommendDialog.build(com.privebex.huajianghu.ui.MainActivity.this);
                recommendDialog.setData(data.getGroup_data_list(), data.getUser_data_list());
                recommendDialog.show();
            }
        });
    }

    /**
     * 视频专用，全屏播放
     * @param mDevideoView
     * @param back2port
     */
    public void fullScreenPlay(BDCloudVideoView mDevideoView,Back2portraitListener back2port) {
        //使全屏播放
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The listener is kept so that doBack2portrait can report the return to portrait, whether
        // it comes from the back button, the controller or a notify call.
        this.mfullScreenPlay = back2port;
        fullScreenVedioview.setVisibility(View.VISIBLE);
        // addView throws if the view still has a parent, so the caller must detach it first.
        full_screen_vediocontainer.addView(mDevideoView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        // The shared media controller is attached to the incoming view. Its change-screen button
        // gets the second drawable and a click handler that leaves full screen.
        mDevideoView.setMediaController(mediacontroller);
        View changescreen=mediacontroller.findViewById(R.id.mediacontroller_changefullscreen);
        changescreen.setBackgroundResource(R.drawable.controller_changefullscreen_drawable2);
        changescreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack2portrait();
            }
        });
        // The touch listener set next returns true for every touch, so touches on the overlay
        // never reach the views beneath it.
        mediacontroller.show();
        //屏蔽触点事件
        fullScreenVedioview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Landscape is requested last, once the view is in place. doBack2portrait requests
        // portrait again.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }
    /**
     * Both notify methods act only while the overlay is visible, so calling them outside full
     * screen does nothing.
     */
    public void notifyFullScreenPlayComplete()
    {
        if(fullScreenVedioview.getVisibility() == View.VISIBLE)
        {
            doBack2portrait();
        }
    }
    public void notifyFullScreenPlayError()
    {
        if(fullScreenVedioview.getVisibility() == View.VISIBLE)
        {
            doBack2portrait();
        }
    }
    //缩放
    private void setButtonScale(RadioButton radioButton)
    {
        // Enlarges the selected tab by 10% on both axes. resetScale returns the other three tabs
        // to normal size.
        radioButton.setScaleX(1.1f);
        radioButton.setScaleY(1.1f);
    }
    /**给底部icon赋初值
     * @param radioButton
     * @param radioButton2
     * @param radioButton3
     */
    public void resetScale(RadioButton radioButton,RadioButton radioButton2,RadioButton radioButton3){
        radioButton.setScaleX(1.0f);
        radioButton.setScaleY(1.0f);
        radioButton2.setScaleX(1.0f);
        radioButton2.setScaleY(1.0f);
        radioButton3.setScaleX(1.0f);
        radioButton3.setScaleY(1.0f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetVSixSkin setVSixSkin)
    {
        // The three skin handlers differ only in which SkinUtils method receives the event's
        // message and the bottom-bar views. Those views come from onCreate, so the handlers depend
        // on it having run.
        SkinUtils.updateMainActivitysix(setVSixSkin.getMessage(),this,radioButton,radio_jianghu,radio_discover,
                radio_usercenter,bottomline,mainCreateView,bottombg,banyuan,ivMsgRedPoint,ivRedPoint);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetVSevenSkin setVSevenSkin)
    {
        SkinUtils.updateMainActivityseven(setVSevenSkin.getMessage(),this,radioButton,radio_jianghu,radio_discover,
                radio_usercenter,bottomline,mainCreateView,bottombg,banyuan,ivMsgRedPoint,ivRedPoint);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetVeightSkin setVeightSkin)
    {
        SkinUtils.updateMainActivityeight(setVeightSkin.getMessage(),this,radioButton,radio_jianghu,radio_discover,
                radio_usercenter,bottomline,mainCreateView,bottombg,banyuan,ivMsgRedPoint,ivRedPoint);
    }
    /**
     * 来显示消息通知
     */
    private void setNotification() {
        //支持8.0 适配
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NotificationChannel needs API 26, which is why both this method and
            // createNotificationChannel check the version. IMPORTANCE_MIN is the lowest importance
            // short of none.
            String id = "rocenmusic";
            String name = "音乐播放器";
            createNotificationChannel(id, name, NotificationManager.IMPORTANCE_MIN);
        }
    }


    private void createNotificationChannel(String id, String name, int importance) {
        android.util.Log.d("main","走了额么22");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = null;
            channel = new NotificationChannel(id, name, importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyJump moveToCenterEvent){
        // The home fragment is switched to directly, then the radio group is checked so the button
        // state and scale match. check fires onCheckedChanged only if the checked id changes. The
        // event's message is then forwarded as a MyJumpto event.
        changeFragment(R.id.radio_home);
        radioGroup.check(R.id.radio_home);
        MyJumpto myJumpto=new MyJumpto(moveToCenterEvent.getMessage());
        EventBus.getDefault().post(myJumpto);
    }

}
