/*
 * Purchase dialog for one item that is built hidden; show fills in the item's title, price and the
 * user's stamp balance. The buy button sends a purchase request through HomeBusiness. On success
 * it posts a BuyPropertyEvent on the default EventBus and hides; on failure it toasts the server
 * message and, for code -8, opens the account screen. The VIP button opens the VIP screen and
 * hides the dialog.
 */
package com.privebex.huajianghu.ui.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.Property;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.home.event.BuyPropertyEvent;
import com.privebex.huajianghu.ui.my.activity.MyAccountActivity;
import com.privebex.huajianghu.ui.my.activity.MyVipActivity;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;

/****
 * 购买道具
 */
public class BuyPropertyView extends LinearLayout {
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    private final Context context;
    private final HomeBusiness business;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.tv_yue_count)
    TextView tvYueCount;

    private Property property;
    private int stamps;
    @Bind(R.id.tv_title)
    TextView tv_title;

    public BuyPropertyView(Context context) {
        this(context, null);
    }

    public BuyPropertyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The view starts GONE, so it appears only after show. The layout is inflated without a parent
     * and added as the single child before binding.
     */
    public BuyPropertyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_buy_property, null);
        addView(view);
        ButterKnife.bind(this, view);
        business = new HomeBusiness();
        setVisibility(GONE);
    }

    /**
     * A call while already visible is ignored, so the first property and stamp count stay in place
     * until hide. property must be non-null, since initData and doBuy both read it.
     */
    public void show(Property property, int stamps) {
        if(getVisibility() == VISIBLE){
            return;
        }
        this.property = property;

        this.stamps = stamps;
        setVisibility(VISIBLE);
        initData();
    }


    public void hide() {
        setVisibility(GONE);
    }

    private void initData() {
        // The balance is shown as the number followed by a fixed suffix. The price is turned into
        // text by string concatenation, so it prints as its plain value.
        tvYueCount.setText(stamps + "江湖令");
        tvPrice.setText(property.getPrice() + "");
        tv_title.setText(property.getName());

    }


    @OnClick({R.id.btn_close, R.id.btn_buy, R.id.ivBuyVip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                hide();
                break;
            case R.id.btn_buy:
                doBuy();
                break;
            case R.id.ivBuyVip:
                MyVipActivity.startInstance(context, MyVipActivity.class);
                hide();
                break;
        }
    }

    private void doBuy() {
        // Both callbacks hide the loading overlay again, so it is cleared whatever the outcome.
        loadingView.showWidthNoBackground();
        business.buyProperty(property.getId(), new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                loadingView.hide();
                EventBus.getDefault().post(new BuyPropertyEvent());
                hide();
            }

            @Override
            public void onFailure(Throwable exception, String message, long code) {

                loadingView.hide();

                ToastHelper.shortshow(message);
                // Only -8 leads to the account screen; every other failure shows the toast and
                // leaves the dialog open.
                if(code == -8){
                    doOutofMoney();
                }

            }
        });
    }

    private void doOutofMoney() {
        MyAccountActivity.startInstance(context,MyAccountActivity.class);
    }
}
