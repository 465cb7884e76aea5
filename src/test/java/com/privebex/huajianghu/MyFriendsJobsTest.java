/*
 * Drives the my-tab screens and their neighbours under Robolectric, on a fixed 360 by 640 dp xhdpi
 * screen. Each test registers canned server answers with StandIn.answer, stores a logged-in user
 * in SpCache, then builds or navigates to an activity and taps its views. It asserts on the text
 * of the requests StandIn records, on toasts, on started intents and on what the screen shows.
 * Answers are always registered before the screen that sends the request is built. With the looper
 * paused, queued main-thread work such as dialogs, popups and edit-mode switches shows up only
 * after idle().
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.JJPModel;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.my.activity.AddFriendsActivity;
import com.privebex.huajianghu.ui.my.activity.TongxunluFriendsFragment;
import com.privebex.huajianghu.ui.my.activity.CommentDetailActivity;
import com.privebex.huajianghu.ui.my.activity.DownLoadExpressionActivity;
import com.privebex.huajianghu.ui.my.activity.MyBiaoQianActivity;
import com.privebex.huajianghu.ui.my.activity.MyCollectionTypeAcitivity;
import com.privebex.huajianghu.ui.my.activity.MyPublishActivity;
import com.privebex.huajianghu.ui.my.activity.ReportActivity;
import com.privebex.huajianghu.ui.my.activity.VideoRecordActivity;
import com.privebex.huajianghu.ui.my.activity.VisitorActivity;
import com.privebex.huajianghu.ui.my.activity.YaoQingHaoYouActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.utils.ExpressionHelper;
import com.privebex.huajianghu.utils.JJPHelper;
import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.my.activity.BlackPeopleActivity;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.ui.my.activity.MyEditActivity;
import com.privebex.huajianghu.ui.my.activity.MyFensiActivity;
import com.privebex.huajianghu.ui.my.activity.MyGuanzhuActivity;
import com.privebex.huajianghu.ui.my.activity.MyHuYouActivity;
import com.privebex.huajianghu.ui.my.activity.MyTebieGuanzhuActivity;
import com.privebex.huajianghu.ui.my.activity.SortBgActivity;
import com.privebex.huajianghu.ui.my.activity.SystemSettingActivity;
import com.privebex.huajianghu.ui.my.activity.XuanYanActivity;
import com.privebex.huajianghu.utils.CropImageUtil;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** The "my" tab's jobs, the rest: profile editing, friends, tags, blacklist, reports, records, collections. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyFriendsJobsTest {

    /**
     * Runs before every test. Each test then registers the answers it needs after this setup, so
     * none relies on answers left by another. External storage is reported as mounted for every
     * test, including the one that writes the avatar crop file under
     * CropImageUtil.IMAGE_FILE_LOCATION.
     */
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A logged-in user, stored the way the app does after login. */
    private static void login() {
        // The uid "7" is the identity other tests compare against: a comment with uid "7" counts
        // as mine, and a taUserInfo answer with ta_uid "7" is my own page. reportWithExpiredLogin
        // later checks that SpCache.isLogin() turns false after this login.
        XLUser u = new XLUser();
        u.setUid("7");
        u.setGuid("g7");
        u.setSecurity("s7");
        u.setNickname("阿七");
        u.setSex("1");
        u.setBirth("1990-01-01");
        u.setDeclare_desc("旧宣言");
        u.setAvatar_big("https://img1.cdn.example/a.png");
        SpCache.setUserInfo(u, true);
    }

    /**
     * Wraps a data JSON text in the success envelope, so ok("null") yields
     * {"status":1,"errcode":0,"message":"ok","data":null}. Failure answers are written out in full
     * instead, each with its own status and errcode.
     */
    private static String ok(String data) {
        return "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":" + data + "}";
    }

    /**
     * Opens the main screen on its user-centre tab and waits until the nickname from the stat
     * answer appears. The stat and medal answers are registered before the activity is built, as
     * every answer here is, so they are in place when the requests go out. Callers add their own
     * answers before calling this.
     */
    private static MainActivity myTab() {
        StandIn.answer("/stat/new_get_user_stat", ok("{\"username\":\"阿七\",\"is_can_update\":true,\"follow_count\":1,\"fans_count\":1}"));
        StandIn.answer("/medal/parent_medal_list", ok("{\"list\":[]}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(main.findViewById(R.id.radio_usercenter));
        assertTrue(Ui.waitForText(main, "阿七"));
        return main;
    }


    /**
     * Waits for a recorded request carrying the fragment "path":"<path>"; for
     * sent("/visited_mark/clean") that is "path":"/visited_mark/clean". The boolean goes back to
     * the caller, which asserts on it.
     */
    private static boolean sent(final String path) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.requests().contains("\"path\":\"" + path + "\"");
            }
        });
    }

    /**
     * Same as sent, but for any text fragment, such as a key and value pair of a request body.
     * Tests write these with the exact quoting the request text uses.
     */
    private static boolean sentWith(final String part) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.requests().contains(part);
            }
        });
    }

    /**
     * Returns the first started intent whose component is class c. If none turns up, the test
     * fails with "opens <SimpleName>". The one-element array carries the match out of the
     * anonymous Callable, which can only capture final locals. An intent for any other component
     * does not end the wait.
     */
    private static Intent waitStarted(final Class<?> c) {
        final Intent[] found = new Intent[1];
        assertTrue("opens " + c.getSimpleName(), Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i = Ui.nextStarted();
                if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) found[0] = i;
                return found[0] != null;
            }
        }));
        return found[0];
    }

    /**
     * Builds and sets up c directly with an explicit intent that carries no extras. It serves
     * screens a test does not need to reach through navigation.
     */
    private static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /**
     * Compares against the latest toast only. A matching toast that a newer toast has already
     * replaced is therefore not found.
     */
    private static boolean toast(final String text) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * With the looper paused, the dialog shown by the previous tap is still queued work. idle()
     * runs it so getLatestDialog returns that dialog before its btn_bottom is tapped. The
     * blacklist add, blacklist remove and collection delete confirmations go through here.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom));
    }

    // ---- 1. edit my profile ----

    /** Nickname, slogan and avatar (picked, cropped) each go out with their save; the avatar with the first one. */
    @Test
    public void editProfileNicknameSloganAvatar() throws Exception {
        login();
        // One update_profile answer serves every save in this test; its declare_desc already holds
        // the new slogan.
        StandIn.answer("/user/update_profile", ok("{\"big\":\"https://img1.cdn.example/a.png\",\"small\":\"https://img1.cdn.example/a.png\",\"sex\":\"1\",\"birth\":\"1990-01-01\",\"declare_desc\":\"新宣言\",\"user_backgrounds\":[]}"));
        MainActivity main = myTab();
        Ui.tap(main.findViewById(R.id.tvEdit));
        MyEditActivity edit = (MyEditActivity) Ui.open(waitStarted(MyEditActivity.class));
        // Opening the edit screen alone sends update_profile, before any field has been changed.
        assertTrue(sent("/user/update_profile"));

        Ui.tap(edit.findViewById(R.id.viewName));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_xiugainichen)).setText("七侠");
        Ui.tap(d.findViewById(R.id.btn_ok));
        assertTrue(sentWith("\"nickname\":\"七侠\""));

        Ui.tap(edit.findViewById(R.id.viewXuanyan));
        // The slogan editor is started for a result. The test builds it from that same intent and
        // later hands its result code and intent back to the edit screen, which is what triggers
        // the slogan save.
        ShadowActivity.IntentForResult forXuanyan = shadowOf(edit).getNextStartedActivityForResult();
        XuanYanActivity xy = Robolectric.buildActivity(XuanYanActivity.class, forXuanyan.intent).setup().get();
        ((EditText) xy.findViewById(R.id.et_xuanyan)).setText("新宣言");
        Ui.tap(xy.findViewById(R.id.btn_fasong));
        shadowOf(edit).receiveResult(forXuanyan.intent, shadowOf(xy).getResultCode(), shadowOf(xy).getResultIntent());
        assertTrue(sentWith("\"declare_desc\":\"新宣言\""));
        // No request so far has carried an avatar key: the nickname and slogan saves went out
        // without one.
        assertTrue(!StandIn.requests().contains("\"avatar\":"));

        Ui.tap(edit.findViewById(R.id.viewAvatar));
        // idle lets the avatar chooser popup appear. Its item 0 then starts the image picker for a
        // result, with request code 1.
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        Ui.clickItem(items, 0);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        // A picked image URI comes back as RESULT_OK, after which the edit screen starts the crop
        // action asserted next.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // A real 150 by 150 JPEG is written where the crop output is expected before the crop
        // result is delivered. The next assertion expects the avatar to go out under "files".
        File out = new File(CropImageUtil.IMAGE_FILE_LOCATION + "1temp.jpg");
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertTrue(sentWith("\"files\":{\"avatar\":"));
        // The nickname saved from the dialog also ends up in SpCache's stored user.
        assertEquals("七侠", SpCache.getUserInfo().getNickname());
    }

    // ---- 2. a user's page and friends ----

    private static final String HIS = ok("{\"username\":\"路人甲\",\"ta_uid\":\"55\",\"fans_count\":\"3\",\"follow_count\":\"4\",\"sex\":\"2\",\"age\":20,"
            + "\"degree_name\":\"5\",\"user_backgrounds\":[\"https://img1.cdn.example/bg1.jpg\"],\"is_follow\":0,\"is_black\":false,\"can_click_special_follow\":1}");

    /** A user's page: follow, blacklist (confirmed), and report the background. */
    @Test
    public void hisPageFollowBlacklistReport() {
        login();
        StandIn.answer("/user/taUserInfo", HIS);
        StandIn.answer("/group/myCommunity", ok("{\"list\":[]}"));
        // set_follow answers with a full envelope that has no data field.
        StandIn.answer("/social/set_follow", "{\"status\":1,\"errcode\":0,\"message\":\"关注成功\"}");
        StandIn.answer("/user/addBlackList", ok("null"));
        StandIn.answer("/report/index", ok("null"));
        // The uid extra "55" matches the ta_uid in HIS, so the follow and blacklist requests carry
        // "55".
        Intent in = new Intent(RuntimeEnvironment.getApplication(), HisDetailActivity.class).putExtra("uid", "55");
        HisDetailActivity page = Robolectric.buildActivity(HisDetailActivity.class, in).setup().get();
        assertTrue(Ui.waitForText(page, "路人甲"));
        Ui.tap(page.findViewById(R.id.viewGuanzhu));
        assertTrue(sentWith("\"follow_uid\":\"55\""));
        // The toolbar's option icon opens the menu holding tv_black and tv_post. After the follow,
        // that menu shows 取消关注.
        View menu = ((ToolBarView) page.findViewById(R.id.toolBarView)).ivOption;
        Ui.tap(menu);
        assertTrue(Ui.waitForText(page, "取消关注"));
        Ui.tap(page.findViewById(R.id.tv_black));
        // The blacklist add goes out only after the confirmation dialog's bottom button is
        // pressed.
        confirm();
        assertTrue(sentWith("\"add_uid\":\"55\""));
        // After the add succeeds, the blacklist item's text turns to 移除黑名单.
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "移除黑名单".equals(((TextView) page.findViewById(R.id.tv_black)).getText().toString());
            }
        }));
        Ui.tap(menu);
        // The background report sends type user_background, and the toast is read right after that
        // request is seen.
        Ui.tap(page.findViewById(R.id.tv_post));
        assertTrue(sentWith("\"type\":\"user_background\""));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    /** My own page: with two background photos the sort button shows; the reordered list is saved from the toolbar. */
    @Test
    public void reorderMyBackgroundPhotos() {
        login();
        // ta_uid "7" equals the logged-in uid, so this is my own page. The two user_backgrounds
        // entries are what the test expects to make ivBgSort show.
        StandIn.answer("/user/taUserInfo", ok("{\"username\":\"阿七\",\"ta_uid\":\"7\",\"user_backgrounds\":[\"https://img1.cdn.example/bg1.jpg\",\"https://img1.cdn.example/bg2.jpg\"]}"));
        StandIn.answer("/group/myCommunity", ok("{\"list\":[]}"));
        StandIn.answer("/user/update_background", ok("null"));
        MainActivity main = myTab();
        // The avatar is reached through the parent of the view showing the nickname on the my tab.
        Ui.tap(((View) Ui.find(main.getWindow().getDecorView(), "阿七").getParent()).findViewById(R.id.ivAvatar));
        final HisDetailActivity page = (HisDetailActivity) Ui.open(waitStarted(HisDetailActivity.class));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.ivBgSort).isShown();
            }
        }));
        Ui.tap(page.findViewById(R.id.ivBgSort));
        SortBgActivity sort = (SortBgActivity) Ui.open(waitStarted(SortBgActivity.class));
        // Saving goes through the sort screen's toolbar option. The request must include the
        // second photo's file name bg2.jpg.
        Ui.tap(((ToolBarView) sort.findViewById(R.id.toolbarView)).tvOption);
        assertTrue(sent("/user/update_background"));
        assertTrue(StandIn.requests().contains("bg2.jpg"));
        assertTrue(toast("保存成功"));
    }

    /**
     * One person whose id 21 sits under follow_uid, fans_uid and uid, so the same row parses for
     * follows, fans and special follows. Tests swap only the name; for example,
     * PEOPLE.replace("张三", "李四") becomes the fans answer.
     */
    private static final String PEOPLE = "[{\"follow_uid\":\"21\",\"fans_uid\":\"21\",\"uid\":\"21\",\"username\":\"张三\",\"sex\":\"1\"}]";

    /** The my tab's counters open my follows, my fans and my special follows; each lists its people. */
    @Test
    public void myFollowsFansAndSpecialFollows() {
        login();
        StandIn.answer("/social/get_my_follow", ok(PEOPLE));
        StandIn.answer("/social/get_my_fans", ok(PEOPLE.replace("张三", "李四")));
        // The special-follow answer nests the people under follow_list rather than being the list
        // itself.
        StandIn.answer("/special_follow/index", ok("{\"follow_list\":" + PEOPLE.replace("张三", "王五") + "}"));
        MainActivity main = myTab();
        // Each counter opens its own screen, and each screen shows the name from its own answer,
        // which tells the three requests apart.
        Ui.tap(main.findViewById(R.id.viewConcern));
        assertTrue(Ui.waitForText(Ui.open(waitStarted(MyGuanzhuActivity.class)), "张三"));
        Ui.tap(main.findViewById(R.id.viewFans));
        assertTrue(Ui.waitForText(Ui.open(waitStarted(MyFensiActivity.class)), "李四"));
        Ui.tap(main.findViewById(R.id.viewSConcern));
        assertTrue(Ui.waitForText(Ui.open(waitStarted(MyTebieGuanzhuActivity.class)), "王五"));
    }

    /** The friends hub shows the three counts as tabs, and the first tab lists my follows. */
    @Test
    public void friendsHub() {
        login();
        // special_follow_count is an empty string. The test still expects the other counts, 34 and
        // 12, to show on the tabs.
        StandIn.answer("/social/get_flollow_num", ok("{\"follow_count\":\"12\",\"fans_count\":\"34\",\"special_follow_count\":\"\"}"));
        StandIn.answer("/social/get_my_follow", ok(PEOPLE));
        MyHuYouActivity hub = start(MyHuYouActivity.class);
        assertTrue(Ui.waitForText(hub, "我的粉丝"));
        assertTrue(Ui.shows(hub.getWindow().getDecorView(), "34"));
        assertTrue(Ui.shows(hub.getWindow().getDecorView(), "12"));
        assertTrue(Ui.waitForText(hub, "张三"));
    }

    /** Settings → blacklist: pick a user in edit mode and remove them. */
    @Test
    public void myBlacklistRemove() {
        login();
        StandIn.answer("/user/getBackList", ok("{\"list\":[{\"uid\":\"31\",\"username\":\"黑名单甲\",\"sex\":\"1\"}]}"));
        StandIn.answer("/user/removeBlackList", ok("null"));
        SystemSettingActivity set = start(SystemSettingActivity.class);
        Ui.tap(set.findViewById(R.id.ll_heimingdan));
        final BlackPeopleActivity black = (BlackPeopleActivity) Ui.open(waitStarted(BlackPeopleActivity.class));
        assertTrue(Ui.waitForText(black, "黑名单甲"));
        // textViewMenu switches the blacklist into edit mode. idle lets the switch take effect
        // before row 0 is picked and button_del is pressed.
        Ui.tap(black.findViewById(R.id.textViewMenu));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) black.findViewById(R.id.listview);
        Ui.clickItem(list, 0);
        Ui.tap(black.findViewById(R.id.button_del));
        confirm();
        assertTrue(sentWith("\"remove_uid\":\"31\""));
    }

    /** Who visited me: the list shows, then clearing it empties the page; the share panel is ready. */
    @Test
    public void visitorsListAndClear() {
        login();
        StandIn.answer("/visited_mark/index", ok("{\"list\":[{\"username\":\"来访者\",\"visited_uid\":\"66\",\"visited_time\":\"刚刚\"}]}"));
        // inviteFriends feeds the share panel, and tvShare becoming enabled is the sign the test
        // waits for.
        StandIn.answer("/user/inviteFriends", ok("{\"share_title\":\"来江湖\",\"share_url\":\"https://h5.service.example/invite\"}"));
        StandIn.answer("/visited_mark/clean", ok("null"));
        MainActivity main = myTab();
        Ui.tap(main.findViewById(R.id.my_view_visitors));
        VisitorActivity page = (VisitorActivity) Ui.open(waitStarted(VisitorActivity.class));
        assertTrue(Ui.waitForText(page, "来访者"));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.tvShare).isEnabled();
            }
        }));
        // ivOption asks for confirmation in a dialog, and that dialog's btn_ok sends the clean
        // request.
        Ui.tap(page.findViewById(R.id.ivOption));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(sent("/visited_mark/clean"));
        assertTrue(toast("清除成功"));
        // Once the clear succeeds, the visitor's name no longer shows anywhere on the page.
        assertTrue(!Ui.shows(page.getWindow().getDecorView(), "来访者"));
    }

    /** Visitors behind the level gate: errcode -3 shows the no-permission panel, whose button opens the growth centre. */
    @Test
    public void visitorsWithoutPermission() {
        login();
        // A failure envelope with status 0, errcode -3 and no data.
        StandIn.answer("/visited_mark/index", "{\"status\":0,\"errcode\":-3,\"message\":\"等级不足\"}");
        VisitorActivity page = start(VisitorActivity.class);
        final View noPower = page.findViewById(R.id.rv_no_power);
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noPower.getVisibility() == View.VISIBLE;
            }
        }));
        Ui.tap(page.findViewById(R.id.ib_goto_renwu));
        // waitStarted fails the test if the growth centre is never started.
        waitStarted(com.privebex.huajianghu.ui.my.activity.GrowCenterActivity.class);
    }

    /** Invite friends: the invite data arrives and the share button opens the share panel. */
    @Test
    public void inviteFriends() {
        login();
        StandIn.answer("/user/inviteFriends", ok("{\"share_title\":\"来江湖\",\"share_url\":\"https://h5.service.example/invite\",\"share_img\":\"https://img1.cdn.example/s.png\"}"));
        final YaoQingHaoYouActivity page = start(YaoQingHaoYouActivity.class);
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The share button is tapped only after it turns enabled, that is, after the
                // invite answer has arrived.
                return page.findViewById(R.id.bt_share).isEnabled();
            }
        }));
        Ui.tap(page.findViewById(R.id.bt_share));
        // idle lets the share popup window appear before its isShowing state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** The device's contacts, for the find-friends screen. */
    public static class Contacts extends Ui.DeviceStore {
        /**
         * Answers two kinds of query and ignores projection, selection and args. Any URI under
         * Phone.CONTENT_URI gets one number written with spaces, 138 1234 5678. Every other URI
         * gets one contact row with id 1, name 老友 and HAS_PHONE_NUMBER 1. As a result, every
         * contact's phone query returns the same number.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                c.addRow(new Object[]{"138 1234 5678"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            c.addRow(new Object[]{"1", "老友", 1});
            return c;
        }
    }

    /** Find friends from contacts: the phone numbers go to the server, the matches show, and one is followed. */
    @Test
    public void findFriendsFromContacts() {
        login();
        // READ_CONTACTS is granted before the screen is built, so its contact query is not blocked
        // by a missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers Contacts under ContactsContract.AUTHORITY, which Phone.CONTENT_URI also uses,
        // so both the contacts query and the phone query reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        StandIn.answer("/user/rec", ok("[{\"mobile\":\"13812345678\",\"trueusername\":\"老友\",\"uid\":\"77\",\"username\":\"江湖老友\",\"is_follow\":false}]"));
        StandIn.answer("/social/add_follow", "{\"status\":1,\"errcode\":0,\"message\":\"关注成功\"}");
        AddFriendsActivity page = start(AddFriendsActivity.class);
        // The number is expected as 13812345678: the spaces in 138 1234 5678 are gone by the time
        // it is sent.
        assertTrue(sentWith("13812345678"));
        assertTrue(Ui.waitForText(page, "江湖老友"));
        Ui.tap(page.findViewById(R.id.tv_multi_guanzhu));
        // uidJsonArray carries the uid list as a JSON text inside the JSON body, so the expected
        // fragment reads "uidJsonArray":"[\"77\"]".
        assertTrue(sentWith("\"uidJsonArray\":\"[\\\"77\\\"]\""));
        assertTrue(toast("关注成功"));
    }

    /** Find friends from contacts: after a failed load, the retry button loads the matches and the failure tip goes away. */
    @Test
    public void findFriendsRetryHidesTheFailureTip() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        StandIn.answer("/user/rec", "{\"status\":0,\"errcode\":5,\"message\":\"服务繁忙\"}");
        AddFriendsActivity page = start(AddFriendsActivity.class);
        View view = null;
        // The failure tip lives in the TongxunluFriendsFragment's own view, so it is looked up
        // there rather than through the activity.
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof TongxunluFriendsFragment) view = f.getView();
        }
        final View tips = view.findViewById(R.id.ll_centertips);
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tips.getVisibility() == View.VISIBLE;
            }
        }));
        // Registering /user/rec again gives the retry the success answer in place of the failure
        // one.
        StandIn.answer("/user/rec", ok("[{\"mobile\":\"13812345678\",\"trueusername\":\"老友\",\"uid\":\"77\",\"username\":\"江湖老友\",\"is_follow\":false}]"));
        Ui.tap(tips.findViewById(R.id.btn_tips));
        assertTrue(Ui.waitForText(page, "江湖老友"));
        assertEquals(View.GONE, tips.getVisibility());
    }

    /** My tags: the list shows each user's tags; a long press shows the delete marks, and one deletes its tag. */
    @Test
    public void myTagsListAndDelete() {
        login();
        // Tags arrive grouped per tagging user: each entry holds its username and a tag_list of id
        // and name pairs.
        StandIn.answer("/tag/my_list", ok("[{\"from_uid\":\"41\",\"username\":\"贴标者\",\"tag_list\":[{\"tag_id\":\"t9\",\"tag_name\":\"仗义\",\"from_uid\":\"41\"}]}]"));
        StandIn.answer("/tag/delete", ok("null"));
        MyBiaoQianActivity page = start(MyBiaoQianActivity.class);
        assertTrue(Ui.waitForText(page, "贴标者"));
        assertTrue(Ui.waitForText(page, "仗义"));
        // A long press on the tag's parent view brings up the delete marks. idle lets them appear
        // before iv_image_del is tapped.
        Ui.longPress((View) Ui.find(page.getWindow().getDecorView(), "仗义").getParent());
        shadowOf(Looper.getMainLooper()).idle();
        Ui.tap(page.findViewById(R.id.iv_image_del));
        assertTrue(sentWith("\"tag_id\":\"t9\""));
        assertTrue(toast("删除成功"));
    }

    // ---- 4. reports, comment detail, html notices ----

    /** Report content taller than the screen: the form scrolls under it; the category, text and contact go out, and the server's answer closes the screen. */
    @Test
    public void reportContent() {
        login();
        StandIn.answer("/report/add_report", "{\"status\":1,\"errcode\":0,\"message\":\"举报已提交\"}");
        // new char[40] is 40 NUL characters, and each is replaced by a line break plus 刷屏广告. That
        // gives 可疑帖子 followed by 40 more lines, taller than the 640 dp screen set in @Config.
        String longText = "可疑帖子" + new String(new char[40]).replace("\0", "\n刷屏广告");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("userName", "路人甲").putExtra("contentText", longText)
                .putExtra("dateTime", "1500000000").putExtra("fromUid", "55").putExtra("id", "c1").putExtra("source_type", "1");
        ReportActivity page = Robolectric.buildActivity(ReportActivity.class, in).setup().get();
        assertTrue(Ui.shows(page.getWindow().getDecorView(), "可疑帖子"));
        // Submitting before any category is picked sends nothing the test checks for; it only
        // shows 请选择举报类型.
        Ui.tap(page.findViewById(R.id.bt_report_bottom));
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        // The ll_report_laji category is sent as report_type 垃圾营销, and the upper field's text as
        // reportContent.
        Ui.tap(page.findViewById(R.id.ll_report_laji));
        ((EditText) page.findViewById(R.id.et_report_above)).setText("广告刷屏");
        ((EditText) page.findViewById(R.id.et_report_bottom)).setText("qq888");
        Ui.tap(page.findViewById(R.id.bt_report_bottom));
        assertTrue(sentWith("\"report_type\":\"垃圾营销\""));
        assertTrue(StandIn.requests().contains("\"reportContent\":\"广告刷屏\""));
        assertTrue(toast("举报已提交"));
        // The server's message becomes the toast, and the screen finishes after it.
        assertTrue(page.isFinishing());
    }

    /** Report with an expired login (errcode -11): back to the login screen, the user cleared. */
    @Test
    public void reportWithExpiredLogin() {
        login();
        // status and errcode are both -11 with an empty message. The toast shows the app's own
        // expired-login text instead.
        StandIn.answer("/report/add_report", "{\"status\":-11,\"errcode\":-11,\"message\":\"\"}");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("userName", "路人甲").putExtra("fromUid", "55").putExtra("id", "c1").putExtra("source_type", "1");
        ReportActivity page = Robolectric.buildActivity(ReportActivity.class, in).setup().get();
        Ui.tap(page.findViewById(R.id.ll_report_qita));
        ((EditText) page.findViewById(R.id.et_report_above)).setText("x");
        ((EditText) page.findViewById(R.id.et_report_bottom)).setText("y");
        Ui.tap(page.findViewById(R.id.bt_report_bottom));
        waitStarted(LoginActivity.class);
        assertTrue(!SpCache.isLogin());
        assertEquals("登录已失效，需要重新登录！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the detail of comment c9 with the given author uid, whose answer has an empty reply
     * list. A uid of "7" matches the logged-in user; any other uid makes the comment someone
     * else's.
     */
    private static CommentDetailActivity commentDetail(String uid) {
        StandIn.answer("/comment/get_comment_detail", ok("{\"comment_id\":\"c9\",\"category_id\":\"3\",\"record_id\":\"r9\",\"uid\":\"" + uid + "\",\"username\":\"某人\",\"content\":\"好看的番\",\"datetime\":\"1500000000\",\"reply\":[]}"));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("Category_id", "3").putExtra("Record_id", "r9").putExtra("Comment_id", "c9");
        CommentDetailActivity page = Robolectric.buildActivity(CommentDetailActivity.class, in).setup().get();
        assertTrue(Ui.waitForText(page, "好看的番"));
        return page;
    }

    /** Comment detail: another's comment is reported from its long-press menu; my own is deleted from its delete link. */
    @Test
    public void commentDetailReportAndDelete() {
        login();
        StandIn.answer("/report/index", ok("null"));
        StandIn.answer("/comment/del_comment_new", "{\"status\":1,\"errcode\":0,\"message\":\"\"}");
        CommentDetailActivity other = commentDetail("55");
        // Climbs from the comment text to the row that is a direct child of the ListView, because
        // that row takes the long press.
        View row = Ui.find(other.getWindow().getDecorView(), "好看的番");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        Ui.longPress(row);
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 of the long-press popup reports the comment. The report is sent with type
        // comment_reply and the comment id c9.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        Ui.clickItem(items, 0);
        assertTrue(sentWith("\"type\":\"comment_reply\""));
        assertTrue(StandIn.requests().contains("\"report_content_id\":\"c9\""));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        CommentDetailActivity mine = commentDetail("7");
        TextView content = Ui.find(mine.getWindow().getDecorView(), "好看的番");
        // My own comment's text carries ClickableSpans, and the first one is the delete link.
        // Spans are not views, so onClick is called directly instead of tapping.
        ClickableSpan[] del = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
        del[0].onClick(content);
        shadowOf(Looper.getMainLooper()).idle();
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(sentWith("\"comment_id\":\"c9\""));
        assertTrue(sent("/comment/del_comment_new"));
        assertTrue(toast("删除成功"));
        assertTrue(mine.isFinishing());
    }

    /** A comment whose answer carries no reply list still opens and shows the comment. */
    @Test
    public void commentDetailWithoutReplyList() {
        login();
        // This answer has no reply key at all, unlike the empty list in commentDetail.
        StandIn.answer("/comment/get_comment_detail", ok("{\"comment_id\":\"c9\",\"category_id\":\"3\",\"record_id\":\"r9\",\"uid\":\"55\",\"username\":\"某人\",\"content\":\"还没人回\",\"datetime\":\"1500000000\"}"));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("Category_id", "3").putExtra("Record_id", "r9").putExtra("Comment_id", "c9");
        CommentDetailActivity page = Robolectric.buildActivity(CommentDetailActivity.class, in).setup().get();
        assertTrue(Ui.waitForText(page, "还没人回"));
    }

    /** An html notice marks itself read and opens its page in the in-app browser. */
    @Test
    public void htmlNoticeOpensItsPage() {
        login();
        StandIn.answer("/notice_ctl/index", ok("[{\"id\":\"h1\",\"notice_title\":\"活动公告\",\"notice_content\":\"周年庆\",\"notice_type\":\"html\",\"notice_sort\":\"activity\",\"is_new\":1,\"notice_time\":\"1500000000\",\"extend\":[{\"url\":\"https://h5.service.example/anniversary\"}]}]"));
        StandIn.answer("/notice_ctl/notice_read", ok("null"));
        // The notice list is reached through the main screen's discover tab, not the my tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(main.findViewById(R.id.radio_discover));
        assertTrue(Ui.waitForText(main, "活动公告"));
        // Climbs from the notice title up to the first ancestor that contains ll_tag, which is
        // what the test taps.
        View v = Ui.find(main.getWindow().getDecorView(), "活动公告");
        while (v.findViewById(R.id.ll_tag) == null) v = (View) v.getParent();
        Ui.tap(v.findViewById(R.id.ll_tag));
        Intent web = waitStarted(WebviewBrowserActivity.class);
        // The started browser intent's extras must hold the URL from extend[0].url, and the read
        // request carries the notice id h1.
        assertTrue(web.getExtras().toString().contains("https://h5.service.example/anniversary"));
        assertTrue(sentWith("\"id\":\"h1\""));
    }

    // ---- 6. records, publications, collections, emoticons ----

    /** Play history: a record saved by the player shows under "一周以内"; tapping it resumes the episode in the player. */
    @Test
    public void playHistoryResumesEpisode() {
        // There is no login here: the record is written straight through JJPHelper. playtime is
        // the current time, so the record's age is zero and it is expected under 一周以内.
        JJPModel m = new JJPModel();
        m.setjD_ID("jd5");
        m.setjID("ep3");
        m.setjD_name("画江湖之不良人");
        m.setJnum("3");
        m.setjPosition(125000);
        m.setjDuration(1400000);
        m.setPlaytime(System.currentTimeMillis());
        JJPHelper.writeJJPInfo(RuntimeEnvironment.getApplication(), m);
        MainActivity main = myTab();
        Ui.tap(main.findViewById(R.id.my_view_paly_record));
        VideoRecordActivity page = (VideoRecordActivity) Ui.open(waitStarted(VideoRecordActivity.class));
        assertTrue(Ui.shows(page.getWindow().getDecorView(), "一周以内"));
        // Jnum "3" is shown as 第3集.
        assertTrue(Ui.shows(page.getWindow().getDecorView(), "第3集"));
        ListView list = (ListView) page.findViewById(R.id.list_videorecord);
        // Position 1 of the record list is the row that starts the player; the asserted intent
        // carries the episode id ep3.
        Ui.clickItem(list, 1);
        Intent play = Ui.nextStarted();
        assertTrue(play.getComponent().getClassName().endsWith("TVVideoPlayerActivity"));
        assertTrue(play.getExtras().toString().contains("ep3"));
        assertTrue(page.isFinishing());
    }

    /** My publications: posts first, then the xiaofan tab lists my xiaofan. */
    @Test
    public void myPublications() {
        login();
        // title and content hold the same text, so the wait finds the post whichever field its row
        // shows.
        StandIn.answer("/group/myCommunity", ok("{\"list\":[{\"community_id\":\"p1\",\"title\":\"我发的帖\",\"content\":\"我发的帖\",\"uid\":\"7\",\"username\":\"阿七\"}]}"));
        StandIn.answer("/outanime/my", ok("[{\"title\":\"我的小番\",\"summary\":\"简介\",\"user_info\":{\"username\":\"阿七\"}}]"));
        MainActivity main = myTab();
        Ui.tap(main.findViewById(R.id.my_view_release));
        MyPublishActivity page = (MyPublishActivity) Ui.open(waitStarted(MyPublishActivity.class));
        assertTrue(Ui.waitForText(page, "我发的帖"));
        Ui.tap(page.findViewById(R.id.tvXiaofan));
        assertTrue(Ui.waitForText(page, "我的小番"));
    }

    /** My collections: the five tabs load their kinds; comics are deleted in edit mode; the menu on the courses tab leaves the comics tab alone. */
    @Test
    public void myCollectionsFiveKindsWithDelete() {
        login();
        // Each of the three answers has its own distinct title, so the tab that shows a title
        // tells which request filled it.
        StandIn.answer("/collect/index", ok("{\"list\":[{\"community_id\":\"k1\",\"aricleid\":\"k1\",\"title\":\"收藏条目\",\"content\":\"收藏条目\",\"summary\":\"简介\"}]}"));
        StandIn.answer("/cartoon/cartoon_collect_list", ok("{\"list\":[{\"article_id\":\"m1\",\"title\":\"收藏漫画\"}]}"));
        StandIn.answer("/course/fav/list", ok("{\"list\":[{\"course_id\":\"e1\",\"name\":\"收藏课程\"}]}"));
        StandIn.answer("/collect/m_delete", ok("null"));
        MainActivity main = myTab();
        Ui.tap(main.findViewById(R.id.my_view_collection));
        MyCollectionTypeAcitivity page = (MyCollectionTypeAcitivity) Ui.open(waitStarted(MyCollectionTypeAcitivity.class));
        assertTrue(Ui.waitForText(page, "收藏条目"));
        assertTrue(Ui.waitForText(page, "收藏课程"));
        View tabs = page.findViewById(R.id.tabLayout);
        Ui.tap(Ui.find(tabs, "漫画"));
        assertTrue(Ui.waitForText(page, "收藏漫画")); // editing a list that is still empty turns itself off again
        TextView menu = (TextView) page.findViewById(R.id.textViewMenu);
        // The menu switches the comics tab into edit mode, and its text becomes 取消.
        Ui.tap(menu);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消", menu.getText().toString());
        View comic = Ui.find(page.getWindow().getDecorView(), "收藏漫画");
        // Two climbs start from the comic's text. One reaches the fragment view that holds
        // button_del; the other reaches the row holding R.id.view, which is tapped to select the
        // comic.
        View frag = comic;
        while (frag.findViewById(R.id.button_del) == null) frag = (View) frag.getParent();
        while (comic.findViewById(R.id.view) == null) comic = (View) comic.getParent();
        Ui.tap(comic.findViewById(R.id.view));
        shadowOf(Looper.getMainLooper()).idle();
        // The comics tab's delete button is kept from here on, so its visibility can still be
        // checked while the courses tab is showing.
        View del = frag.findViewById(R.id.button_del);
        Ui.tap(Ui.find(tabs, "课程"));
        shadowOf(Looper.getMainLooper()).idle();
        Ui.tap(menu);
        shadowOf(Looper.getMainLooper()).idle();
        // Entering edit mode on the courses tab must leave the comics tab's delete button visible.
        assertEquals(View.VISIBLE, del.getVisibility());
        Ui.tap(Ui.find(tabs, "漫画"));
        shadowOf(Looper.getMainLooper()).idle();
        Ui.tap(del);
        // Back on the comics tab, the delete is confirmed. The request carries collect_ids m1 and
        // collect_type 4.
        confirm();
        assertTrue(sentWith("\"collect_ids\":\"m1\""));
        assertTrue(StandIn.requests().contains("\"collect_type\":\"4\""));
    }

    /** Download an emoticon pack: each icon and the cover come down, and the pack is saved for the send boxes. */
    @Test
    public void downloadEmoticonPack() {
        login();
        // One pack, p1, with cover p1.png and a single icon, e1.png.
        StandIn.answer("/account/user_phiz_list", ok("{\"list\":[{\"package_id\":\"p1\",\"title\":\"江湖表情\",\"icon\":\"https://img1.cdn.example/p1.png\",\"introduce\":\"八个表情\","
                + "\"phiz_list\":[{\"icon_id\":\"e1\",\"icon_url\":\"https://img1.cdn.example/e1.png\",\"icon_text\":\"[笑]\"}]}]}"));
        DownLoadExpressionActivity page = start(DownLoadExpressionActivity.class);
        assertTrue(Ui.waitForText(page, "江湖表情"));
        Ui.tap(page.findViewById(R.id.btn_download));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends once ExpressionHelper's local list is non-null and non-empty,
                // which is the sign the pack was saved.
                java.util.List<?> saved = ExpressionHelper.getInstance().getLocalDownloadExpression();
                return saved != null && !saved.isEmpty();
            }
        }));
        // Both image downloads also show up in the text of the recorded requests.
        assertTrue(StandIn.requests().contains("/e1.png") && StandIn.requests().contains("/p1.png"));
    }
}
