package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.privebex.huajianghu.activity.FastLoginActivity;
import com.privebex.huajianghu.activity.FeedBackActivity;
import com.privebex.huajianghu.activity.TongrenTougaoActivity;
import com.privebex.huajianghu.activity.UploadTongrenActivity;
import com.privebex.huajianghu.activity.UserQiandaoActivity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

/**
 * The jobs of the older version's screens that are built, each started directly (their manifest entry is
 * their only join) with the extras its caller puts, on the stand-in's answers; the user is read through UserHelper.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OldScreensJobsTest {
    static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\",";

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
    }

    /** A user logged in the way the older login screens store one. */
    private static void login() {
        XLUser user = new XLUser();
        user.setGuID("g-40001");
        user.setUid("40001");
        user.setSecurity("s");
        user.setUserName("oldhero");
        user.setNickName("旧版侠客");
        user.setIconUrl("https://img.example/u/40001.png");
        UserHelper.writeUserInfo(user);
    }

    private static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static boolean sent(final String text) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.requests().contains(text);
            }
        });
    }

    private static boolean sentPath(String path) {
        return sent("\"path\":\"" + path + "\"");
    }

    /** Runs the looper until the app has started an activity of class c; returns its intent. */
    private static Intent startedForResult(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static boolean finishes(final Activity a) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** The list row that shows text (the child of the AdapterView that holds it). */
    private static View row(Activity a, String text) {
        View v = Ui.find(a.getWindow().getDecorView(), text);
        assertNotNull("shows " + text, v);
        while (!(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        return v;
    }

    /** Clicks the nearest clickable view that holds text, as a user's tap would. */
    private static void tap(View root, String text) {
        View v = Ui.find(root, text);
        assertNotNull("shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static android.widget.PopupWindow popup() {
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop != null && pop.isShowing());
        return pop;
    }

    /** Settings: feedback is posted with its content and contact, and the screen closes on success. */
    @Test
    public void feedbackIsSent() {
        StandIn.answer("/feedfack/save", OK + "\"data\":null}");
        FeedBackActivity a = open(FeedBackActivity.class);
        a.findViewById(R.id.bt_commit).performClick();
        assertFalse(a.isFinishing());
        type(a, R.id.et_content, "弹幕太卡");
        type(a, R.id.et_contact, "qq123");
        a.findViewById(R.id.bt_commit).performClick();
        assertTrue(finishes(a));
        assertTrue(StandIn.requests().contains("\"content\":\"弹幕太卡\""));
        assertTrue(StandIn.requests().contains("\"contact\":\"qq123\""));
    }

    /** SMS quick login: a code is asked for the number, the login stores the user and answers 988. */
    @Test
    public void smsQuickLoginStoresTheUser() {
        StandIn.answer("/user/send_message_login", OK + "\"data\":null}");
        StandIn.answer("/user/login_message", "{\"status\":1,\"message\":\"登录成功\",\"user\":{\"guid\":\"g-77\",\"uid\":\"77\",\"nickname\":\"快侠\",\"security\":\"s77\",\"account\":{\"bind_phone\":true}}}");
        FastLoginActivity a = open(FastLoginActivity.class);
        type(a, R.id.text_telephone, "13800138000");
        a.findViewById(R.id.tv_getcode).performClick();
        assertTrue(sent("\"mobile\":\"13800138000\""));
        assertTrue(Ui.waitUntil(() -> !a.findViewById(R.id.tv_getcode).isEnabled()));
        type(a, R.id.text_code_register, "2468");
        a.findViewById(R.id.sure_register).performClick();
        assertTrue(finishes(a));
        assertTrue(StandIn.requests().contains("\"code\":\"2468\""));
        assertEquals(988, shadowOf(a).getResultCode());
        assertEquals("g-77", UserHelper.readUserInfo().getGuID());
        assertEquals("快侠", UserHelper.readUserInfo().getNickName());
    }

    /** Daily sign-in: the month is read for the user, a tap on the button signs today and shows the new points. */
    @Test
    public void dailySignIn() {
        login();
        long now = System.currentTimeMillis() / 1000;
        StandIn.answer("/sign/get_sign_month", "{\"status\":\"1\",\"datetime\":" + now + ",\"sign\":[],\"integral\":10}");
        StandIn.answer("/sign/add_sign", "{\"status\":\"1\",\"integral\":15}");
        UserQiandaoActivity a = open(UserQiandaoActivity.class);
        assertTrue(Ui.waitForText(a, "旧版侠客"));
        assertTrue(sent("\"guid\":\"g-40001\""));
        assertTrue(Ui.waitForText(a, "积分：10"));
        a.findViewById(R.id.btn_qiandao).performClick();
        assertTrue(sentPath("/sign/add_sign"));
        assertTrue(Ui.waitForText(a, "积分：15"));
        assertFalse(a.findViewById(R.id.btn_qiandao).isEnabled());
    }

    /** Daily sign-in: a month the answer sends without a "sign" list still shows the calendar and points. */
    @Test
    public void dailySignInMonthWithoutSignList() {
        login();
        long now = System.currentTimeMillis() / 1000;
        StandIn.answer("/sign/get_sign_month", "{\"status\":\"1\",\"datetime\":" + now + ",\"integral\":10}");
        UserQiandaoActivity a = open(UserQiandaoActivity.class);
        assertTrue(Ui.waitForText(a, "积分：10"));
    }

    /** Fan-work submission: a picked picture leads to the upload screen, which posts the title with the user. */
    @Test
    public void fanWorkSubmission() throws Exception {
        login();
        StandIn.answer("/tougao", "{\"status\":1,\"message\":\"投稿成功\"}");
        TongrenTougaoActivity a = open(TongrenTougaoActivity.class);
        a.findViewById(R.id.bt_upload).performClick();
        android.widget.PopupWindow pop = popup();
        pop.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = startedForResult(a, com.privebex.huajianghu.ui.commonactivity.ChoicePicActivity.class);
        java.io.File pic = java.io.File.createTempFile("tongren", ".jpg");
        com.privebex.huajianghu.model.ImageItem item = new com.privebex.huajianghu.model.ImageItem();
        item.setImagePath(pic.getPath());
        com.privebex.huajianghu.utils.Bimp.tempSelectBitmap.add(item);
        shadowOf(a).receiveResult(pick, 995, null);
        Intent up = startedForResult(a, UploadTongrenActivity.class);
        UploadTongrenActivity u = Ui.open(up);
        type(u, R.id.et_title, "侠岚同人图");
        u.findViewById(R.id.btn_send).performClick();
        assertTrue(finishes(u));
        assertTrue(sentPath("/tougao"));
        assertTrue(StandIn.requests().contains("侠岚同人图"));
    }

    /** Change skin: the server's skins are listed after the default one; picking one downloads its four images and uses it. */
    @Test
    public void changeSkin() {
        StandIn.answer("/skin/get_skin_list", "{\"status\":\"1\",\"list\":[{\"id\":\"5\",\"skin_name\":\"冬装\",\"skin_class_name\":\"侠岚\",\"stat_count\":12,"
                + "\"skin_thum_big\":\"https://skins.example/s/big.png\",\"skin_pic1\":\"https://skins.example/s/1.png\",\"skin_pic2\":\"https://skins.example/s/2.png\","
                + "\"skin_pic3\":\"https://skins.example/s/3.png\",\"skin_pic4\":\"https://skins.example/s/4.png\"}]}");
        com.privebex.huajianghu.activity.ChangeSkinActivity a = open(com.privebex.huajianghu.activity.ChangeSkinActivity.class);
        assertTrue(Ui.waitForText(a, "冬装"));
        assertTrue(Ui.shows(a.getWindow().getDecorView(), "画江湖官方默认"));
        row(a, "冬装").findViewById(R.id.iv_item_change).performClick();
        android.widget.PopupWindow pop = popup();
        pop.getContentView().findViewById(R.id.bt_upload).performClick();
        assertTrue(finishes(a));
        assertEquals(34612, shadowOf(a).getResultCode());
        assertEquals("5", a.getSharedPreferences("skin", 0).getString("skinid", ""));
        assertTrue(sent("\"id\":\"5\""));
        assertTrue(StandIn.requests().contains("/s/4.png"));
    }

    /** My reports: the user's reports are listed with their state; one opens its detail with the official reply. */
    @Test
    public void myReportsAndDetail() {
        login();
        String note = "\"community_note\":{\"id\":\"90\",\"uid\":\"12\",\"username\":\"恶言客\",\"content\":\"辱骂之帖\",\"datetime\":\"1500000000\"}";
        StandIn.answer("/report/get_report_list", "{\"status\":\"1\",\"list\":[{\"id\":\"31\",\"report_type\":\"人身攻击\",\"status\":\"0\",\"datetime\":\"1500000000\",\"community_username\":\"恶言客\"," + note + "}]}");
        StandIn.answer("/report/get_report_views", "{\"status\":\"1\",\"report\":{\"id\":\"31\",\"report_type\":\"人身攻击\",\"status\":\"1\",\"datetime\":\"1500000000\",\"community_username\":\"恶言客\",\"content\":\"骂人\",\"reply\":\"已删帖\"," + note + "}}");
        com.privebex.huajianghu.activity.MyJubaoActivity a = open(com.privebex.huajianghu.activity.MyJubaoActivity.class);
        assertTrue(Ui.waitForText(a, "人身攻击"));
        assertTrue(Ui.shows(a.getWindow().getDecorView(), "受理中"));
        assertTrue(StandIn.requests().contains("\"guid\":\"g-40001\""));
        android.widget.ListView list = (android.widget.ListView) row(a, "人身攻击").getParent();
        list.performItemClick(row(a, "人身攻击"), list.getPositionForView(row(a, "人身攻击")), 0);
        Intent detail = Ui.awaitStarted(com.privebex.huajianghu.activity.JubaoDetailActivity.class);
        assertEquals("31", detail.getStringExtra("jbid"));
        Activity d = Ui.open(detail);
        assertTrue(Ui.waitForText(d, "已删帖"));
        assertTrue(Ui.shows(d.getWindow().getDecorView(), "辱骂之帖"));
        assertTrue(StandIn.requests().contains("\"id\":\"31\""));
    }

    /** Franchise encyclopedia: 侠岚's introduction opens on its people tab; a person opens their page. */
    @Test
    public void franchiseEncyclopediaPeople() {
        StandIn.answer("/article/get_article", "{\"status\":\"1\",\"article\":{\"list\":[{\"aricleid\":\"801\",\"title\":\"辗迟\",\"thumburl\":\"t.png\",\"attachurl\":\"a.png\",\"fileurl\":\"https://api.mobile.vendor.example/p/801.html\"},"
                + "{\"aricleid\":\"802\",\"title\":\"寒霜\",\"thumburl\":\"t.png\",\"attachurl\":\"a.png\",\"fileurl\":\"https://api.mobile.vendor.example/p/802.html\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.privebex.huajianghu.activity.IntroduceActivity.class);
        intent.putExtra("pageIndex", 1);
        intent.putExtra("dongmanid", 1);
        Activity a = Ui.open(intent);
        assertTrue(Ui.waitForText(a, "寒霜"));
        assertTrue(StandIn.requests().contains("\"category_id\":\"13\""));
        tap(a.getWindow().getDecorView(), "寒霜");
        Intent people = Ui.awaitStarted(com.privebex.huajianghu.activity.PeopleDetailActivity.class);
        assertEquals(1, people.getIntExtra("position", -1));
        Activity p = Ui.open(people);
        assertTrue(Ui.waitForText(p, "寒霜"));
        android.webkit.WebView web = findWeb(p.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://api.mobile.vendor.example/p/802.html"));
    }

    /** Franchise encyclopedia, recreated (as on rotation): the restored people tab loads its list again. */
    @Test
    public void franchiseEncyclopediaPeopleAfterRecreate() {
        StandIn.answer("/article/get_article", "{\"status\":\"1\",\"article\":{\"list\":[{\"aricleid\":\"802\",\"title\":\"寒霜\",\"thumburl\":\"t.png\",\"attachurl\":\"a.png\",\"fileurl\":\"https://api.mobile.vendor.example/p/802.html\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.privebex.huajianghu.activity.IntroduceActivity.class);
        intent.putExtra("pageIndex", 1);
        intent.putExtra("dongmanid", 1);
        org.robolectric.android.controller.ActivityController<com.privebex.huajianghu.activity.IntroduceActivity> c =
                Robolectric.buildActivity(com.privebex.huajianghu.activity.IntroduceActivity.class, intent).setup();
        assertTrue(Ui.waitForText(c.get(), "寒霜"));
        c.recreate();
        assertTrue(Ui.waitForText(c.get(), "寒霜"));
    }

    private static android.webkit.WebView findWeb(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }


    /** My talent posts: the user's photos are listed; one is deleted after the confirm dialog. */
    @Test
    public void myTalentPostsListAndDelete() {
        login();
        StandIn.answer("/talent/new_my", OK + "\"data\":{\"list\":[{\"id\":\"611\",\"instruction\":\"江湖夜雨\",\"comment_count\":\"3\",\"top\":\"8\",\"datetime\":\"1500000000\"}]}}");
        StandIn.answer("/talent/del", "{\"status\":\"1\",\"message\":\"ok\"}");
        Activity a = open(com.privebex.huajianghu.activity.MyXuanxiuActivity.class);
        assertTrue(Ui.waitForText(a, "江湖夜雨"));
        row(a, "江湖夜雨").findViewById(R.id.deletexuanxiuhh).performClick();
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dlg.getWindow().findViewById(R.id.btn_ok).performClick();
        assertTrue(sent("\"talent_id\":\"611\""));
        assertTrue(Ui.waitUntil(() -> !Ui.shows(a.getWindow().getDecorView(), "江湖夜雨")));
    }

    /** My event entries by time: a pull up at the list's end asks for the entries after the last one and adds them below it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
    public void myEventEntriesPullUpLoadsMore() {
        myListPullUpLoadsMore("FragmentMyxuanxiu_more_Bytime_huodong", "/activity/my", com.privebex.huajianghu.model.XuanxiuHelper.getMyXuanXiuHuodongmodelsByTime());
    }

    /** My posts by time: a pull up at the list's end asks for the posts after the last one and adds them below it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
    public void myPostsByTimePullUpLoadsMore() {
        myListPullUpLoadsMore("FragmentMyxuanxiu_more_Bytime_xuanxiu", "/talent/my", com.privebex.huajianghu.model.XuanxiuHelper.getMyXuanXiumodelsByTime());
    }

    /** My posts by likes: a pull up at the list's end asks for the posts after the last one and adds them below it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
    public void myPostsByLikesPullUpLoadsMore() {
        myListPullUpLoadsMore("FragmentMyxuanxiu_more_Byzan_xuanxiu", "/talent/my", com.privebex.huajianghu.model.XuanxiuHelper.getMyXuanXiumodelsByZan());
    }

    /** My event entries by likes: a pull up at the list's end asks for the entries after the last one and adds them below it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
    public void myEventEntriesByLikesPullUpLoadsMore() {
        myListPullUpLoadsMore("FragmentMyxuanxiu_more_Byzan_huodong", "/activity/my", com.privebex.huajianghu.model.XuanxiuHelper.getMyXuanXiuHuodongmodelsByZan());
    }

    /** Opens one of my lists on one entry, pulls up at its end, and checks the next page is asked for after that entry and added below it. */
    private void myListPullUpLoadsMore(String tag, String path, java.util.List<?> cache) {
        login();
        cache.clear(); // the screen empties it only when destroyed
        StandIn.answer(path, "{\"status\":\"1\",\"talent\":{\"list\":[{\"id\":\"711\",\"instruction\":\"中秋赏月\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.privebex.huajianghu.activity.XuanxiuActionMoreActivity.class);
        intent.putExtra("mode", 766);
        intent.putExtra("fragmenttag", tag);
        Activity a = Ui.open(intent);
        assertTrue(Ui.waitForText(a, "中秋赏月"));
        StandIn.answer(path, "{\"status\":\"1\",\"talent\":{\"list\":[{\"id\":\"712\",\"instruction\":\"重阳登高\"}]}}");
        View list = a.findViewById(R.id.list_xuanxiu);
        Ui.pullUp(list);
        assertTrue(sent("\"talent_id\":\"711\""));
        assertTrue(Ui.waitForText(a, "重阳登高"));
        assertTrue(Ui.shows(a.getWindow().getDecorView(), "中秋赏月"));
    }

    /** My talent posts: sharing one post, then another, shares the second post's link. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
    public void myTalentPostsShareEach() {
        login();
        StandIn.answer("/talent/new_my", OK + "\"data\":{\"list\":[{\"id\":\"611\",\"instruction\":\"江湖夜雨\",\"new_shareurl\":\"https://s.example/611\"},"
                + "{\"id\":\"612\",\"instruction\":\"山中明月\",\"new_shareurl\":\"https://s.example/612\"}]}}");
        Activity a = open(com.privebex.huajianghu.activity.MyXuanxiuActivity.class);
        assertTrue(Ui.waitForText(a, "山中明月"));
        row(a, "江湖夜雨").findViewById(R.id.sharexuanxiuhh).performClick();
        row(a, "山中明月").findViewById(R.id.sharexuanxiuhh).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_to_weibo).performClick();
        Intent share = Ui.awaitStarted(com.privebex.huajianghu.ui.commonactivity.ShareResponseActivity.class);
        assertEquals("https://s.example/612", ((com.privebex.huajianghu.model.ShareEntity) share.getSerializableExtra("share")).getRedirect_url());
    }





    /** My music cache: favouriting a cached track that the server refuses does not say it was added. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
    public void musicCacheFavouriteRefused() {
        login();
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("audio_id", "31");
        row.put("class_id", "3");
        row.put("audio_title", "第一段");
        new com.privebex.huajianghu.db.MusicStoreCacheDb(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("musicandstore_table", null, row);
        StandIn.answer("/audio/add_favorites", "{\"status\":0,\"message\":\"收藏失败\"}");
        Activity a = open(com.privebex.huajianghu.activity.MusicMyCacheActivity.class);
        assertTrue(Ui.waitForText(a, "第一段"));
        row(a, "第一段").findViewById(R.id.iv_music_up).performClick();
        android.widget.ExpandableListView list = a.findViewById(R.id.lv_music);
        assertTrue(Ui.waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return list.findViewById(R.id.rl_music_store) != null;
        }));
        final boolean[] answered = {false};
        list.getExpandableListAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        list.findViewById(R.id.rl_music_store).performClick();
        assertTrue(Ui.waitUntil(() -> answered[0]));
        assertTrue(StandIn.requests().contains("\"audio_id\":\"31\""));
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("加入收藏成功"));
    }

    /** Games: the game centre shows its H5 page; a download from it goes to the download service. */
    @Test
    public void gamesPageAndDownload() {
        Activity a = open(com.privebex.huajianghu.activity.YouXiActivity.class);
        android.webkit.WebView web = findWeb(a.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://api.games.example/n/games/blr/android_games.html"));
        shadowOf(web).getDownloadListener().onDownloadStart("https://api.games.example/g.apk", "ua", "", "application/vnd.android.package-archive", 10);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("https://api.games.example/g.apk", service.getStringExtra("url"));
    }


}
