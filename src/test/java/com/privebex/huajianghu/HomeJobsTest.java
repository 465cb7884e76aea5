package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privebex.huajianghu.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

/** The home tab's jobs (issue 13), each from MainActivity's home tab or the screen the app opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeJobsTest {
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":";

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
    }

    /** MainActivity on its home tab, once the 推荐 feed has more than its header. */
    private MainActivity home() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView feed = (RecyclerView) main.findViewById(R.id.list_choice);
        assertTrue("feed loaded", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1;
            }
        }));
        return main;
    }

    private static void scrollTo(MainActivity main, int position) {
        ((RecyclerView) main.findViewById(R.id.list_choice)).scrollToPosition(position);
        settle();
    }

    /** Runs the main looper for about half a second (the app's calls run on executors). */
    private static void settle() {
        Ui.waitUntil(new Callable<Boolean>() {
            int n;
            public Boolean call() {
                return ++n > 10;
            }
        });
    }

    /** Taps the shown text as a user would: the click goes to the first clickable view holding it. */
    private static void tap(View root, String text) {
        View v = Ui.find(root, text);
        assertNotNull("shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    static void dump(View v, String in) {
        System.out.println("DUMP" + in + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), in + "  ");
    }

    @Test
    public void feedShowsBannerIconsSectionAndMore() {
        StandIn.answer("/app/index", OK + "{\"slides\":[{\"modelid\":\"8_5001\",\"picurl\":\"http://img1.images.example/s1.jpg\"},"
                + "{\"modelid\":\"3_3001\",\"picurl\":\"http://img1.images.example/s2.jpg\"}],"
                + "\"icons_conf\":[{\"redirect_type\":\"native\",\"redirect_url\":\"sign\",\"icon_url\":\"http://img1.images.example/i.png\",\"icon_name\":\"每日签到\"},"
                + "{\"redirect_type\":\"native\",\"redirect_url\":\"rank\",\"icon_url\":\"http://img1.images.example/i.png\",\"icon_name\":\"等级排行\"}],"
                + "\"word_chains\":[{\"title\":\"公告一\",\"link\":\"\"}],"
                + "\"out_animes\":[{\"aricleid\":\"5001\",\"title\":\"小番甲\",\"summary\":\"s\",\"thumburl\":\"http://img1.images.example/x.jpg\",\"views\":10,\"comment_count\":2}],"
                + "\"module_sort\":[\"out_animes\"]}}");
        StandIn.answer("/outanime/list_tap", OK + "[{\"id\":\"1\",\"name\":\"原创\"}]}");
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        ViewPager banner = (ViewPager) root.findViewById(R.id.hdp_viewpager);
        assertNotNull("banner has pages", banner.getAdapter());
        assertTrue("icons", Ui.shows(root, "每日签到"));
        assertEquals("icon grid", 2, ((android.widget.GridView) root.findViewById(R.id.gridViewIcons)).getAdapter().getCount());
        assertTrue("notice", Ui.shows(root, "公告一"));
        scrollTo(main, 3);
        assertTrue("section item", Ui.waitForText(main, "小番甲"));
        assertTrue(StandIn.requests().contains("/app/index"));
        tap(root, "更多精品小番");
        settle();
        assertEquals("more opens the 小番 tab", 5, ((ViewPager) root.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
