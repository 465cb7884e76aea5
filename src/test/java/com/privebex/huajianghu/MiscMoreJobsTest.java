/*
 * Drives course, cosplay, novel reader and bullet-comment screens under Robolectric with a paused
 * main looper, answering each backend path with canned JSON registered through StandIn.answer and
 * then checking the text returned by StandIn.requests(). setUp clears the stored user before every
 * test, so each test starts as a guest and calls signIn when its screen needs a user. waitFor,
 * toast and idle all wrap Ui.waitUntil with a condition: a fragment of the sent requests, the
 * latest toast text, or a call count. started checks which activity the app started next, and
 * first searches a view tree depth-first for a view of a given class.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.model.MyDirectory;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.my.activity.ReportActivity;
import com.privebex.huajianghu.ui.discover.activity.ViewBookActivity;
import com.privebex.huajianghu.ui.discover.view.PageWidget;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.ui.jianghu.activity.HisDetailActivity;
import com.privebex.huajianghu.ui.jiaocheng.activity.JiaoChengBuActivity;
import com.privebex.huajianghu.ui.jiaocheng.activity.JiaoChengMoreActivity;
import com.privebex.huajianghu.ui.my.activity.MyCollectionTypeAcitivity;
import com.privebex.huajianghu.ui.my.activity.MyPurchaseActivity;
import com.privebex.huajianghu.ui.show.activity.UploadXuanxiuActivity;
import com.privebex.huajianghu.ui.show.activity.UploadxuanxiuPolicyActivity;
import com.privebex.huajianghu.ui.show.activity.XuanxiuDetailActivity;
import com.privebex.huajianghu.utils.SpCache;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

/** More games, courses, cosplay, reader and bullet-comment jobs: my courses, a cosplay set and its upload, paging a novel, bullet comments over a video. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MiscMoreJobsTest {
    /**
     * Success envelope left open after "data":, so every use appends the data value plus one
     * closing brace; for example OK + "[]}" gives a body whose data is an empty array.
     */
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":";

    @Before
    public void setUp() {
        StandIn.start();
        // Runs before every test, and each test registers its own answers after it, so the request
        // checks only look at what StandIn.requests() reports from then on.
        StandIn.reset();
        // Every test starts signed out. The cosplay test depends on this when its first like tap
        // is sent to LoginActivity before signIn is called.
        SpCache.clearUser();
    }

    /**
     * Stores a user with uid 20001 and its guid, security, nickname and r_val through
     * SpCache.setUserInfo, replacing whatever setUp cleared.
     */
    private static void signIn() {
        XLUser user = new XLUser();
        user.setUid("20001");
        user.setGuid("g-20001");
        user.setSecurity("s1");
        user.setNickname("江湖少侠");
        user.setR_val("1");
        SpCache.setUserInfo(user);
    }

    /**
     * Plain substring match on the recorded text, so callers can pass either a path such as
     * "/report/is_report" or one JSON key-value fragment of a body.
     */
    private static boolean waitFor(final String sent) {
        return Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return StandIn.requests().contains(sent);
            }
        });
    }

    /**
     * String.valueOf turns a missing toast into the text "null", so with no toast yet the
     * condition stays false instead of throwing.
     */
    private static boolean toast(final String text) {
        return Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        });
    }

    /** The next screen the app started, which must be screen. */
    private static Intent started(Class<?> screen) {
        Intent next = Ui.nextStarted();
        assertNotNull("opens " + screen.getSimpleName(), next);
        // Compares full class names from the intent's component; an intent without an explicit
        // component would throw a NullPointerException here rather than fail the assertion.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Counts evaluations instead of time: the condition turns true on the n-th call, so idle(2) is
     * false on the first evaluation and true on the second, giving Ui.waitUntil that many rounds.
     */
    private static void idle(final int n) {
        Ui.waitUntil(new Callable<Boolean>() {
            // Starts at 0 in each new anonymous instance, so every idle call counts from zero.
            int i;
            public Boolean call() {
                return ++i >= n;
            }
        });
    }

    /**
     * Pre-order search: returns v itself when it already matches, otherwise the first match among
     * its children in child order, and null when nothing in the subtree matches.
     */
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

    // ---------------------------------------------------------------- my courses

    @Test
    public void myBoughtCoursesOpenTheCourse() {
        signIn();
        // Course 100 with price 99. The later checks expect the money shown as a yen label with a
        // space, and the id to travel as the type extra.
        StandIn.answer("/course/my/list", OK + "{\"list\":[{\"course_id\":\"100\",\"name\":\"绘画入门\",\"price_type\":2,\"money\":\"99\"}]}}");
        MyPurchaseActivity bought = Robolectric.buildActivity(MyPurchaseActivity.class).setup().get();
        // The purchase list fills only after the tvJiaocheng tab is tapped, so the text wait comes
        // after the tap.
        Ui.tap(bought.findViewById(R.id.tvJiaocheng));
        assertTrue(Ui.waitForText(bought, "绘画入门"));
        assertTrue(Ui.shows(bought.getWindow().getDecorView(), "全部章节") && Ui.shows(bought.getWindow().getDecorView(), "￥ 99"));
        // Finds the row through the title text's parent, then taps that row's JC_item view rather
        // than the text itself.
        Ui.tap(((View) Ui.find(bought.getWindow().getDecorView(), "绘画入门").getParent()).findViewById(R.id.JC_item));
        Intent more = started(JiaoChengMoreActivity.class);
        // From the purchase list the course id goes out under the key type and the name under
        // title.
        assertEquals("100", more.getStringExtra("type"));
        assertEquals("绘画入门", more.getStringExtra("title"));
    }

    @Test
    public void aFavouriteCourseOpensItsPart() {
        signIn();
        StandIn.answer("/course/fav/list", OK + "{\"list\":[{\"course_id\":\"101\",\"name\":\"第一部 线条\"}]}}");
        MyCollectionTypeAcitivity page = Robolectric.buildActivity(MyCollectionTypeAcitivity.class).setup().get();
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(4);
        assertTrue(Ui.waitForText(page, "第一部 线条"));
        View row = Ui.find(page.getWindow().getDecorView(), "第一部 线条");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        Ui.tap(first(row, android.widget.ImageView.class));
        // Here the course id travels under courseId, not under the type key that the purchase list
        // uses.
        assertEquals("101", started(JiaoChengBuActivity.class).getStringExtra("courseId"));
    }

    // ---------------------------------------------------------------- cosplay (选秀)

    @Test
    public void viewACosplaySetLikeCommentReportAndOpenTheAuthor() {
        // Two image URLs make the page label read 1/2. comment_category_id 9 must reappear as
        // category_id in the comment request.
        StandIn.answer("/talent/detail", OK + "{\"id\":\"31\",\"uid\":\"77\",\"nickname\":\"侠客\",\"instruction\":\"侠客的cos\",\"datetime\":\"1700000000\","
                + "\"images\":[\"https://api.mobile.service.example/img/a.jpg\",\"https://api.mobile.service.example/img/b.jpg\"],"
                + "\"top\":\"5\",\"comment_count\":\"0\",\"comment_category_id\":\"9\",\"record_id\":\"31\",\"is_top\":false}}");
        // OK + "[]}" makes the comment list empty.
        StandIn.answer("/comment/get_new_comment", OK + "[]}");
        StandIn.answer("/talent/praise", "{\"status\":1,\"errcode\":0,\"message\":\"ok\"}");
        StandIn.answer("/comment/add_new_comment", OK + "{\"comment_id\":\"c1\"}}");
        // check_report false is the answer under which the report tap leads to ReportActivity.
        StandIn.answer("/report/is_report", "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"check_report\":false}");
        // As HisXuanXiuAdapter opens a set.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), XuanxiuDetailActivity.class).putExtra("talent_id", "31").putExtra("uid", "77");
        XuanxiuDetailActivity set = Ui.open(open);
        assertTrue(Ui.waitForText(set, "侠客的cos"));
        assertTrue("page label", Ui.shows(set.getWindow().getDecorView(), "1/2"));
        // The first like tap runs as a guest, because setUp cleared the user.
        Ui.tap(set.findViewById(R.id.ivZan));
        started(LoginActivity.class); // a guest is sent to log in
        signIn();
        // After signIn the same tap sends the praise; the request carries talent_id 31 taken from
        // the intent extra.
        Ui.tap(set.findViewById(R.id.ivZan));
        assertTrue(toast("点赞成功"));
        assertTrue(StandIn.requests().contains("\"talent_id\":\"31\""));
        // Opens the bottom comment bar before text is typed into its field.
        Ui.tap(set.findViewById(R.id.bottombtns4comment));
        ((EditText) set.findViewById(R.id.et_pinglun_bottom)).setText("好看");
        Ui.tap(set.findViewById(R.id.btn_sure_send_bottom));
        assertTrue("comment sent", waitFor("\"sendcontent\":\"好看\""));
        assertTrue(StandIn.requests().contains("\"category_id\":\"9\""));
        Ui.tap(set.findViewById(R.id.wallpaper_jubao));
        // The report check is asynchronous, so this waits for the request first and then for
        // ReportActivity to become the next started activity.
        assertTrue(waitFor("/report/is_report"));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Peeking leaves the intent queued, so started can still read it afterwards.
                Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return i != null && ReportActivity.class.getName().equals(i.getComponent().getClassName());
            }
        }));
        // A report from a cosplay set carries source_type 2.
        assertEquals("2", started(ReportActivity.class).getStringExtra("source_type"));
        Ui.tap(set.findViewById(R.id.rl_zhongjian));
        // The author uid 77 passed in the uid extra is forwarded to HisDetailActivity under
        // jhq_user_uid_key.
        assertEquals("77", started(HisDetailActivity.class).getStringExtra("jhq_user_uid_key"));
    }

    /** The device's media store, as far as handing the camera a file goes: it hands back a content address for the file. */
    public static class MediaScanner extends Ui.DeviceStore {
        /**
         * Holds the arg of the latest call. The upload test reads it as the path of the file it
         * writes in place of the camera.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            // Every call answers with the same content URI under EXTRA_STREAM, whatever the
            // method.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/9"));
            return out;
        }
    }

    @Test
    public void uploadACosplaySetAfterReadingTheAgreement() throws Exception {
        signIn();
        // Two upload types. The upload request is expected to carry typeid 3, the first one
        // listed.
        StandIn.answer("/talent/upload_category", OK + "{\"list\":[{\"typeid\":\"3\",\"title\":\"古风\"},{\"typeid\":\"4\",\"title\":\"动漫\"}]}}");
        StandIn.answer("/talent/new_upload", OK + "{\"id\":\"88\",\"uid\":\"20001\",\"instruction\":\"初次上传\"}}");
        // Granted up front so that choosing to take a photo goes on to the camera intent in this
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        ActivityController<UploadXuanxiuActivity> controller = Robolectric.buildActivity(UploadXuanxiuActivity.class).setup();
        UploadXuanxiuActivity upload = controller.get();
        assertTrue("types", Ui.waitForText(upload, "动漫"));
        // The add cell, then 拍照: the camera writes the picture where the screen asked.
        AdapterView<?> grid = (AdapterView<?>) upload.findViewById(R.id.noScrollgridview);
        // With no photos yet, position 0 of the grid is the add cell; clicking it opens the choice
        // popup.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Two rounds so the popup window has been shown before the test reads it.
        idle(2);
        AdapterView<?> sheet = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Item 1 of the popup list must be the take-photo entry; clicking it starts the camera for
        // a result.
        assertEquals("拍照", ((android.widget.TextView) sheet.getAdapter().getView(1, null, sheet).findViewById(R.id.textView)).getText().toString());
        sheet.performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Only valid after the camera choice has run a call on MediaScanner; before that scanned
        // is null and new File(null) throws.
        File photo = new File(MediaScanner.scanned);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes an 8x8 JPEG so the file holds real image data when the screen reads the
            // result.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Pausing, delivering the result and resuming matches the lifecycle an activity goes
        // through while the camera screen is in front.
        controller.pause();
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null);
        controller.resume();
        // Two entries: one photo plus the add cell that stays at the end.
        assertEquals("the photo and the add cell", 2, grid.getAdapter().getCount());
        assertTrue(upload.findViewById(R.id.bt_commit).isEnabled());
        // Opens the upload agreement as its own activity, which must load a URL into its WebView.
        Ui.tap(upload.findViewById(R.id.go2policy));
        UploadxuanxiuPolicyActivity policy = Ui.open(started(UploadxuanxiuPolicyActivity.class));
        assertTrue(Ui.shows(policy.getWindow().getDecorView(), "用户上传协议"));
        assertNotNull("the agreement loads", shadowOf((android.webkit.WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
        ((EditText) upload.findViewById(R.id.et_contact)).setText("初次上传");
        Ui.tap(upload.findViewById(R.id.bt_commit));
        assertTrue(toast("上传成功！"));
        String sent = StandIn.requests();
        assertTrue(sent.contains("/talent/new_upload") && sent.contains("\"typeid\":\"3\"") && sent.contains("\"instruction\":\"初次上传\""));
        // The photo is sent under picture[] with the file name image0.jpeg.
        assertTrue("the photo is sent", sent.contains("\"picture[]\":\"image0.jpeg\""));
        assertTrue(upload.isFinishing());
    }

    @Test
    public void uploadWithNoTypesClosesWithANotice() {
        signIn();
        // An empty type list makes the screen show the failure toast and finish instead of staying
        // open.
        StandIn.answer("/talent/upload_category", OK + "{\"list\":[]}}");
        UploadXuanxiuActivity upload = Robolectric.buildActivity(UploadXuanxiuActivity.class).setup().get();
        assertTrue(toast("获取上传地址失败，请检查您的网络连接！"));
        assertTrue(upload.isFinishing());
    }

    // ---------------------------------------------------------------- the novel reader

    @Test
    public void turningAPageAdvancesTheReader() {
        StringBuilder text = new StringBuilder();
        // 120 short paragraphs, each ending in a newline, so the single chapter spans several
        // pages.
        for (int i = 1; i <= 120; i++) text.append("第").append(i).append("段。\n");
        Fiction book = new Gson().fromJson("{\"story_id\":\"77\",\"bookname\":\"剑影书\",\"author\":\"金\"}", Fiction.class);
        MyDirectory chapter = new Gson().fromJson("{\"id\":\"901\",\"title\":\"第一回\",\"order\":0}", MyDirectory.class);
        chapter.setContent(text.toString());
        ArrayList<MyDirectory> dir = new ArrayList<MyDirectory>();
        dir.add(chapter);
        book.setDirectory(dir);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ViewBookActivity.class)
                .putExtra("fiction", book).putExtra("directoryorder", 0).putExtra("pagenum", 0);
        ActivityController<ViewBookActivity> controller = Robolectric.buildActivity(ViewBookActivity.class, i).setup();
        final ViewBookActivity reader = controller.get();
        assertTrue("the page view is laid out", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return first(reader.getWindow().getDecorView(), PageWidget.class) != null;
            }
        }));
        PageWidget page = first(reader.getWindow().getDecorView(), PageWidget.class);
        // The gesture starts at 90% of the width and height, near the bottom-right corner.
        float x = page.getMeasuredWidth() * 0.9f, y = page.getMeasuredHeight() * 0.9f;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Lifts at 20% of the start x, a right-to-left drag 50 ms later, which the reader takes as
        // a forward turn.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x * 0.2f, y, 0));
        idle(2);
        // The saved state goes to a preference file whose name ends in the story_id 77.
        controller.pause().stop().destroy(); // the reader saves where it is
        // pagenum 0 opens on the 2nd page; one turn forward leaves it on the 3rd, saved as 1.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("preferences_name_book77", 0).getInt("pagenum", -1));
    }

    // ---------------------------------------------------------------- bullet comments

    @Test
    public void bulletCommentsAreLoadedOverTheVideoAndOneIsSent() {
        String video = "http://video.service.example/31.mp4";
        // Registers the video with a duration of 600000 ms and no preparation delay, so the player
        // can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(600000, 0));
        // All four quality URLs point to the same video, so whichever one the player picks is the
        // registered one.
        String urls = "\"media_list\":{\"base_url\":\"" + video + "\",\"main_url\":\"" + video + "\",\"high_url\":\"" + video + "\",\"highest_url\":\"" + video + "\"}";
        // Episode 31 is free (need_vip 0, can_look 1) and belongs to quarter 21. Its id, not the
        // quarter's, must appear in the sent bullet comment.
        StandIn.answer("/anime/get_anime_detail_info", "{\"status\":\"1\",\"data\":{\"current_quarter\":{\"id\":\"21\",\"title\":\"不良人\",\"allpart\":\"1\","
                + "\"coverurl\":\"c\",\"time\":\"t\",\"is_cache\":true},\"user_is_vip\":0,\"list\":{\"movies\":[{\"id\":\"31\",\"title\":\"免费集\",\"classid\":\"21\","
                + "\"titlenum\":1,\"need_vip\":0,\"can_look\":1,\"comment_category_id\":\"5\"," + urls + "}]}}}");
        // Two bullet comments at 1000 and 2000 ms. The second one also carries a colour, r_val 7
        // and nickname 乙, which are checked on the parsed item.
        StandIn.answer("/curtain/get_message", "{\"status\":\"1\",\"data\":{\"list\":[{\"message\":\"前方高能\",\"anime_time\":1000,\"r_val\":1,\"nickname\":\"甲\",\"avatar\":\"\"},"
                + "{\"message\":\"好看\",\"anime_time\":2000,\"r_val\":7,\"nickname\":\"乙\",\"avatar\":\"\",\"color\":\"#ff00ff\"}]}}");
        StandIn.answer("/curtain/send_new_message", "{\"status\":1,\"errcode\":0,\"message\":\"发送成功\"}");
        signIn();
        // A connected Wi-Fi network is set up before the player starts.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // currentJDid 21 matches the current_quarter id in the answer, and playback starts from
        // position 0.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), TVVideoPlayerActivity.class).putExtra("currentJDid", "21").putExtra("curvedioposition", 0L);
        TVVideoPlayerActivity p = Robolectric.buildActivity(TVVideoPlayerActivity.class, it).setup().get();
        final DanmakuView view = (DanmakuView) p.findViewById(R.id.sv_danmaku);
        assertTrue("the bullet comments are parsed into the view", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return view.getDanmakus().getItems().size() == 2;
            }
        }));
        // Items keep the answer's order, so index 1 is the one whose anime_time was 2000, and it
        // keeps that value as its time.
        BaseDanmaku second = view.getDanmakus().getItems().get(1);
        assertEquals("前方高能", String.valueOf(view.getDanmakus().getItems().get(0).text));
        assertEquals("好看", String.valueOf(second.text));
        assertEquals(2000, second.time);
        // The item's tag is a map that keeps the sender's fields, such as nickname.
        assertEquals("乙", ((java.util.Map<?, ?>) second.tag).get("nickname"));
        p.findViewById(R.id.iv_barrage_send).performClick();
        // The send button shows a dialog, which is the latest one.
        android.app.Dialog send = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.et_pinglun_bottom)).setText("我来了");
        send.findViewById(R.id.btn_sure_send_bottom).performClick();
        assertTrue(waitFor("\"message\":\"我来了\""));
        assertTrue(StandIn.requests().contains("/curtain/send_new_message") && StandIn.requests().contains("\"anime_id\":\"31\""));
        // The sent comment joins the view at once, making 3 items without reloading the list.
        assertEquals("shown at once", 3, view.getDanmakus().getItems().size());
    }
}
