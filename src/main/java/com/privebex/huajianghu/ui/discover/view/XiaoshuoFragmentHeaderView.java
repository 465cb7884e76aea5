/*
 * Builds the header of the novel screen: a banner carousel sized from the screen width, a row of
 * entry views that each open a screen, and an optional activity image. Each constructor runs
 * initView, which inflates the layout, wires the entry clicks and sizes the carousel container.
 * setData must then be called with the banner and activity lists before either area shows content.
 * Banner taps come back from the pager adapter through onItemClicked, which indexes the hdplist
 * that setData stored and passes the model to newPage to choose a detail or web screen.
 */
package com.privebex.huajianghu.ui.discover.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.XiaoshuoHdpModel;
import com.privebex.huajianghu.net.response.XiaoshuoHdpResponse;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CirclePageIndicator;
import com.privebex.huajianghu.ui.discover.activity.MyfictionActivity;
import com.privebex.huajianghu.ui.discover.activity.StoryRankListActivity;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoClassActivity;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoCollectionsActivity;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoDetailActivity;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoMusicActivity;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoRespoActivity;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoSearchActivity;
import com.privebex.huajianghu.ui.discover.adapter.XiaoshuoHdpPagerAdapter;
import com.privebex.huajianghu.ui.home.view.AutoScrollViewPager;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XiaoshuoFragmentHeaderView extends LinearLayout implements XiaoshuoHdpPagerAdapter.OnPagerItemClickListener,
        View.OnClickListener{

    private Context context;
    private View ll_header_paihang;
    private View ll_header_musicxiaoshuo;
    private View ll_header_class;
    private View ll_header_shujia;
    private View ll_header_chuangzuo;
    private View viewFind;//含搜索
    private View viewShuku;//书库

    private RelativeLayout pagerContainer;
    private AutoScrollViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    /**
     * Banner list from the last setData call; onItemClicked reads it by position, so it is null
     * until setData has run.
     */
    private List<XiaoshuoHdpModel> hdplist;
    private XiaoshuoHdpPagerAdapter hdpAdapter;

    /**
     * Holds the activity icon; it is visible only when the first activity entry has status 1 and
     * is gone otherwise.
     */
    private View ll_webimgcontainer;
    private ImageView iv_linkweb_img;



    public XiaoshuoFragmentHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public XiaoshuoFragmentHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XiaoshuoFragmentHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context){
        this.context=context;
        // Inflated without a parent and then added as this layout's child; pagerContainer's size
        // is set in code below rather than taken from the XML.
        View  view= LayoutInflater.from(context).inflate(R.layout.view_xiaoshuo_fragment_header,null);
        addView(view);

        // The cast requires an Activity context; creating this view from any other kind of Context
        // throws ClassCastException.
        int screenw=ScreenHelper.getScreenWidth((Activity) context);

        pagerContainer= (RelativeLayout) view.findViewById(R.id.pagerContainer);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.hdp_viewpager);
        pageIndicator= (CirclePageIndicator) view.findViewById(R.id.choice_pageindicator);

        ll_header_paihang = (LinearLayout) view.findViewById(R.id.ll_header_paihang);
        ll_header_musicxiaoshuo = (LinearLayout) view.findViewById(R.id.ll_header_musicxiaoshuo);
        ll_header_class = (LinearLayout) view.findViewById(R.id.ll_header_class);
        ll_header_shujia = (LinearLayout) view.findViewById(R.id.ll_header_shujia);
        ll_header_chuangzuo= (LinearLayout) view.findViewById(R.id.ll_header_chuangzuo);
        viewFind = view.findViewById(R.id.viewFind);//含搜索
        viewShuku = view.findViewById(R.id.viewShuku);//书库

        ll_webimgcontainer=(LinearLayout) view.findViewById(R.id.ll_webimgcontainer);
        iv_linkweb_img=(ImageView) view.findViewById(R.id.iv_linkweb_img);

        ll_header_paihang.setOnClickListener(this);
        ll_header_musicxiaoshuo.setOnClickListener(this);
        ll_header_class.setOnClickListener(this);
        ll_header_shujia.setOnClickListener(this);
        ll_header_chuangzuo.setOnClickListener(this);
        viewFind.setOnClickListener(this);//含搜索
        viewShuku.setOnClickListener(this);//书库

        // The height is the screen width divided by 2.206 and truncated: a 1080-pixel-wide screen
        // gives about 489.6, so 489 pixels.
        int titleBarHeight=(int)(screenw/2.206f);//计算出标题栏的高度
        LayoutParams rl_content=new LayoutParams(screenw,titleBarHeight);
        pagerContainer.setLayoutParams(rl_content);

        // Clears any page-change listener on the indicator before setData attaches the pager.
        if(pageIndicator!=null){
            pageIndicator.setOnPageChangeListener(null);
        }

    }


    /**
     * Rebuilds the carousel only when the banner list is non-empty; a null or empty list leaves
     * the pager as it was. The activity area is handled separately and is hidden when its list is
     * null or empty, or when its first entry is not active.
     */
    public void setData(XiaoshuoHdpResponse.Data data){
        hdplist=data.getBanner_data();

        if(hdplist!=null&&hdplist.size()>0){
            // Infinite looping is enabled only when there are at least two banners; the indicator
            // is hidden below in the single-banner case.
            hdpAdapter = new XiaoshuoHdpPagerAdapter(context,hdplist, this)
                    .setInfiniteLoop(hdplist.size() != 1);
            viewPager.setAdapter(hdpAdapter);
            viewPager.setInterval(3000);
            viewPager.setAutoScrollDurationFactor(3);
            viewPager.startAutoScroll();
            // Starts near the middle of the int range at a multiple of the banner count. With 4
            // banners, 1073741823 % 4 = 3, so the start is 1073741820, which is divisible by 4 and
            // lies over a billion pages from either end.
            viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % ListUtils.getSize(hdplist));//设置初始的位置
            viewPager.setRealSize(ListUtils.getSize(hdplist));//真正的列表数
            pageIndicator.setViewPager(viewPager);
            // Recomputes the same start position so that the indicator matches the pager when it
            // is first shown.
            int location = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % ListUtils.getSize(hdplist);
            pageIndicator.setCurrentItem(location);//保证第一次Indicator指向正确位置
            //如果只有一张，则隐藏圆点
            pageIndicator.setVisibility(hdplist.size() == 1 ? View.GONE : View.VISIBLE);

        }
        // Only the first entry of the activity list is read; the list is final so that the click
        // listener below can capture it.
        final ArrayList<XiaoshuoHdpResponse.Data.WebData> weblink=data.getAct_data();

        if(ListUtils.getSize(weblink)>0){
            if(weblink.get(0).getAct_status()==1){//活动开启
                ll_webimgcontainer.setVisibility(VISIBLE);
                PicassoHelper.load(context,weblink.get(0).getIcon_url(),iv_linkweb_img);

                ll_webimgcontainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebviewBrowserActivity.startInstance(context, weblink.get(0).getStory_act_url());
                    }
                });

            }else{
                ll_webimgcontainer.setVisibility(GONE);
            }
        }else{
            ll_webimgcontainer.setVisibility(GONE);
        }

    }

    @Override
    public void onItemClicked(int position) {

        HashMap<String, String> map = new HashMap<>();
        map.put("index", position + 1 + "");
        MobclickAgent.onEvent(context, "novel_banner_click",map);

        newPage(hdplist.get(position));

    }


    /**
     * 新建一个Activty
     *
     * @param model
     */
    private void newPage(XiaoshuoHdpModel model) {
        // Only the exact redirect type "story" opens the native detail screen; any other value
        // passes story_id to the web screen instead. equals is called on getRedirect_type, so that
        // value must not be null.
        if(model.getRedirect_type().equals("story")){
            XiaoshuoDetailActivity.startInstance(context,model.getStory_id());
        }else{
            WebviewBrowserActivity.startInstance(context, model.getStory_id());
        }
    }



    @Override
    public void onClick(View view) {

        // Each entry opens its screen first and then logs its analytics event; the search and
        // repository entries log no event.
        switch (view.getId()) {
            case R.id.ll_header_paihang:
                StoryRankListActivity.startInstance(context);

                MobclickAgent.onEvent(context, "novel_rank_click");
                break;

            case R.id.ll_header_musicxiaoshuo:
                XiaoshuoMusicActivity.startInstance(context,XiaoshuoMusicActivity.class);

                MobclickAgent.onEvent(context, "novel_sound_click");
                break;

            case R.id.ll_header_class:
                XiaoshuoClassActivity.startInstance(context,XiaoshuoClassActivity.class);

                MobclickAgent.onEvent(context, "novel_type_click");
                break;

            case R.id.ll_header_shujia:
                // The bookshelf and writing entries need a logged-in user. Otherwise the login
                // screen opens, and the return skips both the target screen and the event.
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(context);
                    return;
                }

                XiaoshuoCollectionsActivity.startInstance(context);

                MobclickAgent.onEvent(context, "novel_bookrack_click");
                break;

            case R.id.ll_header_chuangzuo:
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(context);
                    return;
                }

                MyfictionActivity.startInstance(context);
                MobclickAgent.onEvent(context, "novel_write_click");
                break;

            case R.id.viewFind://含搜索
                XiaoshuoSearchActivity.startInstance(context);
                break;

            case R.id.viewShuku://书库
                XiaoshuoRespoActivity.startInstance(context,XiaoshuoRespoActivity.class);
                break;
        }
    }

}
