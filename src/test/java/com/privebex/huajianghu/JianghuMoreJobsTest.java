/*
 * Robolectric tests, again under a paused main looper, cover group editing, the group blacklist,
 * deleting a post, playing a video post and the contest's join and monthly lists. Before every
 * test, setUp stores user 1001 and clears ToastHelper's static toast by reflection. Lookups here
 * search every window from WindowManagerGlobal, topmost first, so text in dialogs and popups is
 * found too. click sends rows inside an AdapterView through performItemClick, and sent asserts
 * that a form was logged and returns the last one. Screens are opened from intents, then each test
 * waits for text and checks the logged forms and toasts.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView;
import com.privebex.huajianghu.ui.jianghu.activity.*;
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

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The community (江湖) jobs the other two classes leave: editing a group, its blacklist, deleting a post, a video post, the contest's join and monthly lists. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JianghuMoreJobsTest {
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\"}";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.reset();
        // ToastHelper keeps one Toast for the process; one made under an earlier test's application would show nowhere
        java.lang.reflect.Field toast = com.privebex.huajianghu.utils.ToastHelper.class.getDeclaredField("toast");
        // setAccessible allows the private static field to be written; the name "toast" must match
        // ToastHelper's field.
        toast.setAccessible(true);
        toast.set(null, null);
        // Every test runs as user 1001; editGroup's master_uid and deleteOwnPost's uid are set to
        // match it.
        XLUser u = new XLUser();
        u.setUid("1001");
        u.setGuid("g1001");
        u.setNickname("测试侠");
        SpCache.setUserInfo(u);
    }

    private static String ok(String data) {
        return "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":" + data + "}";
    }

    /** The form the app last sent to path, waiting for it. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> sent(final String path) {
        final List<Map<String, Object>> found = new java.util.ArrayList<>();
        Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Clearing on each poll stops matches from piling up across repeated parses of the
                // same log.
                found.clear();
                List<Map<String, Object>> all = new Gson().fromJson(StandIn.requests(), new TypeToken<List<Map<String, Object>>>() {}.getType());
                for (Map<String, Object> r : all) if (path.equals(r.get("path"))) found.add(r);
                return !found.isEmpty();
            }
        });
        assertTrue("sent " + path, !found.isEmpty());
        // With several matching forms, the last is returned: two posts to one path give the second
        // form.
        return (Map<String, String>) found.get(found.size() - 1).get("form");
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            // WindowManagerGlobal is a hidden framework class, so its singleton and window list
            // are reached by reflection. Any failure becomes an IllegalStateException.
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            return (List<View>) g.getMethod("getWindowViews").invoke(global);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shown TextView holding text in any window (topmost first). */
    private static TextView await(final String text) {
        final TextView[] t = new TextView[1];
        Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Advance the paused looper so dialogs and popups can be attached and laid out
                // between polls.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                List<View> ws = windows();
                // The search walks from the last window back and stops at the first match, so a
                // dialog's copy of some text wins over the same text beneath it.
                for (int i = ws.size() - 1; i >= 0 && t[0] == null; i--) t[0] = Ui.find(ws.get(i), text);
                return t[0] != null;
            }
        });
        assertNotNull("a window shows " + text, t[0]);
        return t[0];
    }

    private static void tap(View v) {
        Ui.tap(v);
        // Running the looper after each tap lets the click handler's posted work finish before the
        // next step.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the shown text as a user would: its clickable view, or its row in a list. */
    private static void click(String text) {
        View v = await(text);
        while (!v.hasOnClickListeners() && !v.isClickable() && !(v.getParent() instanceof android.widget.AdapterView) && v.getParent() instanceof View) v = (View) v.getParent();
        if (v.getParent() instanceof android.widget.AdapterView) {
            // The row must be visible and have a size; a row that was never laid out fails here.
            assertTrue("row on screen: " + text, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int p = list.getPositionForView(v);
            // performItemClick passes the row's position and item id to the list's item listener.
            list.performItemClick(v, p, list.getItemIdAtPosition(p));
        } else {
            tap(v);
        }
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

    private static void toastIs(final String text) {
        assertTrue("toast " + text, Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // showedToast matches any toast shown so far in the test, not only the latest.
                return ShadowToast.showedToast(text);
            }
        }));
    }

    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    private static void finished(final Activity a) {
        assertTrue("closed", Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll runs the looper so finish() posted by a reply handler can take effect.
                ShadowLooper.idleMainLooper();
                return a.isFinishing();
            }
        }));
    }

    // The group's leader edits it from the page's menu: the intro and the group's id are sent to group/edit, not a new name.
    @Test
    public void editGroup() {
        // master_uid 1001 with member_role "2" gives the logged-in user the leader's menu;
        // category_id "4" must match the category list below.
        StandIn.answer("/group/info", ok("{\"group_id\":5,\"group_name\":\"试剑盟\",\"group_intro\":\"旧简介\",\"category_id\":\"4\",\"master_uid\":\"1001\",\"is_join\":\"1\",\"member_role\":\"2\",\"members_count\":41}"));
        StandIn.answer("/group/getGrpCommunityList", ok("{\"list\":[]}"));
        StandIn.answer("/group/grpMemberList", ok("[]"));
        // Category type_id "4" maps to 动漫类, which the edit screen is expected to show as the
        // chosen category.
        StandIn.answer("/category/index", ok("{\"list\":[{\"type_id\":\"4\",\"typename\":\"动漫类\"}]}"));
        StandIn.answer("/group/edit", OK);
        Activity home = Ui.open(intent(QuanziHomeActivity.class).putExtra("groupId", "5"));
        await("试剑盟");
        tap(home.findViewById(R.id.ivOption));
        click("编辑资料");
        Activity edit = Ui.open(Ui.awaitStarted(CreateQuanziActivity.class));
        await("动漫类");
        // The intro field is a TextInputLayout, so its EditText is reached through getEditText.
        android.widget.EditText content = ((android.support.design.widget.TextInputLayout) edit.findViewById(R.id.editTextContent)).getEditText();
        assertEquals("旧简介", content.getText().toString());
        content.setText("新的简介，欢迎同道");
        tap(edit.findViewById(R.id.buttonCreate));
        Map<String, String> form = sent("/group/edit");
        assertEquals("5", form.get("group_id"));
        assertEquals("新的简介，欢迎同道", form.get("content"));
        // Editing must not send a name, only the id and the new intro.
        assertTrue(!form.containsKey("group_name"));
        toastIs("编辑成功");
    }

    // The group's blacklist lists the barred users; one is chosen and removed.
    @Test
    public void groupBlacklistRemove() {
        StandIn.answer("/community/getBackList", ok("{\"list\":[{\"uid\":\"77\",\"username\":\"黑名甲\"},{\"uid\":\"78\",\"username\":\"黑名乙\"}]}"));
        StandIn.answer("/community/removeBlackList", OK);
        Activity black = Ui.open(intent(QuanZiBlackPeopleActivity.class).putExtra("group_id", "5"));
        await("黑名乙");
        assertEquals("5", sent("/community/getBackList").get("group_id"));
        // The menu is tapped before a name is chosen, so the list is in a state where the name can
        // be picked and deleted.
        tap(black.findViewById(R.id.textViewMenu));
        click("黑名乙");
        tap(black.findViewById(R.id.button_del));
        click("确定");
        Map<String, String> form = sent("/community/removeBlackList");
        assertEquals("5", form.get("group_id"));
        // Choosing 黑名乙 sends its uid 78, which shows the chosen row maps to the right user.
        assertEquals("78", form.get("remove_uid"));
        // Run the looper once more so the removal is applied before the list is checked: the
        // removed row goes and the other stays.
        ShadowLooper.idleMainLooper();
        assertTrue(!Ui.shows(black.getWindow().getDecorView(), "黑名乙"));
        assertTrue(Ui.shows(black.getWindow().getDecorView(), "黑名甲"));
    }

    /** A post's page, opened as the feeds open it. */
    private static Activity postPage(String post) {
        // Answers the bet request the post page makes alongside the detail request.
        StandIn.answer("/guess/on_bet", ok("{\"gold\":0}"));
        StandIn.answer("/community/get_community_detail", ok(post));
        // The extras match how the feeds open a post: its id, a list position and the feed type.
        Activity a = Ui.open(intent(TieziDetailActivity.class).putExtra("community_id", "31").putExtra("position", "999").putExtra("tietype", "hot"));
        await("论剑帖");
        return a;
    }

    // The author deletes his own post from its page: the request goes out and the page closes.
    @Test
    public void deleteOwnPost() {
        StandIn.answer("/my/community/del_community", OK);
        // uid 1001 is the logged-in user, so the page treats the user as the author.
        Activity post = postPage("{\"id\":3,\"community_id\":\"31\",\"title\":\"论剑帖\",\"content\":\"天下剑法\",\"uid\":\"1001\",\"username\":\"测试侠\",\"member_role\":0,\"is_special\":\"0\",\"reply_list\":[]}");
        tap(view(post, R.id.tvDel));
        // The confirm dialog is found by its text, and its OK button is then looked up within the
        // same root view.
        tap(await("确认删除帖子吗？").getRootView().findViewById(R.id.btn_ok));
        assertEquals("31", sent("/my/community/del_community").get("community_id"));
        finished(post);
        toastIs("删除成功");
    }

    // A video post's picture opens the player, which (after the not-on-Wi-Fi prompt) is given the video's URL.
    @Test
    public void watchVideoPost() {
        // community_type 2 with a videourl marks the post as a video.
        Activity post = postPage("{\"id\":3,\"community_id\":\"31\",\"title\":\"论剑帖\",\"content\":\"看这段\",\"uid\":\"2002\",\"username\":\"帖主\",\"community_type\":2,"
                + "\"videourl\":\"http://v.example.com/sword.mp4\",\"is_special\":\"0\",\"reply_list\":[]}");
        tap(view(post, R.id.imageViewContent));
        Intent i = Ui.awaitStarted(TieziVideoActivity.class);
        assertEquals("http://v.example.com/sword.mp4", i.getStringExtra("videoPath"));
        Activity player = Ui.open(i);
        // The prompt text includes a newline, so it must match exactly; btn_bottom continues on
        // mobile data.
        tap(await("非Wifi状态\n是否继续使用流量播放？").getRootView().findViewById(R.id.btn_bottom));
        // The player is expected to be the last child added to view_holder.
        BDCloudVideoView vv = (BDCloudVideoView) ((ViewGroup) player.findViewById(R.id.view_holder)).getChildAt(((ViewGroup) player.findViewById(R.id.view_holder)).getChildCount() - 1);
        assertEquals("http://v.example.com/sword.mp4", vv.getCurrentPlayingUrl());
    }

    // The contest's group list from the 盟会 tab; the user picks one, confirms, the join is sent and the list closes.
    @Test
    public void contestJoin() {
        StandIn.answer("/group/index", ok("{\"recommend_group_list\":[]}"));
        StandIn.answer("/group_activity/group_rank", ok("{\"join_group_id\":\"0\",\"group_rank_list\":[]}"));
        StandIn.answer("/group_activity/get_join_group_list", ok("{\"list\":[{\"group_id\":5,\"group_name\":\"试剑盟\",\"group_intro\":\"切磋\"},{\"group_id\":6,\"group_name\":\"听雨楼\",\"group_intro\":\"品茶\"}]}"));
        StandIn.answer("/group_activity/join", OK);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.radio_jianghu));
        // click searches every window, so the page title is found once the tab's pager is shown.
        click("盟会"); // the 江湖 tab's third page
        tap(view(main, R.id.viewQuanziSelect));
        Activity list = Ui.open(Ui.awaitStarted(QuanziHuodongGroupActiviy.class));
        click("听雨楼");
        // Tapping the row only selects it; the join is sent after 确定 is tapped.
        click("确定");
        assertEquals("6", sent("/group_activity/join").get("group_id"));
        toastIs("参加成功");
        // After a successful join, the list activity must finish.
        finished(list);
    }

    // From the contest dashboard, the month's posts and fan videos of the group.
    @Test
    public void contestMonthLists() {
        // group_score 40 is expected to render as 盟会追血令：40 >, which the test waits for before
        // tapping.
        StandIn.answer("/group_activity/group_info", ok("{\"is_join\":\"1\",\"join_this_group\":1,\"cur_join\":\"12\",\"limit_join\":\"30\",\"sign_finish\":\"0\",\"answer_finish\":\"0\","
                + "\"online_finish\":\"1\",\"group_score\":40,\"user_score\":6,\"signed_num\":2,\"is_master\":2}"));
        StandIn.answer("/group_activity/community_list", ok("{\"list\":[{\"id\":3,\"community_id\":\"31\",\"title\":\"本月论剑帖\",\"content\":\"内容\",\"uid\":\"2002\",\"username\":\"帖主\",\"is_special\":\"0\"}]}"));
        StandIn.answer("/group_activity/outanime_list", ok("{\"list\":[{\"aricleid\":\"9\",\"title\":\"本月小番\",\"summary\":\"一段番\",\"views\":5,\"comment_count\":1,\"datetime_str\":\"1700000000\",\"user_info\":{\"username\":\"番主\"}}]}"));
        Activity a = Ui.open(intent(QuanziHuodongActivity.class).putExtra("groupId", "5"));
        await("盟会追血令：40 >");
        tap(a.findViewById(R.id.viewTieziNum));
        Ui.open(Ui.awaitStarted(MonthTieziListActivity.class));
        await("本月论剑帖");
        Map<String, String> f = sent("/group_activity/community_list");
        assertEquals("5", f.get("group_id"));
        // The monthly post list requests its first page as "1".
        assertEquals("1", f.get("page"));
        tap(a.findViewById(R.id.viewXiaofanNum));
        Ui.open(Ui.awaitStarted(MonthXiaofanListActivity.class));
        await("本月小番");
        assertEquals("5", sent("/group_activity/outanime_list").get("group_id"));
    }
}
