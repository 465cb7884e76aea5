/*
 * Builds the profile tab: it inflates one layout, binds the header views and menu rows, and sends
 * their taps through the single onClick switch. On each resume it asks MyBusiness for the user's
 * stats and medals and stores the answers in userData, isLogin and medalList, which the click
 * handler and the render methods then read. setHeaderData draws either the logged-in header or a
 * logged-out placeholder, setPoint toggles the task and visitor dots, and setVipView styles the
 * VIP badge. Skin changes arrive over EventBus, as typed events or as sticky string messages, and
 * go to SkinUtils with one fixed list of views.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Medal;
import com.privebex.huajianghu.model.UserData;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.home.event.MyJump;
import com.privebex.huajianghu.ui.home.event.SetVSevenSkin;
import com.privebex.huajianghu.ui.home.event.SetVSixSkin;
import com.privebex.huajianghu.ui.home.event.SetVeightSkin;
import com.privebex.huajianghu.ui.my.event.RedPointState;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SkinUtils;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every setOnClickListener call in initView passes this fragment, so all those taps land in
 * onClick; an id with no case there, such as vip_img, does nothing.
 */
public class MyFragmentNew extends Fragment implements View.OnClickListener{

    /**
     * Takes no arguments or bundle; the fragment loads all its data later, in onResume.
     */
    public static Fragment newInstance() {
        return new MyFragmentNew();
    }

    private ImageView setting;//设置
    private ImageView skin;//皮肤
    private TextView tvEdit;//编辑
    private CircleImageView ivAvatar;
    private ImageView ivAvatarBg;//头像框
    private TextView tvName;
    private TextView tvXuanyan;
    private TextView tvSConcernNum;
    private TextView tvConcernNum;
    private TextView tvFansNum;//粉丝数量
    private TextView my_txt_visitors;//访客数量
    private RelativeLayout viewLogin;

    private RelativeLayout my_view_paly_record;//播放记录
    private RelativeLayout my_view_collection;//收藏

    private RelativeLayout my_view_vip;
    private RelativeLayout my_view_account;//我的账户
    private RelativeLayout my_view_buy;//我的购买
    private RelativeLayout my_view_buy_record;//购买记录
    private RelativeLayout my_view_privilege;//特权
    private RelativeLayout my_view_medal;//勋章

    private RelativeLayout my_view_task;
    private RelativeLayout my_view_help;
    private RelativeLayout my_view_shop;
    private RelativeLayout my_view_cache;
    private RelativeLayout my_view_release;
    private RelativeLayout my_view_game;

    private RelativeLayout my_view_edu;


    /**
     * These two dots are plain View references because setPoint only changes their visibility.
     */
    private View my_img_task_point;
    private View my_txt_visitors_point;
    private LinearLayout viewSConcern;//特别关注
    private LinearLayout viewFans;//粉丝
    private LinearLayout viewConcern;//关注
    private RelativeLayout my_view_visitors;//访客
    private LinearLayout viewMedalOption;
    private ImageView vip_img;
    private TextView vip_level;//等级
    private TextView tvLevel;
    private RelativeLayout vip_view;//vip布局
    /**
     * These label views, plus xuanyan and topbg, are only handed to SkinUtils; no other method
     * here writes to them.
     */
    private TextView tvSConcernNumbottom;
    private TextView tvFansNumbottom;
    private TextView tvConcernNumbottom;
    private TextView tvFkNumbottom;
    private TextView xuanyan;
    private ImageView topbg;
    private ImageView my_medal_icon_qcbl;
    private ImageView my_medal_icon_jhms;
    private ImageView my_medal_icon_mbsh;
    private ImageView my_medal_icon_jyzz;
    private MyBusiness business;
    /**
     * Becomes true only after getUserStast succeeds. It becomes false when the cache says logged
     * out or when that request fails. With no network it keeps its previous value. onClick reads
     * it to send taps that need an account to LoginActivity.
     */
    private boolean isLogin;
    /**
     * Holds the last successful stats response, or null when logged out or after a failed request;
     * setHeaderData and setPoint branch on it, and setVipView reads it without a check.
     */
    private UserData userData;
    private boolean isFirst=true;
    /**
     * Set by getMedalData on success and set back to null on failure; getImagePath scans it for
     * icon URLs.
     */
    private List<Medal> medalList;//勋章列表

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus rejects registering a subscriber that is already registered, so any earlier
        // registration of this instance is dropped first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, as fragments require; the fragment manager adds the
        // view to the container itself.
        View view = inflater.inflate(R.layout.fragment_my_new, container, false);

        initView(view);
        return view;
    }
    /**
     * Binds every view field and sets this fragment as their click listener. It must run before
     * any render or skin method, because those dereference the fields directly.
     */
    private void initView(View view) {
        setting= (ImageView) view.findViewById(R.id.setting);
        skin= (ImageView) view.findViewById(R.id.skin);
        tvEdit= (TextView) view.findViewById(R.id.tvEdit);
        ivAvatar= (CircleImageView) view.findViewById(R.id.ivAvatar);
        ivAvatarBg= (ImageView) view.findViewById(R.id.ivAvatarBg);
        tvName= (TextView) view.findViewById(R.id.tvName);
        tvXuanyan= (TextView) view.findViewById(R.id.tvXuanyan);
        tvConcernNum= (TextView) view.findViewById(R.id.tvConcernNum);
        tvSConcernNum= (TextView) view.findViewById(R.id.tvSConcernNum);
        tvFansNum= (TextView) view.findViewById(R.id.tvFansNum);
        my_txt_visitors= (TextView) view.findViewById(R.id.my_txt_visitors);

        tvSConcernNum= (TextView) view.findViewById(R.id.tvSConcernNum);
        viewLogin= (RelativeLayout) view.findViewById(R.id.viewLogin);


        my_view_paly_record= (RelativeLayout) view.findViewById(R.id.my_view_paly_record);
        my_view_release= (RelativeLayout) view.findViewById(R.id.my_view_release);
        my_view_collection= (RelativeLayout) view.findViewById(R.id.my_view_collection);
        my_view_cache= (RelativeLayout) view.findViewById(R.id.my_view_cache);
        my_view_vip= (RelativeLayout) view.findViewById(R.id.my_view_vip);

        my_view_account= (RelativeLayout) view.findViewById(R.id.my_view_account);
        my_view_buy= (RelativeLayout) view.findViewById(R.id.my_view_buy);
        my_view_buy_record= (RelativeLayout) view.findViewById(R.id.my_view_buy_record);
        my_view_shop= (RelativeLayout) view.findViewById(R.id.my_view_shop);

        my_view_game= (RelativeLayout) view.findViewById(R.id.my_view_game);
        my_view_edu= (RelativeLayout) view.findViewById(R.id.my_view_edu);

        my_view_medal= (RelativeLayout) view.findViewById(R.id.my_view_medal);//勋章


        my_view_privilege= (RelativeLayout) view.findViewById(R.id.my_view_privilege);
        my_view_task= (RelativeLayout) view.findViewById(R.id.my_view_task);
        my_view_help= (RelativeLayout) view.findViewById(R.id.my_view_help);


        my_img_task_point=view.findViewById(R.id.my_img_task_point);
        my_txt_visitors_point=view.findViewById(R.id.my_txt_visitors_point);

        viewSConcern= (LinearLayout) view.findViewById(R.id.viewSConcern);
        viewFans= (LinearLayout) view.findViewById(R.id.viewFans);
        viewConcern= (LinearLayout) view.findViewById(R.id.viewConcern);
        my_view_visitors= (RelativeLayout) view.findViewById(R.id.my_view_visitors);

        viewMedalOption= (LinearLayout) view.findViewById(R.id.viewMedalOption);

        vip_img= (ImageView) view.findViewById(R.id.vip_img);
        vip_level= (TextView) view.findViewById(R.id.vip_level);
        tvLevel= (TextView) view.findViewById(R.id.tvLevel);
        vip_view=(RelativeLayout) view.findViewById(R.id.vip_view);
        tvSConcernNumbottom= (TextView) view.findViewById(R.id.tvSConcernNumbottom);
        tvFansNumbottom= (TextView) view.findViewById(R.id.tvFansNumbottom);
        tvConcernNumbottom= (TextView) view.findViewById(R.id.tvConcernNumbottom);
        tvFkNumbottom= (TextView) view.findViewById(R.id.tvFkNumbottom);

        xuanyan= (TextView) view.findViewById(R.id.xuanyan);
        topbg= (ImageView) view.findViewById(R.id.topbg);
        my_medal_icon_qcbl= (ImageView) view.findViewById(R.id.my_medal_icon_qcbl);
        my_medal_icon_jhms= (ImageView) view.findViewById(R.id.my_medal_icon_jhms);
        my_medal_icon_mbsh= (ImageView) view.findViewById(R.id.my_medal_icon_mbsh);
        my_medal_icon_jyzz= (ImageView) view.findViewById(R.id.my_medal_icon_jyzz);


        // Each listener here resolves to onClick, which picks the action from the view id.
        setting.setOnClickListener(this);
        skin.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        viewLogin.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvName.setOnClickListener(this);

        vip_view.setOnClickListener(this);

        my_view_paly_record.setOnClickListener(this);
        my_view_release.setOnClickListener(this);
        my_view_collection.setOnClickListener(this);
        my_view_cache.setOnClickListener(this);
        my_view_vip.setOnClickListener(this);

        my_view_account.setOnClickListener(this);
        my_view_buy.setOnClickListener(this);
        my_view_buy_record.setOnClickListener(this);
        my_view_shop.setOnClickListener(this);
        my_view_game.setOnClickListener(this);

        my_view_edu.setOnClickListener(this);
        my_view_medal.setOnClickListener(this);

        my_view_privilege.setOnClickListener(this);
        my_view_task.setOnClickListener(this);
        my_view_help.setOnClickListener(this);


        viewSConcern.setOnClickListener(this);
        viewFans.setOnClickListener(this);
        viewConcern.setOnClickListener(this);
        my_view_visitors.setOnClickListener(this);
        tvLevel.setOnClickListener(this);
        vip_img.setOnClickListener(this);
        viewMedalOption.setOnClickListener(this);

        // A new MyBusiness is made each time the view is created; onResume can use it because
        // onCreateView always runs before onResume.
        business=new MyBusiness();
    }

    /**
     * Taps that need an account check isLogin first; when it is false the login screen opens and
     * the case returns early instead of falling through to its target screen. Rows such as
     * setting, help, VIP and play record open without that check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting:
                SystemSettingActivity.startInstance(getActivity());
                break;
            case R.id.skin:
                if(!isLogin){
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                MySkinActivity.startInstance(getActivity(), MySkinActivity.class);
                break;
            case R.id.tvEdit://编辑
                // There is no login check here: setHeaderData shows tvEdit only when userData is
                // non-null and hides it in the logged-out branch, so a visible button has data to
                // read.
                MyEditActivity.startInstance(getActivity(),userData.isIs_can_update());
                break;
            case R.id.ivAvatar://头像点击
                if(!isLogin){
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                // The profile opened uses the uid cached in SpCache, not the uid from the last
                // stats response.
                HisDetailActivity.startInstance(getActivity(),SpCache.getUserInfo().getUid());
                break;
            case R.id.tvName://昵称
                if(!isLogin){
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                // For a logged-in user a tap on the name does nothing more.
                break;
            case R.id.viewLogin:
                if(!isLogin){
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                // Same as the name: once logged in, this area has no further action.
                break;

            // Opens without a login check; my_view_vip and tvLevel open the same screen.
            case R.id.vip_view://vip信息
                MyVipActivity.startInstance(getActivity(), MyVipActivity.class);
                break;
            case R.id.my_view_paly_record://播放记录
                VideoRecordActivity.startInstance(getActivity());
                break;
            case R.id.my_view_release://发布
                MyPublishActivity.startInstance(getActivity(), MyPublishActivity.class);
                break;
            case R.id.my_view_collection://收藏
                MyCollectionTypeAcitivity.startInstance(getActivity());
                break;
            case R.id.my_view_cache://下载
                MyCacheActivity.startInstance(getActivity());
                break;
            case R.id.my_view_vip://vip
                MyVipActivity.startInstance(getActivity(), MyVipActivity.class);
                break;
            case R.id.my_view_account://我的账户
                if(!isLogin){
                    LoginActivity.startInstance(getActivity());
                    return;
                }

                MyAccountActivity.startInstance(getActivity(), MyAccountActivity.class);
                break;
            case R.id.my_view_buy://我的购买
                if(!isLogin){
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                MyPurchaseActivity.startInstance(getActivity(), MyPurchaseActivity.class);
                break;
            case R.id.my_view_buy_record://购买记录
                if(!isLogin){
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                TradeActivity.startInstance(getActivity(), TradeActivity.class);
                break;
            case R.id.my_view_shop://商城
                if (!isLogin) {
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                StoreActivity.startInstance(getActivity(), StoreActivity.class);
                break;
            case R.id.my_view_game://游戏
                // The game and education rows open no screen here; they post MyJump with index 0
                // or 1 for a subscriber elsewhere to handle.
                EventBus.getDefault().post(new MyJump(0));
                break;

            case R.id.my_view_edu:
                EventBus.getDefault().post(new MyJump(1));
                break;

            case R.id.my_view_medal:
                if (!isLogin) {
                    LoginActivity.startInstance(getActivity());
                    return;
                }

                // Medals are opened for the cached uid and nickname; viewMedalOption below does
                // the same.
                MedalActivity.startInstance(getActivity(), SpCache.getUserInfo().getUid(),SpCache.getUserInfo().getNickname());//我的勋章

                break;
            case R.id.my_view_privilege://特权
                if (!isLogin) {
                    LoginActivity.startInstance(getActivity());
                    return;
                }

                PowerActivity.startInstance(getActivity(), 0);
                break;
            case R.id.my_view_task://成长中心
                if (!isLogin) {
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                GrowCenterActivity.startInstance(getActivity());
                break;
            case R.id.my_view_help://帮助与反馈
                BangZhuAndFanKuiActivity.startInstance(getActivity());
                break;
            case R.id.viewSConcern://特别关注
                if(!isLogin){
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                MyTebieGuanzhuActivity.startInstance(getActivity());
                break;
            case R.id.viewFans://粉丝
                if(!isLogin){
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                MyFensiActivity.startInstance(getActivity());
                break;
            case R.id.viewConcern://关注
                if(!isLogin){
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                MyGuanzhuActivity.startInstance(getActivity());
                break;
            case R.id.my_view_visitors://访客
                if(!isLogin){
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                VisitorActivity.startInstance(getActivity());
                break;

            case R.id.tvLevel://前往升级
                MyVipActivity.startInstance(getActivity(), MyVipActivity.class);
                break;
            // Same target and login gate as my_view_medal, reached from the medal strip in the
            // header.
            case R.id.viewMedalOption:
                if(!isLogin){
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                MedalActivity.startInstance(getActivity(), SpCache.getUserInfo().getUid(),SpCache.getUserInfo().getNickname());//我的勋章

                break;
        }
    }


    /**
     * Runs every time the tab comes back, so stats and medals are fetched again on each return;
     * each request reports through its own ResponseHandler.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
        getMedalData();
    }

    /**
     * Has three outcomes. With no cached login it clears state and draws the logged-out header at
     * once. With a login but no network it shows a toast and returns, leaving isLogin, userData
     * and the header as they were. Otherwise it requests stats, and the callback draws the result.
     */
    private void getUserInfo(){

        if(!SpCache.isLogin()){
            isLogin = false;
            userData = null;
            setHeaderData();
        }else{
            if(isFirst){
                isFirst=false;
            }
            if(!NetUtils.isConnected(getActivity())){
                ToastHelper.shortshow("网络未连接");
                return;
            }

            business.getUserStast(new ResponseHandler() {
                @Override
                public void onSuccess(Object object) {
                    // getActivity() returns null once the fragment is detached; returning then
                    // keeps the callback away from views and resources that are no longer shown.
                    if(getActivity() == null) return;
                    isLogin = true;
                    userData = (UserData)object;

                    setHeaderData();
                    setPoint();//任务与访客
                    // The shared red point is hidden only when both dots would be hidden, matching
                    // setPoint. For example, finish count 0 with no visitor mark posts "hide",
                    // while finish count 0 with a visitor mark of "3" posts "show".
                    if(userData.getFinish_task_count()<=0 && TextUtils.isEmpty(userData.getVisited_mark_count())){
                        EventBus.getDefault().post(new RedPointState("hide"));
                    }else{
                        EventBus.getDefault().post(new RedPointState("show"));
                    }

                }

                @Override
                public void onFailure(Throwable error, String content,long code) {
                    if(getActivity() == null) return;
                    // Only the expired-login code clears the cached user, so the next resume takes
                    // the logged-out branch without a request; other failures keep the cache and
                    // try again on the next resume.
                    if(code==ErrorCode.LOGIN_OUTDATE){
                        SpCache.clearUser();
                    }

                    // Any failure, expired or not, draws the logged-out header, even if a cached
                    // user is still stored.
                    isLogin = false;
                    userData = null;
                    setHeaderData();
                }
            });
        }
    }
    /**
     * 获取勋章数据
     */
    private void getMedalData() {
        // Does nothing when logged out. medalList then keeps its old value, while setHeaderData
        // has already hidden the four icons in that state.
        if(!SpCache.isLogin()){
            return;
        }
        // Medals are fetched for the cached uid whether or not the stats request succeeds.
        business.getMedal(SpCache.getUserInfo().getUid(), "clean", new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                if (getActivity() == null) return;
                medalList = (List<Medal>) object;
                // Each icon is found by looking up a fixed medal name in the new list; a name that
                // isn't there gets getImagePath's fallback return.
                PicassoHelper.load(getActivity(),getImagePath("签锤百炼"), my_medal_icon_qcbl);
                PicassoHelper.load(getActivity(),getImagePath("江湖名仕"), my_medal_icon_jhms);
                PicassoHelper.load(getActivity(),getImagePath("妙笔生花"), my_medal_icon_mbsh);
                PicassoHelper.load(getActivity(),getImagePath("精英作者"), my_medal_icon_jyzz);

            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                if (getActivity() == null) return;
                // Clearing the list keeps later lookups from using medals from an earlier fetch;
                // the icons already loaded stay as they are.
                medalList=null;
            }
        });
    }
    /**
     * Draws the header from userData. A non-null value fills the avatar, frame, name, declaration,
     * counts, medal icons and VIP badge. Null puts the avatar, texts, counts, VIP badge parts and
     * medal icons back to placeholders or hides them.
     */
    private void setHeaderData() {
        if (userData != null) {

            //头像显示
            PicassoHelper.load(getActivity(), userData.getAvatar(), ivAvatar, R.drawable.my_avatar_unlogin);
            PicassoHelper.load(getActivity(), userData.getAvatar(), ivAvatar);
            //设置头像框
            if(!TextUtils.isEmpty(userData.getVip_avatar_frame())){
                // The frame view is shown only when a frame URL exists; the logged-out branch is
                // what hides it again.
                ivAvatarBg.setVisibility(View.VISIBLE);
                PicassoHelper.load(getActivity(),userData.getVip_avatar_frame(),ivAvatarBg);
            }

            // An empty or null username shows a fixed placeholder instead of a blank name.
            if(TextUtils.isEmpty(userData.getUsername())){//昵称设置
                tvName.setText("未设置昵称");
            }else{
                tvName.setText(userData.getUsername());
            }

            // An empty or null declaration shows a fixed default line, the same one the logged-out
            // branch uses.
            if(TextUtils.isEmpty(userData.getDeclare_desc())){//宣言设置
                tvXuanyan.setText("这家伙很懒，什么都没留下！");
            }else{
                tvXuanyan.setText(userData.getDeclare_desc());
            }
             //特别关注、关注、粉丝、访客
            tvSConcernNum.setText(userData.getSpecial_count()+"");
            // Appending "" turns each count into text, so setText never receives an int, which it
            // would read as a string resource id.
            tvConcernNum.setText(userData.getFollow_count()+"");
            tvFansNum.setText(userData.getFans_count()+"");
            // The edit button is visible only in this branch, and its click handler relies on
            // that.
            tvEdit.setVisibility(View.VISIBLE);
            my_txt_visitors.setText(userData.getVisited_mark_allcount()+"");

            // These icons are only made visible here; their images come from getMedalData.
            my_medal_icon_qcbl.setVisibility(View.VISIBLE);
            my_medal_icon_jhms.setVisibility(View.VISIBLE);
            my_medal_icon_mbsh.setVisibility(View.VISIBLE);
            my_medal_icon_jyzz.setVisibility(View.VISIBLE);

            //VIP设置
            setVipView();

        } else {

            // The frame is hidden here because the logged-in branch only ever shows it.
            ivAvatarBg.setVisibility(View.GONE);

            ivAvatar.setImageResource(R.drawable.my_avatar_unlogin);
            tvName.setText("请登录");
           tvXuanyan.setText("这家伙很懒，什么都没留下！");
            tvSConcernNum.setText("0");
            tvConcernNum.setText("0");
            tvFansNum.setText("0");
            tvEdit.setVisibility(View.GONE);
            my_txt_visitors.setText("0");

            // Only the badge parts are hidden here; vip_view itself keeps the visibility
            // setVipView last gave it.
            vip_img.setVisibility(View.GONE);
            vip_level.setVisibility(View.GONE);
            tvLevel.setVisibility(View.GONE);

            my_medal_icon_qcbl.setVisibility(View.GONE);
            my_medal_icon_jhms.setVisibility(View.GONE);
            my_medal_icon_mbsh.setVisibility(View.GONE);
            my_medal_icon_jyzz.setVisibility(View.GONE);

        }

    }


    /**
     * Acts only when userData is set; with null both dots keep their last visibility. For example,
     * finish count 3 shows the task dot, and an empty or null visitor mark hides the visitor dot.
     */
    private void setPoint(){
        if(userData!=null){
            //任务和访客
            my_img_task_point.setVisibility(userData.getFinish_task_count()>0?View.VISIBLE:View.GONE);
            my_txt_visitors_point.setVisibility(TextUtils.isEmpty(userData.getVisited_mark_count())?View.GONE:View.VISIBLE);

        }
    }

    /**
     * Called only from setHeaderData with a non-null userData. getIsvip splits into three cases. 0
     * hides vip_view. 2 shows it with the vip_nor icon and colour and hides tvLevel. Any other
     * value, such as 1, shows vip_view and tvLevel with the vip_hui icon and colour.
     */
    private void setVipView() {
        vip_view.setVisibility(userData.getIsvip() ==0?View.GONE:View.VISIBLE);
        vip_img.setVisibility(View.VISIBLE);
        vip_level.setVisibility(View.VISIBLE);
        tvLevel.setVisibility(userData.getIsvip() ==2?View.GONE:View.VISIBLE);
        vip_img.setImageResource(userData.getIsvip()==2?R.drawable.vip_nor:R.drawable.vip_hui);
        vip_level.setTextColor(userData.getIsvip()==2?getResources().getColor(R.color.my_vip_level_color_nor):getResources().getColor(R.color.my_vip_level_color_hui));
        // The grade becomes text for the same reason as the counts: an int passed to setText would
        // be read as a resource id.
        vip_level.setText(userData.getGrade()+"");
    }

    /**
     * Pairs with the registration in onActivityCreated, so this instance receives events from
     * activity creation until the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes the event's message and the fixed view list straight to SkinUtils. Every SkinUtils
     * call in this class repeats that list, so a view that should follow the skin must be added to
     * each call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetVSixSkin msg){
        SkinUtils.updateMyFragmentsix(msg.getMessage(),getActivity(),tvName,tvSConcernNum,tvSConcernNumbottom,tvConcernNum,tvConcernNumbottom,tvFansNum,tvFansNumbottom,my_txt_visitors,tvFkNumbottom,xuanyan,tvXuanyan,tvEdit,topbg,skin,setting);
    }
    /**
     * Same as the handler above, for SetVSevenSkin, routed to updateMyFragmentseven.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetVSevenSkin msg){
        SkinUtils.updateMyFragmentseven(msg.getMessage(),getActivity(),tvName,tvSConcernNum,tvSConcernNumbottom,tvConcernNum,tvConcernNumbottom,tvFansNum,tvFansNumbottom,my_txt_visitors,tvFkNumbottom,xuanyan,tvXuanyan,tvEdit,topbg,skin,setting);
    }
    /**
     * Same again for SetVeightSkin, routed to updateMyFragmenteight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetVeightSkin msg){
        SkinUtils.updateMyFragmenteight(msg.getMessage(),getActivity(),tvName,tvSConcernNum,tvSConcernNumbottom,tvConcernNum,tvConcernNumbottom,tvFansNum,tvFansNumbottom,my_txt_visitors,tvFkNumbottom,xuanyan,tvXuanyan,tvEdit,topbg,skin,setting);
    }

    /**
     * Subscribes to every String event, and as a sticky subscriber it also gets the last sticky
     * String when it registers. The message is mapped to an index and the index to a SkinUtils
     * call: SET messages pass 1 and CANCEL messages pass 0. For example, "V7CANCEL" gives v=3,
     * which calls updateMyFragmentseven(0, …). Any other string leaves v at -1 and changes no
     * skin.
     */
    @Subscribe(sticky=true,threadMode = ThreadMode.MAIN)
    public void receiveSticky(String msg){
        int v=-1;
        switch (msg){
            case "V6SET":
                v=0;
                break;
            case "V6CANCEL":
                v=1;
                break;
            case "V7SET":
                v=2;
                break;
            case "V7CANCEL":
                v=3;
                break;
            case "V8SET":
                v=4;
                break;
            case "V8CANCEL":
                v=5;
                break;
        }
        switch (v){
            case 0:
                SkinUtils.updateMyFragmentsix(1,getActivity(),tvName,tvSConcernNum,tvSConcernNumbottom,tvConcernNum,tvConcernNumbottom,tvFansNum,tvFansNumbottom,my_txt_visitors,tvFkNumbottom,xuanyan,tvXuanyan,tvEdit,topbg,skin,setting);
                break;
            case 1:
                SkinUtils.updateMyFragmentsix(0,getActivity(),tvName,tvSConcernNum,tvSConcernNumbottom,tvConcernNum,tvConcernNumbottom,tvFansNum,tvFansNumbottom,my_txt_visitors,tvFkNumbottom,xuanyan,tvXuanyan,tvEdit,topbg,skin,setting);
                break;
            case 2:
                SkinUtils.updateMyFragmentseven(1,getActivity(),tvName,tvSConcernNum,tvSConcernNumbottom,tvConcernNum,tvConcernNumbottom,tvFansNum,tvFansNumbottom,my_txt_visitors,tvFkNumbottom,xuanyan,tvXuanyan,tvEdit,topbg,skin,setting);
                break;
            case 3:
                SkinUtils.updateMyFragmentseven(0,getActivity(),tvName,tvSConcernNum,tvSConcernNumbottom,tvConcernNum,tvConcernNumbottom,tvFansNum,tvFansNumbottom,my_txt_visitors,tvFkNumbottom,xuanyan,tvXuanyan,tvEdit,topbg,skin,setting);
                break;
            case 4:
                SkinUtils.updateMyFragmenteight(1,getActivity(),tvName,tvSConcernNum,tvSConcernNumbottom,tvConcernNum,tvConcernNumbottom,tvFansNum,tvFansNumbottom,my_txt_visitors,tvFkNumbottom,xuanyan,tvXuanyan,tvEdit,topbg,skin,setting);
                break;
            case 5:
                SkinUtils.updateMyFragmenteight(0,getActivity(),tvName,tvSConcernNum,tvSConcernNumbottom,tvConcernNum,tvConcernNumbottom,tvFansNum,tvFansNumbottom,my_txt_visitors,tvFkNumbottom,xuanyan,tvXuanyan,tvEdit,topbg,skin,setting);
                break;
        }
        // Runs after every string, recognised or not; during the sticky delivery at registration
        // userData is still null, so it does nothing then.
        setPoint();
    }
    /**
     * 按勋章名称获取勋章图标地址，找不到时返回空串
     */
    private String getImagePath(String medalName) {
        // Scans the list in order and returns the image of the first medal whose name matches
        // exactly; later duplicates are ignored. It reads medalList directly, so it is only called
        // after a successful fetch has set it, as onSuccess does.
        for (int i = 0; i < medalList.size(); i++) {
            if (medalList.get(i).getMedal_name().equals(medalName)) {
                return  medalList.get(i).getMedia_img();
            }
        }
        return "";
    }

}
