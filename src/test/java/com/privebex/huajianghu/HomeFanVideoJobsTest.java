/*
 * Robolectric tests for the home tab's fan-video screens: browsing by type, the video page's
 * playback and its follow and store buttons, and the upload form with its cancel. Each test
 * registers StandIn answers, opens MainActivity or the video page, and checks the forms the app
 * sent, which sent and wasSent read back from the JSON list that StandIn.requests() returns.
 * click, windows and first search every window's view tree, dialogs and popups included, and idle
 * advances the paused main looper in fixed slices. submitUpload, sent and windows are shared with
 * HomeFanVideoUploadTest, which also reuses setUp. login, wifi and the answers must be set before
 * the screens that read them are opened.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonactivity.ChoiceVideoActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView;
import com.privebex.huajianghu.ui.home.activity.UploadXiaofanActivity;
import com.privebex.huajianghu.ui.home.activity.XiaofanDetailActivity;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The home tab's fan-video (小番) jobs: browse them by type, watch one and follow its maker, upload one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeFanVideoJobsTest {
    /**
     * Used both as play_url in the video page's body and as the source registered with
     * ShadowMediaPlayer, so the player is given a source the shadow knows.
     */
    private static final String VIDEO = "http://video.service.example/x1.mp4";

    /**
     * StandIn's answers and records are cleared and the stored user is removed, so each test
     * starts as a guest; HomeFanVideoUploadTest calls this on a new instance.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.reset();
        SpCache.clearUser();
    }

    /**
     * Wraps data in the success reply used throughout: status 1, errcode 0, message ok.
     */
    static String ok(String data) {
        return "{\"status\":1,\"errcode\":0,\"message\":\"ok\",\"data\":" + data + "}";
    }

    /**
     * Stores user 1001 straight into SpCache, with no login request, so screens that check for a
     * user find one.
     */
    static void login() {
        XLUser u = new XLUser();
        u.setUid("1001");
        u.setGuid("g1001");
        u.setNickname("测试侠");
        SpCache.setUserInfo(u);
    }

    /** The device is on Wi-Fi (Robolectric's default network is mobile data). */
    private static void wifi() {
        // watchFanVideoAndFollowItsMaker calls this before the video page opens; the shadow's
        // active network becomes a connected Wi-Fi one.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The form the app first sent to path; fails if it never came. */
    @SuppressWarnings("unchecked")
    static Map<String, String> sent(final String path) {
        // A one-slot array lets the anonymous Callable set the result while the captured reference
        // stays final.
        final Map<String, String>[] form = new Map[1];
        Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // requests() is parsed afresh on each poll as a list of records with path and
                // form, because the wanted request may arrive between polls.
                List<Map<String, Object>> all = new Gson().fromJson(StandIn.requests(), new TypeToken<List<Map<String, Object>>>() {}.getType());
                // The null check keeps the earliest matching record, so a path sent twice yields
                // its first form.
                for (Map<String, Object> r : all) if (form[0] == null && path.equals(r.get("path"))) form[0] = (Map<String, String>) r.get("form");
                return form[0] != null;
            }
        });
        // waitUntil's result is not checked here, so this assert is what fails the test, with a
        // message naming the path.
        assertNotNull("sent " + path, form[0]);
        return form[0];
    }

    /**
     * A plain substring check on the recorded JSON with no waiting, so callers idle or wait for
     * other requests first.
     */
    static boolean wasSent(String path) {
        return StandIn.requests().contains("\"path\":\"" + path + "\"");
    }

    /**
     * Each call idles the main looper for 20 ms and returns true on call rounds + 1; idle(6)
     * therefore moves through seven slices, about 140 ms of looper time, as long as waitUntil
     * keeps polling.
     */
    static void idle(final int rounds) {
        Ui.waitUntil(new Callable<Boolean>() {
            int n;
            public Boolean call() {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return ++n > rounds;
            }
        });
    }

    /** Every window's root view: the activities', dialogs' and popups'. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        // WindowManagerGlobal is a hidden platform class, so its singleton and its list of window
        // root views are reached by reflection; any failure ends the test with an
        // IllegalStateException.
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            return (List<View>) g.getMethod("getWindowViews").invoke(global);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the shown text in any window as a user would: the click goes to the first clickable view holding it. */
    static void click(final String text) {
        // Each poll idles the looper so that a dialog or popup still being posted can appear, then
        // searches every window; the first window holding the text wins.
        final View[] v = new View[1];
        Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                for (View w : windows()) if (v[0] == null) v[0] = Ui.find(w, text);
                return v[0] != null;
            }
        });
        assertNotNull("shows " + text, v[0]);
        // The view holding the text may not take clicks, so the loop climbs to its nearest
        // clickable ancestor and stops at the window root.
        View c = v[0];
        while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        Ui.tap(c);
        // Runs what the click posted before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first in child order: the view itself first, then each child's subtree, returning the
     * first match or null when there is none; it finds the player, which has no id used here.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    // J8: the home tab's 小番 sub-tab shows the types from outanime/list_tap and the first type's list; a tap opens the video.
    @Test
    public void browseFanVideosByType() {
        // MainActivity is given an empty module_sort before it is built.
        StandIn.answer("/app/index", ok("{\"module_sort\":[]}"));
        // Two types, each with its own sort_flag; their tab_title values are what the sub-tab
        // shows.
        StandIn.answer("/outanime/list_tap", ok("[{\"tab_title\":\"最新小番\",\"sort_flag\":\"update_time\"},{\"tab_title\":\"最热小番\",\"sort_flag\":\"views\"}]"));
        // Both types get this same two-video list; the id key is aricleid, the spelling the detail
        // intent's extra also uses.
        StandIn.answer("/outanime/flag_list", ok("{\"list\":[{\"aricleid\":\"5001\",\"title\":\"小番甲\",\"summary\":\"一\",\"views\":10,\"comment_count\":2},"
                + "{\"aricleid\":\"5002\",\"title\":\"小番乙\",\"summary\":\"二\",\"views\":3,\"comment_count\":0}]}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 小番 sub-tab is reached by its label, and click climbs from the label to the clickable
        // tab.
        click("小番");
        assertTrue("types show", Ui.waitForText(main, "最热小番"));
        assertTrue("list shows", Ui.waitForText(main, "小番乙"));
        // each type's page asks for its own list (the pager loads the next page too, so their order varies)
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return StandIn.requests().contains("\"sort_flag\":\"update_time\"") && StandIn.requests().contains("\"sort_flag\":\"views\"");
            }
        }));
        // a row holds two videos side by side; 小番乙 is the right one
        Ui.tap(((View) Ui.find(main.getWindow().getDecorView(), "小番乙").getParent()).findViewById(R.id.choice_item_right));
        // The detail page is started with the tapped video's id 5002 under the extra aricleid.
        assertEquals("5002", Ui.awaitStarted(XiaofanDetailActivity.class).getStringExtra("aricleid"));
    }

    /** The video page as the list opens it (XiaofanDetailActivity.startInstance's extras), with video 5002 of user 2002. */
    private static XiaofanDetailActivity videoPage() {
        // The info body: video 5002 made by user 2002, with play_url VIDEO and follow_user 0.
        StandIn.answer("/outanime/info", ok("{\"article_info\":{\"aricleid\":\"5002\",\"category_id\":\"9\",\"uid\":\"2002\",\"title\":\"小番乙\","
                + "\"summary\":\"二\",\"play_url\":\"" + VIDEO + "\"},\"recommends\":[],\"username\":\"番主\",\"sex\":\"1\",\"lv\":\"http://img1.images.example/lv.png\",\"follow_user\":0,\"collect_count\":1}"));
        // This body has status as the string "1" and no errcode, unlike ok().
        StandIn.answer("/curtain/get_message", "{\"status\":\"1\",\"data\":{\"list\":[]}}");
        // An empty comment list; tests wait for this request as the sign that the page has
        // finished its loads.
        StandIn.answer("/comment/get_new_comment", ok("[]"));
        Intent it = new Intent(RuntimeEnvironment.getApplication(), XiaofanDetailActivity.class).putExtra("aricleid", "5002")
                .putExtra("isfromjpush", false).putExtra("isFromAd", false);
        return Ui.open(it);
    }

    // J9: the video page loads outanime/info and plays its play_url; a logged-in user follows its maker.
    @Test
    public void watchFanVideoAndFollowItsMaker() {
        login();
        wifi();
        // Registers VIDEO with the shadow player as a 600000 ms clip with no preparation delay, so
        // preparing that source succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The follow answer's message 关注成功 is the toast checked below.
        StandIn.answer("/social/set_follow", "{\"status\":1,\"errcode\":0,\"message\":\"关注成功\"}");
        final XiaofanDetailActivity page = videoPage();
        // The page asks for the video under the form key article_id, although the intent extra is
        // aricleid.
        assertEquals("5002", sent("/outanime/info").get("article_id"));
        assertTrue("the video plays", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                BDCloudVideoView v = first(page.getWindow().getDecorView(), BDCloudVideoView.class);
                return v != null && v.isPlaying();
            }
        }));
        assertTrue("the title shows under the player", Ui.waitForText(page, "小番乙"));
        TextView follow = (TextView) page.findViewById(R.id.textViewGuanzhu);
        assertTrue("the follow button shows", follow.isShown());
        Ui.tap(follow);
        // follow_uid is the maker's uid 2002 from the info body.
        assertEquals("2002", sent("/social/set_follow").get("follow_uid"));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("关注成功");
            }
        }));
        // After a successful follow the button reads 已关注.
        assertEquals("已关注", follow.getText().toString());
    }

    // J9: when a store request fails, the store button still takes the user's next tap, which stores the video.
    @Test
    public void storeWorksAgainAfterAFailedTry() {
        login();
        // The first store attempt fails with the message 收藏失败, which must appear as a toast.
        StandIn.answer("/collect/content", "{\"status\":0,\"errcode\":1,\"message\":\"收藏失败\"}");
        XiaofanDetailActivity page = videoPage();
        final View store = page.findViewById(R.id.viewStore);
        // Waiting for the comment request lets the page finish its start-up loads before the tap.
        Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return wasSent("/comment/get_new_comment");
            }
        });
        Ui.tap(store);
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("收藏失败");
            }
        }));
        // From here on the store request succeeds.
        StandIn.answer("/collect/content", "{\"status\":1,\"errcode\":0,\"message\":\"ok\"}");
        long t = android.os.SystemClock.uptimeMillis(); // a finger's tap, which a disabled view ignores
        // A down and an up 50 ms apart at the view's centre go through the view's own touch
        // handling, so the tap counts only if the store view took clicks again after the failure.
        store.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, store.getWidth() / 2f, store.getHeight() / 2f, 0));
        store.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, store.getWidth() / 2f, store.getHeight() / 2f, 0));
        assertTrue("stored on the second tap", Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The app shows its own 收藏成功！ text, as the answer's message is only ok.
                return ShadowToast.showedToast("收藏成功！");
            }
        }));
    }

    // J10: the create row's 小番 item opens the upload form; with an MP4 and a tag picked, the upload starts
    // (the text check and the upload grant are asked) and 取消上传 stops it before uploadXiaofan's last request.
    @Test
    public void uploadFanVideoAndCancel() throws Exception {
        // Fills in and submits the form; the upload is under way when this returns.
        Activity form = submitUpload("b");
        // Lets the upload run a few looper slices before the cancel.
        idle(6);
        // 取消上传 is found by its text in whichever window shows it.
        click("取消上传");
        // A long idle gives any step that would still run time to send outanime_save.
        idle(60);
        assertTrue("no save after cancel", !wasSent("/outanime/outanime_save"));
        // Neither a failure message nor the cancel button may remain in any window.
        for (View w : windows()) assertTrue("cancel is silent", !Ui.shows(w, "上传失败") && !Ui.shows(w, "取消上传"));
        // The submit button is enabled again, so the form can be sent once more.
        assertTrue(form.findViewById(R.id.textViewMenu).isEnabled());
    }

    /** A logged-in user's upload form, from the create row's 小番 item: an MP4 picked, title, text and tag, submitted. */
    static Activity submitUpload(String bucket) throws Exception {
        // A logged-in user is needed, since for a guest the create row's item leads to login, as
        // guestIsSentToLoginToUploadOrFollow shows.
        login();
        StandIn.answer("/app/index", ok("{\"module_sort\":[]}"));
        StandIn.answer("/outanime/tag_list", ok("[{\"id\":\"7\",\"tag_name\":\"搞笑\"},{\"id\":\"8\",\"tag_name\":\"剪辑\"}]"));
        StandIn.answer("/community/chkCommunity", "{\"status\":1,\"errcode\":0,\"message\":\"ok\"}");
        // The upload grant names the caller's bucket, the key k.mp4 and media id mda-1;
        // HomeFanVideoUploadTest answers its storage paths for exactly that key and id.
        StandIn.answer("/video/apply_media", ok("{\"ak\":\"a\",\"sk\":\"s\",\"sts\":\"t\",\"source_bucket\":\"" + bucket + "\",\"source_key\":\"k.mp4\",\"media_id\":\"mda-1\"}"));
        StandIn.answer("/outanime/outanime_save", "{\"status\":1,\"errcode\":0,\"message\":\"投稿成功\"}");
        // A 2048-byte file of zeros in the cache dir serves as the picked MP4;
        // HomeFanVideoUploadTest checks for a part of that size.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[2048]);
        out.close();
        // Registers a frame at time 0 for that path, so reading a thumbnail from the file returns
        // an 8 by 8 bitmap.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets MainActivity finish its start-up requests before the tap.
        idle(10);
        // iv4 is the create row's 小番 item.
        Ui.tap(main.findViewById(R.id.iv4));
        Activity form = Ui.open(Ui.awaitStarted(UploadXiaofanActivity.class));
        assertTrue("tags", Ui.waitForText(form, "剪辑"));
        Ui.tap(form.findViewById(R.id.imageViewVideo));
        // The picker is never run; its result, the file's Uri with RESULT_OK, is handed straight
        // back to the form.
        Intent pick = Ui.awaitStarted(ChoiceVideoActivity.class);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(video)));
        ((EditText) form.findViewById(R.id.etTitle)).setText("一段剑舞小番");
        ((EditText) form.findViewById(R.id.etContent)).setText("剑舞");
        AdapterView<?> tags = (AdapterView<?>) form.findViewById(R.id.single_choice_view_types);
        idle(2);
        // Children are counted from the first visible position, so tag position 1 (剪辑) is child 1
        // minus that; with position 0 on top it is child 1.
        View tag = tags.getChildAt(1 - tags.getFirstVisiblePosition());
        assertTrue("tag on screen", tag != null && tag.isShown() && tag.getWidth() > 0 && tag.getHeight() > 0);
        // Clicks position 1, with id 1, on the shown child, as a tap on that item would.
        tags.performItemClick(tag, 1, 1);
        // After submitting, the title is checked by chkCommunity and an upload grant of type
        // outanime is asked for; the two asserts wait for both requests.
        Ui.tap(form.findViewById(R.id.textViewMenu));
        assertEquals("一段剑舞小番", sent("/community/chkCommunity").get("title"));
        assertEquals("outanime", sent("/video/apply_media").get("type"));
        // Returns while the upload may still be running; callers cancel it or wait for it.
        return form;
    }

    // J9, J10: a guest is sent to login: from the create row's 小番 item, and from the video page's follow button, which sends nothing.
    @Test
    public void guestIsSentToLoginToUploadOrFollow() {
        // No login here: setUp left a guest.
        StandIn.answer("/app/index", ok("{\"module_sort\":[]}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(10);
        while (Ui.nextStarted() != null) continue;
        // The loop above discards whatever MainActivity started during start-up, so the next
        // awaitStarted sees only what the tap starts.
        Ui.tap(main.findViewById(R.id.iv4));
        Ui.awaitStarted(LoginActivity.class);
        XiaofanDetailActivity page = videoPage();
        // Waits for the info request and then the comment request, so the page has finished its
        // loads before the tap.
        sent("/outanime/info");
        Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return StandIn.requests().contains("/comment/get_new_comment");
            }
        });
        while (Ui.nextStarted() != null) continue;
        // The loop above drains the starts again, so the login found next comes from the follow
        // tap.
        Ui.tap(page.findViewById(R.id.textViewGuanzhu));
        Ui.awaitStarted(LoginActivity.class);
        // Idling afterwards gives a follow request time to show up if one were sent.
        idle(10);
        assertTrue("no follow sent", !wasSent("/social/set_follow"));
    }
}
