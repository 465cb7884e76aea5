package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Issue 15's jobs: novels, audio novels, music, news, wallpapers and the shop, each from where a user starts it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DiscoverJobsTest {
    static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\",";
    static final String BOOK = "{\"story_id\":\"77\",\"bookname\":\"剑影书\",\"author\":\"柳生\",\"category_type\":\"武侠\",\"introduction\":\"一卷江湖\",\"progress\":\"连载\",\"hot\":\"9\"}";

    @Before
    public void setUp() {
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
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        ((View) Ui.find(main.getWindow().getDecorView(), "小说").getParent()).performClick(); // the tab strip's 小说 tab
        settle();
        see(main, "剑影书");
        Ui.find(main.getWindow().getDecorView(), "剑影书").performClick();
        Intent detail = Ui.nextStarted();
        assertEquals(XiaoshuoDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = Ui.open(detail);
        see(page, "一卷江湖");
        assertTrue(StandIn.requests().contains("\"story_id\":\"77\""));
    }

    /** Waits until the screen shows text; on failure names the paths the app asked for. */
    static void see(Activity a, String text) {
        if (!Ui.waitForText(a, text)) throw new AssertionError(a.getClass().getSimpleName() + " shows no " + text + "; asked: " + paths());
    }

    /** Lets the screen's clock run on a second, so scrolls and posted delays finish. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The paths the app asked the stand-in for, in order. */
    static String paths() {
        Matcher m = Pattern.compile("\"path\":\"([^\"]*)\"").matcher(StandIn.requests());
        StringBuilder b = new StringBuilder();
        while (m.find()) b.append(m.group(1)).append(' ');
        return b.toString();
    }
}
