package com.privebex.huajianghu.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.custominterface.IViewPagerItemListener;
import com.privebex.huajianghu.db.VideoUpdateRecordsDB;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.views.CustomHorizontalScrollView;

import java.util.ArrayList;

public class FragmentVedioChannels extends BaseFragment4title implements MscrollListener,View.OnClickListener {

    private View back;
    private CustomHorizontalScrollView horizontalScrollView;
    private TabHost mTabHost;
    private TabsAdapter2 mTabsAdapter;
    private ViewPager mViewPager;
    private TextView textView;
    private ImageView dividerView;
    private int tv_bgmargin;
    private int tv_margin1;


    private Handler handler =new VedioChannelsHandler(this);

    private static final String TAB_VEDIO_CHANNELID="tabvediochannelid";
    public static Fragment newInstance(int vediochannelid) {
        FragmentVedioChannels newll = new FragmentVedioChannels();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_VEDIO_CHANNELID,vediochannelid);
        newll.setArguments(bundle);
        return newll;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_introduce, container, false);
        back = rootView.findViewById(R.id.channel_back_button2);
        horizontalScrollView = (CustomHorizontalScrollView)rootView.findViewById(R.id.channel_list2);
        mTabHost = (TabHost) rootView.findViewById(R.id.NavigationBars2);
        textView = (TextView) rootView.findViewById(R.id.channel_bg2);
        dividerView = (ImageView) rootView.findViewById(R.id.channel_right_line2);
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp2);

        super.setTopStatus(rootView);
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewPager.setOffscreenPageLimit(3);
        mTabHost.setup();
        mTabsAdapter = new TabsAdapter2(getActivity(), mTabHost, mViewPager);

            mTabsAdapter.addTab(mTabHost.newTabSpec("buliangren").setIndicator(getIndicator("不良人")),
                    FragmentBuliangren.class, null);
            mTabsAdapter.addTab(mTabHost.newTabSpec("lingzhu").setIndicator(getIndicator("灵主")),
                    FragmentLingzhu.class, null);

            mTabsAdapter.addTab(mTabHost.newTabSpec("xialan").setIndicator(getIndicator("侠岚")),
                    XialanFragment.class, null);

            mTabsAdapter.addTab(mTabHost.newTabSpec("beimoting").setIndicator(getIndicator("杯莫停")),
                    FragmentBeimoting.class, null);


            back.setOnClickListener(this);

        //设置监听
        horizontalScrollView.setScolllistener(this);
        tv_bgmargin = ScreenHelper.dip2px(5.0f,getActivity());
        tv_margin1 = ScreenHelper.dip2px(6.0f,getActivity());
        if (savedInstanceState != null) {
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tabchanneltag"));
        }else {
            int showchannelid=getArguments().getInt(TAB_VEDIO_CHANNELID);
            int tabposition=0;
            switch (showchannelid){
                case 7:
                    tabposition=0;
                    break;
                case 9:
                    tabposition=1;
                    break;
                case 1:
                    tabposition=2;
                    break;
                case 21:
                    tabposition=3;
                    break;
            }
            setRedPoint();
            mTabHost.setCurrentTab(tabposition);



            if(mTabsAdapter.getItem(tabposition) instanceof IViewPagerItemListener){
                ((IViewPagerItemListener)mTabsAdapter.getItem(tabposition)).initData();
            }

        }
    }

    //设置小红点
    protected void setRedPoint(){
        try {
            int[]channelids={7,9,1,21};
            for(int i=0;i<channelids.length;i++){
                View curtabview=mTabHost.getTabWidget().getChildTabViewAt(i);
                VideoUpdateRecordsDB db = new VideoUpdateRecordsDB(HuajianghuApplication.getContext());
                int redPointcount=db.getdongmanredpointcount(channelids[i]+"");
                if(redPointcount>0){
                    curtabview.findViewById(R.id.iv_redpoint).setVisibility(View.VISIBLE);
                }else{
                    curtabview.findViewById(R.id.iv_redpoint).setVisibility(View.GONE);
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tabchanneltag", mTabHost.getCurrentTabTag());
    }

    private View getIndicator(String tabname) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
        TextView tv = (TextView) v.findViewById(R.id.title);
        tv.setText(tabname);
        return v;
    }

    public TextView getTextView() {
        return textView;
    }

    public CustomHorizontalScrollView getHorizontalScrollView() {
        return horizontalScrollView;
    }

    //让标签背景跟随viewpager的滑动移动
    public void doscroll(int tabPosition, float positionOffset) {
        LogHelper.trace("doscroll");
        LogHelper.trace("tabPosition:" + tabPosition);
        if (tabPosition >= 0) {
            View curtabview = mTabHost.getTabWidget().getChildTabViewAt(tabPosition);
            int curtabviewLeft = curtabview.getLeft();
            int curtabviewWidth = curtabview.getWidth();
            Log.d("tabscroll", "positionOffset" + positionOffset);
            if (tabPosition + 1 < mTabHost.getTabWidget().getTabCount()) {
                View nexttabview = mTabHost.getTabWidget().getChildTabViewAt(tabPosition + 1);
                int nexttabviewWidth = nexttabview.getWidth();
                int nexttabviewLeft = nexttabview.getLeft();
                int curmargin = nexttabviewLeft - curtabviewLeft - curtabviewWidth;
                if (nexttabviewWidth > 0) {
                    curtabviewLeft = (int) (curtabviewLeft + (curmargin + curtabviewWidth) * positionOffset);
                    curtabviewWidth = (int) (curtabviewWidth * (1.0f - positionOffset)
                            + nexttabviewWidth * positionOffset);
                }
                int textviewwidth = curtabviewWidth + tv_bgmargin * 2;
                int textviewleft = curtabviewLeft - tv_bgmargin;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
                if (params.width != textviewwidth || params.leftMargin != textviewleft) {
                    params.width = textviewwidth;
                    params.leftMargin = textviewleft;
                    textView.requestLayout();
                    Message msg =handler.obtainMessage(2,textviewwidth,0);
                    handler.sendMessage(msg);
                }
            } else {
                jumpLastTab();
            }
        }
    }

    private void jumpLastTab() {
        int position = mTabHost.getTabWidget().getTabCount() - 1;
        View curtab = mTabHost.getTabWidget().getChildTabViewAt(position);
        int curtabviewLeft = curtab.getLeft();
        int curtabviewWidth = curtab.getWidth();
        int textviewwidth = curtabviewWidth + tv_bgmargin * 2;
        int textviewleft = curtabviewLeft - tv_bgmargin;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
        if (params.width != textviewwidth || params.leftMargin != textviewleft) {
            params.width = textviewwidth;
            params.leftMargin = textviewleft;
            textView.requestLayout();
            Message msg =handler.obtainMessage(2,textviewwidth,0);
            handler.sendMessage(msg);
        }
    }

    private void toggleDividerVisible() {
        int left = horizontalScrollView.getChildAt(0).getLeft();
        int scrollx = horizontalScrollView.getScrollX();
        int offset = left + scrollx;
        if (offset == 0) {
            dividerView.setVisibility(View.INVISIBLE);
        }else{
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void scrollChanged(int l, int t, int oldl, int oldt) {
        toggleDividerVisible();
    }

    public int gettvmargin() {
        return tv_margin1;
    }

    /**
     * 设置viewpager和tabhost同步
     */
    public class TabsAdapter2 extends FragmentStatePagerAdapter implements TabHost.OnTabChangeListener,
            ViewPager.OnPageChangeListener {
        private int mViewpagerState;
        private final ArrayList<TabInfo2> mTabs = new ArrayList<TabInfo2>();

        private final ArrayList<Fragment> mFragments =new ArrayList<>();
        private final Context mContext;
        private final TabHost mTabHost;
        private final ViewPager mViewPager;

        class DummyTabFactory2 implements TabHost.TabContentFactory {
            private final Context mContext;

            public DummyTabFactory2(Context context) {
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

        final class TabInfo2 {
            private final String tag;
            private final Class<?> clss;
            private final Bundle args;

            TabInfo2(String _tag, Class<?> _class, Bundle _args) {
                tag = _tag;
                clss = _class;
                args = _args;
            }
        }

        //构造函数
        public TabsAdapter2(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
            super(activity.getSupportFragmentManager());
            mContext = activity;
            mTabHost = tabHost;
            mViewPager = pager;
            mTabHost.setOnTabChangedListener(this);
            mViewPager.setAdapter(this);
            mViewPager.setOnPageChangeListener(this);
        }
        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            //TabSpec的setContent方法，有三种设置内容的方法，VIEW_ID,CONTENT_ID,或者是一个工厂。
            //采用工厂的方式，自己控制TabHost中的View
            //TabContentFactory的作用就是负责创建一个View。
            tabSpec.setContent(new DummyTabFactory2(mContext));
            String tag = tabSpec.getTag();
            TabInfo2 info = new TabInfo2(tag, clss, args);
            mTabs.add(info);
            mTabHost.addTab(tabSpec);
            Fragment fragment = Fragment.instantiate(mContext, info.clss.getName(), info.args);
            mFragments.add(fragment);
            notifyDataSetChanged();
        }

        //总共有多少个tabspec
        @Override
        public int getCount() {
            return mTabs.size();
        }

        //根据position获取相应的fragment
        @Override
        public Fragment getItem(int position) {
            if(mFragments==null ||mFragments.size()==0){
                return null;
            }else{
                return mFragments.get(position);
            }
        }

        //当点击tab的时候会触发此方法
        @Override
        public void onTabChanged(String tabId) {
            LogHelper.trace("onTabChanged");
            if(mViewpagerState == ViewPager.SCROLL_STATE_IDLE){
                LogHelper.trace("onTabChanged SCROLL_STATE_IDLE");
                int position = mTabHost.getCurrentTab();
                mViewPager.setCurrentItem(position, false);


                if(mTabsAdapter.getItem(position) instanceof IViewPagerItemListener){
                    ((IViewPagerItemListener)mTabsAdapter.getItem(position)).initData();
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            LogHelper.trace("onPageScrolled");
            LogHelper.trace("onPageScrolled______position:"+position);

            View currentTab = mTabHost.getTabWidget().getChildTabViewAt(position);
            if (currentTab!=null) {
                doscroll(position,positionOffset);

                if(position==0){
                    toggleDividerVisible();
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            LogHelper.trace("onPageSelected");
            TabWidget widget = mTabHost.getTabWidget();
            int oldFocusability = widget.getDescendantFocusability();
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mTabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocusability);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            LogHelper.trace("onPageScrollStateChanged");
            mViewpagerState = state ;
            if(state == ViewPager.SCROLL_STATE_IDLE){
                int position = mViewPager.getCurrentItem();

                if(getItem(position) instanceof IViewPagerItemListener){
                    ((IViewPagerItemListener)getItem(position)).onPageScrollOver();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.channel_back_button2:
                getActivity().onBackPressed();
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        setRedPoint();
    }

    @Override
    public void onPause() {
        super.onPause();
        setRedPoint();
    }
}
