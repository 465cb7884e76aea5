/*
 * Robolectric tests that start screens of the app from the places a user reaches them: the home
 * pager's game and course tabs, the gift and guide lists, game detail and the lesson player. Each
 * test registers server answers with StandIn.answer before the screen opens. It then asserts on
 * views, started intents, dialogs, toasts and the requests StandIn recorded. setUp leaves every
 * test signed out, and signIn writes an account when a test needs one. Because the looper is
 * paused, the tests advance it themselves through idle and playUntil, and closePlayers destroys
 * every lesson player that player() created.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.game.activity.GameDetailActivity;
import com.privebex.huajianghu.ui.home.activity.ActListActivity;
import com.privebex.huajianghu.ui.home.activity.GiftActivity;
import com.privebex.huajianghu.ui.home.activity.GonglueActivity;
import com.privebex.huajianghu.ui.jiaocheng.activity.JiaoChengBuActivity;
import com.privebex.huajianghu.ui.jiaocheng.activity.JiaoChengVideoActivity;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Games, courses, cosplay, the book reader and bullet comments, each from where the app starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MiscJobsTest {
    /**
     * Success envelope left open after "data":. Every use appends the data value and then one more
     * closing brace for the envelope, so an object ends in "}}" and an array in "]}".
     */
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":";

    @Before
    public void setUp() {
        // The test bodies call StandIn.answer only after setUp has run, so whatever start and
        // reset clear cannot erase the answers a test registers.
        StandIn.start();
        StandIn.reset();
        SpCache.clearUser(); // each test starts as a guest
    }

    /** The view of MainActivity's home sub-tab at index (2 在线课程, 4 游戏), once the user has switched to it. */
    private static View homeTab(MainActivity main, int index) {
        // The callable passed on by idle returns true on its 20th call. This lets the activity's
        // first loads come back before the pager moves.
        idle(20);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        // Index 2 is the course tab and index 4 the game tab, and they are returned below by the
        // same index.
        pager.setCurrentItem(index);
        idle(2);
        // Relies on the first fragment of the activity holding the pager's pages as child
        // fragments in pager order, so get(index) is the page just selected. getView is null until
        // that page has been created.
        return main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(index).getView();
    }

    /** Scrolls the page's list to position, lays it out again and returns the page. */
    private static View scrolled(View page, int position) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycleView);
        // scrollToPosition only asks for a scroll. The idle that follows lets a layout pass bind
        // the rows at that position before callers look for their text.
        list.scrollToPosition(position);
        idle(2);
        return page;
    }

    /** Runs the main looper for about n × 50 ms while the app's calls come back. */
    private static void idle(final int n) {
        // The wait is counted in calls of the callable, not in time. The field i starts at 0 and
        // ++i >= n first holds on call n, so n of 1 or less ends on the first call.
        Ui.waitUntil(new Callable<Boolean>() {
            int i;
            public Boolean call() {
                return ++i >= n;
            }
        });
    }

    @Test
    public void gameCentreShowsBannerGamesAndOpensTheEventsList() {
        // One slide and one game. The test below still waits for two items in the page's list, so
        // the game is not the list's only item.
        StandIn.answer("/app/games/index", OK + "{\"games_slides\":[{\"imageurl\":\"http://img1.images.example/g.jpg\",\"linkurl\":\"2_7002\"}],"
                + "\"games_list\":[{\"gid\":7002,\"gname\":\"江湖剑侠\",\"games_type\":\"角色\",\"filesize\":\"80M\",\"games_down_state\":\"0\","
                + "\"games_propaganda\":\"一剑倾城\",\"games_package_name\":\"com.example.jx\",\"games_internal_ver\":3}]}}");
        StandIn.answer("/app/active/list", OK + "{\"active_image\":[],\"active_list\":[{\"id\":\"9\",\"title\":\"春季活动\",\"summary\":\"送礼包\",\"fileurl\":\"http://h5.example/a\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View page = homeTab(main, 4);
        assertTrue("game list", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) page.findViewById(R.id.recycleView)).getAdapter().getItemCount() == 2;
            }
        }));
        ViewPager banner = (ViewPager) page.findViewById(R.id.hdp_viewpager);
        assertNotNull("banner", banner.getAdapter());
        // The started intent is taken right after the tap, before the scroll. It is checked only
        // after the game row is asserted.
        Ui.tap(page.findViewById(R.id.ll_game_action));
        Intent next = Ui.nextStarted();
        // Position 1 brings the game row into view, so its name and the "下载" button are bound.
        scrolled(page, 1);
        assertTrue("game row", Ui.shows(page, "江湖剑侠") && Ui.shows(page, "下载"));
        assertEquals(ActListActivity.class.getName(), next.getComponent().getClassName());
        ActListActivity acts = Ui.open(next);
        assertTrue("event row", Ui.waitForText(acts, "春季活动"));
    }

    @Test
    public void aFailedDownloadOnTheGameCentreShowsItsPausedBar() {
        // No answer is registered for /apk/jx5.apk, which is what makes the download fail.
        StandIn.answer("/app/games/index", OK + "{\"games_list\":[{\"gid\":7005,\"gname\":\"江湖剑侠\",\"games_down_state\":\"0\",\"games_internal_ver\":3,"
                + "\"down_url\":\"http://games.mobile.service.example/apk/jx5.apk\",\"filesize2\":24}]}}"); // the file is not served: the download fails
        // Marks the active network as a connected Wi-Fi network before the activity starts, and it
        // stays so for the test.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Scrolled to position 1 at once, so the single game row is laid out before the wait below
        // looks for "下载".
        final View page = scrolled(homeTab(main, 4), 1);
        assertTrue("game row", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Ui.shows(page, "下载");
            }
        }));
        Ui.tap(Ui.find(page, "下载"));
        assertTrue("the row's bar stands at its default height", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                View bar = page.findViewById(R.id.round_flikerbar);
                // The class qualifiers select xhdpi, whose scale is 2. A 35dp height is therefore
                // 35 × 2 = 70 px. isShown also needs every ancestor to be visible.
                return bar.isShown() && bar.getHeight() == 70; // 35dp at xhdpi
            }
        }));
    }

    /** The form of the last request the app sent to path, once it has been sent. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> sent(final String path) {
        // One-element array, because the anonymous Callable can capture only effectively final
        // locals but must hand back what it finds.
        final Map<String, String>[] found = new Map[1];
        Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // StandIn.requests() is read as a JSON array of objects, each with a "path" and a
                // "form". It is parsed again on every poll so that requests sent meanwhile are
                // seen.
                List<Map<String, Object>> all = new Gson().fromJson(StandIn.requests(), new TypeToken<List<Map<String, Object>>>() {}.getType());
                // The loop does not break, so a later request to the same path overwrites an
                // earlier one and the last one sent wins. The cast to a String map is unchecked.
                for (Map<String, Object> r : all) if (path.equals(r.get("path"))) found[0] = (Map<String, String>) r.get("form");
                // found[0] stays null while no request to path has been seen. If the wait ends
                // that way, sent returns null.
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** The test's own account, written as the app keeps a signed-in user. */
    private static void signIn() {
        XLUser user = new XLUser();
        // The guid and security set here come back in request forms: the claim and reservation
        // tests compare guid + "|" + security with "g-20001|s1".
        user.setUid("20001");
        user.setGuid("g-20001");
        user.setSecurity("s1");
        user.setNickname("江湖少侠");
        SpCache.setUserInfo(user);
    }

    /**
     * Body of /app/games/content for gid 7001. downState fills games_down_state: "0" gives the
     * "下载" button and "1" the "预约" one. extra is spliced into games_info right after
     * strategy_class_id, so it must start with a comma, as ",\"down_url\":..." does. The two
     * games_mark entries are the 2 tags the detail grid counts, gsubname is the header text tests
     * wait for, and strategy_class_id "31" is the classid the guide test expects in a request.
     */
    private static String game(String downState, String extra) {
        return OK + "{\"games_info\":{\"gid\":7001,\"gname\":\"江湖剑侠\",\"gsubname\":\"武侠MMO\",\"games_type\":\"角色\",\"filesize\":\"80M\","
                + "\"games_bgcolor\":\"#be453c\",\"games_top_type\":\"0\",\"games_down_state\":\"" + downState + "\",\"games_mark\":[\"武侠\",\"国风\"],"
                + "\"games_images\":[],\"games_thumburl\":[],\"games_introduce\":\"江湖再起\",\"games_package_name\":\"com.example.jx\",\"games_internal_ver\":3,"
                + "\"strategy_class_id\":\"31\"" + extra + "},\"games_news\":[{\"id\":\"5\",\"title\":\"公测开启\",\"clicks\":\"12\",\"datetime\":\"1500000000\",\"fileurl\":\"http://h5.example/n\"}]}}";
    }

    @Test
    public void giftPacksListNeedLoginForMineAndClaimACode() {
        StandIn.answer("/app/gifts/games_list", OK + "[{\"gid\":\"7001\",\"gname\":\"江湖剑侠\",\"title\":\"新手礼包\",\"count\":\"3\"}]}");
        StandIn.answer("/app/games/content", game("0", ""));
        StandIn.answer("/app/gifts/gifts_list", OK + "[{\"cateid\":\"88\",\"category\":\"新手礼包\",\"content\":\"元宝x100\",\"is_receive\":false}]}");
        // The code "JX-8888" is what the dialog must show after 领取.
        StandIn.answer("/app/gifts/receive", OK + "{\"code\":\"JX-8888\"}}");
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class).setup().get();
        assertTrue("gift row", Ui.waitForText(gifts, "新手礼包"));
        // The gift list is still open as a guest here, so tvMyGift must send the user to
        // LoginActivity.
        Ui.tap(gifts.findViewById(R.id.tvMyGift));
        assertEquals("a guest's gifts ask for login", LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        Ui.tap(gifts.findViewById(R.id.tvGiftList));
        Ui.tap(gifts.findViewById(R.id.tvJoin));
        // Signed in after tapping tvJoin but before the detail activity opens, so the saved user
        // exists when the detail screen is created and when 领取 is tapped.
        signIn();
        GameDetailActivity detail = Ui.open(Ui.nextStarted());
        assertTrue("gift tab", Ui.waitForText(detail, "元宝x100"));
        Ui.tap(Ui.find(detail.getWindow().getDecorView(), "领取"));
        assertTrue("the code shows", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // getLatestDialog is null until a dialog has been created, hence the null check
                // before isShowing.
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && Ui.shows(d.getWindow().getDecorView(), "JX-8888");
            }
        }));
        // cateid "88" comes from the gifts_list answer above and must reach the receive request
        // unchanged.
        Map<String, String> claim = sent("/app/gifts/receive");
        assertEquals("88", claim.get("cateid"));
        assertEquals("the claim carries the user", "g-20001|s1", claim.get("guid") + "|" + claim.get("security"));
    }

    @Test
    public void guidesListGamesAndTheirGuidesAndCollectionNeedsLogin() {
        StandIn.answer("/app/games/index", OK + "{\"games_list\":[{\"gid\":7001,\"gname\":\"江湖剑侠\",\"games_down_state\":\"0\"}]}}");
        StandIn.answer("/app/games/content", game("0", ""));
        StandIn.answer("/app/article/strategy/list", OK + "[{\"id\":\"61\",\"title\":\"新手攻略\",\"clicks\":\"35\",\"fileurl\":\"http://h5.example/g\"}]}");
        GonglueActivity guides = Robolectric.buildActivity(GonglueActivity.class).setup().get();
        assertTrue("game row", Ui.waitForText(guides, "江湖剑侠"));
        Ui.tap(guides.findViewById(R.id.tvCollectionGonglue));
        assertEquals("a guest's collection asks for login", LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        // This test never signs in, so the detail screen below is opened as a guest.
        Ui.tap(guides.findViewById(R.id.tvJoin));
        GameDetailActivity detail = Ui.open(Ui.nextStarted());
        assertTrue("guide row", Ui.waitForText(detail, "新手攻略"));
        // The text view is found first. Its parent is the guide row, whose viewRoot is the part
        // that takes the tap.
        Ui.tap(((View) Ui.find(detail.getWindow().getDecorView(), "新手攻略").getParent()).findViewById(R.id.viewRoot));
        assertEquals(WebviewBrowserActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        // A plain substring check on the raw JSON of every recorded request. "31" is
        // strategy_class_id from game().
        assertTrue(StandIn.requests().contains("\"classid\":\"31\""));
    }

    @Test
    public void gameDetailDownloadsTheApkAndOpensTheInstaller() throws Exception {
        String apk = "PK-apk-bytes-of-the-game";
        // new BigInteger(1, digest) reads the 16 bytes as a positive number. %032x pads to 32 hex
        // digits, so a digest whose first byte is 0x0a still gives "0a..." and does not lose the
        // leading zero.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk.getBytes("UTF-8"))));
        // filesize2 24 is the byte length of the apk string above: "PK-apk-bytes-of-the-game" has
        // 24 ASCII characters. The file_md5 is its own digest, so the check after the download
        // passes.
        StandIn.answer("/app/games/content", game("0", ",\"down_url\":\"http://games.mobile.service.example/apk/jx.apk\",\"file_md5\":\"" + md5 + "\",\"filesize2\":24"));
        // The path of down_url, registered so the apk request is answered with the bytes above.
        StandIn.answer("/apk/jx.apk", apk);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // gid is passed as the String "7001", the same id the answer carries.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gid", "7001");
        final GameDetailActivity detail = Ui.open(open);
        assertTrue("header", Ui.waitForText(detail, "武侠MMO"));
        assertEquals("tags", 2, ((GridView) detail.findViewById(R.id.gridGameTags)).getAdapter().getCount());
        ((RecyclerView) detail.findViewById(R.id.lv_game_detail_subfragment)).scrollToPosition(1); // the 首页 tab, past its header
        assertTrue("news", Ui.waitForText(detail, "公测开启"));
        final Button btnDo = (Button) detail.findViewById(R.id.btn_do);
        assertEquals("下载", btnDo.getText().toString());
        Ui.tap(btnDo);
        assertTrue("downloaded and checked", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The button turns to "安装" only after the download has finished and been checked.
                return btnDo.getText().toString().equals("安装");
            }
        }));
        Ui.tap(btnDo);
        // The second tap on the same button starts the installer. Its intent must be an
        // ACTION_VIEW of the APK MIME type, with a content URI under the app's FileProvider
        // authority.
        Intent install = Ui.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.privebex.huajianghu.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void aResumedDownloadThatFailsItsCheckOffersToDownloadAgain() {
        // String.replace changes every "\"gid\":7001", and game() writes it once, inside
        // games_info. That keeps the news and other fields the same as in the other tests.
        StandIn.answer("/app/games/content", game("0", ",\"down_url\":\"http://games.mobile.service.example/apk/jx.apk\",\"file_md5\":\"00000000000000000000000000000000\",\"filesize2\":24")
                .replace("\"gid\":7001", "\"gid\":7003")); // a game of its own: the download list outlives the test
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        GameDetailActivity detail = Ui.open(new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gid", "7003"));
        assertTrue(Ui.waitForText(detail, "武侠MMO"));
        final Button btnDo = (Button) detail.findViewById(R.id.btn_do);
        Ui.tap(btnDo); // the file is not served yet: the download fails and its bar offers to resume
        assertTrue("paused bar", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The button goes GONE when the progress bar takes its place.
                return btnDo.getVisibility() == View.GONE;
            }
        }));
        // Registered only now, so the tap on the bar below resumes a download that this time is
        // answered.
        StandIn.answer("/apk/jx.apk", "PK-apk-bytes-of-the-game");
        Ui.tap(detail.findViewById(R.id.round_flikerbar));
        assertTrue("the button is back to download again", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // isShown is checked as well as the text, because the button was GONE while the
                // bar was in its place.
                return btnDo.getText().toString().equals("重新下载") && btnDo.isShown();
            }
        }));
    }

    @Test
    public void reservingAGameNeedsLoginThenIsSent() {
        // Down state "1" makes the detail button "预约". The yuyue answer below has no data field,
        // only status and message.
        StandIn.answer("/app/games/content", game("1", ""));
        StandIn.answer("/app/games/yuyue", "{\"status\":1,\"errcode\":0,\"message\":\"预约成功\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gid", "7001");
        GameDetailActivity detail = Ui.open(open);
        assertTrue(Ui.waitForText(detail, "预约"));
        final Button btnDo = (Button) detail.findViewById(R.id.btn_do);
        Ui.tap(btnDo);
        assertEquals("a guest is sent to login", LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        signIn();
        // The same button is tapped again after signIn, now as a signed-in user, so the
        // reservation request is sent.
        Ui.tap(btnDo);
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return btnDo.getText().toString().equals("已预约");
            }
        }));
        Map<String, String> reserve = sent("/app/games/yuyue");
        assertEquals("the reservation carries the user", "g-20001|s1", reserve.get("guid") + "|" + reserve.get("security"));
    }

    /**
     * One course "100" priced 99, with one part "101" under chapter key "1" whose parent is "100".
     * play_course points to part 101, lesson 1001, the ids player() opens. The course tab's list
     * is expected to hold 2 items for this answer.
     */
    private static final String COURSE_HOME = OK + "{\"text\":\"\",\"banner\":[{\"image_url\":\"http://img1.images.example/b.jpg\",\"link_url\":\"\"}],"
            + "\"course\":[{\"course_id\":\"100\",\"name\":\"绘画入门\",\"introduce\":\"从零开始\",\"try_look_text\":\"试看\",\"buy_text\":\"全部\",\"price\":99,"
            + "\"try_look_price\":9.9,\"isbuy_course\":false,\"isbuy_try_look\":false,\"download\":{\"code\":\"ab12\",\"link\":\"http://pan.example/x\",\"text\":\"资源\"},"
            + "\"play_course\":{\"course_id\":\"101\",\"section_id\":\"1001\"}}],"
            + "\"chapter\":{\"1\":[{\"course_id\":\"101\",\"parent\":\"100\",\"name\":\"第一部 线条\",\"section_count\":5,\"play_count\":30}]}}}";

    @Test
    public void coursesHomeOpensAPartThatCanBeFavourited() {
        StandIn.answer("/course/home", COURSE_HOME);
        StandIn.answer("/course/chapter/content", OK + "{\"chapter_content\":{\"course_id\":\"101\",\"name\":\"第一部 线条\",\"introduce\":\"线条练习\","
                + "\"section_count\":\"5\",\"learn_count\":\"8\",\"is_fav\":0,\"picurl1\":\"http://img1.images.example/p.jpg\"},"
                + "\"section_list\":[{\"section_id\":\"1001\",\"classid\":\"101\",\"title\":\"第1节 握笔\",\"istry_look\":1,\"videolength\":\"10:00\",\"comment_count\":\"2\"}]}}");
        StandIn.answer("/course/chapter/fav", "{\"status\":1,\"errcode\":0,\"message\":\"收藏成功\"}");
        // Signed in before MainActivity starts, so favouriting the part needs no login.
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View page = homeTab(main, 2);
        assertTrue("course rows", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) page.findViewById(R.id.recycleView)).getAdapter().getItemCount() == 2;
            }
        }));
        scrolled(page, 1);
        assertTrue("part row", Ui.shows(page, "第一部 线条") && Ui.shows(page, "绘画入门"));
        Ui.tap(page.findViewById(R.id.JC_item));
        Intent next = Ui.nextStarted();
        // The extra is the part's course_id "101", not the course's "100".
        assertEquals("101", next.getStringExtra("courseId"));
        JiaoChengBuActivity part = Ui.open(next);
        assertTrue("part detail", Ui.waitForText(part, "线条练习"));
        Ui.tap(part.findViewById(R.id.JC_check_dianzan));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Only the path of the favourite request is checked, not its form.
                return StandIn.requests().contains("/course/chapter/fav");
            }
        }));
    }

    @Test
    public void buyingACourseIsRefusedWhileUnpaid() {
        StandIn.answer("/course/home", COURSE_HOME);
        // An order answer for /course/buy, so the pay flow can go on to the pay window.
        StandIn.answer("/course/buy", OK + "{\"order_info\":{\"request_data\":\"order=1\"}}}");
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View page = homeTab(main, 2);
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) page.findViewById(R.id.recycleView)).getAdapter().getItemCount() == 2;
            }
        }));
        scrolled(page, 1);
        TextView price = (TextView) page.findViewById(R.id.JC_bu_price);
        // price 99 is an integer in the answer and shows without decimals, followed by two spaces
        // and "抢购".
        assertEquals("￥99  抢购", price.getText().toString());
        Ui.tap(price);
        payWholeCourseByAlipay();
        // The text is read again from the same view after the pay window's flow, and it has not
        // changed.
        assertEquals("still not bought", "￥99  抢购", price.getText().toString());
    }

    @Test
    public void coursesHomeWithoutBannersStillListsTheCourses() {
        // The replaced text must match COURSE_HOME exactly. If it does not, replace changes
        // nothing and the test runs with the banner still in place.
        StandIn.answer("/course/home", COURSE_HOME.replace("[{\"image_url\":\"http://img1.images.example/b.jpg\",\"link_url\":\"\"}]", "[]"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View page = homeTab(main, 2);
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) page.findViewById(R.id.recycleView)).getAdapter().getItemCount() == 2;
            }
        }));
        assertTrue("part row", Ui.shows(scrolled(page, 1), "第一部 线条"));
    }

    /** A pull-to-refresh of the courses tab whose load fails stops spinning and says so. */
    @Test
    public void coursesRefreshThatFailsStopsSpinning() {
        // A failed answer: status 0, errcode 1 and null data. Its message is the toast text
        // asserted below.
        StandIn.answer("/course/home", "{\"status\":0,\"errcode\":1,\"message\":\"课程暂不可用\",\"data\":null}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) homeTab(main, 2).findViewById(R.id.refreshLayout);
        refresh.setRefreshing(true); // a pull shows the spinner, then calls the layout's listener
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(2)).onRefresh();
        assertTrue("the spinner stops", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        }));
        assertTrue(ShadowToast.showedToast("课程暂不可用"));
    }

    /** In the course pay window that has just opened, pays for the whole course with Alipay, whose stand-in answers unpaid. */
    private static void payWholeCourseByAlipay() {
        // The latest popup window the application shadow saw, which is the pay window opened by
        // the tap just before this call.
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the pay window shows", pay != null && pay.isShowing());
        Ui.tap(pay.getContentView().findViewById(R.id.tvPay));
        assertTrue("Alipay answers unpaid", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // String.valueOf turns a missing toast into "null", so the comparison is false
                // instead of failing.
                return "支付已取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        }));
        // A substring of the recorded requests' JSON. It is checked only after the cancel toast,
        // so the pay request has already been recorded.
        assertTrue(StandIn.requests().contains("\"price_type\":\"2\""));
    }

    private static final String LESSON_URL = "http://api.video-app.example/lesson1001.mp4";

    private static String lesson(String tryLook, boolean boughtTrial) {
        // Registers the lesson URL with ShadowMediaPlayer as a 600000 ms (10 minute) clip with no
        // preparation delay. It is registered every time lesson() builds an answer, before any
        // player opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LESSON_URL), new ShadowMediaPlayer.MediaInfo(600000, 0));
        // tryLook goes into the JSON unquoted, so "1" becomes the number 1 for the section and
        // both rows. boughtTrial becomes the boolean isbuy_try_look. free_minutes 0.01 is 0.01 ×
        // 60 = 0.6 s of play, well inside the 6000 ms the trial test allows.
        return OK + "{\"chapter_content\":{\"course_id\":\"101\",\"name\":\"第一部 线条\",\"price\":99,\"try_look_price\":9.9,\"isbuy_course\":false,"
                + "\"isbuy_try_look\":" + boughtTrial + "},\"section_content\":{\"title\":\"第1节 握笔\",\"topclass\":\"100\",\"titlenum\":\"1\",\"section_id\":\"1001\",\"free_minutes\":0.01,"
                + "\"istry_look\":" + tryLook + ",\"media_list\":{\"main_url\":\"" + LESSON_URL + "\"}},\"chapter_list\":[{\"course_id\":\"101\",\"name\":\"第一部 线条\"}],"
                + "\"section_list\":{\"101\":[{\"section_id\":\"1001\",\"classid\":\"101\",\"title\":\"第1节 握笔\",\"titlesub\":\"一\",\"titlenum\":1,\"istry_look\":" + tryLook + "},"
                + "{\"section_id\":\"1002\",\"classid\":\"101\",\"title\":\"第2节 运笔\",\"titlesub\":\"二\",\"titlenum\":2,\"istry_look\":" + tryLook + "}]}}}";
    }

    /** Players this test opened: each hears the bus's lesson events until it is destroyed. */
    private final List<ActivityController<JiaoChengVideoActivity>> players = new ArrayList<>();

    @After
    public void closePlayers() {
        // Each controller is paused, stopped and destroyed in that order. A player the test has
        // already removed from the list is not destroyed a second time.
        for (ActivityController<JiaoChengVideoActivity> p : players) p.pause().stop().destroy();
    }

    /** Starts the player as the system would for the intent. */
    private JiaoChengVideoActivity player(Intent intent) {
        // setup() takes the activity through create, start and resume. The controller is kept so
        // closePlayers can end the activity.
        players.add(Robolectric.buildActivity(JiaoChengVideoActivity.class, intent).setup());
        return players.get(players.size() - 1).get();
    }

    /** The lesson player as JiaoChengBuAdapter opens it for part 101, lesson 1001. */
    private JiaoChengVideoActivity player() {
        // buId and jieId are String extras, "101" and "1001", matching the part and lesson in
        // lesson().
        return player(new Intent(RuntimeEnvironment.getApplication(), JiaoChengVideoActivity.class).putExtra("buId", "101").putExtra("jieId", "1001"));
    }

    /** Waits until the player has the lesson: its title stands in the landscape title bar. */
    private static boolean lessonLoaded(final JiaoChengVideoActivity player) {
        return Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The lesson title "第1节 握笔" comes from section_content in lesson().
                return "第1节 握笔".equals(((TextView) player.findViewById(R.id.btn_login_back)).getText().toString());
            }
        });
    }

    /** Lets the player's clock and the app's threads run for about ms (the trial timer polls every real second). */
    private static boolean playUntil(int ms, Callable<Boolean> condition) throws Exception {
        // Each 250 ms step first moves the paused main looper's clock 250 ms, then checks the
        // condition, then sleeps 250 real ms for the app's threads and real-second timer. For ms =
        // 6000 that is up to 24 steps, and an ms of 0 or less returns false without checking.
        for (int t = 0; t < ms; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (condition.call()) return true;
            Thread.sleep(250);
        }
        return false;
    }

    /** Whether v is shown whole inside the activity's window with a non-zero size. */
    private static boolean inWindow(Activity activity, View v) {
        if (v == null) return false;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Only the vertical bounds are checked: the top must be at or below 0 and the bottom
        // within the decor view's height. Horizontal position is not checked.
        return v.isShown() && v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= activity.getWindow().getDecorView().getHeight();
    }

    /** v, once a frame has laid it out whole inside the activity's window. */
    private static View onScreen(final Activity activity, final View v) throws Exception {
        // 3000 ms means up to 12 steps of playUntil.
        assertTrue("on screen: " + v, playUntil(3000, new Callable<Boolean>() {
            public Boolean call() {
                return inWindow(activity, v);
            }
        }));
        return v;
    }

    @Test
    public void aLessonRowOpensThePlayerWithItsDirectoryAndComments() throws Exception {
        StandIn.answer("/course/home", COURSE_HOME);
        StandIn.answer("/course/details", lesson("1", true));
        StandIn.answer("/course/comment/list", OK + "{\"list\":[{\"comment_id\":\"501\",\"category_id\":\"1\",\"record_id\":\"1001\",\"uid\":\"3\","
                + "\"username\":\"画友\",\"content\":\"讲得真好\",\"datetime\":\"1500000000\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View page = homeTab(main, 2);
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) page.findViewById(R.id.recycleView)).getAdapter().getItemCount() == 2;
            }
        }));
        // JC_shikan_tz is taken from the course row at position 1. The started intent is then
        // handed to player(), so closePlayers also destroys this player.
        Ui.tap(scrolled(page, 1).findViewById(R.id.JC_shikan_tz));
        final JiaoChengVideoActivity player = player(Ui.nextStarted());
        assertTrue(lessonLoaded(player));
        View video = onScreen(player, player.findViewById(R.id.hhhhasdf));
        // The container's first child must be the video view, and the container must sit at the
        // top of its parent.
        assertTrue("the video sits at the top", video.getTop() == 0 && ((ViewGroup) video).getChildAt(0) instanceof BDCloudVideoView);
        View lesson2 = onScreen(player, Ui.find(player.findViewById(R.id.tv_content_fragment_container), "第2节 运笔"));
        int[] at = new int[2];
        lesson2.getLocationInWindow(at);
        assertTrue("the directory stands below the video", at[1] >= video.getBottom());
        // The lesson's text view is found first, and its parent row takes the tap.
        Ui.tap((View) lesson2.getParent());
        assertTrue("the tapped lesson loads", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The request for lesson 1002 shows the tapped row was used, not the lesson the
                // player opened with.
                return StandIn.requests().contains("\"section_id\":\"1002\"");
            }
        }));
        final ExpandableListView list = (ExpandableListView) player.findViewById(R.id.lv_comment);
        assertTrue("the comment shows once the list is scrolled to it", playUntil(5000, new Callable<Boolean>() {
            public Boolean call() {
                // Selection is moved to the last item on every poll, because the list can still be
                // growing while comments arrive.
                list.setSelection(list.getCount() - 1);
                return inWindow(player, Ui.find(list, "讲得真好"));
            }
        }));
        Ui.tap(onScreen(player, player.findViewById(R.id.bottombtns4comment)));
        Ui.awaitStarted(LoginActivity.class); // a guest writes a comment after signing in
    }

    @Test
    public void aTrialStopsAtItsMinutesAndThePaywallStaysWhileUnpaid() throws Exception {
        // Trial not bought, so the paywall must appear once the free minutes have been played.
        StandIn.answer("/course/details", lesson("1", false));
        StandIn.answer("/course/buy", OK + "{\"order_info\":{\"request_data\":\"order=1\"}}}");
        final JiaoChengVideoActivity player = player();
        assertTrue("lesson loads", lessonLoaded(player));
        final View paywall = player.findViewById(R.id.rl_asklogin);
        // GONE before any play time has passed.
        assertEquals(View.GONE, paywall.getVisibility());
        assertTrue("the paywall shows after 0.01 min of play", playUntil(6000, new Callable<Boolean>() {
            public Boolean call() {
                return paywall.getVisibility() == View.VISIBLE;
            }
        }));
        // The paywall and the video container share the same top, so it covers the video.
        assertTrue("over the video", paywall.getTop() == player.findViewById(R.id.hhhhasdf).getTop());
        onScreen(player, player.findViewById(R.id.JC_shikan_price));
        Ui.tap(onScreen(player, player.findViewById(R.id.JC_bu_price)));
        // Tapping the whole-course price as a guest starts LoginActivity. The tap is repeated
        // after signIn below.
        assertEquals("a guest is sent to login", LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        signIn();
        Ui.tap(player.findViewById(R.id.JC_bu_price));
        payWholeCourseByAlipay();
        assertEquals("the paywall stays", View.VISIBLE, paywall.getVisibility());
    }

    @Test
    public void aCachedLessonPlaysOffline() throws Exception {
        StandIn.answer("/course/details", lesson("1", true));
        // The path of LESSON_URL, so the lesson download is answered.
        StandIn.answer("/lesson1001.mp4", "mp4-bytes");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // External storage is mounted before the player opens and the cache download begins.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JiaoChengVideoActivity player = player();
        assertTrue(lessonLoaded(player));
        player.findViewById(R.id.vediodetail_cache).performClick(); // the fragment hides 缓存 for good; its handler is what opens the panel
        GridView grid = (GridView) player.findViewById(R.id.gvPortrait);
        onScreen(player, grid);
        onScreen(player, grid.getChildAt(0));
        // Position 0 and id 0, the first lesson of the grid, which is 1001.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue("cached", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Completed downloads are looked up by part "101" and lesson "1001".
                return DownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getCurDownloadCompletedinfo("101", "1001") != null;
            }
        }));
        String file = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getCurDownloadCompletedinfo("101", "1001").getFileSavePath();
        // remove(0) takes the first player out of the list, so closePlayers does not destroy it
        // again.
        players.remove(0).pause().stop().destroy();
        // A null active network makes the device look offline to the second player.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final JiaoChengVideoActivity offline = player();
        final ViewGroup screen = (ViewGroup) offline.findViewById(R.id.hhhhasdf);
        assertTrue("a player is set up offline", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return screen.getChildCount() > 0 && screen.getChildAt(0) instanceof BDCloudVideoView;
            }
        }));
        BDCloudVideoView video = (BDCloudVideoView) screen.getChildAt(0);
        // The offline player must play the saved file path, not LESSON_URL.
        assertEquals("it plays the cached file", file, video.getCurrentPlayingUrl());
    }
}
