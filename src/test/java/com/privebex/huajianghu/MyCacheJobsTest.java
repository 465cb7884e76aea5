/*
 * Robolectric tests, run with a paused looper, for the "my" screens: the entertainment list, the
 * jianghu page, another user's page and circles, and offline downloads. Each test stores a
 * signed-in user and registers response bodies per API path with StandIn.answer before building an
 * activity. It then drives the activity with taps and checks both the visible text and the form
 * that was sent for a path. The helpers find the next started screen, read back a sent form and
 * poll for a condition, because with a paused looper nothing has to be finished right after a tap.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.http.HttpHandler;
import com.privebex.huajianghu.db.VideoDownloadDao;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.ui.jianghu.activity.HisDetailActivity;
import com.privebex.huajianghu.ui.my.activity.HisQuanZiActivity;
import com.privebex.huajianghu.ui.my.activity.MyCacheActivity;
import com.privebex.huajianghu.ui.my.activity.MyJianghuPageActivity;
import com.privebex.huajianghu.ui.my.activity.MyYuleActivity;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

/** The "my" tab's shop and account jobs, the rest: my entertainment, my jianghu, another user's circles and cosplay sets, offline downloads. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyCacheJobsTest {
    /**
     * OK is deliberately left without its closing brace, so callers finish it: OK + "}" is a bare
     * success, and OK + ",\"data\":{...}}" adds a payload.
     */
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\"";
    /**
     * One created circle and one joined circle, so a screen that shows both lists can be checked
     * for both names.
     */
    private static final String CIRCLES = OK + ",\"data\":{\"my_create\":[{\"group_id\":5,\"group_name\":\"不良人盟\"}],"
            + "\"my_join\":[{\"group_id\":6,\"group_name\":\"幻音坊\"}]}}";

    @Before
    public void setUp() {
        // StandIn is started and then reset before every test, so answers and recorded requests
        // begin fresh for each one.
        StandIn.start();
        StandIn.reset();
        // The user's uid 42 matches the owner uid in the cosplay and post answers below, and the
        // nickname is the text the user center is waited on.
        XLUser user = new XLUser();
        user.setUid("42");
        user.setGuid("g42");
        user.setSecurity("s42");
        user.setNickname("江湖少侠");
        SpCache.setUserInfo(user);
    }

    // ---- helpers

    private static Intent nextOf(Class<?> screen) {
        // Intents are taken from the queue until one names the wanted class. Intents for other
        // screens before it are dropped, intents without a component are skipped, and null comes
        // back once the queue is empty.
        for (Intent i; (i = Ui.nextStarted()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    private static <T extends Activity> T started(Class<T> screen) {
        // The activity is built with the very intent that was started, so its extras reach the new
        // screen.
        Intent next = nextOf(screen);
        assertNotNull(screen.getSimpleName() + " started", next);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static JsonObject sent(String path) {
        JsonObject last = null;
        // Every recorded request is scanned and the last one with a matching path wins. A repeated
        // call therefore reports its latest form, and a path never sent yields null.
        for (JsonElement e : JsonParser.parseString(StandIn.requests()).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("path") && o.get("path").getAsString().equals(path)) last = o.getAsJsonObject("form");
        }
        return last;
    }

    private static boolean waitFor(Callable<Boolean> c) {
        return Ui.waitUntil(c);
    }

    private static boolean gone(final Activity a, final String text) {
        // The result is whatever waitFor reports for the condition that the text no longer appears
        // anywhere under the window's decor view.
        return waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Ui.shows(a.getWindow().getDecorView(), text);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View v, Class<V> c) {
        // The search is depth-first with the root checked first, and the first match is returned.
        // The isInstance test is what lets the unchecked cast hold.
        if (c.isInstance(v)) return (V) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), c);
                if (found != null) return found;
            }
        }
        return null;
    }


    // ---- 5 my entertainment, my jianghu, another user's

    @Test
    public void myEntertainmentCosplaySetsAndFanVideos() {
        // The set's id "31" is what the delete request must carry as talent_id.
        StandIn.answer("/talent/new_my", OK + ",\"data\":{\"list\":[{\"id\":\"31\",\"uid\":\"42\",\"instruction\":\"江湖侠女cos\",\"top\":\"5\",\"comment_count\":\"2\"}]}}");
        StandIn.answer("/talent/del", OK + "}");
        StandIn.answer("/outanime/my", OK + ",\"data\":[{\"aricleid\":\"8\",\"title\":\"同人小番\",\"summary\":\"一段剪辑\",\"user_info\":{\"username\":\"江湖少侠\"}}]}");
        MyYuleActivity yule = Robolectric.buildActivity(MyYuleActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyYuleActivity.class)).setup().get();
        assertTrue(Ui.waitForText(yule, "江湖侠女cos"));
        Ui.tap(yule.findViewById(R.id.deletexuanxiuhh));
        // The delete button only opens a confirm dialog; the request goes out after its OK is
        // tapped.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue("the deleted set leaves the list", gone(yule, "江湖侠女cos"));
        assertEquals("31", sent("/talent/del").get("talent_id").getAsString());
        // The tab label's parent is tapped because the found text sits inside the tab view that
        // takes the click.
        Ui.tap((View) Ui.find(yule.findViewById(R.id.tabLayout), "我的小番").getParent());
        assertTrue(Ui.waitForText(yule, "同人小番"));
    }

    @Test
    public void myJianghuCirclesThenPosts() {
        StandIn.answer("/group/myCommunity", OK + ",\"data\":{\"list\":[{\"community_id\":\"c1\",\"uid\":\"42\",\"username\":\"江湖少侠\",\"title\":\"我的江湖帖\",\"content\":\"今日无事\"}]}}");
        StandIn.answer("/group/getMyGrp", CIRCLES);
        // The jianghu tab's 我的盟会 button opens it with type 2.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MyJianghuPageActivity.class).putExtra("type", 2).putExtra("userId", (String) null);
        MyJianghuPageActivity page = Robolectric.buildActivity(MyJianghuPageActivity.class, it).setup().get();
        assertTrue(Ui.waitForText(page, "幻音坊"));
        assertTrue(Ui.shows(page.getWindow().getDecorView(), "创建的盟会"));
        // With type 2 the circles tab comes first, and the posts stay hidden until their tab is
        // chosen.
        assertFalse("posts wait behind their tab", Ui.shows(page.getWindow().getDecorView(), "我的江湖帖"));
        // The userId extra is null, so this is the user's own page and the request has no to_uid.
        assertFalse("my own circles: no to_uid", sent("/group/getMyGrp").has("to_uid"));
        Ui.tap(page.findViewById(R.id.tvTiezi));
        assertTrue(Ui.waitForText(page, "我的江湖帖"));
        assertFalse(Ui.shows(page.getWindow().getDecorView(), "幻音坊"));
        // 我的话题 opens it with type 1: the posts first.
        MyJianghuPageActivity posts = Robolectric.buildActivity(MyJianghuPageActivity.class, it.putExtra("type", 1)).setup().get();
        // putExtra replaces type on the same intent, and with type 1 the posts are shown first and
        // the circles are absent.
        assertTrue(Ui.waitForText(posts, "我的江湖帖"));
        assertFalse(Ui.shows(posts.getWindow().getDecorView(), "幻音坊"));
    }

    @Test
    public void anotherUsersCosplaySetsAndCircles() {
        StandIn.answer("/user/taUserInfo", OK + ",\"data\":{\"follow_count\":\"1\",\"fans_count\":\"3\",\"join_group_count\":\"2\"}}");
        StandIn.answer("/talent/new_my", OK + ",\"data\":{\"list\":[{\"id\":\"41\",\"uid\":\"77\",\"nickname\":\"侠客\",\"instruction\":\"侠客的cos\",\"datetime\":\"1700000000\",\"images\":[\"https://api.mobile.service.example/img/cos.jpg\"],\"top\":\"1\",\"comment_count\":\"0\"}]}}");
        StandIn.answer("/group/getMyGrp", CIRCLES);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), HisDetailActivity.class)
                .putExtra("jhq_user_uid_key", "77").putExtra("jhq_user_nickname_key", "侠客");
        HisDetailActivity his = Robolectric.buildActivity(HisDetailActivity.class, it).setup().get();
        // join_group_count "2" appears on the page as "2\n盟会", which shows the user info arrived
        // before the tabs are used.
        assertTrue(Ui.waitForText(his, "2\n盟会"));
        Ui.tap((View) Ui.find(his.findViewById(R.id.tabLayout), "选秀").getParent());
        assertTrue(Ui.waitForText(his, "侠客的cos"));
        // The uid from the jhq_user_uid_key extra is passed on as to_uid, so the sets belong to
        // user 77.
        assertEquals("77", sent("/talent/new_my").get("to_uid").getAsString());
        Ui.tap(his.findViewById(R.id.tv_menghui_count));
        HisQuanZiActivity circles = started(HisQuanZiActivity.class);
        assertTrue(Ui.waitForText(circles, "不良人盟"));
        assertTrue(Ui.shows(circles.getWindow().getDecorView(), "幻音坊"));
        // sent keeps the latest getMyGrp form, which here comes from the circles screen rather
        // than an earlier request.
        assertEquals("77", sent("/group/getMyGrp").get("to_uid").getAsString());
    }

    // ---- 6 offline downloads

    @Test
    public void offlineDownloadsListPlayDelete() {
        // A video cached the way the player's cache panel does it: DownloadManager.addNewDownload, run to the end.
        StandIn.answer("/v/ep3.mp4", "{\"bytes\":\"of a small video\"}");
        // The target file lies under external storage, and the test later checks that this exact
        // path exists and is deleted.
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghuvedio/hjh1.mp4";
        // "301" is the value the player later receives as its currentJid extra.
        DownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).addNewDownload(HttpConstant.BASE_URL_API + "v/ep3.mp4", path,
                "21", "画江湖之不良人", null, "301", "天罡现世", "第三集", null, 3, "f1", false, true, false, null);
        // The download runs off the test thread, so the test waits until exactly one stored row
        // has the SUCCESS state ordinal.
        assertTrue("the download finishes", waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return VideoDownloadDao.getByState(HttpHandler.State.SUCCESS.ordinal()).size() == 1;
            }
        }));
        assertTrue(new File(path).isFile());

        // The main screen is built only after the download finishes, so the cache screen reached
        // from it lists the finished row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(main.findViewById(R.id.radio_usercenter));
        assertTrue(Ui.waitForText(main, "江湖少侠"));
        Ui.tap(main.findViewById(R.id.my_view_cache));
        MyCacheActivity cache = started(MyCacheActivity.class);
        assertTrue(Ui.waitForText(cache, "画江湖之不良人"));
        assertTrue(Ui.shows(cache.getWindow().getDecorView(), "天罡现世"));

        AbsListView list = (AbsListView) cache.findViewById(R.id.list_cachecomplete);
        Ui.clickItem(list, 0);
        // Clicking a finished row starts the player rather than a download screen.
        Intent play = nextOf(TVVideoPlayerActivity.class);
        assertNotNull("the player opens", play);
        assertEquals("301", play.getStringExtra("currentJid"));
        TVVideoPlayerActivity player = Robolectric.buildActivity(TVVideoPlayerActivity.class, play).setup().get();
        final View root = player.getWindow().getDecorView();
        // The player's video view must report the local file path as its playing URL, not the web
        // address it was downloaded from.
        assertTrue("it plays the local file", waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                BDCloudVideoView v = find(root, BDCloudVideoView.class);
                return v != null && path.equals(v.getCurrentPlayingUrl());
            }
        }));
        // The toolbar option is tapped before the same row is clicked again, and that click is
        // followed by the delete button and its confirm dialog.
        Ui.tap(((ToolBarView) cache.findViewById(R.id.v9_toolbar)).tvOption);
        Ui.clickItem(list, 0);
        Ui.tap(cache.findViewById(R.id.btn_delete));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // Deleting is checked in three places: the row leaves the screen, the file leaves storage
        // and the DAO has no rows left.
        assertTrue(gone(cache, "画江湖之不良人"));
        assertFalse("the file goes", new File(path).exists());
        assertTrue("the row goes", VideoDownloadDao.getAll().isEmpty());
    }
}
