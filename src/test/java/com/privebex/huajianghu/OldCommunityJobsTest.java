/*
 * Starts each older screen directly through open with the extras its caller would put, using a
 * user written by UserHelper in setUp and canned JSON replies registered per path with StandIn.
 * Checks run against shown text, toasts, activity results and StandIn's request log, either as a
 * raw substring through sent or as a form field through the regex in sentForm. The pull-up tests
 * share one pattern: the next page's answer is registered after the first page shows, and the
 * request for it must carry the id of the last row shown.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privebex.huajianghu.activity.FengsiListActivity;
import com.privebex.huajianghu.activity.GuanZhuListActivity;
import com.privebex.huajianghu.activity.HisJianghuQunActivity;
import com.privebex.huajianghu.activity.JianghuquanActivity;
import com.privebex.huajianghu.activity.JianghuquanDetailActivity;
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
 * The older version's jobs, the rest: the older version's community, follows, music, talent, anime, comments and event
 * screens, each started directly (their manifest entry is their only join) with the extras its caller puts.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
public class OldCommunityJobsTest {
    /**
     * Post 77 in community 9 by uid 501, with one reply 31 from uid 502; tests rewrite its quoted
     * ids with String.replace to make the post or the reply the logged-in user's.
     */
    static final String POST = "{\"community_id\":\"9\",\"id\":\"77\",\"uid\":\"501\",\"type_id\":\"1\",\"username\":\"风无痕\",\"content\":\"今夜月明\","
            + "\"datetime\":\"1500000000\",\"top_count\":2,\"community_allcount\":1,\"views_count\":5,"
            + "\"reply\":[{\"reply_id\":\"31\",\"community_id\":\"9\",\"from_uid\":\"502\",\"to_uid\":\"501\",\"from_username\":\"寒霜\",\"content\":\"好诗\",\"datetime\":\"1500000100\"}]}";

    @Before
    public void setUp() {
        // StandIn is started and reset, then user 40001 is written through UserHelper; replies
        // whose uid is 40001 count as this user's own in the tests below.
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
        // extras are read as name, value pairs; a trailing name without a value is ignored.
        // Integer is tested first because it is also Serializable and would otherwise be put as a
        // Serializable rather than an int; values of other types are skipped.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            else if (extras[i + 1] instanceof java.io.Serializable) intent.putExtra((String) extras[i], (java.io.Serializable) extras[i + 1]);
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static boolean sent(final String text) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches text anywhere in the request log, so it is not tied to one path and any
                // earlier request holding the text also satisfies it.
                return StandIn.requests().contains(text);
            }
        });
    }

    /** Waits until the app sent a request to path whose form holds field=value. */
    private static boolean sentForm(String path, String field, String value) {
        // Expects each log entry laid out as path, then query, then form, with no nested braces
        // inside query or form and the value as a quoted string; for example path
        // "/social/get_fans", field "fans_uid" and value "502" match a form holding
        // "fans_uid":"502" among other fields.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("\"path\":\"" + path + "\",\"query\":\\{[^}]*\\},\"form\":\\{[^}]*\"" + field + "\":\"" + value + "\"");
        return Ui.waitUntil(() -> p.matcher(StandIn.requests()).find());
    }

    private static View popup() {
        // Content of the most recent popup the application shadow saw.
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the list row (or grid cell) that shows text, through its AdapterView. */
    private static void tapRow(Activity a, String text) {
        View v = Ui.find(a.getWindow().getDecorView(), text);
        assertNotNull("shows " + text, v);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        // performItemClick calls the list's item click listener with the row's position and id, as
        // a user tap would.
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
    }

    /** Follows and fans: the followed list names each person; a row opens their posts, where they can be followed, and removed as a fan. */
    @Test
    public void followsAndFans() {
        // The follow list holds 501 and the fan list 502; the user home of 501 reports 4 fans and
        // that 501 is the user's fan but not followed.
        StandIn.answer("/social/get_follow", "{\"status\":\"1\",\"list\":[{\"username\":\"风无痕\",\"follow_uid\":\"501\",\"is_follow\":1}]}");
        StandIn.answer("/social/get_fans", "{\"status\":\"1\",\"list\":[{\"username\":\"寒霜\",\"fans_uid\":\"502\",\"is_follow\":2}]}");
        StandIn.answer("/community/user/home", "{\"status\":\"1\",\"list\":{\"userinfo\":{\"username\":\"风无痕\",\"is_follow\":false,\"is_fans\":true},"
                + "\"list\":[" + POST + "],\"statuser\":{\"follow\":3,\"fans\":4}}}");
        StandIn.answer("/social/set_follow", "{\"status\":\"1\",\"message\":\"关注成功\"}");
        Activity fans = open(FengsiListActivity.class);
        assertTrue(Ui.waitForText(fans, "寒霜"));
        Activity a = open(GuanZhuListActivity.class);
        assertTrue(Ui.waitForText(a, "风无痕"));
        tapRow(a, "风无痕");
        // The row's intent carries the person's uid and nickname under the keys the user page
        // reads.
        Intent his = Ui.awaitStarted(HisJianghuQunActivity.class);
        assertEquals("501", his.getStringExtra("jhq_user_uid_key"));
        assertEquals("风无痕", his.getStringExtra("jhq_user_nickname_key"));
        Activity h = Ui.open(his);
        assertTrue(Ui.waitForText(h, "今夜月明"));
        assertTrue(Ui.shows(h.getWindow().getDecorView(), "粉丝 : 4"));
        // The follow button sends follow_uid 501; the home answer still says 4 fans, so the shown
        // 5 must come from the app adding one after the follow.
        h.findViewById(R.id.header_btn_gz).performClick();
        assertTrue(sent("\"follow_uid\":\"501\""));
        assertTrue(Ui.waitForText(h, "粉丝 : 5"));
        StandIn.answer("/social/del_fans", "{\"status\":\"1\",\"message\":\"移除成功\"}");
        // The remove button is visible because the home answer says is_fans true; removing goes
        // through a popup and sends fans_uid 501.
        View remove = h.findViewById(R.id.top_delrelative);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        popup().findViewById(R.id.item_popupwindows_del).performClick();
        assertTrue(sentForm("/social/del_fans", "fans_uid", "501"));
        assertTrue(Ui.waitUntil(() -> org.robolectric.shadows.ShadowToast.showedToast("移除成功") && remove.getVisibility() == View.INVISIBLE));
        // The screen's result intent carries the removed uid under "mUid" for its caller.
        assertEquals("501", org.robolectric.Shadows.shadowOf(h).getResultIntent().getStringExtra("mUid"));
    }

    /** Fans: a pull up at the list end asks for the fans after the last one and adds them below. */
    @Test
    public void fansPullUpLoadsMore() {
        StandIn.answer("/social/get_fans", "{\"status\":\"1\",\"list\":[{\"username\":\"寒霜\",\"fans_uid\":\"502\",\"is_follow\":2}]}");
        Activity a = open(FengsiListActivity.class);
        assertTrue(Ui.waitForText(a, "寒霜"));
        // The next page's answer is registered only now, so the first load showed 502 alone.
        StandIn.answer("/social/get_fans", "{\"status\":\"1\",\"list\":[{\"username\":\"孤鸿\",\"fans_uid\":\"503\",\"is_follow\":2}]}");
        Ui.pullUp(a.findViewById(R.id.lv_guanzhuorfengsi));
        // The more request names 502, the fans_uid of the last row; both names shown after it
        // means the new page was appended.
        assertTrue(sentForm("/social/get_fans", "fans_uid", "502"));
        assertTrue(Ui.waitForText(a, "孤鸿"));
        assertTrue(Ui.shows(a.getWindow().getDecorView(), "寒霜"));
    }

    /** Follows: a pull up at the list end asks for the people after the last one and adds them below. */
    @Test
    public void followsPullUpLoadsMore() {
        StandIn.answer("/social/get_follow", "{\"status\":\"1\",\"list\":[{\"username\":\"风无痕\",\"follow_uid\":\"501\",\"is_follow\":1}]}");
        Activity a = open(GuanZhuListActivity.class);
        assertTrue(Ui.waitForText(a, "风无痕"));
        StandIn.answer("/social/get_follow", "{\"status\":\"1\",\"list\":[{\"username\":\"孤鸿\",\"follow_uid\":\"503\",\"is_follow\":1}]}");
        Ui.pullUp(a.findViewById(R.id.lv_guanzhuorfengsi));
        // The more request names 501, the follow_uid of the last row.
        assertTrue(sentForm("/social/get_follow", "follow_uid", "501"));
        assertTrue(Ui.waitForText(a, "孤鸿"));
        assertTrue(Ui.shows(a.getWindow().getDecorView(), "风无痕"));
    }

    /** A person's posts: a pull up at the list end asks for the posts after the last one and adds them below. */
    @Test
    public void hisPostsPullUpLoadsMore() {
        String home = "{\"status\":\"1\",\"list\":{\"userinfo\":{\"username\":\"风无痕\"},\"list\":[" + POST + "]}}";
        StandIn.answer("/community/user/home", home);
        Activity h = open(HisJianghuQunActivity.class, "jhq_user_uid_key", "501", "jhq_user_nickname_key", "风无痕");
        assertTrue(Ui.waitForText(h, "今夜月明"));
        // The next page turns every quoted "9" into "8", so the new post has community_id 8 while
        // the request for it names 9, the last post's community_id.
        StandIn.answer("/community/user/home", home.replace("\"9\"", "\"8\"").replace("今夜月明", "明朝雨歇"));
        Ui.pullUp(h.findViewById(R.id.lv_myjhq));
        assertTrue(sentForm("/community/user/home", "community_id", "9"));
        assertTrue(Ui.waitForText(h, "明朝雨歇"));
        assertTrue(Ui.shows(h.getWindow().getDecorView(), "今夜月明"));
    }

    /** Everyone who liked a post: a pull up at the list end asks for the people after the last one and adds them below. */
    @Test
    public void likersPullUpLoadsMore() {
        StandIn.answer("/community/get_note/agree", "{\"status\":\"1\",\"list\":[{\"uid\":\"502\",\"username\":\"寒霜\"}]}");
        // The likers dialog is built over a user page and the post from post(); its list is filled
        // from /community/get_note/agree, and the more request names uid 502, the last liker.
        com.privebex.huajianghu.model.Dialog4MoreZanPeople dlg = new com.privebex.huajianghu.model.Dialog4MoreZanPeople(
                open(HisJianghuQunActivity.class, "jhq_user_uid_key", "501", "jhq_user_nickname_key", "风无痕"), post());
        dlg.show();
        View w = dlg.getWindow().getDecorView();
        assertTrue(Ui.waitUntil(() -> Ui.shows(w, "寒霜")));
        StandIn.answer("/community/get_note/agree", "{\"status\":\"1\",\"list\":[{\"uid\":\"503\",\"username\":\"孤鸿\"}]}");
        Ui.pullUp(w.findViewById(R.id.lv_zanpeople));
        assertTrue(sentForm("/community/get_note/agree", "uid", "502"));
        assertTrue(Ui.waitUntil(() -> Ui.shows(w, "孤鸿") && Ui.shows(w, "寒霜")));
    }

    /** 江湖圈: the community lists posts with their replies; a post opens its page with its replies. */
    @Test
    public void communityBrowseAndRead() {
        StandIn.answer("/community/get_note", "{\"status\":\"1\",\"community\":[" + POST + "]}");
        // The post page loads the post from /community/get_note/views and its replies from
        // /community/get_note/reply; a request naming community_id 9 shows which post it asked
        // for.
        StandIn.answer("/community/get_note/views", "{\"status\":\"1\",\"list\":" + POST + "}");
        StandIn.answer("/community/get_note/reply", "{\"status\":\"1\",\"list\":[{\"reply_id\":\"31\",\"community_id\":\"9\",\"from_uid\":\"502\",\"to_uid\":\"501\",\"from_username\":\"寒霜\",\"content\":\"好诗\",\"datetime\":\"1500000100\"}]}");
        Activity a = open(JianghuquanActivity.class);
        assertTrue(Ui.waitForText(a, "今夜月明"));
        tapRow(a, "今夜月明");
        Intent detail = Ui.awaitStarted(JianghuquanDetailActivity.class);
        Activity d = Ui.open(detail);
        assertTrue(Ui.waitForText(d, "好诗"));
        assertTrue(sent("\"community_id\":\"9\""));
    }

    /** 江湖圈 post page: a like and a reply are sent for the post; the user's own reply is deleted from its popup. */
    @Test
    public void communityLikeAndReply() {
        StandIn.answer("/community/get_note/views", "{\"status\":\"1\",\"list\":" + POST + "}");
        StandIn.answer("/community/get_note/reply", "{\"status\":\"1\",\"list\":[]}");
        StandIn.answer("/community/set_agree", "{\"status\":\"1\",\"message\":\"ok\"}");
        // The reply answer gives reply_id 40, and the later delete must send 40, so the app keeps
        // the id from this answer for the new row.
        StandIn.answer("/community/add_note/reply", "{\"status\":\"1\",\"message\":\"回复成功\",\"data\":{\"reply_id\":\"40\",\"datetime\":\"1500000200\"}}");
        Activity d = open(JianghuquanDetailActivity.class, "jianghuquankey", post());
        assertTrue(Ui.waitForText(d, "今夜月明"));
        d.findViewById(R.id.iv_item_yt_shou).performClick();
        assertTrue(sent("/community/set_agree"));
        // Tapping et_pinglun opens a bottom dialog whose own edit field and send button post the
        // reply.
        d.findViewById(R.id.et_pinglun).performClick();
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dlg.findViewById(R.id.et_pinglun_bottom)).setText("同赏明月");
        dlg.findViewById(R.id.btn_sure_send_bottom).performClick();
        assertTrue(sent("\"content\":\"同赏明月\""));
        assertTrue(Ui.waitForText(d, "同赏明月"));
        StandIn.answer("/community/del/note_reply", "{\"status\":\"1\",\"message\":\"删除成功\"}");
        // Tapping the user's own reply opens a popup with a delete item; after it the reply must
        // leave the list and the toast show.
        tapRow(d, "同赏明月");
        popup().findViewById(R.id.item_popupwindows_delreply).performClick();
        assertTrue(sentForm("/community/del/note_reply", "reply_id", "40"));
        assertTrue(Ui.waitUntil(() -> org.robolectric.shadows.ShadowToast.showedToast("删除成功") && !Ui.shows(d.getWindow().getDecorView(), "同赏明月")));
    }

    /** 江湖圈 post page: after the reply/report menu is opened and cancelled, the user's own reply still opens its delete popup. */
    @Test
    public void communityMenuThenDeleteOwnReply() {
        // The reply's from_uid becomes 40001, the logged-in user, so the reply counts as the
        // user's own; its content is renamed too so it can be found.
        StandIn.answer("/community/get_note/views", "{\"status\":\"1\",\"list\":" + POST.replace("\"502\"", "\"40001\"").replace("好诗", "自家回复") + "}");
        StandIn.answer("/community/del/note_reply", "{\"status\":\"1\",\"message\":\"删除成功\"}");
        Activity d = open(JianghuquanDetailActivity.class, "jianghuquankey", post());
        assertTrue(Ui.waitForText(d, "自家回复"));
        // btn_jhqdetail_hf opens the reply/report menu, which is cancelled before the reply is
        // tapped.
        d.findViewById(R.id.btn_jhqdetail_hf).performClick();
        popup().findViewById(R.id.item_popupwindows_dowhatcancel).performClick();
        tapRow(d, "自家回复");
        popup().findViewById(R.id.item_popupwindows_delreply).performClick();
        assertTrue(sentForm("/community/del/note_reply", "reply_id", "31"));
    }

    /** 江湖圈 post page: a pull up at the list end asks for the replies after the last one and adds them below. */
    @Test
    public void communityRepliesPullUpLoadsMore() {
        StandIn.answer("/community/get_note/views", "{\"status\":\"1\",\"list\":" + POST + "}");
        Activity d = open(JianghuquanDetailActivity.class, "jianghuquankey", post());
        assertTrue(Ui.waitForText(d, "好诗"));
        StandIn.answer("/community/get_note/reply", "{\"status\":\"1\",\"list\":[{\"reply_id\":\"32\",\"community_id\":\"9\",\"from_uid\":\"503\",\"to_uid\":\"501\","
                + "\"from_username\":\"孤鸿\",\"content\":\"再和一首\",\"datetime\":\"1500000300\"}]}");
        Ui.pullUp(d.findViewById(R.id.lv_jhq_detail));
        // The more request names reply_id 31, the last reply shown.
        assertTrue(sentForm("/community/get_note/reply", "reply_id", "31"));
        assertTrue(Ui.waitForText(d, "再和一首"));
        assertTrue(Ui.shows(d.getWindow().getDecorView(), "好诗"));
    }

    private static com.privebex.huajianghu.model.JiangHuQuan post() {
        // The same post as POST, built as a model for the extras and for the likers dialog.
        com.privebex.huajianghu.model.JiangHuQuan p = new com.privebex.huajianghu.model.JiangHuQuan();
        p.setCommunityId("9");
        p.setId("77");
        p.setUid("501");
        p.setTypeid("1");
        p.setUsername("风无痕");
        p.setContent_text("今夜月明");
        return p;
    }

    /** My posts: the user's own posts are listed; one is deleted after the confirm dialog. */
    @Test
    public void myPostsListAndDelete() {
        // Post uid and reply to_uid both become 40001, making the post the user's own so its row
        // shows the delete control.
        StandIn.answer("/community/my/home", "{\"status\":\"1\",\"list\":{\"userinfo\":{\"username\":\"旧版侠客\"},\"list\":[" + POST.replace("\"501\"", "\"40001\"")
                + "],\"statuser\":{\"follow\":1,\"fans\":2}}}");
        StandIn.answer("/community/del/note", "{\"status\":\"1\",\"message\":\"删除成功\"}");
        Activity a = open(com.privebex.huajianghu.activity.MyJianghuQunActivity.class);
        assertTrue(Ui.waitForText(a, "今夜月明"));
        View row = Ui.find(a.getWindow().getDecorView(), "今夜月明");
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        // Each own row carries a delete control; it opens a confirm dialog whose btn_ok sends
        // /community/del/note.
        row.findViewById(R.id.deletemyjhq).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_ok).performClick();
        assertTrue(sent("/community/del/note"));
        assertTrue(Ui.waitUntil(() -> !Ui.shows(a.getWindow().getDecorView(), "今夜月明")));
    }

    /** Anime catalogue: all series are listed from the server; one with its own hub is handed back by tag; a hub page loads its series. */
    @Test
    public void animeCatalogueAndChannel() {
        // The catalogue answer names no series, so "侠岚" shown on the screen comes from the app's
        // own data; tapping it hands result code 42 and the tag "xialan" back to the caller.
        StandIn.answer("/anime/get_all_anime", "{\"status\":\"1\",\"allanime\":[{\"id\":1,\"anime_type\":\"武侠\",\"update_time\":\"每周五\",\"status\":\"连载中\"},{\"id\":99}]}");
        StandIn.answer("/anime/get_anime", "{\"status\":\"1\",\"comment_category_id\":\"3\",\"desc\":{}}");
        Activity a = open(com.privebex.huajianghu.activity.ChannelListActivity.class);
        assertTrue(Ui.waitForText(a, "侠岚"));
        tapRow(a, "侠岚");
        assertEquals(42, org.robolectric.Shadows.shadowOf(a).getResultCode());
        assertEquals("xialan", org.robolectric.Shadows.shadowOf(a).getResultIntent().getStringExtra("tochaneTag"));
        // The hub page gets local channel 1 as its extra and must ask for its series with animeid
        // "1".
        open(com.privebex.huajianghu.activity.ChannelDetailActivity.class, "toshowchannel", com.privebex.huajianghu.utils.ChannelHelper.getlocalchannel(1));
        assertTrue(sent("\"animeid\":\"1\""));
    }

    /** My comments: a comment's page shows it with the replies to it. */
    @Test
    public void myCommentWithReplies() {
        StandIn.answer("/user/comment/show", "{\"status\":\"1\",\"content\":{\"comment_id\":\"70\",\"content\":\"第三集真好看\",\"category_id\":\"3\",\"datetime\":\"1500000000\","
                + "\"record_id\":\"8\",\"username\":\"旧版侠客\",\"uid\":\"40001\",\"reply\":[{\"comment_id\":\"70\",\"uid\":\"502\",\"content\":\"同感\",\"category_id\":\"3\","
                + "\"datetime\":\"1500000100\",\"record_id\":\"8\",\"username\":\"寒霜\",\"reply_id\":\"71\",\"comment_reply\":[]}]}}");
        // The extras are the comment, category and record ids as strings; the page is expected to
        // load comment 70 with its one reply.
        Activity a = open(com.privebex.huajianghu.activity.MyCommentDetailActivity.class, "Comment_id", "70", "Category_id", "3", "Record_id", "8");
        assertTrue(Ui.waitForText(a, "第三集真好看"));
        assertTrue(Ui.waitForText(a, "同感"));
        assertTrue(StandIn.requests().contains("\"comment_id\":\"70\""));
    }
}
