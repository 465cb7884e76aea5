package com.privebex.huajianghu;

import static org.junit.Assert.assertTrue;

import com.privebex.huajianghu.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OldMainJobsTest {
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
    }

    @Test
    public void probe() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.radio_yule, R.id.radio_jianghu, R.id.radio_discover, R.id.radio_usercenter, R.id.radio_home};
        for (int t : tabs) {
            main.findViewById(t).performClick();
            Ui.waitUntil(() -> false);
        }
        System.out.println("REQS " + StandIn.requests());
    }
}
