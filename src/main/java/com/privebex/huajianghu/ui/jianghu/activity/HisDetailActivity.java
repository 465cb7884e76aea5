/*
 * Shows another user's profile page: a header with avatar, blurred background, level and winner
 * badges, counts and signature, plus a pager with two list fragments keyed by the viewed user's
 * uid. onCreate inflates and binds the views, builds the pager and hides the social controls when
 * the uid is the signed-in user's own; onResume calls initData, which fetches the profile and
 * fills the header or shows a retry panel. One onClick routes all taps: follow toggles through
 * clickHeaderStatus, special follow through a list fetch and then clickTeBie, and blacklisting
 * through doBlack or doYiChuBlack. Each path keeps the fields isfollowed, is_special_follow and
 * is_black in step with the labels, and onOffsetChanged fades the toolbar as the app bar
 * collapses.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.BitmapUtils;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.JianghuquanUser;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.model.HisDetailData;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.SeePicGalleryActivity;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.activity.GrowCenterActivity;
import com.privebex.huajianghu.ui.my.activity.HisFenSiActivity;
import com.privebex.huajianghu.ui.my.activity.HisGuanZhuActivity;
import com.privebex.huajianghu.ui.my.activity.HisQuanZiActivity;
import com.privebex.huajianghu.ui.my.activity.HisTieziFragment;
import com.privebex.huajianghu.ui.my.activity.HisXuanXiuFragment;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;
import com.privebex.huajianghu.ui.my.event.HuYouAddOrDelEvent;
import com.privebex.huajianghu.ui.my.util.NotificationsUtils;
import com.privebex.huajianghu.utils.BindFastblurLoadCallBack;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * TA的详情
 */
public class HisDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener{
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.tv_guanzhu)
    TextView tv_guanzhu;
    @Bind(R.id.tv_declare_desc)
    TextView tv_declare_desc;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;
    @Bind(R.id.personicon)
    CircleImageView personicon;
    @Bind(R.id.iv_sex)
    ImageView iv_sex;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.bt_guanzhu)
    Button bt_guanzhu;
    @Bind(R.id.imageViewLevel)
    ImageView imageViewLevel;
    @Bind(R.id.menuContent)
    LinearLayout menuContent;
    @Bind(R.id.viewTransBg)
    View viewTransBg;
    @Bind(R.id.tv_black)
    TextView tv_black;
    @Bind(R.id.tv_guanzhu_2)
    TextView tv_guanzhu_2;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.tv_guanzhu_count)
    TextView tv_guanzhu_count;
    @Bind(R.id.tv_fansi_count)
    TextView tv_fansi_count;
    @Bind(R.id.tv_menghui_count)
    TextView tv_menghui_count;
    @Bind(R.id.imageButtonBack)
    ImageButton imageButtonBack;
    @Bind(R.id.imageButtonAdd)
    ImageButton imageButtonAdd;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.viewToolBar)
    View viewToolBar;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.iv_winner)
    ImageView iv_winner;

    /**
     * Uid of the profile being shown, read from the launch intent. It is compared with the
     * signed-in user's uid to detect the own-profile case and is sent with every request.
     */
    private String mUid;
    /**
     * Loads the avatar into the background image with a blur callback; onCreate sets its default
     * loading and failure images.
     */
    private BitmapUtils bitmapUtils;
    private XLUser user;
    private JianghuBusiness business;
    /**
     * The retry panel's two text lines. They are looked up in onCreate with plain findViewById and
     * rewritten by doNoNetwork and doLoadfailed.
     */
    private TextView tip1;
    private TextView tip2;
    /**
     * Avatar URL from the last successful load. It is null until then, and in that case tapping
     * the round avatar does nothing.
     */
    private String avatar;
    /**
     * Set to 1 when the signed-in user follows this profile and 2 when not, by initData and
     * clickHeaderStatus. It stays 0 before the first load, and the follow buttons treat 0 like 2,
     * calling clickHeaderStatus without a confirm dialog.
     */
    private int isfollowed;
    /**
     * Equals 1 when this profile is specially followed. clickTeBie uses it to choose between the
     * remove path and the add path.
     */
    private int is_special_follow;
    /**
     * Server flag read on load; a value of 0 makes clickTeBie show the level-too-low dialog
     * instead of adding a special follow.
     */
    private int can_click_special_followed;
    /**
     * Signed-in user read from SpCache once in onCreate. The follow paths compare its uid with
     * mUid, while the login checks re-read SpCache on each click.
     */
    private XLUser mXLUser;


    private CommonFragmentAdapter adapter;
    /**
     * Mirrors whether this profile is blacklisted. It decides which confirm dialog tv_black opens,
     * and it flips only after the server call succeeds.
     */
    private boolean is_black;
    /**
     * Holds push tags of the form special_followed_uid_ plus a followed uid. They are collected
     * from the special-follow list, and the whole set is sent to JPush setTags after each add or
     * remove; as a HashSet, it keeps one entry when the same uid is added again across repeated
     * taps.
     */
    private Set set=new HashSet();


    /**
     * Fragments and their tab titles sit at matching indices for the adapter, so page i shows
     * titles[i].
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * initData runs on every resume, not just once, so coming back from the follow, fan or group
     * lists, from login or from the level page refetches the profile and refreshes counts and
     * states.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_detail);
        // Binding must come before setSupportActionBar and every other field use, because it is
        // what fills toolbar and the other annotated fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Registers this activity so onOffsetChanged runs on each app bar scroll.
        appbar.addOnOffsetChangedListener(this);
        mXLUser = SpCache.getUserInfo();
        // Extras come from startInstance. The uid keys everything below, and the nickname extra
        // fills the name until a load replaces it.
        mUid = getIntent().getStringExtra("jhq_user_uid_key");
        // On one's own profile, the blacklist, follow and special-follow controls and the option
        // button are hidden. The click handlers still refuse a self-follow with a toast as a
        // second check.
        if (mUid.equals(mXLUser.getUid())){//自己的详情页
            tv_black.setVisibility(View.GONE);
            bt_guanzhu.setVisibility(View.GONE);
            tv_guanzhu.setVisibility(View.GONE);
            tv_guanzhu_2.setVisibility(View.GONE);
            imageButtonAdd.setVisibility(View.GONE);
        }
        // Each fragment gets the viewed uid under the to_uid argument key, and both bundles use
        // the same key.
        HisTieziFragment fragment =new HisTieziFragment();
        Bundle bundle = new Bundle();
        bundle.putString("to_uid",mUid);
        fragment.setArguments(bundle);
        HisXuanXiuFragment xuanxiuFragment=new HisXuanXiuFragment();
        Bundle xuanxiuBundle=new Bundle();
        xuanxiuBundle.putString("to_uid",mUid);
        xuanxiuFragment.setArguments(xuanxiuBundle);
        fragments.add(fragment);
        fragments.add(xuanxiuFragment);
        titles.add("帖子");
        titles.add("选秀");
        // The adapter receives the fragment and title lists in the same order, so the tab labels
        // line up with the pages.
        adapter=new CommonFragmentAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(adapter);
        // The tab strip is attached after the pager has its adapter, so it can build its tabs from
        // the adapter's pages.
        tabLayout.setViewPager(viewPager);
        tv_nickname.setText(getIntent().getStringExtra("jhq_user_nickname_key"));
        // Grey placeholder shown until the avatar bitmap is drawn over it.
        iv_bg.setBackgroundColor(ContextCompat.getColor(this,R.color.host_gray_two));
        business=new JianghuBusiness();
        // These tip views are not ButterKnife-bound, so they are found here; doNoNetwork and
        // doLoadfailed rely on them being set before the first onResume.
        tip1=(TextView)findViewById(R.id.tips_1);
        tip2=(TextView)findViewById(R.id.tips_2);
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.default_auto_icon);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_auto_icon);
    }



    /**
     * Fetches the profile and fills the header. The retry panel is hidden first so each attempt
     * starts clean. With no network, the panel reappears at once with the no-network text;
     * otherwise the loading view stays up until the response arrives.
     */
    private void initData() {
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(this)){
            doNoNetwork();
        }else {
            loadingView.showWidthNoBackground();
            business.getHisDetail(mUid, new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    super.onSuccess(response);
                    loadingView.hide();
                    HisDetailData data=(HisDetailData)response;
                    String r_img=data.getR_img();
                    PicassoHelper.load(HisDetailActivity.this,r_img,imageViewLevel);
                    String winnerImg=data.getWinner_icon();
                    // With no winner icon, the badge view is hidden rather than left empty.
                    if (!TextUtils.isEmpty(winnerImg)){
                        PicassoHelper.load(HisDetailActivity.this,winnerImg,iv_winner);
                    }else {
                        iv_winner.setVisibility(View.GONE);
                    }
                    int follow=data.getIs_follow();
                    can_click_special_followed = data.getCan_click_special_follow();
                    String follow_count=data.getFollow_count();
                    String fans_count=data.getFans_count();
                    String join_group_count=data.getJoin_group_count();
                    // Each count and its label share one TextView, separated by a newline, so the
                    // number sits above the word.
                    tv_guanzhu_count.setText(follow_count+"\n关注");
                    tv_fansi_count.setText(fans_count+"\n粉丝");
                    tv_menghui_count.setText(join_group_count+"\n盟会");
                    is_black = data.is_black();
                    // The label offers the opposite of the current state: remove when blacklisted,
                    // add when not.
                    if (is_black){
                        tv_black.setText("移除黑名单");
                    }else {
                        tv_black.setText("加入黑名单");
                    }
                    // Follow state and buttons are updated only when viewing someone else; on
                    // one's own page, isfollowed keeps its last value and the hidden buttons keep
                    // their texts.
                    if (!mUid.equals(mXLUser.getUid())){//非自己的详情页
                        // For example, is_follow 1 hides the big follow button, sets both texts to
                        // the unfollow wording and stores isfollowed 1; any other value shows the
                        // button with the follow wording and stores 2.
                        if(follow==1){
                            bt_guanzhu.setVisibility(View.GONE);
                            bt_guanzhu.setText("取消关注");
                            tv_guanzhu_2.setText("取消关注");
                            isfollowed=1;
                        }else {
                            bt_guanzhu.setVisibility(View.VISIBLE);
                            bt_guanzhu.setText("关注");
                            tv_guanzhu_2.setText("关注");
                            isfollowed=2;
                        }
                    }
                    // The special-follow label likewise offers the opposite action: 1 shows the
                    // cancel text, and any other value shows the add text.
                    is_special_follow = data.getIs_special_follow();
                    if (is_special_follow==1){
                        tv_guanzhu.setText("取消特别关注");
                    }else {
                        tv_guanzhu.setText("特别关注");
                    }
                    String declare_desc=data.getDeclare_desc();
                    // An empty or null signature falls back to a fixed placeholder sentence.
                    if (!TextUtils.isEmpty(declare_desc)){
                        tv_declare_desc.setText(declare_desc);
                    }else {
                        tv_declare_desc.setText("这家伙很懒，什么都没留下！！！");
                    }
                    String username=data.getUsername();
                    // Only a non-null name replaces the nickname from the intent; an empty string
                    // still overwrites it.
                    if (username!=null){
                        tv_nickname.setText(username);
                    }
                    avatar=data.getAvatar();
                    // bitmapUtils loads the avatar URL for the background view and hands the
                    // result to BindFastblurLoadCallBack along with the round avatar view and the
                    // numbers 8 and 10. Nothing is loaded for an empty avatar, which leaves the
                    // grey background.
                    if (!TextUtils.isEmpty(avatar)){
                        //让头像变模糊
                        bitmapUtils.display(iv_bg, avatar, new BindFastblurLoadCallBack(personicon, 8, 10));
                    }
                    String sex=data.getSex();
                    if (sex!=null){
                        // Codes "1", "2" and "0" map to three small icons; any other value, or
                        // null, leaves the current image unchanged.
                        if (sex.equals("1")){
                            iv_sex.setImageResource(R.drawable.boy_little);
                        }else if (sex.equals("2")){
                            iv_sex.setImageResource(R.drawable.girl_little);
                        }else if (sex.equals("0")){
                            iv_sex.setImageResource(R.drawable.baomi_little);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    super.onFailure(error, message, code);
                    doLoadfailed();
                    loadingView.hide();
                    if (code == ErrorCode.LOGIN_OUTDATE){
                        doLogout();
                    }
                }
            });
        }
    }

    @OnClick({R.id.loadnotsuccess,R.id.bt_guanzhu, R.id.personicon, R.id.tv_guanzhu_count, R.id.tv_fansi_count, R.id.tv_menghui_count,R.id.imageButtonBack,R.id.imageButtonAdd,R.id.viewTransBg,R.id.tv_guanzhu_2,R.id.tv_guanzhu,R.id.tv_black})
    void onClick(View view){
        switch (view.getId()){
            case R.id.loadnotsuccess://点击页面重新加载
                initData();
                break;
            // The follow button requires a cached user with a guid (otherwise it opens login) and
            // refuses the own profile. It asks for confirmation only when unfollowing; following
            // happens at once.
            case R.id.bt_guanzhu://关注按钮
                XLUser user=SpCache.getUserInfo();
                if (user==null||TextUtils.isEmpty(user.getGuid())){
                    LoginActivity.startInstance(this);
                    return;
                }
                if (mXLUser.getUid().equals(mUid)){
                    Toast.makeText(HisDetailActivity.this, "无需关注自己", Toast.LENGTH_SHORT).show();
                    return;
                }
                // isfollowed 1 means this tap would unfollow, so the confirm dialog sits in front
                // of clickHeaderStatus. The return skips the direct call at the end of the case,
                // and cancelling the dialog sends no request.
                if (isfollowed==1){
                    final CommonDoOrNotDoDialog dialog=new CommonDoOrNotDoDialog(this);
                    dialog.onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTips("是否取消关注").setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                        @Override
                        public void onBottomBtnClick() {
                            dialog.dismiss();
                            clickHeaderStatus();
                        }
                    }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                        @Override
                        public void onBottomBtnCancelClick() {
                            dialog.dismiss();
                        }
                    }).show();
                    return;
                }
                clickHeaderStatus();
                break;
            // Opens the avatar in the picture gallery as a one-item list starting at index 0; it
            // does nothing before the avatar URL is known.
            case R.id.personicon:
                if(!TextUtils.isEmpty(avatar)){
                    ArrayList<String> list = new ArrayList<>();
                    list.add(avatar);
                    SeePicGalleryActivity.startInstance(HisDetailActivity.this, 0, list);
                }
                break;
            case R.id.tv_guanzhu_count://关注
                HisGuanZhuActivity.startInstance(HisDetailActivity.this,mUid);
                break;
            case R.id.tv_fansi_count://粉丝
                HisFenSiActivity.startInstance(HisDetailActivity.this,mUid);
                break;
            case R.id.tv_menghui_count://盟会
                HisQuanZiActivity.startInstance(HisDetailActivity.this,mUid);
                break;
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            // The option button opens the menu and its dimmed backdrop only for a signed-in user;
            // tapping the backdrop closes both.
            case R.id.imageButtonAdd:
                XLUser user1=SpCache.getUserInfo();
                if (user1==null||TextUtils.isEmpty(user1.getGuid())){
                    LoginActivity.startInstance(this);
                    return;
                }
                menuContent.setVisibility(View.VISIBLE);
                viewTransBg.setVisibility(View.VISIBLE);
                break;
            case R.id.viewTransBg:
                menuContent.setVisibility(View.GONE);
                viewTransBg.setVisibility(View.GONE);
                break;
            // This menu entry mirrors the follow button: it first closes the menu, then goes
            // through the same login, self and confirm checks.
            case R.id.tv_guanzhu_2:
                menuContent.setVisibility(View.GONE);
                viewTransBg.setVisibility(View.GONE);
                XLUser user2=SpCache.getUserInfo();
                if (user2==null||TextUtils.isEmpty(user2.getGuid())){
                    LoginActivity.startInstance(this);
                    return;
                }
                if (mXLUser.getUid().equals(mUid)){
                    Toast.makeText(HisDetailActivity.this, "无需关注自己", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isfollowed==1){
                    final CommonDoOrNotDoDialog dialog=new CommonDoOrNotDoDialog(this);
                    dialog.onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTips("是否取消关注").setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                        @Override
                        public void onBottomBtnClick() {
                            dialog.dismiss();
                            clickHeaderStatus();
                        }
                    }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                        @Override
                        public void onBottomBtnCancelClick() {
                            dialog.dismiss();
                        }
                    }).show();
                    return;
                }
                clickHeaderStatus();
                break;
            // Special follow closes the menu and applies the same login and self checks. It then
            // fetches the user's special-follow list so that set holds current push tags before
            // clickTeBie decides what to do. The loading view shown here is hidden by clickTeBie's
            // dialogs or by the later add or remove response.
            case R.id.tv_guanzhu:
                menuContent.setVisibility(View.GONE);
                viewTransBg.setVisibility(View.GONE);
                XLUser user3=SpCache.getUserInfo();
                if (user3==null||TextUtils.isEmpty(user3.getGuid())){
                    LoginActivity.startInstance(this);
                    return;
                }
                if (mXLUser.getUid().equals(mUid)){
                    Toast.makeText(HisDetailActivity.this, "无需关注自己", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingView.showWidthNoBackground();
                MyBusiness myBusiness = new MyBusiness();
                myBusiness.teBieGuanZhu(new ResponseHandler() {
                    @Override
                    public void onSuccess(Object response) {
                        List<JianghuquanUser> jianghuquanusersss = (List<JianghuquanUser>) response;
                        // Each followed uid becomes a tag; a null or empty list adds nothing, and
                        // clickTeBie still runs.
                        if (jianghuquanusersss!=null&&jianghuquanusersss.size()!=0){
                            for (int i=0;i<jianghuquanusersss.size();i++) {
                                set.add("special_followed_uid_" + jianghuquanusersss.get(i).getFollow_uid());
                            }
                        }
                        clickTeBie();
                    }

                    @Override
                    public void onFailure(Throwable error, String message, long code) {
                        // Code 55 still proceeds to clickTeBie with set as it was. Code -3 shows
                        // the level-too-low dialog with a route to the growth center. Any other
                        // code just hides loading and toasts the message.
                        if (code == 55){
                            clickTeBie();
                        }else if (code == -3){
                            loadingView.hide();
                            final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(HisDetailActivity.this);
                            dialog.onCancel(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setTips("等级不足，无法添加特别关注\n请去提升等级吧").setBottomBtn("做任务", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                                @Override
                                public void onBottomBtnClick() {
                                    dialog.dismiss();
                                    GrowCenterActivity.startInstance(HisDetailActivity.this);
                                }
                            }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                                @Override
                                public void onBottomBtnCancelClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                        }else {
                            loadingView.hide();
                            ToastHelper.shortshow(message);
                        }
                    }
                });
                break;
            case R.id.tv_black://黑名单
                menuContent.setVisibility(View.GONE);
                viewTransBg.setVisibility(View.GONE);
                // Asks for confirmation before changing the blacklist in either direction; the
                // chosen call flips is_black and the label only on success.
                if (is_black){//移除黑名单
                    final CommonDoOrNotDoDialog dialog=new CommonDoOrNotDoDialog(HisDetailActivity.this);
                    dialog.onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTips("是否将此人移除黑名单").setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                        @Override
                        public void onBottomBtnClick() {
                            dialog.dismiss();
                            doYiChuBlack();
                        }
                    }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                        @Override
                        public void onBottomBtnCancelClick() {
                            dialog.dismiss();
                        }
                    }).show();
                }else { //加入黑名单
                    final CommonDoOrNotDoDialog dialog=new CommonDoOrNotDoDialog(HisDetailActivity.this);
                    dialog.onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTips("是否将此人加入黑名单").setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                        @Override
                        public void onBottomBtnClick() {
                            dialog.dismiss();
                            doBlack();
                        }
                    }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                        @Override
                        public void onBottomBtnCancelClick() {
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes this user from the blacklist via MyBusiness, then resets the label and is_black. On
     * failure it toasts the message, after starting logout first if the login has expired.
     */
    private void doYiChuBlack() {
        loadingView.showWidthNoBackground();
        MyBusiness myBusiness=new MyBusiness();
        myBusiness.delblackpeople(mUid,new ResponseHandler(){
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                tv_black.setText("加入黑名单");
                is_black=false;
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                loadingView.hide();
                if (code == ErrorCode.LOGIN_OUTDATE){
                    doLogout();
                }
                Toast.makeText(HisDetailActivity.this,message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Adds this user to the blacklist through the activity's JianghuBusiness; only a successful
     * reply sets is_black and switches the label to the remove text.
     */
    private void doBlack() {
        loadingView.showWidthNoBackground();
        business.doBlack(mUid, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                is_black=true;
                loadingView.hide();
                tv_black.setText("移除黑名单");
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                super.onFailure(error, message, code);
                loadingView.hide();
                if (code == ErrorCode.LOGIN_OUTDATE){
                    doLogout();
                }
                ToastHelper.shortshow(message);
            }
        });
    }


    /**
     * Entered with the loading view still showing from the special-follow click. If already
     * specially followed, it confirms and then calls clickDelSpecialFollow. Otherwise, a level
     * flag of 0 shows the upgrade dialog, and any other value goes on to clickSpecialFollow,
     * directly when notifications are enabled.
     */
    private void clickTeBie() {
        if(is_special_follow == 1){
            loadingView.hide();
            final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(HisDetailActivity.this);
            dialog.onCancel(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialog.dismiss();
                }
            });
            dialog.setTips("是否取消特别关注").setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                @Override
                public void onBottomBtnClick() {
                    dialog.dismiss();
                    clickDelSpecialFollow();
                }
            }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                @Override
                public void onBottomBtnCancelClick() {
                    dialog.dismiss();
                }
            }).show();
        }else {
            if(can_click_special_followed==0){//等级不足
                loadingView.hide();
                final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(HisDetailActivity.this);
                dialog.onCancel(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialog.dismiss();
                    }
                });
                dialog.setTips("等级不足，无法添加特别关注\n请去提升等级吧").setBottomBtn("做任务", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                    @Override
                    public void onBottomBtnClick() {
                        dialog.dismiss();
                        GrowCenterActivity.startInstance(HisDetailActivity.this);
                    }
                }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                    @Override
                    public void onBottomBtnCancelClick() {
                        dialog.dismiss();
                    }
                }).show();
            }
            else {
                if (NotificationsUtils.isNotificationEnabled(HisDetailActivity.this)){//检查通知开关
                    clickSpecialFollow();
                }else {
                    // When notifications are off, a prompt explains that reminders will not
                    // arrive, and confirming also requests the setting. Every way out of this
                    // dialog, including cancel and dismiss, still calls clickSpecialFollow.
                    final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(HisDetailActivity.this);
                    dialog.onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialog.dismiss();
                            clickSpecialFollow();
                        }
                    });
                    dialog.setTips("请打开系统设置中的通知设置\n否则将不能收到他们的动态提醒哦~").setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                        @Override
                        public void onBottomBtnClick() {
                            dialog.dismiss();
                            NotificationsUtils.requestPermission(HisDetailActivity.this);
                            clickSpecialFollow();
                        }
                    }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                        @Override
                        public void onBottomBtnCancelClick() {
                            dialog.dismiss();
                            clickSpecialFollow();
                        }
                    }).show();
                }
            }
        }
    }

    /**
     * Disables the label during the request so it cannot be tapped again. On success it re-enables
     * the label, resets the text and sets is_special_follow to 0, posts a delspecial event for
     * other screens, drops this uid's tag and pushes the remaining tag set to JPush.
     */
    private void clickDelSpecialFollow() {
        tv_guanzhu.setEnabled(false);

        business.setDelSpesialStatus(mUid, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                tv_guanzhu.setEnabled(true);
                loadingView.hide();
                BaseResponse baseResponse = (BaseResponse) response;
                tv_guanzhu.setText("特别关注");
                EventBus.getDefault().post(new HuYouAddOrDelEvent("delspecial", mUid));
                Toast.makeText(HisDetailActivity.this,baseResponse.getMessage(),Toast.LENGTH_SHORT).show();
                is_special_follow = 0;
                set.remove("special_followed_uid_" + mUid);
                // 更新推送标签
                JPushInterface.setTags(HisDetailActivity.this,set, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                tv_guanzhu.setEnabled(true);
                loadingView.hide();
                Toast.makeText(HisDetailActivity.this,message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Adding counterpart of clickDelSpecialFollow. On success the label offers cancel,
     * is_special_follow becomes 1, an addspecial event is posted, and this uid's tag joins set
     * before the set is pushed.
     */
    private void clickSpecialFollow() {
        tv_guanzhu.setEnabled(false);

        business.setSpesialStatus(mUid, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                tv_guanzhu.setEnabled(true);
                loadingView.hide();
                BaseResponse baseResponse = (BaseResponse) response;
                tv_guanzhu.setText("取消特别关注");
                EventBus.getDefault().post(new HuYouAddOrDelEvent("addspecial", mUid));
                Toast.makeText(HisDetailActivity.this,baseResponse.getMessage(),Toast.LENGTH_SHORT).show();
                is_special_follow = 1;
                set.add("special_followed_uid_" + mUid);
                // 更新推送标签
                JPushInterface.setTags(HisDetailActivity.this,set, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                tv_guanzhu.setEnabled(true);
                loadingView.hide();
                Toast.makeText(HisDetailActivity.this,message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Used by initData when offline: hides any loading view and turns the retry panel into a
     * no-network notice, whose tap reruns initData.
     */
    private void doNoNetwork() {
        if (loadingView!=null&&loadingView.isShowing()){
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Failure variant of the same panel, with the no-content image and text.
     */
    private void doLoadfailed() {
        if (loadingView!=null&&loadingView.isShowing()){
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Opens login, clears the cached user and closes this page, so going back does not return
     * here.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }


    /**
     * Toggles follow on the server, and the reply's status gives the new state; both follow
     * controls are disabled meanwhile. Status 1 means now followed and 2 means now unfollowed, and
     * each updates isfollowed, the button and menu texts and posts an add or del event. Any other
     * status only re-enables the controls and hides loading.
     */
    private void clickHeaderStatus() {
        loadingView.showWidthNoBackground();
        bt_guanzhu.setEnabled(false);
        tv_guanzhu_2.setEnabled(false);
        business.setStatus(mUid, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                bt_guanzhu.setEnabled(true);
                tv_guanzhu_2.setEnabled(true);
                loadingView.hide();
                BaseResponse baseResponse = (BaseResponse) response;
                int status = baseResponse.getStatus();
                String message = baseResponse.getMessage();
                if (status == 1) {
                    isfollowed = 1;
                    bt_guanzhu.setVisibility(View.GONE);
                    bt_guanzhu.setText("取消关注");
                    tv_guanzhu_2.setText("取消关注");
                    EventBus.getDefault().post(new HuYouAddOrDelEvent("add",mUid));
                    Toast.makeText(HisDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                } else if (status == 2) {
                    isfollowed = 2;
                    bt_guanzhu.setVisibility(View.VISIBLE);
                    bt_guanzhu.setText("关注");
                    tv_guanzhu_2.setText("关注");
                    EventBus.getDefault().post(new HuYouAddOrDelEvent("del", mUid));
                    Toast.makeText(HisDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                bt_guanzhu.setEnabled(true);
                tv_guanzhu_2.setEnabled(true);
                loadingView.hide();
                Toast.makeText(HisDetailActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Starts the page for a uid and display nickname. With CLEAR_TOP, if an instance already
     * exists in the task, the activities above it are closed instead of another copy being
     * stacked.
     */
    public static void startInstance(Context context, String uid,String nickname) {
        Intent intent = new Intent(context, HisDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("jhq_user_uid_key", uid);
        intent.putExtra("jhq_user_nickname_key", nickname);
        context.startActivity(intent);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Within 10 pixels of full collapse, the toolbar turns opaque with a dark title and dark
        // icons. Any total range under 10 lands here, so the division below never sees a zero
        // range.
        if (appBarLayout.getTotalScrollRange()-Math.abs(verticalOffset)<10){
            textViewTitle.setTextColor(0xff333333);
            viewToolBar.getBackground().setAlpha(255);
            imageButtonBack.setImageResource(R.drawable.common_back);
            imageButtonAdd.setImageResource(R.drawable.common_option);

        }else{
            textViewTitle.setTextColor(Color.WHITE);
            // The offset is negative while collapsing, hence the abs. For a range of 300, an
            // offset of -150 gives 150*255/300 = 127 and an offset of 0 gives 0, so the toolbar
            // grows more opaque as it scrolls.
            int touming = Math.abs(verticalOffset)*255/appBarLayout.getTotalScrollRange();
            viewToolBar.getBackground().setAlpha(touming);
            imageButtonBack.setImageResource(R.drawable.common_back_on_trans);
            imageButtonAdd.setImageResource(R.drawable.common_option_on_trans);
        }
    }
}
