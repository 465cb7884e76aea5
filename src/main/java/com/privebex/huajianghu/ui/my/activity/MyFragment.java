/*
 * Shows the user's profile page: a header with avatar, name, level progress and follow counts,
 * above a fixed 14-row menu list. On each resume it reloads the user stats and medals through
 * MyBusiness. A cached "userstat" row in the local "cache" table is shown first. Each successful
 * fetch is written back to that table and posts a red-point event on EventBus. The isLogin flag
 * and userData, set by these callbacks, drive the header and decide which clicks go to
 * LoginActivity instead of their target screen. The adapter reads the parallel items, icons,
 * dividers and options lists by row index.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.db.DBHelper;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Medal;
import com.privebex.huajianghu.model.UserData;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.home.cache.DownLoadImage;
import com.privebex.huajianghu.ui.my.event.RedPointState;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.viewStatus)
    View viewStatus;

    private MyBusiness business;
    private View viewLogin;
    private ListAdapter adapter;
    private CircleImageView ivAvatar;
    private ImageView ivAvatarBg;
    private View viewLevelBg;
    private TextView tvName;
    private TextView tvLevel;
    private TextView tvEdit;
    private View viewLevelProgress;
    private LinearLayout viewSConcern;
    private TextView tvSConcernNum;
    private LinearLayout viewConcern;
    private TextView tvConcernNum;
    private LinearLayout viewFans;
    private TextView tvFansNum;

    private TextView tvXuanyan;

    /**
     * Latest user stats, from the network or the cached row; null means the logged-out header is
     * shown.
     */
    private UserData userData;

    /**
     * Set true after a successful fetch, or when the cache loads while SpCache reports a login;
     * gates onClick and the menu rows at positions 2 to 8.
     */
    private boolean isLogin;
    private TextView tvSConcernNumbottom;
    private TextView tvConcernNumbottom;
    private TextView tvFansNumbottom;
    /**
     * Medals from the last getMedal call, or null after a failure, which hides the medal strip on
     * adapter row 6.
     */
    private List<Medal> medalList;

    private View myfragment_line;
    LinearLayout toolbar_bg;
    private TextView xuanyan;
    private LinearLayout xuanyanbg;

    /**
     * Row titles; icons holds one drawable per title in the same order, 14 each, so getView can
     * index both by the adapter position.
     */
    private List<String> items;

    private List<Integer> icons;

    /**
     * Adapter indices whose row shows the bold separator line instead of the thin divider.
     */
    private List<Integer> dividers;

    /**
     * Adapter indices whose row shows the viewOption area; every other row sets it INVISIBLE, so
     * it still takes up its space.
     */
    private List<Integer> options;

    public MyFragment() {
        items = new ArrayList<>(Arrays.asList("我的VIP会员", "我的账户", "商城", "任务中心", "换肤", "特权中心",
                "我的勋章", "访客", "我的发布", "我的收藏", "播放记录", "视频缓存", "设置", "帮助中心"));

        icons = new ArrayList<>(Arrays.asList(R.drawable.icon_my_vip, R.drawable.icon_my_account, R.drawable.icon_my_shop, R.drawable.icon_my_growcenter,
                R.drawable.icon_my_skin, R.drawable.icon_my_power, R.drawable.icon_my_medal, R.drawable.icon_my_visitor, R.drawable.icon_my_post, R.drawable.icon_my_store, R.drawable.icon_my_record,
                R.drawable.icon_my_cache, R.drawable.icon_my_setting, R.drawable.icon_my_help));

        dividers = new ArrayList<>(Arrays.asList(0, 4, 7, 11));

        options = new ArrayList<>(Arrays.asList(1, 3, 6, 7));
    }

    public static Fragment newInstance() {
        return new MyFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard is needed because this callback can run again on the same instance, and
        // EventBus throws when a registered subscriber registers twice; the matching unregister is
        // in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onRedPointState(RedPointState state) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_my, null);
        ButterKnife.bind(this, view);
        // Sizes the spacer view to the status bar height so the content starts below the status
        // bar.
        viewStatus.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(getActivity());

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_my_header, null);
        toolbar_bg = (LinearLayout) headerView.findViewById(R.id.toolbar_bg);
        viewLogin = headerView.findViewById(R.id.viewLogin);
        viewLogin.setOnClickListener(this);

        ivAvatar = (CircleImageView) headerView.findViewById(R.id.ivAvatar);
        ivAvatar.setOnClickListener(this);
        ivAvatarBg = (ImageView) headerView.findViewById(R.id.ivAvatarBg);
        viewLevelBg = headerView.findViewById(R.id.viewLevelBg);
        myfragment_line = headerView.findViewById(R.id.myfragment_line);
        tvName = (TextView) headerView.findViewById(R.id.tvName);
        tvLevel = (TextView) headerView.findViewById(R.id.tvLevel);
        viewLevelProgress = headerView.findViewById(R.id.viewLevelProgress);
        tvEdit = (TextView) headerView.findViewById(R.id.tvEdit);
        tvEdit.setOnClickListener(this);

        viewSConcern = (LinearLayout) headerView.findViewById(R.id.viewSConcern);
        viewSConcern.setOnClickListener(this);
        tvSConcernNum = (TextView) headerView.findViewById(R.id.tvSConcernNum);
        viewConcern = (LinearLayout) headerView.findViewById(R.id.viewConcern);
        viewConcern.setOnClickListener(this);
        tvConcernNum = (TextView) headerView.findViewById(R.id.tvConcernNum);
        viewFans = (LinearLayout) headerView.findViewById(R.id.viewFans);
        viewFans.setOnClickListener(this);
        tvFansNum = (TextView) headerView.findViewById(R.id.tvFansNum);
        tvXuanyan = (TextView) headerView.findViewById(R.id.tvXuanyan);

        tvSConcernNumbottom = (TextView) headerView.findViewById(R.id.tvSConcernNumbottom);
        tvConcernNumbottom = (TextView) headerView.findViewById(R.id.tvConcernNumbottom);
        tvFansNumbottom = (TextView) headerView.findViewById(R.id.tvFansNumbottom);
        xuanyan = (TextView) headerView.findViewById(R.id.xuanyan);
        xuanyanbg = (LinearLayout) headerView.findViewById(R.id.xuanyanbg);

        // The header takes list position 0, so onItemClick sees each menu row one higher than its
        // adapter index; adding it before setAdapter keeps it working on platform versions that
        // require that order.
        listView.addHeaderView(headerView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        adapter.setData(items);
        // Created last, but before onResume, which is the first method to use it.
        business = new MyBusiness();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from a child screen refreshes the header
        // counts and the medal strip.
        getUserInfo();
        getMedalData();
    }

    private void getUserInfo() {
        // Logged out: no loading is done and the placeholder header is shown.
        if (!SpCache.isLogin()) {
            isLogin = false;
            userData = null;
            setHeaderData();

        } else {
            // The blocking loading overlay appears only on the first logged-in load of this
            // instance; later resumes refresh silently.
            if (isFirst) {
                loadingView.showWidthNoBackground();
                loadingView.setNoOnClick();
                isFirst = false;
            }

            // A cached row is shown right away and the overlay removed before the network check,
            // so users without a connection still see their last data.
            if (DBHelper.haveData(getActivity())) {
                doPreload();
                if (loadingView != null) {
                    loadingView.hide();
                }
            }

            // Without a connection no request is made, and only the cached data, if any, stays on
            // screen.
            if (!NetUtils.isConnected(getActivity())) {
                ToastHelper.shortshow("网络未连接");
                return;
            }

            business.getUserStast(new ResponseHandler() {
                @Override
                public void onSuccess(Object result) {
                    // The response can arrive after the fragment has left its activity, and
                    // results are then dropped; loadingView is null-checked because onDestroyView
                    // nulls it.
                    if (getActivity() == null) {
                        return;
                    }
                    if (loadingView != null) {
                        loadingView.hide();
                    }
                    isLogin = true;
                    userData = (UserData) result;
                    setHeaderData();
                    adapter.notifyDataSetChanged();
                    // The red point is requested when there are finished tasks or any visitor mark
                    // text; for example, 0 tasks with a mark of "3" still posts "show".
                    if (userData.getFinish_task_count() > 0 || !TextUtils.isEmpty(userData.getVisited_mark_count())) {
                        EventBus.getDefault().post(new RedPointState("show"));
                    } else {
                        EventBus.getDefault().post(new RedPointState("hide"));
                    }
                    // Persists the fresh stats so a later start can preload them.
                    reFreshSqlite(userData);
                }

                @Override
                public void onFailure(Throwable error, String content, long status) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (loadingView != null) {
                        loadingView.hide();
                    }
                    // An expired login also wipes the stored user, so the next resume takes the
                    // logged-out branch; any other failure only resets the header for now.
                    if (status == ErrorCode.LOGIN_OUTDATE) {
                        SpCache.clearUser();
                    }
                    isLogin = false;
                    userData = null;
                    setHeaderData();
                }
            });
        }
    }

    private void getMedalData() {
        // Runs whether or not the user is logged in; both callbacks redraw the list so the medal
        // row follows the new medalList.
        business.getMedal("", "", new ResponseHandler() {
            @Override
            public void onSuccess(Object result) {
                if (getActivity() == null) {
                    return;
                }
                // Unchecked cast: the handler's result for this request is taken to be a medal
                // list.
                medalList = (List<Medal>) result;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error, String content, long status) {
                if (getActivity() == null) {
                    return;
                }
                medalList = null;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setHeaderData() {
        if (userData != null) {
            PicassoHelper.load(getActivity(), userData.getAvatar(), ivAvatar, R.drawable.my_avatar_unlogin);
            PicassoHelper.load(getActivity(), userData.getAvatar(), ivAvatar);
            if (!TextUtils.isEmpty(userData.getVip_avatar_frame())) {
                ivAvatarBg.setVisibility(View.VISIBLE);
                PicassoHelper.load(getActivity(), userData.getVip_avatar_frame(), ivAvatarBg);
            }
            if (TextUtils.isEmpty(userData.getUsername())) {
                tvName.setText("未设置昵称");
            } else {
                tvName.setText(userData.getUsername());
            }
            if (TextUtils.isEmpty(userData.getDeclare_desc())) {
                tvXuanyan.setText("这家伙很懒，什么都没留下！");
            } else {
                tvXuanyan.setText(userData.getDeclare_desc());
            }
            tvLevel.setText("lv" + userData.getDegree_info());
            tvSConcernNum.setText(userData.getSpecial_count() + "");
            tvConcernNum.setText(userData.getFollow_count() + "");
            tvFansNum.setText(userData.getFans_count() + "");
            tvEdit.setVisibility(View.VISIBLE);

            // The progress bar width is the share of the current level's power range already
            // earned, scaled to 150dp: with a level starting at 100, the next at 300 and a power
            // of 150, (150-100)/(300-100) = 0.25 of the width.
            int maxProgressWidth = ScreenHelper.dip2px(150);
            int power = userData.getNext_min_power() - userData.getCurrent_lv_power();
            int currentPower = userData.getPower_value() - userData.getCurrent_lv_power();

            // The float cast comes before the multiply and divide, so the fraction is kept;
            // integer division would give 0 for any partial level.
            viewLevelProgress.getLayoutParams().width = (int) ((float) maxProgressWidth * currentPower / power);

        } else {
            // Resets everything the logged-in branch may have set, since the same header views
            // persist across resumes.
            ivAvatarBg.setVisibility(View.GONE);
            ivAvatar.setImageResource(R.drawable.my_avatar_unlogin);
            tvName.setText("请登录");
            tvXuanyan.setText("这家伙很懒，什么都没留下！");
            tvSConcernNum.setText("0");
            tvConcernNum.setText("0");
            tvFansNum.setText("0");
            tvEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Any header tap while logged out opens the login screen, including viewLogin, which has
        // no case of its own.
        if (!isLogin) {
            LoginActivity.startInstance(getActivity());
            return;
        }
        switch (v.getId()) {
            case R.id.viewSConcern:
                MyTebieGuanzhuActivity.startInstance(getActivity());
                break;
            case R.id.viewConcern:
                MyGuanzhuActivity.startInstance(getActivity());
                break;
            case R.id.viewFans:
                MyFensiActivity.startInstance(getActivity());
                break;
            case R.id.tvEdit:
                MyEditActivity.startInstance(getActivity(), userData.isIs_can_update());
                break;
            case R.id.ivAvatar:
                // Takes the uid from SpCache rather than from userData.
                HisDetailActivity.startInstance(getActivity(), SpCache.getUserInfo().getUid());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the header at 0, so 2 to 8 are adapter indices 1 to 7 (我的账户 through
        // 访客); these need a login, while the VIP row and positions 9 and up do not.
        if (position <= 8 && position >= 2 && !isLogin) {
            LoginActivity.startInstance(getActivity());
            return;
        }
        // Each case is the adapter index plus one, e.g. 13 is index 12, 设置; position 0, the
        // header, falls through to default.
        switch (position) {
            case 1:
                MyVipActivity.startInstance(getActivity(),MyVipActivity.class);
                break;
            case 2:
                MyAccountActivity.startInstance(getActivity(),MyAccountActivity.class);
                break;
            case 3:
                StoreActivity.startInstance(getActivity(), StoreActivity.class);
                break;
            case 4:
                MobclickAgent.onEvent(getActivity(), "my_menghuitequan");
                GrowCenterActivity.startInstance(getActivity());
                break;
            case 5:
                //换肤
                MySkinActivity.startInstance(getActivity(),MySkinActivity.class);
                break;
            case 6:
                MobclickAgent.onEvent(getActivity(), "my_renwuzhongxin");
                PowerActivity.startInstance(getActivity(), 0);
                break;
            case 7:
                MobclickAgent.onEvent(getActivity(), "medal_my");
                MedalActivity.startInstance(getActivity(), SpCache.getUserInfo().getUid(), SpCache.getUserInfo().getNickname());
                break;
            case 8:
                MobclickAgent.onEvent(getActivity(), "my_fangke");
                VisitorActivity.startInstance(getActivity());
                break;
            case 9:
                MobclickAgent.onEvent(getActivity(), "my_wodeshangchuan");
                MyPublishActivity.startInstance(getActivity(),MyPublishActivity.class);
                break;
            case 10:
                MobclickAgent.onEvent(getActivity(), "my_wodeshoucang");
                MyCollectionTypeAcitivity.startInstance(getActivity());
                break;
            case 11:
                MobclickAgent.onEvent(getActivity(), "my_lizhijilu");
                VideoRecordActivity.startInstance(getActivity());
                break;
            case 12:
                MobclickAgent.onEvent(getActivity(), "my_wodehuancun");
                MyCacheActivity.startInstance(getActivity());
                break;
            case 13:
                //设置
                SystemSettingActivity.startInstance(getActivity());
                break;
            case 14:
                //帮助
                MobclickAgent.onEvent(getActivity(), "my_bangzhuzhongxin");
                BangZhuAndFanKuiActivity.startInstance(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Starts true for each instance; getUserInfo clears it after showing the overlay once.
     */
    private boolean isFirst = true;

    /**
     * Titles come from items through CommonAdapter; positions here are adapter indices without the
     * header, so 1 is 我的账户, 3 任务中心, 6 我的勋章 and 7 访客.
     */
    private class ListAdapter extends CommonAdapter<String> {


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Log.d("main", "我的界面下表" + position);

            View view = convertView;
            // A row handed back by the list is reused, so every badge is reset below before the
            // per-row checks turn some on again.
            if (convertView == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.view_my_item, null);
            }
            View line = view.findViewById(R.id.viewBoldLine);
            View viewDivider = view.findViewById(R.id.viewDivider);
            View viewOption = view.findViewById(R.id.viewOption);
            TextView tvOption = (TextView) view.findViewById(R.id.tvOption);
            View viewPointOption = view.findViewById(R.id.viewPointOption);
            LinearLayout medalOption = (LinearLayout) view.findViewById(R.id.viewMedalOption);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);

            ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);


            tvTitle.setText((CharSequence) getItem(position));
            ivIcon.setImageResource(icons.get(position));
            tvOption.setVisibility(View.GONE);
            viewPointOption.setVisibility(View.GONE);
            medalOption.setVisibility(View.GONE);

            // The gold balance is shown only when positive, followed by 湖豆.
            if (position == 1 && userData != null && userData.getGold() > 0) {
                tvOption.setVisibility(View.VISIBLE);
                tvOption.setText(userData.getGold() + "湖豆");
            }

            if (position == 3 && userData != null && userData.getFinish_task_count() > 0) {
                viewPointOption.setVisibility(View.VISIBLE);
            }

            // The container is emptied before adding, so a reused or redrawn row does not pile up
            // icons; only medals with getHas() == 1 get a 30dp icon with 4dp side padding.
            if (position == 6 && medalList != null && medalList.size() > 0) {
                medalOption.setVisibility(View.VISIBLE);
                medalOption.removeAllViews();
                for (int i = 0; i < medalList.size(); i++) {
                    if (medalList.get(i).getHas() == 1) {
                        ImageView iv = new ImageView(getActivity());
                        iv.setLayoutParams(new LinearLayout.LayoutParams(ScreenHelper.dip2px(30), ScreenHelper.dip2px(30)));
                        PicassoHelper.load(getActivity(), medalList.get(i).getMedia_img(), iv, ScreenHelper.dip2px(30), ScreenHelper.dip2px(30),
                                R.drawable.default_auto_icon);
                        iv.setPadding(ScreenHelper.dip2px(4), 0, ScreenHelper.dip2px(4), 0);
                        medalOption.addView(iv);
                    }
                }
            }

            if (position == 7 && userData != null && !TextUtils.isEmpty(userData.getVisited_mark_count())) {
                viewPointOption.setVisibility(View.VISIBLE);
            }

            if (options.contains(position)) {
                viewOption.setVisibility(View.VISIBLE);
            } else {
                viewOption.setVisibility(View.INVISIBLE);
            }

            // Bold line on indices 0, 4, 7 and 11 (我的VIP会员, 换肤, 访客, 视频缓存), thin divider everywhere
            // else.
            if (dividers.contains(position)) {
                line.setVisibility(View.VISIBLE);
                viewDivider.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.GONE);
                viewDivider.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    //离线下载

    private void doPreload() {
        // Scans every cached row for the one named userstat and parses its JSON into userData;
        // isLogin follows SpCache instead of assuming a login.
        List<Map<String, String>> list = DBHelper.queryTable(getActivity(), "cache");
        for (Map<String, String> map : list) {
            if (map.get("name").equals("userstat")) {
                Gson gson = new Gson();
                userData = gson.fromJson(map.get("data"), UserData.class);
                isLogin = SpCache.isLogin();
                setHeaderData();
                adapter.notifyDataSetChanged();

                // Loads the avatar from external storage under DCIM/com.rocen.rocdeimage, using
                // the last URL segment as the file name (…/img/a.jpg gives a.jpg); Picasso
                // replaces the earlier request setHeaderData made for the same ImageView.
                String avatar = userData.getAvatar();
                if (!TextUtils.isEmpty(avatar)) {
                    String[] file = avatar.split("/");
                    String name = file[file.length - 1];
                    File one = new File(Environment.getExternalStorageDirectory(), "DCIM/com.rocen.rocdeimage/" + name);
                    Picasso.with(getActivity()).load(one).into(ivAvatar);
                }
            }
        }
    }

    //离线下载
    private void reFreshSqlite(UserData userStatus) {
        Gson gson = new Gson();
        String json = gson.toJson(userStatus);
        // Updates the userstat row when queryName finds it, and inserts a new one otherwise.
        if (DBHelper.queryName(getActivity(), "cache", "userstat")) {
            DBHelper.update(getActivity(), "cache",
                    new String[]{"data"},
                    new String[]{json},
                    new String[]{"name"},
                    new String[]{"userstat"});
        } else {
            ContentValues cv = DBHelper.buildContentValues(new String[]{"name", "data"}
                    , new String[]{"userstat", json});
            DBHelper.doInsert(getActivity(), "cache", cv);
        }

        if (userStatus.getAvatar() != null && userStatus.getAvatar().length() != 0 && !userStatus.getAvatar().equals("")) {
            Log.d("main", "下载图片" + userStatus.getAvatar());
            DownLoadImage.download(getActivity(), userStatus.getAvatar());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onActivityCreated; it sits here rather than in onDestroyView,
        // so the subscription stays while only the view is recreated.
        EventBus.getDefault().unregister(this);
    }

    private int skin_point = 0;

    private void setPoint() {

       // Re-runs getView for every row, so the badges reflect the current userData and medalList.
       adapter.notifyDataSetChanged();
    }
}
