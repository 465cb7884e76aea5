/*
 * Builds the header of the course home screen: an auto-scrolling, half-height banner carousel, an
 * introduction text that expands and collapses, and navigation when a banner is tapped. setData
 * copies the banner images and links from the home model into lists, sets up the looping pager and
 * its indicator, and shows the introduction text. The prefix of a tapped banner's link chooses a
 * web page, a chapter detail screen or a video section screen. The host forwards onResume and
 * onPause to control the auto-scroll.
 */
package com.privebex.huajianghu.ui.jiaocheng.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.EduHomeBean;
import com.privebex.huajianghu.model.EduHomeItemBean;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CirclePageIndicator;
import com.privebex.huajianghu.ui.home.view.AutoScrollViewPager;
import com.privebex.huajianghu.ui.jiaocheng.activity.JiaoChengBuActivity;
import com.privebex.huajianghu.ui.jiaocheng.activity.JiaoChengVideoActivity;
import com.privebex.huajianghu.ui.jiaocheng.adapter.JiaoChengChoiceHdpPagerAdapter;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.library.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JiaoChengChoiceHeaderView extends LinearLayout implements JiaoChengChoiceHdpPagerAdapter.OnPagerItemClickListener, View.OnClickListener {
    private EduHomeBean mModel;
    private JiaoChengChoiceHdpPagerAdapter hdpAdapter;
    List<String> hdplist;
    private CirclePageIndicator pageIndicator;
    private Context context;
    private JSONObject object;
    private RelativeLayout pagerContainer;
    private AutoScrollViewPager viewPager;
    private TextView JC_introduce;
    private LinearLayout JC_linear;
    private boolean isOpen=false;
    private ImageView JC_image;
    private EduHomeItemBean eduHomeItemBean;
    private List<EduHomeItemBean> itemDataList;
    private List<String> linkUrlList;

    public JiaoChengChoiceHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public JiaoChengChoiceHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JiaoChengChoiceHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The context must be an Activity, because it is cast to read the screen width. The banner
     * container is then sized to the full width and half of it in height.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_jiaocheng_fragment_header, null);
        addView(view);
        int width = ScreenHelper.getScreenWidth((Activity) context);
        pagerContainer = (RelativeLayout) view.findViewById(R.id.pagerContainer);
        JC_introduce= (TextView) view.findViewById(R.id.JC_introduce);
        JC_linear= (LinearLayout) view.findViewById(R.id.JC_linear);
        JC_image= (ImageView) view.findViewById(R.id.JC_image);
        pagerContainer.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width / 2f)));
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.hdp_viewpager);

        if (pageIndicator != null) {
            pageIndicator.setOnPageChangeListener(null);
        }
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.choice_pageindicator);
        JC_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips after the views change: closed text opens to 100 lines with an
                // up arrow, and open text collapses to 3 lines with a down arrow.
                if(isOpen){
                    JC_introduce.setMaxLines(3);
                    JC_image.setImageResource(R.drawable.jc_home_down);
                }else{
                    JC_introduce.setMaxLines(100);
                    JC_image.setImageResource(R.drawable.jc_home_up);
                }
                isOpen=!isOpen;
            }
        });
    }

    /**
     * A null model leaves the header unchanged. Each call builds fresh image and link lists in
     * banner order, so index i of both lists refers to the same banner.
     */
    public void setData(EduHomeBean model) {
        if(model==null)
            return;
        mModel = model;
        hdplist = new ArrayList<String>();
        linkUrlList=new ArrayList<String>();
        LogUtil.d("首页banner个数："+mModel.getBanner().size());
        for(int i=0;i<mModel.getBanner().size();i++){
            hdplist.add(mModel.getBanner().get(i).getImage_url());
            linkUrlList.add(mModel.getBanner().get(i).getLink_url());
        }
        hdpAdapter = new JiaoChengChoiceHdpPagerAdapter(context, hdplist, this).setInfiniteLoop(
                hdplist.size() == 1 ? false : true);
        viewPager.setAdapter(hdpAdapter);
        viewPager.setInterval(3000);
        viewPager.setAutoScrollDurationFactor(3);
        viewPager.startAutoScroll();
        // Math.max keeps the modulus at least 1, so an empty banner list starts at 1073741823 and
        // nothing divides by zero. With 3 banners the remainder is 0, so the pager also starts at
        // 1073741823, which shows the first image.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % Math.max(1, ListUtils.getSize(hdplist)));
        viewPager.setRealSize(ListUtils.getSize(hdplist));
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % Math.max(1, ListUtils.getSize(hdplist)));
        // The indicator is hidden only when there is exactly one banner.
        pageIndicator.setVisibility(hdplist.size() == 1 ? GONE : VISIBLE);
        JC_introduce.setText(mModel.getText());
    }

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

    }

    @Override
    public void onItemClicked(int position) {
        // The position is used directly as an index into the model's banner list, so it must be
        // the real banner index and not the looping pager position.
        String link_url = mModel.getBanner().get(position).getLink_url();
        int type = getLinkUrlType(link_url);

        // Type 5, returned for an unknown prefix, matches no case, so the tap does nothing.
        switch (type) {
            case 0:
                LogUtil.d("课程首页banner跳转web连接："+link_url.substring(4));
                // substring(4) drops the four characters of the url_ prefix, so a link of url_
                // followed by an address opens that address.
                WebviewBrowserActivity.startInstance(context, link_url.substring(4));
                break;
            case 1:
                // The last underscore-separated token is taken as the chapter id; for chapter_12
                // that is 12.
                String[] array_ch = link_url.split("_");
                LogUtil.d("课程首页banner跳转部详情连接："+array_ch[array_ch.length - 1]);
                JiaoChengBuActivity.startInstance(context, array_ch[array_ch.length - 1]);
                break;
            case 2:
                String[] array_se = link_url.split("_");
                LogUtil.d("课程首页banner跳转章连接："+array_se[array_se.length - 1]+"节节节"+array_se[array_se.length - 2]);
                // The second-to-last and last tokens are passed in that order, so for section_3_7
                // the activity gets 3 and then 7. The link needs at least two tokens, or the index
                // goes out of range.
                JiaoChengVideoActivity.startInstance(context, array_se[array_se.length - 2],array_se[array_se.length - 1]);
                break;
        }

    }

    /**
     * Checks the prefixes in order: url_ gives 0, chapter gives 1, section gives 2, and anything
     * else gives 5. The chapter and section checks need no underscore after the word. A null link
     * throws a NullPointerException.
     */
    private int getLinkUrlType(String link_url) {
        if (link_url.startsWith("url_")) {
            return 0;
        } else if (link_url.startsWith("chapter")) {
            return 1;
        } else if (link_url.startsWith("section")) {
            return 2;
        } else {
            return 5;
        }
    }

}
