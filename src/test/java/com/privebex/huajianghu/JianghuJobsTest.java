/*
 * Robolectric tests drive MainActivity's 江湖 tab and the screens it opens, with the main looper
 * paused. Each test registers a JSON answer for each request path through StandIn.answer, opens a
 * screen, waits for text to appear, then checks the forms the app posted. Those forms come from
 * StandIn.requests(), which is parsed as a list of maps with "path" and "form" keys. jianghuTab
 * stores the built activity's controller in a static field so a test can later pause and resume
 * the same MainActivity. Every test registers all the answers its screens need.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.ui.jianghu.activity.*;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The community (江湖) tab's jobs: feeds, groups, posts, comments, topics, profiles, the monthly contest. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JianghuJobsTest {
    /**
     * Success envelope with no "data" key, for replies where only the status matters; the
     * topic-header test uses it as a successful reply that carries no data.
     */
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\"}";

    @Before
    public void setUp() {
        // StandIn.start is called before reset before every test.
        StandIn.start();
        StandIn.reset();
    }

    /**
     * Stores user 1001 through SpCache and must run before the screen opens;
     * groupRankingAndMyGroups expects that uid in its /group/getMyGrp form.
     */
    private static void login() {
        XLUser u = new XLUser();
        u.setUid("1001");
        u.setGuid("g1001");
        u.setNickname("测试侠");
        SpCache.setUserInfo(u);
    }

    /**
     * The data argument is pasted in raw, so it must already be JSON: ok("[]") gives
     * {"status":1,"errcode":0,"message":"ok","data":[]}.
     */
    private static String ok(String data) {
        return "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":" + data + "}";
    }

    /**
     * Each jianghuTab call overwrites this, so lifecycle calls always act on the most recently
     * built MainActivity.
     */
    private static org.robolectric.android.controller.ActivityController<MainActivity> controller;

    /** MainActivity with its 江湖 tab chosen. */
    private static MainActivity jianghuTab() {
        // setup() takes the activity through create, start and resume before the tab is tapped.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Ui.tap(main.findViewById(R.id.radio_jianghu));
        return main;
    }

    /** Taps the 江湖 tab's page title (关注, 英雄帖, 盟会) as a user switches pages. */
    private static void page(MainActivity main, String title) {
        // click first asserts the title is shown, so a missing page title fails here.
        click(main, title);
        // The callable returns false five times and true on the sixth call, so the wait ends after
        // a fixed count of polls rather than on any screen condition.
        Ui.waitUntil(new Callable<Boolean>() { int n; public Boolean call() { return ++n > 5; } });
    }

    /** The form the app last sent to path, waiting for it; null if it never came. */
    private static Map<String, String> sent(final String path) {
        // A one-element array lets the anonymous Callable store its result, because captured
        // locals must be effectively final.
        final Map<String, String>[] found = new Map[1];
        Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll reparses the whole request log, and within one poll later matches
                // overwrite earlier ones. For example, two posts to the same path yield the second
                // form.
                List<Map<String, Object>> all = new Gson().fromJson(StandIn.requests(), new TypeToken<List<Map<String, Object>>>() {}.getType());
                for (Map<String, Object> r : all) if (path.equals(r.get("path"))) found[0] = (Map<String, String>) r.get("form");
                return found[0] != null;
            }
        });
        // Still null if the path never appeared; a caller that chains .get on the result would
        // then throw NullPointerException.
        return found[0];
    }

    /** Waits until the screen shows text, letting the clock run so that frames (RecyclerView layouts) come. */
    private static void waitFor(final Activity a, final String text) {
        boolean shown = Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Under PAUSED mode, posted layout and frame work runs only when the looper is
                // advanced. Each poll moves the clock 20 ms so RecyclerView rows can be bound and
                // drawn.
                org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
                return Ui.shows(a.getWindow().getDecorView(), text);
            }
        });
        // Before the assertion fails, the whole view tree is printed so the log shows what the
        // screen held instead.
        if (!shown) dump(a.getWindow().getDecorView(), "");
        assertTrue("screen shows " + text, shown);
    }

    /**
     * Depth-first print of the tree: each level adds two spaces of indent, and TextViews also
     * print their text.
     */
    private static void dump(View v, String in) {
        System.out.println("DUMP" + in + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), in + "  ");
    }

    /** Taps the shown text as a user would: its clickable view (the text or the row it sits in). */
    private static void click(Activity a, String text) {
        // Asserting first gives a readable failure message instead of a NullPointerException from
        // the lookup below.
        assertTrue("screen shows " + text, Ui.waitForText(a, text));
        View v = Ui.find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        Ui.tap(v);
    }

    /** The view with id once the screen has it. */
    private static View view(final Activity a, final int id) {
        // After the wait, the id is looked up again, so the result can still be null if the view
        // never appeared.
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

    // Followed users' posts (tab 0) and the post feed with its topic header (tab 1, the default).
    @Test
    public void followedPostsAndFeedWithTopicHeader() {
        // Log in before the tab opens, because the followed page needs a user.
        login();
        StandIn.answer("/community/list", ok("{\"list\":[{\"community_id\":\"11\",\"title\":\"英雄帖甲\",\"username\":\"侠客甲\",\"datetime\":1}]}"));
        StandIn.answer("/article/get_home_topic", ok("{\"banner_topics\":[],\"more_topics\":[{\"title\":\"江湖话题一\",\"aricleid\":\"7\"}]}"));
        StandIn.answer("/community/get_follow_community", ok("{\"list\":[{\"community_id\":\"12\",\"title\":\"关注者的帖\",\"username\":\"侠客乙\",\"datetime\":1}]}"));
        MainActivity main = jianghuTab();
        waitFor(main, "英雄帖甲");
        waitFor(main, "江湖话题一");
        // The default feed asks for the hot list.
        assertEquals("hot", sent("/community/list").get("type"));
        page(main, "关注");
        waitFor(main, "关注者的帖");
    }

    // A topic header answered without data hides the topics and leaves the feed on screen.
    @Test
    public void feedStaysWhenTopicHeaderHasNoData() {
        StandIn.answer("/community/list", ok("{\"list\":[{\"community_id\":\"11\",\"title\":\"英雄帖甲\",\"username\":\"侠客甲\",\"datetime\":1}]}"));
        // With no "data" key, the topic header gets a successful reply that carries nothing.
        StandIn.answer("/article/get_home_topic", OK);
        MainActivity main = jianghuTab();
        assertNotNull(sent("/article/get_home_topic"));
        // A fixed 20-poll pause lets the empty topic reply be handled before the feed and the
        // header visibility are checked.
        Ui.waitUntil(new Callable<Boolean>() { int n; public Boolean call() { return ++n > 20; } });
        waitFor(main, "英雄帖甲");
        assertEquals(View.GONE, main.findViewById(R.id.viewHuati).getVisibility());
    }

    // The hot posts list, whose first load failed, loads again when its failure page is tapped.
    @Test
    public void hotPostsReloadFromFailurePage() {
        // Status 0 with an error code makes the first load fail and show the failure page.
        StandIn.answer("/community/get_community", "{\"status\":0,\"errcode\":5,\"message\":\"稍后再试\"}");
        Activity list = Robolectric.buildActivity(TieziListActivity.class).setup().get();
        waitFor(list, "点击页面刷新");
        // The success answer is registered before the tap, so the reload asks for it only after it
        // exists.
        StandIn.answer("/community/get_community", ok("[{\"community_id\":\"11\",\"title\":\"热议帖甲\",\"username\":\"侠客甲\",\"datetime\":1}]"));
        Ui.tap(list.findViewById(R.id.loadnotsuccess));
        waitFor(list, "热议帖甲");
    }

    // The 盟会 tab shows the monthly ranking and its header; "我的盟会" lists the user's groups in place of it.
    @Test
    public void groupRankingAndMyGroups() {
        login();
        StandIn.answer("/group/index", ok("{\"recommend_group_list\":[{\"group_id\":1,\"group_name\":\"荐盟一\"},{\"group_id\":2,\"group_name\":\"荐盟二\"},{\"group_id\":3,\"group_name\":\"荐盟三\"}]}"));
        StandIn.answer("/group_activity/group_rank", ok("{\"join_group_id\":\"0\",\"group_rank_list\":[{\"group_id\":5,\"group_name\":\"榜首盟\",\"power_value\":99}]}"));
        StandIn.answer("/group/getMyGrp", ok("{\"my_create\":[{\"group_id\":8,\"group_name\":\"我建的盟\"}],\"my_manager\":[],\"my_join\":[{\"group_id\":9,\"group_name\":\"我入的盟\"}]}"));
        MainActivity main = jianghuTab();
        page(main, "盟会");
        // Waiting for the third recommended group checks that all three were bound.
        waitFor(main, "荐盟三");
        // power_value 99 is expected to render as 活跃战力值：99.
        waitFor(main, "活跃战力值：99");
        Ui.tap(main.findViewById(R.id.tvMyQuanzi));
        waitFor(main, "我建的盟");
        assertEquals("1001", sent("/group/getMyGrp").get("uid"));
        // a later resume reloads the ranking; it must not replace "my groups"
        controller.pause().resume();
        // sent returns as soon as any group_rank request is logged, including the first load's.
        // The 20-poll pause that follows gives the resumed reload time to arrive and be handled.
        sent("/group_activity/group_rank");
        Ui.waitUntil(new Callable<Boolean>() { int n; public Boolean call() { return ++n > 20; } });
        waitFor(main, "我建的盟");
        // Only my groups should remain; the ranking's 榜首盟 must not come back.
        assertTrue(!Ui.shows(main.getWindow().getDecorView(), "榜首盟"));
    }

    // Groups by category ("更多") and the list of all groups.
    @Test
    public void groupsByCategoryAndAllGroups() {
        StandIn.answer("/group/all", ok("{\"list\":[{\"typename\":\"动漫类\",\"groups\":[{\"group_id\":4,\"group_name\":\"分类里的盟\"}]}]}"));
        StandIn.answer("/group/list", ok("{\"official_grp_list\":[{\"group_id\":6,\"group_name\":\"官方盟\"}],\"priviate_grp_list\":[{\"group_id\":7,\"group_name\":\"民间盟\"}]}"));
        final MainActivity main = jianghuTab();
        page(main, "盟会");
        Ui.tap(view(main, R.id.tvQuanziMore));
        // started skips any intents launched before the more-groups list.
        Activity more = Ui.open(started(QuanziListMoreActivity.class));
        waitFor(more, "动漫类");
        waitFor(more, "分类里的盟");
        // isSelect is false here, which tests the list in its plain browsing mode.
        Activity all = Robolectric.buildActivity(AllQuanziListActivity.class, new Intent().putExtra("isSelect", false)).setup().get();
        waitFor(all, "官方盟");
        waitFor(all, "民间盟");
    }

    // "更多" while the server has no group categories: the page loads empty instead of failing.
    @Test
    public void groupCategoriesNoneYet() {
        StandIn.answer("/group/all", ok("{\"list\":[]}"));
        Activity more = Robolectric.buildActivity(QuanziListMoreActivity.class).setup().get();
        final com.privebex.huajianghu.ui.commonview.CustomLoadingView loading = (com.privebex.huajianghu.ui.commonview.CustomLoadingView) more.findViewById(R.id.loadingView);
        // The test waits for the loading view to stop showing, so it fails if the empty reply
        // leaves the page stuck loading; the list must then hold zero rows.
        assertTrue(Ui.waitUntil(new Callable<Boolean>() { public Boolean call() { return !loading.isShowing(); } }));
        assertEquals(0, ((android.widget.ListView) more.findViewById(R.id.lvType)).getCount());
    }

    // Search groups, then users (同道中人) by name.
    @Test
    public void searchGroupsAndUsers() {
        StandIn.answer("/group/search", ok("{\"grp_list\":[{\"group_id\":4,\"group_name\":\"剑客盟\"}]}"));
        StandIn.answer("/user/colleague", ok("{\"user_info\":[{\"uid\":\"77\",\"username\":\"剑客小七\"}]}"));
        MainActivity main = jianghuTab();
        Ui.tap(view(main, R.id.iv_sousuo));
        Activity search = Ui.open(started(TongDaoOrGroupSearchActivity.class));
        ((EditText) search.findViewById(R.id.edit_search)).setText("剑客");
        Ui.tap(search.findViewById(R.id.rbtn_group));
        Ui.tap(search.findViewById(R.id.iv_search));
        waitFor(search, "剑客盟");
        // In group mode the query goes out as group_name.
        assertEquals("剑客", sent("/group/search").get("group_name"));
        Ui.tap(search.findViewById(R.id.rbtn_tongdao));
        Ui.tap(search.findViewById(R.id.iv_search));
        waitFor(search, "剑客小七");
        // In user mode the same query goes out as username.
        assertEquals("剑客", sent("/user/colleague").get("username"));
    }

    // After a group search, a tap on a row of the user results opens no group.
    @Test
    public void userResultRowOpensNoGroup() {
        StandIn.answer("/group/search", ok("{\"grp_list\":[{\"group_id\":4,\"group_name\":\"剑客盟\"}]}"));
        StandIn.answer("/user/colleague", ok("{\"user_info\":[{\"uid\":\"77\",\"username\":\"剑客小七\"}]}"));
        Activity search = Robolectric.buildActivity(TongDaoOrGroupSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("剑客");
        Ui.tap(search.findViewById(R.id.rbtn_group));
        Ui.tap(search.findViewById(R.id.iv_search));
        waitFor(search, "剑客盟");
        Ui.tap(search.findViewById(R.id.rbtn_tongdao));
        Ui.tap(search.findViewById(R.id.iv_search));
        waitFor(search, "剑客小七");
        // Taps row 0 of the user result list through its AdapterView.
        Ui.clickItem((android.widget.ListView) search.findViewById(R.id.lv_tdzrlist), 0);
        // Drains every remaining started intent; none may open QuanziHomeActivity.
        for (Intent i = Ui.nextStarted(); i != null; i = Ui.nextStarted()) assertTrue(!QuanziHomeActivity.class.getName().equals(i.getComponent().getClassName()));
    }

    // The 同道中人 list of like-minded users opens a profile.
    @Test
    public void tongdaoPeople() {
        login();
        StandIn.answer("/user/getLastLoginUser", ok("{\"user_info\":[{\"uid\":\"78\",\"username\":\"同道小八\"}]}"));
        Activity tongdao = Robolectric.buildActivity(TongDaoActivity.class).setup().get();
        waitFor(tongdao, "同道小八");
        assertNotNull(sent("/user/getLastLoginUser"));
    }

    /** The forms the app sent to path, in order. */
    private static List<Map<String, String>> sentAll(String path) {
        // Called only to wait until at least one form for the path is logged. The log is then read
        // once, so forms that arrive later are not in the result.
        sent(path);
        List<Map<String, Object>> all = new Gson().fromJson(StandIn.requests(), new TypeToken<List<Map<String, Object>>>() {}.getType());
        List<Map<String, String>> forms = new java.util.ArrayList<>();
        // Forms keep their log order, so index 1 is the second request to the path.
        for (Map<String, Object> r : all) if (path.equals(r.get("path"))) forms.add((Map<String, String>) r.get("form"));
        return forms;
    }

    private static String toast() {
        // Text of the most recent toast, or null if none was shown.
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    // A group without an icon shows its posts, digest and members; the user joins, then quits from the menu.
    @Test
    public void groupPageJoinAndQuit() {
        login();
        // is_join "0" and member_role "-1" make the user a non-member, and the reply has no icon
        // field.
        StandIn.answer("/group/info", ok("{\"group_id\":5,\"group_name\":\"无图之盟\",\"username\":\"盟主甲\",\"sort\":\"0\",\"is_join\":\"0\",\"member_role\":\"-1\",\"members_count\":41}"));
        StandIn.answer("/group/getGrpCommunityList", ok("{\"list\":[{\"community_id\":\"31\",\"title\":\"盟中帖\",\"username\":\"侠客丙\",\"datetime\":1}]}"));
        // This endpoint's data is a bare array rather than an object with a list key.
        StandIn.answer("/group/grpMemberList", ok("[{\"uid\":\"90\",\"member_uid\":\"90\",\"username\":\"盟友丁\",\"member_role\":\"0\"}]"));
        StandIn.answer("/group/join", OK);
        StandIn.answer("/group/quit", ok("{\"is_have_group\":false}"));
        Activity home = Ui.open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), QuanziHomeActivity.class).putExtra("groupId", "5"));
        waitFor(home, "无图之盟");
        waitFor(home, "盟友丁");
        waitFor(home, "盟中帖");
        Ui.tap(home.findViewById(R.id.buttonEnter));
        assertEquals("5", sent("/group/join").get("group_id"));
        // joining opens the digest tab, which a non-member doesn't load
        Ui.waitUntil(new Callable<Boolean>() { public Boolean call() { return sentAll("/group/getGrpCommunityList").size() > 1; } });
        // The second request must ask for digest posts with is_digest "1".
        assertEquals("1", sentAll("/group/getGrpCommunityList").get(1).get("is_digest"));
        Ui.waitUntil(new Callable<Boolean>() { public Boolean call() { return "入盟成功".equals(toast()); } });
        // toast() gives only the latest toast, so the assertion comes right after the wait that
        // saw it.
        assertEquals("入盟成功", toast());
        Ui.tap(home.findViewById(R.id.ivOption)); // the joined member's menu
        click(home, "退出盟会");
        // Quitting sends the same group id that was joined.
        assertEquals("5", sent("/group/quit").get("group_id"));
        Ui.waitUntil(new Callable<Boolean>() { public Boolean call() { return "退出盟会成功".equals(toast()); } });
        assertEquals("退出盟会成功", toast());
    }
}
