/*
 * Robolectric tests that drive the discover tab's screens against canned server answers. Each test
 * registers bodies with StandIn.answer before building an activity, because the screens ask for
 * their data while being set up; it then acts on views and checks both what is shown and the
 * request text StandIn recorded. The main looper is paused, so queued work runs only when a helper
 * lets it, which is why taps are followed by settle or a wait. Sign-in, text lookup and
 * started-intent checks come from DiscoverJobsTest, while popup, tapIn and wifi here serve popup
 * menus and the download path.
 */
package com.privebex.huajianghu;

import static com.privebex.huajianghu.DiscoverJobsTest.OK;
import static com.privebex.huajianghu.DiscoverJobsTest.BOOK;
import static com.privebex.huajianghu.DiscoverJobsTest.detail;
import static com.privebex.huajianghu.DiscoverJobsTest.paths;
import static com.privebex.huajianghu.DiscoverJobsTest.see;
import static com.privebex.huajianghu.DiscoverJobsTest.settle;
import static com.privebex.huajianghu.DiscoverJobsTest.signIn;
import static com.privebex.huajianghu.DiscoverJobsTest.started;
import static com.privebex.huajianghu.DiscoverJobsTest.tap;
import static com.privebex.huajianghu.DiscoverJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.privebex.huajianghu.db.MusicDownloadDao;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.Wallpaper;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.ShareWeixinActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.discover.activity.*;
import com.privebex.huajianghu.ui.jianghu.activity.CommentZhuantiDetailActivity;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.wxapi.WXEntryActivity;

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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/** The discover tab's remaining jobs: writing a novel, author income, topics, comics, games, music favourites, wallpaper saving, the shop, comments and shares. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class DiscoverMoreJobsTest {
    /**
     * The one %d fills the author's sign flag: tests pass 0 where the options popup must lack 收入管理
     * and 1 where income is reachable. The pseudonym 柳生 is what the pen-name dialog must show
     * first, and 旧作 is the book each test waits to see.
     */
    static final String WORKS = "{\"status\":1,\"data\":[{\"sign\":%d,\"pseudonym\":\"柳生\",\"story_type_text\":\"武侠\",\"story_count\":\"1\",\"story_list\":[{\"id\":\"300\",\"book_name\":\"旧作\",\"article_num\":2}]}]}";

    @Before
    public void setUp() {
        StandIn.start();
        // Clearing registered answers and recorded requests keeps every contains() check on this
        // test's own traffic; a body left over from an earlier test would otherwise satisfy it.
        StandIn.reset();
        SpCache.clearUser(); // the user table outlives a test
    }

    /** J13: 创作 → a new book (name, default cover, summary) goes to draftStory/create; its chapter list opens; a new chapter is published (examine 1). */
    @Test
    public void writeNovel() {
        signIn(0);
        StandIn.answer("/draftStory/myList", String.format(WORKS, 0));
        // The form's choices: story type 2 shows as 武侠 and its code is what the create request
        // must carry, and the single default photo p1 is the cover chosen by tapping the first
        // child of ll_cover_default.
        StandIn.answer("/draftStory/storyResource", OK + "\"data\":{\"write_status\":[{\"write_status\":\"1\",\"write_status_text\":\"连载\"}],"
                + "\"story_type\":[{\"story_type\":\"2\",\"story_type_text\":\"武侠\"}],\"category_type\":[{\"category_type\":\"3\",\"category_type_text\":\"男频\"}],"
                + "\"default_photos\":[{\"photo_id\":\"p1\",\"photo\":\"https://api.mobile.service.example/c.png\"}],\"disclaimer\":\"\"}}");
        // The new book's id 301 has to come back as the id extra of the info screen started after
        // creation.
        StandIn.answer("/draftStory/create", OK + "\"data\":{\"id\":\"301\"}}");
        StandIn.answer("/draftStory/info", OK + "\"data\":{\"id\":\"301\",\"book_name\":\"新书\",\"article_num\":0,\"word_count\":0}}");
        // An empty chapter list, so the only chapter seen later is the one this test publishes.
        StandIn.answer("/draftStory/articleList", OK + "\"data\":[]}");
        StandIn.answer("/draftStory/articleCreate", OK + "\"data\":{\"id\":\"401\",\"status\":\"1\"}}");
        // setup() takes the activity through create, start and resume, so its list request is made
        // before 旧作 is looked for.
        Activity mine = Robolectric.buildActivity(MyfictionActivity.class).setup().get();
        see(mine, "旧作");
        Ui.tap(mine.findViewById(R.id.ll_create));
        Activity form = Ui.open(started(CreateOrModifyMyfictionActivity.class));
        see(form, "武侠");
        ((EditText) form.findViewById(R.id.et_bookname)).setText("新书");
        ((EditText) form.findViewById(R.id.et_summary)).setText("少年行");
        Ui.tap(((ViewGroup) form.findViewById(R.id.ll_cover_default)).getChildAt(0));
        Ui.tap(form.findViewById(R.id.textViewMenu));
        waitFor("/draftStory/create ");
        String sent = StandIn.requests();
        // All three must appear in the recorded requests: the typed name, the cover's photo_id,
        // and the chosen story type's code rather than its text.
        assertTrue(sent.contains("\"book_name\":\"新书\"") && sent.contains("\"photo_id\":\"p1\"") && sent.contains("\"story_type\":\"2\""));
        Intent info = started(MyFictionInfoActivity.class);
        assertEquals("301", info.getStringExtra("id"));
        // The info screen is opened from the intent that creation started, so it shows book 301
        // from the info answer.
        Activity chapters = Ui.open(info);
        see(chapters, "新书");
        Ui.tap(chapters.findViewById(R.id.add));
        Activity editor = Ui.open(started(CreateOrModifyMyfictionArticleActivity.class));
        ((EditText) editor.findViewById(R.id.et_cotent)).setText("剑出鞘。");
        Ui.tap(editor.findViewById(R.id.textCommit));
        waitFor("/draftStory/articleCreate ");
        sent = StandIn.requests();
        // The chapter must name book 301 as its draft_story_id, carry the typed content, and send
        // examine as the text 1.
        assertTrue(sent.contains("\"draft_story_id\":\"301\"") && sent.contains("\"examine\":\"1\"") && sent.contains("\"content\":\"剑出鞘。\""));
        // No title is typed, so whatever et_title held when the chapter was sent must appear on
        // the chapter list screen, which stays alive behind the editor.
        see(chapters, ((EditText) editor.findViewById(R.id.et_title)).getText().toString());
    }

    /** J13: the pen-name dialog opens with the current name and sends the new one; an unsigned author gets no income entry. */
    @Test
    public void penNameAndNoIncomeForUnsignedAuthor() {
        signIn(0);
        StandIn.answer("/draftStory/myList", String.format(WORKS, 0));
        StandIn.answer("/draftStory/authorEdit", OK + "\"data\":null}");
        Activity mine = Robolectric.buildActivity(MyfictionActivity.class).setup().get();
        see(mine, "旧作");
        // The option button opens a popup; settle lets it show before popup() reads the latest
        // one.
        Ui.tap(mine.findViewById(R.id.imageButtonOption));
        settle();
        assertFalse(Ui.shows(popup(), "收入管理"));
        tapIn(popup(), "编辑笔名");
        Dialog d = ShadowDialog.getLatestDialog();
        EditText name = (EditText) d.findViewById(R.id.et_penname);
        // The dialog is prefilled from the pseudonym in myList's answer.
        assertEquals("柳生", name.getText().toString());
        name.setText("青衫客");
        Ui.tap(d.findViewById(R.id.btn_bottom_modify));
        waitFor("/draftStory/authorEdit ");
        assertTrue(StandIn.requests().contains("\"pseudonym\":\"青衫客\""));
    }

    /** J14: a signed author's 收入管理 shows the balance; withdrawing sends it as cash and the button turns to 提现中. */
    @Test
    public void authorIncomeAndWithdrawal() {
        signIn(0);
        // Sign 1 here, so the popup offers 收入管理.
        StandIn.answer("/draftStory/myList", String.format(WORKS, 1));
        // balane is 12.5 while cash is "0": the screen shows ￥12.5 and the withdrawal sends cash
        // 12.5, so the amount shown and sent comes from balane, not from this cash field.
        StandIn.answer("/story/account_assets", OK + "\"data\":{\"balane\":12.5,\"cash\":\"0\",\"string\":\"申请提现\",\"status\":1,\"prompt\":\"每月可提现一次\"}}");
        StandIn.answer("/story/cash_withdrawal", OK + "\"data\":null}");
        Activity mine = Robolectric.buildActivity(MyfictionActivity.class).setup().get();
        see(mine, "旧作");
        Ui.tap(mine.findViewById(R.id.imageButtonOption));
        settle();
        tapIn(popup(), "收入管理");
        Activity income = Ui.open(started(XiaoshuoIncomActivity.class));
        see(income, "￥12.5");
        see(income, "申请提现");
        tap(income, "申请提现");
        waitFor("/story/cash_withdrawal ");
        assertTrue(StandIn.requests().contains("\"cash\":\"12.5\""));
        // After the withdrawal answer the same screen's button reads 提现中 without being reopened.
        see(income, "提现中");
    }

    /** J16: 专题 lists the first type's topics (article/get_all_article, category 43); a commentable topic opens its comment page. */
    @Test
    public void specialTopics() {
        // Two types: the first, classid 43, is the one requested on opening, and the second, 门派,
        // must still show as a tab.
        StandIn.answer("/article/get_category_list", OK + "\"data\":{\"list\":[{\"classid\":\"43\",\"name\":\"全部\"},{\"classid\":\"44\",\"name\":\"门派\"}]}}");
        // is_can_review 1 makes this topic commentable, the case in which its card leads to the
        // comment page.
        StandIn.answer("/article/get_all_article", OK + "\"data\":{\"list\":[{\"aricleid\":\"88\",\"title\":\"论剑专题\",\"is_can_review\":1}]}}");
        Activity topics = Robolectric.buildActivity(ZhuantiActivity.class).setup().get();
        see(topics, "论剑专题");
        see(topics, "门派");
        assertTrue(StandIn.requests().contains("\"category_id\":\"43\""));
        Ui.tap(topics.findViewById(R.id.choice_item_left)); // the topic's card
        started(CommentZhuantiDetailActivity.class);
    }

    /** J17: the comic rankings show rank 1; the 人气榜 tab asks for rank 2; a comic opens its introduction. */
    @Test
    public void comicRankings() {
        // The same body answers both rank types, so the list still shows this comic after the tab
        // switch.
        StandIn.answer("/cartoon/get_cartoon_rank", OK + "\"data\":[{\"cartoon_id\":\"5\",\"title\":\"不良人外传\",\"nickname\":\"若水\",\"type\":0}]}");
        Activity ranks = Robolectric.buildActivity(ComicRankActivity.class).setup().get();
        see(ranks, "不良人外传");
        assertTrue(StandIn.requests().contains("\"rank_type\":\"1\""));
        tap(ranks, "人气榜");
        // The polled condition waits for a rank request with rank_type 2 and is asserted again on
        // the next line, so a tab tap that sends nothing fails there.
        Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return StandIn.requests().contains("\"rank_type\":\"2\"");
            }
        });
        assertTrue(StandIn.requests().contains("\"rank_type\":\"2\""));
        see(ranks, "不良人外传");
        Ui.tap(ranks.findViewById(R.id.MH_item)); // the comic's row
        Intent intro = started(com.privebex.huajianghu.ui.home.activity.ComicIntroduceActivity.class);
        // ca_id carries the comic's cartoon_id, 5.
        assertEquals("5", intro.getStringExtra("ca_id"));
    }

    /** J18: my comics opens login for a signed-out user without asking; signed in, the three review tabs count the works and the approved one is listed. */
    @Test
    public void myComicsByReviewState() {
        // Answered before sign-in, so the signed-out build below would be served if it asked; the
        // point is that it must not ask.
        StandIn.answer("/cartoon/my_cartoon", OK + "\"data\":{\"allcount\":2,\"approve\":{\"count\":1,\"list\":[{\"type\":0,\"cartoon_id\":\"6\",\"title\":\"剑心篇\",\"datetime\":\"2017-01-02\"}]},"
                + "\"waiting\":{\"count\":1,\"list\":[{\"type\":0,\"cartoon_id\":\"7\",\"title\":\"刀意篇\"}]},\"nopass\":{\"count\":0,\"list\":[]}}}");
        // setUp cleared the stored user, so this first build runs signed out.
        Robolectric.buildActivity(MyComicActivity.class).setup();
        started(LoginActivity.class);
        assertFalse(paths().contains("/cartoon/my_cartoon"));
        signIn(0);
        Activity comics = Robolectric.buildActivity(MyComicActivity.class).setup().get();
        // Each tab label is its state name plus that state's count in brackets: approve 1, waiting
        // 1, nopass 0.
        see(comics, "审核通过(1)");
        see(comics, "正在审核(1)");
        see(comics, "审核失败(0)");
        // Only the approved list's title is checked; 剑心篇 sits in approve and 刀意篇 in waiting.
        see(comics, "剑心篇");
    }

    /** My comics after the user's works are all gone: back on the screen, the empty view shows instead of the old review tabs. */
    @Test
    public void myComicsEmptiedShowsTheEmptyView() {
        signIn(0);
        StandIn.answer("/cartoon/my_cartoon", OK + "\"data\":{\"allcount\":1,\"approve\":{\"count\":1,\"list\":[{\"type\":0,\"cartoon_id\":\"6\",\"title\":\"剑心篇\"}]},"
                + "\"waiting\":{\"count\":0,\"list\":[]},\"nopass\":{\"count\":0,\"list\":[]}}}");
        // The controller is kept so this same screen can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<MyComicActivity> screen = Robolectric.buildActivity(MyComicActivity.class).setup();
        see(screen.get(), "审核通过(1)");
        // Registering the path again gives this later body to the next request; it has allcount 0
        // and no per-state objects at all.
        StandIn.answer("/cartoon/my_cartoon", OK + "\"data\":{\"allcount\":0}}");
        // Pausing and resuming makes the screen ask again; the checks below show it rebuilds from
        // the empty answer instead of keeping the old tabs.
        screen.pause().resume();
        // 全部作品(0) matches the new allcount of 0.
        see(screen.get(), "全部作品(0)");
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.MH_nono).getVisibility());
        assertEquals(View.GONE, screen.get().findViewById(R.id.MH_tablayout).getVisibility());
        assertEquals(View.GONE, screen.get().findViewById(R.id.viewPager).getVisibility());
    }

    /** J19: the game list is a plain GET of games/get_games_info and shows each game. */
    @Test
    public void gameList() {
        // This body has no status wrapper, only the list, and the screen still shows it.
        StandIn.answer("/games/get_games_info", "{\"list\":[{\"gid\":7,\"games_name\":\"江湖英雄传\",\"games_ver\":\"1.2\",\"games_size\":\"80M\",\"games_intro\":\"群侠\"}]}");
        Activity games = Robolectric.buildActivity(GameListActivity.class).setup().get();
        see(games, "江湖英雄传");
        // The version shows as 版本：V followed by games_ver, so 1.2 becomes 版本：V1.2.
        see(games, "版本：V1.2");
        // The recorded request must be a GET over http to a host beginning with games.
        assertTrue(StandIn.requests().contains("\"method\":\"GET\",\"scheme\":\"http\",\"host\":\"games."));
    }

    /** J11/J12: 我的收藏 lists the favourites; on Wi-Fi a non-VIP downloads one (the favourites path has no VIP check) to huajianghumusic/ and it is recorded. */
    @Test
    public void musicFavouritesAndDownload() {
        signIn(0);
        // Wi-Fi is set before the screen is built, the network condition this test's download runs
        // under.
        wifi();
        // The main screen's own answer reports one favourite and no tracks of its own.
        StandIn.answer("/audio/default", "{\"status\":1,\"fav_total\":1,\"audio_list\":[]}");
        // The one favourite: audio_id 31 keys the download record, audio_title 第一段 names the saved
        // file, and the path /fav.mp3 is what the download requests.
        StandIn.answer("/audio/get_favorites", "{\"status\":1,\"audio_list\":[{\"id\":\"9\",\"audio_id\":\"31\",\"audio_title\":\"第一段\",\"audio_url\":\"https://api.mobile.service.example/fav.mp3\",\"class_id\":\"3\",\"classname\":\"武侠评书\",\"filesize\":7}]}");
        // The body served for the download; any bytes do, since only the file's existence is
        // checked.
        StandIn.answer("/fav.mp3", "ID3-mp3");
        Activity music = Robolectric.buildActivity(MusicAndStoryActivity.class).setup().get();
        final View mine = music.findViewById(R.id.rl_music_mystore);
        Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return mine.isShown() && mine.getHeight() > 0; // the header shows once the classes have come
            }
        });
        Ui.tap(mine);
        Activity store = Ui.open(started(MusicStoreActivity.class));
        see(store, "第一段");
        assertTrue(StandIn.requests().contains("\"guid\":\"g501\""));
        Ui.tap(store.findViewById(R.id.iv_music_up));
        settle();
        Ui.tap(store.findViewById(R.id.rl_music_cache_load));
        // Expected under huajianghumusic/ on external storage, named by audio_title plus .mp3.
        final File mp3 = new File(Environment.getExternalStorageDirectory(), "huajianghumusic/第一段.mp3");
        // The record for audio 31 is the sign the download finished; only after it are the file
        // and the request checked.
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return MusicDownloadDao.get("31") != null;
            }
        }));
        assertTrue(mp3.exists());
        assertTrue(paths().contains("/fav.mp3 "));
    }

    /** J12: a track downloaded again is saved over its earlier record. */
    @Test
    public void musicDownloadSavedAgain() {
        // No screen is involved: the DAO is called directly with two records for the same
        // audio_id.
        com.privebex.huajianghu.model.MusicDownload first = new com.privebex.huajianghu.model.MusicDownload();
        first.setAudio_id("32");
        first.setSd_path("/sdcard/huajianghumusic/old.mp3");
        MusicDownloadDao.insertOrUpdate(first);
        com.privebex.huajianghu.model.MusicDownload again = new com.privebex.huajianghu.model.MusicDownload();
        again.setAudio_id("32");
        again.setSd_path("/sdcard/huajianghumusic/new.mp3");
        MusicDownloadDao.insertOrUpdate(again);
        // get("32") returns the later record's path, so saving the same audio_id again replaces
        // the earlier values.
        assertEquals("/sdcard/huajianghumusic/new.mp3", MusicDownloadDao.get("32").getSd_path());
    }

    /** J11: 编辑 on 我的收藏 whose list did not load keeps the screen in normal mode instead of crashing. */
    @Test
    public void editFavouritesWhenTheListDidNotLoad() {
        signIn(0);
        // status 0 with an error, so the favourites list never receives data.
        StandIn.answer("/audio/get_favorites", "{\"status\":0,\"errcode\":1,\"message\":\"失败\"}");
        Activity store = Robolectric.buildActivity(MusicStoreActivity.class).setup().get();
        waitFor("/audio/get_favorites ");
        settle();
        tap(store, "编辑");
        // The label still reading 编辑 after the tap is how the test sees the normal mode kept.
        see(store, "编辑");
    }

    /** J20: 保存 on a wallpaper downloads its picture into huajianghu/画江湖官方出品 and says so. */
    @Test
    public void saveWallpaper() {
        // Gson builds the Wallpaper from JSON; thumburl and attachurl point at the same picture.
        Wallpaper w = new Gson().fromJson("{\"aricleid\":\"71\",\"thumburl\":\"https://api.mobile.service.example/w.png\",\"attachurl\":\"https://api.mobile.service.example/w.png\"}", Wallpaper.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WallpaperDetailActivity.class);
        // The screen takes its wallpaper from this extra, so no wallpaper request is answered
        // here.
        i.putExtra("wallpaper", w);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's SD card
        Activity wall = Ui.open(i);
        Ui.tap(wall.findViewById(R.id.download_wallpaper));
        Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // The exact toast text is compared only after some toast has appeared.
        assertEquals("保存成功！（已保存到系统图库）", ShadowToast.getTextOfLatestToast());
        // listFiles returns null if the folder was never made, so a save that never happened fails
        // at the length check below.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "huajianghu/画江湖官方出品").listFiles();
        assertEquals(1, saved.length);
        // A non-empty file shows bytes were written, not just a name created.
        assertTrue(saved[0].length() > 0);
    }

    /** J21: the shop (started directly) lists slides/zhoubian's bare list; an item opens its link in the browser titled 若森商城. */
    @Test
    public void shop() {
        // The body is a bare JSON array with no status wrapper.
        StandIn.answer("/slides/zhoubian", "[{\"imageurl\":\"https://api.mobile.service.example/s.png\",\"linkurl\":\"https://shop.example/item/1\"}]");
        Activity shop = Robolectric.buildActivity(ShangChengActivity.class).setup().get();
        final ListView list = (ListView) shop.findViewById(R.id.zhoubianlist);
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Both an adapter and exactly one row are required, since the item click below
                // uses child 0.
                return list.getAdapter() != null && list.getChildCount() == 1;
            }
        }));
        // An item click at position 0 with id 0, the only row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent web = started(WebviewBrowserActivity.class);
        assertEquals("https://shop.example/item/1", web.getStringExtra("url"));
        // The browser gets the item's linkurl as url and 若森商城 as its title.
        assertEquals("若森商城", web.getStringExtra("title"));
    }

    /** J22: a signed-in reader comments on a novel: category 68 and the story id go to comment/add_new_comment and the comment shows. */
    @Test
    public void commentOnNovel() {
        signIn(0);
        StandIn.answer("/story/get_story_info", OK + "\"data\":" + BOOK + "}");
        StandIn.answer("/comment/add_new_comment", OK + "\"data\":{\"comment_id\":\"555\"}}");
        Activity page = detail();
        see(page, "一卷江湖");
        // iv_pinglun opens the bottom input; settle lets it appear before text is typed.
        Ui.tap(page.findViewById(R.id.iv_pinglun));
        settle();
        ((EditText) page.findViewById(R.id.et_pinglun_bottom)).setText("好书");
        Ui.tap(page.findViewById(R.id.btn_sure_send_bottom));
        waitFor("/comment/add_new_comment ");
        String sent = StandIn.requests();
        // The request must carry the novel category 68, the book's record id 77 and the typed text
        // as sendcontent.
        assertTrue(sent.contains("\"category_id\":\"68\"") && sent.contains("\"record_id\":\"77\"") && sent.contains("\"sendcontent\":\"好书\""));
        Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // The toast text is compared only after a toast appears, since it follows the answer
        // rather than the tap.
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        ((ListView) page.findViewById(R.id.lv_comment_musicandstory)).setSelection(2); // past the two headers
        settle();
        see(page, "好书");
    }

    /** J23: sharing a novel to WeChat hands its title and link on; the stand-in answers cancelled, so no share is reported. */
    @Test
    public void shareNovelCancelled() {
        // String.replace changes every closing brace in BOOK, so the two share fields are added to
        // each object in it, the outer book included.
        StandIn.answer("/story/get_story_info", OK + "\"data\":" + BOOK.replace("}", ",\"story_info_share\":\"https://share.example/77\",\"story_share_img\":\"https://api.mobile.service.example/w.png\"}") + "}");
        Activity page = detail();
        see(page, "一卷江湖");
        Ui.tap(page.findViewById(R.id.btn_share));
        settle();
        // share_to_weixin sits in the share popup, reached through popup().
        Ui.tap(popup().findViewById(R.id.share_to_weixin));
        Intent share = started(ShareWeixinActivity.class);
        // The share screen gets type WX and a ShareEntity extra holding the book's title and the
        // share link added above.
        assertEquals("WX", share.getStringExtra("type"));
        ShareEntity entity = (ShareEntity) share.getSerializableExtra("share");
        assertEquals("剑影书", entity.getTitle());
        assertEquals("https://share.example/77", entity.getRedirect_url());
        // The share screen is opened and then the entry screen it starts; the entry screen
        // finishing by itself is the checked outcome.
        Ui.open(share);
        Activity answer = Ui.open(started(WXEntryActivity.class));
        assertTrue(answer.isFinishing());
        settle();
        assertFalse(paths().contains("/index/share "));
    }

    /** The content view of the popup window shown last. */
    static View popup() {
        // getLatestPopupWindow gives the last popup shown in this application; with none shown it
        // is null and getContentView fails.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the shown text inside root: a list row takes an item click, other views the nearest clickable one. */
    static void tapIn(View root, String text) {
        View v = Ui.find(root, text);
        // A missing text fails with its own message instead of a NullPointerException further on.
        if (v == null) throw new AssertionError("no " + text + " shown");
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        // The loop above climbs to the first clickable ancestor but stops on a list row (whose
        // parent is an AdapterView) or at the top of the tree; for example, a label inside an
        // unclickable layout in a ListView row climbs to the row, which then takes an item click.
        if (v.getParent() instanceof AdapterView) {
            // A row that is off screen or not laid out fails here instead of taking a click no
            // user could make.
            assertTrue("row on screen", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // The row view is mapped back to its adapter position and id, the values a real tap on
            // the row would report.
            int at = list.getPositionForView(v);
            list.performItemClick(v, at, list.getItemIdAtPosition(at));
        } else {
            Ui.tap(v);
        }
        // Lets the click's queued work run before the caller checks the outcome.
        settle();
    }

    /** The device is on Wi-Fi. */
    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a connected, available Wi-Fi network of subtype 0 as the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
