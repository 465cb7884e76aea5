package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.privebex.huajianghu.activity.MainActivity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.ui.discover.activity.ZhuiXueLingActivity;
import com.privebex.huajianghu.ui.discover.activity.JiangHuXiaoBaoActivity;
import com.privebex.huajianghu.ui.discover.activity.MusicAndStoryActivity;
import com.privebex.huajianghu.ui.discover.activity.MusicDetailActivity;
import com.privebex.huajianghu.ui.discover.activity.ZixunTuWenDetailActivity;
import com.privebex.huajianghu.ui.home.activity.DongHuaDetailActivity;
import com.privebex.huajianghu.ui.show.activity.XuanxiuDetailActivity;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The older version's jobs that no other test reaches, each from the older main screen
 * (activity/MainActivity) or the screen it opens, as the program joins them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h1400dp")
public class OldMoreJobsTest {
    static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\",";

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        SpCache.clearUser();
    }

    private static void login() {
        XLUser user = new XLUser();
        user.setUid("30001");
        user.setGuid("g-30001");
        user.setSecurity("s");
        user.setNickname("旧版少侠");
        SpCache.setUserInfo(user, true);
    }

    private static boolean sent(final String text) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandIn.requests().contains(text);
            }
        });
    }

    /** Runs the looper until the app has started an activity of class c; returns its intent. */
    /** Waits (letting the layout run) until v shows text, then returns the TextView. */
    private static View see(final View v, final String text) {
        assertTrue("shows " + text, Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return Ui.shows(v, text);
            }
        }));
        return Ui.find(v, text);
    }

    /** Taps the view that shows text: its list row through the AdapterView, else its nearest clickable holder. */
    private static void tap(View root, String text) {
        View v = see(root, text);
        while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView) && !v.hasOnClickListeners()) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else {
            v.performClick();
        }
    }

    /** The 动画 tab lists every series from the server; a series opens its detail page for its id. */
    @Test
    public void animeCatalogueOpensSeries() {
        StandIn.answer("/anime/all/get_list_anime", "{\"status\":\"1\",\"data\":[{\"id\":12,\"title\":\"侠岚外传\",\"anime_type\":\"武侠\",\"update_time\":\"每周五\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        tap(root, "动画");
        tap(root, "侠岚外传");
        assertEquals("12", Ui.awaitStarted(DongHuaDetailActivity.class).getStringExtra("toshowchannel"));
    }

    /** The 娱乐 tab lists the talent posts of the first category; a post opens its detail page. */
    @Test
    public void talentShowListOpensPost() {
        StandIn.answer("/talent/category", "{\"status\":\"1\",\"data\":[{\"typeid\":\"0\",\"title\":\"全部宣修\"}]}");
        StandIn.answer("/talent/new/hotTalent", OK + "\"data\":[{\"id\":\"611\",\"uid\":\"502\",\"nickname\":\"寒霜\",\"instruction\":\"江湖夜雨\",\"thumburl\":\"t.png\",\"top\":\"8\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_yule).performClick();
        assertTrue(sent("\"type_id\":\"0\""));
        View row = see(main.getWindow().getDecorView(), "江湖夜雨");
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        row.findViewById(R.id.choice_item_left).performClick();
        assertTrue(Ui.waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null));
        Intent detail = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(XuanxiuDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("611", detail.getStringExtra("talent_id"));
        assertEquals("502", detail.getStringExtra("uid"));
    }

    /** Opens the 娱乐 tab with no answer for its categories; returns the tab's view once it shows the failure page. */
    private static View failedTalentTab(MainActivity main) {
        main.findViewById(R.id.radio_yule).performClick();
        final View[] tab = new View[1];
        assertTrue(Ui.waitUntil(() -> (tab[0] = main.getSupportFragmentManager().findFragmentByTag("FragmentYule").getView()) != null
                && tab[0].findViewById(R.id.loadnotsuccess).isShown()));
        StandIn.answer("/talent/category", "{\"status\":\"1\",\"data\":[{\"typeid\":\"0\",\"title\":\"全部宣修\"}]}");
        return tab[0];
    }

    /** The 娱乐 tab's category list, first opened while the categories failed to load, lists them after a retry loads them. */
    @Test
    public void talentCategoryListAfterRetry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = failedTalentTab(main);
        tab.findViewById(R.id.yulelist).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        tab.findViewById(R.id.loadnotsuccess).performClick();
        see(tab, "全部宣修");
        tab.findViewById(R.id.yulelist).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        see(pop.getContentView(), "全部宣修");
    }

    /** Leaving the older main screen while the 娱乐 tab's categories load: their late answer is dropped. */
    @Test
    public void talentCategoriesAnswerAfterLeaving() {
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = failedTalentTab(screen.get());
        com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView loading = tab.findViewById(R.id.loadingview);
        tab.findViewById(R.id.loadnotsuccess).performClick();
        screen.pause().stop().destroy();
        assertTrue(Ui.waitUntil(() -> !loading.isShowing()));
    }

    /** 江湖小报 (from the discover menu) lists the news; an article opens its detail, which loads it by id and shows it. */
    @Test
    public void newsListOpensArticle() {
        StandIn.answer("/article/get_article", OK + "\"data\":{\"list\":[{\"aricleid\":\"61\",\"classid\":\"1\",\"title\":\"华山论剑开幕\",\"summary\":\"群雄毕至\"}]}}");
        StandIn.answer("/article/get_detail_article", OK + "\"data\":{\"aricleid\":\"61\",\"title\":\"华山论剑开幕\",\"fileurl\":\"https://h5.example/a/61.html\",\"updatetime\":\"1500000000\"}}");
        Activity news = Robolectric.buildActivity(JiangHuXiaoBaoActivity.class).setup().get();
        tap(news.getWindow().getDecorView(), "华山论剑开幕");
        Intent open = Ui.awaitStarted(ZixunTuWenDetailActivity.class);
        assertNotNull(open.getSerializableExtra("zixun"));
        Activity detail = Ui.open(open);
        assertTrue(sent("\"article_id\":\"61\""));
        // the article is the comment list's header, which the page shows once the article has loaded
        ExpandableListView comments = (ExpandableListView) detail.findViewById(R.id.lv_comment_zixun_tuwen);
        android.webkit.WebView web = (android.webkit.WebView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.basewebcontent_content_webview);
        assertTrue(Ui.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        see(detail.getWindow().getDecorView(), "华山论剑开幕");
    }

    /** A signed-in user favourites a track from an album's list; the track's id goes to audio/add_favorites. */
    @Test
    public void musicTrackFavourited() {
        login();
        StandIn.answer("/audio/default", "{\"status\":1,\"fav_total\":0,\"audio_list\":[{\"class_id\":\"3\",\"classname\":\"武侠评书\",\"total\":\"1\"}]}");
        StandIn.answer("/audio/get_store", "{\"status\":1,\"list\":[{\"id\":\"31\",\"audio_id\":\"31\",\"audio_title\":\"第一段\",\"audio_url\":\"https://api.mobile.service.example/a.mp3\",\"class_id\":\"3\"}]}");
        StandIn.answer("/audio/add_favorites", OK + "\"data\":null}");
        Activity music = Robolectric.buildActivity(MusicAndStoryActivity.class).setup().get();
        tap(music.getWindow().getDecorView(), "武侠评书");
        Activity tracks = Ui.open(Ui.awaitStarted(MusicDetailActivity.class));
        see(tracks.getWindow().getDecorView(), "第一段");
        tracks.findViewById(R.id.iv_music_up).performClick();
        ExpandableListView list = (ExpandableListView) tracks.findViewById(R.id.lv_music);
        assertTrue(Ui.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewById(R.id.rl_music_store) != null;
        }));
        list.findViewById(R.id.rl_music_store).performClick();
        assertTrue(sent("\"audio_id\":\"31\""));
        assertTrue(Ui.waitUntil(() -> ShadowToast.showedToast("加入收藏成功")));
    }

    /** The user tab's edit entry opens the profile editor (nickname editable, as the stats say); a new nickname is saved. */
    @Test
    public void editProfileNickname() {
        login();
        StandIn.answer("/stat/new_get_user_stat", OK + "\"data\":{\"username\":\"旧版少侠\",\"power_value\":28,\"next_min_power\":70,\"degree_info\":\"5\",\"is_can_update\":true}}");
        StandIn.answer("/user/update_profile", OK + "\"data\":{\"big\":\"b.png\",\"small\":\"s.png\",\"sex\":\"1\",\"declare_desc\":\"\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_usercenter).performClick();
        assertTrue(sent("/stat/new_get_user_stat"));
        see(main.getWindow().getDecorView(), "旧版少侠");
        main.getSupportFragmentManager().findFragmentByTag("FragmentUsercenter").getView().findViewById(R.id.ll_tag).performClick();
        Intent edit = Ui.awaitStarted(com.privebex.huajianghu.ui.my.activity.MyBianJiActivity.class);
        assertTrue(edit.getBooleanExtra("is_can_update", false));
        Activity page = Ui.open(edit);
        page.findViewById(R.id.username).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.et_xiugainichen)).setText("七侠");
        d.findViewById(R.id.btn_ok).performClick();
        page.findViewById(R.id.btn_sure_save).performClick();
        assertTrue(sent("\"nickname\":\"七侠\""));
        assertTrue(Ui.waitUntil(page::isFinishing));
        assertEquals("七侠", SpCache.getUserInfo().getNickname());
    }

    /** A blood-token share task opens the share panel; QQ gets the share, the stand-in answers cancelled and the user is told. */
    @Test
    public void shareTaskToQq() {
        login();
        StandIn.answer("/blood_token/index", OK + "\"data\":{\"friend_ranking\":\"3\",\"ranking\":\"12\",\"power_value\":\"88\",\"allow_num\":2,"
                + "\"range_task\":[{\"id\":\"9\",\"task_name\":\"广而告之\",\"task_content\":\"分享一次\",\"task_power\":\"5\",\"task_select\":1,\"task_button_type\":3}],\"week_task\":[]}}");
        ZhuiXueLingActivity zxl = Robolectric.buildActivity(ZhuiXueLingActivity.class).setup().get();
        see(zxl.getWindow().getDecorView(), "广而告之");
        ((GridView) zxl.findViewById(R.id.gv_zhui)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.bt_state).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.share_to_qq_friend).performClick();
        assertTrue(Ui.waitUntil(() -> ShadowToast.showedToast("取消分享到QQ好友")));
    }
}
