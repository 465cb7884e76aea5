package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.home.activity.ActListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

/** Games, courses, cosplay, the book reader and bullet comments (issue 18), each from where the app starts it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MiscJobsTest {
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":";

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
    }

    /** MainActivity's home tab switched to the sub-tab at index (2 在线课程, 4 游戏). */
    private static MainActivity homeTab(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(20);
        ViewPager vp = (ViewPager) main.findViewById(R.id.viewPager);
        vp.setCurrentItem(index);
        idle(5);
        System.out.println("VP " + vp.getCurrentItem() + " " + vp.getAdapter().getCount() + " " + vp.getAdapter().getPageTitle(index) + " " + vp.getParent());
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) { for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) System.out.println("C " + c + " " + c.getUserVisibleHint() + " " + c.getView()); System.out.println("NET " + com.privebex.huajianghu.utils.NetUtils.isConnected(main)); }
        return main;
    }

    /** Runs the main looper for about n × 50 ms while the app's calls come back. */
    private static void idle(final int n) {
        Ui.waitUntil(new Callable<Boolean>() {
            int i;
            public Boolean call() {
                return ++i >= n;
            }
        });
    }

    @Test
    public void gameCentreShowsBannerGamesAndOpensTheEventsList() {
        StandIn.answer("/app/games/index", OK + "{\"games_slides\":[{\"imageurl\":\"http://img1.images.example/g.jpg\",\"linkurl\":\"2_7001\"}],"
                + "\"games_list\":[{\"gid\":7001,\"gname\":\"江湖剑侠\",\"games_type\":\"角色\",\"filesize\":\"80M\",\"games_down_state\":\"0\","
                + "\"games_propaganda\":\"一剑倾城\",\"games_package_name\":\"com.example.jx\",\"games_internal_ver\":3}]}}");
        StandIn.answer("/app/active/list", OK + "{\"active_image\":[],\"active_list\":[{\"id\":\"9\",\"title\":\"春季活动\",\"summary\":\"送礼包\",\"fileurl\":\"http://h5.example/a\"}]}}");
        MainActivity main = homeTab(4);
        boolean shown = Ui.waitForText(main, "江湖剑侠");
        System.out.println("REQ " + StandIn.requests());
        assertTrue("game row", shown);
        View root = main.getWindow().getDecorView();
        assertTrue("download button", Ui.shows(root, "下载"));
        ViewPager banner = (ViewPager) root.findViewById(R.id.hdp_viewpager);
        assertNotNull("banner", banner.getAdapter());
        root.findViewById(R.id.ll_game_action).performClick();
        Intent next = Ui.nextStarted();
        assertEquals(ActListActivity.class.getName(), next.getComponent().getClassName());
        ActListActivity acts = Ui.open(next);
        assertTrue("event row", Ui.waitForText(acts, "春季活动"));
    }
}
