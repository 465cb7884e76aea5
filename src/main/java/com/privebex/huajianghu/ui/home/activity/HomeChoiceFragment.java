/*
 * Shows the home recommendation feed: a RecyclerView of mixed item types built from a server
 * index, an animated gift icon, and a background auto-login. initData is the loading entry point.
 * It replays the locally cached feed through doPreload, checks connectivity and posts
 * network-state events, then requests the index. On success it rebuilds the adapter, starts the
 * gift animation, calls doAfterFinish and writes the reply back to the cache. doAfterFinish hides
 * the loader and, when stored credentials exist, autoLogin refreshes the cached user, the skin
 * choice and the expression list.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.db.DBHelper;
import com.privebex.huajianghu.model.ChoiceDongman;
import com.privebex.huajianghu.model.ChoiceModel;
import com.privebex.huajianghu.model.ChoiceStore;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.model.HomeHeader;
import com.privebex.huajianghu.model.IndexAd;
import com.privebex.huajianghu.model.Line;
import com.privebex.huajianghu.model.MoreBottom;
import com.privebex.huajianghu.model.OfficialTuijian;
import com.privebex.huajianghu.model.QuanziTuijian;
import com.privebex.huajianghu.model.TitleTop;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.Xiaofan;
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.net.response.UserbasicResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.home.event.CheckClapPicEvent;
import com.privebex.huajianghu.ui.home.event.NetStatsDis;
import com.privebex.huajianghu.ui.home.event.NetStatsShow;
import com.privebex.huajianghu.ui.home.event.SetVSevenSkin;
import com.privebex.huajianghu.ui.home.event.SetVSixSkin;
import com.privebex.huajianghu.ui.home.event.SetVeightSkin;
import com.privebex.huajianghu.ui.jianghu.event.CheckMonthFirstDayEvent;
import com.privebex.huajianghu.ui.my.activity.PhoneActivity;
import com.privebex.huajianghu.ui.my.util.TimerUtils;
import com.privebex.huajianghu.utils.ExpressionHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SimpleAnimatorListener;
import com.privebex.huajianghu.utils.SpCache;

import java.io.File;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing OnRefreshListener means a pull on refreshLayout calls onRefresh, which reloads
 * without the first-load effects.
 */
public class HomeChoiceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.list_choice)
    RecyclerView listChoice;
    @Bind(R.id.swipeRefresh)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;
    @Bind(R.id.tip_refreshview)
    LinearLayout loadnotsuccess;
    @Bind(R.id.ivGift)
    ImageView ivGift;
    /**
     * The adapter and the span lookup both read this list. Each load replaces it wholesale with
     * the model's list and builds a new adapter around it.
     */
    private List<Object> datas;
    private MultiTypeAdapter adapter;
    /**
     * Kept so the old header binder can be paused before a new one replaces it, and so the
     * fragment's onPause and onResume reach the current one.
     */
    private HomeChoiceHeaderViewBinder homeHeaderViewBinder;
    private HomeBusiness business;
    private MyBusiness myBusiness;
    private ChoiceModel choiceModel;
    private IndexAd indexAd;
    /**
     * Guards the gift swing loop. It is true while the ad is to be shown, so showGift starts the
     * loop only once. Clearing it makes the next swing hide the icon instead.
     */
    private boolean isShowing=false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choicemulty, container, false);
        // Binding must happen before anything touches refreshLayout or the other bound fields,
        // because they are null until then.
        ButterKnife.bind(this, view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        // Both business objects must exist before initData, which uses business for the index
        // request; myBusiness is used later for the expression list.
        business = new HomeBusiness();
        myBusiness = new MyBusiness();
        // The first load passes true. This shows the full loader when nothing is cached, posts the
        // splash picture check, and allows the phone-binding redirect in autoLogin.
        initData(true);
        return view;
    }

    /**
     * isFirst is true for the initial load and for a retry from the error panel, and false for a
     * pull-to-refresh.
     */
    private void initData(final boolean isFirst) {
        // Cached content is shown before the connectivity check, so an offline user still sees the
        // last saved feed.
        if (DBHelper.haveData(getActivity())) {
            doPreload(isFirst);
        }
        // The offline path ends here. The spinner stops and NetStatsShow is posted, but
        // doAfterFinish is not reached, so no auto-login is tried.
        if (!NetUtils.isConnected(getActivity())) {//没网
            refreshLayout.setRefreshing(false);
            EventBus.getDefault().post(new NetStatsShow());
            return;
        } else {
            EventBus.getDefault().post(new NetStatsDis());
            //隐藏掉错误布局
            loadnotsuccess.setVisibility(View.GONE);
        }
        // The full loading view appears only on a first load with nothing cached to display.
        if (isFirst && !DBHelper.haveData(getActivity())) {
            mLoadingView.showWidthNoBackground();
        }
        business.getHomeChoiceIndex(new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                // The reply can arrive after the fragment has been detached or its view destroyed;
                // nothing here may touch views or the activity then.
                if (getActivity() == null || refreshLayout == null) return;
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // The handler is expected to return a ChoiceModel for this request. The ad, the
                // item list and the splash picture all come from it.
                choiceModel = (ChoiceModel) obj;
                indexAd = choiceModel.getIcon_ad();
                datas = choiceModel.getDatas();
                // Each successful load builds a fresh adapter and fresh binders rather than
                // updating the old ones.
                setAdapter();
                showGift();
                if (isFirst) {
                    // Posted only on a first load, so a pull-to-refresh does not trigger the
                    // splash picture check again.
                    EventBus.getDefault().post(new CheckClapPicEvent(choiceModel.getClap_pic()));
                }
                doAfterFinish(isFirst);//登陆等等
                // The reply is written to the cache after the UI has been updated, so the next
                // doPreload shows this content.
                reFreshSqlite(choiceModel);
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg, long errorCode) {
                super.onFailure(throwable, errorMsg, errorCode);
                if (getActivity() == null || refreshLayout == null) return;
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if (isFirst) {
                    if (errorCode == ErrorCode.NO_CONNECT) {
                        EventBus.getDefault().post(new NetStatsShow());
                    } else {
                        EventBus.getDefault().post(new NetStatsShow());
                    }
                }
                // The server's message is shown on every failure, including refreshes. The
                // application context keeps the toast independent of the fragment's activity.
                Toast.makeText(HuajianghuApplication.getContext(), errorMsg, Toast.LENGTH_LONG).show();
                // Runs on failure too, so the loader is hidden and auto-login is still attempted.
                doAfterFinish(isFirst);//登陆等等
            }
        });
    }

    private void setAdapter() {
        adapter = new MultiTypeAdapter(datas);
        // Six spans let a row hold either two half-width items of 3 spans or three third-width
        // items of 2 spans.
        GridLayoutManager g = new GridLayoutManager(getActivity(), 6);
        g.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Span width depends on the item's type. ChoiceDongman, Xiaofan, Zhuanti and
                // ChoiceStore take 3 spans, Fiction takes 2, and any other type takes all 6. For
                // example, [TitleTop, Fiction, Fiction, Fiction] lays out as one title row
                // followed by one row of three fictions.
                return ((datas.get(position) instanceof ChoiceDongman) ||
                        (datas.get(position) instanceof Xiaofan)) ? 3 : ((datas.get(position) instanceof Fiction) ? 2
                        : ((datas.get(position) instanceof Zhuanti) ||
                        (datas.get(position)) instanceof ChoiceStore) ? 3 : 6);
            }
        });
        listChoice.setLayoutManager(g);
        // The replaced header binder receives onPause before it is dropped, matching what onPause
        // does for the current one.
        if (homeHeaderViewBinder != null) {
            homeHeaderViewBinder.onPause();
        }
        homeHeaderViewBinder = new HomeChoiceHeaderViewBinder(getActivity());
        // Each registration maps a class of item found in datas to the binder that draws it.
        adapter.register(HomeHeader.class, homeHeaderViewBinder);
        adapter.register(TitleTop.class, new HomeChoiceTitleTopViewBinder());
        adapter.register(ChoiceDongman.class, new HomeChoiceDongmanViewBinder(getActivity()));
        adapter.register(Xiaofan.class, new HomeChoiceXiaofanViewBinder(getActivity()));
        adapter.register(MoreBottom.class, new HomeChoiceMoreBottomViewBinder(getActivity()));
        adapter.register(Fiction.class, new HomeChoiceFictionViewBinder(getActivity()));
        adapter.register(QuanziTuijian.class, new HomeChoiceQuanziTuijianViewBinder(getActivity()));
        adapter.register(Line.class, new HomeChoiceLineViewBinder());
        adapter.register(Zixun.class, new HomeChoiceZixunViewBinder(getActivity()));
        adapter.register(OfficialTuijian.class, new HomeChoiceOfficialTuijianViewBinder(getActivity()));
        adapter.register(Zhuanti.class, new HomeChoiceZhuantiViewBinder(getActivity()));
        adapter.register(ChoiceStore.class, new HomeChoiceStoreViewBinder(getActivity()));
        listChoice.setAdapter(adapter);
    }

    private void doAfterFinish(boolean isFirst) {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        // Auto-login is tried only when both the guid and the security value are stored.
        XLUser userInfo = SpCache.getUserInfo();
        if (!TextUtils.isEmpty(userInfo.getGuid()) && !TextUtils.isEmpty(userInfo.getSecurity())) {
            //有登陆信息去自动登陆
            autoLogin(isFirst);
        }

    }

    /**
     * cango is the caller's isFirst. Only when it is true can an account without a bound phone be
     * sent to the phone-binding screen.
     */
    private void autoLogin(final boolean cango) {

        // When offline it returns quietly, with no event or message.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            return;
        }
        new MyBusiness().denglu(null, null, null, null, null, null, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                BaseObjResponse<XLUser> response = (BaseObjResponse<XLUser>) obj;
                if (response != null) {
                    // Any status other than 1 counts as a rejected login, and the stored user is
                    // cleared.
                    if (response.getStatus() != 1) {
                        SpCache.clearUser();
                    } else {
                        XLUser userInfo = SpCache.getUserInfo();
                        // For an account without a bound phone on a first load with an attached
                        // activity, the stored user is cleared and PhoneActivity opens with the
                        // guid and security from this response. Otherwise the account falls
                        // through and is saved like a bound one.
                        if (!response.getData().getAccount().isBind_phone()) {
                            userInfo.setthirdlogin(response.getData().getAccount().isThird_user());
                            userInfo.setIs_have_group(response.getData().is_have_group());
                            userInfo.setR_img(response.getData().getR_img());
                            String guid = response.getData().getGuid();
                            String sercuty = response.getData().getSecurity();
                            //未绑定手机时跳转到绑定手机页面
                            if (cango && getActivity() != null) {
                                SpCache.clearUser();
                                PhoneActivity.startInstance(getActivity(), 0, guid, sercuty);
                                return;
                            }
                        }
                        TimerUtils.startTimer();
                        userInfo.setNew_phiz_package(response.getData().getNew_phiz_package());
                        userInfo.setbudingphone(response.getData().getAccount().isBind_phone());
                        userInfo.setthirdlogin(response.getData().getAccount().isThird_user());
                        userInfo.setIsvip(response.getData().getIsvip());
                        userInfo.setGrade(response.getData().getGrade());
                        userInfo.setIntegral(response.getData().getIntegral());
                        userInfo.setCurrent_buy_months(response.getData().getCurrent_buy_months());
                        userInfo.setEnd_time(response.getData().getEnd_time());
                        // The account fields are copied into the cached user and saved before the
                        // follow-up steps below, which read that user again.
                        SpCache.setUserInfo(userInfo, true);
                        MyBusiness myBusiness = new MyBusiness();
                        // Expression downloads are keyed by FileUtils.getMD5Str of the user's uid.
                        myBusiness.loadDownloadExpression(FileUtils.getMD5Str(userInfo.getUid()));
                        EventBus.getDefault().post(new CheckMonthFirstDayEvent());
                        //请求个人信息
                        if (!TextUtils.isEmpty(userInfo.getGuid()) && !TextUtils.isEmpty(userInfo.getSecurity())) {
                            // The profile copy runs inside a try, so an exception while reading
                            // response fields does not stop the skin handling after it.
                            try {

                                getnewuserbasice(userInfo, response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        userInfo.setUser_theme(response.getData().getUser_theme());
                        Log.d("main", "当前玩家选择的皮肤是：" + response.getData().getUser_theme());
                        // Theme 1 and any unlisted value post nothing. Values 2, 3 and 4 post
                        // their skin event and also a sticky string, so subscribers that register
                        // later still receive the choice.
                        switch (response.getData().getUser_theme()) {
                            case 1:
                                break;
                            case 2://表示的是 V6 皮肤；
                                EventBus.getDefault().post(new SetVSixSkin(1));
                                EventBus.getDefault().postSticky("V6SET");
                                break;
                            case 3://表示的是 V7 皮肤；
                                EventBus.getDefault().post(new SetVSevenSkin(1));
                                EventBus.getDefault().postSticky("V7SET");
                                break;
                            case 4://表示的是 V8 皮肤；
                                EventBus.getDefault().post(new SetVeightSkin(1));
                                EventBus.getDefault().postSticky("V8SET");
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg, long e) {
                super.onFailure(throwable, errorMsg, e);
            }
        });
    }

    /**
     * Requests the basic profile with the stored guid and security, copies it into userInfo and
     * saves it. A reply with no basic section leaves the cache unchanged.
     */
    private void getuserbasic(final XLUser userInfo) {
        business.getuserbasic(userInfo.getGuid(), userInfo.getSecurity(), new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                UserbasicResponse response = (UserbasicResponse) obj;
                if (response != null && response.getBasic() != null) {
                    userInfo.setNickname(response.getBasic().getNickname());
                    userInfo.setSex(response.getBasic().getSex());
                    userInfo.setBirth(response.getBasic().getBirth());
                    userInfo.setUser_background(response.getBasic().getUser_background());
                    userInfo.setDeclare_desc(response.getBasic().getDeclare_desc());
                    // When avatar_big is non-empty and is not the literal text "null", both
                    // avatars are server paths prefixed with BASE_IMAGE. Otherwise the third-party
                    // avatar URL is used for both sizes.
                    if (!TextUtils.isEmpty(response.getBasic().getAvatar_big()) && !response.getBasic().getAvatar_big().equalsIgnoreCase("null")) {
                        userInfo.setAvatar(HttpConstant.BASE_IMAGE + response.getBasic().getAvatar_small());
                        userInfo.setAvatar_big(HttpConstant.BASE_IMAGE + response.getBasic().getAvatar_big());
                    } else {
                        userInfo.setAvatar(response.getBasic().getThird_avatar());
                        userInfo.setAvatar_big(response.getBasic().getThird_avatar());
                    }
                    SpCache.setUserInfo(userInfo, true);

                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg, long errorCode) {
                super.onFailure(throwable, errorMsg, errorCode);
            }
        });
    }


    /**
     * Takes the profile from the login response itself instead of a separate request, using the
     * same avatar rule as getuserbasic. It saves the user before reloading the expression list.
     */
    private void getnewuserbasice(final XLUser userInfo, BaseObjResponse<XLUser> response) {
        userInfo.setNickname(response.getData().getNickname());
        userInfo.setSex(response.getData().getSex());
        userInfo.setBirth(response.getData().getBirth());
        userInfo.setUser_background(response.getData().getUser_background());
        userInfo.setDeclare_desc(response.getData().getDeclare_desc());
        if (!TextUtils.isEmpty(response.getData().getAvatar_big()) && !response.getData().getAvatar_big().equalsIgnoreCase("null")) {
            userInfo.setAvatar(HttpConstant.BASE_IMAGE + response.getData().getAvatar_small());
            userInfo.setAvatar_big(HttpConstant.BASE_IMAGE + response.getData().getAvatar_big());
            Log.d("main", "大头像：" + response.getData().getAvatar_big());
        } else {
            userInfo.setAvatar(response.getData().getThird_avatar());
            userInfo.setAvatar_big(response.getData().getThird_avatar());
        }
        SpCache.setUserInfo(userInfo, true);
        getExpressionList(); //重新加载表情列表
    }

    private void getExpressionList() {
        myBusiness.getExpressionList(new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                // A non-empty map is written to the "alllist" file under FILE_EXPRESSION and
                // installed in ExpressionHelper. A null or empty reply leaves both untouched.
                Map map = (Map) obj;
                if (map != null && map.size() != 0) {
                    File file = new File(HttpConstant.FILE_EXPRESSION + "alllist");
                    // The parent directory is created first because saving writes the file into
                    // it.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    myBusiness.saveAllExpressionConfig2Local(map, file);
                    ExpressionHelper.getInstance().setAllExpressionConfig(map);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg, long errorCode) {
                super.onFailure(throwable, errorMsg, errorCode);
                // On failure the list last saved to the same file is loaded instead.
                File file = new File(HttpConstant.FILE_EXPRESSION + "alllist");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                myBusiness.getAllExpressionConfigFromLocal(file, null);
            }
        });
    }

    private void showGift() {
        // The gift shows only when an ad is present and its show flag equals "1". If a reload
        // arrives while the loop is already running, the isShowing check keeps it from starting a
        // second loop.
        if (indexAd == null || !indexAd.getShow().equals("1")) {
            isShowing = false;
        } else {
            if (!isShowing) {
                isShowing = true;
                ivGiftAnimate(true);
            }
        }
    }

    /**
     * Each call swings ivGift from +10 to -10 degrees, or from -10 to +10, over 150 ms. The end
     * listener calls this method again with the direction flipped, so the icon rocks back and
     * forth until isShowing is false, and the next call then hides it. The ad photo is loaded
     * again on every swing.
     */
    private void ivGiftAnimate(final boolean isLeft) {
        if (isShowing) {
            ivGift.setVisibility(View.VISIBLE);
            PicassoHelper.load(getActivity(), indexAd.getPhoto(), ivGift);
            int rotation = isLeft ? 10 : -10;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivGift, "rotation", rotation, -rotation);
            objectAnimator.setDuration(150);
            objectAnimator.start();
            objectAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The loop stops once the views are unbound and ivGift is null. The target
                    // check also stops an animator left over from a destroyed view once ivGift
                    // points to a newer view.
                    if (ivGift != null && ((ObjectAnimator) animation).getTarget() == ivGift) {
                        ivGiftAnimate(!isLeft);
                    }
                }
            });
        } else {
            ivGift.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the error panel into the no-network state. It hides the loader, sets the image and
     * both tips, and shows the panel, where a tap retries as a first load.
     */
    private void doNoNetwork() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Same panel as doNoNetwork, with the no-content image and message.
     */
    private void doLoadfailed() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doPreload(boolean first) {
        Log.d("main", "推荐页面进行了预加载");
        // Reads every row of the "cache" table and acts on those named "tuijian". Their data
        // column holds the Gson JSON written by reFreshSqlite.
        List<Map<String, String>> result = DBHelper.queryTable(getActivity(), "cache");
        for (Map<String, String> map : result) {
            if (map.get("name").equals("tuijian")) {
                String json = (String) map.get("data");
                ChoiceModel mode = new Gson().fromJson(json, ChoiceModel.class);
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                indexAd = mode.getIcon_ad();
                datas = mode.getDatas();
                // Uses the same UI steps as a network success, except that the gift is not started
                // and nothing is written back to the cache.
                setAdapter();
                if (first) {
                    EventBus.getDefault().post(new CheckClapPicEvent(mode.getClap_pic()));
                }
                doAfterFinish(first);//登陆等等
            }
        }
    }

    private void reFreshSqlite(ChoiceModel choiceModel) {
        String data = new Gson().toJson(choiceModel);
        // Updates the existing "tuijian" row when one exists and inserts one otherwise, so
        // repeated loads do not add rows.
        if (DBHelper.queryName(getActivity(), "cache", "tuijian")) {
            Log.d("main", "推荐更新数据库");
            DBHelper.update(getActivity(), "cache", new String[]{"data"}, new String[]{data}, new String[]{"name"}, new String[]{"tuijian"});
        } else {
            Log.d("main", "推荐插入数据库");
            ContentValues values = DBHelper.buildContentValues(new String[]{"name", "data"}, new String[]{"tuijian", data});
            DBHelper.doInsert(getActivity(), "cache", values);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. That is why the network callbacks check refreshLayout
        // for null and the gift loop checks ivGift.
        ButterKnife.unbind(this);
        // Resetting the flag lets showGift start the loop again once a new view loads an ad.
        isShowing = false;
    }

    @OnClick({R.id.tip_refreshview, R.id.ivGift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivGift:
                // The gift opens the ad's URL in the in-app web view, but only when that URL is
                // non-empty.
                if (!TextUtils.isEmpty(indexAd.getUrl())) {
                    WebviewBrowserActivity.startInstance(getActivity(), indexAd.getUrl());
                }
                break;
            case R.id.tip_refreshview:
                // A tap on the error panel retries as a first load, so the loader and the
                // first-load events come back.
                initData(true);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads without the full loader, the splash picture check or the
        // phone-binding redirect.
        initData(false);
    }

    public static Fragment newInstance() {
        Fragment fragment = new HomeChoiceFragment();
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the header binder, which is null until the first adapter is built.
        if (homeHeaderViewBinder != null) {
            homeHeaderViewBinder.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (homeHeaderViewBinder != null) {
            homeHeaderViewBinder.onResume();
        }
    }

    private void caChe(ChoiceModel choiceModel) {
    }
}
