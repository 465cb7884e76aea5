/*
 * Drives the home tab's jobs end to end: the 推荐 feed, an anime channel down to its episodes,
 * watching an episode with danmaku, comments and sharing, the paywall and guest preview limit, and
 * caching an episode. Each test registers canned JSON bodies per request path with StandIn, builds
 * MainActivity or TVVideoPlayerActivity under Robolectric with a paused main looper, then polls
 * through Ui until the screen shows the expected text or starts the expected activity. setUp runs
 * before every test and leaves only the feed answer registered and no user stored, so every test
 * begins as a guest. Helpers share the same waiting model: the looper runs only while a condition
 * is polled.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.ui.home.view.VideoCacheView;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The home tab's jobs, each from MainActivity's home tab or the screen the app opens with its caller's extras. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeJobsTest {
    /**
     * The common success envelope, left open after "data": so each body built on it must add its
     * data value and then close the outer object with an extra brace.
     */
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":";
    /**
     * The feed answer: two slides, two native icons, one notice, a search keyword and one
     * out_animes tile, with module_sort naming out_animes. The tests look for 每日签到, 等级排行, 公告一, 不良人
     * and 小番甲 from this body.
     */
    private static final String FEED = OK + "{\"slides\":[{\"modelid\":\"8_5001\",\"picurl\":\"http://img1.images.example/s1.jpg\"},"
            + "{\"modelid\":\"3_3001\",\"picurl\":\"http://img1.images.example/s2.jpg\"}],"
            + "\"icons_conf\":[{\"redirect_type\":\"native\",\"redirect_url\":\"sign\",\"icon_url\":\"http://img1.images.example/i.png\",\"icon_name\":\"每日签到\"},"
            + "{\"redirect_type\":\"native\",\"redirect_url\":\"rank\",\"icon_url\":\"http://img1.images.example/i.png\",\"icon_name\":\"等级排行\"}],"
            + "\"word_chains\":[{\"title\":\"公告一\",\"link\":\"\"}],\"search_word\":{\"keyword\":\"不良人\",\"keyword_type\":\"\"},"
            + "\"out_animes\":[{\"aricleid\":\"5001\",\"title\":\"小番甲\",\"summary\":\"s\",\"thumburl\":\"http://img1.images.example/x.jpg\",\"views\":10,\"comment_count\":2}],"
            + "\"module_sort\":[\"out_animes\"]}}";
    /**
     * Used as every media URL in movie(), and registered with ShadowMediaPlayer in player() so the
     * player has media info for exactly this data source.
     */
    private static final String VIDEO = "http://video.service.example/31.mp4";

    /**
     * start then reset, so each test starts with an empty request log and no answers left over
     * from earlier tests. The feed answer is registered again because home() waits on it.
     */
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        StandIn.answer("/app/index", FEED);
        SpCache.clearUser();
    }

    // ---------------------------------------------------------------- helpers

    private static void login() {
        XLUser u = new XLUser();
        u.setUid("1001");
        u.setNickname("测试侠");
        SpCache.setUserInfo(u);
    }

    /** The device is on Wi-Fi (Robolectric's default network is mobile data). */
    private static void wifi() {
        // Replaces the active network with a connected Wi-Fi one. Tests that play video call this
        // first, before the player is built.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** MainActivity on its home tab, once the 推荐 feed has more than its header. */
    private MainActivity home() {
        // setup() runs create, start and resume. The wait needs more than one item because item 0
        // is the header, so a count of 2 or more means the feed answer was parsed into rows.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView feed = (RecyclerView) main.findViewById(R.id.list_choice);
        assertTrue("feed loaded", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1;
            }
        }));
        return main;
    }

    /** HomeFragment's pager of sub-tabs (推荐, 动画, …), the one holding the feed. */
    private static ViewPager homePager(MainActivity main) {
        View v = main.findViewById(R.id.list_choice);
        while (!(v instanceof ViewPager)) v = (View) v.getParent();
        return (ViewPager) v;
    }

    /** Runs the main looper for about half a second (the app's calls run on executors). */
    private static void settle() {
        Ui.waitUntil(new Callable<Boolean>() {
            int n;
            public Boolean call() {
                // The condition turns true on its eleventh call, so the wait always succeeds after
                // a fixed number of polling rounds and its result is ignored.
                return ++n > 10;
            }
        });
    }

    /** Taps the shown text as a user would: the click goes to the first clickable view holding it. */
    private static void tap(View root, String text) {
        View v = Ui.find(root, text);
        assertNotNull("shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        Ui.tap(v);
    }

    /** Taps row `position` of a list or grid: the row must be on screen with a non-zero size. */
    private static void tapItem(AdapterView<?> list, int position) {
        // Runs pending layout first so the list's children exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Children are indexed from the first visible row, e.g. position 3 with first visible
        // position 2 is child 1. A row that is scrolled off screen gives null and fails the
        // assertion.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " on screen", row != null && row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        // Passes the adapter's own id so the click carries the same arguments a real tap on that
        // row would.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** The next screen the app started, which must be `screen`. */
    private static Intent started(Class<?> screen) {
        // Takes the next started intent and checks its target by class name. Each call consumes
        // one intent, so calls must follow the order in which the app starts screens.
        Intent next = Ui.nextStarted();
        assertNotNull("opens " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static boolean waitForText(final Activity a, String text) {
        return Ui.waitForText(a, text);
    }

    private static boolean sent(final String part) {
        // True once the recorded requests contain part, which may be a path or a fragment of a
        // request body such as a JSON pair.
        return Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return StandIn.requests().contains(part);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** An episode detail (anime/get_anime_detail_info) of series 21 with the given movies. */
    private static String detail(boolean canCache, String movies) {
        // canCache is spliced in as a bare JSON boolean for is_cache. movies must already be
        // comma-joined movie() objects, and every episode belongs to series 21.
        return "{\"status\":\"1\",\"data\":{\"current_quarter\":{\"id\":\"21\",\"title\":\"不良人\",\"allpart\":\"2\",\"coverurl\":\"c\",\"time\":\"t\",\"is_cache\":"
                + canCache + "},\"user_is_vip\":0,\"list\":{\"movies\":[" + movies + "]}}}";
    }

    /**
     * needVip and canLook are written as numbers; the tests pair 1/0 for a VIP episode and 0/1 for
     * a free one. All four quality URLs are the same VIDEO.
     */
    private static String movie(String id, String title, int needVip, int canLook) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"classid\":\"21\",\"titlenum\":1,\"need_vip\":" + needVip + ",\"can_look\":" + canLook
                + ",\"comment_category_id\":\"5\",\"media_list\":{\"base_url\":\"" + VIDEO + "\",\"main_url\":\"" + VIDEO + "\",\"high_url\":\"" + VIDEO
                + "\",\"highest_url\":\"" + VIDEO + "\"}}";
    }

    /** The player as DongHuaDetailActivity opens it for series 21. */
    private static TVVideoPlayerActivity player() {
        // The media info gives the data source a 600000 ms duration, so prepare can succeed. An
        // empty danmaku list is registered so the player's curtain request always gets an answer;
        // a test that needs a different answer builds the player itself.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(600000, 0));
        StandIn.answer("/curtain/get_message", "{\"status\":\"1\",\"data\":{\"list\":[]}}");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), TVVideoPlayerActivity.class).putExtra("currentJDid", "21")
                .putExtra("curvedioposition", 0L);
        return Robolectric.buildActivity(TVVideoPlayerActivity.class, it).setup().get();
    }

    // ---------------------------------------------------------------- 1 the 推荐 feed

    @Test
    public void feedShowsBannerIconsSectionAndMore() {
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        ViewPager banner = (ViewPager) root.findViewById(R.id.hdp_viewpager);
        assertNotNull("banner has pages", banner.getAdapter());
        assertTrue("icons", Ui.shows(root, "每日签到") && Ui.shows(root, "等级排行"));
        assertEquals("icon grid", 2, ((AdapterView<?>) root.findViewById(R.id.gridViewIcons)).getAdapter().getCount());
        assertTrue("notice", Ui.shows(root, "公告一"));
        ((RecyclerView) main.findViewById(R.id.list_choice)).scrollToPosition(3);
        assertTrue("section item", waitForText(main, "小番甲"));
        assertTrue(StandIn.requests().contains("/app/index"));
        tap(root, "小番甲");
        // The tile's aricleid from the feed body, 5001, must reach the detail screen as the
        // aricleid extra.
        assertEquals("the tile opens its video", "5001", started(com.privebex.huajianghu.ui.home.activity.XiaofanDetailActivity.class).getStringExtra("aricleid"));
        tap(root, "更多精品小番");
        settle();
        // Page 5 of the home pager is the 小番 sub-tab this link jumps to.
        assertEquals("more opens the 小番 tab", 5, homePager(main).getCurrentItem());
    }

    @Test
    public void feedWithoutNoticesSurvivesLeavingAndComingBack() {
        // Same feed but with an empty notice list, covering a header with no notices to scroll.
        StandIn.answer("/app/index", FEED.replace("[{\"title\":\"公告一\",\"link\":\"\"}]", "[]"));
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        final RecyclerView feed = (RecyclerView) c.get().findViewById(R.id.list_choice);
        assertTrue("feed loaded", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1;
            }
        }));
        // Leaves and comes back to the screen, then lets four seconds of clock pass so any timed
        // header work such as banner or notice rotation runs with no notices.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue("the feed still shows", waitForText(c.get(), "每日签到"));
    }

    // ---------------------------------------------------------------- 2 search


    // ---------------------------------------------------------------- 3 sign-in and the month calendar


    // ---------------------------------------------------------------- 4 anime channels and a channel's episodes

    @Test
    public void animeChannelShowsItsEpisodes() {
        // One channel whose id 11 must reach the detail screen as toshowchannel. The second answer
        // gives that channel one season, id 21, which must become the player's currentJDid.
        StandIn.answer("/anime/all/get_list_anime", OK + "[{\"id\":\"11\",\"title\":\"不良人系列\",\"status\":\"连载\",\"update_time\":\"周六\"}]}");
        StandIn.answer("/anime/get_one_anime", OK + "{\"desc\":{\"id\":\"11\",\"title\":\"不良人\",\"anime_desc\":\"江湖\"},"
                + "\"movies\":[{\"id\":\"21\",\"title\":\"第一季\",\"parent\":\"11\",\"status\":\"完结\"}]}}");
        MainActivity main = home();
        // Page 1 of the home pager is the channel list.
        homePager(main).setCurrentItem(1);
        assertTrue(waitForText(main, "不良人系列"));
        tapItem((AdapterView<?>) main.findViewById(R.id.gv_chanellist), 0);
        Intent it = started(com.privebex.huajianghu.ui.home.activity.DongHuaDetailActivity.class);
        assertEquals("11", it.getStringExtra("toshowchannel"));
        Activity detail = Ui.open(it);
        assertTrue(waitForText(detail, "第一季"));
        tapItem((AdapterView<?>) detail.findViewById(R.id.vediojdlist), 1); // row 0 is the header
        assertEquals("21", started(TVVideoPlayerActivity.class).getStringExtra("currentJDid"));
    }

    // ---------------------------------------------------------------- 5 watch an episode

    @Test
    public void watchAnEpisodeWithDanmakuAndComments() {
        wifi();
        // One free, watchable episode in a cacheable series.
        StandIn.answer("/anime/get_anime_detail_info", detail(true, movie("31", "免费集", 0, 1)));
        final TVVideoPlayerActivity p = player();
        assertTrue("title", waitForText(p, "免费集"));
        assertTrue("danmaku asked", sent("/curtain/get_message"));
        assertTrue("comments asked", sent("/comment/get_new_comment"));
        // StandIn.requests() is just a poll guard here; the check is that the first video view
        // found in the window reports playing.
        assertTrue("the video plays", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return StandIn.requests() != null && first(p.getWindow().getDecorView(),
                        com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView.class).isPlaying();
            }
        }));
        // The share button opens a PopupWindow rather than a screen, so it is read back from the
        // application's latest popup.
        Ui.tap(p.findViewById(R.id.vediodetail_share));
        settle();
        android.widget.PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("share panel", share.isShowing());
        tap(share.getContentView(), "QQ好友");
        Intent qq = Ui.nextStarted();
        while (qq != null && qq.getStringExtra("category") == null) qq = Ui.nextStarted();
        assertEquals("anime-share", qq.getStringExtra("category"));
        assertEquals("QQ", qq.getStringExtra("type"));
    }

    @Test
    public void episodePlaysWhenTheDanmakuAnswerHasNoList() {
        wifi();
        StandIn.answer("/anime/get_anime_detail_info", detail(true, movie("31", "免费集", 0, 1)));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(600000, 0));
        // A danmaku answer whose data has no list; playback must still start.
        StandIn.answer("/curtain/get_message", "{\"status\":\"1\",\"data\":{}}");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), TVVideoPlayerActivity.class).putExtra("currentJDid", "21")
                .putExtra("curvedioposition", 0L);
        final TVVideoPlayerActivity p = Robolectric.buildActivity(TVVideoPlayerActivity.class, it).setup().get();
        assertTrue("danmaku asked", sent("/curtain/get_message"));
        assertTrue("the video plays", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return first(p.getWindow().getDecorView(),
                        com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView.class).isPlaying();
            }
        }));
    }

    @Test
    public void anEpisodeWithOnlyItsBaseUrlOffersNo1080() {
        wifi();
        // The episode's media_list carries only base_url, so the player has a single quality to
        // offer.
        StandIn.answer("/anime/get_anime_detail_info", detail(true, "{\"id\":\"31\",\"title\":\"免费集\",\"classid\":\"21\",\"titlenum\":1,\"need_vip\":0,"
                + "\"can_look\":1,\"comment_category_id\":\"5\",\"media_list\":{\"base_url\":\"" + VIDEO + "\"}}"));
        final TVVideoPlayerActivity p = player();
        assertTrue("the video plays", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return first(p.getWindow().getDecorView(),
                        com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView.class).isPlaying();
            }
        }));
        // With one URL the resolution control is disabled rather than hidden.
        assertTrue("one URL gives no resolution choice", !p.findViewById(R.id.tv_resolution).isEnabled());
    }

    @Test
    public void guestIsStoppedByThePaywallAndAfterTheOneMinutePreview() {
        wifi();
        // need_vip 1 with can_look 0 is a VIP episode a guest cannot watch.
        StandIn.answer("/anime/get_anime_detail_info", detail(true, movie("32", "特权集", 1, 0)));
        TVVideoPlayerActivity p = player();
        final View paytip = p.findViewById(R.id.rl_pay_tips);
        assertTrue("VIP episode shows the pay tip", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return paytip.isShown();
            }
        }));
        // No danmaku request was made, which shows playback never started behind the pay tip.
        assertTrue("nothing plays", !StandIn.requests().contains("/curtain/get_message"));

        // A second player for a free episode of a series that cannot be cached; the guest may
        // watch, but only for a preview.
        StandIn.answer("/anime/get_anime_detail_info", detail(false, movie("31", "免费集", 0, 1)));
        final TVVideoPlayerActivity q = player();
        assertTrue(waitForText(q, "免费集"));
        settle();
        // Moves the clock 61 seconds, just past the one-minute preview.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        final View asklogin = q.findViewById(R.id.rl_asklogin);
        assertTrue("after a minute a guest is asked to log in", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return asklogin.getVisibility() == View.VISIBLE;
            }
        }));
    }

    // ---------------------------------------------------------------- 6 cache an episode

    @Test
    public void cacheAnEpisodeButNotAVipOne() {
        wifi();
        // Caching needs mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The VIP episode is listed first and the free one second, so row 0 of the cache panel is
        // refused and row 1 is accepted.
        StandIn.answer("/anime/get_anime_detail_info", detail(true, movie("32", "特权集", 1, 0) + "," + movie("31", "免费集", 0, 1)));
        TVVideoPlayerActivity p = player();
        assertTrue(waitForText(p, "免费集"));
        Ui.tap(p.findViewById(R.id.vediodetail_cache));
        settle();
        VideoCacheView cache = (VideoCacheView) p.findViewById(R.id.viewCache);
        assertTrue("cache panel", cache.isShown());
        // The cache panel's episode list is the first AdapterView inside it.
        AdapterView<?> episodes = first(cache, AdapterView.class);
        tapItem(episodes, 0);
        assertEquals("特权视频不允许缓存！", ShadowToast.getTextOfLatestToast());
        tapItem(episodes, 1);
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "成功添加至“我的缓存”！".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    // search, sign-in, fan videos, comics and the level ranking: HomeSearchRankJobsTest, HomeSignJobsTest,
    // HomeFanVideoJobsTest, HomeComicJobsTest, HomeComicDraftJobsTest
}
