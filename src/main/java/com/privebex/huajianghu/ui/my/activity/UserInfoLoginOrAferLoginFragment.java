/*
 * Shows the profile page in one of two modes, chosen by the integer passed to newInstance: 0 for a
 * visitor who is not logged in and 1 for a logged-in user. onCreateView binds the views and
 * prepares the parts for the chosen mode, onActivityCreated makes this fragment the click listener
 * of each entry, and in mode 1 onResume or dorefresh call setuserInfo. setuserInfo fills the
 * header from the cached user, then requests stats from the server; the callback updates level
 * text, counters, badges and a progress animation, and writes the level back to the cache. onClick
 * opens the matching screen, or sends a mode 0 visitor to the login screen for most entries.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.UserStastResponse;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.BadgeView;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.utils.BindFastblurLoadCallBack;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

/**
 * 功能描述:未登录以及登陆以后的点击事件的封装
 */
public class UserInfoLoginOrAferLoginFragment extends Fragment implements View.OnClickListener {
    /**
     * Display mode read from the arguments in onCreateView: 0 means logged out, 1 logged in; with
     * no arguments it stays 0.
     */
    private int type;
    private TextView nickname;

    private TextView tv_baifenbi, tv_dengji1;
    private ImageView ivGroupUpPoint;
    /**
     * Filled from the stats response and passed to MyBianJiActivity when the tag row is tapped in
     * mode 1; stays false until a fetch succeeds.
     */
    private boolean is_can_update;

    private LinearLayout ll_iv, ll_tag;
    private RelativeLayout uifo, add_friends, bangzhu, menghui_power, rl_tequan, xuanxiu, videorecord, wholookme,
            growup, mybiaoqian, mJianghu, ll_woxiaoxi, ll_wodeyou, videocache, wodeshezhi, yaoqinghaoyou, myxingwei;
    private BadgeView badgenum;
    protected String declare_desc;
    protected String user_background;
    private ImageView usericon_bg;//用户背景
    private CircleImageView usericon;//用户头像
    private ImageView iv_sex;//性别
    private ImageView iv_winner;
    private TextView tequan_count, tv_wodexingwei, tv_wodebiaoqian;

    private ImageView progress;
    /**
     * Written by the stats callback and read by the Runnable posted from it, so it must be a field
     * rather than a local.
     */
    private float progressScale;//进度条的比例
    private BitmapUtils bitmapUtils;
    private TextView tv_look_count;
    private ImageView iv_myhuyou;//别人申请加我好友的推送
    /**
     * Kept from the last stats response so the friends screen can be opened with the pending
     * request count.
     */
    private int unread_my_friend_count;
    /**
     * Cached user loaded once in onCreateView for non-zero modes; onClick reads its uid, while
     * setuserInfo reloads its own copy each time.
     */
    private XLUser user;
    /**
     * Set true after the first stats response; dorefresh uses it to skip refetching on resume.
     */
    private boolean isSuccess;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the mode before binding views, because the branch below decides which views are
        // looked up at all.
        View view = inflater.inflate(R.layout.fragment_userinfo_or_afterlogin, container, false);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // The badge is created once here and only attached to the messages row when stats arrive.
        badgenum = new BadgeView(getActivity());
        badgenum.setBackgroundResource(R.drawable.rednumbg);
        badgenum.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);

        nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_dengji1 = (TextView) view.findViewById(R.id.tv_dengji1);
        tv_baifenbi = (TextView) view.findViewById(R.id.tv_baifenbi);
        ll_iv = (LinearLayout) view.findViewById(R.id.ll_iv);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        uifo = (RelativeLayout) view.findViewById(R.id.uifo);
        add_friends = (RelativeLayout) view.findViewById(R.id.add_friends);
        bangzhu = (RelativeLayout) view.findViewById(R.id.bangzhu);
        menghui_power = (RelativeLayout) view.findViewById(R.id.menghui_power);
        rl_tequan = (RelativeLayout) view.findViewById(R.id.rl_tequan);
        xuanxiu = (RelativeLayout) view.findViewById(R.id.myxuanxiu);//我喜欢的
        videorecord = (RelativeLayout) view.findViewById(R.id.videorecordrl);
        wholookme = (RelativeLayout) view.findViewById(R.id.wholookme);
        growup = (RelativeLayout) view.findViewById(R.id.growup);
        wodeshezhi = (RelativeLayout) view.findViewById(R.id.wodeshezhi);
        yaoqinghaoyou = (RelativeLayout) view.findViewById(R.id.yaoqinghaoyou);
        mybiaoqian = (RelativeLayout) view.findViewById(R.id.mybiaoqian);
        myxingwei = (RelativeLayout) view.findViewById(R.id.myxingwei);
        mJianghu = (RelativeLayout) view.findViewById(R.id.ll_jh);
        tv_look_count = (TextView) view.findViewById(R.id.tv_look_count);
        ll_wodeyou = (RelativeLayout) view.findViewById(R.id.ll_wodeyou);
        ll_wodeyou.setOnClickListener(this);
        ll_woxiaoxi = (RelativeLayout) view.findViewById(R.id.ll_woxiaoxi);
        ll_woxiaoxi.setOnClickListener(this);
        videocache = (RelativeLayout) view.findViewById(R.id.videocache);
        iv_myhuyou = (ImageView) view.findViewById(R.id.iv_myhuyou);
        progress = (ImageView) view.findViewById(R.id.progress);
        usericon_bg = (ImageView) view.findViewById(R.id.iv);
        ivGroupUpPoint = (ImageView) view.findViewById(R.id.ivGroupUpPoint);
        iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
        iv_winner = (ImageView) view.findViewById(R.id.iv_winner);
        // In mode 0 the login prompt replaces the nickname, and the friend-request dot, privilege
        // row, sex icon and winner icon are hidden.
        if (type == 0) {// 未登录时初始化界面
            nickname.setText("点此登录");
            iv_myhuyou.setVisibility(View.GONE);
            usericon_bg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.host_gray_two));
            rl_tequan.setVisibility(View.GONE);
            iv_sex.setVisibility(View.GONE);
            iv_winner.setVisibility(View.GONE);
        } else {
            // The views bound in this branch, and bitmapUtils, exist only for non-zero modes;
            // setuserInfo and the stats callback use them, which is why those run only in mode 1.
            user = SpCache.getUserInfo();
            tv_wodexingwei = (TextView) view.findViewById(R.id.tv_wodexingwei);
            tequan_count = (TextView) view.findViewById(R.id.tequan_count);
            tv_wodebiaoqian = (TextView) view.findViewById(R.id.tv_wodebiaoqian);
            usericon = (CircleImageView) view.findViewById(R.id.personicon);
            bitmapUtils = new BitmapUtils(getActivity());
            bitmapUtils.configDefaultLoadingImage(R.drawable.default_auto_icon);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_auto_icon);
        }
        return view;
    }

    /**
     * Stores the mode in the argument bundle rather than a field so it is read back from
     * getArguments in onCreateView.
     */
    public static Fragment newInstance(int type) {
        UserInfoLoginOrAferLoginFragment fragment = new UserInfoLoginOrAferLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.  It can be used to do final
     * initialization once these pieces are in place, such as retrieving
     * views or restoring state.  It is also useful for fragments that use
     * {@link #setRetainInstance(boolean)} to retain their instance,
     * as this callback tells the fragment when it is fully associated with
     * the new activity instance.  This is called after {@link #onCreateView}
     * and before {@link #onViewStateRestored(Bundle)}.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Listeners are attached here because every field used below was bound in onCreateView,
        // which has already run.
        super.onActivityCreated(savedInstanceState);
        //点击个人信息
        uifo.setOnClickListener(this);
        //添加朋友
        add_friends.setOnClickListener(this);
        //帮助和反馈
        bangzhu.setOnClickListener(this);
        menghui_power.setOnClickListener(this);
        //特权
        rl_tequan.setOnClickListener(this);
        //选秀
        xuanxiu.setOnClickListener(this);
        //江湖名头
        mJianghu.setOnClickListener(this);
        //我的互友
        ll_wodeyou.setOnClickListener(this);
        //我的消息
        ll_woxiaoxi.setOnClickListener(this);
        // Only a logged-out visitor gets a click handler on the header image area, which leads to
        // the login screen.
        if (type == 0) {
            //点此登陆
            ll_iv.setOnClickListener(this);
        }
        //短视频录制
        videorecord.setOnClickListener(this);
        //个人特征
        ll_tag.setOnClickListener(this);
        wholookme.setOnClickListener(this);

        //成长中心
        growup.setOnClickListener(this);
        //查看我的标签
        mybiaoqian.setOnClickListener(this);
        //我下载的
        videocache.setOnClickListener(this);
        //我的设置
        wodeshezhi.setOnClickListener(this);
        //邀请好友
        yaoqinghaoyou.setOnClickListener(this);
        //我的行为
        myxingwei.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground in mode 1 refetches the profile and stats, whatever
        // isSuccess holds.
        if (type == 1) {
            setuserInfo();
        }
    }

    /**
     * In mode 1, refreshes unless this is a resume-triggered call and a fetch has already
     * succeeded; for example isresume true with isSuccess true does nothing, while isresume false
     * always refetches. Exceptions thrown while refreshing are printed, not passed on.
     */
    public void dorefresh(boolean isresume) {
        if (type == 1) {
            try {
                if (!isSuccess || !isresume) {
                    setuserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only in mode 1 while attached to an activity; it opens the login screen and then clears
     * the cached user.
     */
    private void doLogout() {
        if (type == 1) {
            if (getActivity() != null) {
                LoginActivity.startInstance(getActivity());
                SpCache.clearUser();
            }
        }
    }

    /**
     * 设置用户的一些信息
     */
    private void setuserInfo() {
        XLUser user = SpCache.getUserInfo();
        // An empty nickname is shown as the "not set" text; otherwise the stored value is passed
        // through Html.fromHtml, so "<b>abc</b>" shows as "abc".
        String nicknamestr = TextUtils.isEmpty(user.getNickname()) ? "未设置昵称" : user.getNickname();//昵称
        String nicknamestr1 = Html.fromHtml(nicknamestr).toString();
        // If stripping markup leaves nothing, the unconverted string is shown instead.
        if (!TextUtils.isEmpty(nicknamestr1)) {
            nickname.setText(nicknamestr1);
        } else {
            nickname.setText(nicknamestr);
        }
        String sexString = user.getSex();//性别
        // Codes "1", "2" and "0" pick the male, female and private icons; any other value keeps
        // whatever image the view already has.
        if (sexString.equals("1")) {
            iv_sex.setImageResource(R.drawable.boy_little);
        } else if (sexString.equals("2")) {
            iv_sex.setImageResource(R.drawable.girl_little);
        } else if (sexString.equals("0")) {
            iv_sex.setImageResource(R.drawable.baomi_little);
        }
        // The gray background is reset first so an earlier avatar or blur does not stay while the
        // new image loads.
        usericon_bg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.host_gray_two));
        String avatar = user.getAvatar_big();//头像地址
        if (!TextUtils.isEmpty(avatar)) {
            try {
                // Loads the large avatar into the background view and passes the circular icon to
                // BindFastblurLoadCallBack with 8 and 10; load errors are caught and ignored so
                // the header still shows.
                bitmapUtils.display(usericon_bg, avatar, new BindFastblurLoadCallBack(usericon, 8, 10));
            } catch (Exception e) {
            }
        } else {
            // With no avatar URL, an empty BitmapDrawable is set as the background.
            usericon_bg.setBackgroundDrawable(new BitmapDrawable());
        }
        new MyBusiness().getUserStast(new ResponseHandler() {


            @Override
            public void onSuccess(Object response) {
                // The response can arrive after the fragment has left its activity; returning
                // early avoids the getActivity calls below.
                if (getActivity() == null) {
                    return;
                } else {
                    super.onSuccess(response);
                    UserStastResponse.UserData data = ((UserStastResponse.UserData) response);
                    isSuccess = true;
                    int power_value = data.getPower_value();
                    final int next_min_power = data.getNext_min_power();
                    int finish_task_count = data.getFinish_task_count();
                    // The bar scale is the share of points still needed: with power_value 30 and
                    // next_min_power 100, powerGap is 70, gapFloat 70.0 and progressScale 0.7.
                    int powerGap = next_min_power - power_value;
                    float gapFloat = (float) powerGap / (float) 1;
                    progressScale = (gapFloat / (float) next_min_power);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Scales only the x axis from full width to progressScale, pivoting on
                            // the view's right edge, so with 0.7 the image shrinks leftward from
                            // its right side to 70% over 1.5 seconds.
                            ScaleAnimation animation_scale = new ScaleAnimation(1.0f, progressScale, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);//Animation.RELATIVE_TO_SELF 相对被view自身; 缩放中点x坐标  缩放中点y坐标
                            animation_scale.setDuration(1500);//动画持续的时间
                            // Keeps the final scale after the animation ends instead of snapping
                            // back to full width.
                            animation_scale.setFillAfter(true);//接上次的状态
                            progress.startAnimation(animation_scale);
                        }
                    });
                    // The dot on the growth entry shows only while finish_task_count is above
                    // zero.
                    if (finish_task_count > 0) {
                        ivGroupUpPoint.setVisibility(View.VISIBLE);
                    } else {
                        ivGroupUpPoint.setVisibility(View.GONE);
                    }
                    String winner_icon = data.getWinner_icon();
                    // The winner icon is loaded when a URL is given; otherwise it is hidden.
                    if (!TextUtils.isEmpty(winner_icon)) {
                        PicassoHelper.load(getActivity(), winner_icon, iv_winner);
                    } else {
                        iv_winner.setVisibility(View.GONE);
                    }

                    // Shows points as current over next threshold, e.g. "30/100", and the level as
                    // "lv." plus the degree value.
                    tv_baifenbi.setText(power_value + "/" + next_min_power);
                    tv_dengji1.setText("lv." + data.getDegree_info());
                    tv_wodexingwei.setText("lv." + data.getDegree_info());
                    //更新用户等级到SpCache
                    XLUser cachedUser = SpCache.getUserInfo();
                    cachedUser.setR_val(data.getDegree_info());
                    SpCache.setUserInfo(cachedUser);


                    // Concatenation with "" turns the count into text so setText does not treat it
                    // as a resource id.
                    tv_wodebiaoqian.setText(data.getTag_count() + "");
                    //获取服务器返回的个人标签
                    declare_desc = data.getDeclare_desc();
                    //获取服务器返回的用户背景
                    user_background = data.getUser_background();
                    is_can_update = data.getIs_can_update();
                    tequan_count.setText(data.getPrivileged_num() + "个特权");
                    //我的消息个数
                    int unread_message_count = data.getUnread_message_count();
                    unread_my_friend_count = data.getUnread_my_friend_count();

                    //谁看过我
                    tv_look_count.setText(data.getVisited_mark_count());

                    badgenum.setBadgeCount(unread_message_count);
                    badgenum.setBadgeMargin(8);
                    // Attaches the badge, now holding the unread message count, to the messages
                    // row each time stats arrive.
                    badgenum.setTargetView(ll_woxiaoxi);

                    // The friend-request dot follows the unread friend count: shown above zero,
                    // hidden otherwise.
                    if (unread_my_friend_count > 0) {//别人申请加我好友
                        iv_myhuyou.setVisibility(View.VISIBLE);
                    } else {
                        iv_myhuyou.setVisibility(View.GONE);
                    }
                }
            }

            /**
             * failedInfo
             *
             * @param error
             * @param content
             * @param code
             */
            @Override
            public void onFailure(Throwable error, String content, long code) {
                super.onFailure(error, content, code);
                // Only an expired-login code triggers logout; other failures leave the page as it
                // is.
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // This first switch covers entries that behave the same in both modes or that check the
        // mode themselves; none of its ids occur in the switches below, so a tap never starts two
        // screens.
        switch (v.getId()) {
            case R.id.ll_tag://个人标签
                // The tag editor gets is_can_update from the last stats response; a logged-out
                // visitor is sent to login.
                if (type == 1) {
                    MyBianJiActivity.startInstance(getActivity(), is_can_update);
                } else if (type == 0) {//跳转到登陆页面
                    LoginActivity.startInstance(getActivity());
                }
                break;
            case R.id.ll_iv://点击用户图标跳转到登陆页面
                if (type == 0) {
                    LoginActivity.startInstance(getActivity());
                }
                break;
            case R.id.videorecordrl://视频录制
                VideoRecordActivity.startInstance(getActivity());
                break;
            case R.id.videocache://视频下载管理
                MyCacheActivity.startInstance(getActivity());
                break;
            case R.id.wodeshezhi://设置
                SystemSettingActivity.startInstance(getActivity());
                break;
        }
        // In mode 0 every one of these thirteen entries leads to the login screen instead of its
        // own page.
        if (type == 0) {
            switch (v.getId()) {
                case R.id.rl_tequan://[特权]
                case R.id.ll_jh://[江湖名头]
                case R.id.myxuanxiu://[我喜欢的]
                case R.id.ll_wodeyou://[我的互友]
                case R.id.ll_woxiaoxi://[我的消息]
                case R.id.myxingwei://[我的行为]
                case R.id.mybiaoqian://[我的标签]
                case R.id.menghui_power://[萌慧力量]
                case R.id.growup://【成长中心】
                case R.id.wholookme://【谁看过我】
                case R.id.add_friends://【添加朋友】
                case R.id.yaoqinghaoyou://【邀请好友】
                case R.id.bangzhu://【帮助中心】
                    LoginActivity.startInstance(getActivity());
                    break;
            }
        } else {
            // Any non-zero mode takes this branch, which relies on the user field loaded in
            // onCreateView.
            switch (v.getId()) {
                case R.id.rl_tequan://[特权]
                    // Both the privilege entry and the behaviour entry open MyPowerActivity with
                    // the cached user's uid.
                    MyPowerActivity.startInstance(getActivity(), user.getUid());
                    break;
                case R.id.ll_jh://[江湖名头]
                    MyJiangHuActivity.startInstance(getActivity());
                    break;
                case R.id.myxuanxiu://[我喜欢的]
                    MyYuleActivity.startInstance(getActivity());
                    break;
                case R.id.ll_wodeyou://[我的互友]
                    // Passes the pending friend-request count saved by the last stats response;
                    // before any response it is 0.
                    MyHuYouActivity.startInstance(getActivity(), unread_my_friend_count);
                    break;
                case R.id.ll_woxiaoxi://[我的消息]
                    MyMessageActivity.startInstance(getActivity());
                    break;
                case R.id.myxingwei://[我的行为]
                    MyPowerActivity.startInstance(getActivity(), user.getUid());
                    break;
                case R.id.mybiaoqian://[我的标签]
                    MyBiaoQianActivity.startInstance(getActivity());
                    break;
                case R.id.menghui_power://[萌慧力量]
                    MyQuanZiPowerActivity.startInstance(getActivity());
                    break;
                case R.id.growup://【成长中心】
                    GrowCenterActivity.startInstance(getActivity());
                    break;
                case R.id.wholookme://【谁看过我】
                    WhoLookMeActivity.startInstance(getActivity());
                    break;
                case R.id.add_friends://【添加朋友】
                    AddFriendsActivity.startInstance(getActivity());
                    break;
                case R.id.yaoqinghaoyou://【邀请好友】
                    YaoQingHaoYouActivity.startInstance(getActivity());
                    break;
                case R.id.bangzhu://【帮助中心】
                    BangZhuAndFanKuiActivity.startInstance(getActivity());
                    break;
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only calls the base class; the arguments are read later, in onCreateView.
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        // Nothing is released here; the callback in setuserInfo checks getActivity itself before
        // touching views.
        super.onDestroy();
    }
}
