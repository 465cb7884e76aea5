/*
 * Robolectric tests that drive real screens of the app on a paused main looper, with StandIn
 * answering network paths and small media-store providers standing in for the device. Each test
 * clears shared state in setUp, opens a screen through the Ui helpers, taps views or grid rows,
 * and then polls with Ui.waitUntil before checking the outgoing requests, activity results,
 * started activities or stopped services. The idle helper advances the paused looper so posted
 * work and layout run. tapRow relies on it so the tapped row exists and has a size.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.privebex.huajianghu.model.AlarmType;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.commonactivity.ChoiceVideoActivity;
import com.privebex.huajianghu.ui.commonactivity.JustCommentActivity;
import com.privebex.huajianghu.ui.discover.controller.MusicController4Book;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService4Book;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/** More of the app's frame: a sticker comment, picking a video, the audiobook sleep timer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ShellMoreJobsTest {
    /**
     * An unclosed JSON prefix: each answer appends its own fields and the closing brace, for
     * example OK + ",\"data\":[]}".
     */
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\"";

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        SpCache.clearUser();
        // The video tests create files under the external storage directory and rely on storage
        // being reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static void idle(long ms) {
        // In PAUSED mode, posted messages run only when the looper is advanced, and idleFor runs
        // everything that falls due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A depth-first search that returns the first shown GridView, or null if there is none; hidden
     * grids are skipped, so a panel that is not visible is never matched.
     */
    private static GridView findGrid(View v) {
        if (v instanceof GridView && v.isShown()) return (GridView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }

    /** Taps row `position` of a list or grid: the row must be on screen with a non-zero size. */
    private static void tapRow(AdapterView<?> list, int position) {
        // Idling first lets pending layout give rows their sizes. The child index is the position
        // minus the first visible position, so position 1 with first visible 0 gives child 1.
        idle(100);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " on screen", row != null && row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    // The sticker panel shows the default set shipped in assets; tapping a sticker sends it as the comment.
    @Test
    public void postACommentWithASticker() {
        XLUser user = new XLUser();
        user.setUid("402");
        user.setGuid("guid-402");
        user.setSecurity("sec-402");
        // A user is stored before the comment screen opens.
        SpCache.setUserInfo(user, true);
        // An empty comment list means the screen starts with no records.
        StandIn.answer("/comment/get_new_comment", OK + ",\"record_num\":0,\"data\":[]}");
        StandIn.answer("/comment/add_new_comment", OK + ",\"data\":{\"comment_id\":\"c3\"}}");
        JustCommentActivity.startInstance(RuntimeEnvironment.getApplication(), "68", "r1");
        final JustCommentActivity screen = Ui.open(Ui.nextStarted());
        // The bottom bar opens the send box, and iv_expression inside that box opens the sticker
        // panel.
        Ui.tap(screen.findViewById(R.id.bottombtns4comment));
        idle(200);
        final View box = screen.findViewById(R.id.view_dialog_send_bottom);
        Ui.tap(box.findViewById(R.id.iv_expression));
        // The panel fills in later, so the test polls until a shown grid holds the four default
        // stickers.
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView g = findGrid(box);
                return g != null && g.getAdapter() != null && g.getAdapter().getCount() == 4;
            }
        }));
        GridView grid = findGrid(box);
        // Tapping index 1, the second sticker, is expected to send "[icon=vip]2[/icon]" as the
        // comment content.
        tapRow(grid, 1);
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.requests().contains("\"sendcontent\":\"[icon=vip]2[/icon]\"");
            }
        }));
        assertTrue(StandIn.requests().contains("/comment/add_new_comment"));
    }

    /** The device's media store: one mp4 video with its thumbnail. */
    public static class VideoStore extends Ui.DeviceStore {
        /**
         * Every path the store reports lies under DCIM on external storage.
         */
        static String dir() {
            return Environment.getExternalStorageDirectory() + "/DCIM/";
        }

        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            // Values are placed by the order of the requested columns. The thumbnail row carries a
            // path and id 7, and the video row carries id 7, its path, title, a duration of 5000
            // and the mime type, so the thumbnail lines up with the video.
            if (uri.toString().contains("thumbnails")) c.addRow(new Object[]{dir() + "v.jpg", 7});
            else c.addRow(new Object[]{7, dir() + "v.mp4", "小品", 5000L, "video/mp4"});
            return c;
        }
    }

    // The video picker lists the device's videos; the picked one's path is the result the caller reads.
    @Test
    public void pickAVideo() throws Exception {
        // The store's paths point to real, empty files.
        new File(VideoStore.dir()).mkdirs();
        new FileOutputStream(VideoStore.dir() + "v.mp4").close();
        new FileOutputStream(VideoStore.dir() + "v.jpg").close();
        // The provider is registered under the "media" authority, so the picker's media-store
        // queries reach VideoStore.
        Robolectric.setupContentProvider(VideoStore.class, "media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChoiceVideoActivity.startInstance(host, 9);
        // Ui.open runs the intent the host started and returns the picker activity.
        final Activity picker = Ui.open(shadowOf(host).getNextStartedActivity());
        final GridView grid = (GridView) picker.findViewById(R.id.choicevideogv);
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
            }
        }));
        tapRow(grid, 0);
        // Picking the row finishes the picker with RESULT_OK and the video's file path as the
        // intent data.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(VideoStore.dir() + "v.mp4", shadowOf(picker).getResultIntent().getData().toString());
    }

    /** The device's media store without any video. */
    public static class EmptyVideoStore extends Ui.DeviceStore {
        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            return new MatrixCursor(cols);
        }
    }

    // A post's video picker on a device without videos still offers the record entry, which starts the camera.
    @Test
    public void postVideoPickerWithoutVideosStillRecords() {
        // The store has no videos, so the single grid item counted below can only be the record
        // entry.
        Robolectric.setupContentProvider(EmptyVideoStore.class, "media");
        // Both permissions are granted so that tapping the record entry goes straight to the
        // camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChoiceVideoActivity.startInstanceTiezi(host, 9);
        // This variant is started for a result, so the intent is read from the for-result queue.
        final Activity picker = Ui.open(shadowOf(host).getNextStartedActivityForResult().intent);
        final GridView grid = (GridView) picker.findViewById(R.id.choicevideogv);
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
            }
        }));
        tapRow(grid, 0);
        Intent record = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(com.jmolsmobile.landscapevideocapture.VideoCaptureActivity.class.getName(), record.getComponent().getClassName());
    }

    // The audiobook sleep timer arms an alarm; when it fires, the audiobook service is stopped.
    @Test
    public void audiobookSleepTimerStopsTheService() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Selects alarm index 1 with 600000 ms, which is ten minutes.
        MusicController4Book.getInstance(app).setCurrentAlarmIndex(1, new AlarmType("10分钟", 600000, 0));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The trigger must be more than 590000 ms ahead, which leaves ten seconds of slack for
        // time that has already passed.
        assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() > 590000);
        // The alarm's pending intent is sent by hand, and idling lets the receiving code stop the
        // service.
        alarm.operation.send();
        idle(100);
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(MusicPlayService4Book.class.getName(), stopped.getComponent().getClassName());
    }
}
