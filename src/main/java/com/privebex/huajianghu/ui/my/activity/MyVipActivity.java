/*
 * Runs the VIP purchase screen: each time it resumes, it loads VipData through MyBusiness and
 * fills the header, level progress, product cards and bottom price bar. The loaded data, the
 * selected product and card, and the isStampsPay flag are shared state. setVipItems preselects the
 * first product and may force stamps payment, card taps and the gold-buy row change the selection
 * and mode, and setBottom redraws the price from them. Tapping pay goes through selectPayType: a
 * confirmed stamps purchase or a chosen cash method ends in buyVip, which reports a stamps
 * success, an Alipay result, or hands a WeChat order to the WeChat SDK.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.OrderInfo4Wx;
import com.privebex.huajianghu.model.PayResult;
import com.privebex.huajianghu.model.VipData;
import com.privebex.huajianghu.model.VipProduct;
import com.privebex.huajianghu.ui.Const;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.event.PayEvent;
import com.privebex.huajianghu.ui.my.view.VipLevelUpDialog;
import com.privebex.huajianghu.ui.my.view.VipPayPopupWindow;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：VIP
 */

public class MyVipActivity extends BaseActivity {
    @Bind(R.id.viewStatusBar)
    View viewStatusBar;
    @Bind(R.id.viewOption)
    View viewOption;
    @Bind(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @Bind(R.id.ivAvatarBg)
    ImageView ivAvatarBg;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvLevel)
    TextView tvLevel;
    @Bind(R.id.tvSubline)
    TextView tvSubline;
    @Bind(R.id.ivLogin)
    ImageView ivLogin;
    @Bind(R.id.ivAD)
    ImageView ivAD;
    @Bind(R.id.tvCDKNum)
    TextView tvCDKNum;

    /**
     * Holds one inflated view_vip_item card per product; setVipItems rebuilds it after every
     * successful load.
     */
    @Bind(R.id.viewVipItems)
    LinearLayout viewVipItems;

    /**
     * Its selected state mirrors isStampsPay; the click target that toggles it is viewGoldBuy.
     */
    @Bind(R.id.ivGoldBuy)
    ImageView ivGoldBuy;
    @Bind(R.id.goldNum)
    TextView goldNum;
    @Bind(R.id.viewLevels)
    View viewLevels;
    @Bind(R.id.tvLevelNum)
    TextView tvLevelNum;
    @Bind(R.id.tvLevelCurrent)
    TextView tvLevelCurrent;
    /**
     * Its measured width is the full progress track; setData sizes viewLevelProgress to the earned
     * share of that width.
     */
    @Bind(R.id.viewLevelBg)
    View viewLevelBg;
    @Bind(R.id.viewLevelProgress)
    View viewLevelProgress;
    @Bind(R.id.ivProgressArrow)
    ImageView ivProgressArrow;
    @Bind(R.id.tvLevelNext)
    TextView tvLevelNext;
    @Bind(R.id.tvNeedNum)
    TextView tvNeedNum;
    @Bind(R.id.tvGrowUpSpeed)
    TextView tvGrowUpSpeed;
    @Bind(R.id.ivPowers)
    ImageView ivPowers;
    @Bind(R.id.viewVIPPower)
    LinearLayout viewVIPPower;
    @Bind(R.id.viewRecord)
    LinearLayout viewRecord;
    @Bind(R.id.viewProtocal)
    LinearLayout viewProtocal;
    @Bind(R.id.viewAutoPay)
    LinearLayout viewAutoPay;
    /**
     * The login branch of setData sets this row's visibility first, and the later auto_renew check
     * overrides it.
     */
    @Bind(R.id.viewManageAutoPay)
    View viewManageAutoPay;
    @Bind(R.id.viewManageAutoPayLine)
    View viewManageAutoPayLine;
    @Bind(R.id.viewQuestions)
    LinearLayout viewQuestions;
    @Bind(R.id.viewLevel)
    RelativeLayout viewLevel;


    @Bind(R.id.tvPayNumUnit)
    TextView tvPayNumUnit;
    @Bind(R.id.tvPayNum)
    TextView tvPayNum;
    @Bind(R.id.tvPaySubline)
    TextView tvPaySubline;
    @Bind(R.id.tvPay)
    TextView tvPay;
    @Bind(R.id.viewBottom)
    View viewBottom;

    /**
     * Shown by getData for the network error codes and hidden again at the start of each load.
     */
    @Bind(R.id.viewLoadFaild)
    View viewLoadFaild;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    /**
     * Makes the spinner show only on the first load or an explicit reload, so the refresh on each
     * onResume after that runs silently.
     */
    private boolean isFirst = true;


    private MyBusiness business;
    /**
     * Last VipData from a successful load; null until then, which is why the URL click cases check
     * it.
     */
    private VipData data;
    /**
     * Inflated root is kept because the cash payment popup is shown against it.
     */
    View parentView;
    /**
     * True when the bottom bar and the next purchase use stamps instead of cash; it is not reset
     * on reload, so a choice survives later loads unless the first product forces it on.
     */
    private boolean isStampsPay;
    /**
     * Product whose price the bottom bar shows and that tapping pay buys; null when no product has
     * been listed.
     */
    private VipProduct currentProduct;

    /**
     * The card currently marked selected, so a tap on another card can unselect it.
     */
    private View selectItem;

    /**
     * Read from the launch intent and only forwarded to business.buyVip.
     */
    private int type;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set up before inflation, and the spacer below is sized to its height
        // so the content starts beneath it.
        StatusBarUtil.setStatusBarTans(this, false);
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_myvip, null);
        setContentView(parentView);
        ButterKnife.bind(this);
        viewStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);

        // Without extras, type falls back to 1 and id to 0.
        type = getIntent().getIntExtra("type", 1);
        id = getIntent().getIntExtra("id", 0);

        business = new MyBusiness();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so data refreshes after returning from login, top-up or payment
        // screens.
        getData(false);
    }

    /**
     * isReload is true only for a tap on the failure view, which forces the spinner even after the
     * first load.
     */
    private void getData(boolean isReload) {
        viewLoadFaild.setVisibility(View.GONE);
        if (isReload || isFirst) {
            isFirst = false;
            loadingView.show();
        }
        business.getVipData(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                loadingView.hide();
                // Stored before setData because setVipItems reads the field data, not its
                // parameter.
                data = (VipData) object;
                setData(data);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long errorCode) {
                loadingView.hide();
                // 101 / 102: network failure, show the reload view
                if (errorCode == 101L || errorCode == 102L) {
                    viewLoadFaild.setVisibility(View.VISIBLE);
                } else {
                    ToastHelper.shortshow(errorMsg);
                }
            }
        });
    }

    /**
     * Fills every section from one VipData, first the logged-in or guest header, then labels,
     * product cards, level progress, image and auto-pay rows; later sections can override
     * visibility set earlier.
     */
    private void setData(VipData data) {
        if (data.isIslogin()) {
            tvName.setText(data.getNickname());
            tvSubline.setText(data.getTips());
            ivLogin.setVisibility(View.GONE);
            PicassoHelper.load(this, data.getAvatar(), ivAvatar, R.drawable.default_little_icon);
            // When the frame URL is empty, the frame view keeps whatever visibility it already
            // had.
            if (!TextUtils.isEmpty(data.getVip_avatar_frame())) {
                ivAvatarBg.setVisibility(View.VISIBLE);
                PicassoHelper.load(this, data.getVip_avatar_frame(), ivAvatarBg);
            }
            viewLevel.setVisibility(View.VISIBLE);
            viewLevels.setVisibility(View.VISIBLE);
            viewManageAutoPay.setVisibility(View.VISIBLE);
            viewManageAutoPayLine.setVisibility(View.VISIBLE);
        } else {
            ivAvatarBg.setVisibility(View.GONE);
            tvName.setText("游客");
            tvSubline.setText(data.getTips());
            ivLogin.setVisibility(View.VISIBLE);
            ivAvatar.setImageResource(R.drawable.my_avatar_unlogin);
            viewLevel.setVisibility(View.GONE);
            viewLevels.setVisibility(View.GONE);
            viewManageAutoPay.setVisibility(View.GONE);
            viewManageAutoPayLine.setVisibility(View.GONE);
        }

        if (data.getIsvip() == 0) {
            tvPay.setText("立即购买");
        } else {
            tvPay.setText("立即续费");
        }

        // The level-up dialog opens on each load for which the server sends the flag as 1.
        if (data.getIs_show_vipbox() == 1) {
            VipLevelUpDialog.build(this)
                    .setData(data.getGrade(), data.getVip_welfare())
                    .show();
        }
        tvLevel.setText("VIP" + data.getGrade());

        // A card count of zero or less hides the badge rather than showing 0.
        if (data.getCard_count() <= 0) {
            tvCDKNum.setVisibility(View.GONE);
        } else {
            tvCDKNum.setVisibility(View.VISIBLE);
            tvCDKNum.setText("" + data.getCard_count());
        }

        if (data.getIs_show() == 1) {
            ivAD.setVisibility(View.VISIBLE);
            PicassoHelper.load(this, data.getImage_url(), ivAD, R.drawable.default_auto_icon);
        } else {
            ivAD.setVisibility(View.GONE);
        }

        // Runs before the bottom bar is filled because it selects the first product and calls
        // setBottom for it.
        setVipItems(data.getProduct());

        goldNum.setText("(剩余：" + data.getStamps() + "江湖令)");

        tvLevelCurrent.setText("LV" + data.getGrade());
        tvLevelNext.setText("V" + data.getNext_grade());
        tvLevelNum.setText(data.getIntegral() + "");
        // Progress is the share of the current level's points range already earned, scaled to the
        // track width: now_integral 100, next_integral 300, integral 150 and a 400px track give
        // allLevel 200, currentLevel 50, progressWidth 400*50/200 = 100.
        int viewLevelBgWidth = viewLevelBg.getMeasuredWidth();
        int allLevel = data.getNext_integral() - data.getNow_integral();
        int currentLevel = data.getIntegral() - data.getNow_integral();
        int progressWidth = (int) (viewLevelBgWidth * (float) currentLevel / (float) allLevel);
        viewLevelProgress.getLayoutParams().width = progressWidth;

        LinearLayout.LayoutParams tvLevelNumLayoutParams = (LinearLayout.LayoutParams) tvLevelNum.getLayoutParams();
        // Centers the points label over the progress end, shifted 20px further left, once progress
        // is past half the label's width: with a 60px label and progressWidth 100, 100 > 30, so
        // leftMargin = 100 - 30 - 20 = 50; otherwise the margin is left unchanged.
        if (progressWidth > tvLevelNum.getMeasuredWidth() / 2) {
            tvLevelNumLayoutParams.leftMargin = progressWidth - tvLevelNum.getMeasuredWidth() / 2 - 20;
        }

        ((RelativeLayout.LayoutParams) ivProgressArrow.getLayoutParams()).leftMargin = progressWidth;
        // Points still needed equal next_integral minus integral; with the numbers above, 200 - 50
        // = 150.
        tvNeedNum.setText("还有" + (allLevel - currentLevel) + "点升级");
        tvGrowUpSpeed.setText("+" + data.getDay_grade() + "点/天");

        // The image is loaded at the screen width minus 30dp, with its height scaled to keep the
        // server's aspect ratio; width 1000 and a 750x500 image give 500*1000/750 = 666 after
        // integer division.
        int width = ScreenHelper.getScreenWidth(this) - ScreenHelper.dip2px(30);
        int height = data.getVip_img_height() * width / data.getVip_img_width();
        PicassoHelper.load(this, data.getVip_img(), ivPowers, width, height, R.drawable.default_auto_icon);

        // Runs after the login branch, so the final visibility of the two auto-pay rows depends
        // only on auto_renew.
        if (data.getAuto_renew() == 0) {
            viewManageAutoPay.setVisibility(View.GONE);
            viewManageAutoPayLine.setVisibility(View.GONE);
        } else {
            viewManageAutoPay.setVisibility(View.VISIBLE);
            viewManageAutoPayLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one card per product and wires selection; an empty or null list leaves the container
     * empty and currentProduct unchanged.
     */
    private void setVipItems(List<VipProduct> products) {
        // Clearing first prevents cards from piling up, since this runs on every load.
        viewVipItems.removeAllViews();
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                VipProduct product = products.get(i);
                // Inflated with a null root, so the card has no LayoutParams until addView gives
                // it the LinearLayout defaults the margin code below relies on.
                View viewItem = LayoutInflater.from(this).inflate(R.layout.view_vip_item, null);
                TextView tvDiscount = (TextView) viewItem.findViewById(R.id.tvDiscount);
                TextView tvItemName = (TextView) viewItem.findViewById(R.id.tvName);
                TextView tvPrice = (TextView) viewItem.findViewById(R.id.tvPrice);
                TextView tvOldPrice = (TextView) viewItem.findViewById(R.id.tvOldPrice);
                TextView tvItemSubline = (TextView) viewItem.findViewById(R.id.tvSubline);

                // INVISIBLE rather than GONE keeps each card's layout space, so empty labels do
                // not shift the other text.
                if (TextUtils.isEmpty(product.getRebate())) {
                    tvDiscount.setVisibility(View.INVISIBLE);
                } else {
                    tvDiscount.setVisibility(View.VISIBLE);
                    tvDiscount.setText(product.getRebate());
                }

                tvItemName.setText(product.getName());

                tvPrice.setText(product.getPrice() + "");
                // An old price of 0 hides the struck-through price.
                if (product.getOld_price() == 0) {
                    tvOldPrice.setVisibility(View.INVISIBLE);
                } else {
                    tvOldPrice.setVisibility(View.VISIBLE);
                    tvOldPrice.setText("￥" + product.getOld_price());
                    // setFlags replaces the paint's flags, so anti-aliasing is set again together
                    // with the strike-through.
                    tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }

                if (TextUtils.isEmpty(product.getTips())) {
                    tvItemSubline.setVisibility(View.INVISIBLE);
                } else {
                    tvItemSubline.setVisibility(View.VISIBLE);
                    tvItemSubline.setText(product.getTips());
                }

                viewVipItems.addView(viewItem);

                // The first card is preselected on each rebuild; when vip_welfare_pay is 1 it
                // becomes stamps-only and stamps mode is switched on, while every other card is
                // marked cash-capable.
                if (i == 0) {
                    currentProduct = product;
                    selectItem = viewItem;
                    viewItem.setSelected(true);
                    if (data.getVip_welfare_pay() == 1) {
                        product.setCanCashPay(false);
                        ivGoldBuy.setSelected(true);
                        isStampsPay = true;
                    } else {
                        product.setCanCashPay(true);
                    }
                    setBottom(product);
                } else {
                    product.setCanCashPay(true);
                }
                // Adds a 10dp gap after each card except the last; the params exist only because
                // addView ran first.
                if (i < products.size() - 1) {
                    ((LinearLayout.LayoutParams) viewItem.getLayoutParams()).rightMargin = ScreenHelper.dip2px(10);
                }
                // The lambda captures this iteration's card and product, so each tap selects its
                // own.
                viewItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectItem.setSelected(false);
                        viewItem.setSelected(true);
                        selectItem = viewItem;
                        currentProduct = product;
                        // Choosing a stamps-only card forces stamps mode; choosing a cash-capable
                        // card keeps the current mode.
                        if (!product.isCanCashPay()) {
                            ivGoldBuy.setSelected(true);
                            isStampsPay = true;
                        }
                        setBottom(product);
                    }
                });
            }
        }

    }

    /**
     * Stamps mode hides the currency unit and shows the stamps price, and cash mode shows the unit
     * and the cash price.
     */
    private void setBottom(VipProduct product) {
        viewBottom.setVisibility(View.VISIBLE);
        if (isStampsPay) {
            tvPayNumUnit.setVisibility(View.GONE);
            tvPayNum.setText(product.getPrice_stamps() + "江湖令");
        } else {
            tvPayNumUnit.setVisibility(View.VISIBLE);
            tvPayNum.setText(product.getPrice() + "");
        }
        tvPaySubline.setText(product.getText());
    }


    @OnClick({R.id.ibBack, R.id.tvPay, R.id.viewManageAutoPay, R.id.viewLevels, R.id.viewOption, R.id.viewRecord, R.id.viewGoldBuy, R.id.viewVIPPower, R.id.viewAutoPay, R.id.viewProtocal, R.id.viewLoadFaild, R.id.viewQuestions, R.id.ivLogin, R.id.ivAD})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.ivLogin:
                LoginActivity.startInstance(this);
                break;
            case R.id.tvPay:
                // Pay, CD-key list and purchase records first send logged-out users to login and
                // do nothing else.
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(this);
                    return;
                }
                // No product is selected when the list was empty or nothing has loaded, so the tap
                // is ignored.
                if (currentProduct == null) {
                    return;
                }
                selectPayType();
                break;
            case R.id.viewGoldBuy:
                if (currentProduct == null) {
                    return;
                }
                // Only a cash-capable product may switch modes; a stamps-only product keeps stamps
                // mode and shows a toast instead.
                if (currentProduct.isCanCashPay()) {
                    isStampsPay = !isStampsPay;
                    ivGoldBuy.setSelected(isStampsPay);
                    setBottom(currentProduct);
                } else {
                    ToastHelper.shortshow("目前只能使用江湖令购买连续包月！");
                }
                break;
            case R.id.viewLevels:
                // Each web-page entry opens only when data has loaded and the server sent a
                // non-empty URL.
                if (data != null && !TextUtils.isEmpty(data.getVip_grade_url())) {
                    WebviewBrowserActivity.startInstance(this, data.getVip_grade_url());
                }
                break;
            case R.id.viewManageAutoPay:
                startInstance(this, AutoPayManageActivity.class);
                break;
            case R.id.viewOption:
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(this);
                    return;
                }
                CDKeyListActivity.startInstance(this, CDKeyListActivity.class);
                break;
            case R.id.viewQuestions:
                if (data != null && !TextUtils.isEmpty(data.getVip_question_url())) {
                    WebviewBrowserActivity.startInstance(this, data.getVip_question_url());
                }
                break;
            case R.id.viewVIPPower:
                if (data != null && !TextUtils.isEmpty(data.getVip_privilege_url())) {
                    WebviewBrowserActivity.startInstance(this, data.getVip_privilege_url());
                }
                break;
            case R.id.viewProtocal:
                if (data != null && !TextUtils.isEmpty(data.getVip_agreement_url())) {
                    WebviewBrowserActivity.startInstance(this, data.getVip_agreement_url());
                }
                break;
            case R.id.viewAutoPay:
                if (data != null && !TextUtils.isEmpty(data.getVip_welfare_url())) {
                    WebviewBrowserActivity.startInstance(this, data.getVip_welfare_url());
                }
                break;
            case R.id.viewRecord:
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(this);
                    return;
                }
                TradeActivity.startInstance(this, TradeActivity.class);
                break;
            case R.id.ivAD:
                if (data != null && !TextUtils.isEmpty(data.getLink_url())) {
                    WebviewBrowserActivity.startInstance(this, data.getLink_url());
                }
                break;
            case R.id.viewLoadFaild:
                getData(true);
                break;
        }
    }

    /**
     * Stamps mode checks the balance and asks for confirmation; cash mode lets the user pick
     * Alipay or WeChat in a popup.
     */
    private void selectPayType() {
        if (isStampsPay) {
            // The balance comes from the last load: 50 stamps against a price of 80 shows a toast
            // and opens the account screen with no purchase.
            if (data.getStamps() < currentProduct.getPrice_stamps()) {
                ToastHelper.shortshow("江湖令不够");
                startInstance(this, MyAccountActivity.class);
            } else {

                // Cancelling the dialog and pressing its cancel button both only dismiss it.
                CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(this);
                dialog.onCancel(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialog.dismiss();
                    }
                });
                // Confirming calls buyVip with the stamps flag 1 and an empty pay type.
                dialog.setTips("是否确定购买？").setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                    @Override
                    public void onBottomBtnClick() {
                        dialog.dismiss();
                        buyVip(1, currentProduct, "");
                    }
                }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                    @Override
                    public void onBottomBtnCancelClick() {
                        dialog.dismiss();
                    }
                }).show();

            }
        } else {
            // The popup hands back the product it was built with, and each choice buys it with
            // flag 0 and the matching pay type.
            VipPayPopupWindow payWindow = VipPayPopupWindow.build(this, currentProduct);
            payWindow.setPayCallback(new VipPayPopupWindow.PayPopCallback() {
                @Override
                public void onAliPayClick(VipProduct currentProduct) {
                    payWindow.dismiss();
                    buyVip(0, currentProduct, "alipay");
                }

                @Override
                public void onWxPayClick(VipProduct currentProduct) {
                    payWindow.dismiss();
                    buyVip(0, currentProduct, "wx");
                }
            }).show(parentView);
        }
    }

    /**
     * is_use_stamps chooses how onSuccess reads the result: with 1 the object is ignored, with
     * "alipay" it is a PayResult, otherwise an OrderInfo4Wx.
     */
    private void buyVip(int is_use_stamps, VipProduct product, String pay_type) {
        loadingView.showWidthNoBackground();
        business.buyVip(this, is_use_stamps, product.getProduct_id(), pay_type, type, id, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                loadingView.hide();
                // A stamps purchase completes on the server, so the screen reloads silently to
                // show the new grade and balance.
                if (is_use_stamps == 1) {
                    ToastHelper.shortshow("购买成功");
                    getData(false);
                } else {
                    // On success, the Alipay branch posts PayEvent(3, true) on the default
                    // EventBus and does not reload the screen itself.
                    if (pay_type.equals("alipay")) {
                        PayResult payResult = (PayResult) object;
                        Log.d("payresult", payResult.toString());
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastHelper.shortshow("支付成功");
                            EventBus.getDefault().post(new PayEvent(3, true));
                        } else {
                            // Statuses 8000 and 6001 get their own toasts; any other non-9000
                            // status shows a generic failure toast.
                            if (TextUtils.equals(resultStatus, "8000")) {
                                ToastHelper.shortshow("支付结果确认中");
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                ToastHelper.shortshow("支付已取消");
                            } else {
                                ToastHelper.shortshow("支付失败");
                            }
                        }
                    } else {
                        // Copies the server's signed order fields into a WeChat PayReq; the
                        // payment result does not come back to this class.
                        PayReq req = new PayReq();
                        OrderInfo4Wx order = (OrderInfo4Wx) object;
                        req.appId = order.getAppid();
                        req.partnerId = order.getPartnerid();
                        req.prepayId = order.getPrepayid();
                        req.nonceStr = order.getNoncestr();
                        req.timeStamp = order.getTimestamp();
                        req.packageValue = order.getPackage_val();
                        req.sign = order.getSign();
                        req.extData = "APP";
                        // The current time in milliseconds gives each request a distinct
                        // transaction tag.
                        req.transaction = "vipPay_" + System.currentTimeMillis();
                        IWXAPI api = WXAPIFactory.createWXAPI(MyVipActivity.this, null);
                        api.registerApp(order.getAppid());
                        // Const.payType is set before sendReq, so it is already in place when the
                        // payment flow starts.
                        Const.payType = 3;
                        api.sendReq(req);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long errorCode) {
                loadingView.hide();
                ToastHelper.shortshow(errorMsg);
            }
        });

    }

    /**
     * type and id go into the extras that onCreate reads and buyVip forwards to the server.
     */
    public static void startInstance(Context context, int type, int id) {
        Intent intent = new Intent(context, MyVipActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
