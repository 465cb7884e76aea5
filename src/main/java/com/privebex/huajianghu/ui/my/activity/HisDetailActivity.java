/*
 * Shows another user's profile: a header with an auto-scrolling background gallery, avatar, counts
 * and declaration sits above a pull-to-refresh list of that user's posts, with an overflow menu
 * for follow, special follow, blacklist and report. onCreate reads the uid extra, builds the
 * header and starts two independent requests: getData fills the header and the follow and
 * blacklist flags, and getTieziList fills the list. Every click reaches onClick, which checks
 * login and self-targeting before calling the business layer. The callbacks then update the flag
 * fields and labels, post HuYouAddOrDelEvent on EventBus, and for special follows resend the whole
 * push tag set. An EditBgEvent reloads the header.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.HisDetailData;
import com.privebex.huajianghu.model.JianghuquanUser;
import com.privebex.huajianghu.model.QuanziHomeData;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.SeePicGalleryActivity;
import com.privebex.huajianghu.ui.commonview.CirclePageIndicator;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.home.view.AutoScrollViewPager;
import com.privebex.huajianghu.ui.jianghu.activity.TieziDetailActivity;
import com.privebex.huajianghu.ui.jianghu.adapter.TieziListAdapter;
import com.privebex.huajianghu.ui.my.adapter.HisDetailPagerAdapter;
import com.privebex.huajianghu.ui.my.event.EditBgEvent;
import com.privebex.huajianghu.ui.my.event.HuYouAddOrDelEvent;
import com.privebex.huajianghu.ui.my.util.NotificationsUtils;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HisDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, View.OnClickListener, HisDetailPagerAdapter.OnPagerItemClickListener, TieziListAdapter.TieziListCallBack {

    /**
     * Only the uid is passed. onCreate reads it back under the same "uid" key, and every request
     * on this screen uses it.
     */
    public static void startInstance(Context context, String uid) {
        Intent intent = new Intent(context, HisDetailActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Bind(R.id.toolBarView)
    ToolBarView toolBarView;
    @Bind(R.id.viewStatus)
    View viewStatus;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.tvNoTiezi)
    TextView tvNoTiezi;
    @Bind(R.id.viewTransBg)
    View viewTransBg;
    @Bind(R.id.tv_guanzhu_2)
    TextView tv_guanzhu_2;
    @Bind(R.id.tv_guanzhu)
    TextView tv_guanzhu;
    @Bind(R.id.tv_black)
    TextView tv_black;
    @Bind(R.id.tv_post)
    TextView tv_post;
    @Bind(R.id.menuContent)
    LinearLayout menuContent;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    /**
     * The header views below live in a separately inflated list header. onCreate finds them by id
     * on headerView instead of binding them.
     */
    private View headerView;
    private TextView tv_ID;
    private AutoScrollViewPager viewPager;
    private HisDetailPagerAdapter pagerAdapter;
    private CirclePageIndicator pageIndicator;
    private ImageView ivAvatar;
    private ImageView ivAvatarBg;
    private ImageView ivVip;
    private TextView tvName;
    private ImageView ivGender;
    private TextView tvAge;
    private TextView tvLevel;
    private TextView tvFocusNum;
    private View viewGuanzhuNum;
    private View viewFans;
    private TextView tvFansNum;
    private TextView tvXuanyan;
    private ImageView ivBgSort;

    /**
     * Holds the last header payload. It stays null until getData succeeds, which is why the avatar
     * click checks it.
     */
    private HisDetailData data;

    private JianghuBusiness business;
    private TieziListAdapter adapter;

    private String uid;
    /**
     * The last known follow state, where 1 means followed. It is loaded from the header data and
     * overwritten with 1 or 2 by setStatus results. It decides between asking for confirmation and
     * toggling directly.
     */
    private int isfollowed;
    /**
     * Selects the remove or add branch of the blacklist click. It is flipped only after the server
     * call succeeds.
     */
    private boolean is_black;
    @Bind(R.id.btnGuanzhu)
    TextView btnGuanzhu;
    @Bind(R.id.viewGuanzhu)
    RelativeLayout bt_guanzhu;

    //是否特别关注
    private int is_special_follow;
    /**
     * A value of 0 means the current user cannot add a special follow. In that case clickTeBie
     * shows the upgrade dialog instead of sending a request.
     */
    private int can_special_followed;
    /**
     * Background image URLs shown by the pager. A tap on a page hands this list to the gallery.
     */
    private List<String> bgs;

    /**
     * Push tag strings of the form special_followed_uid_<uid>. Each special-follow click fills the
     * set from the server's list, and a successful add or remove changes one entry before the
     * whole set is sent to JPush. Being a HashSet, it collapses the duplicates that repeated
     * clicks would otherwise add.
     */
    private Set set = new HashSet<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_his_detail);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. Registration is required for onEvent to receive
        // EditBgEvent.
        EventBus.getDefault().register(this);

        StatusBarUtil.setStatusBarTans(this, true);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        // Sizes the spacer to the status bar height, so content starts below the translucent
        // status bar set just above.
        viewStatus.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);

        // Posted so the refresh indicator is switched on after the layout is attached. It stays on
        // until the first list response turns it off.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        toolBarView.ivOption.setOnClickListener(this);
        toolBarView.setOnClickListener(this);

        uid = getIntent().getStringExtra("uid");
        // On one's own profile the report entry is hidden. This check relies on the uid read just
        // above.
        if (SpCache.isLogin() && SpCache.getUserInfo().getUid().equals(uid)) {
            tv_post.setVisibility(View.GONE);
        }

        // Inflated without a parent and added to the list as a header further down. Its child
        // views are looked up here rather than bound.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_his_detail_header, null);
        viewPager = (AutoScrollViewPager) headerView.findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicator) headerView.findViewById(R.id.pagerIndicator);
        ivAvatar = (ImageView) headerView.findViewById(R.id.ivAvatar);
        ivAvatar.setOnClickListener(this);
        ivAvatarBg = (ImageView) headerView.findViewById(R.id.ivAvatarBg);
        ivVip = (ImageView) headerView.findViewById(R.id.ivVip);
        tvName = (TextView) headerView.findViewById(R.id.tvName);
        ivGender = (ImageView) headerView.findViewById(R.id.ivGender);
        tvAge = (TextView) headerView.findViewById(R.id.tvAge);
        tvLevel = (TextView) headerView.findViewById(R.id.tvLevel);
        tv_ID = (TextView) headerView.findViewById(R.id.tv_ID);
        tvFocusNum = (TextView) headerView.findViewById(R.id.tvFocusNum);
        viewGuanzhuNum = headerView.findViewById(R.id.viewGuanzhuNum);
        viewGuanzhuNum.setOnClickListener(this);
        viewFans = headerView.findViewById(R.id.viewFans);
        viewFans.setOnClickListener(this);
        tvFansNum = (TextView) headerView.findViewById(R.id.tvFansNum);
        tvXuanyan = (TextView) headerView.findViewById(R.id.tvXuanyan);
        toolBarView = (ToolBarView) headerView.findViewById(R.id.toolbar);
        ivBgSort = (ImageView) headerView.findViewById(R.id.ivBgSort);
        ivBgSort.setOnClickListener(this);


        // The adapter starts with no posts. It fills when getTieziList returns.
        adapter = new TieziListAdapter(this, null, 3);
        listView.setAdapter(adapter);
        listView.addHeaderView(headerView);
        adapter.setTieziListCallBack(this);


        business = new JianghuBusiness();
        // Both requests start together, and the list and the header fill in whichever order their
        // responses arrive.
        getTieziList(false);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the profile, stores it in the data field and renders it. Only success is handled here,
     * so on failure the header keeps its previous content.
     */
    private void getData() {
        business.getHisDetail(uid, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                HisDetailData data = (HisDetailData) result;
                HisDetailActivity.this.data = data;
                setHeaderData(HisDetailActivity.this.data);
            }
        });
    }

    /**
     * isLoadMore false asks for the first page and true for the next one. Paging position is kept
     * by the business layer, not in this class.
     */
    private void getTieziList(final boolean isLoadMore) {
        business.getHisTieziList(isLoadMore, uid, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                // Both indicators are turned off in both callbacks, so neither a pull-to-refresh
                // spinner nor a load-more footer stays visible.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                QuanziHomeData data = (QuanziHomeData) result;
                adapter.setTiezi(data.getList());
                // The empty-state text appears only when a first-page load returns no posts. An
                // empty later page hides it instead.
                if (!isLoadMore && data.getList().size() == 0) {
                    tvNoTiezi.setVisibility(View.VISIBLE);
                } else {
                    tvNoTiezi.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable error, String errMsg, long errCode) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // When the server reports the end of the list, load-more is disabled. onRefresh
                // turns it back on with the next pull.
                if (errCode == ErrorCode.LOAD_COMMPLETE) {
                    refreshLayout.setLoadEnable(false);
                }
                ToastHelper.shortshow(errMsg);
            }
        });
    }

    /**
     * Renders the profile into the header and copies the follow, special-follow and blacklist
     * flags into fields that the click handlers rely on.
     */
    private void setHeaderData(HisDetailData data) {
        listView.setAdapter(adapter);
        //轮播背景
        bgs = data.getUser_backgrounds();

        // An empty list gets one default image, so the pager always has at least one page. This
        // also keeps the modulo below from dividing by zero.
        if (bgs.size() == 0) {
            bgs.add("https://img1.cdn.example/app/default_background.jpg");
        }
        // The sort button appears only with two or more images and only on one's own profile. With
        // fewer than two it is hidden.
        if (bgs.size() < 2) {
            ivBgSort.setVisibility(View.GONE);
        } else {
            if (SpCache.getUserInfo().getUid().equals(uid))
                ivBgSort.setVisibility(View.VISIBLE);
        }
        // Infinite looping is turned on only for more than one image. A single image stays a
        // plain, non-looping page.
        pagerAdapter = new HisDetailPagerAdapter(this, bgs, this).setInfiniteLoop((bgs.size() != 1));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setInterval(3000);
        viewPager.setAutoScrollDurationFactor(3d);
        viewPager.startAutoScroll();
        // Starts near the middle of the int range, rounded down to a multiple of the image count,
        // so the user can swipe both ways from the first image. Because % binds tighter than -,
        // this is MAX/2 - (MAX/2 % n). For example, Integer.MAX_VALUE / 2 is 1073741823; with 2
        // images the remainder is 1, giving 1073741822, which maps to image 0.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ListUtils.getSize(bgs));
        viewPager.setRealSize(ListUtils.getSize(bgs));
        pageIndicator.setViewPager(viewPager);
        // The same start position is computed again so the indicator's dot matches the pager. The
        // indicator is hidden when there is only one image.
        int currentPosition = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ListUtils.getSize(bgs);
        pageIndicator.setCurrentItem(currentPosition);
        pageIndicator.setVisibility(bgs.size() == 1 ? View.GONE : View.VISIBLE);

        PicassoHelper.load(this, data.getAvatar(), ivAvatar, R.drawable.default_little_icon);
        PicassoHelper.load(this, data.getVip_avatar_frame(), ivAvatarBg);
        // The badge is loaded and shown only when isvip is 2. Every other value hides it.
        if (data.getIsvip() == 2) {
            ivVip.setVisibility(View.VISIBLE);
            PicassoHelper.load(this, data.getVip_grade_mark(), ivVip);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        tvName.setText(data.getUsername());
        tvFocusNum.setText(data.getFollow_count());
        tvFansNum.setText(data.getFans_count());
        if (TextUtils.isEmpty(data.getDeclare_desc())) {
            tvXuanyan.setText("这家伙很懒，什么都没留下！");
        } else {
            tvXuanyan.setText(data.getDeclare_desc());
        }
        tv_ID.setText("ID:" + data.getTa_uid());
        tvLevel.setText("Lv." + data.getDegree_name());
        // An empty sex or "0" hides the icon, "1" selects one drawable, and any other value
        // selects the other.
        if (TextUtils.isEmpty(data.getSex()) || data.getSex().equals("0")) {
            ivGender.setVisibility(View.GONE);
        } else if (data.getSex().equals("1")) {
            ivGender.setImageResource(R.drawable.boy_little_white);
        } else {
            ivGender.setImageResource(R.drawable.girl_little_white);
        }
        tvAge.setText(data.getAge() + "");

        // These values are copied into fields because the menu and button handlers branch on them
        // later. The callbacks keep them current after each change.
        isfollowed = data.getIs_follow();
        can_special_followed = data.getCan_click_special_follow();
        is_black = data.is_black();
        if (is_black) {
            tv_black.setText("移除黑名单");
        } else {
            tv_black.setText("加入黑名单");
        }
        // Follow controls change only on someone else's profile. When followed, the header follow
        // button is hidden and both menu labels offer to unfollow.
        if (!uid.equals(SpCache.getUserInfo().getUid())) {
            if (isfollowed == 1) {
                bt_guanzhu.setVisibility(View.GONE);
                btnGuanzhu.setText("取消关注");
                tv_guanzhu_2.setText("取消关注");
            } else {
                bt_guanzhu.setVisibility(View.VISIBLE);
                btnGuanzhu.setText("关注");
                tv_guanzhu_2.setText("关注");
            }
        }
        is_special_follow = data.getIs_special_follow();
        if (is_special_follow == 1) {
            tv_guanzhu.setText("取消特别关注");
        } else {
            tv_guanzhu.setText("特别关注");
        }

    }

    /**
     * Delivered on the main thread because it touches views. It reloads the header so edited
     * backgrounds appear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditBgEvent event) {
        getData();
    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled first, since reaching the end of the list may have disabled it.
        refreshLayout.setLoadEnable(true);
        getTieziList(false);
    }

    @Override
    public void onLoad() {

        getTieziList(true);
    }

    @Override
    public void onItemClicked(int position) {
        // Opens the gallery at the tapped page index, using the same list the pager shows.
        SeePicGalleryActivity.startInstance(this, position, (ArrayList<String>) bgs);
    }

    /**
     * The binder routes the six annotated ids here. The header views and the toolbar option button
     * reach this method through the setOnClickListener(this) calls in onCreate.
     */
    @OnClick({R.id.viewTransBg, R.id.tv_guanzhu_2, R.id.tv_guanzhu, R.id.tv_black, R.id.tv_post, R.id.viewGuanzhu})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewTransBg:
                // Tapping the backdrop closes the menu and the backdrop together.
                menuContent.setVisibility(View.GONE);
                viewTransBg.setVisibility(View.GONE);

                break;
            case R.id.tv_black:
                // The menu closes before the checks, so it is gone whichever branch returns early.
                menuContent.setVisibility(View.GONE);
                viewTransBg.setVisibility(View.GONE);
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(HisDetailActivity.this);
                    return;
                }
                if (SpCache.getUserInfo().getUid().equals(uid)) {
                    ToastHelper.shortshow("不可将自己加入黑名单");
                    return;
                }
                // The user confirms in a dialog, then doYiChuBlack or doBlack runs. is_black and
                // the label change only in their success callbacks.
                if (is_black) {//移除
                    final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(HisDetailActivity.this);
                    dialog.onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialog.dismiss();
                        }
                    });

                    dialog.setTips("是否将此人移除黑名单")
                            .setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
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

                } else {//加入

                    final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(HisDetailActivity.this);
                    dialog.onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTips("是否将此人加入黑名单")
                            .setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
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
            case R.id.tv_guanzhu:
                menuContent.setVisibility(View.GONE);
                viewTransBg.setVisibility(View.GONE);
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(HisDetailActivity.this);
                    return;
                }
                if (SpCache.getUserInfo().getUid().equals(uid)) {
                    ToastHelper.shortshow("无需关注自己");
                    return;
                }

                // The loading view shown here is hidden on every path: in clickTeBie's dialog
                // branches, in the callbacks of clickSpecialFollow and clickDelSpecialFollow, or
                // directly in onFailure below.
                loadingView.showWidthNoBackground();
                MyBusiness business2 = new MyBusiness();
                // The current user's special-follow list is fetched first, so the tag set holds
                // every followed uid before the JPush tags are sent again.
                business2.teBieGuanZhu(new ResponseHandler() {
                    @Override
                    public void onSuccess(Object result) {
                        List<JianghuquanUser> tags = (List<JianghuquanUser>) result;
                        if (tags != null && tags.size() != 0) {
                            for (int i = 0; i < tags.size(); i++) {
                                set.add("special_followed_uid_" + tags.get(i).getFollow_uid());
                            }
                        }
                        clickTeBie();
                    }

                    @Override
                    public void onFailure(Throwable error, String errMsg, long errCode) {
                        // Error code 55 still continues to clickTeBie using the flags from the
                        // header. Code -3 shows the same level dialog that clickTeBie shows when
                        // can_special_followed is 0. Any other code only shows the message.
                        if (errCode == 55) {
                            clickTeBie();
                        } else if (errCode == -3) {
                            loadingView.hide();
                            final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(HisDetailActivity.this);
                            dialog.onCancel(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setTips("等级不足，无法添加特别关注\n请去提升等级吧")
                                    .setBottomBtn("做任务", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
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

                        } else {
                            loadingView.hide();
                            ToastHelper.shortshow(errMsg);
                        }
                    }
                });

                break;
            case R.id.tv_guanzhu_2:
                menuContent.setVisibility(View.GONE);
                viewTransBg.setVisibility(View.GONE);
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(HisDetailActivity.this);
                    return;
                }
                if (SpCache.getUserInfo().getUid().equals(uid)) {
                    ToastHelper.shortshow("无需关注自己");
                    return;
                }

                // An unfollow asks for confirmation first, while a follow goes straight to
                // clickHeaderStatus. Both cases send the same toggle request.
                if (isfollowed == 1) {
                    final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(HisDetailActivity.this);
                    dialog.onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTips("是否取消关注")
                            .setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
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
                } else {
                    clickHeaderStatus();
                }


                break;
            case R.id.viewFans:
                HisFenSiActivity.startInstance(this, uid);
                break;
            case R.id.viewGuanzhuNum:
                HisGuanZhuActivity.startInstance(this, uid);
                break;
            case R.id.ivAvatar:
                // Opens the gallery only once the profile has loaded and an avatar URL exists.
                if (data != null && !TextUtils.isEmpty(data.getAvatar())) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(data.getAvatar());
                    SeePicGalleryActivity.startInstance(this, 0, list);
                }
                break;
            case R.id.ivBgSort:
                // Passes the server's background list to the sort screen.
                SortBgActivity.startInstance(this, (ArrayList) data.getUser_backgrounds());
                break;
            // The header follow button runs the same flow as the menu entry, minus closing the
            // menu, since it sits outside the menu.
            case R.id.viewGuanzhu:
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(HisDetailActivity.this);
                    return;
                }
                if (SpCache.getUserInfo().getUid().equals(uid)) {
                    Toast.makeText(this, "无需关注自己", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isfollowed == 1) {
                    final CommonDoOrNotDoDialog dialog2 = new CommonDoOrNotDoDialog(HisDetailActivity.this);
                    dialog2.onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialog2.dismiss();
                        }
                    });

                    dialog2.setTips("是否取消关注")
                            .setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                                @Override
                                public void onBottomBtnClick() {
                                    dialog2.dismiss();
                                    clickHeaderStatus();
                                }
                            }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                                @Override
                                public void onBottomBtnCancelClick() {
                                    dialog2.dismiss();
                                }
                            }).show();
                } else {
                    clickHeaderStatus();
                }
                break;
            case R.id.tv_post:
                menuContent.setVisibility(View.GONE);
                viewTransBg.setVisibility(View.GONE);

                JianghuBusiness business1 = new JianghuBusiness();

                // Sent with no response handler, and the toast is shown straight away.
                business1.report(uid, null, null, null, "user_background");
                ToastHelper.shortshow("举报成功");

                break;

            // The toolbar option button shows the menu together with the backdrop, and a tap on
            // the backdrop closes both.
            case R.id.ivOption:
                menuContent.setVisibility(View.VISIBLE);
                viewTransBg.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Removes the user from the blacklist. On success it resets the label and is_black, so the
     * next click offers to add again.
     */
    private void doYiChuBlack() {
        loadingView.showWidthNoBackground();
        MyBusiness business1 = new MyBusiness();

        business1.delblackpeople(uid, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                loadingView.hide();


                tv_black.setText("加入黑名单");
                is_black = false;

            }

            @Override
            public void onFailure(Throwable error, String errMsg, long errCode) {
                loadingView.hide();

                ToastHelper.shortshow(errMsg);
            }
        });
    }

    /**
     * Adds the user to the blacklist. is_black and the label switch only on success, and a failure
     * leaves both unchanged.
     */
    private void doBlack() {
        loadingView.showWidthNoBackground();
        business.doBlack(uid, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                is_black = true;
                loadingView.hide();

                tv_black.setText("移除黑名单");
            }

            @Override
            public void onFailure(Throwable error, String errMsg, long errCode) {
                super.onFailure(error, errMsg, errCode);
                loadingView.hide();
                ToastHelper.shortshow(errMsg);

            }
        });
    }

    /**
     * Runs after the special-follow list request with the loading view still shown. If a special
     * follow exists, it confirms and removes it. Otherwise it either refuses with the level dialog
     * or goes on to clickSpecialFollow.
     */
    private void clickTeBie() {
        if (is_special_follow == 1) {
            loadingView.hide();
            final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(HisDetailActivity.this);
            dialog.onCancel(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialog.dismiss();
                }
            });

            dialog.setTips("是否取消特别关注")
                    .setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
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
        } else {
            if (can_special_followed == 0) {
                loadingView.hide();
                final CommonDoOrNotDoDialog dialog1 = new CommonDoOrNotDoDialog(HisDetailActivity.this);
                dialog1.onCancel(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialog1.dismiss();
                    }
                });
                dialog1.setTips("等级不足，无法添加特别关注\n请去提升等级吧")
                        .setBottomBtn("做任务", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                            @Override
                            public void onBottomBtnClick() {
                                dialog1.dismiss();
                                GrowCenterActivity.startInstance(HisDetailActivity.this);
                            }
                        }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                            @Override
                            public void onBottomBtnCancelClick() {
                                dialog1.dismiss();
                            }
                        }).show();

            } else {

                // When notifications are off, a reminder is shown first. Confirming, cancelling
                // and dismissing all still continue to clickSpecialFollow, so the follow goes
                // ahead either way. Confirming also opens the settings screen.
                if (!NotificationsUtils.isNotificationEnabled(HisDetailActivity.this)) {
                    final CommonDoOrNotDoDialog dialog2 = new CommonDoOrNotDoDialog(HisDetailActivity.this);
                    dialog2.onCancel(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialog2.dismiss();
                            clickSpecialFollow();
                        }
                    });
                    dialog2.setTips("请打开系统设置中的通知设置\n否则将不能收到他们的动态提醒哦~")
                            .setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                                @Override
                                public void onBottomBtnClick() {
                                    //前往设置中心
                                    dialog2.dismiss();
                                    //进入设置页面
                                    NotificationsUtils.requestPermission(HisDetailActivity.this);
                                    clickSpecialFollow();
                                }
                            }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                                @Override
                                public void onBottomBtnCancelClick() {
                                    dialog2.dismiss();
                                    clickSpecialFollow();
                                }
                            }).show();

                } else {
                    clickSpecialFollow();
                }


            }
        }
    }

    private void clickDelSpecialFollow() {
        // Disabled while the request is pending, so it cannot be sent twice. Both callbacks enable
        // it again.
        tv_guanzhu.setEnabled(false);
        business.setDelSpesialStatus(uid, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                tv_guanzhu.setEnabled(true);
                loadingView.hide();
                BaseResponse response = (BaseResponse) result;

                tv_guanzhu.setText("特别关注");
                EventBus.getDefault().post(new HuYouAddOrDelEvent("delspecial", uid));
                ToastHelper.shortshow(response.getMessage());

                // The flag flips to 0 so the next click adds instead of removing. The uid's tag is
                // then dropped and the whole remaining set is sent to JPush.
                is_special_follow = 0;
                set.remove("special_followed_uid_" + uid);
                JPushInterface.setTags(HisDetailActivity.this, set, null);
            }

            @Override
            public void onFailure(Throwable error, String errMsg, long errCode) {
                tv_guanzhu.setEnabled(true);
                loadingView.hide();
                ToastHelper.shortshow(errMsg);
            }
        });

    }

    /**
     * Adds a special follow. It mirrors clickDelSpecialFollow: the label, flag and tag set change
     * only on success, and the loading view from the menu click is hidden in both callbacks.
     */
    private void clickSpecialFollow() {
        tv_guanzhu.setEnabled(false);
        business.setSpesialStatus(uid, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                tv_guanzhu.setEnabled(true);
                loadingView.hide();
                BaseResponse response = (BaseResponse) result;

                tv_guanzhu.setText("取消特别关注");
                EventBus.getDefault().post(new HuYouAddOrDelEvent("addspecial", uid));
                ToastHelper.shortshow(response.getMessage());
                // The flag flips to 1 so the next click offers removal. The new tag is added to
                // the set gathered from the server list, and the full set is then sent to JPush.
                is_special_follow = 1;
                set.add("special_followed_uid_" + uid);
                JPushInterface.setTags(HisDetailActivity.this, set, null);
            }

            @Override
            public void onFailure(Throwable error, String errMsg, long errCode) {
                tv_guanzhu.setEnabled(true);
                loadingView.hide();
                ToastHelper.shortshow(errMsg);
            }
        });
    }

    /**
     * Toggles following through one request, with the server deciding the direction. Both follow
     * controls are disabled until a callback runs, so repeated taps cannot queue extra toggles.
     */
    private void clickHeaderStatus() {
        loadingView.showWidthNoBackground();
        bt_guanzhu.setEnabled(false);
        tv_guanzhu_2.setEnabled(false);

        business.setStatus(uid, new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                bt_guanzhu.setEnabled(true);
                tv_guanzhu_2.setEnabled(true);
                loadingView.hide();

                BaseResponse response = (BaseResponse) result;

                // Status 1 means now followed and status 2 means now unfollowed. Any other status
                // only re-enables the controls and leaves the labels and isfollowed as they were.
                int status = response.getStatus();
                String errorMsg = response.getMessage();

                if (status == 1) {//已关注
                    isfollowed = 1;
                    bt_guanzhu.setVisibility(View.GONE);
                    btnGuanzhu.setText("取消关注");
                    tv_guanzhu_2.setText("取消关注");
                    // Posting "add" or "del" with the uid lets other screens update their lists
                    // without reloading.
                    EventBus.getDefault().post(new HuYouAddOrDelEvent("add", uid));
                    Toast.makeText(HisDetailActivity.this, errorMsg, Toast.LENGTH_SHORT)
                            .show();
                } else if (status == 2) {//已取消关注
                    isfollowed = 2;
                    bt_guanzhu.setVisibility(View.VISIBLE);
                    btnGuanzhu.setText("关注");
                    tv_guanzhu_2.setText("关注");
                    EventBus.getDefault().post(new HuYouAddOrDelEvent("del", uid));
                    Toast.makeText(HisDetailActivity.this, errorMsg, Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onFailure(Throwable error, String errMsg, long errCode) {
                bt_guanzhu.setEnabled(true);
                tv_guanzhu_2.setEnabled(true);
                loadingView.hide();

                Toast.makeText(HisDetailActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onItemContentClick(Tiezi tiezi) {
        // Opens the tapped post by its community id.
        TieziDetailActivity.startInstance(this, tiezi.getCommunity_id());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
