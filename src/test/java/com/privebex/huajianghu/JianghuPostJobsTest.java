package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.jianghu.activity.*;
import com.privebex.huajianghu.ui.my.activity.ReportActivity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The community (江湖) jobs past the feeds: groups made and run, posts written and read, topics, articles, profiles, the contest. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h4000dp-mdpi")
public class JianghuPostJobsTest {
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\"}";

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
    }

    private static void login() {
        XLUser u = new XLUser();
        u.setUid("1001");
        u.setGuid("g1001");
        u.setNickname("测试侠");
        SpCache.setUserInfo(u);
    }

    private static String ok(String data) {
        return "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":" + data + "}";
    }

    private static String fail(int code, String message) {
        return "{\"status\":0,\"errcode\":" + code + ",\"message\":\"" + message + "\"}";
    }

    /** The forms the app sent to path, in order, waiting for the first. */
    private static List<Map<String, Object>> sentAll(final String path) {
        final List<Map<String, Object>> found = new java.util.ArrayList<>();
        Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found.clear();
                List<Map<String, Object>> all = new Gson().fromJson(StandIn.requests(), new TypeToken<List<Map<String, Object>>>() {}.getType());
                for (Map<String, Object> r : all) if (path.equals(r.get("path"))) found.add(r);
                return !found.isEmpty();
            }
        });
        return found;
    }

    /** The form the app last sent to path; fails if it never came. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> sent(String path) {
        List<Map<String, Object>> all = sentAll(path);
        assertTrue("sent " + path, !all.isEmpty());
        return (Map<String, String>) all.get(all.size() - 1).get("form");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> files(String path) {
        List<Map<String, Object>> all = sentAll(path);
        return (Map<String, String>) all.get(all.size() - 1).get("files");
    }

    private static boolean wasSent(String path) {
        return StandIn.requests().contains("\"path\":\"" + path + "\"");
    }

    /** Every window's root view: the activities', dialogs' and popups'. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            return (List<View>) g.getMethod("getWindowViews").invoke(global);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shown TextView holding text in any window, letting the clock run so that frames come. */
    private static TextView await(final String text) {
        final TextView[] t = new TextView[1];
        Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                List<View> ws = windows();
                for (int i = ws.size() - 1; i >= 0 && t[0] == null; i--) t[0] = Ui.find(ws.get(i), text);
                return t[0] != null;
            }
        });
        assertNotNull("a window shows " + text, t[0]);
        return t[0];
    }

    /** Taps the shown text as a user would: its clickable view, or its row in a list. */
    private static void click(String text) {
        View v = await(text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof android.widget.AdapterView) && v.getParent() instanceof View) v = (View) v.getParent();
        if (v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int p = list.getPositionForView(v);
            list.performItemClick(v, p, list.getItemIdAtPosition(p));
        } else {
            v.performClick();
        }
    }

    /** The view with id in the row (an ancestor) around the shown text. */
    private static View inRow(String text, int id) {
        View v = await(text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    private static View view(final Activity a, final int id) {
        Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(id) != null;
            }
        });
        return a.findViewById(id);
    }

    private static Intent started(Class<?> c) {
        Intent i = Ui.nextStarted();
        while (i != null && !c.getName().equals(i.getComponent().getClassName())) i = Ui.nextStarted();
        assertNotNull("started " + c.getSimpleName(), i);
        return i;
    }

    private static Intent awaitStarted(final Class<?> c) {
        final Intent[] i = new Intent[1];
        Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent n = Ui.nextStarted();
                while (n != null && (n.getComponent() == null || !c.getName().equals(n.getComponent().getClassName()))) n = Ui.nextStarted();
                i[0] = n;
                return n != null;
            }
        });
        assertNotNull("started " + c.getSimpleName(), i[0]);
        return i[0];
    }

    private static void toastIs(final String text) {
        Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    private static File file(String path) {
        try {
            File f = new File(path);
            f.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(f);
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
            out.close();
            return f;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String GROUP = "{\"group_id\":5,\"group_name\":\"试剑盟\",\"master_uid\":\"2002\",\"username\":\"盟主甲\",\"sort\":\"0\",\"is_join\":\"1\",\"member_role\":\"%s\",\"members_count\":41}";

    /** A group's page, the user in it with role. */
    private static Activity groupPage(String role) {
        StandIn.answer("/group/info", ok(String.format(GROUP, role)));
        StandIn.answer("/group/getGrpCommunityList", ok("{\"list\":[]}"));
        StandIn.answer("/group/grpMemberList", ok("[{\"uid\":\"90\",\"member_uid\":\"90\",\"username\":\"盟友丁\",\"member_role\":\"0\"}]"));
        Activity home = Ui.open(intent(QuanziHomeActivity.class).putExtra("groupId", "5"));
        await("试剑盟");
        return home;
    }

    // Job 8: "创建" under my groups, after the server allows it, opens the form; name, intro, type and icon are sent.
    @Test
    public void createGroup() {
        login();
        StandIn.answer("/group/index", ok("{\"recommend_group_list\":[]}"));
        StandIn.answer("/group_activity/group_rank", ok("{\"join_group_id\":\"0\",\"group_rank_list\":[]}"));
        StandIn.answer("/group/getMyGrp", ok("{\"my_create\":[],\"my_manager\":[],\"my_join\":[]}"));
        StandIn.answer("/group/chkUserCanCreateGrp", OK);
        StandIn.answer("/category/index", ok("{\"list\":[{\"type_id\":\"3\",\"typename\":\"武侠类\"},{\"type_id\":\"4\",\"typename\":\"动漫类\"}]}"));
        StandIn.answer("/group/add", OK);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_jianghu).performClick();
        ((ViewPager) view(main, R.id.viewPager)).setCurrentItem(2);
        view(main, R.id.tvMyQuanzi).performClick();
        view(main, R.id.viewCreate).performClick();
        Activity create = Ui.open(awaitStarted(CreateQuanziActivity.class));
        click("动漫类");
        ((android.support.design.widget.TextInputLayout) create.findViewById(R.id.editTextName)).getEditText().setText("新开的盟");
        ((android.support.design.widget.TextInputLayout) create.findViewById(R.id.editTextContent)).getEditText().setText("一个切磋武艺的地方");
        file(CropImageUtil.IMAGE_FILE_LOCATION + "100temp.jpg");
        org.robolectric.Shadows.shadowOf(create).receiveResult(new Intent("com.android.camera.action.CROP"), Activity.RESULT_OK, new Intent());
        create.findViewById(R.id.buttonCreate).performClick();
        Map<String, String> form = sent("/group/add");
        assertEquals("新开的盟", form.get("group_name"));
        assertEquals("4", form.get("category_id"));
        assertEquals("一个切磋武艺的地方", form.get("content"));
        assertEquals("100temp.jpg", files("/group/add").get("group_icon"));
        toastIs("创建成功");
    }

    // Job 9: the leader makes a member a 护法, then removes him and bars him from rejoining.
    @Test
    public void manageGroupMembers() {
        login();
        StandIn.answer("/group/promote/administor", OK);
        StandIn.answer("/group/shotOff", OK);
        groupPage("2");
        inRow("盟友丁", R.id.imageViewOption).performClick();
        click("设置为护法");
        Map<String, String> form = sent("/group/promote/administor");
        assertEquals("90", form.get("member_uid"));
        assertEquals("1", form.get("is_agree"));
        toastIs("设置为护法成功");
        inRow("盟友丁", R.id.imageViewOption).performClick();
        click("移除盟会");
        ((android.widget.CheckBox) await("禁止该用户再次加入").getRootView().findViewById(R.id.checkBox)).setChecked(true);
        await("禁止该用户再次加入").getRootView().findViewById(R.id.btn_bottom).performClick();
        form = sent("/group/shotOff");
        assertEquals("90", form.get("member_uid"));
        assertEquals("1", form.get("is_blacklist"));
        toastIs("移除盟会成功");
    }

    // Job 9: a member reports the group: the server says it isn't reported yet, the report form sends the group's id.
    @Test
    public void reportGroup() {
        login();
        XLUser u = SpCache.getUserInfo();
        u.setAvatar_big("http://a.hiphotos.baidu.com/a.jpg");
        SpCache.setUserInfo(u);
        StandIn.answer("/report/is_report", "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"check_report\":false}");
        StandIn.answer("/report/add_report", OK);
        Activity home = groupPage("0");
        home.findViewById(R.id.ivOption).performClick();
        click("举报盟会");
        assertEquals("3", sent("/report/is_report").get("source_type"));
        Activity report = Ui.open(awaitStarted(ReportActivity.class));
        report.findViewById(R.id.ll_report_laji).performClick();
        ((EditText) report.findViewById(R.id.et_report_above)).setText("广告太多");
        ((EditText) report.findViewById(R.id.et_report_bottom)).setText("a@b.c");
        report.findViewById(R.id.bt_report_bottom).performClick();
        Map<String, String> form = sent("/report/add_report");
        assertEquals("5", form.get("id"));
        assertEquals("3", form.get("source_type"));
        assertEquals("垃圾营销", form.get("report_type"));
    }
}
