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
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.my.activity.BlackPeopleActivity;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.ui.my.activity.MyEditActivity;
import com.privebex.huajianghu.ui.my.activity.MyFensiActivity;
import com.privebex.huajianghu.ui.my.activity.MyGuanzhuActivity;
import com.privebex.huajianghu.ui.my.activity.MyHuYouActivity;
import com.privebex.huajianghu.ui.my.activity.MyTebieGuanzhuActivity;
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

/** "My" jobs, part 1 (issue 16), the rest: profile editing, friends, tags, blacklist, reports, records, collections. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h2000dp")
public class MyFriendsJobsTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A logged-in user, stored the way the app does after login. */
    private static void login() {
        XLUser u = new XLUser();
        u.setUid("7");
        u.setGuid("g7");
        u.setSecurity("s7");
        u.setNickname("阿七");
        u.setSex("1");
        u.setBirth("1990-01-01");
        u.setDeclare_desc("旧宣言");
        SpCache.setUserInfo(u, true);
    }

    private static String ok(String data) {
        return "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":" + data + "}";
    }

    private static MainActivity myTab() {
        StandIn.answer("/stat/new_get_user_stat", ok("{\"username\":\"阿七\",\"is_can_update\":true,\"follow_count\":1,\"fans_count\":1}"));
        StandIn.answer("/medal/parent_medal_list", ok("{\"list\":[]}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_usercenter).performClick();
        assertTrue(Ui.waitForText(main, "阿七"));
        return main;
    }

    private static boolean sent(final String path) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.requests().contains("\"path\":\"" + path + "\"");
            }
        });
    }

    private static boolean sentWith(final String part) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.requests().contains(part);
            }
        });
    }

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

    private static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private static boolean toast(final String text) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom).performClick();
    }

    // ---- 1. edit my profile ----

    /** Nickname, slogan and avatar (picked, cropped) each go out with their save; the avatar with the first one. */
    @Test
    public void editProfileNicknameSloganAvatar() throws Exception {
        login();
        StandIn.answer("/user/update_profile", ok("{\"big\":\"https://img1.cdn.example/a.png\",\"small\":\"https://img1.cdn.example/a.png\",\"sex\":\"1\",\"birth\":\"1990-01-01\",\"declare_desc\":\"新宣言\",\"user_backgrounds\":[]}"));
        MainActivity main = myTab();
        main.findViewById(R.id.tvEdit).performClick();
        MyEditActivity edit = (MyEditActivity) Ui.open(waitStarted(MyEditActivity.class));
        assertTrue(sent("/user/update_profile"));

        edit.findViewById(R.id.viewName).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_xiugainichen)).setText("七侠");
        d.findViewById(R.id.btn_ok).performClick();
        assertTrue(sentWith("\"nickname\":\"七侠\""));

        edit.findViewById(R.id.viewXuanyan).performClick();
        ShadowActivity.IntentForResult forXuanyan = shadowOf(edit).getNextStartedActivityForResult();
        XuanYanActivity xy = Robolectric.buildActivity(XuanYanActivity.class, forXuanyan.intent).setup().get();
        ((EditText) xy.findViewById(R.id.et_xuanyan)).setText("新宣言");
        xy.findViewById(R.id.btn_fasong).performClick();
        shadowOf(edit).receiveResult(forXuanyan.intent, shadowOf(xy).getResultCode(), shadowOf(xy).getResultIntent());
        assertTrue(sentWith("\"declare_desc\":\"新宣言\""));
        assertTrue(!StandIn.requests().contains("\"avatar\":"));

        edit.findViewById(R.id.viewAvatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        items.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File out = new File(CropImageUtil.IMAGE_FILE_LOCATION + "1temp.jpg");
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertTrue(sentWith("\"files\":{\"avatar\":"));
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
        StandIn.answer("/social/set_follow", "{\"status\":1,\"errcode\":0,\"message\":\"关注成功\"}");
        StandIn.answer("/user/addBlackList", ok("null"));
        StandIn.answer("/report/index", ok("null"));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), HisDetailActivity.class).putExtra("uid", "55");
        HisDetailActivity page = Robolectric.buildActivity(HisDetailActivity.class, in).setup().get();
        assertTrue(Ui.waitForText(page, "路人甲"));
        page.findViewById(R.id.viewGuanzhu).performClick();
        assertTrue(sentWith("\"follow_uid\":\"55\""));
        assertTrue(Ui.waitForText(page, "取消关注"));
        page.findViewById(R.id.tv_black).performClick();
        confirm();
        assertTrue(sentWith("\"add_uid\":\"55\""));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "移除黑名单".equals(((TextView) page.findViewById(R.id.tv_black)).getText().toString());
            }
        }));
        page.findViewById(R.id.tv_post).performClick();
        assertTrue(sentWith("\"type\":\"user_background\""));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    private static final String PEOPLE = "[{\"follow_uid\":\"21\",\"fans_uid\":\"21\",\"uid\":\"21\",\"username\":\"张三\",\"sex\":\"1\"}]";

    /** The my tab's counters open my follows, my fans and my special follows; each lists its people. */
    @Test
    public void myFollowsFansAndSpecialFollows() {
        login();
        StandIn.answer("/social/get_my_follow", ok(PEOPLE));
        StandIn.answer("/social/get_my_fans", ok(PEOPLE.replace("张三", "李四")));
        StandIn.answer("/special_follow/index", ok("{\"follow_list\":" + PEOPLE.replace("张三", "王五") + "}"));
        MainActivity main = myTab();
        main.findViewById(R.id.viewConcern).performClick();
        assertTrue(Ui.waitForText(Ui.open(waitStarted(MyGuanzhuActivity.class)), "张三"));
        main.findViewById(R.id.viewFans).performClick();
        assertTrue(Ui.waitForText(Ui.open(waitStarted(MyFensiActivity.class)), "李四"));
        main.findViewById(R.id.viewSConcern).performClick();
        assertTrue(Ui.waitForText(Ui.open(waitStarted(MyTebieGuanzhuActivity.class)), "王五"));
    }

    /** The friends hub shows the three counts as tabs, and the first tab lists my follows. */
    @Test
    public void friendsHub() {
        login();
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
        set.findViewById(R.id.ll_heimingdan).performClick();
        final BlackPeopleActivity black = (BlackPeopleActivity) Ui.open(waitStarted(BlackPeopleActivity.class));
        assertTrue(Ui.waitForText(black, "黑名单甲"));
        black.findViewById(R.id.textViewMenu).performClick();
        ListView list = (ListView) black.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        black.findViewById(R.id.button_del).performClick();
        confirm();
        assertTrue(sentWith("\"remove_uid\":\"31\""));
    }
}
