/*
 * Covers daily sign-in with its month calendar and the daily calendar pictures, reached from the
 * feed's 每日签到 icon. Because the Choreographer is paused in setUp, every wait goes through until(),
 * which moves the main looper's clock 20 ms a step; onScreen, shows, sent, homeIcons and tapIcon
 * all build on it. Each test registers JSON bodies with StandIn before the screen that asks for
 * them opens, then follows started intents in order with started and Ui.open.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.home.activity.CalendarListActivity;
import com.privebex.huajianghu.ui.home.activity.OfficialDetailActivity;
import com.privebex.huajianghu.ui.home.activity.SignActivity;
import com.privebex.huajianghu.ui.home.activity.SignMonthActivity;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Daily sign-in with its month calendar (J3) and the daily calendar pictures (J4).
 * SignActivity's pulse restarts itself at each end, so with Robolectric's free-running Choreographer the main
 * looper never goes idle. Here the Choreographer is paused and the looper is run in bounded steps instead
 * (frames then come only as the clock is moved on by idleFor).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeSignJobsTest {
    /**
     * Shared success envelope left open after "data":, so each body must add its data and close
     * the outer object.
     */
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":";
    private static final String IMG = "http://img1.images.example/";
    /**
     * A feed with only the sign icon and no slides, notices or sections, so homeIcons can wait for
     * a grid of exactly one icon.
     */
    private static final String FEED = OK + "{\"slides\":[],\"icons_conf\":[{\"redirect_type\":\"native\",\"redirect_url\":\"sign\","
            + "\"icon_url\":\"" + IMG + "i.png\",\"icon_name\":\"每日签到\"}],\"word_chains\":[],"
            + "\"search_word\":{\"keyword\":\"k\",\"keyword_type\":\"\"},\"module_sort\":[]}}";

    @Before
    public void setUp() {
        // Must run before any activity is built, so no frame callback from the sign page's pulse
        // is ever scheduled on a running Choreographer.
        ShadowChoreographer.setPaused(true);
        StandIn.start();
        StandIn.reset();
        StandIn.answer("/app/index", FEED);
        SpCache.clearUser();
    }

    private static void login() {
        XLUser u = new XLUser();
        u.setUid("1001");
        u.setNickname("测试侠");
        SpCache.setUserInfo(u);
    }

    /** Ui.waitUntil, but the looper runs for a bounded 20 ms of clock a step (idle() would follow the pulse forever). */
    private static boolean until(Callable<Boolean> condition) {
        // At most 200 steps, each moving the clock 20 ms and then sleeping 50 ms of real time so
        // the app's background work can finish. That caps a wait at 4 s of clock. A checked
        // exception from the condition or the sleep is rethrown unchecked.
        try {
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) return true;
                Thread.sleep(50);
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Polls with until(), not Ui.waitForText, because that wait would run the looper without a
     * bound.
     */
    private static boolean shows(final Activity a, final String text) {
        return until(new Callable<Boolean>() {
            public Boolean call() {
                return Ui.shows(a.getWindow().getDecorView(), text);
            }
        });
    }

    private static boolean sent(final String part) {
        return until(new Callable<Boolean>() {
            public Boolean call() {
                return StandIn.requests().contains(part);
            }
        });
    }

    private static Intent started(Class<?> screen) {
        Intent next = Ui.nextStarted();
        assertNotNull("opens " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The home screen once the feed has filled its icon grid. */
    private static MainActivity homeIcons() {
        // A count of exactly 1 matches the feed's single icon.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("icons loaded", until(new Callable<Boolean>() {
            public Boolean call() {
                AdapterView<?> icons = (AdapterView<?>) main.findViewById(R.id.gridViewIcons);
                return icons != null && icons.getAdapter() != null && icons.getAdapter().getCount() == 1;
            }
        }));
        return main;
    }

    /** Taps the first icon of the grid the home screen shows now (each feed load builds a new header). */
    private static void tapIcon(final MainActivity main) {
        // The grid is looked up again on each poll and for the click, because each feed load
        // builds a new header and an earlier grid reference can be detached.
        assertTrue("icon on screen", until(new Callable<Boolean>() {
            public Boolean call() {
                AdapterView<?> icons = (AdapterView<?>) main.findViewById(R.id.gridViewIcons);
                View row = icons == null ? null : icons.getChildAt(0);
                return row != null && row.isShown() && row.getWidth() > 0 && row.getHeight() > 0;
            }
        }));
        AdapterView<?> icons = (AdapterView<?>) main.findViewById(R.id.gridViewIcons);
        icons.performItemClick(icons.getChildAt(0), 0, 0);
    }

    /** v once a frame has laid it out on screen with a non-zero size (frames come only as the clock moves). */
    private static View onScreen(final View v) {
        // Waits until v is shown with a non-zero size; a null v just makes the wait fail.
        assertTrue("on screen: " + v, until(new Callable<Boolean>() {
            public Boolean call() {
                return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
            }
        }));
        return v;
    }

    /** The first .jpg file under dir, or null. */
    private static File jpg(File dir) {
        // listFiles gives null for a plain file, which is then returned if its name ends in .jpg.
        // Directories are searched depth-first in listing order.
        File[] files = dir.listFiles();
        if (files == null) return dir.getName().endsWith(".jpg") ? dir : null;
        for (File f : files) {
            File j = jpg(f);
            if (j != null) return j;
        }
        return null;
    }

    /** The day numbers a month grid shows with the signed mark. */
    private static String signedDays(GridView grid) {
        // A cell counts as signed when its ivBg mark is visible. Its day number is appended with a
        // space and the result is trimmed, e.g. days 1 and 3 give "1 3".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell.findViewById(R.id.ivBg).getVisibility() == View.VISIBLE) {
                sb.append(((android.widget.TextView) cell.findViewById(R.id.tvDate)).getText()).append(' ');
            }
        }
        return sb.toString().trim();
    }

    // ---------------------------------------------------------------- J3 daily sign-in and the month calendar

    @Test
    public void signInTodayThenSeeTheMonthsSignedDays() throws Exception {
        // The first tap as a guest must start LoginActivity. After login() the same grid is tapped
        // again and must start SignActivity.
        MainActivity icons = homeIcons();
        tapIcon(icons);
        started(LoginActivity.class); // a guest is sent to log in first
        login();
        tapIcon(icons);
        // These answers are registered after the tap but before SignActivity is built, which is
        // when it makes its requests.
        StandIn.answer("/sign_in/index", OK + "{\"today_signed\":0,\"time_stamp\":1700000000}}");
        StandIn.answer("/sign_in/sign", OK + "{\"today_signed\":1,\"today_img\":\"" + IMG + "d.jpg\",\"month_signed_count\":5,"
                + "\"line_1\":\"获得铜钱10\",\"line_2\":\"l2\",\"line_3\":\"l3\",\"line_4\":\"l4\"}}");
        SignActivity sign = Ui.open(started(SignActivity.class));
        assertTrue("the sign page shows the day's month", shows(sign, "11月"));
        assertTrue(StandIn.requests().contains("/sign_in/index"));

        Ui.tap(onScreen(sign.findViewById(R.id.ivSign)));
        assertTrue("sign sent", sent("/sign_in/sign"));
        assertTrue("result", shows(sign, "获得铜钱10"));
        assertTrue(shows(sign, "已累计签到5天"));
        ToolBarView bar = (ToolBarView) sign.findViewById(R.id.toolbar);
        // After signing, the toolbar title changes to 签到成功.
        assertEquals("签到成功", bar.tvTitle.getText().toString());

        // 1 Nov 2023 is a Wednesday: three blank cells, then days 1-3 with 1 and 3 signed.
        StandIn.answer("/sign_in/index", OK + "{\"calendar_day_list\":[{\"date\":\"20231101\",\"signed\":1},"
                + "{\"date\":\"20231102\",\"signed\":0},{\"date\":\"20231103\",\"signed\":1}]}}");
        // The toolbar's second option opens the month calendar, which asks /sign_in/index again
        // and now gets the calendar list.
        Ui.tap(onScreen(bar.ivSecondOption));
        final SignMonthActivity month = Ui.open(started(SignMonthActivity.class));
        assertTrue("the month's days are drawn", until(new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = first(month.findViewById(R.id.viewPager), GridView.class);
                // Six children are the three blank cells and the three listed days.
                return grid != null && grid.getChildCount() == 6;
            }
        }));
        assertEquals("1 3", signedDays(first(month.findViewById(R.id.viewPager), GridView.class)));
        // The month is asked for as select_month: six digits followed by 01, the first day of that
        // month.
        assertTrue("asked by month", StandIn.requests().matches("(?s).*\"select_month\":\"\\d{6}01\".*"));
    }

    // ---------------------------------------------------------------- J4 daily calendar pictures

    @Test
    public void openTodaysCalendarPictureAndSaveIt() throws Exception {
        // Saving the picture needs mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login();
        // today_signed 1 means the sign page opens already signed and shows the month count.
        StandIn.answer("/sign_in/index", OK + "{\"today_signed\":1,\"today_img\":\"" + IMG + "d.jpg\",\"month_signed_count\":9}}");
        StandIn.answer("/official_content/data_list", OK + "{\"list\":[{\"id\":\"71\",\"title\":\"立冬\",\"image\":\"" + IMG
                + "big71.jpg\",\"thumb_image\":\"" + IMG + "t71.jpg\"}]}}");
        tapIcon(homeIcons());
        SignActivity sign = Ui.open(started(SignActivity.class));
        assertTrue("already signed today", shows(sign, "已累计签到9天"));

        // The toolbar's first option opens the calendar pictures list with official_type 1.
        Ui.tap(onScreen(((ToolBarView) sign.findViewById(R.id.toolbar)).ivOption));
        Intent it = started(CalendarListActivity.class);
        assertEquals("1", it.getStringExtra("official_type"));
        CalendarListActivity list = Ui.open(it);
        assertTrue(sent("\"official_type\":\"1\""));
        final RecyclerView grid = (RecyclerView) list.findViewById(R.id.recycleView);
        assertTrue("a picture", until(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() == 1;
            }
        }));
        // The picture's cover is tapped once it is laid out, opening its detail screen.
        Ui.tap(onScreen(grid.getChildAt(0).findViewById(R.id.iv_cover)));

        OfficialDetailActivity detail = Ui.open(started(OfficialDetailActivity.class));
        Ui.tap(onScreen(detail.findViewById(R.id.download_wallpaper)));
        assertTrue("saved", until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("保存成功！（已保存到系统图库）");
            }
        }));
        // The full image, not the thumbnail, is what gets fetched for saving.
        assertTrue("the picture was fetched", StandIn.requests().contains("big71.jpg"));
        // The saved file is searched for anywhere under the huajianghu folder of external storage
        // and must not be empty.
        File saved = jpg(new File(Environment.getExternalStorageDirectory(), "huajianghu"));
        assertTrue("the picture is written", saved != null && saved.length() > 0);
    }

    /** A load-more of the calendar pictures that fails is asked for again on the next scroll, so that page's pictures still come. */
    @Test
    public void calendarPicturesAskAgainForAPageThatFailed() {
        // The list is opened directly with its extras, without going through the sign page.
        StandIn.answer("/official_content/data_list", OK + "{\"list\":[{\"id\":\"71\",\"title\":\"立冬\",\"thumb_image\":\"" + IMG + "t71.jpg\"}]}}");
        final CalendarListActivity list = Ui.open(new Intent(RuntimeEnvironment.getApplication(), CalendarListActivity.class)
                .putExtra("title", "日历").putExtra("official_type", "1"));
        final RecyclerView grid = (RecyclerView) list.findViewById(R.id.recycleView);
        final RefreshLayout layout = (RefreshLayout) list.findViewById(R.id.refreshLayout);
        assertTrue("page 1", until(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getItemCount() == 1;
            }
        }));
        // A failure envelope with status 0 and null data for the next page.
        StandIn.answer("/official_content/data_list", "{\"status\":0,\"errcode\":1,\"message\":\"busy\",\"data\":null}");
        layout.setLoading(true); // what the layout does when the user scrolls to the end, before it calls its listener
        // onLoad is called by hand after setLoading(true), as the layout does on a real scroll to
        // the end.
        list.onLoad();
        assertTrue("page 2 failed", until(new Callable<Boolean>() {
            public Boolean call() {
                // The failed call must have asked for page 2 and then cleared the loading flag, so
                // a later scroll can ask again.
                return !layout.isLoading() && StandIn.requests().contains("\"page\":\"2\"");
            }
        }));
        // The retry now succeeds with one more picture.
        StandIn.answer("/official_content/data_list", OK + "{\"list\":[{\"id\":\"72\",\"title\":\"小雪\",\"thumb_image\":\"" + IMG + "t72.jpg\"}]}}");
        layout.setLoading(true);
        list.onLoad();
        assertTrue("page 2 comes", until(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getItemCount() == 2;
            }
        }));
        // Page 3 was never asked for, which shows the page number did not move on when page 2
        // failed.
        assertFalse("page 3 is not asked before page 2 came", StandIn.requests().contains("\"page\":\"3\""));
    }
}
