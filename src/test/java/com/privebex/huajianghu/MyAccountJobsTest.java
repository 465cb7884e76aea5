package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.my.activity.CodeActivity;
import com.privebex.huajianghu.ui.my.activity.PassWordActivity;
import com.privebex.huajianghu.ui.my.activity.PhoneActivity;
import com.privebex.huajianghu.ui.my.activity.SystemSettingActivity;
import com.privebex.huajianghu.ui.my.activity.ZhangHaoManageActivity;
import com.privebex.huajianghu.ui.my.view.SecurityCodeView;
import com.tencent.tauth.Tencent;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** "My" jobs, part 1 (issue 16): profile, friends, account, messages, settings, records. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyAccountJobsTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
    }

    @After
    public void tearDown() {
        Tencent.setTestAccount(null, null, null);
    }

    /** A logged-in user, stored the way the app does after login. */
    private static void login() {
        XLUser u = new XLUser();
        u.setUid("7");
        u.setNickname("阿七");
        SpCache.setUserInfo(u, true);
    }

    private static String ok(String data) {
        return "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":" + data + "}";
    }

    private static MainActivity tab(int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(id).performClick();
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

    @Test
    public void myTabShowsProfileSummary() {
        login();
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
        phone.findViewById(R.id.tv_next).performClick();
        return (CodeActivity) Ui.open(waitStarted(CodeActivity.class));
    }

    private static void typeCode(CodeActivity code, String digits) {
        SecurityCodeView scv = (SecurityCodeView) code.findViewById(R.id.scv_edittext);
        for (int i = 0; i < scv.getChildCount(); i++) {
            if (scv.getChildAt(i) instanceof EditText) ((EditText) scv.getChildAt(i)).setText(digits);
        }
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

    private static final String USER = "{\"uid\":\"88\",\"guid\":\"g88\",\"security\":\"s88\",\"nickname\":\"新侠客\",\"user_theme\":1}";

    @Test
    public void registerWithPhoneCodeAndPassword() {
        StandIn.answer("/account/sendSms", ok("null"));
        StandIn.answer("/account/checkSms", ok("{\"smscode\":\"SC1\"}"));
        StandIn.answer("/account/register", ok(USER));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_reg).performClick();
        PhoneActivity phone = (PhoneActivity) Ui.open(waitStarted(PhoneActivity.class));
        CodeActivity code = phoneThenCode(phone, "13812345678");
        assertTrue(StandIn.requests().contains("\"phonenum\":\"13812345678\""));
        typeCode(code, "1234");
        PassWordActivity pwd = (PassWordActivity) Ui.open(waitStarted(PassWordActivity.class));
        ((EditText) pwd.findViewById(R.id.text_code_register)).setText("Abcdefg1");
        pwd.findViewById(R.id.tv_next).performClick();
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "88".equals(SpCache.getUserInfo().getUid());
            }
        }));
        assertTrue(StandIn.requests().contains("\"password\":\"Abcdefg1\""));
        assertTrue(StandIn.requests().contains("\"smscode\":\"SC1\""));
    }

    @Test
    public void logInBySms() {
        StandIn.answer("/account/sendSms", ok("null"));
        StandIn.answer("/account/checkSms", ok("{\"smscode\":\"SC2\"}"));
        StandIn.answer("/account/loginMobile", ok(USER));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_duanxin).performClick();
        CodeActivity code = phoneThenCode((PhoneActivity) Ui.open(waitStarted(PhoneActivity.class)), "13812345678");
        typeCode(code, "5678");
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "88".equals(SpCache.getUserInfo().getUid());
            }
        }));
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
        login.findViewById(R.id.tv_find_pass).performClick();
        CodeActivity code = phoneThenCode((PhoneActivity) Ui.open(waitStarted(PhoneActivity.class)), "13812345678");
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        code.findViewById(R.id.tv_time).performClick();
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(StandIn.requests(), "\"type\":\"2\"") == 2;
            }
        }));
        typeCode(code, "0000");
        PassWordActivity pwd = (PassWordActivity) Ui.open(waitStarted(PassWordActivity.class));
        ((EditText) pwd.findViewById(R.id.text_code_register)).setText("Newpass12");
        pwd.findViewById(R.id.tv_next).performClick();
        assertTrue(sent("/account/resetPassword"));
        assertTrue(StandIn.requests().contains("\"password\":\"Newpass12\""));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码已重置".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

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
        set.findViewById(R.id.mimaguanli).performClick();
        CodeActivity code = (CodeActivity) Ui.open(waitStarted(CodeActivity.class));
        assertTrue(StandIn.requests().contains("\"phonenum\":\"13800001111\""));
        typeCode(code, "4321");
        PassWordActivity pwd = (PassWordActivity) Ui.open(waitStarted(PassWordActivity.class));
        ((EditText) pwd.findViewById(R.id.text_code_register)).setText("Changed99");
        pwd.findViewById(R.id.tv_next).performClick();
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "修改成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertTrue(StandIn.requests().contains("\"smscode\":\"SC4\""));
    }

    private static String third(boolean qq) {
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
        assertTrue(Ui.waitForText(acc, "未绑定"));
        acc.findViewById(R.id.ll_shoujizhanghao).performClick();
        CodeActivity code = phoneThenCode((PhoneActivity) Ui.open(waitStarted(PhoneActivity.class)), "13900002222");
        typeCode(code, "1111");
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
        acc.findViewById(R.id.ll_qq).performClick();
        assertEquals("取消登录", latestToast());
        Tencent.setTestAccount("QQOPEN9", "tok9", "企鹅侠");
        acc.findViewById(R.id.ll_qq).performClick();
        assertTrue(Ui.waitForText(acc, "企鹅侠"));
        String req = StandIn.requests();
        assertTrue(req.contains("\"thirdId\":\"QQOPEN9\"") && req.contains("\"thirdType\":\"1\""));
        acc.findViewById(R.id.ll_qq).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom).performClick();
        assertTrue(sent("/account/unbindThirdUser"));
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
        return ShadowToast.getTextOfLatestToast();
    }
}
