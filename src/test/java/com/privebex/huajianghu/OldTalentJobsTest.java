package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.privebex.huajianghu.activity.AtMeActivity;
import com.privebex.huajianghu.activity.JujilistGridActivity;
import com.privebex.huajianghu.activity.XuanxiuActionActivity;
import com.privebex.huajianghu.activity.XuanxiuChannelDetailActivity;
import com.privebex.huajianghu.model.XLJD;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XLVedio;
import com.privebex.huajianghu.utils.ChannelHelper;
import com.privebex.huajianghu.utils.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The older version's jobs, the talent part and its neighbours: @me, the talent channel, its search and rankings, and the
 * episode grid, each started directly with the extras its caller puts (their manifest entry is their only join).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
public class OldTalentJobsTest {
    static final String TALENT = "{\"id\":\"611\",\"typeid\":\"1\",\"instruction\":\"江湖夜雨\",\"thumburl\":\"t.png\",\"datetime\":\"1500000000\","
            + "\"comment_count\":\"3\",\"top\":\"8\",\"uid\":\"502\",\"nickname\":\"寒霜\",\"avatar\":\"a.png\",\"images\":[\"i.png\"]}";

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        XLUser user = new XLUser();
        user.setGuID("g-40001");
        user.setUid("40001");
        user.setSecurity("s");
        user.setUserName("oldhero");
        user.setNickName("旧版侠客");
        user.setIconUrl("https://img.example/u/40001.png");
        UserHelper.writeUserInfo(user);
    }

    private static <T extends Activity> T open(Class<T> c, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            if (extras[i + 1] instanceof Bundle) intent.putExtra((String) extras[i], (Bundle) extras[i + 1]);
            else intent.putExtra((String) extras[i], (java.io.Serializable) extras[i + 1]);
        }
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

    private static Activity channel() {
        return open(XuanxiuChannelDetailActivity.class, "toshowchannel", ChannelHelper.getAllXuanxiuChannels().get(3));
    }

    /** @me: the posts where someone answered the user are listed with that answer. */
    @Test
    public void atMeListsAnswers() {
        StandIn.answer("/community/get_note/at", "{\"status\":\"1\",\"limit\":3,\"list\":[{\"community_note\":{\"community_id\":\"9\",\"id\":\"77\",\"from_uid\":\"502\","
                + "\"uid\":\"40001\",\"type_id\":\"1\",\"username\":\"旧版侠客\",\"content\":\"今夜月明\",\"datetime\":\"1500000000\"},\"community_at\":[{\"from_uid\":\"502\","
                + "\"to_uid\":\"40001\",\"from_username\":\"寒霜\",\"to_username\":\"旧版侠客\",\"content\":\"好诗一首\",\"datetime\":\"1500000100\",\"community_id\":\"9\",\"reply_id\":\"31\"}]}]}");
        Activity a = open(AtMeActivity.class);
        assertTrue(sent("\"guid\":\"g-40001\""));
        assertTrue(Ui.waitForText(a, "好诗一首"));
        assertTrue(Ui.shows(a.getWindow().getDecorView(), "今夜月明"));
    }

    /** Talent channel: the 侠岚 channel lists its talent posts. */
    @Test
    public void talentChannelLists() {
        StandIn.answer("/talent/all_show", "{\"status\":\"1\",\"talent\":[" + TALENT + "]}");
        Activity a = channel();
        assertTrue(sent("/talent/all_show"));
        assertTrue(Ui.waitForText(a, "寒霜"));
    }

    /** 不良人 channel: leaving while a pull-down reload runs, with nothing more on the server, closes the screen quietly. */
    @Test
    public void talentChannelLeftDuringReload() {
        com.privebex.huajianghu.model.BuliangrenxuanxiuFragment.getXuanxius().clear();
        StandIn.answer("/talent/all_show", "{\"status\":\"1\",\"talent\":[" + TALENT + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XuanxiuChannelDetailActivity.class);
        intent.putExtra("toshowchannel", ChannelHelper.getAllXuanxiuChannels().get(2));
        org.robolectric.android.controller.ActivityController<XuanxiuChannelDetailActivity> screen = Robolectric.buildActivity(XuanxiuChannelDetailActivity.class, intent).setup();
        assertTrue(Ui.waitForText(screen.get(), "寒霜"));
        StandIn.answer("/talent/all_show", "{\"status\":\"1\",\"talent\":[]}");
        com.handmark.pulltorefresh.library.PullToRefreshListView list = screen.get().findViewById(R.id.list_xuanxiu);
        list.setRefreshing();
        screen.pause().stop().destroy();
        assertTrue(Ui.waitUntil(() -> !list.isHeaderShown()));
    }

    /** 灵主 channel: a pull up at the list's end asks for the posts after the last one and adds them below it. */
    @Test
    public void lingzhuChannelPullUpLoadsMore() {
        com.privebex.huajianghu.model.LingzhuxuanxiuFragment.getXuanxius().clear();
        StandIn.answer("/talent/all_show", "{\"status\":\"1\",\"talent\":[" + TALENT + "]}");
        pullUpLoadsMore(open(XuanxiuChannelDetailActivity.class, "toshowchannel", ChannelHelper.getAllXuanxiuChannels().get(1)), "/talent/all_show");
    }

    /** 侠岚 channel: a pull up at the list's end asks for the posts after the last one and adds them below it. */
    @Test
    public void xialanChannelPullUpLoadsMore() {
        com.privebex.huajianghu.model.XialanxuanxiuFragment.getXuanxius().clear();
        StandIn.answer("/talent/all_show", "{\"status\":\"1\",\"talent\":[" + TALENT + "]}");
        pullUpLoadsMore(channel(), "/talent/all_show");
    }

    /** 杯莫停 channel: a pull up at the list's end asks for the posts after the last one and adds them below it. */
    @Test
    public void beimotingChannelPullUpLoadsMore() {
        com.privebex.huajianghu.model.BeimotingxuanxiuFragment.getXuanxius().clear();
        StandIn.answer("/talent/all_show", "{\"status\":\"1\",\"talent\":[" + TALENT + "]}");
        pullUpLoadsMore(open(XuanxiuChannelDetailActivity.class, "toshowchannel", ChannelHelper.getAllXuanxiuChannels().get(4)), "/talent/all_show");
    }

    /** Talent ranking: a pull up at the list's end asks for the posts after the last one and adds them below it. */
    @Test
    public void rankingPullUpLoadsMore() {
        com.privebex.huajianghu.model.Paihangbang phb = new com.privebex.huajianghu.model.Paihangbang();
        phb.setPhbID("7");
        com.privebex.huajianghu.model.XuanxiuPaihangbangController.getinstance().setPaihangBangs(new ArrayList<>(java.util.Collections.singletonList(phb)));
        StandIn.answer("/talent/show", "{\"status\":\"1\",\"talent\":[" + TALENT + "]}");
        pullUpLoadsMore(open(XuanxiuActionActivity.class, "mode", 3, "currentPHBPosition", 0), "/talent/show");
        com.privebex.huajianghu.model.XuanxiuPaihangbangController.getinstance().clear(); // the rankings test fetches them anew
    }

    /** On a list showing TALENT: pulls up at its end, then checks the next page is asked for after that post and added below it. */
    private static void pullUpLoadsMore(Activity a, String path) {
        assertTrue(Ui.waitForText(a, "寒霜"));
        StandIn.answer(path, "{\"status\":\"1\",\"talent\":[" + TALENT.replace("611", "612").replace("寒霜", "青鸾") + "]}");
        View list = a.findViewById(R.id.list_xuanxiu);
        ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView().scrollListBy(10000); // to its end first, as a user does
        Ui.pullUp(list);
        assertTrue(sent("\"talent_id\":\"611\""));
        assertTrue(Ui.waitForText(a, "青鸾"));
        assertTrue(Ui.shows(a.getWindow().getDecorView(), "寒霜"));
    }

    /** Talent search: a search from the channel opens the search screen, which lists the matching posts. */
    @Test
    public void talentSearch() {
        StandIn.answer("/talent/all_show", "{\"status\":\"1\",\"talent\":[]}");
        StandIn.answer("/activity/searchindex", "{\"status\":\"1\",\"talent\":{\"list\":[" + TALENT + "]},\"activity\":{\"list\":[]}}");
        Activity a = channel();
        EditText edit = (EditText) a.findViewById(R.id.search_xuanxiu);
        edit.setText("夜雨");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = Ui.awaitStarted(XuanxiuActionActivity.class);
        assertEquals(2, search.getIntExtra("mode", 0));
        Activity s = Ui.open(search);
        assertTrue(sent("夜雨"));
        assertTrue(Ui.waitForText(s, "发布时间"));
    }

    /** Talent rankings: the rankings are fetched, one is picked and its posts are listed. */
    @Test
    public void talentRankings() {
        StandIn.answer("/talent/all_show", "{\"status\":\"1\",\"talent\":[]}");
        StandIn.answer("/talent/type", "{\"status\":\"1\",\"type\":[{\"typeid\":\"7\",\"coverurl\":\"c.png\",\"title\":\"人气榜\",\"titlecolor\":\"#3a7bd5\"}],\"activity\":[]}");
        StandIn.answer("/talent/show", "{\"status\":\"1\",\"talent\":[" + TALENT + "]}");
        Activity a = channel();
        a.findViewById(R.id.btn_xuanxiurankings).performClick();
        assertTrue(sent("/talent/type"));
        assertTrue(Ui.waitUntil(() -> com.privebex.huajianghu.model.XuanxiuPaihangbangController.getinstance().getPaihangBangs() != null));
        a.findViewById(R.id.btn_xuanxiurankings).performClick();
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(Ui.waitUntil(() -> Ui.shows(pop.getContentView(), "人气榜")));
        View v = Ui.find(pop.getContentView(), "人气榜");
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        Intent phb = Ui.awaitStarted(XuanxiuActionActivity.class);
        assertEquals(3, phb.getIntExtra("mode", 0));
        Activity r = Ui.open(phb);
        assertTrue(sent("\"typeid\":\"7\""));
        assertTrue(Ui.waitForText(r, "寒霜"));
    }

    /** Episode grid: a series' episodes are shown by their subtitle or number. */
    @Test
    public void episodeGrid() {
        XLJD jd = new XLJD();
        jd.setJD_ID("1");
        jd.setJD_name("侠岚");
        ArrayList<XLVedio> vedios = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            XLVedio v = new XLVedio();
            v.setvId("v" + i);
            v.setvNum(i);
            v.setSuoshuJD_ID("1");
            v.setSubTitle(i == 1 ? "初入江湖" : "null");
            v.setVedioInfo(new com.privebex.huajianghu.model.XLbaseVedioInfo());
            vedios.add(v);
        }
        jd.setVedios(vedios);
        Bundle b = new Bundle();
        b.putSerializable("currentJD", jd);
        Activity a = open(JujilistGridActivity.class, "bundle", b);
        assertTrue(Ui.waitForText(a, "初入江湖"));
        assertNotNull(Ui.find(a.getWindow().getDecorView(), "2"));
    }

    /** Events: an event's entries are fetched for its type and listed. */
    @Test
    public void eventEntries() {
        StandIn.answer("/activity/show", "{\"status\":\"1\",\"talent\":[" + TALENT + "," + TALENT.replace("611", "612") + "," + TALENT.replace("611", "613") + "]}");
        com.privebex.huajianghu.model.HuodongModel hd = new com.privebex.huajianghu.model.HuodongModel();
        hd.setRecordid("12");
        hd.setTitle("中秋选秀");
        hd.setStatus(1);
        Activity a = open(com.privebex.huajianghu.activity.HuodongXuanxiulistActivity.class, "huodong", hd);
        assertTrue(sent("\"typeid\":\"12\""));
        assertTrue(Ui.waitUntil(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return Ui.shows(a.getWindow().getDecorView(), "1、寒霜");
        }));
    }

    /** Audio stories: a class's tracks are fetched for the user and listed. */
    @Test
    public void audioStoryTracks() {
        StandIn.answer("/audio/get_store", "{\"status\":\"1\",\"list\":[{\"audio_id\":\"81\",\"class_id\":\"5\",\"audio_title\":\"侠岚主题曲\","
                + "\"audio_url\":\"https://audio.example/81.mp3\",\"datetime\":\"1500000000\",\"filesize\":2048000,\"top\":9}]}");
        Activity a = open(com.privebex.huajianghu.activity.MusicDetailActivityone.class, "classId", "5", "className", "侠岚音乐", "coverUrl", "https://img.example/c.png");
        assertTrue(sent("\"class_id\":\"5\""));
        assertTrue(Ui.waitForText(a, "侠岚主题曲"));
    }

    /** Audio stories: a failed load retried from the failure view, then the screen closed, leaves none of its lists observing the downloads. */
    @Test
    public void audioStoryRetryThenCloseLeavesNoObserver() {
        retryThenCloseLeavesNoObserver(com.privebex.huajianghu.activity.MusicDetailActivityone.class,
                new Intent().putExtra("classId", "5").putExtra("className", "侠岚音乐").putExtra("coverUrl", "https://img.example/c.png"),
                "/audio/get_store", "{\"status\":\"1\",\"list\":[{\"audio_id\":\"81\",\"class_id\":\"5\",\"audio_title\":\"侠岚主题曲\"}]}", "侠岚主题曲");
    }

    /** My favourite tracks: the same, on the favourites screen and its own list. */
    @Test
    public void audioFavouritesRetryThenCloseLeavesNoObserver() {
        retryThenCloseLeavesNoObserver(com.privebex.huajianghu.activity.MusicMyStoreActivity.class, new Intent(),
                "/audio/get_favorites", "{\"status\":\"1\",\"audio_list\":[{\"id\":\"9\",\"audio_id\":\"31\",\"audio_title\":\"第一段\"}]}", "第一段");
    }

    /** Opens the screen, whose first load fails, retries it with path's answer until title shows, closes it, and checks the downloads' observer count is back where it was. */
    private static <T extends Activity> void retryThenCloseLeavesNoObserver(Class<T> c, Intent intent, String path, String answer, String title) {
        java.util.Observable downloads = com.privebex.huajianghu.download.DownloadService4music.getDownloadManager(RuntimeEnvironment.getApplication());
        int before = downloads.countObservers();
        org.robolectric.android.controller.ActivityController<T> controller =
                Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup();
        Activity a = controller.get();
        assertTrue(Ui.waitUntil(() -> a.findViewById(R.id.loadnotsuccess).isShown()));
        StandIn.answer(path, answer);
        a.findViewById(R.id.loadnotsuccess).performClick();
        assertTrue(Ui.waitForText(a, title));
        controller.pause().stop().destroy();
        assertEquals(before, downloads.countObservers());
    }
}
