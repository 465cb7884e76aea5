package com.privebex.huajianghu;

import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class JianghuJobsTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
    }

    private static void login() {
        XLUser u = new XLUser();
        u.setUid("1001");
        u.setNickname("测试侠");
        SpCache.setUserInfo(u);
    }

    @Test
    public void explore() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_jianghu).performClick();
        Ui.waitUntil(new Callable<Boolean>() { int n; public Boolean call() { return ++n > 60; } });
        System.out.println("REQ " + StandIn.requests());
    }
}
