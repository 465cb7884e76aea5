/*
 * Builds the header of the game page from an inflated layout holding a slide pager and two groups
 * of shortcut tiles. The pager area is sized to screen width by width/2.206, the same ratio the
 * adapter loads images at, and every tile's click is routed to this view. setData fills the pager
 * from the model's slides. When the H5 entry's status is "1", it also hides ll_two and shows
 * ll_thress. Slide clicks come back through onItemClicked and are dispatched by newPage, which
 * parses an underscore-separated link. The host must forward onResume and onPause to start and
 * stop auto-scrolling.
 */
package com.privebex.huajianghu.ui.game.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.GameH5;
import com.privebex.huajianghu.model.GameHDP;
import com.privebex.huajianghu.model.GameHomeFragmentModel;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CirclePageIndicator;
import com.privebex.huajianghu.ui.discover.activity.ZixunDetailActivity;
import com.privebex.huajianghu.ui.game.activity.GameDetailActivity;
import com.privebex.huajianghu.ui.game.adapter.GameChoiceHdpPagerAdapter;
import com.privebex.huajianghu.ui.home.activity.ActListActivity;
import com.privebex.huajianghu.ui.home.activity.GiftActivity;
import com.privebex.huajianghu.ui.home.activity.GonglueActivity;
import com.privebex.huajianghu.ui.home.view.AutoScrollViewPager;
import com.privebex.huajianghu.ui.jianghu.activity.HuatiDetailActivity;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.List;

public class GameChoiceHeaderView extends LinearLayout implements GameChoiceHdpPagerAdapter.OnPagerItemClickListener, View.OnClickListener {
    private Context context;
    private GameChoiceHdpPagerAdapter hdpAdapter;
    private AutoScrollViewPager viewPager;
    private RelativeLayout pagerContainer;
    private CirclePageIndicator pageIndicator;
    private ViewGroup viewAction;
    private ViewGroup viewGift;
    private ViewGroup viewGonglue;
    private ViewGroup viewH51;
    private ViewGroup viewAction1;
    private ViewGroup viewGift1;
    private ViewGroup viewGonglue1;
    private ViewGroup ll_two;
    private ViewGroup ll_thress;
    /**
     * The slides from the last setData call with a non-empty list; onItemClicked indexes into it
     * with the list index the adapter reports.
     */
    private List<GameHDP> hdplist;
    /**
     * Kept so the ll_game_h5 click can read the link of the latest model.
     */
    private GameH5 gameH5;

    public GameChoiceHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public GameChoiceHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameChoiceHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor; the Activity cast below means the view must be created with
     * an Activity context.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_game_fragment_header, null);
        addView(view);
        int width = ScreenHelper.getScreenWidth((Activity) context);
        int height = (int) (width / 2.206f);
        pagerContainer = (RelativeLayout) view.findViewById(R.id.pagerContainer);
        pagerContainer.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        viewPager = (AutoScrollViewPager) view.findViewById(R.id.hdp_viewpager);
        if (null != pageIndicator) {
            pageIndicator.setOnPageChangeListener(null);
        }
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.choice_pageindicator);

        viewAction = (ViewGroup) view.findViewById(R.id.ll_game_action);
        viewGift = (ViewGroup) view.findViewById(R.id.ll_game_gift);
        viewGonglue = (ViewGroup) view.findViewById(R.id.ll_game_gonglue);
        viewAction.setOnClickListener(this);
        viewGift.setOnClickListener(this);
        viewGonglue.setOnClickListener(this);

        viewAction1 = (ViewGroup) view.findViewById(R.id.ll_game_action1);
        viewGift1 = (ViewGroup) view.findViewById(R.id.ll_game_gift1);
        viewGonglue1 = (ViewGroup) view.findViewById(R.id.ll_game_gonglue1);
        viewH51 = (ViewGroup) view.findViewById(R.id.ll_game_h5);
        viewAction1.setOnClickListener(this);
        viewGift1.setOnClickListener(this);
        viewH51.setOnClickListener(this);
        viewGonglue1.setOnClickListener(this);
        ll_thress = (ViewGroup) view.findViewById(R.id.ll_three);
        ll_two = (ViewGroup) view.findViewById(R.id.ll_two);
    }

    public void setData(GameHomeFragmentModel choiceModel) {
        // A null or empty slide list leaves the pager and indicator as they were. This also keeps
        // the modulo below from dividing by zero.
        if (choiceModel.getGames_slides() != null && choiceModel.getGames_slides().size() > 0) {
            hdplist = choiceModel.getGames_slides();
            // With exactly one slide, looping is off, so the count is 1 and the single image
            // cannot be swiped into copies of itself.
            hdpAdapter = new GameChoiceHdpPagerAdapter(context, hdplist, this).setInfiniteLoop(hdplist.size() != 1);
            viewPager.setAdapter(hdpAdapter);
            viewPager.setInterval(3000);
            viewPager.setAutoScrollDurationFactor(3);
            viewPager.startAutoScroll();
            // The pager starts in the middle of the huge range, at a multiple of the list size, so
            // it maps to slide 0 and can be swiped both ways. Integer.MAX_VALUE / 2 is 1073741823;
            // with 4 slides the remainder is 3, giving index 1073741820.
            viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ListUtils.getSize(hdplist));
            viewPager.setRealSize(ListUtils.getSize(hdplist));
            pageIndicator.setViewPager(viewPager);
            // The same start index is computed again for the indicator, so its highlighted dot
            // matches slide 0.
            int index = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ListUtils.getSize(hdplist);
            pageIndicator.setCurrentItem(index);
            pageIndicator.setVisibility(hdplist.size() == 1 ? GONE : VISIBLE);
        }
        gameH5 = choiceModel.getGames_h5();
        if (gameH5 != null) {
            // Only status "1" changes the rows, and no branch switches them back. A later model
            // with another status leaves them as the earlier call set them.
            if (gameH5.getStatus().equals("1")) {
                ll_two.setVisibility(GONE);
                ll_thress.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onItemClicked(int position) {
        // The position is already a list index, because the adapter applied its modulo before
        // calling back.
        newPage(hdplist.get(position).getLinkurl());
    }

    /**
     * The first underscore-separated part selects the target. "3" opens an article with the third
     * part as id. "4" opens a topic with the second part. "1" opens the rest of the link after its
     * first two characters in the in-app web view, so that URL may itself contain underscores. "2"
     * opens a game detail for the second part. Other codes do nothing.
     */
    private void newPage(String linkurl) {
        if (linkurl == null) {
            return;
        }
        String[] url = linkurl.split("_");
        if (url.length > 0) {
            if (url[0].equals("3")) {
                Zixun zixun = new Zixun();
                zixun.setAricleid(url[2]);
                ZixunDetailActivity.startInstance(context, zixun);
            } else if (url[0].equals("4")) {
                HuatiDetailActivity.startInstance(context, url[1]);
            } else if (url[0].equals("1")) {
                // The trimmed length must exceed 2 so that something is left after the
                // two-character prefix; for example, "1_" alone returns.
                if (linkurl.trim().length() > 2) {
                    linkurl = linkurl.substring(2);
                } else {
                    return;
                }
                if (TextUtils.isEmpty(linkurl)) {
                    return;
                }
                WebviewBrowserActivity.startInstance(context, linkurl);
            } else if (url[0].equals("2")) {
                // With exactly three parts, a third part of "1", "2" or "3" passes 0, 1 or 2 as
                // the last argument. For example, "2_105_3" opens game "105" with 2, and any other
                // third part opens nothing.
                if (url.length == 3) {
                    if (url[2].equals("1")) {
                        GameDetailActivity.startInstance(context, url[1], 0);
                    } else if (url[2].equals("2")) {
                        GameDetailActivity.startInstance(context, url[1], 1);
                    } else if (url[2].equals("3")) {
                        GameDetailActivity.startInstance(context, url[1], 2);
                    }
                } else {
                    // Links with two parts, or more than three, use the overload without the extra
                    // argument.
                    GameDetailActivity.startInstance(context, url[1]);
                }
            }
        }
    }


    /**
     * Resumes the auto-scroll that onPause stopped; the null check covers calls before the view is
     * set up.
     */
    public void onResume() {
        if (viewPager != null) {
            viewPager.startAutoScroll();
        }
    }

    public void onPause() {
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    @Override
    public void onClick(View v) {
        // Each shortcut exists in both tile groups, so the two ids of a pair share one case.
        switch (v.getId()) {
            case R.id.ll_game_action:
            case R.id.ll_game_action1://活动
                ActListActivity.startInstance(context);
                break;
            case R.id.ll_game_gift:
            case R.id.ll_game_gift1://礼包
                GiftActivity.startInstance(context);
                break;
            case R.id.ll_game_gonglue:
            case R.id.ll_game_gonglue1://攻略
                GonglueActivity.startInstance(context);
                break;
            // The H5 link is handed to whatever app handles ACTION_VIEW for its URI, not to the
            // in-app web view used for slides.
            case R.id.ll_game_h5:
                if (gameH5 != null) {
                    if (!TextUtils.isEmpty(gameH5.getLinkurl())) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(gameH5.getLinkurl()));
                        context.startActivity(intent);
                    }
                }
                break;
        }
    }
}
