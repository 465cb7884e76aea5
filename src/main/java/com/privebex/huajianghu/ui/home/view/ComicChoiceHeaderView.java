/*
 * Banner header that feeds slide beans to an auto-scrolling, looping ViewPager with a dot
 * indicator and a zoom-out page effect. Each page change swaps a blurred copy of the current
 * slide's cover into the background. Tapping a slide, or one of the two side areas that step to
 * the neighbouring slide, logs an analytics event. It then opens either the chapter reader, after
 * fetching chapter details behind a progress dialog, or the comic introduction page. The host
 * forwards onResume and onPause to restart and stop auto scrolling.
 */
package com.privebex.huajianghu.ui.home.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ComicChapterDetailBean;
import com.privebex.huajianghu.model.NewComicBean;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CirclePageIndicator;
import com.privebex.huajianghu.ui.home.activity.ComicIntroduceActivity;
import com.privebex.huajianghu.ui.home.activity.ComicReadActivity;
import com.privebex.huajianghu.ui.home.adapter.ComicChoiceHdpPagerAdapter;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class ComicChoiceHeaderView extends LinearLayout implements
        ComicChoiceHdpPagerAdapter.OnPagerItemClickListener, ViewPager.OnPageChangeListener {

    private Context context;
    /**
     * Slides from the last non-empty setData call. The click and page handlers index into this
     * list modulo its size.
     */
    private List<NewComicBean.SlideBean> hdplist;
    private ComicChoiceHdpPagerAdapter hdpAdapter;
    private AutoScrollViewPager viewPager;

    private CirclePageIndicator pageIndicator;


    /**
     * 加载章节等待对话框
     */
    private ProgressDialog mpDialog;
    private ImageView blur_bg;

    public ComicChoiceHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public ComicChoiceHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ComicChoiceHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_comic_choice_header, null);
        addView(view);


        viewPager = (AutoScrollViewPager) view.findViewById(R.id
                .hdp_viewpager);
        blur_bg = (ImageView) view.findViewById(R.id.blur_bg);
        View v1 = view.findViewById(R.id.tview1);
        View v2 = view.findViewById(R.id.tview2);

        v1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // curposition starts at -10000. The page listener is added only after the first
                // setCurrentItem in setData, so side taps do nothing until a page selection has
                // been reported.
                if (curposition == -10000) {
                    return;
                }
                // Steps back one raw page and opens that slide. Raw indices start near
                // Integer.MAX_VALUE / 2 and stay positive, so the modulo maps them to a slide. For
                // example, raw 1073741820 with 5 slides opens slide 4.
                int postion = (curposition - 1) % hdplist.size();
                viewPager.setCurrentItem(curposition - 1);
                ComicChoiceHeaderView.this.onItemClicked(postion);
            }
        });
        v2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (curposition == -10000) {
                    return;
                }
                // Same for the following slide; for example, raw 1073741820 with 5 slides opens
                // slide 1.
                int postion = (curposition + 1) % hdplist.size();
                viewPager.setCurrentItem(curposition + 1);
                ComicChoiceHeaderView.this.onItemClicked(postion);
            }
        });
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.choice_pageindicator);
        if (pageIndicator != null) {
            // Clears any listener on the indicator; the header registers itself on the pager in
            // setData instead.
            pageIndicator.setOnPageChangeListener(null);
        }
    }

    /**
     * A null or empty list is ignored, so the pager keeps the slides it already shows and the
     * setup below is skipped.
     */
    public void setData(List<NewComicBean.SlideBean> data) {

        if (data == null || data.size() <= 0) {
            return;
        }
        this.hdplist = data;
        // Looping is turned off for a single slide, and the indicator is hidden below in that
        // case.
        hdpAdapter = new ComicChoiceHdpPagerAdapter(context,
                this.hdplist, this)
                .setInfiniteLoop(this.hdplist.size() == 1 ? false : true);
        viewPager.setAdapter(hdpAdapter);
        // Interval and duration factor configure the pager's auto scrolling, which starts here;
        // onPause and onResume stop and restart it.
        viewPager.setInterval(3000);
        viewPager.setAutoScrollDurationFactor(3);
        viewPager.startAutoScroll();
        // Starts near the middle of the int range at a multiple of the slide count, so the first
        // slide shows with room to scroll both ways. For example, with 5 slides 1073741823 - 3 =
        // 1073741820, which is slide 0.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ListUtils
                .getSize(hdplist));
        viewPager.setRealSize(ListUtils.getSize(hdplist));
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setPageMargin(0);
        viewPager.setOffscreenPageLimit(3);

        pageIndicator.setViewPager(viewPager);

        // The same start index is recomputed so the indicator marks the same slide as the pager.
        int index = (Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ListUtils.getSize(hdplist));
        pageIndicator.setCurrentItem(index);

        pageIndicator.setVisibility(hdplist.size() == 1 ? View.GONE : View.VISIBLE);
        viewPager.addOnPageChangeListener(this);

        // The background starts with the first slide's blurred cover; onPageSelected replaces it
        // on each change.
        PicassoHelper.loadBlur(context, hdplist.get(0).getCoverurl(), blur_bg);

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

        curposition = i;

        PicassoHelper.loadBlur(context, hdplist.get(i % hdplist.size()).getCoverurl(), blur_bg);


    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    private int curposition = -10000;

    /**
     * Scales pages by their offset from centre. The centred page is full size, pages shrink
     * linearly to 0.8 at one page away, and anything further stays at 0.8.
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.8f;
        private static final float MAX_SCALE = 1.0F;

        @SuppressLint("NewApi")
        @Override
        public void transformPage(View page, float position) {
            if (position < -1) {
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else if (position <= 1) {
                // For example, position 0.5 gives (1 - 0.5) * 0.2 + 0.8 = 0.9 and shifts the page
                // 1.8 px toward the centre. Position 0 gives 1.0 with no shift.
                float scaleFactor = (MAX_SCALE - Math.abs(position)) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
                page.setScaleX(scaleFactor);
                if (position > 0) {
                    page.setTranslationX(-scaleFactor * 2);

                } else if (position < 0) {
                    page.setTranslationX(scaleFactor * 2);
                }
                page.setScaleY(scaleFactor);
            } else {
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            }

        }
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
    public void onItemClicked(int position) {
        // position is a 0-based index into hdplist; the analytics event records it 1-based, so
        // slide 0 is sent as "1".
        doGoing(hdplist.get(position));
        HashMap<String, String> map = new HashMap<>();
        map.put("index", ""+(position+1));
        MobclickAgent.onEvent(context, "main_manhua_banner_click", map);

    }

    private void doGoing(NewComicBean.SlideBean bean) {
        // An empty type or "1" opens a chapter directly, keyed by article_id; any other type opens
        // the comic's introduction by cartoon_id.
        if (TextUtils.isEmpty(bean.getType()) || "1".equals(bean.getType())) {
            //跳转到具体章节,先获取章节信息
            showProgressDialog("正在加载章节");
            new HomeBusiness().getComicChapterDetail(String.valueOf(bean.getArticle_id()), new
                                                             ResponseHandler() {
                                                                 @Override
                                                                 public void onSuccess(Object data) {
                                                                     super.onSuccess(data);

                                                                     closeProgressDialog();
                                                                     ComicChapterDetailBean bean = (ComicChapterDetailBean) data;
                                                                     ComicReadActivity.startInstance(context, bean);
                                                                 }

                                                                 @Override
                                                                 public void onFailure(Throwable exception , String message, long code) {
                                                                     super.onFailure(exception, message, code);
                                                                     closeProgressDialog();
                                                                     // Failure code -1 sends the user to login instead of
                                                                     // showing the message.
                                                                     if (code == -1) {
                                                                         LoginActivity.startInstance(context);
                                                                     } else {
                                                                         ToastHelper
                                                                                 .shortshow(message);
                                                                     }

                                                                 }
                                                             });
        } else {
            ComicIntroduceActivity.startInstance(context, bean.getCartoon_id());
        }

    }

    /**
     * 显示等待框
     */
    private void showProgressDialog(String message) {
        // Each call creates a new non-cancelable dialog and replaces mpDialog, so
        // closeProgressDialog dismisses only the latest one.
        mpDialog = new ProgressDialog(context);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(message);
        mpDialog.setIndeterminate(false);
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    /**
     * 关闭等待框
     */
    private void closeProgressDialog() {
        if (mpDialog != null) {
            mpDialog.dismiss();
        }
    }
}
