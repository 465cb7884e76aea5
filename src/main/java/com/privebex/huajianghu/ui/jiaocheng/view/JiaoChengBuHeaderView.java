/*
 * Builds the header of a course detail screen: a half-height image carousel, the title, a
 * collapsible outline text, lesson and learner counts, a favourite icon and a hidden share button.
 * The constructors inflate the layout and wire the listeners. setData must then be called with the
 * detail model and the course id before any click handler runs, since the share and favourite
 * handlers read mModel and mCourseId. setData fills the banner list, restarts the auto-scrolling
 * pager and its indicator, and copies the text fields into the views. The host forwards onResume
 * and onPause to start and stop the carousel's auto-scroll.
 */
package com.privebex.huajianghu.ui.jiaocheng.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.EduBusiness;
import com.privebex.huajianghu.model.EduBuDetailBean;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CirclePageIndicator;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.home.view.AutoScrollViewPager;
import com.privebex.huajianghu.ui.jiaocheng.adapter.JiaoChengChoiceHdpPagerAdapter;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.privebex.huajianghu.utils.library.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JiaoChengBuHeaderView extends LinearLayout implements JiaoChengChoiceHdpPagerAdapter.OnPagerItemClickListener, View.OnClickListener {
    private EduBuDetailBean mModel;
    private JiaoChengChoiceHdpPagerAdapter hdpAdapter;
    private List<String> hdplist;
    private CirclePageIndicator pageIndicator;
    private Context context;
    private ImageView JC_check_dianzan;
    private TextView JC_text_dianzan;
    private LinearLayout JC_show_dg;
    private ShareGroupView shareGroupView;
    private ImageView JC_zhankai;
    private TextView JC_dagang, JC_title, JC_class, JC_times;
    private ImageView JC_share;
    private View view;
    private RelativeLayout pagerContainer;
    private AutoScrollViewPager viewPager;
    /**
     * Whether the outline text is expanded; only the outline row's click listener reads and
     * toggles it.
     */
    private boolean isOpen = false;
    private EduBusiness business;
    private String mCourseId;
    /**
     * Sections whose try-look flag equals 1, rebuilt as a new list by getTryLookList on every
     * setData call.
     */
    private List<EduBuDetailBean.SectionListBean> tryLookList;

    public JiaoChengBuHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public JiaoChengBuHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JiaoChengBuHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. The context must be an Activity, because it is cast here
     * for the screen width and later for the share dialog; any other context throws a
     * ClassCastException.
     */
    private void initView(Context context) {
        this.context = context;
        business=new EduBusiness();
        hdplist = new ArrayList<String>();
        view = LayoutInflater.from(context).inflate(R.layout.jiaocheng_bu_header, null);
        addView(view);
        int width = ScreenHelper.getScreenWidth((Activity) context);
        pagerContainer = (RelativeLayout) view.findViewById(R.id.pagerContainer);
        // The carousel is as wide as the screen and half as tall, so a 1080-pixel-wide screen
        // gives a 1080 by 540 container.
        pagerContainer.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width / 2f)));
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.hdp_viewpager);
        if (pageIndicator != null) {
            pageIndicator.setOnPageChangeListener(null);
        }
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.choice_pageindicator);
        JC_check_dianzan = (ImageView) view.findViewById(R.id.JC_check_dianzan);
        JC_share = (ImageView) view.findViewById(R.id.JC_share);
        JC_zhankai = (ImageView) view.findViewById(R.id.JC_zhankai);
        JC_dagang = (TextView) view.findViewById(R.id.JC_dagang);
        JC_title = (TextView) view.findViewById(R.id.JC_title);
        JC_class = (TextView) view.findViewById(R.id.JC_class);
        JC_times = (TextView) view.findViewById(R.id.JC_times);
        JC_text_dianzan = (TextView) view.findViewById(R.id.JC_text_dianzan);
        JC_show_dg= (LinearLayout) view.findViewById(R.id.JC_show_dg);
        JC_check_dianzan.setOnClickListener(this);
        JC_show_dg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsed shows two lines with a down arrow; expanded allows up to 100 lines
                // with an up arrow.
                if (isOpen) {
                    isOpen = false;
                    JC_dagang.setMaxLines(2);
                    JC_zhankai.setImageResource(R.drawable.jc_home_down);
                } else {
                    isOpen = true;
                    JC_dagang.setMaxLines(100);
                    JC_zhankai.setImageResource(R.drawable.jc_home_up);
                }
            }
        });
        // The share button starts hidden, so its listener only runs if something makes it visible
        // again.
        JC_share.setVisibility(GONE);
        JC_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("点击分享");
                if (shareGroupView == null) {
                    shareGroupView = new ShareGroupView((Activity) context, null);
                }
                if (shareGroupView != null) {
                    // The share entity is filled from the chapter content of mModel, so a click
                    // before setData throws a NullPointerException.
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setTitle(mModel.getChapter_content().getName());
                    shareEntity.setRedirect_url(mModel.getChapter_content().getSection_count());
                    shareEntity.setSummary(mModel.getChapter_content().getIntroduce());
                    shareEntity.setImg_url(mModel.getChapter_content().getPicurl1());
                    shareGroupView.setEntity(shareEntity);
                    shareGroupView.show(JiaoChengBuHeaderView.this.view, "anime-share", mCourseId);
                }
            }
        });

    }

    /**
     * Can be called again with a new model: the banner list is cleared and refilled, and a new
     * adapter replaces the old one.
     */
    public void setData(EduBuDetailBean model, String id) {
        mModel = model;
        mCourseId = id;
        setBannerData();
        getTryLookList();
        // Exactly one image turns the infinite loop off so it cannot swipe onto itself; any other
        // count, including zero, sets it on.
        hdpAdapter = new JiaoChengChoiceHdpPagerAdapter(context, hdplist, this).setInfiniteLoop(
                hdplist.size() == 1 ? false : true);

        viewPager.setAdapter(hdpAdapter);
        viewPager.setInterval(3000);
        viewPager.setAutoScrollDurationFactor(3);
        viewPager.startAutoScroll();
        int bannerSize = ListUtils.getSize(hdplist);
        // Starts near the middle of the int range so the looping pager can be swiped both ways,
        // rounded down to a multiple of the banner count so the first image shows. With 4 images,
        // 1073741823 % 4 is 3, giving 1073741820. An empty list starts at 0 so there is no
        // division by zero.
        int startItem = bannerSize == 0 ? 0 : Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % bannerSize;
        viewPager.setCurrentItem(startItem);
        viewPager.setRealSize(ListUtils.getSize(hdplist));
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setCurrentItem(startItem);
        // The indicator is hidden only when there is exactly one image.
        pageIndicator.setVisibility(hdplist.size() == 1 ? GONE : VISIBLE);

        JC_title.setText(mModel.getChapter_content().getName());
        JC_dagang.setText(mModel.getChapter_content().getIntroduce());
        JC_class.setText(mModel.getChapter_content().getSection_count() + "节课");
        JC_times.setText(mModel.getChapter_content().getLearn_count() + "人已学");
        // An is_fav of 1 shows the selected icon; any other value shows the normal one.
        if (mModel.getChapter_content().getIs_fav() == 1)
            JC_check_dianzan.setImageResource(R.drawable.dianzan_selector);
        else
            JC_check_dianzan.setImageResource(R.drawable.dianran_normal);

    }

    /**
     * Meant to be called from the host's onResume and onPause, so the carousel stops scrolling
     * while the screen is not shown.
     */
    public void onResume() {
        if (null != viewPager) {
            viewPager.startAutoScroll();
        }
    }

    public void onPause() {
        if (null != viewPager) {
            viewPager.stopAutoScroll();
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.JC_check_dianzan) {
            // Taps while offline are ignored without any message.
            if (!NetUtils.isConnected(context))
                return;
            XLUser user = SpCache.getUserInfo();
            // Both guid and uid must be non-empty; if either is missing, the login screen opens
            // and no request is sent.
            if (TextUtils.isEmpty(user.getGuid()) || TextUtils.isEmpty(user.getUid())) {
                //跳到用户登录
                LoginActivity.startInstance(context);
                return;
            }
            // Sends the favourite request for the current course id. On success the response is
            // cast to a String, shown as a toast, and the icon switches to selected. A failure
            // only shows the returned content and leaves the icon unchanged.
            business.getEduCollection(mCourseId, new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    super.onSuccess(response);
                    String str = (String) response;
                    ToastHelper.longshow(str);
                    LogUtil.d("用户收藏成功");
                    JC_check_dianzan.setImageResource(R.drawable.dianzan_selector);
                }

                @Override
                public void onFailure(Throwable error, String content, long errrorCode) {
                    super.onFailure(error, content, errrorCode);
                    ToastHelper.longshow(content);
                }
            });
        }
    }

    @Override
    public void onItemClicked(int position) {
        // Banner taps are only logged here; no navigation happens.
        LogUtil.d("课程banner被点击" + position);
    }

    /**
     * Takes the five picture URLs in order and drops the empty ones, so the carousel shows only
     * the images that exist. A null URL is kept, because equals on the empty string returns false
     * for null.
     */
    private void setBannerData() {
        hdplist.clear();
        hdplist.add(mModel.getChapter_content().getPicurl1());
        hdplist.add(mModel.getChapter_content().getPicurl2());
        hdplist.add(mModel.getChapter_content().getPicurl3());
        hdplist.add(mModel.getChapter_content().getPicurl4());
        hdplist.add(mModel.getChapter_content().getPicurl5());
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // inside a for-each loop would raise.
        Iterator<String> iterator = hdplist.iterator();
        while (iterator.hasNext()) {
            String object = iterator.next();
            if ("".equals(object)) {
                iterator.remove();
            }
        }
    }

    private void getTryLookList() {
        tryLookList = new ArrayList<EduBuDetailBean.SectionListBean>();
        // getSection_list is called on every pass, so a null section list throws here.
        for (int i = 0; i < mModel.getSection_list().size(); i++) {
            if (mModel.getSection_list().get(i).getIstry_look() == 1) {
                tryLookList.add(mModel.getSection_list().get(i));
            }
        }
    }
}
