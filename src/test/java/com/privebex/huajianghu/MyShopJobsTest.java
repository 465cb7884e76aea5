/*
 * Drives the "my" tab's shop and account screens end to end under Robolectric with a paused main
 * looper. Each test registers canned JSON replies per request path with StandIn, reaches a screen
 * from MainActivity through fromMyTab or started, then taps through it and checks toasts, shown
 * text and the form the app posted, read back from StandIn's request log by sent and count.
 * Payment outcomes are switched with the test flags on PayTask and WXAPIFactory, which setUp and
 * tearDown put back to unpaid. screenCtl keeps the controller of the last screen built, so a test
 * can pause and resume it to make it load again.
 */
package com.privebex.huajianghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import com.privebex.huajianghu.ui.my.activity.BuyResultActivity;
import com.privebex.huajianghu.ui.my.activity.GrowCenterActivity;
import com.privebex.huajianghu.ui.my.activity.MedalActivity;
import com.privebex.huajianghu.ui.my.activity.MedalDetailActivity;
import com.privebex.huajianghu.ui.my.activity.MedalListActivity;
import com.privebex.huajianghu.ui.my.activity.PowerActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.my.activity.MyActivity;
import com.privebex.huajianghu.ui.my.activity.MyDressFragment;
import com.privebex.huajianghu.ui.my.activity.MySkinActivity;
import com.privebex.huajianghu.ui.my.activity.StoreActivity;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import com.privebex.huajianghu.ui.my.activity.AutoPayManageActivity;
import com.privebex.huajianghu.ui.my.activity.CDKeyListActivity;
import com.privebex.huajianghu.ui.my.activity.MyAccountActivity;
import com.privebex.huajianghu.ui.my.activity.MyPurchaseActivity;
import com.privebex.huajianghu.ui.my.activity.TradeActivity;
import com.privebex.huajianghu.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonactivity.ShareWeixinActivity;
import com.privebex.huajianghu.ui.my.activity.MyVipActivity;
import com.privebex.huajianghu.utils.SpCache;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The "my" tab's shop and account jobs: VIP, wallet, purchases, store, skin, medals, level, group privileges, tasks. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyShopJobsTest {
    /**
     * Shared prefix of every canned success reply, left without its closing brace: each use
     * appends either a ",\"data\":{...}}" part or a bare "}" to finish the object.
     */
    private static final String OK = "{\"status\":1,\"errcode\":0,\"message\":\"ok\"";

    /**
     * Runs before each test: StandIn is started and reset, both payment flags are set to unpaid,
     * and a user with uid 42 and the nickname the "my" tab is later checked for is stored in
     * SpCache, which fromMyTab then expects to report a login.
     */
    @Before
    public void setUp() {
        StandIn.start();
        StandIn.reset();
        PayTask.setTestPaid(false);
        WXAPIFactory.setTestPaid(false);
        XLUser user = new XLUser();
        user.setUid("42");
        user.setNickname("江湖少侠");
        SpCache.setUserInfo(user);
    }

    /**
     * Puts both payment flags back to unpaid so a test that switched them on leaves no paid state
     * for the next one.
     */
    @After
    public void tearDown() {
        PayTask.setTestPaid(false);
        WXAPIFactory.setTestPaid(false);
    }

    // ---- helpers

    private static ActivityController<? extends Activity> screenCtl;

    /** MainActivity, the "my" tab, once the stats have come (the tab's entries check the login then), then a click on entry. */
    private static <T extends Activity> T fromMyTab(int entry, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(main.findViewById(R.id.radio_usercenter));
        assertTrue("my tab shows the user", Ui.waitForText(main, "江湖少侠"));
        assertTrue("still logged in", SpCache.isLogin());
        Ui.tap(main.findViewById(entry));
        return started(screen);
    }

    /** Opens the next started screen of the given class (skipping others the app started). */
    private static <T extends Activity> T started(Class<T> screen) {
        // nextOf consumes started intents until it finds one for screen, so intents queued before
        // the match are gone afterwards, and a second call for the same screen needs a new start.
        Intent next = nextOf(screen);
        assertNotNull(screen.getSimpleName() + " started", next);
        // setup() runs the screen through create, start and resume; its controller is kept in
        // screenCtl so the test can drive later lifecycle steps such as pause().resume().
        ActivityController<T> c = Robolectric.buildActivity(screen, next).setup();
        screenCtl = c;
        return c.get();
    }

    /**
     * Pulls intents from Ui.nextStarted one by one until it returns null; an intent without a
     * component, or for another class, is dropped, and the first whose component class name equals
     * screen's name is returned. Returns null when the queue empties first.
     */
    private static Intent nextOf(Class<?> screen) {
        for (Intent i; (i = Ui.nextStarted()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** The form of the last request the app sent to path, or null. */
    private static JsonObject sent(String path) {
        // Walks the whole request log, parsed as a JSON array of objects with "path" and "form"; a
        // later match overwrites an earlier one, so after two buys the second buy's form is
        // returned. Entries without "path" are skipped.
        JsonObject last = null;
        for (JsonElement e : JsonParser.parseString(StandIn.requests()).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("path") && o.get("path").getAsString().equals(path)) last = o.getAsJsonObject("form");
        }
        return last;
    }

    private static Intent nextOfWait(final Class<?> screen) {
        // A one-element array lets the anonymous Callable hand the matched intent back out; each
        // poll calls nextOf, which drops the non-matching intents it passes.
        final Intent[] found = new Intent[1];
        Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (found[0] = nextOf(screen)) != null;
            }
        });
        // If Ui.waitUntil gives up, found[0] is still null and this assertion names the screen
        // that never started.
        assertNotNull(screen.getSimpleName() + " started", found[0]);
        return found[0];
    }

    private static boolean waitSent(final String path) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True once any request to path has been recorded; the form's contents are not
                // checked here.
                return sent(path) != null;
            }
        });
    }

    private static boolean waitToast(final String text) {
        return Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts: if the wanted toast was shown and then replaced by
                // another before a poll, this keeps waiting.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static View popup() {
        // Reads the most recent popup the application shadow saw, so after a second tap it returns
        // the newly shown popup rather than the first one.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a popup shows", p);
        return p.getContentView();
    }

    // ---- 1 VIP

    private static final String VIP = OK + ",\"data\":{\"islogin\":true,\"nickname\":\"江湖少侠\",\"tips\":\"开通VIP\",\"isvip\":0,"
            + "\"grade\":0,\"next_grade\":1,\"stamps\":5,\"auto_renew\":1,\"card_count\":2,\"vip_img_width\":750,\"vip_img_height\":300,"
            + "\"product\":[{\"product_id\":7,\"name\":\"包月VIP\",\"price\":15,\"price_stamps\":150,\"text\":\"每月15元\"}]}}";

    @Test
    public void buyVipUnpaidThenPaid() {
        // The VIP page lists one product, product_id 7, which the buy form must later carry; the
        // buy reply gives order info for the payment step.
        StandIn.answer("/vip/my", VIP);
        StandIn.answer("/vip/buy", OK + ",\"data\":{\"order_info\":{\"request_data\":\"order=1\"}}}");
        MyVipActivity vip = fromMyTab(R.id.my_view_vip, MyVipActivity.class);
        assertTrue(Ui.waitForText(vip, "包月VIP"));
        assertTrue(Ui.shows(vip.getWindow().getDecorView(), "立即购买"));
        // The buy button opens a pay popup; its own tvPay starts payment with the default method,
        // which the form below shows as "alipay".
        Ui.tap(vip.findViewById(R.id.tvPay));
        Ui.tap(popup().findViewById(R.id.tvPay));
        // With the PayTask flag off the payment ends unpaid and the screen shows a cancel toast,
        // yet the order request has already been sent, so its form can be checked.
        assertTrue("unpaid by default", waitToast("支付已取消"));
        JsonObject form = sent("/vip/buy");
        assertEquals("alipay", form.get("pay_type").getAsString());
        assertEquals("7", form.get("product_id").getAsString());

        // Same path again with payment succeeding; popup() picks up the popup shown by this second
        // tap.
        PayTask.setTestPaid(true);
        Ui.tap(vip.findViewById(R.id.tvPay));
        Ui.tap(popup().findViewById(R.id.tvPay));
        assertTrue(waitToast("支付成功"));
        // Back on the screen, the next load says the user went up a level: the level-up dialog shows.
        StandIn.answer("/vip/my", VIP.replace("\"isvip\":0", "\"isvip\":1,\"is_show_vipbox\":1,\"vip_welfare\":\"专属头像框|双倍成长\"").replace("\"grade\":0", "\"grade\":1"));
        // Pausing and resuming the screen makes it fetch /vip/my again; the new answer has isvip
        // 1, grade 1 and is_show_vipbox 1, so the button text turns to renewal and the latest
        // dialog names VIP1.
        screenCtl.pause().resume();
        assertTrue(Ui.waitForText(vip, "立即续费"));
        assertTrue(Ui.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜升级至VIP1"));
    }

    @Test
    public void cancelVipAutoRenew() {
        // The auto_renew reply supplies the plan name the manage screen is waited on; the
        // set_renew reply's message is the toast text expected after cancelling.
        StandIn.answer("/vip/my", VIP);
        StandIn.answer("/vip/auto_renew", OK + ",\"data\":{\"nickname\":\"江湖少侠\",\"grade\":2,\"product_name\":\"连续包月\",\"price\":12,\"old_price\":15,\"renew_date\":\"2027-01-01\",\"pay_type\":\"江湖令\"}}");
        StandIn.answer("/vip/set_renew", "{\"status\":1,\"errcode\":0,\"message\":\"已取消自动续费\"}");
        MyVipActivity vip = fromMyTab(R.id.my_view_vip, MyVipActivity.class);
        assertTrue(Ui.waitForText(vip, "包月VIP"));
        Ui.tap(vip.findViewById(R.id.viewManageAutoPay));
        AutoPayManageActivity manage = started(AutoPayManageActivity.class);
        assertTrue(Ui.waitForText(manage, "连续包月"));
        // tvCancel opens a confirm dialog; btn_bottom on it confirms and sends /vip/set_renew.
        Ui.tap(manage.findViewById(R.id.tvCancel));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom));
        assertTrue(waitToast("已取消自动续费"));
        assertNotNull(sent("/vip/set_renew"));
        // After a successful cancel the manage screen is expected to close itself.
        assertTrue(manage.isFinishing());
    }

    @Test
    public void redeemVipCode() {
        StandIn.answer("/vip/my", VIP);
        // The exchange list holds one valid code; the /vip/exchange reply is a bare success
        // without data or message text, so the success toast text comes from the app, not from the
        // answer.
        StandIn.answer("/vip/exchange/list", OK + ",\"data\":{\"list\":[{\"code\":\"JH2027\",\"is_valid\":1,\"status_text\":\"兑换\",\"product_name\":\"VIP月卡\"}]}}");
        StandIn.answer("/vip/exchange", OK + "}");
        MyVipActivity vip = fromMyTab(R.id.my_view_vip, MyVipActivity.class);
        assertTrue(Ui.waitForText(vip, "包月VIP"));
        Ui.tap(vip.findViewById(R.id.viewOption));
        CDKeyListActivity keys = started(CDKeyListActivity.class);
        assertTrue(Ui.waitForText(keys, "VIP月卡"));
        ((EditText) keys.findViewById(R.id.etCDKey)).setText("JH2027");
        // The code typed into etCDKey is what tvConvert sends, after the confirm dialog's
        // btn_bottom; the list is then expected to show the code as used.
        Ui.tap(keys.findViewById(R.id.tvConvert));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom));
        assertTrue(waitToast("兑换成功"));
        assertEquals("JH2027", sent("/vip/exchange").get("code").getAsString());
        assertTrue(Ui.waitForText(keys, "已使用"));
    }

    // ---- 2 wallet

    private static final String ACCOUNT = OK + ",\"data\":{\"gold\":30,\"stamps\":5}}";

    /**
     * Registers the three wallet replies, then opens the account screen and waits for "60", the
     * stamps amount of the single top-up product, so the top-up grid has its cell before any tap.
     */
    private static MyAccountActivity account() {
        StandIn.answer("/userAccount/myAccount", ACCOUNT);
        StandIn.answer("/userAccount/stamps/list", OK + ",\"data\":{\"rebate\":0,\"products\":[{\"stamp_id\":\"3\",\"stamps\":60,\"rebate_stamps\":0,\"current_money\":\"6\"}]}}");
        StandIn.answer("/userAccount/goldList", OK + ",\"data\":[{\"gold_id\":\"9\",\"gold\":100,\"current_stamps\":10}]}");
        MyAccountActivity account = fromMyTab(R.id.my_view_account, MyAccountActivity.class);
        assertTrue(Ui.waitForText(account, "60"));
        return account;
    }


    @Test
    public void topUpStampsWithWeChat() {
        StandIn.answer("/buy/stamps", OK + ",\"data\":{\"wx_order_info\":{\"appid\":\"wx1\",\"prepayid\":\"p1\",\"sign\":\"s\"}}}");
        MyAccountActivity account = account();
        // Fragment 0 is the top-up page; cell 0 is the only product, stamp_id "3", which the order
        // form must carry.
        GridView grid = (GridView) account.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.gridView);
        Ui.clickItem(grid, 0);
        Ui.tap(popup().findViewById(R.id.tvPayWx));
        assertTrue(waitSent("/buy/stamps"));
        assertEquals("3", sent("/buy/stamps").get("stamp_id").getAsString());
        // Robolectric only records the app's start of WXPayEntryActivity, so the test builds it
        // from that intent; its outcome follows the WXAPIFactory flag, off here, giving the cancel
        // toast.
        Intent wx = nextOfWait(WXPayEntryActivity.class);
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        assertTrue("unpaid by default", waitToast("支付取消"));

        // Second round with payment succeeding; myAccount now answers 65 stamps, the 5 in hand
        // plus the 60 bought, and the screen is expected to reload to show it.
        WXAPIFactory.setTestPaid(true);
        StandIn.answer("/userAccount/myAccount", ACCOUNT.replace("\"stamps\":5", "\"stamps\":65"));
        Ui.clickItem(grid, 0);
        Ui.tap(popup().findViewById(R.id.tvPayWx));
        Robolectric.buildActivity(WXPayEntryActivity.class, nextOfWait(WXPayEntryActivity.class)).setup();
        assertTrue(waitToast("支付成功"));
        assertTrue("balance reloads", Ui.waitForText(account, "65"));
    }

    @Test
    public void exchangeStampsForBeansReloadsBalance() {
        StandIn.answer("/userAccount/stampsToGold", OK + "}");
        MyAccountActivity account = account();
        // Switching to the exchange tab makes fragment 1 the page whose grid is used below; the
        // idle lets the tab change run on the paused looper.
        Ui.tap(Ui.find(account.findViewById(R.id.tabLayout), "兑换湖豆"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Registered before the exchange so the balance reload after it gets 130 gold: the 30 in
        // hand plus the 100 of the only gold product.
        StandIn.answer("/userAccount/myAccount", OK + ",\"data\":{\"gold\":130,\"stamps\":5}}");
        GridView grid = (GridView) account.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.gridView);
        Ui.clickItem(grid, 0);
        // The cell opens a confirm dialog; btn_bottom sends /userAccount/stampsToGold with gold_id
        // "9".
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_bottom));
        assertTrue(waitSent("/userAccount/stampsToGold"));
        assertEquals("9", sent("/userAccount/stampsToGold").get("gold_id").getAsString());
        assertTrue("balance reloads", Ui.waitForText(account, "130"));
    }

    @Test
    public void rechargeAndSpendingRecords() {
        // The trade screen opens on the recharge list; viewPay switches it to the purchase list,
        // whose request is expected to carry a type field.
        StandIn.answer("/my/recharge/list", OK + ",\"data\":{\"list\":[{\"product_name\":\"60江湖令\",\"comment\":\"￥6\",\"datetime\":\"2026-12-01\"}]}}");
        StandIn.answer("/vip/trade/list", OK + ",\"data\":{\"list\":[{\"product_name\":\"包月VIP\",\"pay_type\":1,\"total_amount\":\"15\",\"pay_name\":\"支付宝\",\"datetime\":\"2026-12-02\",\"order_no\":\"NO1\"}]}}");
        TradeActivity trade = fromMyTab(R.id.my_view_buy_record, TradeActivity.class);
        assertTrue(Ui.waitForText(trade, "60江湖令"));
        Ui.tap(trade.findViewById(R.id.viewPay));
        assertTrue(Ui.waitForText(trade, "包月VIP"));
        assertNotNull(sent("/vip/trade/list").get("type"));
    }

    @Test
    public void whatIBought() {
        // The comic list shows first; tvFiction switches to the story list, where a count of 3 is
        // expected to show as "共购买3章".
        StandIn.answer("/userAccount/my_buy_cartoon", OK + ",\"data\":{\"list\":[{\"title\":\"江湖漫画\",\"article_id\":\"5\"}]}}");
        StandIn.answer("/userAccount/my_buy_story", OK + ",\"data\":{\"list\":[{\"title\":\"江湖小说\",\"story_id\":\"6\",\"count\":3,\"author\":\"金\",\"category_type\":\"武侠\"}]}}");
        MyPurchaseActivity bought = fromMyTab(R.id.my_view_buy, MyPurchaseActivity.class);
        assertTrue(Ui.waitForText(bought, "江湖漫画"));
        Ui.tap(bought.findViewById(R.id.tvFiction));
        assertTrue(Ui.waitForText(bought, "共购买3章"));
    }

    // ---- 3 store

    @Test
    public void buyStoreItemWithCoupon() {
        // The store home gives one product type, whose list holds one item: id 11, product_id 21,
        // priced at 120.
        StandIn.answer("/dress/home", OK + ",\"data\":{\"product_type\":[{\"type_id\":1,\"title\":\"头像框\"}]}}");
        StandIn.answer("/dress/list", OK + ",\"data\":[{\"id\":11,\"product_id\":21,\"descinfo\":\"金色头像框\",\"stamps_price\":120,\"old_stamps_price\":150,\"unit\":\"令\",\"expiry_date\":\"30天\"}]}");
        // 100 江湖令 in hand, 120 without a coupon; the coupon takes 30 off.
        StandIn.answer("/dress/when/buy", OK + ",\"data\":{\"stamps\":100,\"coupon_stamps\":0,\"total_stamps_price\":120,"
                + "\"coupon_list\":[{\"coupon_id\":5,\"coupon_name\":\"满100减30\",\"coupon_price\":\"30\"}]}}");
        // Picking the coupon gives this second price answer, total 90 with coupon_stamps 30, which
        // the popup must then show as "90江湖令".
        StandIn.answer("/dress/when/coupon", OK + ",\"data\":{\"stamps\":100,\"coupon_stamps\":30,\"total_stamps_price\":90,\"coupon_name\":\"满100减30\"}}");
        StandIn.answer("/dress/buy", "{\"status\":1,\"errcode\":0,\"message\":\"购买成功\"}");
        StoreActivity store = fromMyTab(R.id.my_view_shop, StoreActivity.class);
        assertTrue(Ui.waitForText(store, "金色头像框"));
        RecyclerView grid = (RecyclerView) store.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // Tapping the first item asks /dress/when/buy for the price, and the buy popup appears
        // only once that answer is handled, hence the wait for the popup below.
        Ui.tap(grid.getChildAt(0));
        assertTrue(waitSent("/dress/when/buy"));
        Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        View pop = popup();
        ListView tickets = (ListView) pop.findViewById(R.id.lvTickets);
        // Row 1 of the coupon list is tapped and tvSelect applies it, which sends
        // /dress/when/coupon.
        Ui.clickItem(tickets, 1);
        Ui.tap(pop.findViewById(R.id.tvSelect));
        assertTrue(waitSent("/dress/when/coupon"));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Ui.shows(pop, "90江湖令");
            }
        }));
        // Paying with the coupon only succeeds if the balance check uses 90, within the 100 in
        // hand, rather than 120.
        Ui.tap(pop.findViewById(R.id.tvPay));
        assertTrue("the balance check counts the coupon", waitToast("购买成功"));
        JsonObject form = sent("/dress/buy");
        // The buy form carries product_id 21, not the item id 11, and the coupon's coupon_id 5 as
        // coupon_type_id.
        assertEquals("21", form.get("product_id").getAsString());
        assertEquals("5", form.get("coupon_type_id").getAsString());
    }

    @Test
    public void wearAndRemoveDressUpAndMyCoupons() {
        // An empty product type list keeps the store page bare; /dress/my gives one item already
        // worn (selected 1), and the two coupon replies supply the toasts for taking it off and
        // putting it on.
        StandIn.answer("/dress/home", OK + ",\"data\":{\"product_type\":[]}}");
        StandIn.answer("/dress/my", OK + ",\"data\":[{\"id\":11,\"product_id\":21,\"overplus_date\":\"29\",\"selected\":1}]}");
        StandIn.answer("/dress/coupon/cancel", "{\"status\":1,\"errcode\":0,\"message\":\"已卸下\"}");
        StandIn.answer("/dress/coupon/use", "{\"status\":1,\"errcode\":0,\"message\":\"已装扮\"}");
        StandIn.answer("/dress/coupon/my", OK + ",\"data\":[{\"coupon_id\":5,\"coupon_name\":\"满100减30\",\"coupon_price\":\"30\",\"expiry_date\":\"2027-01-01\"}]}");
        StoreActivity store = fromMyTab(R.id.my_view_shop, StoreActivity.class);
        // The toolbar's option text opens MyActivity, the page of the user's own dress-ups and
        // coupons.
        Ui.tap(((ToolBarView) store.findViewById(R.id.toolbar)).tvOption);
        final MyActivity mine = started(MyActivity.class);
        assertTrue(Ui.waitForText(mine, "29"));
        RecyclerView list = (RecyclerView) findFragmentView(mine, MyDressFragment.class).findViewById(R.id.recyclerView);
        // The first tap on the worn item takes it off, sending its id 11; the second tap on the
        // same row puts it back on.
        Ui.tap(list.getChildAt(0));
        assertTrue("the only worn dress-up comes off", waitToast("已卸下"));
        assertEquals("11", sent("/dress/coupon/cancel").get("id").getAsString());
        Ui.tap(list.getChildAt(0));
        assertTrue(waitToast("已装扮"));
        // tvMyTicket switches to the coupon list, filled from /dress/coupon/my.
        Ui.tap(mine.findViewById(R.id.tvMyTicket));
        assertTrue(Ui.waitForText(mine, "满100减30"));
    }

    private static View findFragmentView(android.support.v4.app.FragmentActivity a, Class<?> c) {
        // Returns the view of the first fragment that is an instance of c; throwing an
        // AssertionError instead of returning null makes a missing fragment fail with its name.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f.getView();
        }
        throw new AssertionError(c.getSimpleName() + " not shown");
    }

    // ---- 4 skin, medals, level, tasks

    @Test
    public void changeSkinBehindTheVipCheck() {
        // The skin screen needs no load reply; the theme update reply only supplies the toast
        // text.
        StandIn.answer("/user/update_user_theme", "{\"status\":1,\"errcode\":0,\"message\":\"皮肤已更换\"}");
        MySkinActivity skin = fromMyTab(R.id.skin, MySkinActivity.class);
        // btn_skin on the first page sends user_theme "2" and, as the next lines check, also
        // stores theme 2 in the user kept in SpCache.
        Ui.tap(skin.findViewById(R.id.btn_skin));
        assertTrue(waitToast("皮肤已更换"));
        assertEquals("2", sent("/user/update_user_theme").get("user_theme").getAsString());
        assertEquals(2, SpCache.getUserInfo().getUser_theme());
        // A user who is no VIP can't use the V7 skin: its button is hidden.
        ((ViewPager) skin.findViewById(R.id.myskin)).setCurrentItem(1);
        // The idle lets the page change run before the button's visibility is read; setUp's user
        // has no VIP set, so page 1's button must stay hidden.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(skin.findViewById(R.id.btn_skin).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the share draws the medal card into an image
    public void viewAndShareMedals() {
        // One medal with its list and share texts; "我的勋章" and the medal's class name are expected
        // on the first screen.
        StandIn.answer("/medal/medal_list", OK + ",\"data\":{\"get_date\":\"2026-12-01\",\"rank\":3,\"list\":[{\"medal_id\":\"1\",\"medal_class_name\":\"江湖名仕·一阶\",\"text_desc\":\"发帖十篇\",\"share_desc\":\"获得江湖名仕\"}]}}");
        MedalActivity medals = fromMyTab(R.id.my_view_medal, MedalActivity.class);
        assertTrue(Ui.waitForText(medals, "我的勋章"));
        assertTrue(Ui.waitForText(medals, "江湖名仕"));
        // Cell 0 of grid_honor opens the medal list; that list's view is then found by type
        // through findList, since no id is used for it here.
        Ui.clickItem((AbsListView) medals.findViewById(R.id.grid_honor), 0);
        MedalListActivity list = started(MedalListActivity.class);
        assertTrue(Ui.waitForText(list, "发帖十篇"));
        Ui.clickItem(findList(list.getWindow().getDecorView()), 0);
        MedalDetailActivity detail = started(MedalDetailActivity.class);
        assertTrue(Ui.shows(detail.getWindow().getDecorView(), "获得江湖名仕"));
        Ui.tap(detail.findViewById(R.id.share_to_weixin));
        // nextOf, without waiting, checks the share tap has already queued a start of
        // ShareWeixinActivity.
        assertNotNull("share to WeChat opens", nextOf(ShareWeixinActivity.class));
    }

    private static AbsListView findList(View v) {
        // Depth-first search in child order: returns the view itself if it is an AbsListView, else
        // the first one found among its descendants, or null when there is none.
        if (v instanceof AbsListView) return (AbsListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                AbsListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /**
     * Level 3 needing 80 more power to reach level 4, with 50 gold and a quick upgrade price of 10
     * gold for one level and 60 for five.
     */
    private static final String POWER = OK + ",\"data\":{\"current_lv\":3,\"next_lv\":4,\"min_power\":100,\"next_min_power\":200,\"upgrade_power\":80,"
            + "\"top_lv\":20,\"gold\":50,\"need_gold_one\":10,\"need_gold_five\":60}}";

    @Test
    public void levelPrivilegesAndQuickUpgrade() {
        StandIn.answer("/integral/index", POWER);
        StandIn.answer("/group_activity/privilege_center", OK + ",\"data\":{\"has_privilege\":0}}");
        StandIn.answer("/group_activity/quick_upgrade", OK + ",\"data\":{\"current_lv\":4,\"next_min_power\":300,\"upgrade_power\":100,\"min_power\":200,\"gold\":40,\"need_gold_one\":10,\"need_gold_five\":60}}");
        PowerActivity power = fromMyTab(R.id.my_view_privilege, PowerActivity.class);
        // tvLevelPower shows the level page, whose text uses upgrade_power 80.
        Ui.tap(power.findViewById(R.id.tvLevelPower));
        assertTrue(Ui.waitForText(power, "升级到下一级还需要80战力值"));
        // tvQuickGrow opens the upgrade dialog; tvGrow1 picks the one-level option and tvGrow
        // sends /group_activity/quick_upgrade.
        Ui.tap(power.findViewById(R.id.tvQuickGrow));
        android.app.Dialog grow = ShadowDialog.getLatestDialog();
        Ui.tap(grow.findViewById(R.id.tvGrow1));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        Ui.tap(grow.findViewById(R.id.tvGrow));
        assertTrue(waitSent("/group_activity/quick_upgrade"));
        // The wait's result is not asserted; the assertEquals after it reports the actual latest
        // toast when it differs.
        waitToast("升级成功");
        assertEquals("升级成功", ShadowToast.getTextOfLatestToast());
        // The upgrade reply carries level 4 with upgrade_power 100, so the page is expected to
        // refresh from that reply's data to 100.
        assertTrue(Ui.waitForText(power, "升级到下一级还需要100战力值"));
    }

    /**
     * One unpaid product, class_id "8", with no privilege held and no group joined.
     */
    private static final String PRIVILEGES = OK + ",\"data\":{\"has_privilege\":0,\"is_join\":0,"
            + "\"user_products\":[{\"class_id\":\"8\",\"title\":\"盟会月卡\",\"des\":\"三十天特权\",\"pay_money\":\"9\",\"is_paid\":0}]}}";

    private static int count(String path) {
        // Counts recorded requests to path, so a test can tell a reload happened even when the
        // reply and the shown text are unchanged.
        int n = 0;
        for (JsonElement e : JsonParser.parseString(StandIn.requests()).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("path") && o.get("path").getAsString().equals(path)) n++;
        }
        return n;
    }

    @Test
    public void buyGroupPrivilegeAndItsResultReachesTheFragment() {
        StandIn.answer("/integral/index", POWER);
        StandIn.answer("/group_activity/privilege_center", PRIVILEGES);
        // The privilege buy goes to /order/buy, and its form names the pay type "paytype", unlike
        // the VIP form's "pay_type".
        StandIn.answer("/order/buy", OK + ",\"data\":{\"order_info\":{\"request_data\":\"order=8\"}}}");
        PowerActivity power = fromMyTab(R.id.my_view_privilege, PowerActivity.class);
        assertTrue(Ui.waitForText(power, "盟会月卡"));
        Ui.tap(Ui.find(power.getWindow().getDecorView(), "立即购买"));
        Ui.tap(popup().findViewById(R.id.tvPay));
        assertTrue("unpaid by default", waitToast("支付已取消"));
        assertEquals("alipay", sent("/order/buy").get("paytype").getAsString());
        // After a cancelled payment no result screen is started; this nextOf also drops every
        // intent queued so far.
        assertEquals(null, nextOf(BuyResultActivity.class));

        PayTask.setTestPaid(true);
        Ui.tap(Ui.find(power.getWindow().getDecorView(), "立即购买"));
        Ui.tap(popup().findViewById(R.id.tvPay));
        assertTrue(waitToast("支付成功"));
        // A successful payment starts BuyResultActivity with isSuccess true.
        Intent result = nextOfWait(BuyResultActivity.class);
        assertTrue(result.getBooleanExtra("isSuccess", false));
        // The result screen closes; its result reaches MyQuanziPowerFragment, which reloads.
        StandIn.answer("/group_activity/privilege_center", PRIVILEGES.replace("\"is_paid\":0", "\"is_paid\":1"));
        // The count is taken after the new answer is registered, so only a request made after the
        // result is delivered raises it.
        final int before = count("/group_activity/privilege_center");
        // Robolectric hands this result to the screen's onActivityResult for the request that
        // started the given intent, as if BuyResultActivity had closed with RESULT_OK.
        shadowOf(power).receiveResult(result, Activity.RESULT_OK, null);
        // Moves the paused looper's clock forward 1.1 s so work the app posted with a delay up to
        // that long runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertTrue(Ui.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count("/group_activity/privilege_center") > before;
            }
        }));
        // The reload's answer marks the product paid, which is expected to show as "已购买".
        assertTrue(Ui.waitForText(power, "已购买"));
    }

    @Test
    public void groupPrivilegesBoughtElsewhereShowOnReturn() {
        StandIn.answer("/integral/index", POWER);
        StandIn.answer("/group_activity/privilege_center", PRIVILEGES);
        PowerActivity power = fromMyTab(R.id.my_view_privilege, PowerActivity.class);
        assertTrue(Ui.waitForText(power, "盟会月卡"));
        // The new answer has has_privilege 1 with 30 days left; the page shows it only if it asks
        // again after the resume below.
        StandIn.answer("/group_activity/privilege_center", PRIVILEGES.replace("\"has_privilege\":0", "\"has_privilege\":1,\"privilege_days\":\"30\""));
        // pause().resume() stands for the return to the screen; the remaining days must then
        // appear in the header text.
        screenCtl.pause().resume();
        assertTrue(Ui.waitForText(power, "盟会特权(剩余天数：30天)"));
    }

    @Test
    public void groupPrivilegesShowAgainWhenTheirViewIsMadeAgain() {
        StandIn.answer("/integral/index", POWER);
        StandIn.answer("/group_activity/privilege_center", PRIVILEGES);
        PowerActivity power = fromMyTab(R.id.my_view_privilege, PowerActivity.class);
        assertTrue(Ui.waitForText(power, "盟会月卡"));
        // detached and attached again, the same fragment makes a new view
        android.support.v4.app.FragmentManager fm = power.getSupportFragmentManager();
        // The privileges fragment is found by its tag; commitNow runs each transaction at once, so
        // after attach its view has been made anew and must be filled again.
        android.support.v4.app.Fragment privileges = fm.findFragmentByTag("quanziPowerFragment");
        fm.beginTransaction().detach(privileges).commitNow();
        fm.beginTransaction().attach(privileges).commitNow();
        assertTrue(Ui.waitForText(power, "盟会月卡"));
    }

    @Test
    public void claimTaskReward() {
        // One daily task done (finish 1) but not yet claimed (get_power 0), which shows its claim
        // button; the claim reply says a level was gained and gives the level text for the dialog.
        StandIn.answer("/task_center/index", OK + ",\"data\":{\"day_tasks\":[{\"id\":\"4\",\"task_name\":\"每日签到\",\"task_power_name\":\"+5战力\",\"touch_count\":1,\"finish_touch_count\":1,\"finish\":1,\"get_power\":0}]}}");
        StandIn.answer("/task_center/get_power", "{\"status\":1,\"errcode\":0,\"message\":\"领取成功\",\"data\":{\"upgrade\":1,\"degree\":{\"r_val\":4,\"r_val_str\":\"升到4级\"}}}");
        GrowCenterActivity grow = fromMyTab(R.id.my_view_task, GrowCenterActivity.class);
        assertTrue(Ui.waitForText(grow, "每日签到"));
        Ui.tap(Ui.find(grow.getWindow().getDecorView(), "领取奖励"));
        assertTrue(waitToast("领取成功"));
        // The claim form carries the task's id "4"; afterwards the row reads as finished and the
        // latest dialog shows the level text.
        assertEquals("4", sent("/task_center/get_power").get("id").getAsString());
        assertTrue(Ui.waitForText(grow, "已完成"));
        assertTrue(Ui.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "升到4级"));
    }

    @Test
    public void taskCenterWithOneNewUserTask() {
        // Both the new-user group and the daily group are filled, and each must show its task.
        StandIn.answer("/task_center/index", OK + ",\"data\":{\"new_user_tasks\":[{\"id\":\"1\",\"task_name\":\"完善资料\",\"task_power_name\":\"+10战力\",\"touch_count\":1,\"finish_touch_count\":0,\"finish\":0,\"get_power\":0}],"
                + "\"day_tasks\":[{\"id\":\"4\",\"task_name\":\"每日签到\",\"task_power_name\":\"+5战力\",\"touch_count\":1,\"finish_touch_count\":0,\"finish\":0,\"get_power\":0}]}}");
        GrowCenterActivity grow = fromMyTab(R.id.my_view_task, GrowCenterActivity.class);
        assertTrue(Ui.waitForText(grow, "完善资料"));
        assertTrue(Ui.waitForText(grow, "每日签到"));
    }
}
