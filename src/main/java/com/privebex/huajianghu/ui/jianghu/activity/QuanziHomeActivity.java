/*
 * Shows one group's home screen: a header filled from a group detail request, a collapsing toolbar
 * whose opacity follows the app bar, three tabbed pages and an options menu that depends on the
 * member role. onCreate binds views, registers with EventBus and starts initData, whose first
 * success also builds the pages. After that, quanzi holds the loaded group and the role string,
 * which join, quit and manager requests update locally. Those requests also rebuild the menu and
 * push the role into the pages. EventBus events from elsewhere refresh the header, reload pages,
 * restart the screen or move the sort popup. onClick serves both the ButterKnife-bound views and
 * the toolbar's back and option icons.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.jianghu.event.CreateTieziSuccessEvent;
import com.privebex.huajianghu.ui.jianghu.event.EditQuanziSuccessEvent;
import com.privebex.huajianghu.ui.jianghu.event.JoinQuanziEvent;
import com.privebex.huajianghu.ui.jianghu.event.QuanZiShuaXinEvent;
import com.privebex.huajianghu.ui.jianghu.event.QuanziHomeSortEvent;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;
import com.privebex.huajianghu.utils.JubaoHelper;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own AppBarLayout offset listener and as the click listener for the toolbar icons, so
 * both callbacks arrive in methods of this class.
 */
public class QuanziHomeActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener {

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    /**
     * Fragment instances in page order: index 0 and 1 are QuanziHomeFragment built with types 0
     * and 1, and index 2 is QuanziMemberFragment. The event handlers and the sort options cast by
     * these indices. The list is empty until the first successful load.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles, parallel to fragments; both lists are handed to the adapter.
     */
    private List<String> titles = new ArrayList<>();
    private CommonFragmentAdapter adapter;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    private JianghuBusiness business;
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
    @Bind(R.id.viewTop)
    View viewTopBg;
    @Bind(R.id.viewCenter)
    View viewCenter;
    @Bind(R.id.imageVieBg)
    ImageView imageVieBg;
    @Bind(R.id.viewBgBg)
    View viewBgBg;
    @Bind(R.id.buttonEnter)
    Button buttonEnter;
    @Bind(R.id.menuContent)
    LinearLayout menuContent;
    @Bind(R.id.viewTransBg)
    View viewTransBg;
    @Bind(R.id.toolBarView)
    ToolBarView toolBarView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Replaced in onCreate by the intent's "groupId" extra; that becomes null if the extra is
     * absent.
     */
    private String groupId = "1";
    private ShareGroupView shareGroupView;
    /**
     * Null until the first detail request succeeds. Code paths that can run before then (the
     * option icon and the create-post entries) check for null first.
     */
    private Quanzi quanzi;
    @Bind(R.id.viewBg)
    View viewBg;
    @Bind(R.id.postTimePoint)
    View postTimePoint;
    @Bind(R.id.tvPostTime)
    TextView tvPostTime;
    @Bind(R.id.viewPostTime)
    RelativeLayout viewPostTime;
    @Bind(R.id.recTimePoint)
    View recTimePoint;
    @Bind(R.id.tvRecTime)
    TextView tvRecTime;
    @Bind(R.id.viewRecTime)
    RelativeLayout viewRecTime;
    @Bind(R.id.viewTypeSelect)
    LinearLayout viewTypeSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_home);
        // Must run before any use of the @Bind fields below; until then they are null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Paired with unregister in onDestroy; without that call the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("groupId");

        appbar.addOnOffsetChangedListener(this);
        // Starts the custom toolbar fully transparent; onOffsetChanged raises the alpha as the app
        // bar collapses.
        toolBarView.getBackground().setAlpha(0);
        // These two icons are not covered by @OnClick, so they are wired by hand to this
        // activity's onClick, which handles ivBack and ivOption.
        toolBarView.ivBack.setOnClickListener(this);
        toolBarView.ivOption.setOnClickListener(this);

        business = new JianghuBusiness();
        // true means the pages are built once the detail arrives.
        initData(true);
    }

    /**
     * A launch flagged isfromjpush goes through startInstance with NEW_TASK | CLEAR_TOP. For such
     * a launch, back opens WelcomeActivity and closes this screen instead of the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("isfromjpush", false)) {
            WelcomeActivity.startInstance(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the loading view, requests the group detail and fills the header from the result.
     * isfirst decides whether the pages are created. It is true from onCreate and false from the
     * edit-success event.
     */
    private void initData(final boolean isfirst) {
        loadingView.show();

        business.getQuanziDetail(groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                loadingView.hide();
                quanzi = (Quanzi) data;
                toolBarView.tvTitle.setText(quanzi.getGroup_name());
                textViewName.setText(quanzi.getGroup_name());
                textViewMember.setText("盟主：" + quanzi.getUsername());
                // A sort value of "0" gets its own text; any other value is shown as a rank, e.g.
                // "3" gives the rank text with 3 in it.
                if (quanzi.getSort().equals("0")) {
                    textViewSort.setText("盟会月榜：未参加");
                } else {
                    textViewSort.setText("盟会月榜：" + quanzi.getSort() + "名");
                }
                textViewPower.setText("盟友：" + quanzi.getMembers_count() + "  发帖：" + quanzi.getTopics_count());
                textViewIntro.setText(quanzi.getGroup_intro());

                // A null or "0" join flag shows the join button. Any other value hides it, reveals
                // the option icon and builds the role menu.
                if (quanzi.getIs_join() == null || quanzi.getIs_join().equals("0")) {
                    buttonEnter.setVisibility(View.VISIBLE);
                } else {
                    buttonEnter.setVisibility(View.GONE);
                    toolBarView.ivOption.setVisibility(View.VISIBLE);
                    initMenu();
                }

                // The header's size depends on the intro text just set, so the background height
                // is recomputed after each load.
                measureImageViewBg();
                if (quanzi.getGroup_icon() != null && quanzi.getGroup_icon().length() > 0) {
                    PicassoHelper.load(QuanziHomeActivity.this, quanzi.getGroup_icon(), imageAvator);
                    PicassoHelper.loadBlur(QuanziHomeActivity.this, quanzi.getGroup_icon(), imageVieBg);
                }
                // Pages are created only on the first load. Calling it on a refresh would append a
                // second set of tabs to the same lists.
                if (isfirst) {
                    initFragments();
                }

            }

            // Every failure hides the loader and shows the server message. LOGIN_OUTDATE
            // additionally clears the stored user and sends the user to log in.
            @Override
            public void onFailure(Throwable e, String errorMsg, long errorCode) {
                loadingView.hide();
                Toast.makeText(QuanziHomeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                if (errorCode == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });


    }

    /**
     * Builds the three pages with the current member role, in the index order the rest of the
     * class relies on, and attaches them to the pager and tab strip.
     */
    private void initFragments() {
        fragments.add(QuanziHomeFragment.newInstance(0, groupId, quanzi.getMember_role()));
        fragments.add(QuanziHomeFragment.newInstance(1, groupId, quanzi.getMember_role()));
        fragments.add(QuanziMemberFragment.newInstance(groupId, quanzi.getMember_role()));

        titles.add("首页");
        titles.add("精华");
        titles.add("盟友");

        adapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        // With three pages, a limit of 3 keeps every page built while switching tabs, so pages 0
        // and 1 stay alive for refreshData and setType.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Sets the blurred background image and its overlay to the same height: the intro text's
     * measured height plus 180 dp converted by ScreenHelper.dip2px.
     */
    private void measureImageViewBg() {
        // post defers the work until the queued layout pass has run, so getMeasuredHeight reflects
        // the newly set text rather than the old text or 0.
        textViewIntro.post(new Runnable() {
            @Override
            public void run() {
                // Example: if the intro measures 120 px and dip2px(180) returns 360, both views
                // get 480 px.
                int height = textViewIntro.getMeasuredHeight() + ScreenHelper.dip2px(180);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageVieBg.getLayoutParams();
                RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) viewBgBg.getLayoutParams();

                layoutParams.height = height;
                bgLayoutParams.height = height;

                imageVieBg.setLayoutParams(layoutParams);
                viewBgBg.setLayoutParams(bgLayoutParams);
            }
        });
    }

    /**
     * Rebuilds the option menu from quanzi's member role. Role "2" gets the edit and blacklist
     * entries; "1" gets give-up, blacklist, report and quit; "0" gets apply, report and quit;
     * every role, including "-1", gets share. Counts are 3, 5, 4 and 1 entries.
     */
    private void initMenu() {
        // Clearing first lets the menu be rebuilt after every role change without stacking entries
        // from the previous role.
        menuContent.removeAllViews();
        if (quanzi.getMember_role().equals("2")) {
            initOneMenu("编辑资料", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each entry first hides the menu and its dimmed backdrop, then performs its
                    // action.
                    menuContent.setVisibility(View.GONE);
                    viewTransBg.setVisibility(View.GONE);

                    CreateQuanziActivity.startInstance(QuanziHomeActivity.this, quanzi);
                }
            });
            initOneMenu("黑名单管理", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuContent.setVisibility(View.GONE);
                    viewTransBg.setVisibility(View.GONE);

                    QuanZiBlackPeopleActivity.startInstance(QuanziHomeActivity.this, groupId);
                }
            });
        }

        if (quanzi.getMember_role().equals("0")) {
            initOneMenu("申请成为护法", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuContent.setVisibility(View.GONE);
                    viewTransBg.setVisibility(View.GONE);
                    applyManager();
                }
            });
        }

        if (quanzi.getMember_role().equals("1")) {
            initOneMenu("放弃护法身份", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuContent.setVisibility(View.GONE);
                    viewTransBg.setVisibility(View.GONE);
                    giveUpManager();
                }
            });
            initOneMenu("黑名单管理", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuContent.setVisibility(View.GONE);
                    viewTransBg.setVisibility(View.GONE);

                    QuanZiBlackPeopleActivity.startInstance(QuanziHomeActivity.this, groupId);
                }
            });
        }

        // Report and quit are offered to roles "0" and "1" only, so role "2" never sees them.
        if (quanzi.getMember_role().equals("0") || quanzi.getMember_role().equals("1")) {
            initOneMenu("举报盟会", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuContent.setVisibility(View.GONE);
                    viewTransBg.setVisibility(View.GONE);
                    // The loader stays up until JubaoHelper calls onCheckFinish.
                    loadingView.showWidthNoBackground();
                    JubaoHelper.doCheckAndGo(QuanziHomeActivity.this, quanzi, new JubaoHelper.JubaoCallBack() {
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
                // The share view is created on first use and reused afterwards; only its entity is
                // replaced on each share.
                if (shareGroupView == null) {
                    shareGroupView = new ShareGroupView(QuanziHomeActivity.this, null);
                }

                ShareEntity entity = new ShareEntity();
                entity.setTitle(quanzi.getGroup_name());
                entity.setSummary(quanzi.getGroup_intro());
                entity.setRedirect_url(quanzi.getShare_url());
                // If reading the icon throws, the share goes ahead with a null image URL instead
                // of failing.
                try {
                    entity.setImg_url(quanzi.getGroup_icon());
                } catch (Exception e) {
                    entity.setImg_url(null);
                }
                shareGroupView.setEntity(entity);
                shareGroupView.show(v, "group-share", "" + quanzi.getGroup_id());

            }
        });
    }

    /**
     * Inflates one menu row, appends it to menuContent and gives it a fixed 40 dp height.
     */
    private void initOneMenu(String name, View.OnClickListener listener) {
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.option_menu_item, null);
        textView.setText(name);
        menuContent.addView(textView);
        textView.setOnClickListener(listener);
        // Inflating with a null parent leaves the row without layout params. addView supplies
        // default params, so the height can only be set after it; before it, getLayoutParams would
        // be null.
        textView.getLayoutParams().height = ScreenHelper.dip2px(40);
    }

    /**
     * Pushes a role string into every page of the known types, so they stay consistent with quanzi
     * after a join, quit or give-up.
     */
    private void setFragmentMemberRole(String memberRole) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof QuanziHomeFragment) {
                ((QuanziHomeFragment) fragment).setMemberRole(memberRole);
            }
            if (fragment instanceof QuanziMemberFragment) {
                ((QuanziMemberFragment) fragment).setMemberRole(memberRole);
            }
        }
    }

    /**
     * Refreshes the header and menu from the server but passes false, so the existing pages are
     * kept rather than added again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditQuanziSuccessEvent event) {
        initData(false);
    }

    /**
     * Reloads both QuanziHomeFragment pages, at indices 0 and 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateTieziSuccessEvent event) {
        ((QuanziHomeFragment) fragments.get(0)).refreshData();
        ((QuanziHomeFragment) fragments.get(1)).refreshData();
    }

    /**
     * Starts a fresh copy of this screen for the same group and closes this one. Unlike
     * initData(false), that rebuilds the pages too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuanZiShuaXinEvent event) {
        startInstance(this, groupId);
        finish();
    }

    /**
     * This activity also receives the JoinQuanziEvent it posts itself from joinQuanzi and
     * quitQuanzi, so those state changes run a second time. They assign fixed values, so repeating
     * them gives the same result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinQuanziEvent event) {
        if (event.isJoin()) {
            quanzi.setMember_role("0");
            buttonEnter.setVisibility(View.GONE);
            measureImageViewBg();
            toolBarView.ivOption.setVisibility(View.VISIBLE);
            initMenu();
            setFragmentMemberRole("0");
        } else {
            quanzi.setMember_role("-1");
            buttonEnter.setVisibility(View.VISIBLE);
            measureImageViewBg();
            toolBarView.ivOption.setVisibility(View.GONE);
            initMenu();
            setFragmentMemberRole("-1");
        }
    }

    /**
     * Opens the sort popup with its dimmed backdrop just below the point a page reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuanziHomeSortEvent event) {
        viewBg.setVisibility(View.VISIBLE);
        viewTypeSelect.setVisibility(View.VISIBLE);
        int[] position = event.position;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewTypeSelect.getLayoutParams();

        // Uses only the second element of event.position. Example: a value of 400 with dip2px(5)
        // returning 10 gives a top margin of 410.
        layoutParams.topMargin = position[1] + ScreenHelper.dip2px(5);
        viewTypeSelect.setLayoutParams(layoutParams);
    }


    /**
     * Normal entry point: same as the three-argument form with isfromjpush false.
     */
    public static void startInstance(Context context, String groupId) {
        startInstance(context, groupId, false);
    }

    public static void startInstance(Context context, String groupId, boolean isfromjpush) {
        Intent intent = new Intent(context, QuanziHomeActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("isfromjpush", isfromjpush);
        // Only isfromjpush launches get NEW_TASK | CLEAR_TOP, and onBackPressed reads the same
        // extra to choose where back leads.
        if (isfromjpush) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Receives clicks from the eight ids listed here, through the generated binder, and from
     * ivOption and ivBack, wired by hand in onCreate. Every case is chosen by the clicked view's
     * id.
     */
    @Override
    @OnClick({R.id.buttonEnter, R.id.viewTransBg, R.id.tvCreateImage, R.id.tvCreateVideo, R.id.tvCreateVote, R.id.viewBg, R.id.viewPostTime, R.id.viewRecTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivOption:
                // The menu can open only after the group has loaded, since its entries come from
                // quanzi.
                if (quanzi != null) {
                    menuContent.setVisibility(View.VISIBLE);
                    viewTransBg.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            // The three create-post entries share one guard. A logged-out user is sent to log in;
            // with no loaded group or role "-1", a toast is shown and nothing starts.
            case R.id.tvCreateVote:
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(QuanziHomeActivity.this);
                    return;
                }
                if (quanzi == null || quanzi.getMember_role().equals("-1")) {
                    ToastHelper.shortshow("入盟后才可以发帖哦");
                    return;
                }
                CreateVoteTieziActivity.startInstance(this, groupId);
                break;
            case R.id.tvCreateVideo:
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(QuanziHomeActivity.this);
                    return;
                }
                if (quanzi == null || quanzi.getMember_role().equals("-1")) {
                    ToastHelper.shortshow("入盟后才可以发帖哦");
                    return;
                }
                CreateVideoTieziActivity.startInstance(this, groupId);
                break;
            case R.id.tvCreateImage:
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(QuanziHomeActivity.this);
                    return;
                }
                if (quanzi == null || quanzi.getMember_role().equals("-1")) {
                    ToastHelper.shortshow("入盟后才可以发帖哦");
                    return;
                }
                CreateImageTieziActivity.startInstance(this, groupId, null);
                break;
            case R.id.viewTransBg:
                menuContent.setVisibility(View.GONE);
                viewTransBg.setVisibility(View.GONE);
                break;
            // A missing stored user, or one with an empty guid, counts as logged out and goes to
            // login instead of the join request.
            case R.id.buttonEnter:
                XLUser xlUser = SpCache.getUserInfo();
                if (xlUser == null || TextUtils.isEmpty(xlUser.getGuid())) {
                    LoginActivity.startInstance(QuanziHomeActivity.this);
                } else {
                    joinQuanzi();
                }
                break;
            // The two sort options call setType on page 0 with 0 or 2. The chosen row's text gets
            // the accent colour and its dot, the other row reverts, and the popup closes.
            case R.id.viewPostTime:
                ((QuanziHomeFragment) fragments.get(0)).setType(0);
                tvPostTime.setTextColor(0xFFAB834B);
                tvRecTime.setTextColor(0xFF222222);
                postTimePoint.setVisibility(View.VISIBLE);
                recTimePoint.setVisibility(View.GONE);

                viewBg.setVisibility(View.GONE);
                viewTypeSelect.setVisibility(View.GONE);
                break;
            case R.id.viewRecTime:
                ((QuanziHomeFragment) fragments.get(0)).setType(2);
                tvRecTime.setTextColor(0xFFAB834B);
                tvPostTime.setTextColor(0xFF222222);
                recTimePoint.setVisibility(View.VISIBLE);
                postTimePoint.setVisibility(View.GONE);

                viewBg.setVisibility(View.GONE);
                viewTypeSelect.setVisibility(View.GONE);
                break;
            case R.id.viewBg:
                viewBg.setVisibility(View.GONE);
                viewTypeSelect.setVisibility(View.GONE);
                break;


        }
    }

    /**
     * Joins the group. On success it updates the role to "0" locally, refreshes the menu and
     * pages, tells other subscribers, raises the member count through joinDialog and marks the
     * stored user as having a group.
     */
    private void joinQuanzi() {
        loadingView.showWidthNoBackground();
        business.joinQuanzi(groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                loadingView.hide();
                quanzi.setMember_role("0");
                Toast.makeText(QuanziHomeActivity.this, "入盟成功", Toast.LENGTH_LONG).show();
                buttonEnter.setVisibility(View.GONE);
                toolBarView.ivOption.setVisibility(View.VISIBLE);
                initMenu();
                setFragmentMemberRole("0");
                // Posted before the dialog and the stored-user update; this activity's own
                // JoinQuanziEvent handler runs on this post as well.
                EventBus.getDefault().post(new JoinQuanziEvent(true, groupId));

                // joinDialog also adds one to the member count, so the count shown in the dialog
                // already includes the new member.
                joinDialog();
                // 标记拥用帮派
                XLUser xlUser = SpCache.getUserInfo();
                xlUser.setIs_have_group(true);
                SpCache.setUserInfo(xlUser);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long errorCode) {
                loadingView.hide();
                Toast.makeText(QuanziHomeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                if (errorCode == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Leaves the group: sets the role to "-1", shows the join button again, hides the option icon,
     * rebuilds the menu and pages, posts a leave event and lowers the shown member count by one.
     */
    private void quitQuanzi() {
        loadingView.showWidthNoBackground();
        business.quitQuanzi(groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                loadingView.hide();
                quanzi.setMember_role("-1");
                Toast.makeText(QuanziHomeActivity.this, "退出盟会成功", Toast.LENGTH_LONG).show();
                buttonEnter.setVisibility(View.VISIBLE);
                toolBarView.ivOption.setVisibility(View.GONE);
                initMenu();
                setFragmentMemberRole("-1");
                EventBus.getDefault().post(new JoinQuanziEvent(false, groupId));
                quanzi.setMembers_count(quanzi.getMembers_count() - 1);
                textViewMember.setText("盟友 " + quanzi.getMembers_count());

                // The Boolean returned by the request becomes the stored user's is_have_group
                // flag, then is written back with SpCache.setUserInfo.
                boolean is_have_group = (boolean) data;
                XLUser xlUser = SpCache.getUserInfo();
                xlUser.setIs_have_group(is_have_group);
                SpCache.setUserInfo(xlUser);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long errorCode) {
                loadingView.hide();
                Toast.makeText(QuanziHomeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                if (errorCode == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Adds one to the member count, shows it, then opens a dialog whose text uses that new number.
     * Example: 10 members before joining gives 11 in both places. Both dialog buttons and
     * cancelling only dismiss it.
     */
    private void joinDialog() {
        quanzi.setMembers_count(quanzi.getMembers_count() + 1);
        textViewMember.setText("盟友 " + quanzi.getMembers_count());
        final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(this);
        dialog.onCancel(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });
        dialog.setTips("恭喜你成为第" + quanzi.getMembers_count() + "位盟友\n立即发帖来结交新朋友吧")
                .setBottomBtn("发帖", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                    @Override
                    public void onBottomBtnClick() {
                        dialog.dismiss();
                    }
                }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                    @Override
                    public void onBottomBtnCancelClick() {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Sends the manager application; success shows a fixed toast and changes no local state.
     */
    private void applyManager() {
        loadingView.showWidthNoBackground();
        business.applyManager(groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                loadingView.hide();
                Toast.makeText(QuanziHomeActivity.this, "申请已发出", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long errorCode) {
                loadingView.hide();
                Toast.makeText(QuanziHomeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                if (errorCode == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * On success the role drops to "0", the menu and pages are rebuilt to match, and the server's
     * message string from data is shown.
     */
    private void giveUpManager() {
        loadingView.showWidthNoBackground();
        business.giveUpManager(groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                String msg = (String) data;
                loadingView.hide();

                quanzi.setMember_role("0");
                initMenu();
                setFragmentMemberRole("0");
                Toast.makeText(QuanziHomeActivity.this, msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long errorCode) {
                loadingView.hide();
                Toast.makeText(QuanziHomeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                if (errorCode == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Opens login, then clears the stored user, then closes this screen.
     */
    private void doLogout() {
        LoginActivity.startInstance(QuanziHomeActivity.this);
        SpCache.clearUser();
        finish();
    }


    /**
     * Fades the toolbar in as the app bar collapses. Once fewer than 10 px of scroll range remain,
     * the toolbar is fully opaque with dark title and icons. Otherwise the alpha is proportional
     * to the offset, with a white title and the transparent-background icons.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // With a scroll range of 0 this difference is at most 0, so the first branch is taken and
        // the division below is never reached with a zero divisor.
        if (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset) < 10) {
            toolBarView.tvTitle.setTextColor(0xFF222222);
            toolBarView.getBackground().setAlpha(255);
            toolBarView.ivBack.setImageResource(R.drawable.common_back);
            toolBarView.ivOption.setImageResource(R.drawable.common_option);

        } else {
            toolBarView.tvTitle.setTextColor(0xFFFFFFFF);

            // Example: range 300 and offset -150 give 150 * 255 / 300 = 127 after integer
            // division. An offset of -295 leaves 5 px and takes the opaque branch instead.
            int alpha = Math.abs(verticalOffset) * 255 / appBarLayout.getTotalScrollRange();
            toolBarView.getBackground().setAlpha(alpha);
            toolBarView.ivBack.setImageResource(R.drawable.common_back_on_trans);
            toolBarView.ivOption.setImageResource(R.drawable.common_option_on_trans);
        }
    }

    /**
     * Unregisters from the bus registered in onCreate, so no event handler runs on the destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
