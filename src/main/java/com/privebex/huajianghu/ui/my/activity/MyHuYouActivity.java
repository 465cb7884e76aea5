/*
 * Shows the signed-in user's social counts as three tabs (following, fans, special follows), each
 * backed by a fragment in a ViewPager that is kept in step with a TabHost. onCreate checks the
 * cached user and, only if it has a guid, fetches the counts; the success callback then builds the
 * tabs, so no tabs exist until that response arrives. TabsAdapterCache links the two widgets: a
 * tab click moves the pager, and a page swipe selects the tab. The activity stays registered on
 * EventBus from onCreate to onDestroy and updates the tab count labels as add/delete events
 * arrive, including an event it posts itself when the fans tab is opened.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.MyHuYouResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.event.HuYouAddOrDelEvent;
import com.privebex.huajianghu.ui.my.util.NotificationsUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的互友
 */
public class MyHuYouActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBtnBack;
    private CustomLoadingView mLoadingView;

    private TabHost mTabHost;
    private ViewPager mViewPager;
    private TabsAdapterCache mTabsAdapter;
    private TextView text11;
    private ImageView iv_redpoint;
    private TextView text22;
    private TextView text33;
    /**
     * Counts are kept as decimal strings for the tab labels and are parsed back to int whenever an
     * event adjusts them.
     */
    private String guanzhu_num = "";
    private String special_follow_count = "";
    private String fensi_num = "";
    private MyBusiness business;
    /**
     * Unread count passed in the REDPOINT extra; any value above zero shows the red dot on the
     * fans tab once the tabs are built.
     */
    private int redpoint_count;

    /**
     * Opens the screen with a REDPOINT of 0, so the fans tab shows no red dot.
     */
    public static void startInstance(Activity context) {
        startInstance(context, 0);
    }

    public static void startInstance(Activity context, int REDPOINT) {
        Intent intent = new Intent(context, MyHuYouActivity.class);
        intent.putExtra("REDPOINT", REDPOINT);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhuyou);
        EventBus.getDefault().register(this);
        business = new MyBusiness();
        redpoint_count = getIntent().getIntExtra("REDPOINT", 0);
        mBtnBack = (TextView) findViewById(R.id.btn_back);
        mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
        mBtnBack.setOnClickListener(this);

        mTabHost = (TabHost) findViewById(R.id.tabhost_cache);
        mTabHost.setup();
        XLUser user = SpCache.getUserInfo();
        // A cached user with a non-empty guid counts as logged in; otherwise the login screen
        // opens on top and this activity is left with no tabs.
        if (user != null && !TextUtils.isEmpty(user.getGuid())) {
            getnum();
        } else {
            LoginActivity.startInstance(this);
        }
    }

    // 根据互友增删事件更新选项卡上的数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HuYouAddOrDelEvent event) {
        String msg = event.getMsg();
        // add and del move the following count, addspecial and delspecial move the special-follow
        // count, and delredpoint hides the fans tab dot; other messages are ignored. Each branch
        // relies on getnum's success callback having set the label views, the adapter and numeric
        // count strings, e.g. a guanzhu_num of "5" plus an add event becomes "6".
        if (msg.equals("add")) {
            int crrentnum = Integer.parseInt(guanzhu_num);
            crrentnum = crrentnum + 1;
            guanzhu_num = crrentnum + "";
            text11.setText(guanzhu_num);
            mTabsAdapter.notifyDataSetChanged();
        } else if (msg.equals("del")) {
            int crrentnum = Integer.parseInt(guanzhu_num);
            crrentnum = crrentnum - 1;
            guanzhu_num = crrentnum + "";
            text11.setText(guanzhu_num);
            mTabsAdapter.notifyDataSetChanged();
        } else if (msg.equals("delredpoint")) {
            iv_redpoint.setVisibility(View.GONE);
            mTabsAdapter.notifyDataSetChanged();
        } else if (msg.equals("addspecial")) {
            int crrentnum = Integer.parseInt(special_follow_count);
            crrentnum = crrentnum + 1;
            special_follow_count = crrentnum + "";
            text33.setText(special_follow_count);
            mTabsAdapter.notifyDataSetChanged();
        } else if (msg.equals("delspecial")) {
            int crrentnum = Integer.parseInt(special_follow_count);
            crrentnum = crrentnum - 1;
            special_follow_count = crrentnum + "";
            text33.setText(special_follow_count);
            mTabsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 从网络获取互友数量
     */
    private void getnum() {
        // The loading view stays up until one of the two callbacks hides it.
        mLoadingView.show();
        business.MyHuYou(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                mLoadingView.hide();
                MyHuYouResponse.HuYou huyou = (MyHuYouResponse.HuYou) response;
                if (huyou != null) {
                    guanzhu_num = huyou.getFollow_count();
                    fensi_num = huyou.getFans_count();
                    special_follow_count = huyou.getSpecial_follow_count();
                    // An empty special-follow count falls back to "0" so the event handler's
                    // parseInt gets a number; a null response sets all three counts to "0".
                    if (TextUtils.isEmpty(special_follow_count)) {
                        special_follow_count = "0";
                    }
                } else {
                    guanzhu_num = "0";
                    fensi_num = "0";
                    special_follow_count = "0";
                }
                // The pager and adapter are created only here, after the counts are known, because
                // each tab's indicator view shows its count.
                mViewPager = (ViewPager) findViewById(R.id.pager_cache);
                mTabsAdapter = new TabsAdapterCache(MyHuYouActivity.this, mTabHost, mViewPager);
                View taTab = LayoutInflater.from(MyHuYouActivity.this).inflate(R.layout.view_myhuyou_tab, null);
                TextView text1 = (TextView) taTab.findViewById(R.id.tab_label);
                text11 = (TextView) taTab.findViewById(R.id.tab_label_count);
                text1.setText("我的关注");//关注
                text11.setText(guanzhu_num);
                View weTab = LayoutInflater.from(MyHuYouActivity.this).inflate(R.layout.view_myhuyou_tab, null);
                TextView text2 = (TextView) weTab.findViewById(R.id.tab_label);
                iv_redpoint = (ImageView) weTab.findViewById(R.id.iv_redpoint);
                // The dot starts hidden, presumably per the tab layout, and is shown only for a
                // positive REDPOINT; the delredpoint event hides it again.
                if (redpoint_count > 0) {
                    iv_redpoint.setVisibility(View.VISIBLE);
                }
                text22 = (TextView) weTab.findViewById(R.id.tab_label_count);
                text2.setText("我的粉丝");//粉丝
                text22.setText(fensi_num);
                View tebieTab = LayoutInflater.from(MyHuYouActivity.this).inflate(R.layout.view_myhuyou_tab, null);
                TextView text3 = (TextView) tebieTab.findViewById(R.id.tab_label);
                text33 = (TextView) tebieTab.findViewById(R.id.tab_label_count);
                text3.setText("特别关注");//特别关注
                text33.setText(special_follow_count);
                View div = weTab.findViewById(R.id.divider_image);
                div.setVisibility(View.GONE);
                // The order of these addTab calls fixes the positions that onTabChanged tests: 0
                // is following, 1 is fans and 2 is special follows.
                mTabsAdapter.addTab(mTabHost.newTabSpec("guanzhu")
                        .setIndicator(taTab), GuanZhuFragment.class, null);
                mTabsAdapter.addTab(mTabHost.newTabSpec("fensi")
                        .setIndicator(weTab), FenSiFragment.class, null);
                mTabsAdapter.addTab(mTabHost.newTabSpec("tebieguanzhu")
                        .setIndicator(tebieTab), TeBieGuanZhuFragment.class, null);
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                // Code 1000 logs the user out. Every other failure only hides the loading view.
                mLoadingView.hide();
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Sends the user to login, drops the cached user so later checks treat them as logged out, and
     * closes this screen.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the bus no longer delivers
        // events to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Serves one pre-built fragment per tab and listens to both the TabHost and the ViewPager, so
     * a change on either one moves the other.
     */
    class TabsAdapterCache extends FragmentPagerAdapter implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
        private final Context mContext;
        private final TabHost mTabHost;
        private final ViewPager mViewPager;
        private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
        private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

        /**
         * TabHost requires content for every tab; this returns an empty zero-size view because the
         * ViewPager displays the real pages.
         */
        class DummyTabFactory implements TabHost.TabContentFactory {
            private final Context mContext;

            public DummyTabFactory(Context context) {
                mContext = context;
            }

            @Override
            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        }

        /**
         * 描述选项卡信息
         */
        class TabInfo {//交友选项卡
            private final String tag;
            private final Class<?> clss;
            private final Bundle args;

            TabInfo(String _tag, Class<?> _class, Bundle _args) {
                tag = _tag;
                clss = _class;
                args = _args;
            }
        }

        /**
         * 构造器
         *
         * @param activity 上下文
         * @param tabHost  选项卡
         * @param pager    页面接口
         */
        public TabsAdapterCache(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
            super(activity.getSupportFragmentManager());
            mContext = activity;
            mTabHost = tabHost;
            mViewPager = pager;
            // With three pages, a limit of 2 keeps every fragment attached whichever page is
            // shown.
            mViewPager.setOffscreenPageLimit(2);
            mTabHost.setOnTabChangedListener(this);
            // The adapter is attached while it still has no tabs; each addTab then calls
            // notifyDataSetChanged so the pager picks up the new page.
            mViewPager.setAdapter(this);
            mViewPager.setOnPageChangeListener(this);
        }

        /**
         * Registers the tab on the TabHost with a dummy content factory and creates its fragment
         * at once from the class name and arguments. mTabs and mFragments grow together, so index
         * i in each list matches tab position i.
         */
        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            tabSpec.setContent(new DummyTabFactory(mContext));
            String tag = tabSpec.getTag();
            TabInfo info = new TabInfo(tag, clss, args);
            mTabs.add(info);
            mTabHost.addTab(tabSpec);
            Fragment fragment = Fragment.instantiate(mContext, info.clss.getName(), info.args);
            mFragments.add(fragment);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in addTab for this position, or null only when no tab has
            // been added yet.
            return mFragments != null && mFragments.size() != 0 ? mFragments.get(position) : null;
        }

        @Override
        public void onTabChanged(String tabId) {
            // The position comes from the TabHost rather than from tabId, and the pager jumps to
            // it without a smooth scroll.
            int position = mTabHost.getCurrentTab();
            mViewPager.setCurrentItem(position, false);
            // Opening the fans tab posts delredpoint, which this activity's own subscriber
            // receives in order to hide the dot.
            if (position == 1) {
                EventBus.getDefault().post(new HuYouAddOrDelEvent("delredpoint", ""));
            } else if (position == 2) {
                if (SpCache.getUserInfo() != null) {
                    // r_val is parsed from the cached user as an integer. At 3 or more, and only
                    // while notifications are off, a dialog asks the user to enable them: r_val
                    // "3" with notifications disabled shows the dialog, and r_val "2" never does.
                    int r_val = Integer.parseInt(SpCache.getUserInfo().getR_val());
                    if (r_val >= 3) {                    //是否可用通知服务
                        boolean flag = NotificationsUtils.isNotificationEnabled(MyHuYouActivity.this);
                        if (!flag) {
                            final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(MyHuYouActivity.this);
                            dialog.onCancel(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog2) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setTips("请打开系统设置中的通知设置\n否则将不能收到他们的动态提醒哦~").setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                                @Override
                                public void onBottomBtnClick() {
                                    // Confirming dismisses the dialog first, then hands over to
                                    // the notification permission flow.
                                    dialog.dismiss();
                                    NotificationsUtils.requestPermission(MyHuYouActivity.this);
                                }
                            }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                                @Override
                                public void onBottomBtnCancelClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Focus on the tab widget's children is blocked only for the setCurrentTab call and
            // then restored, so the tab views do not take focus during a swipe. setCurrentTab
            // fires onTabChanged, which sets the pager to the page it already shows, so swiping to
            // page 1 also clears the red dot.
            TabWidget widget = mTabHost.getTabWidget();
            int oldFocusability = widget.getDescendantFocusability();
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mTabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocusability);
            widget.setBackgroundColor(getResources().getColor(R.color.black));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
