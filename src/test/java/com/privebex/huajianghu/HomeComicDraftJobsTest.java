/*
 * Robolectric tests for the comic draft list reached from MyComicActivity's create button, and for
 * the comic editor's save and publish. setUp answers cartoon/my_cartoon with an empty count before
 * every test, so MyComicActivity always loads. drafts() signs in and reaches the list showing both
 * drafts; both tests start from it. sent() cuts the newest recorded request for a path out of
 * StandIn.requests() for body checks, and toast() waits for a named toast to have been shown.
 */
package com.privebex.huajianghu;

import static com.privebex.huajianghu.DiscoverJobsTest.paths;
import static com.privebex.huajianghu.DiscoverJobsTest.see;
import static com.privebex.huajianghu.DiscoverJobsTest.settle;
import static com.privebex.huajianghu.DiscoverJobsTest.signIn;
import static com.privebex.huajianghu.DiscoverJobsTest.started;
import static com.privebex.huajianghu.DiscoverJobsTest.tap;
import static com.privebex.huajianghu.DiscoverJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.privebex.huajianghu.ui.discover.activity.MyComicActivity;
import com.privebex.huajianghu.ui.home.activity.CreateManhuaActivity;
import com.privebex.huajianghu.ui.home.activity.ManhuaDraftListActivity;
import com.privebex.huajianghu.ui.home.createmanhua.base.WindowView;
import com.privebex.huajianghu.utils.SpCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J15: the comic drafts (from 我的漫画's create button) and the comic editor, save and publish. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeComicDraftJobsTest {
    /**
     * An open response prefix: callers append the data field and the closing brace, e.g. OK +
     * "\"data\":null}".
     */
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\",";
    /**
     * Two drafts, ids 71 and 72; the tests delete and publish the first.
     */
    private static final String D1 = "{\"id\":\"71\",\"title\":\"剑心草稿\",\"upright_url\":\"https://api.mobile.service.example/d1.png\"}";
    private static final String D2 = "{\"id\":\"72\",\"title\":\"刀意草稿\",\"upright_url\":\"https://api.mobile.service.example/d2.png\"}";

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        SpCache.clearUser();
        StandIn.answer("/cartoon/my_cartoon", OK + "\"data\":{\"allcount\":0}}");
    }

    /** A signed-in user on 我的漫画 taps create and gets the draft list from the server. */
    private static ManhuaDraftListActivity drafts() {
        signIn(0);
        Activity mine = Robolectric.buildActivity(MyComicActivity.class).setup().get();
        Ui.tap(mine.findViewById(R.id.imgbtn_create));
        ManhuaDraftListActivity list = Ui.open(started(ManhuaDraftListActivity.class));
        see(list, "剑心草稿");
        see(list, "刀意草稿");
        return list;
    }

    /** The last request the app sent to path, as the stand-in recorded it. */
    private static String sent(String path) {
        String all = StandIn.requests();
        // lastIndexOf picks the newest request to that path, so a repeated call is judged by its
        // latest body.
        int at = all.lastIndexOf("\"path\":\"" + path + "\"");
        assertTrue("no " + path + "; asked: " + paths(), at >= 0);
        // A record ends at the next newline; when none follows, the record runs to the end of the
        // text.
        int end = all.indexOf("\n", at);
        return end < 0 ? all.substring(at) : all.substring(at, end);
    }

    private static void toast(final String text) {
        assertTrue("no toast " + text, Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // showedToast matches any toast shown so far in the test, not only the latest.
                return ShadowToast.showedToast(text);
            }
        }));
    }

    /** J15: create → the drafts from cartoon/show_draft; 管理, pick one, delete, confirm → cartoon/mDelete with its id, and the reloaded list lacks it. */
    @Test
    public void draftListAndDelete() {
        StandIn.answer("/cartoon/show_draft", OK + "\"data\":{\"list\":[" + D1 + "," + D2 + "]}}");
        StandIn.answer("/cartoon/mDelete", OK.replace("ok", "删除成功") + "\"data\":null}");
        ManhuaDraftListActivity list = drafts();
        tap(list, "管理");
        see(list, "取消");
        tap(list, "剑心草稿");
        see(list, "点击删除（1）");
        Ui.tap(list.findViewById(R.id.tvDelete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Registered before confirming, so the reload after the delete gets only D2; registering
        // it after the tap could let the reload return both drafts.
        StandIn.answer("/cartoon/show_draft", OK + "\"data\":{\"list\":[" + D2 + "]}}");
        Ui.tap(confirm.findViewById(R.id.btn_bottom));
        waitFor("/cartoon/mDelete ");
        // collect_ids must carry the picked draft's id, 71.
        assertTrue(sent("/cartoon/mDelete").contains("\"collect_ids\":\"71\""));
        toast("删除成功");
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !Ui.shows(list.getWindow().getDecorView(), "剑心草稿");
            }
        }));
        see(list, "刀意草稿");
    }

    /** J15: 新建 opens the editor with one panel; a text bubble and a title, 存草稿 → cartoon/preserve_draft (picture, texts, title); a draft opens with its title, 发布 → cartoon/add_original_acticle with its id. */
    @Test
    public void createSaveAndPublish() {
        StandIn.answer("/cartoon/show_draft", OK + "\"data\":{\"list\":[" + D1 + "," + D2 + "]}}");
        StandIn.answer("/cartoon/preserve_draft", OK + "\"data\":null}");
        StandIn.answer("/cartoon/add_original_acticle", OK + "\"data\":null}");
        ManhuaDraftListActivity list = drafts();
        tap(list, "新建");
        CreateManhuaActivity editor = Ui.open(started(CreateManhuaActivity.class));
        LinearLayout canvas = (LinearLayout) editor.findViewById(R.id.v9_manhua_canvas);
        // The new editor's canvas must end with a single WindowView panel.
        assertTrue(canvas.getChildAt(canvas.getChildCount() - 1) instanceof WindowView);
        ((EditText) editor.findViewById(R.id.v9_manhua_title)).setText("少年游");
        Ui.tap(editor.findViewById(R.id.v9_manhua_add_text));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        editText(ask.getWindow().getDecorView()).setText("看剑！");
        Ui.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
        Ui.tap(editor.findViewById(R.id.v9_manhua_save));
        waitFor("/cartoon/preserve_draft ");
        String save = sent("/cartoon/preserve_draft");
        // The draft field is a JSON string holding a list of panels, each a list of bubble texts,
        // so one bubble gives [["看剑！"]] escaped inside the string.
        assertTrue(save, save.contains("\"title\":\"少年游\"") && save.contains("\"draft\":\"[[\\\"看剑！\\\"]]\"") && save.contains("\"file\":\"manhua_"));
        toast("已存草稿");
        // The method reference serves as the Callable; the editor finishes after saving, which
        // returns control to the list.
        assertTrue(Ui.waitUntil(editor::isFinishing));

        tap(list, "剑心草稿");
        CreateManhuaActivity again = Ui.open(started(CreateManhuaActivity.class));
        assertEquals("剑心草稿", ((EditText) again.findViewById(R.id.v9_manhua_title)).getText().toString());
        // A panel is added before publishing, so the publish carries an edited draft.
        tap(again, "加格子");
        Ui.tap(again.findViewById(R.id.tvOption)); // 发布
        waitFor("/cartoon/add_original_acticle ");
        String publish = sent("/cartoon/add_original_acticle");
        // Publishing an opened draft must send its id, 71 from D1, along with its title and a
        // manhua_ picture file.
        assertTrue(publish, publish.contains("\"id\":\"71\"") && publish.contains("\"title\":\"剑心草稿\"") && publish.contains("\"file\":\"manhua_"));
        toast("发布成功");
    }

    private static EditText editText(View v) {
        // Depth-first search returning the first EditText found, or null when the tree has none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
