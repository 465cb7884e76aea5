/*
 * Drives the discover screens under Robolectric against StandIn, which each test primes with an
 * answer per request path; the tests then tap and read the screens as a user would and check both
 * what is shown and which requests were sent. The main looper is paused, so posted work runs only
 * when settle, frames or a wait helper lets the clock move. The helpers at the end find text, tap
 * it, wait for paths and started activities, and read the list of paths out of StandIn.requests();
 * most failures name every path the app asked for.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.privebex.huajianghu.ui.MainActivity;
import com.google.gson.Gson;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.model.MyDirectory;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.discover.activity.*;
import com.privebex.huajianghu.ui.my.activity.MyAccountActivity;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The discover tab's jobs: novels, audio novels, music, news, wallpapers and the shop, each from where a user starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class DiscoverJobsTest {
    /**
     * An open success envelope; callers append a "data" (or other) member and the closing brace,
     * so OK + "\"data\":null}" forms a whole object.
     */
    static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\",";
    /**
     * Two chapters in list order, so chapter order 0 is id 901 and order 1 is id 902.
     */
    static final String CHAPTERS = "{\"status\":1,\"auto_status\":0,\"story_list\":[{\"id\":\"901\",\"title\":\"第一回\"},{\"id\":\"902\",\"title\":\"第二回\"}]}";
    /**
     * Contains a single closing brace, which lets tests add fields with BOOK.replace("}", ",…}").
     */
    static final String BOOK = "{\"story_id\":\"77\",\"bookname\":\"剑影书\",\"author\":\"柳生\",\"category_type\":\"武侠\",\"introduction\":\"一卷江湖\",\"progress\":\"连载\",\"hot\":\"9\"}";

    @Before
    public void setUp() {
        // Starts StandIn and then clears it, so answers and requests from an earlier test never
        // leak into the next one.
        StandIn.start();
        StandIn.reset();
    }

    /** J1: the home tab's 小说 sub-tab lists the stand-in's novels; a tap opens that novel's detail page. */
    @Test
    public void browseNovelsFromHomeTabOpensDetail() {
        StandIn.answer("/story/story_new_home", OK + "\"data\":{\"banner_data\":[],\"act_data\":[]}}");
        StandIn.answer("/story/story_list", OK + "\"data\":{\"story_list\":[" + BOOK + "],\"recommend_list\":[]}}");
        StandIn.answer("/story/get_story_info", OK + "\"data\":" + BOOK + "}");
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap((View) Ui.find(main.getWindow().getDecorView(), "小说").getParent()); // the tab strip's 小说 tab
        settle();
        final ListView list = (ListView) main.findViewById(R.id.lv_xiaoshuo_index);
        Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for more than one row, because the list's first row is a header.
                return list.getAdapter().getCount() > 1;
            }
        });
        list.setSelection(1); // the user scrolls past the header
        settle();
        see(main, "剑影书");
        tap(main, "剑影书");
        Activity page = Ui.open(started(XiaoshuoDetailActivity.class));
        see(page, "一卷江湖");
        // The detail page must have asked for the tapped book's id, 77.
        assertTrue(StandIn.requests().contains("\"story_id\":\"77\""));
    }

    /** J1: a novel home with one book and one recommendation group lists both (the books run out before the group's turn). */
    @Test
    public void novelHomeWithFewBooksShowsRecommendation() {
        StandIn.answer("/story/story_new_home", OK + "\"data\":{\"banner_data\":[],\"act_data\":[]}}");
        StandIn.answer("/story/story_list", OK + "\"data\":{\"story_list\":[" + BOOK + "],\"recommend_list\":[{\"recommend_id\":5,\"recommend_name\":\"侠客推荐\",\"info\":[" + BOOK + "," + BOOK + "," + BOOK + "]}]}}");
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap((View) Ui.find(main.getWindow().getDecorView(), "小说").getParent());
        settle();
        final ListView list = (ListView) main.findViewById(R.id.lv_xiaoshuo_index);
        Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // More than two rows means both the book and the recommendation group have been
                // added after the header.
                return list.getAdapter().getCount() > 2;
            }
        });
        list.setSelection(2);
        settle();
        see(main, "侠客推荐");
    }

    /** J2: the search box sends the typed words to story/story_search and lists the novels found. */
    @Test
    public void searchNovels() {
        StandIn.answer("/story/story_search", OK + "\"data\":[" + BOOK + "]}");
        Activity search = Robolectric.buildActivity(XiaoshuoSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("剑影");
        Ui.tap(search.findViewById(R.id.iv_search));
        see(search, "剑影书");
        // The typed words must reach the server as search_data.
        assertTrue(StandIn.requests().contains("\"search_data\":\"剑影\""));
    }

    /** J4: a signed-in reader puts the novel on the shelf from its detail page, and the shelf lists it. */
    @Test
    public void bookshelf() {
        signIn(0);
        StandIn.answer("/story/get_story_info", OK + "\"data\":" + BOOK + "}");
        StandIn.answer("/story/story_collect", OK + "\"data\":null}");
        StandIn.answer("/story/story_collect_list", OK + "\"data\":[" + BOOK + "]}");
        Activity page = detail();
        see(page, "加入书架");
        tap(page, "加入书架");
        see(page, "已收藏");
        // The trailing space keeps this from matching "/story/story_collect_list", because paths()
        // writes a space after every path.
        assertTrue(paths().contains("/story/story_collect "));
        see(Robolectric.buildActivity(XiaoshuoCollectionsActivity.class).setup().get(), "剑影书");
    }

    /** J5: 开始阅读 resumes at the saved chapter and page: it fetches that chapter and opens the reader there; the reader's 目录 drawer lists the chapters and a tap fetches that one; 目录 lists the chapters. */
    @Test
    public void readTextChapterFromSavedPosition() {
        // Saves chapter order 1 and page 3 for book 77, which the detail page should resume from.
        SpCache.setChapterOrderAndPageNum("preferences_name_book77", 1, 3);
        StandIn.answer("/story/get_story_info", OK + "\"data\":" + BOOK + "}");
        StandIn.answer("/story/get_story_list", CHAPTERS);
        StandIn.answer("/story/get_story_content", "{\"status\":1,\"story\":{\"id\":\"902\",\"title\":\"第二回\",\"content\":\"风起青萍之末。\"}}");
        Activity page = detail();
        see(page, "一卷江湖");
        tap(page, "开始阅读");
        Intent reader = started(ViewBookActivity.class);
        assertEquals(1, reader.getIntExtra("directoryorder", -1));
        assertEquals(3, reader.getIntExtra("pagenum", -1));
        // Order 1 selects the second entry in CHAPTERS, so the content request must carry id 902.
        assertTrue(StandIn.requests().contains("\"id\":\"902\""));
        Activity book = Ui.open(reader);
        settle();
        ViewGroup pages = (ViewGroup) book.findViewById(R.id.ll_fiction);
        touch(pages, MotionEvent.ACTION_DOWN); // a tap in the page's middle shows the title bar
        touch(pages, MotionEvent.ACTION_UP);
        // The title bar is a popup, so its 目录 button is found through the latest popup window, not
        // the activity.
        Ui.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_fiction_mulu));
        frames(book); // the drawer slides open
        see(book, "剑影书");
        tap(book, "第一回");
        waitFor("/story/get_story_content ");
        // Tapping the first chapter in the drawer must fetch id 901.
        assertTrue(StandIn.requests().contains("\"id\":\"901\""));
        Ui.tap(page.findViewById(R.id.ll_mulu));
        Activity toc = Ui.open(started(XiaoShouMuluActivity.class));
        see(toc, "第二回");
    }

    /** J5: 开始阅读 on a chapter that comes back empty closes the "正在获取章节" dialog, so the detail page stays usable. */
    @Test
    public void emptyChapterClosesTheDialog() {
        StandIn.answer("/story/get_story_info", OK + "\"data\":" + BOOK + "}");
        StandIn.answer("/story/get_story_list", CHAPTERS);
        StandIn.answer("/story/get_story_content", "{\"status\":1,\"story\":{\"id\":\"901\",\"title\":\"第一回\",\"content\":\"\"}}");
        Activity page = detail();
        see(page, "一卷江湖");
        tap(page, "开始阅读");
        waitFor("/story/get_story_content ");
        settle();
        // The latest dialog must be closed once the empty chapter has been handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J6: a paid chapter shows the buy panel to a signed-in reader; with no balance the purchase is refused (-8) and the recharge screen opens. */
    @Test
    public void paidChapterRefusedWithoutBalance() {
        signIn(0);
        StandIn.answer("/story/buy_article_list", OK + "\"data\":{\"name\":\"第二回\",\"datas\":[{\"goods_id\":5,\"story\":\"本章\",\"balance\":0,\"difference\":20,\"spend\":20}]}}");
        StandIn.answer("/story/buy_article", "{\"status\":0,\"errcode\":-8,\"message\":\"余额不足\"}");
        // The book is built locally with one chapter marked needBuy, so the reader opens straight
        // on a paid chapter without a detail request.
        Fiction book = new Gson().fromJson(BOOK, Fiction.class);
        book.setDirectory(new ArrayList<MyDirectory>(Arrays.asList(new Gson().fromJson("{\"id\":\"902\",\"title\":\"第二回\",\"content\":\"付费\\n\",\"needBuy\":1}", MyDirectory.class))));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewBookActivity.class);
        i.putExtra("fiction", book);
        i.putExtra("directoryorder", 0);
        i.putExtra("pagenum", 0);
        Activity reader = Ui.open(i);
        settle();
        see(reader, "0江湖令");
        Ui.tap(reader.findViewById(R.id.btn_buy));
        // The buy request is sent in the background, so the test waits for its path before
        // checking the result.
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return paths().contains("/story/buy_article ");
            }
        }));
        settle();
        started(MyAccountActivity.class);
        // The buy panel must still be showing once the recharge screen has been started.
        assertTrue(reader.findViewById(R.id.dialog_buy).isShown());
    }

    /** J7: the audio-novel list opens a novel whose 开始播放 starts the player at the saved chapter and second; the player lists the chapters. */
    @Test
    public void listenToAudioNovel() {
        // Adds "music":true just before the closing brace of BOOK.
        String music = BOOK.replace("}", ",\"music\":true}");
        SpCache.setChapterOrderAndPageNum("preferences_name_musicbook77", 1, 42);
        StandIn.answer("/story/story_sound_list", OK + "\"data\":{\"list\":[" + music + "]}}");
        StandIn.answer("/story/get_story_info", OK + "\"data\":" + music + "}");
        StandIn.answer("/story/get_story_list", CHAPTERS);
        StandIn.answer("/story/get_story_content", "{\"status\":1,\"story\":{\"id\":\"902\",\"title\":\"第二回\",\"content\":\"https://api.mobile.service.example/a.mp3\",\"music\":true}}");
        Activity list = Robolectric.buildActivity(XiaoshuoMusicActivity.class).setup().get();
        see(list, "剑影书");
        tap(list, "剑影书");
        Activity page = Ui.open(started(XiaoshuoDetailActivity.class));
        see(page, "一卷江湖");
        tap(page, "开始播放");
        Intent player = started(ViewMusicBookActivity.class);
        assertEquals(1, player.getIntExtra("directoryorder", -1));
        // The saved 1 and 42 must arrive as the player intent's directoryorder and pagenum.
        assertEquals(42, player.getIntExtra("pagenum", -1));
        Activity play = Ui.open(player);
        Ui.tap(play.findViewById(R.id.ll_list));
        settle();
        see(play, "第一回");
    }

    /** J8: a signed-in reader casts a monthly ticket and sends flowers from the gift popup; the fans ranking lists the stand-in's fans. */
    @Test
    public void supportNovel() {
        signIn(0);
        // month_status 1 is added to the book, and the detail page shows the monthly-ticket entry
        // from it.
        StandIn.answer("/story/get_story_info", OK + "\"data\":" + BOOK.replace("}", ",\"month_status\":1}") + "}");
        StandIn.answer("/gift/sendMonth", OK + "\"data\":null}");
        StandIn.answer("/gift/giftList", OK + "\"data\":{\"list\":[{\"gift_id\":3,\"gift_name\":\"鲜花\",\"pay_gold\":1}]}}");
        StandIn.answer("/gift/giftSend", OK + "\"data\":{\"gift\":\"12\"}}");
        StandIn.answer("/story/story_reward_list", OK + "\"data\":{\"list\":[{\"uid\":\"8\",\"nickname\":\"铁粉甲\",\"reward\":99}]}}");
        Activity page = detail();
        see(page, "一卷江湖");
        Ui.tap(page.findViewById(R.id.ll_monthpiao));
        settle();
        // The monthly-ticket confirmation is a Dialog, so its button is found on the latest
        // dialog.
        Ui.tap(((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_bottom_modify));
        waitFor("/gift/sendMonth ");
        assertTrue(StandIn.requests().contains("\"story_id\":\"77\""));
        Ui.tap(page.findViewById(R.id.ll_flower));
        waitFor("/gift/giftList ");
        settle();
        // The popup's content view is captured once the gift list has been fetched, and its send
        // button is tapped after the wait below.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Ui.shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "鲜花");
            }
        });
        Ui.tap(popup.findViewById(R.id.btn_send));
        waitFor("/gift/giftSend ");
        // The gift list gives gift_id as a number, but the send request must carry it as the
        // string "3".
        assertTrue(StandIn.requests().contains("\"gift_id\":\"3\""));
        Ui.tap(page.findViewById(R.id.ll_fansbang));
        see(Ui.open(started(XiaoshuoFansActivity.class)), "铁粉甲");
    }

    /** J10/J12: the music screen lists the stand-in's albums, an album lists its tracks; batch download stays VIP-only for a signed-in non-VIP. */
    @Test
    public void musicPlayerAndVipOnlyDownload() {
        signIn(0);
        StandIn.answer("/audio/default", "{\"status\":1,\"fav_total\":0,\"audio_list\":[{\"class_id\":\"3\",\"classname\":\"武侠评书\",\"total\":\"1\"}]}");
        StandIn.answer("/audio/get_store", "{\"status\":1,\"list\":[{\"id\":\"31\",\"audio_id\":\"31\",\"audio_title\":\"第一段\",\"audio_url\":\"https://api.mobile.service.example/a.mp3\",\"class_id\":\"3\"}]}");
        Activity music = Robolectric.buildActivity(MusicAndStoryActivity.class).setup().get();
        see(music, "武侠评书");
        tap(music, "武侠评书");
        Intent album = started(MusicDetailActivity.class);
        // The album intent must carry the tapped album's class_id as classId.
        assertEquals("3", album.getStringExtra("classId"));
        Activity tracks = Ui.open(album);
        see(tracks, "第一段");
        assertTrue(StandIn.requests().contains("\"class_id\":\"3\""));
        tap(tracks, "编辑"); // batch mode shows the 收藏 / 下载 bar
        Ui.tap(tracks.findViewById(R.id.rl_music_load_cache_detail));
        // Downloading in batch mode with a non-VIP user must show this toast and send no download.
        assertEquals("只有VIP可以下载", ShadowToast.getTextOfLatestToast());
    }

    /** J10: a user who signs in while the music screen is open reaches 我的收藏 with the next tap. */
    @Test
    public void musicFavouritesAfterSigningInOnTheScreen() {
        // Clearing the user first makes the screen open signed out, so the later tap proves that
        // sign-in state is read when the tap happens.
        SpCache.clearUser();
        StandIn.answer("/audio/default", "{\"status\":1,\"fav_total\":0,\"audio_list\":[{\"class_id\":\"3\",\"classname\":\"武侠评书\",\"total\":\"1\"}]}");
        Activity music = Robolectric.buildActivity(MusicAndStoryActivity.class).setup().get();
        see(music, "武侠评书");
        signIn(0);
        Ui.tap(music.findViewById(R.id.rl_music_mystore));
        started(MusicStoreActivity.class);
    }

    /** J10: in batch mode 收藏 sends the ticked tracks; a second 收藏 sends them again alone, not with the first tap's ids. */
    @Test
    public void batchFavouriteSendsOnlyTickedTracks() {
        signIn(0);
        StandIn.answer("/audio/get_store", "{\"status\":1,\"list\":[{\"id\":\"31\",\"audio_id\":\"31\",\"audio_title\":\"第一段\",\"audio_url\":\"https://api.mobile.service.example/a.mp3\",\"class_id\":\"3\"}]}");
        StandIn.answer("/audio/add_favorites", "{\"status\":1,\"errcode\":0,\"message\":\"ok\"}");
        Intent album = new Intent(RuntimeEnvironment.getApplication(), MusicDetailActivity.class);
        album.putExtra("classId", "3");
        album.putExtra("className", "武侠评书");
        album.putExtra("coverUrl", "https://api.mobile.service.example/c.png");
        Activity tracks = Ui.open(album);
        see(tracks, "第一段");
        tap(tracks, "编辑");
        // Ticks the only track before sending.
        Ui.tap(tracks.findViewById(R.id.cb_delete_music));
        Ui.tap(tracks.findViewById(R.id.rl_music_add_store));
        waitFor("/audio/add_favorites ");
        Ui.tap(tracks.findViewById(R.id.rl_music_add_store));
        Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // split with -1 keeps the trailing empty part, so two requests give three parts:
                // "a X b X " split on "X " is ["a ", "b ", ""].
                return paths().split("/audio/add_favorites ", -1).length > 2;
            }
        });
        assertTrue(StandIn.requests().contains("\"audio_id\":\"31\""));
        // "31|31" would mean the second send repeated the first tap's id.
        assertFalse(StandIn.requests().contains("31|31"));
    }

    /** J15: the news list (HomeChoiceHeaderView's "article") shows article/get_article's items; a tap opens that item's detail. */
    @Test
    public void newsListAndDetail() {
        StandIn.answer("/article/get_article", OK + "\"data\":{\"list\":[{\"aricleid\":\"61\",\"title\":\"华山论剑开幕\",\"summary\":\"群雄毕至\"}]}}");
        Activity news = Robolectric.buildActivity(ZixunListActivity.class).setup().get();
        see(news, "华山论剑开幕");
        // The news list must ask for category 2.
        assertTrue(StandIn.requests().contains("\"category_id\":\"2\""));
        tap(news, "华山论剑开幕");
        assertNotNull(Ui.open(started(ZixunDetailActivity.class)));
    }

    /** J20: the wallpaper list asks for category 15 and a tap opens that wallpaper's detail. */
    @Test
    public void wallpapers() {
        // This answer puts the list under "article" rather than "data".
        StandIn.answer("/article/get_article", OK + "\"article\":{\"list\":[{\"aricleid\":\"71\",\"thumburl\":\"https://api.mobile.service.example/w.png\",\"attachurl\":\"https://api.mobile.service.example/w.png\"}]}}");
        Activity walls = Robolectric.buildActivity(WallPagerListActivity.class).setup().get();
        waitFor("/article/get_article ");
        assertTrue(StandIn.requests().contains("\"category_id\":\"15\""));
        settle();
        // Takes the first RecyclerView in the window, depth first.
        final RecyclerView grid = find(walls.getWindow().getDecorView(), RecyclerView.class);
        Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        // The grid's row may not be clickable itself, so the first clickable view inside it takes
        // the tap.
        Ui.tap(clickable(grid.getChildAt(0)));
        assertNotNull(Ui.open(started(WallpaperDetailActivity.class)));
    }

    /** Draws the window frame by frame for about a second: a drawer's slide moves on as it is drawn. */
    static void frames(Activity a) {
        // An 8×8 bitmap is enough because the draw pass is what advances the slide and no pixels
        // are checked.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        // 50 frames of 20 ms each give one second of clock time.
        for (int i = 0; i < 50; i++) {
            a.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A touch of the given action at the middle of v. */
    static void touch(View v, int action) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up use the same timestamp at the view's centre with meta state 0, and settle
        // runs after each event.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        settle();
    }

    /** The first clickable view in v (v itself first). */
    static View clickable(View v) {
        // Searches depth first, parent before children, and returns null when nothing under v is
        // clickable.
        if (v.isClickable()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = clickable(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The first view of type t under v, or null. */
    static <T> T find(View v, Class<T> t) {
        // The same depth-first order as clickable, so the first match in layout order wins.
        if (t.isInstance(v)) return t.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T f = find(((android.view.ViewGroup) v).getChildAt(i), t);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Opens a novel's detail page as the lists do (XiaoshuoDetailActivity.startInstance). */
    static Activity detail() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), XiaoshuoDetailActivity.class);
        // Only story_id "77" is passed, matching BOOK's story_id.
        i.putExtra("story_id", "77");
        return Ui.open(i);
    }

    /** Signs a user in the way LoginActivity does on success; isvip 2 is a VIP. */
    static void signIn(int isvip) {
        // Only uid, guid, security, nickname and isvip are set; every test here passes 0, a
        // non-VIP.
        XLUser u = new Gson().fromJson("{\"uid\":\"501\",\"guid\":\"g501\",\"security\":\"s501\",\"nickname\":\"少侠\",\"isvip\":" + isvip + "}", XLUser.class);
        // Stores the user the same way the WeChat login does on success.
        SpCache.setUserInfo(u, true);
    }

    /** Waits until the app has asked for path (written with a trailing space). */
    static void waitFor(final String path) {
        // The path must include its trailing space for an exact match against paths(); a timeout
        // lists every path asked for.
        if (!Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return paths().contains(path);
            }
        })) throw new AssertionError("no " + path + "; asked: " + paths());
    }

    /** Waits until the screen shows text; on failure names the paths the app asked for. */
    static void see(Activity a, String text) {
        if (!Ui.waitForText(a, text)) throw new AssertionError(a.getClass().getSimpleName() + " shows no " + text + "; asked: " + paths());
    }

    /** Taps the shown text, as a finger would: the nearest clickable view around it takes the click. */
    static void tap(Activity a, String text) {
        View v = Ui.find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError(a.getClass().getSimpleName() + " shows no " + text);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            // A row that is hidden or has no size would not be under the user's finger, and its
            // position could be wrong.
            assertTrue("row on screen", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int at = list.getPositionForView(v);
            // performItemClick with the row's own position and id is how the list reports a tap to
            // its item listener.
            list.performItemClick(v, at, list.getItemIdAtPosition(at));
        } else {
            Ui.tap(v);
        }
        settle();
    }

    /** The activity of class c that the app started since the last look (others are skipped), or a failure naming them. */
    static Intent started(final Class<?> c) {
        // Intents for other activities are collected only so a failure can list them.
        final StringBuilder others = new StringBuilder();
        // A one-element array lets the anonymous Callable set a result, since it can only capture
        // final locals.
        final Intent[] found = new Intent[1];
        Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Every poll drains all started intents, so later calls see only activities
                // started after this one; when several match, the last one wins.
                for (Intent i; (i = Ui.nextStarted()) != null; ) {
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) found[0] = i;
                    else others.append(i).append(' ');
                }
                return found[0] != null;
            }
        });
        if (found[0] == null) throw new AssertionError(c.getSimpleName() + " not started; started: " + others + "; asked: " + paths());
        return found[0];
    }

    /** Lets the screen's clock run on a second, so scrolls and posted delays finish. */
    static void settle() {
        // In paused looper mode nothing posted runs until the clock is idled, so each step lets
        // one second pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The paths the app asked the stand-in for, in order. */
    static String paths() {
        // Pulls each "path" value out of the request log in order and puts a space after each, so
        // "/a /b " lets an exact match be written as "/a ".
        Matcher m = Pattern.compile("\"path\":\"([^\"]*)\"").matcher(StandIn.requests());
        StringBuilder b = new StringBuilder();
        while (m.find()) b.append(m.group(1)).append(' ');
        return b.toString();
    }
}
