/*
 * Exercises the my tab and account screens under Robolectric, with a paused main looper and a
 * fixed 360x640dp xhdpi screen: profile summary, registration, SMS login, password reset and
 * change, phone and QQ binding, notices, help and feedback, settings and tab jumps. Each test
 * registers canned JSON for backend paths through StandIn.answer, drives screens with Ui.tap, and
 * checks StandIn.requests(), toasts or the user saved in SpCache. Activities the app starts are
 * caught with waitStarted and opened with Ui.open, so a flow such as phone, then code, then
 * password runs as a chain of separately opened screens. tearDown clears the Tencent test account
 * after every test.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.PrivacyActivity;
import com.privebex.huajianghu.ui.my.activity.BangZhuAndFanKuiActivity;
import com.privebex.huajianghu.ui.my.activity.CallUsActivity;
import com.privebex.huajianghu.ui.my.activity.CodeActivity;
import com.privebex.huajianghu.ui.my.activity.FeedBackActivity;
import com.privebex.huajianghu.ui.my.activity.PrivatePolicyActivity;
import com.privebex.huajianghu.ui.my.activity.CommentDetailActivity;
import com.privebex.huajianghu.ui.my.activity.MyCommentActivity;
import com.privebex.huajianghu.ui.my.activity.MyZanActivity;
import com.privebex.huajianghu.ui.my.activity.XiaoMiShuActivity;
import com.privebex.huajianghu.ui.my.activity.PassWordActivity;
import com.privebex.huajianghu.ui.my.activity.PhoneActivity;
import com.privebex.huajianghu.ui.my.activity.SystemSettingActivity;
import com.privebex.huajianghu.ui.my.activity.ZhangHaoManageActivity;
import com.privebex.huajianghu.ui.my.view.SecurityCodeView;
import com.tencent.tauth.Tencent;

import cn.jpush.android.api.JPushInterface;
import com.privebex.huajianghu.utils.SpCache;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The "my" tab's jobs: profile, friends, account, messages, settings, records. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyAccountJobsTest {

    /**
     * The stored user is not cleared here. Tests that need one call login or loginWithPhone, which
     * overwrite it.
     */
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
    }

    @After
    public void tearDown() {
        // Cleared after every test so an account set by bindAndUnbindQq is not seen by later
        // tests.
        Tencent.setTestAccount(null, null, null);
    }

    /** A logged-in user, stored the way the app does after login. */
    private static void login() {
        // Minimal user: only uid 7 and a nickname, with no guid, security or mobile.
        // loginWithPhone is the fuller variant.
        XLUser u = new XLUser();
        u.setUid("7");
        u.setNickname("阿七");
        SpCache.setUserInfo(u, true);
    }

    /**
     * data must already be JSON text; for example ok("null") gives a success body whose data is
     * null, and ok("[]") one whose data is an empty array.
     */
    private static String ok(String data) {
        return "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":" + data + "}";
    }

    /**
     * Builds MainActivity, taps the given radio button, then runs the main looper once so work
     * queued by the tap has run before the caller inspects the tab.
     */
    private static MainActivity tab(int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(main.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }


    /**
     * Looks for "path":"<path>" in the recorded text, so sent("/gift/take") matches only a path
     * field with exactly that value, not any occurrence of the string.
     */
    private static boolean sent(final String path) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.requests().contains("\"path\":\"" + path + "\"");
            }
        });
    }

    @Test
    public void myTabShowsProfileSummary() {
        login();
        // fans_count 34 is checked on screen later, along with the username and declare_desc.
        StandIn.answer("/stat/new_get_user_stat", ok("{\"username\":\"阿七侠\",\"declare_desc\":\"行走江湖\",\"follow_count\":12,\"fans_count\":34,\"isvip\":2,\"grade\":3}"));
        StandIn.answer("/medal/parent_medal_list", ok("[]"));
        MainActivity main = tab(R.id.radio_usercenter);
        assertTrue(Ui.waitForText(main, "阿七侠"));
        assertTrue(Ui.shows(main.getWindow().getDecorView(), "行走江湖"));
        assertTrue(Ui.shows(main.getWindow().getDecorView(), "34"));
    }

    // ---- 3. account ----

    /** Types a phone number on PhoneActivity and goes on; returns the CodeActivity it opens. */
    private static CodeActivity phoneThenCode(PhoneActivity phone, String number) {
        ((EditText) phone.findViewById(R.id.text_code_register)).setText(number);
        Ui.tap(phone.findViewById(R.id.tv_next));
        // Waits for the CodeActivity intent and opens it as a new instance, which is what callers
        // then work with.
        return (CodeActivity) Ui.open(waitStarted(CodeActivity.class));
    }

    /**
     * Each EditText child receives the whole string, for example all of "1234", rather than one
     * digit per field. Entering the code this way is what moves each flow on.
     */
    private static void typeCode(CodeActivity code, String digits) {
        SecurityCodeView scv = (SecurityCodeView) code.findViewById(R.id.scv_edittext);
        for (int i = 0; i < scv.getChildCount(); i++) {
            if (scv.getChildAt(i) instanceof EditText) ((EditText) scv.getChildAt(i)).setText(digits);
        }
    }

    private static Intent waitStarted(final Class<?> c) {
        // One-element array because the anonymous callable can only capture final locals but must
        // hand the found intent back.
        final Intent[] found = new Intent[1];
        assertTrue("opens " + c.getSimpleName(), Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i = Ui.nextStarted();
                // An intent for another class, or one without a component, is passed over; the
                // condition stays false and the next evaluation reads again.
                if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) found[0] = i;
                return found[0] != null;
            }
        }));
        return found[0];
    }

    /**
     * Uid 88 differs from login's uid 7, so a stored uid of 88 proves the register or login answer
     * was saved.
     */
    private static final String USER = "{\"uid\":\"88\",\"guid\":\"g88\",\"security\":\"s88\",\"nickname\":\"新侠客\",\"user_theme\":1}";

    @Test
    public void registerWithPhoneCodeAndPassword() {
        StandIn.answer("/account/sendSms", ok("null"));
        // The smscode SC1 from the code check must reappear in the register request, next to the
        // password.
        StandIn.answer("/account/checkSms", ok("{\"smscode\":\"SC1\"}"));
        StandIn.answer("/account/register", ok(USER));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(login.findViewById(R.id.tv_reg));
        PhoneActivity phone = (PhoneActivity) Ui.open(waitStarted(PhoneActivity.class));
        CodeActivity code = phoneThenCode(phone, "13812345678");
        assertTrue(StandIn.requests().contains("\"phonenum\":\"13812345678\""));
        // A correct-length code on the register path leads on to PassWordActivity.
        typeCode(code, "1234");
        PassWordActivity pwd = (PassWordActivity) Ui.open(waitStarted(PassWordActivity.class));
        ((EditText) pwd.findViewById(R.id.text_code_register)).setText("Abcdefg1");
        Ui.tap(pwd.findViewById(R.id.tv_next));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True only once the register answer's user has been saved through SpCache.
                return "88".equals(SpCache.getUserInfo().getUid());
            }
        }));
        assertTrue(StandIn.requests().contains("\"password\":\"Abcdefg1\""));
        assertTrue(StandIn.requests().contains("\"smscode\":\"SC1\""));
    }

    /** A space typed after the first digits of the phone number is dropped, and the screen stays up. */
    @Test
    public void phoneNumberDropsATypedSpace() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(login.findViewById(R.id.tv_reg));
        PhoneActivity phone = (PhoneActivity) Ui.open(waitStarted(PhoneActivity.class));
        EditText field = (EditText) phone.findViewById(R.id.text_code_register);
        field.setText("13");
        field.getText().append(" ");
        // The space appended after "13" is removed from the text, leaving only the digits.
        assertEquals("13", field.getText().toString());
    }

    @Test
    public void logInBySms() {
        StandIn.answer("/account/sendSms", ok("null"));
        StandIn.answer("/account/checkSms", ok("{\"smscode\":\"SC2\"}"));
        StandIn.answer("/account/loginMobile", ok(USER));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // ll_duanxin starts the SMS login path through PhoneActivity and CodeActivity, without a
        // password screen.
        Ui.tap(login.findViewById(R.id.ll_duanxin));
        CodeActivity code = phoneThenCode((PhoneActivity) Ui.open(waitStarted(PhoneActivity.class)), "13812345678");
        typeCode(code, "5678");
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "88".equals(SpCache.getUserInfo().getUid());
            }
        }));
        // In SMS login the typed code itself is sent as code, and no smscode from the check is
        // needed.
        assertTrue(StandIn.requests().contains("\"code\":\"5678\""));
        assertTrue(login.isFinishing());
    }

    /** Forgot password: the code is sent (and resent) with the find-password type 2, then the new password goes out. */
    @Test
    public void resetForgottenPassword() {
        StandIn.answer("/account/sendSms", ok("null"));
        StandIn.answer("/account/checkSms", ok("{\"smscode\":\"SC3\"}"));
        StandIn.answer("/account/resetPassword", "{\"status\":1,\"errcode\":0,\"message\":\"密码已重置\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(login.findViewById(R.id.tv_find_pass));
        CodeActivity code = phoneThenCode((PhoneActivity) Ui.open(waitStarted(PhoneActivity.class)), "13812345678");
        // Advances the paused main looper's clock by 61 seconds before tv_time is tapped to
        // resend. The wait below then expects a second send with type 2.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Ui.tap(code.findViewById(R.id.tv_time));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly 2: the first send from the phone screen plus the resend.
                return count(StandIn.requests(), "\"type\":\"2\"") == 2;
            }
        }));
        typeCode(code, "0000");
        PassWordActivity pwd = (PassWordActivity) Ui.open(waitStarted(PassWordActivity.class));
        ((EditText) pwd.findViewById(R.id.text_code_register)).setText("Newpass12");
        Ui.tap(pwd.findViewById(R.id.tv_next));
        assertTrue(sent("/account/resetPassword"));
        assertTrue(StandIn.requests().contains("\"password\":\"Newpass12\""));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码已重置".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    /**
     * Steps one character past each hit, so overlapping matches count too; for example
     * count("aaa", "aa") is 2. The JSON fragments passed here cannot overlap themselves.
     */
    private static int count(String s, String part) {
        int n = 0;
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1)) n++;
        return n;
    }

    private static void loginWithPhone() {
        XLUser u = new XLUser();
        u.setUid("7");
        u.setGuid("g7");
        u.setSecurity("s7");
        u.setNickname("阿七");
        // A stored mobile with setbudingphone(true) lets the settings screens use this number
        // directly. changePasswordFromSettings expects 13800001111 to be sent without a phone
        // screen.
        u.setMobile("13800001111");
        u.setbudingphone(true);
        SpCache.setUserInfo(u, true);
    }

    @Test
    public void changePasswordFromSettings() {
        loginWithPhone();
        StandIn.answer("/account/sendSms", ok("null"));
        StandIn.answer("/account/checkSms", ok("{\"smscode\":\"SC4\"}"));
        StandIn.answer("/account/resetPassword", ok("null"));
        SystemSettingActivity set = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // From settings, mimaguanli goes straight to CodeActivity, skipping PhoneActivity, and the
        // code request already carries the stored number.
        Ui.tap(set.findViewById(R.id.mimaguanli));
        CodeActivity code = (CodeActivity) Ui.open(waitStarted(CodeActivity.class));
        assertTrue(StandIn.requests().contains("\"phonenum\":\"13800001111\""));
        typeCode(code, "4321");
        PassWordActivity pwd = (PassWordActivity) Ui.open(waitStarted(PassWordActivity.class));
        ((EditText) pwd.findViewById(R.id.text_code_register)).setText("Changed99");
        Ui.tap(pwd.findViewById(R.id.tv_next));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The answer's message is "ok", so this toast text comes from the app rather than
                // the server.
                return "修改成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertTrue(StandIn.requests().contains("\"smscode\":\"SC4\""));
    }

    private static String third(boolean qq) {
        // Empty mobile and three third-party entries of types 1, 2 and 3. Only type 1 has a
        // nickname and a bind flag that depends on qq.
        return ok("{\"mobile\":\"\",\"third\":[{\"third_type\":1,\"bind\":" + qq + ",\"nickname\":\"Q友\"},{\"third_type\":2,\"bind\":false},{\"third_type\":3,\"bind\":false}]}");
    }

    /** Account management: with no phone bound, the phone row opens the bind flow (type 6), whose code binds the phone. */
    @Test
    public void bindPhoneFromAccountManagement() {
        login();
        StandIn.answer("/account/getThirdList", third(false));
        StandIn.answer("/account/sendSms", ok("null"));
        StandIn.answer("/account/checkSms", ok("{\"smscode\":\"SC5\"}"));
        StandIn.answer("/account/bindMobile", ok(USER));
        ZhangHaoManageActivity acc = Robolectric.buildActivity(ZhangHaoManageActivity.class).setup().get();
        // Shown because mobile is empty and nothing is bound.
        assertTrue(Ui.waitForText(acc, "未绑定"));
        Ui.tap(acc.findViewById(R.id.ll_shoujizhanghao));
        CodeActivity code = phoneThenCode((PhoneActivity) Ui.open(waitStarted(PhoneActivity.class)), "13900002222");
        typeCode(code, "1111");
        // Typing the code on the bind path sends /account/bindMobile. Afterwards the stored mobile
        // must become the typed number.
        assertTrue(sent("/account/bindMobile"));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "13900002222".equals(SpCache.getUserInfo().getMobile());
            }
        }));
    }

    /** Bind QQ through the sign-in stand-in (an account set by this test), then unbind it. */
    @Test
    public void bindAndUnbindQq() {
        login();
        StandIn.answer("/account/getThirdList", third(false));
        StandIn.answer("/account/bindThirdUser", ok("{\"third_type\":1,\"nickname\":\"企鹅侠\"}"));
        StandIn.answer("/account/unbindThirdUser", ok("null"));
        ZhangHaoManageActivity acc = Robolectric.buildActivity(ZhangHaoManageActivity.class).setup().get();
        assertTrue(Ui.waitForText(acc, "未绑定"));
        Ui.tap(acc.findViewById(R.id.ll_qq));
        // With no test account set, the first tap ends with this cancel toast and sends no bind
        // request.
        assertEquals("取消登录", latestToast());
        Tencent.setTestAccount("QQOPEN9", "tok9", "企鹅侠");
        // The second tap, after the account is set, binds. The row then shows the nickname from
        // the bindThirdUser answer, and the request carries QQOPEN9 as thirdId with thirdType 1.
        Ui.tap(acc.findViewById(R.id.ll_qq));
        assertTrue(Ui.waitForText(acc, "企鹅侠"));
        String req = StandIn.requests();
        assertTrue(req.contains("\"thirdId\":\"QQOPEN9\"") && req.contains("\"thirdType\":\"1\""));
        // Tapping a bound row asks before unbinding; btn_bottom in that dialog confirms.
        Ui.tap(acc.findViewById(R.id.ll_qq));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom));
        assertTrue(sent("/account/unbindThirdUser"));
        // The unbind request names the type as third_type, while the bind request used thirdType.
        assertTrue(StandIn.requests().contains("\"third_type\":\"1\""));
        assertEquals("未绑定", ((TextView) acc.findViewById(R.id.tv_qq)).getText().toString());
    }

    private static String latestToast() {
        Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // Reads the toast again after the wait instead of capturing it inside the callable.
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- 4. notifications ----

    private static final String COMMENT_NOTICE = "{\"id\":\"n1\",\"notice_title\":\"评论我的\",\"notice_type\":\"native\",\"notice_sort\":\"comment\",\"is_new\":1,\"new_count\":2,\"can_del\":1}";
    /**
     * field_map is JSON text nested as a string, escaped twice. Its gift_id g5 must be posted to
     * button_click_url, whose path /gift/take gets its own answer.
     */
    private static final String BUTTON_NOTICE = "{\"id\":\"n2\",\"notice_title\":\"领取奖励\",\"notice_content\":\"签到奖励已到\",\"notice_type\":\"button\",\"notice_sort\":\"gift\",\"notice_time\":\"1500000000\","
            + "\"extend\":[{\"button_text\":\"领取\",\"button_click_url\":\"https://api.mobile.service.example/gift/take\",\"field_map\":\"{\\\"gift_id\\\":\\\"g5\\\"}\"}]}";
    /**
     * The comment notice is native and has can_del 1, which the delete test relies on. The button
     * notice carries the action.
     */
    private static final String NOTICES = ok("[" + COMMENT_NOTICE + "," + BUTTON_NOTICE + "]");

    /**
     * Climbs from the title text until it reaches a view that contains ll_tag, then returns that
     * ll_tag as the part of the row to tap or long-press.
     */
    private static View row(MainActivity main, String title) {
        View v = Ui.find(main.getWindow().getDecorView(), title);
        while (v.findViewById(R.id.ll_tag) == null) v = (View) v.getParent();
        return v.findViewById(R.id.ll_tag);
    }

    /** The messages tab lists the notices; a notice's action button posts its field map to its own URL and shows the answer. */
    @Test
    public void noticeActionButtonPostsToItsUrl() {
        login();
        StandIn.answer("/notice_ctl/index", ok("[" + BUTTON_NOTICE + "]"));
        StandIn.answer("/gift/take", "{\"status\":1,\"errcode\":0,\"message\":\"已领取\"}");
        MainActivity main = tab(R.id.radio_discover);
        assertTrue(Ui.waitForText(main, "签到奖励已到"));
        // The button text comes from the first extend entry's button_text.
        TextView button = (TextView) main.findViewById(R.id.iv_message_two);
        assertEquals("领取", button.getText().toString());
        Ui.tap(button);
        assertTrue(sent("/gift/take"));
        assertTrue(StandIn.requests().contains("\"gift_id\":\"g5\""));
        // The message of the /gift/take answer is shown on screen.
        assertTrue(Ui.waitForText(main, "已领取"));
    }

    /** A comment notice marks itself read and opens my comments; a comment opens its detail, where a reply goes out. */
    @Test
    public void commentNoticeOpensCommentsAndReply() {
        loginWithPhone();
        StandIn.answer("/notice_ctl/index", NOTICES);
        StandIn.answer("/notice_ctl/notice_read", ok("null"));
        // This answer has no data envelope: status, userinfo and list sit at the top level.
        StandIn.answer("/user/comment/list", "{\"status\":1,\"userinfo\":{\"uid\":\"7\",\"avatar\":\"a.png\"},\"list\":[{\"comment_id\":\"c9\",\"category_id\":\"3\",\"record_id\":\"r9\",\"content\":\"好看的番\",\"datetime\":\"1500000000\",\"from\":{\"username\":\"路人\",\"content\":\"原帖内容\"}}]}");
        StandIn.answer("/comment/get_comment_detail", ok("{\"comment_id\":\"c9\",\"category_id\":\"3\",\"record_id\":\"r9\",\"uid\":\"55\",\"username\":\"路人\",\"content\":\"好看的番\",\"datetime\":\"1500000000\",\"reply\":[]}"));
        StandIn.answer("/comment/add_new_reply", ok("{\"reply_id\":\"rp1\"}"));
        MainActivity main = tab(R.id.radio_discover);
        assertTrue(Ui.waitForText(main, "评论我的"));
        Ui.tap(row(main, "评论我的"));
        assertTrue(sent("/notice_ctl/notice_read"));
        // Opening a notice first marks it read by its notice_sort, then starts MyCommentActivity.
        assertTrue(StandIn.requests().contains("\"notice_sort\":\"comment\""));
        MyCommentActivity comments = (MyCommentActivity) Ui.open(waitStarted(MyCommentActivity.class));
        assertTrue(Ui.waitForText(comments, "好看的番"));
        ListView list = (ListView) comments.findViewById(R.id.lv_mycomments);
        Ui.clickItem(list, 0);
        Intent detail = waitStarted(CommentDetailActivity.class);
        // The comment id goes out under the capitalised key Comment_id.
        assertEquals("c9", detail.getStringExtra("Comment_id"));
        detail.putExtra("showBottomDialog", true); // as the comment views open it to reply
        CommentDetailActivity page = (CommentDetailActivity) Ui.open(detail);
        assertTrue(sent("/comment/get_comment_detail"));
        // With showBottomDialog set, the bottom send bar becomes visible once the detail has
        // loaded.
        final View send = page.findViewById(R.id.view_dialog_send_bottom);
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return send.getVisibility() == View.VISIBLE;
            }
        }));
        ((EditText) send.findViewById(R.id.et_pinglun_bottom)).setText("同感");
        Ui.tap(send.findViewById(R.id.btn_sure_send_bottom));
        assertTrue(sent("/comment/add_new_reply"));
        // The reply is sent against comment c9, the id from the opened detail.
        assertTrue(StandIn.requests().contains("\"comment_id\":\"c9\""));
    }

    /** Long-pressing a deletable notice and confirming deletes it. */
    @Test
    public void deleteNotice() {
        login();
        StandIn.answer("/notice_ctl/index", NOTICES);
        StandIn.answer("/notice_ctl/notice_del", ok("null"));
        final MainActivity main = tab(R.id.radio_discover);
        assertTrue(Ui.waitForText(main, "评论我的"));
        // Long-pressing shows a confirmation dialog; btn_ok confirms the delete.
        Ui.longPress(row(main, "评论我的"));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(sent("/notice_ctl/notice_del"));
        // The delete request names the notice by its id n1.
        assertTrue(StandIn.requests().contains("\"id\":\"n1\""));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After deletion the row's title no longer appears anywhere in the window.
                return !Ui.shows(main.getWindow().getDecorView(), "评论我的");
            }
        }));
    }

    /** Official notices: read the list, then clear it. */
    @Test
    public void officialNoticesReadAndClear() {
        login();
        StandIn.answer("/notice_ctl/official_list", ok("[{\"id\":\"o1\",\"notice_content\":\"版本更新公告\",\"notice_type\":\"text\",\"notice_time\":\"1500000000\"}]"));
        StandIn.answer("/notice_ctl/clean_official_list", ok("null"));
        // The title extra sets which list the screen shows.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), XiaoMiShuActivity.class).putExtra("title", "官方通知");
        XiaoMiShuActivity page = Robolectric.buildActivity(XiaoMiShuActivity.class, in).setup().get();
        assertTrue(Ui.waitForText(page, "版本更新公告"));
        // textViewMenu asks to clear the whole list; btn_ok confirms.
        Ui.tap(page.findViewById(R.id.textViewMenu));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(sent("/notice_ctl/clean_official_list"));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "清除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // Once cleared, the notice text is gone from the screen.
        assertTrue(!Ui.shows(page.getWindow().getDecorView(), "版本更新公告"));
    }

    /** Likes: the list shows who liked what. */
    @Test
    public void likesList() {
        login();
        StandIn.answer("/user/get/praise", ok("[{\"username\":\"小白\",\"title\":\"我的帖子\",\"content\":\"帖子正文\",\"datetime\":\"1500000000\",\"community_id\":\"t1\",\"from_uid\":\"9\"}]"));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyZanActivity.class).putExtra("title", "赞");
        MyZanActivity page = Robolectric.buildActivity(MyZanActivity.class, in).setup().get();
        assertTrue(Ui.waitForText(page, "小白"));
        // The row combines a fixed prefix with the liked item's title.
        assertTrue(Ui.shows(page.getWindow().getDecorView(), "赞了我的帖子"));
    }

    // ---- 5. help, feedback, settings ----

    /** Help from the my tab: the articles list (with its retry panel), then feedback goes out. */
    @Test
    public void helpArticlesAndFeedback() {
        login();
        StandIn.answer("/stat/new_get_user_stat", ok("{\"username\":\"阿七\"}"));
        MainActivity main = tab(R.id.radio_usercenter);
        Ui.tap(main.findViewById(R.id.my_view_help));
        Intent help = waitStarted(BangZhuAndFanKuiActivity.class);
        BangZhuAndFanKuiActivity page = (BangZhuAndFanKuiActivity) Ui.open(help);
        // No answer for /custom_service/help_list is registered yet, so the page shows its retry
        // text. The answer is added only before tapping loadnotsuccess.
        assertTrue(Ui.waitForText(page, "点击页面刷新"));
        StandIn.answer("/custom_service/help_list", ok("{\"list\":[{\"title\":\"如何签到\",\"url\":\"https://h5.service.example/help/1\"}]}"));
        Ui.tap(page.findViewById(R.id.loadnotsuccess));
        assertTrue(Ui.waitForText(page, "如何签到"));
        // The path is spelled feedfack exactly as the app sends it.
        StandIn.answer("/feedfack/save", ok("null"));
        Ui.tap(page.findViewById(R.id.buttonCreate));
        final FeedBackActivity fb = (FeedBackActivity) Ui.open(waitStarted(FeedBackActivity.class));
        ((EditText) fb.findViewById(R.id.et_content)).setText("播放卡顿");
        ((EditText) fb.findViewById(R.id.et_contact)).setText("qq123");
        Ui.tap(fb.findViewById(R.id.bt_commit));
        assertTrue(sent("/feedfack/save"));
        assertTrue(StandIn.requests().contains("播放卡顿"));
        // The feedback screen finishes after a successful send.
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fb.isFinishing();
            }
        }));
    }

    /** Settings: the cache size shows and the wipe empties it; mobile-data download and push toggle. */
    @Test
    public void settingsCacheAndToggles() throws Exception {
        loginWithPhone();
        // External storage must be mounted before the settings screen measures its cache
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cache = new File(Environment.getExternalStorageDirectory(), "huajianghucache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "a.bin"))) {
            // 4096 bytes is shown as 4.00K (4096 / 1024 = 4.00).
            out.write(new byte[4096]);
        }
        // The toggle's starting value is read first, so the check holds whichever way it was set
        // before.
        boolean in3g = SpCache.getIsDownloadIn3g();
        final SystemSettingActivity set = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        assertTrue(((TextView) set.findViewById(R.id.wipeCacheSize)).getText().toString(), Ui.waitForText(set, "4.00K"));
        Ui.tap(set.findViewById(R.id.ll_wipeCache));
        assertTrue(Ui.waitForText(set, "无缓存"));
        // Read without waiting, because the toast is already there once the size text has changed.
        assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());
        Ui.tap(set.findViewById(R.id.iv_network));
        assertEquals(!in3g, SpCache.getIsDownloadIn3g());
        // Push state is read before the tap for the same reason: the check is that the tap inverts
        // it.
        boolean stopped = JPushInterface.isPushStopped(set);
        Ui.tap(set.findViewById(R.id.iv_push));
        assertEquals(!stopped, JPushInterface.isPushStopped(set));
    }

    /** Settings: check for an update (the server offers one), then log out. */
    @Test
    public void checkUpdateThenLogOut() {
        loginWithPhone();
        // The server offers version 9.9.9 as a normal update (update_status 1, force_update 0), so
        // the dialog can be dismissed.
        StandIn.answer("/app/upgrade", ok("{\"ver\":\"9.9.9\",\"desc\":\"新功能\",\"url\":\"https://dl.service.example/a.apk\",\"update_status\":1,\"force_update\":0}"));
        SystemSettingActivity set = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        Ui.tap(set.findViewById(R.id.ll_updateVer));
        // On failure, the message is the recorded request text.
        assertTrue(StandIn.requests(), Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && Ui.shows(d.getWindow().getDecorView(), "9.9.9");
            }
        }));
        // The update dialog is dismissed before the logout button is tapped.
        ShadowDialog.getLatestDialog().dismiss();
        Ui.tap(set.findViewById(R.id.btn_logout));
        // Logging out clears the login state and closes settings.
        assertTrue(!SpCache.isLogin());
        assertTrue(set.isFinishing());
    }

    /** Settings: the agreement, privacy and contact pages open and load. */
    @Test
    public void agreementPrivacyAndContactPages() {
        SystemSettingActivity set = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        Ui.tap(set.findViewById(R.id.ll_privatePolicy));
        PrivatePolicyActivity policy = (PrivatePolicyActivity) Ui.open(waitStarted(PrivatePolicyActivity.class));
        // The policy page loads a URL containing agreement into its WebView.
        assertTrue(shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl().contains("agreement"));
        Ui.tap(set.findViewById(R.id.privacy));
        Ui.open(waitStarted(PrivacyActivity.class));
        Ui.tap(set.findViewById(R.id.ll_callus));
        CallUsActivity call = (CallUsActivity) Ui.open(waitStarted(CallUsActivity.class));
        assertTrue(Ui.shows(call.getWindow().getDecorView(), "联系我们"));
    }

    // ---- 6. records and jumps ----

    /** The my tab's game and course entries switch MainActivity to the home tab (MyJump). */
    @Test
    public void gameAndCourseJumpsGoHome() {
        MainActivity main = tab(R.id.radio_usercenter);
        // Each entry switches MainActivity to the home radio button after the main looper has run.
        Ui.tap(main.findViewById(R.id.my_view_game));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.radio_home)).isChecked());
        // Returns to the my tab so the second entry is tapped from the same starting state.
        Ui.tap(main.findViewById(R.id.radio_usercenter));
        shadowOf(Looper.getMainLooper()).idle();
        Ui.tap(main.findViewById(R.id.my_view_edu));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.radio_home)).isChecked());
    }
}
