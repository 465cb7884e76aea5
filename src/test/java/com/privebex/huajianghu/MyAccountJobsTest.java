package com.privebex.huajianghu;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

/** "My" jobs, part 1 (issue 16): profile, friends, account, messages, settings, records. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyAccountJobsTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
    }

    /** A logged-in user, stored the way the app does after login. */
    private static void login() {
        XLUser u = new XLUser();
        u.setUid("7");
        u.setNickname("阿七");
        SpCache.setUserInfo(u, true);
    }

    private static String ok(String data) {
        return "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":" + data + "}";
    }

    private static MainActivity tab(int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(id).performClick();
        return main;
    }

    private static boolean sent(final String path) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.requests().contains("\"path\":\"" + path + "\"");
            }
        });
    }

    @Test
    public void myTabShowsProfileSummary() {
        login();
        StandIn.answer("/stat/new_get_user_stat", ok("{\"username\":\"阿七侠\",\"declare_desc\":\"行走江湖\",\"follow_count\":12,\"fans_count\":34,\"isvip\":2,\"grade\":3}"));
        StandIn.answer("/medal/parent_medal_list", ok("[]"));
        MainActivity main = tab(R.id.radio_usercenter);
        assertTrue(Ui.waitForText(main, "阿七侠"));
        assertTrue(Ui.shows(main.getWindow().getDecorView(), "行走江湖"));
        assertTrue(Ui.shows(main.getWindow().getDecorView(), "34"));
    }
}
