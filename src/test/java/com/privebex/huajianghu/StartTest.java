package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The start: WelcomeActivity opens MainActivity, whose 推荐 feed shows the items of the stand-in's sample
 * answers (stubs/server/data/). Writes a PNG of the welcome screen and of each tab to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void welcomeOpensMainActivityWithTheFeed() throws Exception {
        StandIn.start();
        StandIn.reset();
        XLUser user = new XLUser(); // the test's own account, so the message and user tabs load theirs
        user.setUid("20001");
        user.setNickname("江湖少侠");
        SpCache.setUserInfo(user);

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Drawn before the looper is idled, so the welcome screen is captured before it moves on.
        screenshot(welcome, "welcome");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The first activity the app asked to start; if there is none, getComponent below fails
        // with a NullPointerException.
        Intent next = Ui.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final RecyclerView feed = (RecyclerView) main.findViewById(R.id.list_choice);
        // waitUntil gives false after about 10 s without throwing; in that case it is the
        // waitForText assertion below that fails.
        Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than two, because positions 0 and 1 come before the feed items, so a count
                // of 3 means one item.
                return feed.getAdapter() != null && feed.getAdapter().getItemCount() > 2;
            }
        });
        feed.scrollToPosition(2); // past the header, to the feed's first item
        assertTrue("the 推荐 feed shows the stand-in's item", Ui.waitForText(main, "江湖新番第一集"));

        int[] tabs = {R.id.radio_home, R.id.radio_jianghu, R.id.radio_discover, R.id.radio_usercenter};
        String[] names = {"1-home", "2-jianghu", "3-discover", "4-usercenter"};
        for (int t = 0; t < tabs.length; t++) {
            main.findViewById(tabs[t]).performClick();
            for (int i = 0; i < 20; i++) { // the tab's calls return from the stand-in; animations end
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            screenshot(main, "main-" + names[t]);
        }
    }

    /**
     * Draws the decor view into a bitmap of its laid-out size; a zero width or height makes
     * createBitmap throw. PNG ignores the quality of 100.
     */
    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
