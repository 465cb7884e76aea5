/*
 * Shows one Quanzi, fetched by group id: a collapsing header with its name, counts and blurred
 * icon, three tabbed fragments, an option menu built from the user's member role, and a floating
 * menu for creating posts. onCreate binds views and calls initData, which fetches the details
 * through JianghuBusiness and fills the header; the fragments are created only on that first load.
 * The loaded Quanzi is the shared state. The join, quit and giveUpManager callbacks change its
 * member role, rebuild the option menu and push the new role into the fragments. EventBus events
 * trigger reloads, and scrolling the app bar fades the toolbar in.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.lidroid.xutils.BitmapUtils;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Quanzi;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.jianghu.event.CreateTieziSuccessEvent;
import com.privebex.huajianghu.newworkspace.ui.jianghu.event.EditQuanziSuccessEvent;
import com.privebex.huajianghu.newworkspace.ui.my.adapter.CommonFragmentAdapter;
import com.privebex.huajianghu.newworkspace.utils.BindFastblurLoadCallBack;
import com.privebex.huajianghu.newworkspace.utils.DensityUtils;
import com.privebex.huajianghu.newworkspace.utils.JubaoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.ShareGroupView;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一个圈子
 */
public class QuanziHomeActivity extends BaseActivity implements  AppBarLayout.OnOffsetChangedListener,FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.imageAvator)
    ImageView imageAvator;
    @Bind(R.id.textViewName)
    TextView textViewName;
    @Bind(R.id.textViewMember)
    TextView textViewMember;
    @Bind(R.id.textViewSort)
    TextView textViewSort;
    @Bind(R.id.textViewPower)
    TextView textViewPower;
    @Bind(R.id.textViewIntro)
    TextView textViewIntro;
    @Bind(R.id.viewEnter)
    View viewEnter;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.imageButtonBack)
    ImageButton imageButtonBack;
    @Bind(R.id.imageButtonAdd)
    ImageButton imageButtonAdd;
    @Bind(R.id.viewTop)
    View viewTopBg;//用于测量
    @Bind(R.id.imageVieBg)
    ImageView imageVieBg;//实际显示
    @Bind(R.id.viewBgBg)
    View viewBgBg;
    @Bind(R.id.menuContent)
    LinearLayout menuContent;
    @Bind(R.id.viewTransBg)
    View viewTransBg;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.viewToolBar)
    View viewToolBar;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.floatingMenu)
    FloatingActionsMenu floatingMenu;
    @Bind(R.id.floatingButtonA)
    FloatingActionButton floatingButtonA;
    @Bind(R.id.floatingButtonB)
    FloatingActionButton floatingButtonB;
    @Bind(R.id.floatingButtonC)
    FloatingActionButton floatingButtonC;
    @Bind(R.id.viewBg)
    View viewBg;

    private BitmapUtils bitmapUtils;
    private JianghuBusiness business;
    /**
     * Filled once by initFragments in tab order: indexes 0 and 1 hold QuanziHomeFragment and index
     * 2 holds QuanziMemberFragment. onEvent(CreateTieziSuccessEvent) relies on that order for its
     * casts.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Null until the first detail load succeeds. The option menu, the join and quit callbacks, and
     * sharing all read it.
     */
    private Quanzi quanzi;
    private CommonFragmentAdapter adapter;
    /**
     * This default is replaced in onCreate by the "groupId" extra, which gives null if the extra
     * is absent.
     */
    private String groupId = "1";
    /**
     * Created on the first share and reused for later ones.
     */
    private ShareGroupView shareGroupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_home);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        groupId=getIntent().getStringExtra("groupId");
        floatingMenu.setOnFloatingActionsMenuUpdateListener(this);
        appbar.addOnOffsetChangedListener(this);
        // The toolbar background starts fully transparent over the header, and onOffsetChanged
        // raises its alpha as the app bar collapses.
        viewToolBar.getBackground().setAlpha(0);
        business=new JianghuBusiness();
        measureImageViewBg();
        // The floating post menu stays disabled until a load or a join confirms membership.
        floatingMenu.setEnabled(false);
        bitmapUtils=new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.default_little_icon);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_little_icon);
        initData(true);
    }

    /**
     * When the screen was opened with the isfromjpush extra set by startInstance, back starts
     * WelcomeActivity and finishes this screen instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        boolean isFromJpush=getIntent().getBooleanExtra("isfromjpush",false);
        if(isFromJpush)
        {
            Intent intent=new Intent(QuanziHomeActivity.this,WelcomeActivity.class);
            startActivity(intent);
            finish();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Fetches the details and refills the header on every call. isfirst controls whether tabs are
     * built, so a reload from an edit event passes false and the three fragments and titles are
     * not appended a second time. Membership is read from is_join: null or "0" shows the join
     * panel, and any other value reveals the option button, enables the floating menu and builds
     * the menu. On failure the server message is shown, and LOGIN_OUTDATE logs the user out.
     */
    private void initData(final boolean isfirst){
        loadingView.show();
        business.getQuanziDetail(groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                quanzi= (Quanzi) response;
                textViewTitle.setText(quanzi.getGroup_name());
                textViewName.setText(quanzi.getGroup_name());
                textViewMember.setText("盟友 "+quanzi.getMembers_count());
                textViewSort.setText("江湖排名 "+quanzi.getSort());
                textViewPower.setText("盟会战力值 "+quanzi.getPower_value());
                textViewIntro.setText("介绍："+quanzi.getGroup_intro());
                if (quanzi.getIs_join()==null||quanzi.getIs_join().equals("0"))
                {
                    viewEnter.setVisibility(View.VISIBLE);
                }
                else {
                    imageButtonAdd.setVisibility(View.VISIBLE);
                    floatingMenu.setEnabled(true);
                    initMenu();
                }
                // Runs after viewEnter's visibility is set, as join and quit also do, so the
                // background is sized against the header in its current state.
                measureImageViewBg();
                if (quanzi.getGroup_icon()!=null&&quanzi.getGroup_icon().length()>0)
                {
                    // The icon is loaded into imageVieBg with a BindFastblurLoadCallBack that also
                    // receives imageAvator. When the icon URL is null or empty nothing is loaded,
                    // and the existing images stay.
                    bitmapUtils.display(imageVieBg,quanzi.getGroup_icon(),new BindFastblurLoadCallBack(imageAvator,8,10));
                }
                if(isfirst)
                {
                    initFragments();
                }
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                loadingView.hide();
                Toast.makeText(QuanziHomeActivity.this,content,Toast.LENGTH_LONG).show();
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Builds the tabs in a fixed order; the two home fragments differ only by the first argument,
     * 0 or 1. An offscreen limit of 3 keeps all three pages alive, and setCurrentTab(1) opens on
     * the second tab. Each call appends to fragments and titles, so it must run only once.
     */
    private void initFragments() {
        fragments.add(QuanziHomeFragment.newInstance(0,groupId,quanzi.getMember_role()));
        fragments.add(QuanziHomeFragment.newInstance(1, groupId, quanzi.getMember_role()));
        fragments.add(QuanziMemberFragment.newInstance(groupId, quanzi.getMember_role()));
        titles.add("首页");
        titles.add("精华");
        titles.add("盟友");
        adapter=new CommonFragmentAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(1);
    }

    /**
     * Sizes both background layers to the screen width by viewTopBg's natural height. Their
     * heights are first set to 1, then viewTopBg is measured with UNSPECIFIED specs (no size
     * limit) and its measured height is copied over. For example, a 1080 px wide screen and a
     * measured height of 600 px make both views 1080×600.
     */
    private void measureImageViewBg(){
        imageVieBg.getLayoutParams().height=1;
        viewBgBg.getLayoutParams().height=1;
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        viewTopBg.measure(w, h);
        int height=viewTopBg.getMeasuredHeight();
        int width= ScreenHelper.getScreenWidth(this);
        imageVieBg.getLayoutParams().width = width;
        imageVieBg.getLayoutParams().height = height;
        viewBgBg.getLayoutParams().width = width;
        viewBgBg.getLayoutParams().height = height;
    }

    /**
     * Rebuilds the option list from the member role, calling removeAllViews first so repeated
     * calls after join, quit or give-up do not stack duplicate items. Role "2" gets an item
     * calling CreateQuanziActivity, "0" gets applyManager, "1" gets giveUpManager, "0" and "1"
     * also get report and quitQuanzi, and every role gets share. For example, role "1" yields four
     * items, while "-1" after quitting yields only share. Each item first hides the menu and its
     * overlay.
     */
    private void initMenu(){
        menuContent.removeAllViews();
        if(quanzi.getMember_role().equals("2"))
        {
            initOneMenu("编辑资料", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuContent.setVisibility(View.GONE);
                    viewTransBg.setVisibility(View.GONE);
                    CreateQuanziActivity.startInstance(QuanziHomeActivity.this,quanzi);
                }
            });
        }
        if(quanzi.getMember_role().equals("0"))
        {
            initOneMenu("申请成为护法", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuContent.setVisibility(View.GONE);
                    viewTransBg.setVisibility(View.GONE);
                    applyManager();
                }
            });
        }
        if(quanzi.getMember_role().equals("1"))
        {
            initOneMenu("放弃护法身份", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuContent.setVisibility(View.GONE);
                    viewTransBg.setVisibility(View.GONE);
                    giveUpManager();
                }
            });
        }
        if(quanzi.getMember_role().equals("0")||quanzi.getMember_role().equals("1")) {
            initOneMenu("举报盟会", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuContent.setVisibility(View.GONE);
                    viewTransBg.setVisibility(View.GONE);
                    loadingView.showWidthNoBackground();
                    // The loading indicator stays up until JubaoHelper calls onCheckFinish.
                    JubaoHelper.doCheckAndGo(QuanziHomeActivity.this,quanzi, new JubaoHelper.JubaoCallBack() {
                        @Override
                        public void onCheckFinish() {
                            loadingView.hide();
                        }
                    });
                }
            });
            initOneMenu("退出盟会", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuContent.setVisibility(View.GONE);
                    viewTransBg.setVisibility(View.GONE);
                    quitQuanzi();
                }
            });
        }
        initOneMenu("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuContent.setVisibility(View.GONE);
                viewTransBg.setVisibility(View.GONE);
                if(shareGroupView==null)
                {
                    shareGroupView=new ShareGroupView(QuanziHomeActivity.this);
                }
                ShareEntity shareEntity=new ShareEntity();
                shareEntity.setTitle(quanzi.getGroup_name());
                shareEntity.setSummary(quanzi.getGroup_intro());
                shareEntity.setRedirect_url(quanzi.getShare_url());
                // Any exception while setting the image URL falls back to sharing with no image.
                try {
                    shareEntity.setImg_url(quanzi.getGroup_icon());
                } catch (Exception e) {
                    shareEntity.setImg_url(null);
                }
                shareGroupView.setEntity(shareEntity);
                // The group id is concatenated with an empty string so it is passed as text.
                shareGroupView.show(v,"group-share",""+quanzi.getGroup_id());
            }
        });
    }

    /**
     * The item is inflated with no parent, so it has no layout params until addView assigns
     * menuContent's defaults. That is why the 40 dp height is set after addView, when
     * getLayoutParams is non-null. Items appear in the order they are added.
     */
    private void initOneMenu(String title,View.OnClickListener listener){
        TextView textView=(TextView)LayoutInflater.from(this).inflate(R.layout.option_menu_item,null);
        textView.setText(title);
        menuContent.addView(textView);
        textView.setOnClickListener(listener);
        textView.getLayoutParams().height= DensityUtils.dp2px(this,40);
    }

    /**
     * Pushes the new role into each existing fragment, matched by runtime type, so the tabs follow
     * a join, quit or give-up without being recreated. With an empty list it does nothing.
     */
    private void setFragmentMemberRole(String memberRole){
        for (Fragment fragment:fragments)
        {
            if(fragment instanceof QuanziHomeFragment)
            {
                QuanziHomeFragment homeFragment= (QuanziHomeFragment) fragment;
                homeFragment.setMemberRole(memberRole);
            }
            if(fragment instanceof QuanziMemberFragment)
            {
                QuanziMemberFragment memberFragment= (QuanziMemberFragment) fragment;
                memberFragment.setMemberRole(memberRole);
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread. The details are reloaded with isfirst
     * false so the existing tabs are kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditQuanziSuccessEvent event){
        initData(false);
    }

    /**
     * Refreshes both post tabs by position, relying on initFragments having put QuanziHomeFragment
     * at indexes 0 and 1. The member tab is not refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateTieziSuccessEvent event){
        QuanziHomeFragment fragment1= (QuanziHomeFragment) fragments.get(0);
        fragment1.refreshData();
        QuanziHomeFragment fragment2= (QuanziHomeFragment) fragments.get(1);
        fragment2.refreshData();
    }

    public static void startInstance(Context context,String groupId){
        startInstance(context,groupId,false);
    }

    /**
     * When no user is stored or its GuID is empty, this opens LoginActivity instead. A push launch
     * adds NEW_TASK|CLEAR_TOP, the flags a non-activity context needs to start an activity, and
     * sets the isfromjpush extra that onBackPressed reads.
     */
    public static void startInstance(Context context,String groupId,boolean isFromJpush){
        XLUser xlUser = UserHelper.readUserInfo();
        if (xlUser==null|| TextUtils.isEmpty(xlUser.getGuID()))
        {
            Intent intent=new Intent(context,LoginActivity.class);
            context.startActivity(intent);
        }
        else {
            Intent intent=new Intent(context,QuanziHomeActivity.class);
            intent.putExtra("groupId",groupId);
            intent.putExtra("isfromjpush",isFromJpush);
            if(isFromJpush)//从推送进入
            {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        }
    }

    /**
     * One handler for every bound click, dispatched by view id. The add button opens the option
     * menu only once quanzi has loaded. Each floating button collapses the menu before starting
     * its post editor for this group, and tapping either overlay closes what it covers.
     */
    @OnClick({R.id.buttonEnter,R.id.imageButtonBack,R.id.imageButtonAdd,R.id.floatingButtonA,R.id.floatingButtonB,R.id.floatingButtonC,R.id.viewTransBg,R.id.viewBg})
    void onClick(View view){
        switch (view.getId())
        {
            case R.id.buttonEnter:
                joinQuanzi();
                break;
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.imageButtonAdd:
                if(quanzi!=null)
                {
                    menuContent.setVisibility(View.VISIBLE);
                    viewTransBg.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.viewBg:
                floatingMenu.collapse();
                break;
            case R.id.floatingButtonA:
                floatingMenu.collapse();
                CreateImageTieziActivity.startInstance(this,groupId,null);
                break;
            case R.id.floatingButtonB:
                floatingMenu.collapse();
                CreateVoteTieziActivity.startInstance(this,groupId);
                break;
            case R.id.floatingButtonC:
                floatingMenu.collapse();
                CreateVideoTieziActivity.startInstance(this,groupId);
                break;
            case R.id.viewTransBg:
                menuContent.setVisibility(View.GONE);
                viewTransBg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * On success the role is set to "0". The callback then hides the join panel, re-measures the
     * header, shows the option button, rebuilds the menu, enables posting and updates the
     * fragments. A failure changes no state and shows the server message.
     */
    private void joinQuanzi(){
        loadingView.showWidthNoBackground();
        business.joinQuanzi(groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                quanzi.setMember_role("0");
                Toast.makeText(QuanziHomeActivity.this,"入盟成功",Toast.LENGTH_LONG).show();
                viewEnter.setVisibility(View.GONE);
                measureImageViewBg();
                imageButtonAdd.setVisibility(View.VISIBLE);
                initMenu();
                floatingMenu.setEnabled(true);
                setFragmentMemberRole("0");
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                loadingView.hide();
                Toast.makeText(QuanziHomeActivity.this,content,Toast.LENGTH_LONG).show();
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * The reverse of joinQuanzi: the role becomes "-1", the join panel returns, the option button
     * hides, posting is disabled and the rebuilt menu holds only share.
     */
    private void quitQuanzi(){
        loadingView.showWidthNoBackground();
        business.quitQuanzi(groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                quanzi.setMember_role("-1");
                Toast.makeText(QuanziHomeActivity.this,"退出盟会成功",Toast.LENGTH_LONG).show();
                viewEnter.setVisibility(View.VISIBLE);
                measureImageViewBg();
                imageButtonAdd.setVisibility(View.GONE);
                initMenu();
                floatingMenu.setEnabled(false);
                setFragmentMemberRole("-1");
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                loadingView.hide();
                Toast.makeText(QuanziHomeActivity.this,content,Toast.LENGTH_LONG).show();
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Only confirms that the request was sent. The role and menu stay unchanged, so the
     * applyManager item remains on offer.
     */
    private void applyManager(){
        loadingView.showWidthNoBackground();
        business.applyManager(groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                Toast.makeText(QuanziHomeActivity.this,"申请已发出",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                loadingView.hide();
                Toast.makeText(QuanziHomeActivity.this,content,Toast.LENGTH_LONG).show();
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * The success response is cast to String and shown as the message. The role drops back to "0",
     * so the rebuilt menu offers applyManager again.
     */
    private void giveUpManager(){
        loadingView.showWidthNoBackground();
        business.giveUpManager(groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                String message= (String) response;
                loadingView.hide();
                quanzi.setMember_role("0");
                initMenu();
                setFragmentMemberRole("0");
                Toast.makeText(QuanziHomeActivity.this,message,Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                loadingView.hide();
                Toast.makeText(QuanziHomeActivity.this,content,Toast.LENGTH_LONG).show();
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Opens login, clears the stored user, then finishes this screen. Every failure callback that
     * receives LOGIN_OUTDATE uses it.
     */
    private void doLogout(){
        Intent intent = new Intent(QuanziHomeActivity.this, LoginActivity.class);
        startActivity(intent);
        UserHelper.clear(QuanziHomeActivity.this);
        finish();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if(appBarLayout.getTotalScrollRange()-Math.abs(verticalOffset)<10)
        {
            textViewTitle.setTextColor(0xff333333);
            viewToolBar.getBackground().setAlpha(255);
            imageButtonBack.setImageResource(R.drawable.common_back);
            imageButtonAdd.setImageResource(R.drawable.common_option);
        }
        else {
            textViewTitle.setTextColor(0xffffffff);
            int touming=255*Math.abs(verticalOffset)/appBarLayout.getTotalScrollRange();
            viewToolBar.getBackground().setAlpha(touming);
            imageButtonBack.setImageResource(R.drawable.common_back_on_trans);
            imageButtonAdd.setImageResource(R.drawable.common_option_on_trans);
        }
    }

    /**
     * The overlay behind the floating menu appears 100 ms after the menu expands and hides 100 ms
     * after it collapses. Tapping the overlay collapses the menu through onClick.
     */
    @Override
    public void onMenuExpanded() {
        viewBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewBg.setVisibility(View.VISIBLE);
            }
        },100);
    }

    @Override
    public void onMenuCollapsed() {
        viewBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewBg.setVisibility(View.GONE);
            }
        },100);
    }

    /**
     * Unregisters from EventBus, matching the register call in onCreate, so events stop reaching
     * the destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
