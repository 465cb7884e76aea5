/*
 * Robolectric tests, with the main looper paused, drive the older MainActivity and the screens a
 * user reaches from it, among them the discover menu targets, fiction reading, blood-token tasks,
 * the official group list, the video player and the user centre card. Each test registers JSON
 * answers per path with StandIn.answer before it builds any activity, then clicks views and waits
 * through the Ui helpers. Started activities are read with Ui.awaitStarted, and their intents are
 * opened with Ui.open. setUp gives every test a started and reset StandIn and a logged-out
 * SpCache, and login() writes a user into SpCache whenever a job needs one.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.privebex.huajianghu.activity.MainActivity;
import com.privebex.huajianghu.activity.UpdateActivity;
import com.privebex.huajianghu.model.WordRanking;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.ui.discover.activity.ZhuiXueLingActivity;
import com.privebex.huajianghu.newworkspace.ui.discover.adapter.WordRankingAdapter;
import com.privebex.huajianghu.newworkspace.ui.jianghu.activity.PlayVideoActivity;
import com.privebex.huajianghu.newworkspace.ui.jianghu.activity.QuanziListActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.discover.activity.FictionActivity;
import com.privebex.huajianghu.ui.discover.activity.FictionListActivity;
import com.privebex.huajianghu.ui.discover.activity.JiangHuXiaoBaoActivity;
import com.privebex.huajianghu.ui.discover.activity.MusicAndStoryActivity;
import com.privebex.huajianghu.ui.discover.activity.ShangChengActivity;
import com.privebex.huajianghu.ui.discover.activity.ViewBookActivity;
import com.privebex.huajianghu.ui.discover.activity.WallPagerListActivity;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHomeActivity;
import com.privebex.huajianghu.ui.my.activity.MyMessageActivity;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The jobs of the older main screen (activity/MainActivity, started directly: its manifest entry is its
 * only join) and the newworkspace screens that are built, each from where a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OldMainJobsTest {
    /**
     * Opens a JSON object and leaves it unclosed with a trailing comma, so each caller appends a
     * data field and the closing brace, as in OK + "\"data\":null}".
     */
    static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\",";
    /**
     * Three groups holding 2, 4 and 1 entries give the 7 rows that menu() waits for, and the tests
     * click them by flat position: 0 江湖活动 (H5 with url), 1 周边商城, 2 江湖小报, 3 同人小说, 4 音乐故事, 5 精美壁纸, 6
     * 追血令 (need_login 1).
     */
    static final String MENU = OK + "\"data\":[[{\"name\":\"江湖活动\",\"isH5\":1,\"name_key\":\"hd\",\"need_login\":0,\"url\":\"https://h5.example/act\"},"
            + "{\"name\":\"周边商城\",\"isH5\":0,\"name_key\":\"sc\",\"need_login\":0}],"
            + "[{\"name\":\"江湖小报\",\"name_key\":\"jhxb\"},{\"name\":\"同人小说\",\"name_key\":\"trxs\"},"
            + "{\"name\":\"音乐故事\",\"name_key\":\"yy\"},{\"name\":\"精美壁纸\",\"name_key\":\"bz\"}],"
            + "[{\"name\":\"追血令\",\"name_key\":\"zxl\",\"need_login\":1}]]}";

    @Before
    public void setUp() {
        // start comes before reset, so each test works with a running StandIn and begins from its
        // reset state.
        StandIn.start();
        StandIn.reset();
        // Every test starts logged out, and the ones that need a user call login() themselves.
        SpCache.clearUser();
        // Code that checks the storage state or its free space sees a mounted volume, with block
        // figures registered for the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /** A user logged in the way the current LoginActivity does it on success. */
    private static void login() {
        // The nickname 旧版少侠 is the text the user centre test waits for once the card shows the
        // logged-in user.
        XLUser user = new XLUser();
        user.setUid("30001");
        user.setGuid("g-30001");
        user.setSecurity("s");
        user.setNickname("旧版少侠");
        user.setSex("1");
        SpCache.setUserInfo(user, true);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Runs the looper until the app has started an activity of class c; returns its intent. */
    private static boolean sent(final String path) {
        // Despite the comment above, this returns whether some recorded request contains
        // "\"path\":\"<path>\"" before Ui.waitUntil stops polling, and it starts no activity.
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.requests().contains("\"path\":\"" + path + "\"");
            }
        });
    }

    /**
     * Polls one view tree rather than an activity, so it also works on a dialog's decor view,
     * which lives in the dialog's own window.
     */
    private static boolean waitShows(final View v, final String text) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Ui.shows(v, text);
            }
        });
    }

    /** Lets the layout run (list rows exist only after it), then looks for text. */
    private static boolean showsLaidOut(Activity a, String text) {
        // With the looper paused, posted layout passes and delayed tasks run only when the clock
        // moves, so 200 ms of idling lets the list rows be created before the text search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return Ui.waitForText(a, text);
    }

    private static MainActivity openTab(int radio) {
        // setup() takes the activity through create, start, resume and visible. Clicking the radio
        // switches the tab, and idleMainLooper runs the work posted for now, such as the fragment
        // transaction.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(radio).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The discover tab's menu list, once the stand-in's rows are in. */
    private static ListView menu(MainActivity main) {
        // The fragment exists only after the discover tab has been opened, which is why callers
        // use openTab or click radio_discover first; otherwise getView would be called on null.
        final ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("FragmentDiscover").getView().findViewById(R.id.listview);
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter appears only once the /discover/index answer is in. Waiting for
                // exactly 7 rows, the count of entries in MENU, guarantees that positions 0 to 6
                // exist before any click.
                return list.getAdapter() != null && list.getAdapter().getCount() == 7;
            }
        }));
        return list;
    }

    /** J1: the five tabs show their content, a newer build opens the update screen, a login result routes on. */
    @Test
    public void oldMainTabsUpdateCheckAndLoginResults() {
        // Registered before the activity is built because the update check runs during setup with
        // no click. The answer's desc comes back as the "updateinfo" extra of UpdateActivity.
        StandIn.answer("/upgrade/android", "{\"code\":\"99999\",\"url\":\"https://dl.example/app.apk\",\"desc\":\"修复若干问题\",\"ver\":\"9.9\"}");
        StandIn.answer("/talent/category", "{\"status\":\"1\",\"data\":[{\"typeid\":\"0\",\"title\":\"全部宣修\"}]}");
        StandIn.answer("/discover/index", MENU);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("修复若干问题", Ui.awaitStarted(UpdateActivity.class).getStringExtra("updateinfo"));
        // The home tab is the default, so its 推荐 and 动画 labels show without any radio click.
        assertTrue(Ui.waitForText(main, "推荐"));
        assertTrue(Ui.shows(root(main), "动画"));
        main.findViewById(R.id.radio_yule).performClick();
        assertTrue(Ui.waitForText(main, "全部宣修"));
        main.findViewById(R.id.radio_jianghu).performClick();
        assertTrue(Ui.waitForText(main, "关注"));
        main.findViewById(R.id.radio_discover).performClick();
        ShadowLooper.idleMainLooper();
        menu(main);
        assertTrue(showsLaidOut(main, "江湖活动"));
        main.findViewById(R.id.radio_usercenter).performClick();
        assertTrue(Ui.waitForText(main, "点此登录"));

        // onActivityResult is called directly with null data. A cancelled result for request 1070
        // must queue no activity, and this is checked before the next call so the two results are
        // not confused.
        main.onActivityResult(1070, Activity.RESULT_CANCELED, null);
        assertNull(Ui.nextStarted());
        // Result code 988 for the same request 1070 opens MyMessageActivity.
        main.onActivityResult(1070, 988, null);
        Ui.awaitStarted(MyMessageActivity.class);
    }

    /** J2: the server's discover menu opens each target; the music entry asks for login first; a fiction opens and is read. */
    @Test
    public void discoverMenuOpensTargetsAndReadsAFiction() {
        StandIn.answer("/discover/index", MENU);
        StandIn.answer("/story/get_new_story_class", OK + "\"data\":[{\"story_id\":\"51\",\"bookname\":\"剑冢残篇\",\"author\":\"无名\",\"category_type\":\"武侠\",\"introduction\":\"残卷一部\",\"progress\":\"连载\"}]}");
        StandIn.answer("/story/get_story_list", "{\"status\":1,\"story_list\":[{\"id\":\"501\",\"story_id\":\"51\",\"title\":\"第一章\"}]}");
        StandIn.answer("/story/get_story_content", "{\"status\":1,\"story\":{\"id\":\"501\",\"title\":\"第一章\",\"content\":\"风起江湖。\"}}");
        MainActivity main = openTab(R.id.radio_discover);
        ListView list = menu(main);
        // The rows are flat, so position and id are the same number. Entry 0 is the H5 one, and
        // its url goes to WebviewBrowserActivity as the "url" extra.
        list.performItemClick(null, 0, 0);
        assertEquals("https://h5.example/act", Ui.awaitStarted(WebviewBrowserActivity.class).getStringExtra("url"));
        list.performItemClick(null, 1, 1);
        Ui.awaitStarted(ShangChengActivity.class);
        list.performItemClick(null, 2, 2);
        Ui.awaitStarted(JiangHuXiaoBaoActivity.class);
        // Entry 5 is clicked before entry 4 while still logged out, so only the music entry is
        // affected by login.
        list.performItemClick(null, 5, 5);
        Ui.awaitStarted(WallPagerListActivity.class);
        // Logged out, the music entry opens LoginActivity. After login() writes SpCache, the same
        // row on the same list opens MusicAndStoryActivity, so the login state is read at click
        // time and not when the menu loads.
        list.performItemClick(null, 4, 4);
        Ui.awaitStarted(LoginActivity.class);
        login();
        list.performItemClick(null, 4, 4);
        Ui.awaitStarted(MusicAndStoryActivity.class);

        list.performItemClick(null, 3, 3);
        // Ui.open builds the started intent into a live activity, so that screen sends its own
        // requests to StandIn.
        FictionListActivity fictions = Ui.open(Ui.awaitStarted(FictionListActivity.class));
        assertTrue(Ui.waitForText(fictions, "剑冢残篇"));
        ListView books = (ListView) fictions.findViewById(R.id.listView);
        books.performItemClick(null, 0, 0);
        Intent book = Ui.awaitStarted(FictionActivity.class);
        // The story_id "51" from the get_new_story_class row travels into FictionActivity's
        // intent.
        assertEquals("51", book.getStringExtra("story_id"));
        FictionActivity detail = Ui.open(book);
        assertTrue(Ui.waitForText(detail, "剑冢残篇"));
        detail.findViewById(R.id.bt_start_read).performClick();
        Intent reader = Ui.awaitStarted(ViewBookActivity.class);
        // Start reading opens the reader at directoryorder 0. The request check below shows that
        // the chapter id 501 from the get_story_list answer was sent on.
        assertEquals(0, reader.getIntExtra("directoryorder", -1));
        assertTrue(StandIn.requests().contains("\"id\":\"501\""));
    }

    /** J2: a fiction's introduction keeps its whole text however often its page lays out. */
    @Test
    public void fictionIntroductionKeepsItsText() {
        StandIn.answer("/story/get_new_story_class", OK + "\"data\":[{\"story_id\":\"51\",\"bookname\":\"剑冢残篇\",\"author\":\"无名\",\"introduction\":\"残卷一部流落江湖\",\"progress\":\"连载\"}]}");
        // The activity is started from the application context, and Ui.nextStarted picks up the
        // intent that startInstance queued.
        FictionActivity.startInstance(RuntimeEnvironment.getApplication(), "51");
        FictionActivity detail = Ui.open(Ui.nextStarted());
        assertTrue(Ui.waitForText(detail, "剑冢残篇"));
        android.widget.TextView intro = (android.widget.TextView) detail.findViewById(R.id.tv_yt_content);
        // Three rounds of requestLayout, measure at exactly 600 px with unbounded height, and
        // layout. Any change the view made to its text during measure or layout would show in the
        // check that follows.
        for (int i = 0; i < 3; i++) {
            intro.requestLayout();
            intro.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            intro.layout(0, 0, intro.getMeasuredWidth(), intro.getMeasuredHeight());
        }
        assertEquals("残卷一部流落江湖", intro.getText().toString());
    }

    /** J3: blood-token tasks: pick one within allow_num, both ranking dialogs, and "join" hands the user centre tab back. */
    @Test
    public void bloodTokenTasksRankingsAndJoin() {
        login();
        StandIn.answer("/discover/index", MENU);
        // The ranking "123456" must appear as "12.3万", that is 123456 / 10000 = 12.3 after
        // rounding to one decimal. Task 7 is unselected, and task 8 is selected with
        // task_button_type 1.
        StandIn.answer("/blood_token/index", OK + "\"data\":{\"friend_ranking\":\"3\",\"ranking\":\"123456\",\"power_value\":\"88\",\"allow_num\":2,"
                + "\"range_task\":[{\"id\":\"7\",\"task_name\":\"追番七日\",\"task_content\":\"连看七天\",\"task_power\":\"10\",\"task_select\":0},"
                + "{\"id\":\"8\",\"task_name\":\"入盟一会\",\"task_content\":\"加入一个盟会\",\"task_power\":\"5\",\"task_select\":1,\"task_button_type\":1}],"
                + "\"week_task\":[{\"task_name\":\"周常甲\",\"task_content\":\"完成五次\",\"finish\":1}]}}");
        StandIn.answer("/blood_token/task_select", OK + "\"data\":null}");
        StandIn.answer("/blood_token/ranking_list", OK + "\"data\":{\"self_ranking\":\"42\",\"ranking_list\":[{\"uid\":\"9\",\"username\":\"天下第一刀\",\"ranking\":\"1\",\"power_value\":\"999\",\"r_cards_num\":\"5\"}]}}");
        StandIn.answer("/blood_token/friend_ranking_list", OK + "\"data\":{\"self_ranking\":\"2\",\"ranking_list\":[{\"uid\":\"10\",\"username\":\"同门师兄\",\"ranking\":\"1\",\"power_value\":\"100\",\"r_cards_num\":\"1\"}]}}");
        MainActivity main = openTab(R.id.radio_discover);
        // Position 6 is 追血令 (need_login 1). Logged in, it starts ZhuiXueLingActivity for a result.
        // The request intent is kept so that receiveResult can match it later.
        menu(main).performItemClick(null, 6, 6);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ZhuiXueLingActivity.class.getName(), request.getComponent().getClassName());
        ZhuiXueLingActivity zxl = Ui.open(request);
        assertTrue(Ui.waitForText(zxl, "追番七日"));
        assertTrue(Ui.shows(root(zxl), "12.3万"));
        assertTrue(Ui.shows(root(zxl), "周常甲"));

        GridView grid = (GridView) zxl.findViewById(R.id.gv_zhui);
        // Tapping the unselected task 7 sends task_select, and its request carries task_id "7".
        grid.performItemClick(null, 0, 0);
        assertTrue(sent("/blood_token/task_select"));
        assertTrue(StandIn.requests().contains("\"task_id\":\"7\""));

        zxl.findViewById(R.id.word_ranking).performClick();
        Dialog world = ShadowDialog.getLatestDialog();
        assertTrue(waitShows(world.getWindow().getDecorView(), "天下第一刀"));
        // Each ranking dialog is cancelled before the next click, so getLatestDialog returns the
        // dialog that click opened.
        world.cancel();
        zxl.findViewById(R.id.ll_haoyou).performClick();
        Dialog friends = ShadowDialog.getLatestDialog();
        assertTrue(waitShows(friends.getWindow().getDecorView(), "同门师兄"));
        friends.cancel();

        // Task 8, which is already selected and has button type 1, opens a dialog whose bt_state
        // button finishes the screen with a result code.
        grid.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.bt_state).performClick();
        assertTrue(zxl.isFinishing());
        // That result code is handed back to MainActivity against the original request, and
        // MainActivity then checks radio_usercenter.
        shadowOf(main).receiveResult(request, shadowOf(zxl).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        assertTrue(((RadioButton) main.findViewById(R.id.radio_usercenter)).isChecked());
    }

    /** A world-ranking row reused for a user with no avatar shows the default icon, not the earlier user's avatar. */
    @Test
    public void worldRankingRowReusedForAUserWithNoAvatar() {
        WordRanking withAvatar = new WordRanking();
        withAvatar.setAvatar("http://img1.images.example/avatar/9.png");
        // The second WordRanking has no avatar set, so position 1 is the user with no avatar.
        WordRankingAdapter adapter = new WordRankingAdapter(RuntimeEnvironment.getApplication(), java.util.Arrays.asList(withAvatar, new WordRanking()));
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, list);
        final ImageView icon = (ImageView) row.findViewById(R.id.iv_item_icon);
        // Each poll moves the paused clock 250 ms. The test passes once the icon holds a drawable
        // that was not created from default_auto_icon.
        assertTrue("the avatar came", Ui.waitUntil(() -> { // Picasso hands loads over after a short delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.default_auto_icon;
        }));
        // Rebinding the same row as convertView for position 1 must reset the icon. Otherwise the
        // recycled row would keep the first user's avatar.
        adapter.getView(1, row, list);
        assertEquals(R.drawable.default_auto_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** J4: the official groups list shows the stand-in's group and opens its home; a video plays by path. */
    @Test
    public void groupListAndPlayVideoByPath() {
        // With groupType 1 the list is titled 官方盟会 and its request carries is_official "1".
        // Tapping row 0 opens QuanziHomeActivity.
        StandIn.answer("/group/more_list", OK + "\"data\":[{\"group_id\":66,\"group_name\":\"听风盟\",\"group_intro\":\"听风者聚\",\"members_count\":12,\"topics_count\":3}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuanziListActivity.class);
        intent.putExtra("groupType", 1);
        QuanziListActivity groups = Ui.open(intent);
        assertTrue(Ui.waitForText(groups, "官方盟会"));
        assertTrue(Ui.waitForText(groups, "听风盟"));
        assertTrue(StandIn.requests().contains("\"is_official\":\"1\""));
        ((ListView) groups.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        assertNotNull(Ui.awaitStarted(QuanziHomeActivity.class));

        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class);
        play.putExtra("path", "/sdcard/jianghu/clip.mp4");
        PlayVideoActivity player = Ui.open(play);
        io.vov.vitamio.widget.VideoView video = (io.vov.vitamio.widget.VideoView) player.findViewById(R.id.videoView);
        // The Vitamio VideoView's first child is an android.widget.VideoView here, so its shadow
        // can report the URI set from the "path" extra.
        android.widget.VideoView inner = (android.widget.VideoView) video.getChildAt(0);
        assertEquals("/sdcard/jianghu/clip.mp4", shadowOf(inner).getVideoURIString());
        // There is no real playback, so onPrepared is fired by hand. After it the progress bar
        // must be GONE.
        shadowOf(inner).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, player.findViewById(R.id.progressBar).getVisibility());
    }

    /** J5: the user centre card asks to log in, then after login shows the user and their stats. */
    @Test
    public void userCentreCardBeforeAndAfterLogin() {
        // Registered before login, but the card shows 点此登录 until a user exists in SpCache.
        StandIn.answer("/stat/new_get_user_stat", OK + "\"data\":{\"username\":\"旧版少侠\",\"power_value\":28,\"next_min_power\":70,\"degree_info\":\"5\",\"tag_count\":4,\"privileged_num\":2}}");
        MainActivity main = openTab(R.id.radio_usercenter);
        assertTrue(Ui.waitForText(main, "点此登录"));
        login();
        // Leaving for the home tab and coming back re-shows the user centre. It then reads the new
        // user, fetches new_get_user_stat and renders privileged_num 2 as "2个特权".
        main.findViewById(R.id.radio_home).performClick();
        main.findViewById(R.id.radio_usercenter).performClick();
        assertTrue(Ui.waitForText(main, "旧版少侠"));
        assertTrue(sent("/stat/new_get_user_stat"));
        assertTrue(Ui.waitForText(main, "2个特权"));
    }
}
