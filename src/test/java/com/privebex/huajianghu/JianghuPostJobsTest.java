/*
 * Robolectric tests of the community screens: groups created and managed, posts written, read,
 * liked, voted and bet on, topics, articles, profiles and the monthly group contest. Each test
 * registers canned bodies with StandIn.answer, drives views, then reads StandIn.requests() as a
 * JSON list of records whose path, form and files entries sentAll, sent and files pick out.
 * Because the main looper is paused and dialogs and popups sit in their own windows, await
 * searches every window root while advancing the clock, and click and inRow build on it to reach
 * views by their text.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JianghuPostJobsTest {
    /**
     * A success body with no data field; ok() adds data and fail() builds the refusal shape with
     * status 0.
     */
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\"}";

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.reset();
        // ToastHelper keeps one Toast for the process; one made under an earlier test's application would show nowhere
        java.lang.reflect.Field toast = com.privebex.huajianghu.utils.ToastHelper.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    private static void login() {
        // Uid 1001 matches the from_uid of POST's second reply, making that reply the user's own,
        // and guid g1001 is what the topic page bridge must or must not hand out.
        XLUser u = new XLUser();
        u.setUid("1001");
        u.setGuid("g1001");
        u.setNickname("测试侠");
        SpCache.setUserInfo(u);
    }

    private static String ok(String data) {
        // data is pasted in as raw JSON text, so ok of {"gold":0} yields a data object and ok of
        // [] a data array.
        return "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":" + data + "}";
    }

    private static String fail(int code, String message) {
        // message goes in unescaped, so it must hold no double quote or backslash; fail(-2,
        // "金币不足") gives status 0, errcode -2 and that message.
        return "{\"status\":0,\"errcode\":" + code + ",\"message\":\"" + message + "\"}";
    }

    /** The forms the app sent to path, in order, waiting for the first. */
    private static List<Map<String, Object>> sentAll(final String path) {
        final List<Map<String, Object>> found = new java.util.ArrayList<>();
        Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The whole record list is parsed again on each poll, so earlier matches are
                // dropped first to avoid counting them twice.
                found.clear();
                // requests() must be a JSON array of objects; Gson reads each into a map whose
                // nested form and files objects become maps too.
                List<Map<String, Object>> all = new Gson().fromJson(StandIn.requests(), new TypeToken<List<Map<String, Object>>>() {}.getType());
                // Matches the path exactly, unlike wasSent's substring test.
                for (Map<String, Object> r : all) if (path.equals(r.get("path"))) found.add(r);
                return !found.isEmpty();
            }
        });
        // If the wait ends without a match the list comes back empty; sent turns that into a
        // failure.
        return found;
    }

    /** The form the app last sent to path; fails if it never came. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> sent(String path) {
        List<Map<String, Object>> all = sentAll(path);
        assertTrue("sent " + path, !all.isEmpty());
        // The last match is used, so a path sent twice is judged by its latest form.
        return (Map<String, String>) all.get(all.size() - 1).get("form");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> files(String path) {
        List<Map<String, Object>> all = sentAll(path);
        // files maps each upload field to a file name, such as group_icon to 100temp.jpg in
        // createGroup.
        return (Map<String, String>) all.get(all.size() - 1).get("files");
    }

    private static boolean wasSent(String path) {
        // One look at the request text with no waiting, so a negative result only means nothing
        // has come so far; the tests using it let time pass first.
        return StandIn.requests().contains("\"path\":\"" + path + "\"");
    }

    /** Every window's root view: the activities', dialogs' and popups'. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            // The window list is not public API, so it is reached through reflection; any failure
            // there becomes an IllegalStateException.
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
                // Each poll moves the paused main looper on by 20 ms so layouts and posted work
                // run before the next search.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                List<View> ws = windows();
                // Searches from the end of the list back to its start, so a later-added window
                // such as a dialog over its activity is searched first, and stops at the first
                // hit.
                for (int i = ws.size() - 1; i >= 0 && t[0] == null; i--) t[0] = Ui.find(ws.get(i), text);
                return t[0] != null;
            }
        });
        // On failure every window's view tree is printed before the assert, to show what was on
        // screen.
        if (t[0] == null) for (View w : windows()) dump(w, "");
        assertNotNull("a window shows " + text, t[0]);
        return t[0];
    }

    /** Taps the shown text as a user would: its clickable view, or its row in a list. */
    private static void dump(View v, String in) {
        // One line per view: indentation, class name, size, visibility and, for a TextView, its
        // text.
        System.out.println("DUMP" + in + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        // Recurses into each child with two more spaces of indentation.
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), in + "  ");
    }

    /** A tap, then the frame after it (ButterKnife takes the next tap only once that ran). */
    private static void tap(View v) {
        Ui.tap(v);
        // Runs the work the tap queued for the current time, without moving the clock forward.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Finds the text in any window, then climbs from it to a view with a click listener or the
     * clickable flag, a row of an AdapterView, or the top of the tree; a row takes an item click
     * with its adapter position and id, anything else a tap.
     */
    private static void click(String text) {
        View v = await(text);
        while (!v.hasOnClickListeners() && !v.isClickable() && !(v.getParent() instanceof android.widget.AdapterView) && v.getParent() instanceof View) v = (View) v.getParent();
        if (v.getParent() instanceof android.widget.AdapterView) {
            // A row that is off screen or not laid out fails rather than taking a click no user
            // could make.
            assertTrue("row on screen: " + text, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int p = list.getPositionForView(v);
            list.performItemClick(v, p, list.getItemIdAtPosition(p));
        } else {
            tap(v);
        }
    }

    /** The view with id in the row (an ancestor) around the shown text. */
    private static View inRow(String text, int id) {
        // From the text's view the loop climbs until an ancestor contains id, so the row nearest
        // the text answers rather than the list's first row; the id must exist in some ancestor.
        // For example, 好帖 with ll_zan reaches reply r1's row and returns its like button.
        View v = await(text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    private static android.webkit.WebView webView(View v) {
        // Depth-first search of v's tree for the first WebView; null if there is none.
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private static View view(final Activity a, final int id) {
        Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // If the wait ends without the view, findViewById hands null to the caller.
                return a.findViewById(id) != null;
            }
        });
        return a.findViewById(id);
    }

    /** The app showed a toast with text (a late answer of an earlier screen may show one after it). */
    private static void toastIs(final String text) {
        assertTrue("toast " + text, Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // showedToast checks every toast shown so far, not only the latest one.
                return ShadowToast.showedToast(text);
            }
        }));
    }

    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    private static File file(String path) {
        try {
            File f = new File(path);
            // Parent folders are made first, so any path can be used.
            f.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(f);
            // Always an 8 by 8 JPEG whatever the extension, so picture("clip.mp4") is a JPEG named
            // .mp4; the video tests register a frame for that path separately.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return f;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * member_role is filled in by groupPage: manageGroupMembers passes 2, reportGroup 0, and
     * postPageHearsTheJoinFromTheGroupPage uses -1 with is_join set to 0; master_uid 2002 is not
     * the logged-in user.
     */
    private static final String GROUP = "{\"group_id\":5,\"group_name\":\"试剑盟\",\"master_uid\":\"2002\",\"username\":\"盟主甲\",\"sort\":\"0\",\"is_join\":\"1\",\"member_role\":\"%s\",\"members_count\":41}";

    /** A group's page, the user in it with role. */
    private static Activity groupPage(String role) {
        // All three of the group page's requests are answered before it opens; the member list
        // holds one member, uid 90, 盟友丁.
        StandIn.answer("/group/info", ok(String.format(GROUP, role)));
        StandIn.answer("/group/getGrpCommunityList", ok("{\"list\":[]}"));
        StandIn.answer("/group/grpMemberList", ok("[{\"uid\":\"90\",\"member_uid\":\"90\",\"username\":\"盟友丁\",\"member_role\":\"0\"}]"));
        Activity home = Ui.open(intent(QuanziHomeActivity.class).putExtra("groupId", "5"));
        // Waiting for the group name hands the caller a loaded page.
        await("试剑盟");
        return home;
    }

    // "创建" under my groups, after the server allows it, opens the form; name, intro, type and icon are sent.
    @Test
    public void createGroup() {
        login();
        // Answers for what the main screen and the 江湖 tab's pages ask for on the way to the form.
        StandIn.answer("/group/index", ok("{\"recommend_group_list\":[]}"));
        StandIn.answer("/group_activity/group_rank", ok("{\"join_group_id\":\"0\",\"group_rank_list\":[]}"));
        StandIn.answer("/group/getMyGrp", ok("{\"my_create\":[],\"my_manager\":[],\"my_join\":[]}"));
        // A bare success answer is the server allowing the user to create a group.
        StandIn.answer("/group/chkUserCanCreateGrp", OK);
        // Two categories: tapping 动漫类 must send its type_id 4 as category_id.
        StandIn.answer("/category/index", ok("{\"list\":[{\"type_id\":\"3\",\"typename\":\"武侠类\"},{\"type_id\":\"4\",\"typename\":\"动漫类\"}]}"));
        StandIn.answer("/group/add", OK);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.radio_jianghu));
        click("盟会"); // the 江湖 tab's third page
        tap(view(main, R.id.tvMyQuanzi));
        tap(view(main, R.id.viewCreate));
        Activity create = Ui.open(Ui.awaitStarted(CreateQuanziActivity.class));
        click("动漫类");
        ((android.support.design.widget.TextInputLayout) create.findViewById(R.id.editTextName)).getEditText().setText("新开的盟");
        ((android.support.design.widget.TextInputLayout) create.findViewById(R.id.editTextContent)).getEditText().setText("一个切磋武艺的地方");
        // the icon: picked from the album, then cropped by the system into the app's temp file
        tap(create.findViewById(R.id.imageViewAvatar));
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(create);
        // The first started-for-result intent is the album pick; answering it with a media URI
        // leads the form to start the crop.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The cropped picture is written where the app looks for it before the crop result is
        // delivered, so the form finds a real file; its name 100temp.jpg is what the upload must
        // carry.
        file(CropImageUtil.IMAGE_FILE_LOCATION + "100temp.jpg");
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        tap(create.findViewById(R.id.buttonCreate));
        Map<String, String> form = sent("/group/add");
        assertEquals("新开的盟", form.get("group_name"));
        assertEquals("4", form.get("category_id"));
        assertEquals("一个切磋武艺的地方", form.get("content"));
        assertEquals("100temp.jpg", files("/group/add").get("group_icon"));
        toastIs("创建成功");
    }

    // The leader makes a member a 护法, then removes him and bars him from rejoining.
    @Test
    public void manageGroupMembers() {
        login();
        StandIn.answer("/group/promote/administor", OK);
        StandIn.answer("/group/shotOff", OK);
        groupPage("2");
        tap(inRow("盟友丁", R.id.imageViewOption));
        click("设置为护法");
        Map<String, String> form = sent("/group/promote/administor");
        assertEquals("90", form.get("member_uid"));
        // The promotion to 护法 is sent with is_agree 1.
        assertEquals("1", form.get("is_agree"));
        toastIs("设置为护法成功");
        tap(inRow("盟友丁", R.id.imageViewOption));
        click("移除盟会");
        ((android.widget.CheckBox) await("禁止该用户再次加入").getRootView().findViewById(R.id.checkBox)).setChecked(true);
        // The dialog's checkbox and button are both found from the root of the view showing its
        // label, since the dialog is its own window; the ticked box becomes is_blacklist 1.
        tap(await("禁止该用户再次加入").getRootView().findViewById(R.id.btn_bottom));
        form = sent("/group/shotOff");
        assertEquals("90", form.get("member_uid"));
        assertEquals("1", form.get("is_blacklist"));
        toastIs("移除盟会成功");
    }

    // A member reports the group: the server says it isn't reported yet, the report form sends the group's id.
    @Test
    public void reportGroup() {
        login();
        XLUser u = SpCache.getUserInfo();
        u.setAvatar_big("http://a.hiphotos.baidu.com/a.jpg");
        SpCache.setUserInfo(u);
        // check_report sits at the top level of the body, not under data; false lets the report
        // form open.
        StandIn.answer("/report/is_report", "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"check_report\":false}");
        StandIn.answer("/report/add_report", OK);
        Activity home = groupPage("0");
        tap(home.findViewById(R.id.ivOption));
        click("举报盟会");
        // source_type 3 is what the group report uses, in the check here and in the final form.
        assertEquals("3", sent("/report/is_report").get("source_type"));
        Activity report = Ui.open(Ui.awaitStarted(ReportActivity.class));
        // ll_report_laji picks the type sent as report_type 垃圾营销.
        tap(report.findViewById(R.id.ll_report_laji));
        ((EditText) report.findViewById(R.id.et_report_above)).setText("广告太多");
        ((EditText) report.findViewById(R.id.et_report_bottom)).setText("a@b.c");
        tap(report.findViewById(R.id.bt_report_bottom));
        Map<String, String> form = sent("/report/add_report");
        // The group's id 5 goes as id.
        assertEquals("5", form.get("id"));
        assertEquals("3", form.get("source_type"));
        assertEquals("垃圾营销", form.get("report_type"));
    }

    /** A small real picture file, as the picker would leave one. */
    private static String picture(String name) {
        return file(new File(RuntimeEnvironment.getApplication().getCacheDir(), name).getPath()).getPath();
    }

    /** Picks the group named name in the group chooser the post form opened, and hands the choice back. */
    private static void chooseGroup(Activity form, String name) {
        // The chooser's list holds one group, id 5, under the given name.
        StandIn.answer("/talent/upload_category", ok("{\"rec_group\":[{\"group_id\":5,\"group_name\":\"" + name + "\"}]}"));
        tap(form.findViewById(R.id.tvQuanziName));
        Intent pick = Ui.awaitStarted(SelectQuanziActivity.class);
        Activity select = Ui.open(pick);
        click(name);
        // Picking the group finishes the chooser by itself.
        assertTrue(select.isFinishing());
        // The chooser's result code and intent are handed back to the form by hand, as the two
        // screens were opened separately.
        org.robolectric.Shadows.shadowOf(form).receiveResult(pick, org.robolectric.Shadows.shadowOf(select).getResultCode(), org.robolectric.Shadows.shadowOf(select).getResultIntent());
    }

    // An image thread: the group chosen from the user's groups, the picked picture and the text are sent.
    @Test
    public void postImageThread() {
        login();
        XLUser u = SpCache.getUserInfo();
        u.setIs_have_group(true);
        SpCache.setUserInfo(u);
        StandIn.answer("/community/createNote", OK);
        com.privebex.huajianghu.model.ImageItem item = new com.privebex.huajianghu.model.ImageItem();
        item.setImagePath(picture("pick.png"));
        // The picked picture is put into the static Bimp.tempSelectBitmap list before the form
        // opens, which is where the form takes its images from.
        com.privebex.huajianghu.utils.Bimp.tempSelectBitmap.add(item);
        Activity form = Ui.open(intent(CreateImageTieziActivity.class));
        chooseGroup(form, "丹青盟");
        await("丹青盟");
        ((EditText) form.findViewById(R.id.etTitle)).setText("山水图");
        ((EditText) form.findViewById(R.id.etContent)).setText("新画一幅");
        tap(((com.privebex.huajianghu.ui.commonview.ToolBarView) form.findViewById(R.id.toolbar)).tvOption);
        Map<String, String> f = sent("/community/createNote");
        // community_type 0 for this image thread; the vote thread sends 1.
        assertEquals("0", f.get("community_type"));
        assertEquals("5", f.get("group_id"));
        assertEquals("山水图", f.get("title"));
        assertEquals("新画一幅", f.get("content"));
        // The picture is uploaded as image0.jpeg, not under its picked name pick.png.
        assertEquals("image0.jpeg", files("/community/createNote").get("picture[]"));
        toastIs("发帖成功");
    }

    // A video thread: a local video is picked, its text checked and upload parameters fetched; cancelling stops the post.
    @Test
    public void postVideoThreadAndCancelUpload() {
        login();
        StandIn.answer("/community/chkCommunity", OK);
        // Upload parameters for the video; the test checks only that they were asked for with type
        // community_video.
        StandIn.answer("/video/apply_media", ok("{\"ak\":\"a\",\"sk\":\"s\",\"sts\":\"t\",\"source_bucket\":\"b\",\"source_key\":\"k.mp4\",\"media_id\":\"mda-1\"}"));
        StandIn.answer("/community/createNote", OK);
        String video = picture("clip.mp4");
        // A frame at time 0 is registered for the file so one can be read from it.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video, 0, android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        Activity form = Ui.open(intent(CreateVideoTieziActivity.class).putExtra("groupId", "5"));
        tap(form.findViewById(R.id.imageViewVideo));
        Intent pick = Ui.awaitStarted(com.privebex.huajianghu.ui.commonactivity.ChoiceVideoActivity.class);
        // The picked video comes back to the form as a file URI.
        org.robolectric.Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new File(video))));
        ((EditText) form.findViewById(R.id.etContent)).setText("一段剑舞");
        tap(((com.privebex.huajianghu.ui.commonview.ToolBarView) form.findViewById(R.id.toolbar)).tvOption);
        assertEquals("一段剑舞", sent("/community/chkCommunity").get("content"));
        assertEquals("community_video", sent("/video/apply_media").get("type"));
        // The condition turns true on its seventh call, so this only lets time pass before 取消上传 is
        // looked for.
        Ui.waitUntil(new Callable<Boolean>() { int n; public Boolean call() { return ++n > 6; } });
        click("取消上传");
        // Sixty more polls give a cancelled upload time to post anyway if it were going to.
        Ui.waitUntil(new Callable<Boolean>() { int n; public Boolean call() { return ++n > 60; } });
        assertTrue("no post after cancel", !wasSent("/community/createNote"));
        // Every window is checked: neither a failure message nor the cancel control remains.
        for (View w : windows()) assertTrue("cancel is silent", !Ui.shows(w, "上传失败") && !Ui.shows(w, "取消上传"));
        // The send button is usable again after cancelling.
        assertTrue(((com.privebex.huajianghu.ui.commonview.ToolBarView) form.findViewById(R.id.toolbar)).tvOption.isEnabled());
    }

    // Leaving the video form keeps the video the user picked from the device.
    @Test
    public void leavingVideoFormKeepsPickedVideo() {
        login();
        String video = picture("own.mp4");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video, 0, android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        // Built through a controller so the activity can be taken through its full teardown after
        // the pick.
        org.robolectric.android.controller.ActivityController<CreateVideoTieziActivity> c = Robolectric.buildActivity(CreateVideoTieziActivity.class, intent(CreateVideoTieziActivity.class).putExtra("groupId", "5")).setup();
        tap(c.get().findViewById(R.id.imageViewVideo));
        Intent pick = Ui.awaitStarted(com.privebex.huajianghu.ui.commonactivity.ChoiceVideoActivity.class);
        org.robolectric.Shadows.shadowOf(c.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new File(video))));
        // Pause, stop and destroy run in that order, as when the user leaves the form.
        c.pause().stop().destroy();
        // The picked file itself must still exist afterwards.
        assertTrue("picked video kept", new File(video).exists());
    }

    // A vote thread in a group: three options, two of them choosable, open for six days.
    @Test
    public void postVoteThread() {
        login();
        StandIn.answer("/community/createNote", OK);
        Activity form = Ui.open(intent(CreateVoteTieziActivity.class).putExtra("groupId", "5"));
        ((EditText) form.findViewById(R.id.etContent)).setText("谁的剑法最强");
        // Adds the vote section; its rows are then filled in order, so it must offer at least
        // three.
        tap(form.findViewById(R.id.viewAddVote));
        android.view.ViewGroup items = (android.view.ViewGroup) form.findViewById(R.id.viewItemContent);
        String[] names = {"甲", "乙", "丙"};
        for (int i = 0; i < 3; i++) ((EditText) items.getChildAt(i).findViewById(R.id.etItem)).setText(names[i]);
        // One tap up on the choice count and one down on the days give maxchoice 2 and expiration
        // 6 in the request.
        tap(form.findViewById(R.id.imageViewNumAdd));
        tap(form.findViewById(R.id.imageViewTimeSub));
        tap(((com.privebex.huajianghu.ui.commonview.ToolBarView) form.findViewById(R.id.toolbar)).tvOption);
        Map<String, String> f = sent("/community/createNote");
        assertEquals("1", f.get("community_type"));
        assertEquals("5", f.get("group_id"));
        // The options arrive percent-encoded in one field and are compared as that encoded text.
        assertEquals("%5B%22%E7%94%B2%22%2C%22%E4%B9%99%22%2C%22%E4%B8%99%22%5D", f.get("vote"));
        assertEquals("2", f.get("maxchoice"));
        assertEquals("6", f.get("expiration"));
        toastIs("发帖成功");
    }

    /**
     * The %s slot takes extra fields and sits before reply_list, so each extra must end with a
     * comma. Reply r1 is by uid 2003 with 2 likes; reply r2 is from uid 1001, login's user, so it
     * carries the owner's delete option.
     */
    private static final String POST = "{\"id\":3,\"community_id\":\"31\",\"title\":\"论剑帖\",\"content\":\"天下剑法\",\"uid\":\"2002\",\"username\":\"帖主\","
            + "\"is_special\":\"0\",\"community_allcount\":\"2\",\"top_count\":4,\"collect_count\":1,%s"
            + "\"reply_list\":[{\"reply_id\":\"r1\",\"community_id\":\"31\",\"content\":\"好帖\",\"from_uid\":\"2003\",\"from_username\":\"路人丙\",\"top\":2,\"community_reply_id\":\"\"},"
            + "{\"reply_id\":\"r2\",\"community_id\":\"31\",\"content\":\"我的旧评\",\"from_uid\":\"1001\",\"from_username\":\"测试侠\",\"community_reply_id\":\"\"}]}";

    /** A post's page, opened as the feeds open it; extra holds more fields of the post. */
    private static Activity postPage(String extra) {
        // gold 0 is the balance the guess test waits to see.
        StandIn.answer("/guess/on_bet", ok("{\"gold\":0}"));
        StandIn.answer("/community/get_community_detail", ok(String.format(POST, extra)));
        // The extras mirror how the feeds open a post; position 999 and tietype hot are passed as
        // they are.
        Activity post = Ui.open(intent(TieziDetailActivity.class).putExtra("community_id", "31").putExtra("position", "999").putExtra("tietype", "hot"));
        await("论剑帖");
        return post;
    }

    /** Scrolls the post's page down, as a reader would, until text shows. */
    private static void scrollTo(Activity post, String text) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) post.findViewById(R.id.lv_tiezicomment);
        // Starts from the top so text above the current scroll position is found too.
        list.scrollToPosition(0);
        // At most 40 steps of 300 px, 12000 px in all; if the text never shows, the loop just ends
        // and the next lookup fails.
        for (int i = 0; i < 40 && !Ui.shows(post.getWindow().getDecorView(), text); i++) {
            list.scrollBy(0, 300);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Types text into the bottom send bar the page opened and sends it. */
    private static void send(Activity a, String text) {
        ((EditText) a.findViewById(R.id.et_pinglun_bottom)).setText(text);
        tap(a.findViewById(R.id.btn_sure_send_bottom));
    }

    // Read a post and its comments; comment on it, reply to a comment, like a comment, delete one's own.
    @Test
    public void readPostCommentReplyLikeDelete() {
        login();
        // The message ok is emptied by replacing its quoted text, and the same body with reply_id
        // r9 serves both the comment and the reply.
        String added = ok("{\"reply_id\":\"r9\",\"rank\":1}").replace("\"ok\"", "\"\"");
        StandIn.answer("/community/add_community_reply", added);
        StandIn.answer("/community/add_community_more_reply", added);
        StandIn.answer("/reply/set_top", ok("{\"top\":3}"));
        StandIn.answer("/my/reply/del_community_reply", OK);
        Activity post = postPage("");
        tap(post.findViewById(R.id.viewComment));
        send(post, "我来评一句");
        Map<String, String> f = sent("/community/add_community_reply");
        assertEquals("我来评一句", f.get("content"));
        assertEquals("31", f.get("community_id"));
        // to_uid is the post author's uid, 2002.
        assertEquals("2002", f.get("to_uid"));
        toastIs("评论成功");
        scrollTo(post, "好帖");
        // ll_response on 好帖's row starts a reply to r1, which add_community_more_reply must name.
        tap(inRow("好帖", R.id.ll_response));
        send(post, "同意");
        f = sent("/community/add_community_more_reply");
        assertEquals("r1", f.get("reply_id"));
        assertEquals("同意", f.get("content"));
        toastIs("回复成功");
        scrollTo(post, "好帖");
        tap(inRow("好帖", R.id.ll_zan));
        // Liking the reply sends r1; the answer gives it 3 likes, up from its 2.
        assertEquals("r1", sent("/reply/set_top").get("reply_id"));
        scrollTo(post, "我的旧评");
        tap(inRow("我的旧评", R.id.btn_option));
        click("删除");
        click("确定要删除吗？");
        // The confirmation's btn_ok is found from the root of the view showing its question, since
        // the dialog is its own window.
        tap(await("确定要删除吗？").getRootView().findViewById(R.id.btn_ok));
        // r2 is the user's own reply.
        assertEquals("r2", sent("/my/reply/del_community_reply").get("reply_id"));
    }

    // Like a post, then open the list of who liked it from the likers' row.
    @Test
    public void likePostAndListLikers() {
        login();
        StandIn.answer("/community/set_top", OK);
        StandIn.answer("/community/topList", ok("{\"list\":[{\"uid\":\"2005\",\"username\":\"点赞的戊\",\"sex\":\"1\"}]}"));
        // One liker in top_list, so the likers' grid has his cell and a last cell that leads to
        // the full list.
        Activity post = postPage("\"top_list\":[{\"uid\":\"2005\",\"username\":\"点赞的戊\"}],");
        tap(post.findViewById(R.id.ivDeatailZan));
        Map<String, String> f = sent("/community/set_top");
        assertEquals("31", f.get("community_id"));
        // id 3 is the post's own id, sent beside its community_id 31.
        assertEquals("3", f.get("id"));
        toastIs("点赞成功！");
        android.widget.GridView likers = (android.widget.GridView) post.findViewById(R.id.gridZan);
        // The child index of the last adapter item: for example, with 2 items and the first
        // visible at 0, child 1.
        View more = likers.getChildAt(likers.getAdapter().getCount() - 1 - likers.getFirstVisiblePosition()); // the last cell, "more"
        tap(more.findViewById(R.id.ivAvatar));
        Activity list = Ui.open(Ui.awaitStarted(ZanListActivity.class));
        await("点赞的戊");
        assertEquals("31", sent("/community/topList").get("community_id"));
    }

    // Vote in a poll: tick an option, press 投票 (the plain list shows its first option only).
    @Test
    public void voteInPoll() {
        login();
        StandIn.answer("/community/doCommunityVote", OK);
        // Two options with maxchoice 1; the submit label carries that count as 可选1项.
        postPage("\"community_type\":1,\"maxchoice\":1,\"community_vote_field\":[{\"id\":\"v1\",\"message\":\"甲剑\"},{\"id\":\"v2\",\"message\":\"乙刀\"}],");
        tap(inRow("甲剑", R.id.viewContent));
        click("投票（可选1项)");
        Map<String, String> f = sent("/community/doCommunityVote");
        assertEquals("31", f.get("community_id"));
        // Only the ticked option's id may appear in the form.
        assertTrue(f.toString(), f.toString().contains("v1") && !f.toString().contains("v2"));
        toastIs("投票成功");
    }

    // Bet on a guess post: the stake is sent in hundredths; without gold the server refuses and the page says so.
    @Test
    public void betOnGuessRefusedWithoutGold() {
        login();
        // -2 is the refusal, and its message must reach the user as a toast.
        StandIn.answer("/guess/do_bet", fail(-2, "金币不足"));
        Activity post = postPage("\"is_guess\":1,\"guess_data\":{\"guess_id\":8,\"guess_title\":\"谁胜\",\"guess_options1\":\"东\",\"guess_options2\":\"西\",\"odds1\":1.5,\"odds2\":2.5,\"status\":1},");
        // Waits until the 0 balance from on_bet shows.
        await("0");
        // Choosing the first side sends bet_options 1.
        tap(post.findViewById(R.id.btnGuess1));
        ((EditText) post.findViewById(R.id.editGuessSubmit)).setText("5");
        // the stake panel shows only while the soft keyboard is up (TieziDetailActivity's layout listener), which Robolectric doesn't open
        post.findViewById(R.id.tvGuessSubmitSub).performClick();
        // A typed stake of 5 is sent as bet_num 500.
        Map<String, String> f = sent("/guess/do_bet");
        assertEquals("8", f.get("guess_id"));
        assertEquals("1", f.get("bet_options"));
        assertEquals("500", f.get("bet_num"));
        toastIs("金币不足");
    }

    // Collect a post.
    @Test
    public void collectPost() {
        login();
        StandIn.answer("/collect/content", OK);
        Activity post = postPage("");
        tap(post.findViewById(R.id.viewStore));
        Map<String, String> f = sent("/collect/content");
        // collect_id is the post's community_id 31; collect_type 2 and type 1 are what collecting
        // this post sends.
        assertEquals("31", f.get("collect_id"));
        assertEquals("2", f.get("collect_type"));
        assertEquals("1", f.get("type"));
        toastIs("收藏成功！");
    }

    // A post's page opened before its reader joined the group hears the join from the group page: its own post's options become a member's.
    @Test
    public void postPageHearsTheJoinFromTheGroupPage() {
        login();
        StandIn.answer("/group/join", OK);
        // The extra fields put the post in group 5, not yet joined, with uid 1001, the logged-in
        // user, as its owner.
        Activity post = postPage("\"group_id\":\"5\",\"group_name\":\"试剑盟\",\"is_join\":false,\"member_role\":-1,\"uid\":\"1001\",");
        // Answered only now, for the group page opened from the post: role -1 and is_join switched
        // to 0.
        StandIn.answer("/group/info", ok(String.format(GROUP, "-1").replace("\"is_join\":\"1\"", "\"is_join\":\"0\"")));
        StandIn.answer("/group/getGrpCommunityList", ok("{\"list\":[]}"));
        StandIn.answer("/group/grpMemberList", ok("[]"));
        // The group's name on the post page opens the group page.
        click("试剑盟");
        Activity group = Ui.open(Ui.awaitStarted(QuanziHomeActivity.class));
        tap(view(group, R.id.buttonEnter));
        assertEquals("5", sent("/group/join").get("group_id"));
        toastIs("入盟成功");
        // The post's option menu, reopened after the join without reloading the post page, now
        // offers 申请官方推荐.
        tap(post.findViewById(R.id.imageButtonOption));
        await("申请官方推荐");
    }

    // The topic list (new/hot) opens a topic's page with its posts; the tabbed topic list by category opens one too.
    @Test
    public void topicsListTabsAndDetail() {
        StandIn.answer("/article/topics", ok("{\"list\":[{\"aricleid\":\"71\",\"title\":\"最新话题甲\"}]}"));
        StandIn.answer("/article/get_detail_topic", ok("{\"article_info\":{\"topic_name\":\"甲话题详情\",\"community_count\":\"3\"},\"hot_community_list\":[],"
                + "\"community_list\":[{\"id\":5,\"community_id\":\"51\",\"title\":\"话题里的帖\",\"uid\":\"2\",\"username\":\"侠客\",\"is_special\":\"0\"}]}"));
        StandIn.answer("/article/get_topic_category", ok("{\"list\":[{\"classid\":\"2\",\"name\":\"热门分类\"}]}"));
        StandIn.answer("/article/get_all_topic", ok("[{\"topic_id\":\"72\",\"topic_name\":\"分类里的话题\"}]"));
        Ui.open(intent(HuatiListActivity.class));
        // Map.toString renders the form as key=value pairs, so type=new shows the list asked for
        // the new topics first.
        assertTrue("the new topics are asked for", Ui.waitUntil(new Callable<Boolean>() { public Boolean call() { return sentAll("/article/topics").toString().contains("type=new"); } }));
        click("最新话题甲");
        Intent detail = Ui.awaitStarted(HuatiDetailActivity.class);
        // The topic id handed on is the list item's aricleid, 71.
        assertEquals("71", detail.getStringExtra("topic_id"));
        Ui.open(detail);
        await("甲话题详情");
        await("话题里的帖");
        assertEquals("71", sent("/article/get_detail_topic").get("topic_id"));
        Ui.open(intent(HuatiTabAcitivity.class));
        await("热门分类");
        click("分类里的话题");
        // The category's classid 2 goes as category_id, and the topic inside opens with its
        // topic_id 72.
        assertEquals("2", sent("/article/get_all_topic").get("category_id"));
        assertEquals("72", Ui.awaitStarted(HuatiDetailActivity.class).getStringExtra("topic_id"));
    }

    // A topic's own page (on the app's host) gets the user's details from the page bridge; a page from another host gets none.
    @Test
    public void topicPageBridgeAnswersOnlyTheAppsOwnPage() throws Exception {
        login();
        // fileurl lies on the app's own API host, the case in which the bridge answers.
        StandIn.answer("/article/get_detail_topic", ok("{\"article_info\":{\"topic_name\":\"甲话题详情\",\"fileurl\":\"https://api.mobile.service.example/n/topic/71.html\"},"
                + "\"hot_community_list\":[],\"community_list\":[]}"));
        Activity topic = Ui.open(intent(HuatiDetailActivity.class).putExtra("topic_id", "71"));
        await("甲话题详情");
        android.widget.ListView list = (android.widget.ListView) topic.findViewById(R.id.lv_huatidetail);
        // The topic page sits in the list's first header; getView builds it so its WebView can be
        // reached.
        android.webkit.WebView web = webView(((android.widget.HeaderViewListAdapter) list.getAdapter()).getView(0, null, list));
        org.robolectric.shadows.ShadowWebView page = org.robolectric.Shadows.shadowOf(web);
        assertEquals("https://api.mobile.service.example/n/topic/71.html", page.getLastLoadedUrl());
        // The object registered under jsInterface is called through reflection, as the page's
        // script would call it.
        Object bridge = page.getJavascriptInterface("jsInterface");
        java.lang.reflect.Method info = bridge.getClass().getMethod("justGetCommonInfo");
        info.setAccessible(true);
        // Reporting the app's own page as started makes the bridge include the user's guid.
        page.getWebViewClient().onPageStarted(web, page.getLastLoadedUrl(), null);
        assertTrue((String) info.invoke(bridge), ((String) info.invoke(bridge)).contains("\"guid\":\"g1001\""));
        // A page from another host started afterwards makes the same call leave the guid out.
        page.getWebViewClient().onPageStarted(web, "http://a.hiphotos.baidu.com/z.html", null);
        assertFalse((String) info.invoke(bridge), ((String) info.invoke(bridge)).contains("g1001"));
    }

    // An article (专题): its page loads, its comments show once the page is drawn, the user comments.
    @Test
    public void articleWithComments() {
        login();
        // aricleid 81 and comment_category_id 6 are what the new comment must carry as record_id
        // and category_id.
        StandIn.answer("/article/get_detail_article", ok("{\"aricleid\":\"81\",\"title\":\"专题一\",\"comment_category_id\":\"6\",\"fileurl\":\"http://a.hiphotos.baidu.com/z.html\",\"comment_count\":\"1\"}"));
        StandIn.answer("/comment/get_new_comment", ok("[{\"comment_id\":\"c1\",\"category_id\":\"6\",\"record_id\":\"81\",\"content\":\"专题好评\",\"uid\":\"2\",\"username\":\"读者\"}]"));
        StandIn.answer("/comment/add_new_comment", ok("{\"comment_id\":\"c2\"}"));
        com.privebex.huajianghu.model.Zhuanti z = new com.privebex.huajianghu.model.Zhuanti();
        z.setAricleid("81");
        // Only the article id is set in the extra; the rest comes from get_detail_article.
        Activity article = Ui.open(intent(CommentZhuantiDetailActivity.class).putExtra("zhuanti", z));
        assertEquals("81", sent("/article/get_detail_article").get("article_id"));
        final android.webkit.WebView[] w = new android.webkit.WebView[1];
        // the article is the comment list's header, which the page shows once the article has loaded
        final android.widget.ListView comments = (android.widget.ListView) article.findViewById(R.id.lv_comment_zixun_tuwen);
        Ui.waitUntil(new Callable<Boolean>() { public Boolean call() {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // Each poll builds header 0 again and looks for a WebView that already has a loaded
            // URL.
            w[0] = webView(((android.widget.HeaderViewListAdapter) comments.getAdapter()).getView(0, null, comments));
            return w[0] != null && org.robolectric.Shadows.shadowOf(w[0]).getLastLoadedUrl() != null; } });
        android.webkit.WebView web = w[0];
        // the page is drawn

        org.robolectric.Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        await("专题好评");
        assertEquals("81", sent("/comment/get_new_comment").get("record_id"));
        tap(article.findViewById(R.id.viewComment));
        ((EditText) article.findViewById(R.id.et_pinglun_bottom)).setText("写得好");
        tap(article.findViewById(R.id.btn_sure_send_bottom));
        Map<String, String> f = sent("/comment/add_new_comment");
        assertEquals("6", f.get("category_id"));
        assertEquals("81", f.get("record_id"));
        // The new comment shows on the page after sending.
        await("写得好");
    }

    /** A user's profile as the community screens open it. */
    private static Activity profile(String extra) {
        // extra is added as more fields of the profile; fans_count 5 shows as the text 5, a line
        // break, then 粉丝.
        StandIn.answer("/user/taUserInfo", ok("{\"username\":\"剑客乙\",\"follow_count\":\"3\",\"fans_count\":\"5\",\"join_group_count\":\"2\",\"is_follow\":0," + extra + "}"));
        Activity his = Ui.open(intent(HisDetailActivity.class).putExtra("jhq_user_uid_key", "2002").putExtra("jhq_user_nickname_key", "剑客乙"));
        await("5\n粉丝");
        return his;
    }

    // Follow a user from the profile, then put him on the blacklist.
    @Test
    public void profileFollowAndBlacklist() {
        login();
        // This answer's message 关注成功 is the same text as the toast checked below.
        StandIn.answer("/social/set_follow", "{\"status\":1,\"errcode\":0,\"message\":\"关注成功\"}");
        StandIn.answer("/user/addBlackList", OK);
        Activity his = profile("\"can_click_special_follow\":1");
        tap(his.findViewById(R.id.bt_guanzhu));
        assertEquals("2002", sent("/social/set_follow").get("follow_uid"));
        toastIs("关注成功");
        // Once followed, the follow button is hidden.
        assertEquals(View.GONE, his.findViewById(R.id.bt_guanzhu).getVisibility());
        tap(his.findViewById(R.id.imageButtonAdd)); // the profile's menu
        tap(his.findViewById(R.id.tv_black));
        click("确定");
        assertEquals("2002", sent("/user/addBlackList").get("add_uid"));
        tap(his.findViewById(R.id.imageButtonAdd));
        // The reopened menu offers 移除黑名单.
        await("移除黑名单");
    }

    // Special follow keeps its level check: refused when the profile says the level is too low, and when the server answers -3.
    @Test
    public void specialFollowRefusedBelowLevel() {
        login();
        StandIn.answer("/special_follow/index", ok("{\"follow_list\":[]}"));
        // can_click_special_follow 0 leads to an offer of 做任务, which opens the growth centre.
        Activity his = profile("\"can_click_special_follow\":0");
        tap(his.findViewById(R.id.imageButtonAdd));
        tap(his.findViewById(R.id.tv_guanzhu));
        click("做任务");
        Ui.awaitStarted(com.privebex.huajianghu.ui.my.activity.GrowCenterActivity.class);
        // Now the server refuses with -3; the page shows the level message and add_special_follow
        // is never sent.
        StandIn.answer("/special_follow/index", fail(-3, "等级不足"));
        tap(his.findViewById(R.id.imageButtonAdd));
        tap(his.findViewById(R.id.tv_guanzhu));
        await("等级不足，无法添加特别关注");
        assertTrue(!wasSent("/special_follow/add_special_follow"));
    }

    /**
     * Numbers for contestSignInAndRanking: group_score 40 plus a signed score of 3 gives 43, and
     * signed_num 2 plus the day's sign-in gives 3.
     */
    private static final String CONTEST = "{\"is_join\":\"1\",\"join_this_group\":1,\"cur_join\":\"12\",\"limit_join\":\"30\",\"sign_finish\":\"0\",\"answer_finish\":\"0\","
            + "\"online_finish\":\"1\",\"group_score\":40,\"user_score\":6,\"signed_num\":2,\"is_master\":2}";

    /** The monthly contest dashboard of group 5, which the test starts directly (nothing in the app opens it). */
    private static Activity contest() {
        StandIn.answer("/group_activity/group_info", ok(CONTEST));
        Activity a = Ui.open(intent(QuanziHuodongActivity.class).putExtra("groupId", "5"));
        // The score text appears only from the contest answer, so waiting for it means the
        // dashboard has loaded.
        await("盟会追血令：40 >");
        return a;
    }

    // The contest dashboard: sign in for the day (the score is added), then open the members' ranking.
    @Test
    public void contestSignInAndRanking() {
        login();
        StandIn.answer("/group_activity/signed", ok("{\"score\":3}"));
        StandIn.answer("/group_activity/score_rank", ok("{\"list\":[{\"uid\":\"90\",\"username\":\"盟友丁\",\"score\":\"88\"}]}"));
        Activity a = contest();
        tap(a.findViewById(R.id.tvSign));
        assertEquals("5", sent("/group_activity/signed").get("group_id"));
        await("盟会追血令：43 >");
        await("本月签到次数：3");
        // After signing in, the sign button stays disabled.
        assertTrue(!a.findViewById(R.id.tvSign).isEnabled());
        tap(a.findViewById(R.id.tvQuanziScore));
        Activity rank = Ui.open(Ui.awaitStarted(QuanziMemberPaihangActivity.class));
        await("盟友丁");
        // The ranking asks for group 5's scores.
        assertEquals("5", sent("/group_activity/score_rank").get("group_id"));
    }

    // A quiz with no questions stays open with nothing to answer or submit.
    @Test
    public void contestQuizWithNoQuestions() {
        login();
        // chance 1 but an empty list, so there is nothing to answer.
        StandIn.answer("/answer_question/question", ok("{\"chance\":1,\"list\":[]}"));
        Activity a = contest();
        tap(a.findViewById(R.id.tvQuestion));
        Activity quiz = Ui.open(Ui.awaitStarted(DaTiActivity.class));
        sent("/answer_question/question");
        // The condition turns true on its 21st call, giving the screen time to close or enable its
        // button if it would.
        Ui.waitUntil(new Callable<Boolean>() { int n; public Boolean call() { return ++n > 20; } });
        assertTrue(!quiz.isFinishing());
        // The submit button stays disabled with no question answered.
        assertTrue(!quiz.findViewById(R.id.button).isEnabled());
    }

    // The quiz from the dashboard: two questions, one answer each, sent together.
    @Test
    public void contestQuiz() {
        login();
        StandIn.answer("/answer_question/question", ok("{\"chance\":1,\"list\":[{\"id\":\"q1\",\"question_title\":\"第一问\",\"question_fields\":[{\"item_id\":\"a1\",\"content\":\"甲\"},{\"item_id\":\"a2\",\"content\":\"乙\"}]},"
                + "{\"id\":\"q2\",\"question_title\":\"第二问\",\"question_fields\":[{\"item_id\":\"b1\",\"content\":\"丙\"},{\"item_id\":\"b2\",\"content\":\"丁\"}]}]}"));
        StandIn.answer("/answer_question/user_check", ok("{\"msg\":\"答对2题\"}"));
        Activity a = contest();
        tap(a.findViewById(R.id.tvQuestion));
        Activity quiz = Ui.open(Ui.awaitStarted(DaTiActivity.class));
        await("第一问");
        // 乙 is item a2 under q1; later 丙 is item b1 under q2.
        tap(inRow("乙", R.id.viewContent));
        tap(quiz.findViewById(R.id.button));
        await("第二问");
        tap(inRow("丙", R.id.viewContent));
        tap(quiz.findViewById(R.id.button));
        // One request carries both answers in order, each as a question id with the chosen item
        // id.
        assertEquals("[{\"id\":\"q1\",\"item_id\":\"a2\"},{\"id\":\"q2\",\"item_id\":\"b1\"}]", sent("/answer_question/user_check").get("result_json"));
        // The server's msg text is shown to the user.
        await("答对2题");
    }
}
