package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The community (江湖) tab's jobs: feeds, groups, posts, comments, topics, profiles, the monthly contest. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h4000dp-mdpi")
public class JianghuJobsTest {
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\"}";

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
    }

    private static void login() {
        XLUser u = new XLUser();
        u.setUid("1001");
        u.setGuid("g1001");
        u.setNickname("测试侠");
        SpCache.setUserInfo(u);
    }

    private static String ok(String data) {
        return "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":" + data + "}";
    }

    /** MainActivity with its 江湖 tab chosen. */
    private static MainActivity jianghuTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_jianghu).performClick();
        return main;
    }

    /** The form the app last sent to path, waiting for it; null if it never came. */
    private static Map<String, String> sent(final String path) {
        final Map<String, String>[] found = new Map[1];
        Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<Map<String, Object>> all = new Gson().fromJson(StandIn.requests(), new TypeToken<List<Map<String, Object>>>() {}.getType());
                for (Map<String, Object> r : all) if (path.equals(r.get("path"))) found[0] = (Map<String, String>) r.get("form");
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static void waitFor(Activity a, String text) {
        if (!Ui.waitForText(a, text)) dump(a.getWindow().getDecorView(), "");
        assertTrue("screen shows " + text, Ui.waitForText(a, text));
    }

    private static void dump(View v, String in) {
        System.out.println("DUMP" + in + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), in + "  ");
    }

    private static void click(Activity a, String text) {
        assertTrue("screen shows " + text, Ui.waitForText(a, text));
        Ui.find(a.getWindow().getDecorView(), text).performClick();
    }

    private static Intent started(Class<?> c) {
        Intent i = Ui.nextStarted();
        while (i != null && !c.getName().equals(i.getComponent().getClassName())) i = Ui.nextStarted();
        assertNotNull("started " + c.getSimpleName(), i);
        return i;
    }

    // Job 1: followed users' posts (tab 0) and the post feed with its topic header (tab 1, the default).
    @Test
    public void followedPostsAndFeedWithTopicHeader() {
        login();
        StandIn.answer("/community/list", ok("{\"list\":[{\"community_id\":\"11\",\"title\":\"英雄帖甲\",\"username\":\"侠客甲\",\"datetime\":1}]}"));
        StandIn.answer("/article/get_home_topic", ok("{\"banner_topics\":[],\"more_topics\":[{\"title\":\"江湖话题一\",\"aricleid\":\"7\"}]}"));
        StandIn.answer("/community/get_follow_community", ok("{\"list\":[{\"community_id\":\"12\",\"title\":\"关注者的帖\",\"username\":\"侠客乙\",\"datetime\":1}]}"));
        MainActivity main = jianghuTab();
        waitFor(main, "英雄帖甲");
        waitFor(main, "江湖话题一");
        assertEquals("hot", sent("/community/list").get("type"));
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        pager.setCurrentItem(0);
        waitFor(main, "关注者的帖");
    }
}
