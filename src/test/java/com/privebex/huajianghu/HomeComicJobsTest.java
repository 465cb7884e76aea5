/*
 * Robolectric tests that drive the home tab's comic screens end to end: each test registers with
 * StandIn the JSON body to answer for each path it expects, opens an activity, then checks what
 * shows and what StandIn.requests() recorded. HOME, introJson, chapter and content build those
 * bodies with ids that line up across calls: comic 5, chapters 71 to 82, and paid chapter 72.
 * comicTab, intro and row reach the screens and rows under test, and imageShown polls the reader's
 * image. Every answer must be registered before the activity that requests it is opened or tapped.
 */
package com.privebex.huajianghu;

import static com.privebex.huajianghu.DiscoverJobsTest.OK;
import static com.privebex.huajianghu.DiscoverJobsTest.see;
import static com.privebex.huajianghu.DiscoverJobsTest.signIn;
import static com.privebex.huajianghu.DiscoverJobsTest.started;
import static com.privebex.huajianghu.DiscoverJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.xphotoview.XPhotoView;
import com.privebex.huajianghu.ui.home.activity.ComicIntroduceActivity;
import com.privebex.huajianghu.ui.home.activity.ComicMoreActivity;
import com.privebex.huajianghu.ui.home.activity.ComicMyMoreActivity;
import com.privebex.huajianghu.ui.home.activity.ComicReadActivity;
import com.privebex.huajianghu.ui.my.activity.MyAccountActivity;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

/** The comic jobs of the home tab (J11–J14): the 漫画 tab, its "more" lists, a comic's introduction, reading and buying a chapter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeComicJobsTest {
    /**
     * Every image field in the bodies points here, so each cover, avatar and page has the same
     * image to load.
     */
    private static final String IMG = "https://api.mobile.service.example/p1.png";
    /** cartoon/get_default: one column (type 1, id 7) holding a whole comic (type 0), and one original chapter (type 1). */
    private static final String HOME = OK + "\"data\":{\"slide\":[{\"type\":\"0\",\"article_id\":0,\"cartoon_id\":\"5\",\"coverurl\":\"" + IMG + "\"}],"
            + "\"column\":[{\"show\":1,\"type\":\"1\",\"type_id\":\"7\",\"type_name\":\"热血\",\"column\":[{\"type\":\"0\",\"article_id\":\"\",\"cartoon_id\":\"5\","
            + "\"title\":\"剑侠传\",\"url\":\"" + IMG + "\",\"datetime\":\"2017-01-02\",\"praise\":\"3\",\"comment_count\":\"1\"}]}],"
            + "\"original\":[{\"type\":1,\"article_id\":\"61\",\"cartoon_id\":\"6\",\"title\":\"自创一话\",\"url\":\"" + IMG + "\",\"avatar\":\"" + IMG
            + "\",\"nickname\":\"若水\",\"datetime\":\"2017-01-03\",\"praise\":\"2\",\"comment_count\":\"0\"}]}}";

    /**
     * Runs before each test: StandIn is started and reset so that answers and recorded requests
     * from an earlier test don't leak in, and the stored user is cleared so each test begins as a
     * guest; tests that need a user call signIn themselves.
     */
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        SpCache.clearUser();
    }

    /** cartoon/get_ca_info of comic 5: a page of twelve chapters 第1话…第12话 (ids 71…82), 第2话 paid. */
    private static String introJson() {
        StringBuilder list = new StringBuilder();
        // Builds the twelve entries with a comma before all but the first; i runs 1 to 12, so ids
        // run 71 to 82 and isbuy is 1 only for i == 2, making 第2话 (id 72) the one paid chapter,
        // the id paidChapterNeedsLoginAndBalance answers content for.
        for (int i = 1; i <= 12; i++) list.append(i > 1 ? "," : "").append(chapter(String.valueOf(70 + i), "第" + i + "话", i == 2 ? 1 : 0));
        // OK supplies the opening of the body and the data field is appended to it; the top-level
        // article_id is 71, the first chapter's id.
        return OK + "\"data\":{\"article_id\":\"71\",\"titlename\":\"剑侠传\",\"info\":{\"name\":\"剑侠传\",\"url\":\"" + IMG
                + "\",\"introduction\":\"少年仗剑行\"},\"list\":[" + list + "]}}";
    }

    private static String chapter(String id, String title, int isbuy) {
        // isbuy and alreadybuy are written as bare numbers while the ids and datetime are quoted
        // strings.
        return "{\"article_id\":\"" + id + "\",\"title\":\"" + title + "\",\"horizontal_url\":\"" + IMG + "\",\"datetime\":\"1483300000\",\"isbuy\":" + isbuy + ",\"alreadybuy\":0}";
    }

    /** cartoon/getCartoonContent of chapter id with the given buytype. */
    private static String content(String id, String title, String buytype) {
        // readFreeChapterAndCollect passes buytype "0" and paidChapterNeedsLoginAndBalance passes
        // "2"; the rest of the body is fixed to comic 5.
        return OK + "\"data\":{\"show\":1,\"alreadybuy\":0,\"comment_count\":3,\"cartoon_id\":\"5\",\"article_id\":\"" + id + "\",\"title\":\"" + title
                + "\",\"buytype\":\"" + buytype + "\",\"url\":\"" + IMG + "\"}}";
    }

    /** MainActivity's home tab, where the user taps the sub-tab 漫画; returns once its list shows. */
    private static MainActivity comicTab() {
        // Registered before the activity is built because MainActivity requests the comic list
        // while it is being set up.
        StandIn.answer("/cartoon/get_default", HOME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The found text view need not take clicks itself, so the loop below climbs its parents to
        // the first clickable one before tapping.
        View tab = Ui.find(main.findViewById(R.id.tabLayout), "漫画");
        while (!tab.isClickable()) tab = (View) tab.getParent();
        Ui.tap(tab);
        // 剑侠传 is the comic inside HOME's column, so seeing it means the list was filled from
        // get_default.
        see(main, "剑侠传");
        return main;
    }

    /** The list row (a RecyclerView child) that shows text. */
    private static View row(Activity a, String text) {
        // Searches the whole window, then climbs to the direct child of the RecyclerView; callers
        // look up button ids inside that row, so they reach this row's buttons rather than another
        // row's with the same id.
        View v = Ui.find(a.getWindow().getDecorView(), text);
        assertNotNull("shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** ComicIntroduceActivity as its callers open it, for comic 5. */
    private static Activity intro() {
        // Answered before opening, since the introduction requests get_ca_info when it starts.
        StandIn.answer("/cartoon/get_ca_info", introJson());
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ComicIntroduceActivity.class).putExtra("ca_id", "5");
        Activity a = Ui.open(it);
        // 少年仗剑行 is the introduction in introJson, so seeing it means the body was loaded and
        // shown.
        see(a, "少年仗剑行");
        return a;
    }

    /**
     * Polls until the reader's XPhotoView holds a drawable, that is, until the page image has
     * loaded, and returns waitUntil's result for the caller to assert.
     */
    private static boolean imageShown(final Activity reader) {
        return Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((XPhotoView) reader.findViewById(R.id.xphoto_view)).getDrawable() != null;
            }
        });
    }

    /** J11: the 漫画 tab lists cartoon/get_default; a whole comic is liked by cartoon id (set_book_top), a chapter by article id (set_article_top). */
    @Test
    public void comicHomeListAndLikes() {
        // Both like paths are answered up front because the test taps both kinds of row.
        StandIn.answer("/cartoon/set_book_top", OK + "\"data\":null}");
        StandIn.answer("/cartoon/set_article_top", OK + "\"data\":null}");
        MainActivity main = comicTab();
        see(main, "热血");
        // 剑侠传 is a whole comic (type "0"), so its like button must send its cartoon id.
        Ui.tap(row(main, "剑侠传").findViewById(R.id.MH_zan_onclick));
        waitFor("/cartoon/set_book_top ");
        // cartoon_id 5 is that comic's id in HOME.
        assertTrue(StandIn.requests().contains("\"cartoon_id\":\"5\""));
        ((RecyclerView) row(main, "剑侠传").getParent()).scrollToPosition(2);
        // The original chapter sits below the column in the list; the scroll to position 2 above
        // brings it into layout so row can find it.
        see(main, "自创一话");
        Ui.tap(row(main, "自创一话").findViewById(R.id.MH_zan_onclick));
        waitFor("/cartoon/set_article_top ");
        // 61 is the original chapter's article_id in HOME, not its cartoon_id 6.
        assertTrue(StandIn.requests().contains("\"article_id\":\"61\""));
    }

    /** J12: a column's "more" opens ComicMoreActivity (cartoon_list_more by type and typeid); the originals' "more" opens ComicMyMoreActivity (cartoon_list_original). */
    @Test
    public void comicMoreLists() {
        // The body for the column's "more" list: one comic, 刀客行, with cartoon_id 8.
        StandIn.answer("/cartoon/cartoon_list_more", OK + "\"data\":{\"list\":[{\"type\":\"0\",\"cartoon_id\":8,\"title\":\"刀客行\",\"url\":\"" + IMG
                + "\",\"datetime\":\"2017-01-04\",\"praise\":\"1\",\"comment_count\":0}]}}");
        StandIn.answer("/cartoon/cartoon_list_original", OK + "\"data\":{\"list\":[{\"type\":1,\"article_id\":\"62\",\"title\":\"自创二话\",\"url\":\"" + IMG
                + "\",\"avatar\":\"" + IMG + "\",\"nickname\":\"若水\",\"praise\":\"1\",\"comment_count\":0}]}}");
        MainActivity main = comicTab();
        // The column row's JC_more is the "more" link, and its label must read 查看更多.
        assertTrue(Ui.shows(row(main, "剑侠传").findViewById(R.id.JC_more), "查看更多"));
        Ui.tap(row(main, "剑侠传").findViewById(R.id.JC_more));
        // started gives back the intent the tap asked to start without running it; Ui.open below
        // runs it.
        Intent more = started(ComicMoreActivity.class);
        // The title extra comes from the column's type_name in HOME.
        assertEquals("热血", more.getStringExtra("title"));
        Activity list = Ui.open(more);
        see(list, "刀客行");
        String sent = StandIn.requests();
        // The request carries the column's type 1 and its type_id 7, sent under the key typeid.
        assertTrue(sent.contains("\"type\":\"1\"") && sent.contains("\"typeid\":\"7\""));
        ((RecyclerView) row(main, "剑侠传").getParent()).scrollToPosition(2);
        see(main, "自创一话");
        Ui.tap(row(main, "自创一话").findViewById(R.id.JC_more));
        // The originals' "more" opens the other list activity, which must show the entry from
        // cartoon_list_original.
        see(Ui.open(started(ComicMyMoreActivity.class)), "自创二话");
        waitFor("/cartoon/cartoon_list_original ");
    }

    /** J12: once a "more" list failed to load, a pull-to-refresh that loads hides the error page again. */
    @Test
    public void comicMoreRefreshHidesTheErrorPage() {
        // status 0 with errcode 1 makes the first load fail, so the error page shows.
        StandIn.answer("/cartoon/cartoon_list_more", "{\"status\":0,\"errcode\":1,\"message\":\"busy\",\"data\":null}");
        ComicMoreActivity more = Ui.open(new Intent(RuntimeEnvironment.getApplication(), ComicMoreActivity.class)
                .putExtra("title", "热血").putExtra("type", "1").putExtra("type_id", "7"));
        see(more, "未获取到内容");
        // A new answer for the same path replaces the failing one before the refresh.
        StandIn.answer("/cartoon/cartoon_list_more", OK + "\"data\":{\"list\":[{\"type\":\"0\",\"cartoon_id\":8,\"title\":\"刀客行\",\"url\":\"" + IMG
                + "\",\"datetime\":\"2017-01-04\",\"praise\":\"1\",\"comment_count\":0}]}}");
        more.onRefresh(); // what the layout calls when the user pulls the list down
        see(more, "刀客行");
        // The error text must be gone from the whole window, not just covered by the list.
        assertFalse("no error page over the list", Ui.shows(more.getWindow().getDecorView(), "未获取到内容"));
    }

    /** J13: the introduction (cartoon/get_ca_info) shows the comic and its chapters, the paid one badged; scrolling on asks for the next page of chapters. */
    @Test
    public void introductionAndChapters() {
        // Page 2 of the chapters holds one more entry, 第13话 with id 83.
        StandIn.answer("/cartoon/get_cartoon_article_list", OK + "\"data\":{\"list\":[" + chapter("83", "第13话", 0) + "]}}");
        Activity a = intro();
        see(a, "第1话");
        // The ca_id 5 put in the intent is what get_ca_info is asked for.
        assertTrue(StandIn.requests().contains("\"ca_id\":\"5\""));
        // 第1话 has isbuy 0 and 第2话 has isbuy 1 in introJson, so only the second row shows the
        // needbuy badge.
        assertEquals(View.GONE, row(a, "第1话").findViewById(R.id.iv_needbuy).getVisibility());
        assertEquals(View.VISIBLE, row(a, "第2话").findViewById(R.id.iv_needbuy).getVisibility());
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recycleView);
        // 5000 pixels is well past the end of twelve rows, which makes the list ask for its next
        // page.
        list.scrollBy(0, 5000);
        waitFor("/cartoon/get_cartoon_article_list ");
        // The first page came from get_ca_info, so the first get_cartoon_article_list request asks
        // for page 2.
        assertTrue(StandIn.requests().contains("\"page\":\"2\""));
        assertTrue("page 2 appended", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // 14 is the twelve chapters, the one appended from page 2, and one more item the
                // adapter counts.
                return list.getAdapter().getItemCount() == 14;
            }
        }));
        // Position 13 is the last of the 14, where the appended 第13话 sits.
        list.scrollToPosition(13);
        see(a, "第13话");
    }

    /** J14: a free chapter opens the reader and its page image loads with no buy dialog; 收藏 sends cartoon/cartoon_collect. */
    @Test
    public void readFreeChapterAndCollect() {
        // The collect button is tapped later, so this test signs in first.
        signIn(0);
        StandIn.answer("/cartoon/getCartoonContent", content("71", "第1话", "0"));
        StandIn.answer("/cartoon/cartoon_collect", OK + "\"data\":null}");
        Activity a = intro();
        Ui.tap(row(a, "第1话"));
        Intent read = started(ComicReadActivity.class);
        // Before the reader is opened, a request has already carried the tapped chapter's id 71 as
        // ca_id.
        assertTrue(StandIn.requests().contains("\"ca_id\":\"71\""));
        Activity reader = Ui.open(read);
        assertTrue("page image loads", imageShown(reader));
        // This chapter is answered with buytype "0", and the buy dialog stays hidden.
        assertEquals(View.GONE, reader.findViewById(R.id.dialog_buy).getVisibility());
        // bottom_tv_store is the 收藏 button; after cartoon_collect answers, the reader shows 已收藏.
        Ui.tap(reader.findViewById(R.id.bottom_tv_store));
        waitFor("/cartoon/cartoon_collect ");
        see(reader, "已收藏");
    }

    /** J14 rules: a guest's paid chapter opens login; a user without balance sees the price, and buying answered -8 opens the account page, the chapter stays locked. */
    @Test
    public void paidChapterNeedsLoginAndBalance() {
        // Chapter 72 is answered with buytype "2", and the user is still the guest left by setUp.
        StandIn.answer("/cartoon/getCartoonContent", content("72", "第2话", "2"));
        Activity a = intro();
        Ui.tap(row(a, "第2话"));
        // As a guest, tapping the paid chapter starts the login page instead of the reader.
        started(LoginActivity.class);

        // After signing in, the same introduction page is used again, and tapping the row now
        // reaches the reader.
        signIn(0);
        // A balance of 0 against a price of 5 leaves the user unable to pay; str is the text the
        // buy dialog shows.
        StandIn.answer("/cartoon/getVipWindow", OK + "\"data\":{\"balance\":0,\"price\":5,\"str\":\"购买本话\"}}");
        // errcode -8 on buyArticle is the answer that must lead to the account page.
        StandIn.answer("/cartoon/buyArticle", "{\"status\":0,\"errcode\":-8,\"message\":\"余额不足\",\"data\":null}");
        Ui.tap(row(a, "第2话"));
        Activity reader = Ui.open(started(ComicReadActivity.class));
        assertTrue(imageShown(reader));
        // The zero balance shows as 0江湖令.
        see(reader, "0江湖令");
        see(reader, "购买本话");
        Ui.tap(reader.findViewById(R.id.btn_buy));
        waitFor("/cartoon/buyArticle ");
        // buyArticle names the chapter under the key article.
        assertTrue(StandIn.requests().contains("\"article\":\"72\""));
        started(MyAccountActivity.class);
        // The purchase failed, so the dialog stays over the page and the chapter stays locked.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.dialog_buy).getVisibility());
    }
}
