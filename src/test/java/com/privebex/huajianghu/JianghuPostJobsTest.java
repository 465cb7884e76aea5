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

    /** A small real picture file, as the picker would leave one. */
    private static String picture(String name) {
        try {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            FileOutputStream out = new FileOutputStream(f);
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return f.getPath();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks the group named name in the group chooser the post form opened, and hands the choice back. */
    private static void chooseGroup(Activity form, String name) {
        StandIn.answer("/talent/upload_category", ok("{\"rec_group\":[{\"group_id\":5,\"group_name\":\"" + name + "\"}]}"));
        form.findViewById(R.id.tvQuanziName).performClick();
        Intent pick = awaitStarted(SelectQuanziActivity.class);
        Activity select = Ui.open(pick);
        click(name);
        assertTrue(select.isFinishing());
        org.robolectric.Shadows.shadowOf(form).receiveResult(pick, org.robolectric.Shadows.shadowOf(select).getResultCode(), org.robolectric.Shadows.shadowOf(select).getResultIntent());
    }

    // Job 10: an image thread: the group chosen from the user's groups, the picked picture and the text are sent.
    @Test
    public void postImageThread() {
        login();
        XLUser u = SpCache.getUserInfo();
        u.setIs_have_group(true);
        SpCache.setUserInfo(u);
        StandIn.answer("/community/createNote", OK);
        com.privebex.huajianghu.model.ImageItem item = new com.privebex.huajianghu.model.ImageItem();
        item.setImagePath(picture("pick.png"));
        com.privebex.huajianghu.utils.Bimp.tempSelectBitmap.add(item);
        Activity form = Ui.open(intent(CreateImageTieziActivity.class));
        chooseGroup(form, "丹青盟");
        await("丹青盟");
        ((EditText) form.findViewById(R.id.etTitle)).setText("山水图");
        ((EditText) form.findViewById(R.id.etContent)).setText("新画一幅");
        ((com.privebex.huajianghu.ui.commonview.ToolBarView) form.findViewById(R.id.toolbar)).tvOption.performClick();
        Map<String, String> f = sent("/community/createNote");
        assertEquals("0", f.get("community_type"));
        assertEquals("5", f.get("group_id"));
        assertEquals("山水图", f.get("title"));
        assertEquals("新画一幅", f.get("content"));
        assertEquals("image0.jpeg", files("/community/createNote").get("picture[]"));
        toastIs("发帖成功");
    }

    // Job 11: a video thread: a local video is picked, its text checked and upload parameters fetched; cancelling stops the post.
    @Test
    public void postVideoThreadAndCancelUpload() {
        login();
        StandIn.answer("/community/chkCommunity", OK);
        StandIn.answer("/video/apply_media", ok("{\"ak\":\"a\",\"sk\":\"s\",\"sts\":\"t\",\"source_bucket\":\"b\",\"source_key\":\"k.mp4\",\"media_id\":\"mda-1\"}"));
        StandIn.answer("/community/createNote", OK);
        String video = picture("clip.mp4");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video, 0, android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        Activity form = Ui.open(intent(CreateVideoTieziActivity.class).putExtra("groupId", "5"));
        form.findViewById(R.id.imageViewVideo).performClick();
        Intent pick = awaitStarted(com.privebex.huajianghu.ui.commonactivity.ChoiceVideoActivity.class);
        org.robolectric.Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new File(video))));
        ((EditText) form.findViewById(R.id.etContent)).setText("一段剑舞");
        ((com.privebex.huajianghu.ui.commonview.ToolBarView) form.findViewById(R.id.toolbar)).tvOption.performClick();
        assertEquals("一段剑舞", sent("/community/chkCommunity").get("content"));
        assertEquals("community_video", sent("/video/apply_media").get("type"));
        Ui.waitUntil(new Callable<Boolean>() { int n; public Boolean call() { return ++n > 6; } });
        click("取消上传");
        Ui.waitUntil(new Callable<Boolean>() { int n; public Boolean call() { return ++n > 60; } });
        assertTrue("no post after cancel", !wasSent("/community/createNote"));
        assertTrue(((com.privebex.huajianghu.ui.commonview.ToolBarView) form.findViewById(R.id.toolbar)).tvOption.isEnabled());
    }

    // Job 12: a vote thread in a group: three options, two of them choosable, open for six days.
    @Test
    public void postVoteThread() {
        login();
        StandIn.answer("/community/createNote", OK);
        Activity form = Ui.open(intent(CreateVoteTieziActivity.class).putExtra("groupId", "5"));
        ((EditText) form.findViewById(R.id.etContent)).setText("谁的剑法最强");
        form.findViewById(R.id.viewAddVote).performClick();
        android.view.ViewGroup items = (android.view.ViewGroup) form.findViewById(R.id.viewItemContent);
        String[] names = {"甲", "乙", "丙"};
        for (int i = 0; i < 3; i++) ((EditText) items.getChildAt(i).findViewById(R.id.etItem)).setText(names[i]);
        form.findViewById(R.id.imageViewNumAdd).performClick();
        form.findViewById(R.id.imageViewTimeSub).performClick();
        ((com.privebex.huajianghu.ui.commonview.ToolBarView) form.findViewById(R.id.toolbar)).tvOption.performClick();
        Map<String, String> f = sent("/community/createNote");
        assertEquals("1", f.get("community_type"));
        assertEquals("5", f.get("group_id"));
        assertEquals("%5B%22%E7%94%B2%22%2C%22%E4%B9%99%22%2C%22%E4%B8%99%22%5D", f.get("vote"));
        assertEquals("2", f.get("maxchoice"));
        assertEquals("6", f.get("expiration"));
        toastIs("发帖成功");
    }

    private static final String POST = "{\"id\":3,\"community_id\":\"31\",\"title\":\"论剑帖\",\"content\":\"天下剑法\",\"uid\":\"2002\",\"username\":\"帖主\","
            + "\"is_special\":\"0\",\"community_allcount\":\"2\",\"top_count\":4,\"collect_count\":1,%s"
            + "\"reply_list\":[{\"reply_id\":\"r1\",\"community_id\":\"31\",\"content\":\"好帖\",\"from_uid\":\"2003\",\"from_username\":\"路人丙\",\"top\":2,\"community_reply_id\":\"\"},"
            + "{\"reply_id\":\"r2\",\"community_id\":\"31\",\"content\":\"我的旧评\",\"from_uid\":\"1001\",\"from_username\":\"测试侠\",\"community_reply_id\":\"\"}]}";

    /** A post's page, opened as the feeds open it; extra holds more fields of the post. */
    private static Activity postPage(String extra) {
        StandIn.answer("/guess/on_bet", ok("{\"gold\":0}"));
        StandIn.answer("/community/get_community_detail", ok(String.format(POST, extra)));
        Activity post = Ui.open(intent(TieziDetailActivity.class).putExtra("community_id", "31").putExtra("position", "999").putExtra("tietype", "hot"));
        await("论剑帖");
        await("好帖");
        return post;
    }

    /** Types text into the bottom send bar the page opened and sends it. */
    private static void send(Activity a, String text) {
        ((EditText) a.findViewById(R.id.et_pinglun_bottom)).setText(text);
        a.findViewById(R.id.btn_sure_send_bottom).performClick();
    }

    // Jobs 13 and 14: read a post and its comments; comment on it, reply to a comment, like a comment, delete one's own.
    @Test
    public void readPostCommentReplyLikeDelete() {
        login();
        String added = ok("{\"reply_id\":\"r9\",\"rank\":1}").replace("\"ok\"", "\"\"");
        StandIn.answer("/community/add_community_reply", added);
        StandIn.answer("/community/add_community_more_reply", added);
        StandIn.answer("/reply/set_top", ok("{\"top\":3}"));
        StandIn.answer("/my/reply/del_community_reply", OK);
        Activity post = postPage("");
        post.findViewById(R.id.viewComment).performClick();
        send(post, "我来评一句");
        Map<String, String> f = sent("/community/add_community_reply");
        assertEquals("我来评一句", f.get("content"));
        assertEquals("31", f.get("community_id"));
        assertEquals("2002", f.get("to_uid"));
        toastIs("评论成功");
        inRow("好帖", R.id.ll_response).performClick();
        send(post, "同意");
        f = sent("/community/add_community_more_reply");
        assertEquals("r1", f.get("reply_id"));
        assertEquals("同意", f.get("content"));
        toastIs("回复成功");
        inRow("好帖", R.id.ll_zan).performClick();
        assertEquals("r1", sent("/reply/set_top").get("reply_id"));
        inRow("我的旧评", R.id.btn_option).performClick();
        click("删除");
        click("确定要删除吗？");
        await("确定要删除吗？").getRootView().findViewById(R.id.btn_ok).performClick();
        assertEquals("r2", sent("/my/reply/del_community_reply").get("reply_id"));
    }

    // Job 15: like a post, then open the list of who liked it from the likers' row.
    @Test
    public void likePostAndListLikers() {
        login();
        StandIn.answer("/community/set_top", OK);
        StandIn.answer("/community/topList", ok("{\"list\":[{\"uid\":\"2005\",\"username\":\"点赞的戊\"}]}"));
        Activity post = postPage("\"top_list\":[{\"uid\":\"2005\",\"username\":\"点赞的戊\"}],");
        post.findViewById(R.id.viewZan).performClick();
        Map<String, String> f = sent("/community/set_top");
        assertEquals("31", f.get("community_id"));
        assertEquals("3", f.get("id"));
        toastIs("点赞成功！");
        android.widget.GridView likers = (android.widget.GridView) post.findViewById(R.id.gridZan);
        View more = likers.getAdapter().getView(likers.getAdapter().getCount() - 1, null, likers);
        more.findViewById(R.id.ivAvatar).performClick();
        Activity list = Ui.open(awaitStarted(ZanListActivity.class));
        await("点赞的戊");
        assertEquals("31", sent("/community/topList").get("community_id"));
    }

    // Job 16: vote in a poll: tick an option, press 投票.
    @Test
    public void voteInPoll() {
        login();
        StandIn.answer("/community/doCommunityVote", OK);
        postPage("\"community_type\":1,\"maxchoice\":1,\"community_vote_field\":[{\"id\":\"v1\",\"message\":\"甲剑\"},{\"id\":\"v2\",\"message\":\"乙刀\"}],");
        inRow("乙刀", R.id.viewContent).performClick();
        click("投票（可选1项)");
        Map<String, String> f = sent("/community/doCommunityVote");
        assertEquals("31", f.get("community_id"));
        assertTrue(f.toString(), f.toString().contains("v2") && !f.toString().contains("v1"));
        toastIs("投票成功");
    }

    // Job 17: bet on a guess post: the stake is sent in hundredths; without gold the server refuses and the page says so.
    @Test
    public void betOnGuessRefusedWithoutGold() {
        login();
        StandIn.answer("/guess/do_bet", fail(-2, "金币不足"));
        Activity post = postPage("\"is_guess\":1,\"guess_data\":{\"guess_id\":8,\"guess_title\":\"谁胜\",\"guess_options1\":\"东\",\"guess_options2\":\"西\",\"odds1\":1.5,\"odds2\":2.5,\"status\":1},");
        await("0");
        post.findViewById(R.id.btnGuess1).performClick();
        ((EditText) post.findViewById(R.id.editGuessSubmit)).setText("5");
        post.findViewById(R.id.tvGuessSubmitSub).performClick();
        Map<String, String> f = sent("/guess/do_bet");
        assertEquals("8", f.get("guess_id"));
        assertEquals("1", f.get("bet_options"));
        assertEquals("500", f.get("bet_num"));
        toastIs("金币不足");
    }

    // Job 19: collect a post.
    @Test
    public void collectPost() {
        login();
        StandIn.answer("/collect/content", OK);
        Activity post = postPage("");
        post.findViewById(R.id.viewStore).performClick();
        Map<String, String> f = sent("/collect/content");
        assertEquals("31", f.get("collect_id"));
        assertEquals("2", f.get("collect_type"));
        assertEquals("1", f.get("type"));
        toastIs("收藏成功！");
    }
}
