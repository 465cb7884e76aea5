/*
 * Builds the home page header: a banner carousel with a dot indicator, a search bar, a grid of
 * shortcut icons and a two-line text ticker that cycles through links. The host pushes content in
 * through setData, setIcons, setLinks and setSearchWord, and forwards its lifecycle through
 * onResume and onPause. Banner and ticker taps pass an underscore-separated link code to newPage,
 * which opens the matching screen and logs an analytics event. Grid taps are routed by the icon's
 * redirect type. The ticker runs as a loop between two animator sets: each set's end listener
 * posts a delayed handler message that starts the other set, and both listeners advance the shared
 * currentIconPosition.
 */
package com.privebex.huajianghu.ui.home.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ChoiceIcon;
import com.privebex.huajianghu.model.HdpModel;
import com.privebex.huajianghu.model.SearchWord;
import com.privebex.huajianghu.model.WordChain;
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CirclePageIndicator;
import com.privebex.huajianghu.ui.discover.activity.GameListActivity;
import com.privebex.huajianghu.ui.discover.activity.MusicAndStoryActivity;
import com.privebex.huajianghu.ui.discover.activity.MusicDetailActivity;
import com.privebex.huajianghu.ui.discover.activity.MyComicActivity;
import com.privebex.huajianghu.ui.discover.activity.WallPagerListActivity;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoDetailActivity;
import com.privebex.huajianghu.ui.discover.activity.ZhuantiActivity;
import com.privebex.huajianghu.ui.discover.activity.ZixunDetailActivity;
import com.privebex.huajianghu.ui.discover.activity.ZixunListActivity;
import com.privebex.huajianghu.ui.game.activity.GameDetailActivity;
import com.privebex.huajianghu.ui.home.activity.HomeSearchActivity;
import com.privebex.huajianghu.ui.home.activity.RankActivity;
import com.privebex.huajianghu.ui.home.activity.SignActivity;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.ui.home.activity.XiaofanDetailActivity;
import com.privebex.huajianghu.ui.home.adapter.ChoiceHdpPagerAdapter;
import com.privebex.huajianghu.ui.jianghu.activity.CommentZhuantiDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.DaTiActivity;
import com.privebex.huajianghu.ui.jianghu.activity.HuatiDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.HuatiTabAcitivity;
import com.privebex.huajianghu.ui.jianghu.activity.TieziDetailActivity;
import com.privebex.huajianghu.ui.my.activity.MyVipActivity;
import com.privebex.huajianghu.ui.my.activity.StoreActivity;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.utils.NoLeakHandler;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SimpleAnimatorListener;
import com.privebex.huajianghu.utils.SpCache;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装首页精彩 fragment 的 header View
 */
public class HomeChoiceHeaderView extends LinearLayout
    implements ChoiceHdpPagerAdapter.OnPagerItemClickListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Used for inflating views, starting activities and logging analytics; initView casts it to
     * Activity to read the screen width, so it must be an Activity.
     */
    private Context context;
    /**
     * Banner models from the latest non-empty setData call; onItemClicked indexes into it, so it
     * stays null until banners have been supplied.
     */
    private List<HdpModel> hdplist;

    private AutoScrollViewPager viewPager;
    private RelativeLayout pagerContainer;
    private CirclePageIndicator pageIndicator;
    private ChoiceHdpPagerAdapter hdpAdapter;

    //搜索
    private View viewSearch;
    private TextView tvSearch;
    private ImageView ivSearch;
    private SearchWord searchWord;

    // item
    private GridView gridViewIcons;
    /**
     * Backs the icon grid; setIcons replaces its contents and onItemClick reads icons back from it
     * by position.
     */
    private GridAdapter adapter;

    private View viewAction;
    private TextView tvLink1, tvLink2;
    /**
     * Ticker entries from setLinks; the animator end listeners read it to pick the next title, and
     * onResume uses its size to decide whether to restart the ticker.
     */
    private List<WordChain> links;
    /**
     * Set 1 slides tvLink1 up out of view while tvLink2 rises into its place; set 2 does the
     * reverse. Both are rebuilt on every setLinks call.
     */
    private AnimatorSet animatorSet1, animatorSet2;
    /**
     * Index into links of the entry most recently loaded into a ticker line; both end listeners
     * advance it and wrap it to 0 after the last entry.
     */
    private int currentIconPosition;

    public HomeChoiceHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public HomeChoiceHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeChoiceHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with a null parent drops the XML root's layout params, so addView gives the
        // content this LinearLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_choice_header, null);
        this.addView(view);

        int sWidth = ScreenHelper.getScreenWidth((Activity) context);
        //轮播
        pagerContainer = (RelativeLayout) view.findViewById(R.id.pagerContainer);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.hdp_viewpager);
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.choice_pageindicator);

        //search
        viewSearch = view.findViewById(R.id.viewSearch);
        tvSearch = (TextView) view.findViewById(R.id.tvSearch);
        ivSearch = (ImageView) view.findViewById(R.id.ivSearch);

        //item
        gridViewIcons = (GridView) view.findViewById(R.id.gridViewIcons);

        //action
        viewAction = view.findViewById(R.id.viewAction);
        tvLink1 = (TextView) view.findViewById(R.id.tvLink1);
        tvLink2 = (TextView) view.findViewById(R.id.tvLink2);


        // Banner height is width / 2.206, truncated to an int; on a 1080 px wide screen that gives
        // 1080 / 2.206 = 489.57, so 489 px.
        LinearLayout.LayoutParams pagerl = new LinearLayout.LayoutParams((int) (sWidth), (int) (sWidth / 2.206f));
        pagerContainer.setLayoutParams(pagerl);

        // Clears any page change listener on the indicator before setData attaches the pager to
        // it.
        if (pageIndicator != null) {
            pageIndicator.setOnPageChangeListener(null);
        }
        viewSearch.setOnClickListener(this);

        // The grid starts with an empty adapter and fills when setIcons is called.
        adapter = new GridAdapter();
        gridViewIcons.setAdapter(adapter);

        gridViewIcons.setOnItemClickListener(this);

        tvLink1.setOnClickListener(this);
        tvLink2.setOnClickListener(this);

        ivSearch.setOnClickListener(this);
    }

    /**
     * Replaces the banner content and restarts auto-scroll. Each call builds a new adapter and
     * resets the pager to the first real banner.
     */
    public void setData(List<HdpModel> data) {
        // Null or empty data leaves the list, pager, adapter and indicator as they were.
        if (data != null && data.size() > 0) {
            this.hdplist = data;
            // Infinite looping is enabled only with two or more banners, so a single banner does
            // not wrap around onto itself.
            hdpAdapter = new ChoiceHdpPagerAdapter(context, data, this).setInfiniteLoop(data.size() != 1);
            viewPager.setAdapter(hdpAdapter);
            viewPager.setInterval(3000);
            viewPager.setAutoScrollDurationFactor(3);
            viewPager.startAutoScroll();

            // 1073741823
            int MID = Integer.MAX_VALUE / 2;
            // Starts near the middle of the int range at a multiple of the list size, so position
            // mod size is 0 and there is plenty of room to scroll both ways; with 5 banners,
            // 1073741823 % 5 = 3, so the start is 1073741820.
            viewPager.setCurrentItem(((MID) - MID % ListUtils.getSize(data)));

            // The pager and indicator are told the real banner count, because the adapter position
            // range is far larger than the list.
            viewPager.setRealSize(ListUtils.getSize(data));
            pageIndicator.setViewPager(viewPager);
            // Same value as the pager's start item, so the indicator and pager begin in step.
            int currentItem = ((MID) - MID % ListUtils.getSize(data));
            pageIndicator.setCurrentItem(currentItem);

            // One banner needs no dots, so the indicator is hidden in that case.
            pageIndicator.setVisibility(data.size() == 1 ? GONE : VISIBLE);
        }
    }

    /**
     * Null or empty input clears the grid, because GridAdapter.setData always clears before it
     * copies.
     */
    public void setIcons(List<ChoiceIcon> data) {
        adapter.setData(data);
    }

    /**
     * Fills the ticker and, with two or more links, starts the rotation. initAnimate runs first
     * and captures the Y positions the text views have at this moment. With one link only tvLink1
     * is filled and nothing animates.
     */
    public void setLinks(List<WordChain> links) {
        initAnimate();
        this.links = links;
        if (links == null || links.size() == 0) {
            viewAction.setVisibility(GONE);
        } else {
            viewAction.setVisibility(VISIBLE);

            //start animation
            if (links.size() == 1) {
                WordChain chain = links.get(0);
                tvLink1.setText(chain.getTitle());
                tvLink1.setTag(chain);
            } else {
                //1,2
                WordChain chain1 = links.get(0);
                tvLink1.setText(chain1.getTitle());
                tvLink1.setTag(chain1);
                WordChain chain2 = links.get(1);
                tvLink2.setText(chain2.getTitle());
                tvLink2.setTag(chain2);
                // Position 1 marks the entry now on tvLink2. With links [A, B, C], set 1 ends by
                // moving to 2 and loading C into tvLink1, which is now off-screen. Set 2 then ends
                // by wrapping to 0 and loading A into tvLink2.
                currentIconPosition = 1;
                animatorSet1.start();
            }
        }
    }

    /**
     * A null SearchWord is stored, but the hint text keeps whatever it showed before.
     */
    public void setSearchWord(SearchWord search) {
        this.searchWord = search;
        if (searchWord != null)
            tvSearch.setText(search.getKeyword());
    }

    /**
     * Opens the tapped banner's target. The position is used directly as an index into hdplist,
     * and the analytics index is 1-based.
     */
    @Override
    public void onItemClicked(int position) {

        newPage(hdplist.get(position).getModelid());

        //友盟
        Map<String, String> map = new HashMap<String, String>();
        map.put("index", "" + (position + 1));
        MobclickAgent.onEvent(context, "main_home_banner", map);
    }


    /**
     * Handles the search bar, the search icon and the two ticker lines.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.viewSearch) {
            String type;
            if (searchWord != null) {
                type = searchWord.getKeyword();
            } else {
                type = "";
            }
            // The search bar passes the current keyword, or an empty string when no search word is
            // set, with an empty keyword type.
            HomeSearchActivity.startInstance(context, type, "");

            //友盟
            MobclickAgent.onEvent(context, "main_home_search");
        } else if (v.getId() == R.id.tvLink1) {
            // The tag is the WordChain last loaded into this line by setLinks or an animator
            // listener; tvLink2 only gets a tag when there are at least two links.
            WordChain link1 = (WordChain) tvLink1.getTag();
            newPage(link1.getLink());
            //友盟
            MobclickAgent.onEvent(context, "main_home_notice");
        } else if (v.getId() == R.id.tvLink2) {
            WordChain link2 = (WordChain) tvLink2.getTag();
            newPage(link2.getLink());
            //友盟
            MobclickAgent.onEvent(context, "main_home_notice");
        } else if (v.getId() == R.id.ivSearch) {
            // The search icon does nothing until a search word exists, and it also passes the
            // keyword type.
            if (searchWord != null)
                HomeSearchActivity.startInstance(context, searchWord.getKeyword(), searchWord.getKeyword_type());
        }
    }

    /**
     * Logs the 1-based icon index, then routes on the icon's redirect type. "browser" opens the
     * URL in an external ACTION_VIEW handler, "h5" opens it in the in-app web view, and any other
     * type treats the redirect URL as a native screen key.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //友盟
        Map<String, String> map = new HashMap<String, String>();
        map.put("index", "" + (position + 1));
        MobclickAgent.onEvent(context, "main_home_icon", map);

        ChoiceIcon icon = adapter.getItem(position);
        if ("browser".equals(icon.getRedirect_type())) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(icon.getRedirect_url());
            intent.setData(content_url);
            context.startActivity(intent);
        } else if ("h5".equals(icon.getRedirect_type())) {
            WebviewBrowserActivity.startInstance(context, icon.getRedirect_url());
        } else {// native
            // Keys that match no case fall through silently. "community" opens a post by the
            // icon's redirect id.
            switch (icon.getRedirect_url()) {
                case "vip":
                    MyVipActivity.startInstance(context, MyVipActivity.class);
                    break;
                case "rank":
                    RankActivity.startInstance(context, RankActivity.class);
                    break;
                case "store":
                    StoreActivity.startInstance(context, StoreActivity.class);
                    break;

                case "wallpaper":
                    //精美桌面
                    WallPagerListActivity.startInstance(context);
                    break;
                case "usertopic":
                    //话题
                    HuatiTabAcitivity.startInstance(context);

                    break;
                case "community":
                    //community帖子详情
                    TieziDetailActivity.startInstance(context, icon.getRedirect_id());

                    break;
                case "music":
                    //音乐时光
                    MusicAndStoryActivity.startInstance(context);
                    break;
                case "article":
                    //江湖资讯
                    ZixunListActivity.startInstance(context);
                    break;
                case "topic":
                    //江湖专题
                    ZhuantiActivity.startInstance(context);
                    break;
                case "cartoon":
                    //MyComicActivity
                    MyComicActivity.startInstance(context);
                    break;
                case "answer":
                    //答题
                    if (SpCache.isLogin()) {
                        DaTiActivity.startInstance(context);
                    } else {
                        LoginActivity.startInstance(context);
                    }
                    break;
                case "sign":
                    //签到
                    if (SpCache.isLogin()) {
                        MobclickAgent.onEvent(context, "home_sign_click");
                        SignActivity.startInstance(context, SignActivity.class);
                    } else {
                        LoginActivity.startInstance(context);
                    }
                    break;
            }

        }
    }

    /**
     * Must be forwarded from the host's lifecycle so banner scrolling resumes.
     */
    public void onResume() {
        if (viewPager != null)
            viewPager.startAutoScroll();

        // Resuming restarts the ticker from set 1. Set 1 only exists after setLinks has been
        // called, and the ticker only runs with two or more links.
        if (animatorSet1 != null && links != null && links.size() > 1)
            animatorSet1.start();
    }

    /**
     * Removing every queued handler message breaks the handoff between the two ticker sets, and
     * onResume restarts the ticker from set 1.
     */
    public void onPause() {
        if (viewPager != null)
            viewPager.stopAutoScroll();

        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }


    /**
     * Keeps its own list, so later changes to the caller's list do not reach the grid until
     * setData is called again.
     */
    private class GridAdapter extends BaseAdapter {
        private List<ChoiceIcon> data = new ArrayList<>();

        public void setData(List<ChoiceIcon> data) {
            this.data.clear();
            if (data != null && data.size() > 0) {
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public ChoiceIcon getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView ivIcon;
            TextView tvName;
            if (convertView == null) {
                // Recycled rows are reused; the child views are looked up again on every bind.
                convertView = LayoutInflater.from(context).inflate(R.layout.view_home_grid_item, null);
            }
            tvName = (TextView) convertView.findViewById(R.id.tvName);
            ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);

            ChoiceIcon icon = getItem(position);
            // The default little icon shows as the placeholder while the remote image loads.
            PicassoHelper.load(context, icon.getIcon_url(), ivIcon, R.drawable.default_little_icon);
            tvName.setText(icon.getIcon_name());
            return convertView;
        }
    }

    /**
     * Receives the delayed ticker messages posted by the animator end listeners: 6256 starts set 1
     * and 6257 starts set 2. The view is reached through the NoLeakHandler base rather than held
     * directly.
     */
    private static class MHander extends NoLeakHandler<HomeChoiceHeaderView> {
        public MHander(HomeChoiceHeaderView outClass) {
            super(outClass);
        }

        @Override
        protected void onHandleOutClassAlivemessage(Message msg, HomeChoiceHeaderView outClass) {
            super.onHandleOutClassAlivemessage(msg, outClass);
            if (msg.what == 6256) {
                outClass.animatorSet1.start();
            } else if (msg.what == 6257) {
                outClass.animatorSet2.start();
            }
        }
    }

    /**
     * Field initializers run before the constructor bodies, so the handler exists before initView
     * and before any animator listener posts to it.
     */
    private MHander handler = new MHander(this);

    /**
     * Both sets move each line by 30 dp over 500 ms, measured from the Y positions the views have
     * when this runs.
     */
    private void initAnimate() {
        //animation
        animatorSet1 = new AnimatorSet();
        // tvLink1 moves from its current Y to 30 dp above it, while tvLink2 moves from 30 dp below
        // its current Y back up to that Y.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(tvLink1, "Y", tvLink1.getY(), tvLink1.getY() - ScreenHelper.dip2px(30));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(tvLink2, "Y", tvLink2.getY() + ScreenHelper.dip2px(30), tvLink2.getY());
        animatorSet1.play(animator1).with(animator2);
        animatorSet1.setDuration(500);
        animatorSet1.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the last entry the position wraps to 0, so the ticker loops forever. The
                // new title goes into tvLink1, which has just slid out of view.
                if (links != null) {
                    if (currentIconPosition == (links.size() - 1)) {
                        currentIconPosition = 0;
                    } else {
                        currentIconPosition++;
                    }
                    WordChain chain1 = links.get(currentIconPosition);
                    tvLink1.setText(chain1.getTitle());
                    tvLink1.setTag(chain1);
                }
                // Holds the shown line for 3000 ms, then the handler starts set 2.
                handler.sendEmptyMessageDelayed(6257, 3000);
            }
        });

        animatorSet2 = new AnimatorSet();
        // The mirror of set 1: tvLink1 rises back from 30 dp below, and tvLink2 slides 30 dp up
        // out of view.
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(tvLink1, "Y", tvLink1.getY() + ScreenHelper.dip2px(30), tvLink1.getY());
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(tvLink2, "Y", tvLink2.getY(), tvLink2.getY() - ScreenHelper.dip2px(30));
        animatorSet2.play(animator3).with(animator4);
        animatorSet2.setDuration(500);
        animatorSet2.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (links != null) {
                    if (currentIconPosition == (links.size() - 1)) {
                        currentIconPosition = 0;
                    } else {
                        currentIconPosition++;
                    }
                    WordChain chain1 = links.get(currentIconPosition);
                    tvLink2.setText(chain1.getTitle());
                    tvLink2.setTag(chain1);
                }
                // tvLink2 has just been refilled off-screen, and set 1 follows after 3000 ms.
                handler.sendEmptyMessageDelayed(6256, 3000);
            }
        });
    }

    /**
     * Parses codes of the form type_field_field. Every known type logs a "banner_click" event with
     * its own label, then opens its screen. Types that read lnks[1] or lnks[2] need those fields
     * to be present. Unknown types do nothing, and so does a null link.
     */
    private void newPage(String link) {
        if (link == null)
            return;
        // String.split drops trailing empty strings, so a link of just "_" gives an empty array
        // and the check below skips it.
        String[] lnks = link.split("_");
        if (lnks.length > 0) {

            if (lnks[0].equals("1")) {
                //video
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "video");
                MobclickAgent.onEvent(context, "banner_click", map);

                // For "1_123_x" the video id is 123; only the id is passed to the player.
                String videoid = lnks[1];
                String plateform = lnks[2];
                TVVideoPlayerActivity.startInstance(context, videoid);
            } else if (lnks[0].equals("2")) {
                //zhuanti
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "zhuanti");
                MobclickAgent.onEvent(context, "banner_click", map);
                Zhuanti zhuanti = new Zhuanti();
                zhuanti.setAricleid(lnks[1]);
                CommentZhuantiDetailActivity.startInstance(context, zhuanti);
            } else if (lnks[0].equals("3")) {
                //news
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "news");
                MobclickAgent.onEvent(context, "banner_click", map);
                Zixun zixun = new Zixun();
                // News uses the third field as the article id, so "3_a_456" opens article 456.
                zixun.setAricleid(lnks[2]);
                ZixunDetailActivity.startInstance(context, zixun);
            } else if (lnks[0].equals("5")) {
                //huati
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "huati");
                MobclickAgent.onEvent(context, "banner_click", map);
                String topicid = lnks[1];
                HuatiDetailActivity.startInstance(context, topicid);
            } else if (lnks[0].equals("6")) {
                //url
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "url");
                MobclickAgent.onEvent(context, "banner_click", map);
                if (link.trim().length() > 2) {
                    String url = link.substring(2);
                    if (!TextUtils.isEmpty(url)) {
                        WebviewBrowserActivity.startInstance(context, url);
                    }
                }
            } else if (lnks[0].equals("7")) {
                //tiezi
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "tiezi");
                MobclickAgent.onEvent(context, "banner_click", map);
                String postid = lnks[1];
                TieziDetailActivity.startInstance(context, postid);
            } else if (lnks[0].equals("8")) {
                //xiaofan
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "xiaofan");
                MobclickAgent.onEvent(context, "banner_click", map);
                String pid = lnks[1];
                XiaofanDetailActivity.startInstance(context, pid);
            } else if (lnks[0].equals("9")) {
                //游戏列表
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "gamelist");
                MobclickAgent.onEvent(context, "banner_click", map);
                GameListActivity.startInstance(context);
            } else if (lnks[0].equals("10")) {
                //精美桌面
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "walllist");
                MobclickAgent.onEvent(context, "banner_click", map);
                WallPagerListActivity.startInstance(context);
            } else if (lnks[0].equals("11")) {
                //小说详情
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "fictiondetail");
                MobclickAgent.onEvent(context, "banner_click", map);
                XiaoshuoDetailActivity.startInstance(context, lnks[1]);
            } else if (lnks[0].equals("12")) {
                //音乐详情
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "musicdetail");
                MobclickAgent.onEvent(context, "banner_click", map);
                // Music detail gets only the id from the code, with null for the other object
                // arguments and false for the flag.
                MusicDetailActivity.startInstance(context, null, lnks[1], null, false);
            } else if (lnks[0].equals("13")) {
                //游戏详情
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "gamedetail");
                MobclickAgent.onEvent(context, "banner_click", map);
                GameDetailActivity.startInstance(context, lnks[1]);
            }
        }
    }
}
