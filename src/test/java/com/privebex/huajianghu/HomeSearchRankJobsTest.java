/*
 * Covers two jobs reached from MainActivity's home tab: searching, from the feed's search bar
 * through hot words to anime and group results, and the level ranking, opened from the feed's rank
 * icon. Each test registers JSON bodies with StandIn, waits for the feed to load, acts on the home
 * screen, then checks the started intent before opening the next screen with Ui.open. Request
 * bodies are checked through the text StandIn records.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.home.activity.HomeSearchActivity;
import com.privebex.huajianghu.ui.home.activity.RankActivity;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The home feed's search (J2) and the level ranking (J21), each from MainActivity's home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeSearchRankJobsTest {
    /**
     * Shared success envelope left open after "data":, so each body must add its data and close
     * the outer object.
     */
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":";
    /**
     * One slide, one rank icon, one notice, the search keyword 不良人 that the search screen must
     * receive, and one tile.
     */
    private static final String FEED = OK + "{\"slides\":[{\"modelid\":\"8_5001\",\"picurl\":\"http://img1.images.example/s1.jpg\"}],"
            + "\"icons_conf\":[{\"redirect_type\":\"native\",\"redirect_url\":\"rank\",\"icon_url\":\"http://img1.images.example/i.png\",\"icon_name\":\"等级排行\"}],"
            + "\"word_chains\":[{\"title\":\"公告一\",\"link\":\"\"}],\"search_word\":{\"keyword\":\"不良人\",\"keyword_type\":\"\"},"
            + "\"out_animes\":[{\"aricleid\":\"5001\",\"title\":\"小番甲\",\"summary\":\"s\",\"thumburl\":\"http://img1.images.example/x.jpg\",\"views\":10,\"comment_count\":2}],"
            + "\"module_sort\":[\"out_animes\"]}}";

    /**
     * Resets StandIn's answers and log and clears any stored user before every test, so each
     * starts as a guest with only the feed registered.
     */
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        StandIn.answer("/app/index", FEED);
        SpCache.clearUser();
    }

    /** MainActivity on its home tab, once the 推荐 feed has more than its header. */
    private static MainActivity home() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView feed = (RecyclerView) main.findViewById(R.id.list_choice);
        assertTrue("feed loaded", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1;
            }
        }));
        return main;
    }

    /**
     * Consumes the next started intent and checks its target class, so calls must follow the order
     * in which screens are started.
     */
    private static Intent started(Class<?> screen) {
        Intent next = Ui.nextStarted();
        assertNotNull("opens " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the shown text as a user would: the click goes to the first clickable view holding it. */
    private static void tap(View root, String text) {
        // Sends the tap to the first clickable ancestor of the view showing text, e.g. a tab's
        // label gives the tab's click.
        View v = Ui.find(root, text);
        assertNotNull("shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        Ui.tap(v);
    }

    // ---------------------------------------------------------------- J2 search

    @Test
    public void searchShowsHotWordsThenAnimeAndGroupResults() {
        // A single hot word, which must appear before anything is typed.
        StandIn.answer("/search/hotwords", OK + "{\"list\":[{\"keyword\":\"江湖夜雨\",\"keyword_type\":\"anime\"}]}}");
        // One path serves every tab (keyword_type tells them apart); the stand-in answers one body, so an
        // item carries both the anime and the group fields, each tab reading its own.
        StandIn.answer("/search/index", OK + "[{\"id\":\"31\",\"classid\":\"21\",\"aricleid\":\"31\",\"title\":\"不良人第一季\","
                + "\"group_id\":7,\"group_name\":\"不良人盟\",\"group_intro\":\"盟会简介\",\"members_count\":12,\"topics_count\":3}]}");
        MainActivity main = home();
        // The search bar lives inside the feed list's header, so it is looked up under
        // list_choice.
        Ui.tap(main.findViewById(R.id.list_choice).findViewById(R.id.viewSearch));
        Intent it = started(HomeSearchActivity.class);
        // The extra carries the feed's search_word keyword.
        assertEquals("不良人", it.getStringExtra("keyword"));
        Activity search = Ui.open(it);
        assertTrue("hot words", Ui.waitForText(search, "江湖夜雨"));

        EditText et = (EditText) search.findViewById(R.id.etSearch);
        // Whitespace-only input must be refused with a toast and send no /search/index request.
        et.setText("  ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("blank input is refused", "请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertTrue("and nothing is searched", !StandIn.requests().contains("/search/index"));
        et.setText("不良人");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("anime results", Ui.waitForText(search, "不良人第一季"));
        // The first search is sent with keyword_type anime.
        assertTrue(StandIn.requests().contains("\"keyword_type\":\"anime\""));
        // Switching to the 盟会 tab sends the same path again with keyword_type group.
        tap(search.findViewById(R.id.tabLayout), "盟会");
        assertTrue("group results", Ui.waitForText(search, "不良人盟"));
        assertTrue(StandIn.requests().contains("\"keyword_type\":\"group\""));
        // The group tab is page 3 of the results pager.
        assertEquals(3, ((ViewPager) search.findViewById(R.id.viewPager)).getCurrentItem());
    }

    // ---------------------------------------------------------------- J21 level ranking

    @Test
    public void rankIconOpensTheLevelRankingWithItsRows() {
        // Builds four rows: uid 101 to 104, rank 1 to 4, nickname 侠客1 to 侠客4, power_value 900
        // minus the rank, so 899 down to 896.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            rows.append(i > 1 ? "," : "").append("{\"uid\":").append(100 + i).append(",\"rank\":").append(i)
                    .append(",\"nickname\":\"侠客").append(i).append("\",\"avatar\":\"a\",\"r_img\":\"r\",\"power_value\":\"").append(900 - i).append("\"}");
        }
        // The same rows serve as this week's and last week's ranking.
        StandIn.answer("/power/rank", OK + "{\"power_rank\":[" + rows + "],\"power_last_week_rank\":[" + rows + "]}}");
        MainActivity main = home();
        AdapterView<?> icons = (AdapterView<?>) main.findViewById(R.id.gridViewIcons);
        shadowOf(Looper.getMainLooper()).idle();
        // The single icon is grid position 0, so its view is child 0 minus the first visible
        // position.
        View row = icons.getChildAt(0 - icons.getFirstVisiblePosition());
        assertTrue("icon on screen", row != null && row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        icons.performItemClick(row, 0, 0);
        Activity rank = Ui.open(started(RankActivity.class));
        assertTrue("header", Ui.waitForText(rank, "侠客1"));
        final ListView list = (ListView) rank.findViewById(R.id.listView);
        // The first three ranks fill the header, so four rows give a list of the header plus one
        // row, for rank 4.
        assertEquals("the header and one row", 2, list.getCount());
        list.setSelection(1); // the tall header fills the screen; the user scrolls down to the rows
        assertTrue("row after the top three", Ui.waitForText(rank, "侠客4"));
        // Rank 4's power_value is 900 - 4 = 896.
        assertTrue(Ui.shows(rank.getWindow().getDecorView(), "战力值896"));
    }
}
