/*
 * Robolectric tests that drive the app's shell screens, services and receivers on a paused main
 * looper and check what they send and show. Most tests first hand StandIn an answer for each
 * server path, then open a screen with Robolectric or a static startInstance, act on it by taps,
 * touches, events or broadcasts, and poll with Ui.waitUntil until StandIn's recorded requests, a
 * view, a toast, a dialog or a file show the expected result. Every test starts from the state
 * setUp leaves: StandIn reset, no stored user and mounted external storage. Static state some
 * tests touch, such as Bimp.tempSelectBitmap, EventBus subscribers, the music service's chapter
 * list and the WeChat and Tencent test switches, is cleared or restored by the test or by
 * tearDown. An answer must be given before the screen that asks for it is opened.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.google.gson.Gson;
import com.privebex.huajianghu.model.ChoiceModel;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.model.MyDirectory;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.receiver.MyReceiver;
import com.privebex.huajianghu.service.DownloadFileService;
import com.privebex.huajianghu.ui.Const;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonactivity.ChoicePicActivity;
import com.privebex.huajianghu.ui.commonactivity.JustCommentActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.PrivacyActivity;
import com.privebex.huajianghu.ui.commonactivity.SeePicGalleryActivity;
import com.privebex.huajianghu.ui.commonactivity.ShareTencentActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.commonview.MusicFloatControl;
import com.privebex.huajianghu.ui.discover.event.MusicPreparedEvent4book;
import com.privebex.huajianghu.ui.discover.service.MusicPlayService4Book;
import com.privebex.huajianghu.ui.home.event.CheckClapPicEvent;
import com.privebex.huajianghu.ui.jianghu.activity.TieziDetailActivity;
import com.privebex.huajianghu.ui.jianghu.event.CheckMonthFirstDayEvent;
import com.privebex.huajianghu.ui.my.event.PayEvent;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.SpCache;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/** The app's frame: launch, tabs, login, privacy, share/report/moderate, comments, update, push, pay result, network, download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class ShellJobsTest {
    /**
     * The brace is left open so callers can close it: OK + "}" is a bare success, while OK +
     * ",\"data\":{...}}" adds a data object.
     */
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\"";

    /**
     * Runs before every test, so answers and recorded requests from one test never reach the next.
     */
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        // With the stored user cleared, only tests that call logIn run logged in.
        SpCache.clearUser();
        // The ad image, saved pictures and downloads are all read or written under the external
        // storage directory, which these tests need to find mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Resets the switches that the pay and third-party sign-in tests turn on, so later tests get
     * the default unpaid and cancelled answers again.
     */
    @After
    public void tearDown() {
        WXAPIFactory.setTestPaid(false);
        WXAPIFactory.setTestAuthCode(null);
        Tencent.setTestAccount(null, null, null);
    }

    /**
     * Stores a logged-in user whose guid, security and nickname derive from uid: logIn("501")
     * gives guid "guid-501", the value networkChangeAndMessageServer later looks for in the
     * message-server login frame.
     */
    private static XLUser logIn(String uid) {
        XLUser user = new XLUser();
        user.setUid(uid);
        user.setGuid("guid-" + uid);
        user.setSecurity("sec-" + uid);
        user.setNickname("侠客" + uid);
        SpCache.setUserInfo(user, true);
        return user;
    }

    /**
     * With the looper paused, posted and delayed work only runs when the clock is advanced; this
     * runs everything due within ms milliseconds on the main thread.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean sent(final String text) {
        // Polls until some recorded request contains text; callers wrap the result in assertTrue.
        boolean ok = Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.requests().contains(text);
            }
        });
        // On timeout the requests actually recorded are printed, so a failing assertion shows what
        // was sent instead.
        if (!ok) System.out.println("REQUESTS " + StandIn.requests());
        return ok;
    }

    private static String started(Intent intent) {
        // Yields null rather than throwing when nothing was started, so assertEquals fails with a
        // readable message.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static boolean dialogShows(String text) {
        // Only the most recently created dialog is checked; an older dialog still on screen is not
        // seen.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && Ui.shows(d.getWindow().getDecorView(), text);
    }

    // A cached picture ad shows after the welcome image, and tapping it follows its link ("7_" = a post).
    @Test
    public void launchShowsCachedAdAndFollowsItsLink() throws Exception {
        String pic = "https://img1.images.example/ad/splash.png";
        // The picture is written where the welcome screen reads its cached ad, under a file name
        // made by FileUtils.getMD5Str of the picture URL.
        File file = new File(Environment.getExternalStorageDirectory() + "/huajianghu/adimg/" + FileUtils.getMD5Str(pic));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x4 PNG is enough for the file to decode as a picture.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The last value carries the id 321 that is looked for in the started post's extras after
        // the tap.
        SpCache.setAdConfig(1, "5", pic, "", "7_321");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The visibility check below relies on the ad layer having appeared within these 1100 ms
        // of paused time.
        idle(1100);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.ad_rl).getVisibility());
        assertTrue(((TextView) welcome.findViewById(R.id.ad_tv_countdown)).getText().toString().endsWith("跳过广告"));
        // Tapping the ad must both start the linked screen and finish the welcome screen, as the
        // asserts after it check.
        Ui.tap(welcome.findViewById(R.id.ad_rl));
        Intent next = Ui.nextStarted();
        assertEquals(TieziDetailActivity.class.getName(), started(next));
        assertTrue(next.getExtras().toString().contains("321"));
        assertTrue(welcome.isFinishing());
    }

    // The four tabs swap their fragments; the create row's first item opens the image-post screen.
    /** A finger's tap at the middle of v as drawn, given to the window as a user's touch. */
    private static void touch(MainActivity main, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre uses the drawn size, width times scale, since the create buttons may be
        // scaled: at x 20 with width 100 and scale 0.5 the tap lands at 45, not 70.
        float x = at[0] + v.getWidth() * v.getScaleX() / 2, y = at[1] + v.getHeight() * v.getScaleY() / 2;
        long t = android.os.SystemClock.uptimeMillis();
        View root = main.getWindow().getDecorView();
        // Sending DOWN then UP through the decor view makes the touch go through hit testing as a
        // user's finger does, so it reaches whichever view is on top at that point, unlike
        // performClick on a chosen view.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Gives the menu's animation a full second of looper time before anything is checked.
        idle(1000);
    }

    @Test
    public void tabsAndCreateMenu() {
        logIn("101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home is last, so the loop ends on the home tab, where the create menu is used next.
        int[] tabs = {R.id.radio_jianghu, R.id.radio_discover, R.id.radio_usercenter, R.id.radio_home};
        for (int tab : tabs) {
            Ui.tap(main.findViewById(tab));
            idle(300);
            // Each tab's fragment is looked up by the tab's view id as a string tag.
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab));
            assertNotNull("fragment of tab " + tab, f);
            assertTrue(f.isVisible());
        }
        // Drops one started intent, if there is one, before the create menu is used.
        Ui.nextStarted();
        com.privebex.huajianghu.ui.commonview.MainCreateView menu = (com.privebex.huajianghu.ui.commonview.MainCreateView) main.findViewById(R.id.mainCreateView);
        // While the menu is closed the create buttons sit under the plus, so this first touch at
        // iv1's position opens the menu.
        touch(main, main.findViewById(R.id.iv1));
        assertTrue("the create buttons wait under the plus, which opens the menu", menu.isOpen());
        touch(main, main.findViewById(R.id.iv1)); // the image button, fanned out above the plus
        Intent next = Ui.nextStarted();
        while (next != null && !next.getComponent().getClassName().endsWith("CreateImageTieziActivity")) next = Ui.nextStarted();
        assertNotNull("the create row opened the image post screen", next);
        // The first back press only shows the exit toast and leaves the activity running.
        main.onBackPressed();
        assertEquals("back first asks to press again", main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    // The pop-ups: follow recommendations after registering, the promo picture, the month result on the 1st.
    @Test
    public void mainPopUpsWhenTheirEventsCome() {
        logIn("102");
        // The recommended group's name is what the dialog check below looks for.
        StandIn.answer("/recommend/user", OK + ",\"data\":{\"group_data_list\":[{\"group_id\":\"9\",\"group_name\":\"青云盟\",\"members_count\":3,\"topics_count\":4}],\"user_data_list\":[]}}");
        StandIn.answer("/group_activity/month_result", OK + ",\"data\":{\"is_join\":1,\"group_rank_list\":["
                + "{\"group_name\":\"甲盟\",\"group_score\":\"9\"},{\"group_name\":\"乙盟\",\"group_score\":\"8\"},{\"group_name\":\"丙盟\",\"group_score\":\"7\"}]}}");
        // Set before MainActivity is built, so the screen starts in its after-register state and
        // asks for recommendations.
        MainActivity.isAfterRegister = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("recommend dialog", Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogShows("青云盟");
            }
        }));
        ShadowDialog.getLatestDialog().dismiss();

        ChoiceModel.ClapPic clap = new Gson().fromJson("{\"clap_id\":1,\"clap_img\":\"https://img1.images.example/c.png\",\"clap_link\":\"https://a.example/\",\"clap_status\":2}", ChoiceModel.ClapPic.class);
        // Posting the event straight to the default EventBus bypasses the server and drives the
        // promo picture dialog directly.
        EventBus.getDefault().post(new CheckClapPicEvent(clap));
        idle(100);
        Dialog clapDialog = ShadowDialog.getLatestDialog();
        // The dialog counts as the promo dialog only if it holds the iv_pic view.
        assertTrue(clapDialog.isShowing() && clapDialog.findViewById(R.id.iv_pic) != null);
        clapDialog.dismiss();

        EventBus.getDefault().post(new CheckMonthFirstDayEvent());
        // The outcome depends on today's date, so each run exercises only one branch: on the 1st
        // the ranking dialog must show the second group's name, otherwise no month_result request
        // may be sent.
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1) {
            assertTrue("month result dialog", Ui.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return dialogShows("乙盟");
                }
            }));
        } else {
            idle(500);
            assertFalse("the month result is asked only on the 1st", StandIn.requests().contains("month_result"));
        }
    }

    // Account + password logs in (the form goes to account/login, the user is stored).
    @Test
    public void loginWithAccountAndPassword() {
        // user_theme and the ids come back in the answer; the test checks afterwards that uid 201
        // is what SpCache stores.
        StandIn.answer("/account/login", OK + ",\"data\":{\"uid\":\"201\",\"guid\":\"g201\",\"security\":\"s201\",\"nickname\":\"少侠\",\"user_theme\":1}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.text_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.text_password)).setText("secret1");
        Ui.tap(login.findViewById(R.id.tv_login));
        // The phone number typed into the form has to appear in what was sent.
        assertTrue(sent("13800000000"));
        assertTrue(StandIn.requests().contains("/account/login"));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SpCache.isLogin();
            }
        }));
        assertEquals("201", SpCache.getUserInfo().getUid());
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
    }

    // QQ / WeChat sign-in answer cancelled by default; a QQ account set by the test logs in as third type "1".
    @Test
    public void thirdPartySignInCancelledUnlessAccountSet() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(Ui.shows(login.findViewById(R.id.ll_qq), "QQ登录"));
        Ui.tap(login.findViewById(R.id.ll_qq));
        idle(100);
        // With no test account set, the QQ tap ends with the cancelled toast.
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        Ui.tap(login.findViewById(R.id.ll_weixin));
        Intent wx = Ui.nextStarted();
        // The WeChat tap starts WXEntryActivity, which finishes by itself without logging anyone
        // in, as the next asserts check.
        assertEquals("com.privebex.huajianghu.wxapi.WXEntryActivity", started(wx));
        Activity entry = Ui.open(wx);
        idle(100);
        assertTrue(entry.isFinishing());
        assertFalse(SpCache.isLogin());

        // The answer's account object marks the user as a third-party user with a bound phone.
        StandIn.answer("/account/login", OK + ",\"data\":{\"uid\":\"202\",\"guid\":\"g202\",\"security\":\"s202\",\"user_theme\":1,\"account\":{\"bind_phone\":true,\"third_user\":true}}}");
        // From here the QQ sign-in succeeds with this open id, which must then appear in the
        // request; tearDown clears it again.
        Tencent.setTestAccount("QQOPEN202", "tok", "江湖客");
        Ui.tap(login.findViewById(R.id.ll_qq));
        assertTrue(sent("QQOPEN202"));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SpCache.isLogin();
            }
        }));
        // A QQ sign-in is sent with third_type "1".
        assertTrue(StandIn.requests().contains("\"third_type\":\"1\""));
    }

    // The privacy link opens the privacy page, which loads the shipped asset.
    @Test
    public void privacyPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(login.findViewById(R.id.privacy));
        Intent next = Ui.nextStarted();
        assertEquals(PrivacyActivity.class.getName(), started(next));
        PrivacyActivity privacy = Ui.open(next);
        WebView web = (WebView) privacy.findViewById(R.id.webView);
        // The page loads the bundled asset, and the asset itself must exist in the app's assets.
        assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
        assertNotNull(RuntimeEnvironment.getApplication().getAssets().open("privacy.html"));
        assertTrue(Ui.shows(privacy.getWindow().getDecorView(), "隐私政策"));
    }

    /**
     * role is sent as member_role in the post detail answer; moderateAThread passes 1 and expects
     * the digest action in the options row.
     */
    private TieziDetailActivity openPost(String id, int role) {
        StandIn.answer("/community/get_community_detail", OK + ",\"data\":{\"community_id\":\"" + id + "\",\"group_id\":\"8\",\"uid\":\"999\",\"title\":\"论剑\",\"content\":\"华山之巅\",\"member_role\":" + role + ",\"is_digest\":0,\"is_sticky\":0}}");
        // startInstance starts from the application context, so the intent is taken from the
        // started queue and opened by hand.
        TieziDetailActivity.startInstance(RuntimeEnvironment.getApplication(), id);
        final TieziDetailActivity post = Ui.open(Ui.nextStarted());
        assertTrue(sent("get_community_detail"));
        // Lets the post detail answer render before the options button is used.
        idle(300);
        return post;
    }

    /** Taps the post's option button and returns the share popup. */
    private static PopupWindow openOptions(final TieziDetailActivity post) {
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tap is repeated on each poll until a popup is showing, so it still works if
                // early taps come before the screen is ready.
                Ui.tap(post.findViewById(R.id.imageButtonOption));
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p != null && p.isShowing();
            }
        }));
        // The popup is fetched again because the one found inside the callable cannot be returned
        // from it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the popup's action row item titled title. */
    private static void tapAction(PopupWindow pop, String title) {
        // Action titles are searched only inside the popup's listview.
        View v = Ui.find(pop.getContentView().findViewById(R.id.listview), title);
        assertNotNull(title, v);
        while (!(v.getParent() instanceof LinearLayout && ((View) v.getParent()).getParent() instanceof HorizontalScrollView)) v = (View) v.getParent();
        Ui.tap(v);
    }

    // Share a post to QQ (the stand-in answers cancelled), report it (report/is_report, then ReportActivity).
    @Test
    public void shareAndReportAPost() {
        logIn("301");
        // check_report false is the answer under which the report tap goes on to ReportActivity.
        StandIn.answer("/report/is_report", OK + ",\"check_report\":false}");
        TieziDetailActivity post = openPost("77", -1);
        PopupWindow pop = openOptions(post);
        // The QQ share is started as ShareTencentActivity, which finishes once the share is
        // answered cancelled.
        Ui.tap(pop.getContentView().findViewById(R.id.share_to_qq_friend));
        Intent share = Ui.nextStarted();
        assertEquals(ShareTencentActivity.class.getName(), started(share));
        Activity qq = Ui.open(share);
        idle(200);
        assertTrue("QQ share answered cancelled", qq.isFinishing());

        // The options popup is opened again because the share tap left the first one behind.
        tapAction(openOptions(post), "举报");
        assertTrue(sent("/report/is_report"));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll takes the next started intent off the queue, so intents started before
                // ReportActivity are skipped.
                Intent i = Ui.nextStarted();
                return i != null && i.getComponent().getClassName().endsWith("ReportActivity");
            }
        }));
    }

    // A moderator marks the post as digest (group/doDigest) and the row offers the undo.
    @Test
    public void moderateAThread() {
        logIn("302");
        StandIn.answer("/group/doDigest", OK + "}");
        TieziDetailActivity post = openPost("78", 1);
        tapAction(openOptions(post), "加精");
        assertTrue(sent("/group/doDigest"));
        // Marking a digest sends is_digest as the string "1".
        assertTrue(StandIn.requests().contains("\"is_digest\":\"1\""));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "加精成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    // The comment list shows the server's comments, a new comment is posted and shown, the own one is deleted.
    @Test
    public void readPostAndDeleteComments() {
        logIn("401");
        // record_num 1 and one comment; its content is the text waited for once the screen opens.
        StandIn.answer("/comment/get_new_comment", OK + ",\"record_num\":1,\"data\":[{\"comment_id\":\"c1\",\"category_id\":\"68\",\"record_id\":\"r1\",\"uid\":\"777\",\"username\":\"路人\",\"content\":\"好文采\",\"datetime\":\"1500000000\"}]}");
        // The new comment's id c2 comes only from this answer, and it is the id the delete request
        // must carry.
        StandIn.answer("/comment/add_new_comment", OK + ",\"data\":{\"comment_id\":\"c2\"}}");
        StandIn.answer("/comment/del_comment_new", OK + ",\"message\":\"删除成功\"}");
        JustCommentActivity.startInstance(RuntimeEnvironment.getApplication(), "68", "r1");
        final JustCommentActivity screen = Ui.open(Ui.nextStarted());
        assertTrue(Ui.waitForText(screen, "好文采"));

        // The bottom button opens the send bar holding the comment field and its send button.
        Ui.tap(screen.findViewById(R.id.bottombtns4comment));
        idle(200);
        EditText edit = (EditText) screen.findViewById(R.id.view_dialog_send_bottom).findViewById(R.id.et_pinglun_bottom);
        edit.setText("我来也");
        Ui.tap(screen.findViewById(R.id.view_dialog_send_bottom).findViewById(R.id.btn_sure_send_bottom));
        assertTrue(sent("我来也"));
        assertTrue(Ui.waitForText(screen, "我来也"));

        TextView mine = Ui.find(screen.getWindow().getDecorView(), "我来也");
        // The own comment's text carries clickable spans; the last one is taken as the delete
        // link.
        ClickableSpan[] del = ((Spanned) mine.getText()).getSpans(0, mine.getText().length(), ClickableSpan.class);
        del[del.length - 1].onClick(mine);
        idle(100);
        // Deleting asks for confirmation in a dialog first; its OK button sends the delete.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(sent("/comment/del_comment_new"));
        // Shows the posted comment kept the server's id c2 rather than any local one.
        assertTrue(StandIn.requests().contains("\"comment_id\":\"c2\""));
    }

    // MainActivity checks for an update; "update" downloads the package and hands it to the installer.
    @Test
    public void checkForUpdateAndDownloadIt() {
        // update_status and force_update decide the dialog shown; its description is the text
        // waited for.
        StandIn.answer("/app/upgrade", OK + ",\"data\":{\"ver\":\"9.9\",\"desc\":\"新功能\",\"url\":\"https://api.mobile.service.example/pkg/new.apk\",\"update_status\":1,\"force_update\":0}}");
        // The package body is short JSON; the test only needs the download to finish and the
        // install intent to follow.
        StandIn.answer("/pkg/new.apk", "{\"apk\":\"bytes\"}");
        StandIn.answer("/stat/app_down", OK + "}");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogShows("新功能");
            }
        }));
        // The dialog's update button starts the download.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.v9_dialog_button));
        assertTrue(sent("/pkg/new.apk"));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll drains the next started activity until one carries the Android package
                // MIME type, the installer's intent.
                Intent i = shadowOf(main).getNextStartedActivity();
                return i != null && "application/vnd.android.package-archive".equals(i.getType());
            }
        }));
    }

    /** The device's photo store: two pictures in the Camera album. */
    public static class PhotoStore extends Ui.DeviceStore {
        /**
         * Answers every query alike, ignoring selection and order.
         */
        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            // Each row gives a path then the album name, so the caller's projection must have
            // exactly two columns; MatrixCursor.addRow throws if the lengths differ.
            MatrixCursor c = new MatrixCursor(cols);
            for (String name : new String[]{"a.png", "b.png"}) c.addRow(new Object[]{Environment.getExternalStorageDirectory() + "/DCIM/" + name, "Camera"});
            return c;
        }
    }

    // The photo picker lists the device's photos (after the camera tile); a picked one is kept on "完成".
    @Test
    public void pickPhotos() {
        // Registered under the "media" authority, so the picker's media store queries are answered
        // by PhotoStore.
        Robolectric.setupContentProvider(PhotoStore.class, "media");
        // tempSelectBitmap is static and shared, so it is emptied before and after use.
        Bimp.tempSelectBitmap.clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChoicePicActivity.startInstance(host);
        Activity picker = Ui.open(shadowOf(host).getNextStartedActivity());
        idle(100);
        GridView grid = (GridView) picker.findViewById(R.id.choicepicgv);
        // Three cells: the camera tile first, then the two photos.
        assertEquals(3, grid.getAdapter().getCount());
        // Child 2 is the second photo, b.png, the one expected to be kept.
        Ui.tap(grid.getChildAt(2).findViewById(R.id.id_item_select));
        TextView done = (TextView) picker.findViewById(R.id.btn_complete);
        // The done button counts picks against the limit of nine.
        assertEquals("完成(1/9)", done.getText().toString());
        Ui.tap(done);
        assertEquals(1, Bimp.tempSelectBitmap.size());
        assertTrue(Bimp.tempSelectBitmap.get(0).getImagePath().endsWith("/DCIM/b.png"));
        assertTrue(picker.isFinishing());
        Bimp.tempSelectBitmap.clear();
    }

    // Leaving the picker with the system back key drops its picks, as its back button does.
    @Test
    public void pickerBackKeyDropsPicks() {
        Robolectric.setupContentProvider(PhotoStore.class, "media");
        Bimp.tempSelectBitmap.clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // First round picks b.png and leaves by back, second picks a.png and taps done; only a.png
        // may remain.
        for (int child = 2; child >= 1; child--) {
            ChoicePicActivity.startInstance(host);
            Activity picker = Ui.open(shadowOf(host).getNextStartedActivity());
            idle(100);
            GridView grid = (GridView) picker.findViewById(R.id.choicepicgv);
            Ui.tap(grid.getChildAt(child).findViewById(R.id.id_item_select));
            TextView done = (TextView) picker.findViewById(R.id.btn_complete);
            assertEquals("完成(1/9)", done.getText().toString());
            if (child == 2) picker.onBackPressed();
            else Ui.tap(done);
            assertTrue(picker.isFinishing());
        }
        assertEquals(1, Bimp.tempSelectBitmap.size());
        assertTrue(Bimp.tempSelectBitmap.get(0).getImagePath().endsWith("/DCIM/a.png"));
        Bimp.tempSelectBitmap.clear();
    }

    // Pictures open full screen; a long press on a loaded picture saves it.
    @Test
    public void viewPicturesFullScreenAndSaveOne() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add("https://img1.images.example/p/one.png");
        paths.add("https://img1.images.example/p/two.png");
        // Opens at index 1, the second picture, which the pager's current item must match.
        SeePicGalleryActivity.startInstance(host, 1, paths);
        Activity gallery = Ui.open(shadowOf(host).getNextStartedActivity());
        final ViewPager pager = (ViewPager) gallery.findViewById(R.id.gallery01);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue("picture loaded", Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A pager page becomes long-clickable once its picture has loaded, so that is the
                // signal waited for.
                for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).isLongClickable()) return true;
                return false;
            }
        }));
        // Long-presses the loaded page, which opens the save popup.
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).isLongClickable()) pager.getChildAt(i).performLongClick();
        idle(100);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.tap(pop.getContentView().findViewById(R.id.item_popupwindows_save));
        idle(100);
        assertEquals("保存成功！（已保存到系统图库）", ShadowToast.getTextOfLatestToast());
        // Exactly one file must exist in the save folder afterwards.
        File[] saved = new File(Environment.getExternalStorageDirectory() + "/huajianghu/画江湖图片").listFiles();
        assertTrue(saved != null && saved.length == 1);
    }

    // A picture opened a second time (now from the memory cache) can still be saved by a long press.
    @Test
    public void pictureOpenedAgainCanStillBeSaved() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add("https://img1.images.example/p/again.png");
        // The same URL twice: the second round loads it from the memory cache, and it must still
        // become long-clickable.
        for (int round = 0; round < 2; round++) {
            SeePicGalleryActivity.startInstance(host, 0, paths);
            Activity gallery = Ui.open(shadowOf(host).getNextStartedActivity());
            final ViewPager pager = (ViewPager) gallery.findViewById(R.id.gallery01);
            assertTrue("picture can be saved, round " + round, Ui.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return pager.getChildCount() > 0 && pager.getChildAt(0).isLongClickable();
                }
            }));
            // Finishing between rounds makes the second round open a new gallery.
            gallery.finish();
        }
    }

    // The audiobook floating player refuses a paid chapter (resets the player) and plays a free one.
    @Test
    public void audiobookFloatingPlayerRefusesAPaidChapter() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The service is created before its static chapter list and play position are set.
        Robolectric.buildService(MusicPlayService4Book.class).create();
        Gson gson = new Gson();
        List<MyDirectory> chapters = new ArrayList<>();
        chapters.add(gson.fromJson("{\"id\":\"1\",\"title\":\"第一回\",\"needBuy\":1}", MyDirectory.class));
        chapters.add(gson.fromJson("{\"id\":\"2\",\"title\":\"第二回\",\"needBuy\":0}", MyDirectory.class));
        // Chapter 0 needs buying and chapter 1 is free; curPlayPosition chooses which one the
        // prepared event refers to.
        MusicPlayService4Book.musicList = chapters;
        MusicPlayService4Book.curPlayPosition = 0;
        MusicFloatControl control = MusicFloatControl.getInstance(host);
        control.show(gson.fromJson("{\"coverurl\":\"https://img1.images.example/cover.png\"}", Fiction.class));
        try {
            EventBus.getDefault().post(new MusicPreparedEvent4book(1000, "第一回", 0));
            idle(200);
            assertEquals("本章有声小说需要购买", ShadowToast.getTextOfLatestToast());
            // Refusing a paid chapter starts the music service with the rest action.
            assertEquals("com.rocen.action.service.music.rest", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

            // Moving to the free chapter makes the same event start play instead.
            MusicPlayService4Book.curPlayPosition = 1;
            EventBus.getDefault().post(new MusicPreparedEvent4book(1000, "第二回", 0));
            idle(200);
            assertEquals("com.rocen.action.service.music.realstartplay", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
        } finally {
            // Stops the floating control even when an assert fails, so it does not linger into
            // other tests.
            control.finishPlay(false);
        }
    }

    // Tapping a push notification routes by type (1 = a post); a payload it can't route opens the welcome screen.
    @Test
    public void pushNotificationRoutesByType() {
        Context app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // Type 1 with a community_id routes to the post screen, carrying id 55 in its extras.
        open.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":1,\"data\":{\"community_id\":\"55\"}}");
        new MyReceiver().onReceive(app, open);
        Intent next = Ui.nextStarted();
        assertEquals(TieziDetailActivity.class.getName(), started(next));
        assertTrue(next.getExtras().toString().contains("55"));

        // The same type with an empty data object cannot be routed, so the welcome screen opens
        // instead.
        open.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":1,\"data\":{}}");
        new MyReceiver().onReceive(app, open);
        assertEquals(WelcomeActivity.class.getName(), started(Ui.nextStarted()));
    }

    /**
     * Records every PayEvent posted on the default EventBus while it is registered.
     */
    public static class PayWatcher {
        final List<PayEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(PayEvent e) {
            // Events are kept in order, so events.get(0) is the first one posted.
            events.add(e);
        }
    }

    // A WeChat payment answers unpaid (no PayEvent); only the test's own call sets paid, then PayEvent(type, true) is posted.
    @Test
    public void weChatPayResultPostsPayEvent() {
        PayWatcher watcher = new PayWatcher();
        EventBus.getDefault().register(watcher);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The pay type set here must come back unchanged in the posted event.
            Const.payType = 3;
            // By default the WeChat request answers unpaid: the entry screen finishes and no event
            // is posted.
            WXAPIFactory.createWXAPI(host, "YOUR_WECHAT_APP_ID").sendReq(new PayReq());
            Activity entry = Ui.open(shadowOf(host).getNextStartedActivity());
            idle(100);
            assertTrue(entry.isFinishing());
            assertTrue("unpaid posts no success", watcher.events.isEmpty());

            // After this switch the next request answers paid; tearDown switches it back.
            WXAPIFactory.setTestPaid(true);
            WXAPIFactory.createWXAPI(host, "YOUR_WECHAT_APP_ID").sendReq(new PayReq());
            Ui.open(shadowOf(host).getNextStartedActivity());
            idle(100);
            assertEquals(1, watcher.events.size());
            assertEquals(3, watcher.events.get(0).payType);
            assertTrue(watcher.events.get(0).isSuccess);
        } finally {
            // Unregisters even on failure, so the watcher never stays subscribed to the shared
            // EventBus.
            EventBus.getDefault().unregister(watcher);
        }
    }

    // A logged-in MainActivity logs in to the message server; a switch to mobile data reaches MainActivity (free-flow check).
    @Test
    public void networkChangeAndMessageServer() {
        logIn("501");
        StandIn.answer("/user/user_ip", OK + ",\"data\":{\"user_ip\":\"10.0.0.1\"}}");
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starting on Wi-Fi means no user_ip request is sent on launch, which the assert after the
        // login frame checks.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The frame is searched for with escaped quotes because it is embedded as a JSON string
        // inside the sent request.
        assertTrue("message-server login frame", sent("{\\\"action\\\":\\\"login\\\",\\\"guid\\\":\\\"guid-501\\\"}"));
        assertFalse(StandIn.requests().contains("/user/user_ip"));

        // Switching the active network to mobile and broadcasting the connectivity action must
        // lead MainActivity to ask for user_ip.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("NetChangeEvent reached MainActivity", sent("/user/user_ip"));
    }

    // The download service fetches the file and shows its progress notification.
    @Test
    public void downloadFileWithProgressNotification() {
        StandIn.answer("/files/guide.txt", "{\"guide\":\"江湖指南\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadFileService.class);
        intent.putExtra("url", "https://api.mobile.service.example/files/guide.txt");
        intent.putExtra("mimetype", "text/plain");
        // notifyId is the id under which the progress notification is looked up.
        intent.putExtra("notifyId", 4321);
        // create then startCommand runs the service's start path as the system would.
        Robolectric.buildService(DownloadFileService.class, intent).create().startCommand(0, 1);
        final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(4321));
        // The file is saved in the download folder under the URL's last path segment.
        final File file = new File(Environment.getExternalStorageDirectory() + "/huajianghu/download/guide.txt");
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The answer body is longer than 10 bytes, so this length means the content was
                // written, not merely the file created.
                return file.length() > 10;
            }
        }));
        assertTrue(sent("/files/guide.txt"));
    }

    // An empty file ends the download and takes its ongoing notification away.
    @Test
    public void downloadOfAnEmptyFileDropsItsNotification() {
        // An empty body ends the download without content.
        StandIn.answer("/files/empty.txt", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadFileService.class);
        intent.putExtra("url", "https://api.mobile.service.example/files/empty.txt");
        intent.putExtra("mimetype", "text/plain");
        intent.putExtra("notifyId", 4322);
        Robolectric.buildService(DownloadFileService.class, intent).create().startCommand(0, 1);
        final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(4322));
        assertTrue(sent("/files/empty.txt"));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ongoing notification created at start must be removed once the empty
                // download ends.
                return shadowOf(nm).getNotification(4322) == null;
            }
        }));
    }
}
