package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.my.activity.MyVipActivity;
import com.privebex.huajianghu.utils.SpCache;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The "my" tab's jobs, part 2: VIP, wallet, purchases, store, skins, medals, level, tasks, my content, downloads. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyShopJobsTest {
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\"";

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        PayTask.setTestPaid(false);
        WXAPIFactory.setTestPaid(false);
        XLUser user = new XLUser();
        user.setUid("42");
        user.setNickname("江湖少侠");
        SpCache.setUserInfo(user);
    }

    @After
    public void tearDown() {
        PayTask.setTestPaid(false);
        WXAPIFactory.setTestPaid(false);
    }

    // ---- helpers

    private static ActivityController<? extends Activity> screenCtl;

    /** MainActivity, the "my" tab, once the stats have come (the tab's entries check the login then), then a click on entry. */
    private static <T extends Activity> T fromMyTab(int entry, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_usercenter).performClick();
        assertTrue("my tab shows the user", Ui.waitForText(main, "江湖少侠"));
        main.findViewById(entry).performClick();
        return started(screen);
    }

    /** Opens the next started screen of the given class (skipping others the app started). */
    private static <T extends Activity> T started(Class<T> screen) {
        Intent next = nextOf(screen);
        assertNotNull(screen.getSimpleName() + " started", next);
        ActivityController<T> c = Robolectric.buildActivity(screen, next).setup();
        screenCtl = c;
        return c.get();
    }

    private static Intent nextOf(Class<?> screen) {
        for (Intent i; (i = Ui.nextStarted()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** The form of the last request the app sent to path, or null. */
    private static JsonObject sent(String path) {
        JsonObject last = null;
        for (JsonElement e : JsonParser.parseString(StandIn.requests()).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("path") && o.get("path").getAsString().equals(path)) last = o.getAsJsonObject("form");
        }
        return last;
    }

    private static boolean waitSent(final String path) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent(path) != null;
            }
        });
    }

    private static boolean waitToast(final String text) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a popup shows", p);
        return p.getContentView();
    }

    // ---- 1 VIP

    private static final String VIP = OK + ",\"data\":{\"islogin\":true,\"nickname\":\"江湖少侠\",\"tips\":\"开通VIP\",\"isvip\":0,"
            + "\"grade\":0,\"next_grade\":1,\"stamps\":5,\"auto_renew\":1,\"card_count\":2,\"vip_img_width\":750,\"vip_img_height\":300,"
            + "\"product\":[{\"product_id\":7,\"name\":\"包月VIP\",\"price\":15,\"price_stamps\":150,\"text\":\"每月15元\"}]}}";

    @Test
    public void buyVipUnpaidThenPaid() {
        StandIn.answer("/vip/my", VIP);
        StandIn.answer("/vip/buy", OK + ",\"data\":{\"order_info\":{\"request_data\":\"order=1\"}}}");
        MyVipActivity vip = fromMyTab(R.id.my_view_vip, MyVipActivity.class);
        assertTrue(Ui.waitForText(vip, "包月VIP"));
        assertTrue(Ui.shows(vip.getWindow().getDecorView(), "立即购买"));
        vip.findViewById(R.id.tvPay).performClick();
        popup().findViewById(R.id.tvPay).performClick();
        assertTrue("unpaid by default", waitToast("支付已取消"));
        JsonObject form = sent("/vip/buy");
        assertEquals("alipay", form.get("pay_type").getAsString());
        assertEquals("7", form.get("product_id").getAsString());

        PayTask.setTestPaid(true);
        vip.findViewById(R.id.tvPay).performClick();
        popup().findViewById(R.id.tvPay).performClick();
        assertTrue(waitToast("支付成功"));
        // Back on the screen, the next load says the user went up a level: the level-up dialog shows.
        StandIn.answer("/vip/my", VIP.replace("\"isvip\":0", "\"isvip\":1,\"is_show_vipbox\":1").replace("\"grade\":0", "\"grade\":1"));
        screenCtl.pause().resume();
        assertTrue(Ui.waitForText(vip, "立即续费"));
    }
}
