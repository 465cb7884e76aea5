/*
 * Wraps a PopupWindow showing one ticket offer. build fills the views from the Ticket,
 * setPayCallback attaches the receiver of the two pay buttons, and show opens the popup at the
 * bottom of the anchor's window while dimming the Activity. Dismissing by any route runs
 * onDismiss, which clears the shown flag and restores full brightness, so show and onDismiss stay
 * paired. The pay buttons only call the callback; closing the popup is left to the caller's
 * dismiss.
 */
package com.privebex.huajianghu.ui.my.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Ticket;

/**
 * Bottom popup (PayPopupWindow's layout) for buying a bundle of tickets: how many, the VIP bonus,
 * the price, and the Alipay and WeChat buttons, which hand the ticket to the PayPopCallback.
 * The context must be an Activity (the window is dimmed while it shows).
 */
public class AccountPayPopupWindow implements PopupWindow.OnDismissListener {

    public interface PayPopCallback {
        void onAliPayClick(Ticket ticket);

        void onWxPayClick(Ticket ticket);
    }

    private final Context context;
    private final PopupWindow popupWindow;
    /**
     * True between show and onDismiss; it guards against showing twice.
     */
    private boolean isShow;
    /**
     * May be null, and then the pay buttons do nothing.
     */
    private PayPopCallback callback;

    private AccountPayPopupWindow(Context context, final Ticket ticket) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_pay_popwindow, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable together with outside-touchable lets taps outside the popup and
        // the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        view.findViewById(R.id.ivIcon).setVisibility(View.GONE);
        view.findViewById(R.id.tvTest).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(ticket.getStamps() + "江湖令");
        TextView tvIntro = (TextView) view.findViewById(R.id.tvIntro);
        // A rebate of 0 hides the bonus line; for example, 10 stamps with a rebate of 2 read 10江湖令
        // and VIP送2.
        if (ticket.getRebate_stamps() == 0) {
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setText("VIP送" + ticket.getRebate_stamps());
        }
        ((TextView) view.findViewById(R.id.tvPrice)).setText("￥" + ticket.getCurrent_money());
        view.findViewById(R.id.tvPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAliPayClick(ticket);
                }
            }
        });
        view.findViewById(R.id.tvPayWx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onWxPayClick(ticket);
                }
            }
        });
    }

    public static AccountPayPopupWindow build(Context context, Ticket ticket) {
        return new AccountPayPopupWindow(context, ticket);
    }

    public AccountPayPopupWindow setPayCallback(PayPopCallback callback) {
        this.callback = callback;
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show(View anchor) {
        // A second show while the popup is open returns without dimming again, so one onDismiss is
        // enough to undo the dimming.
        if (isShow) {
            return;
        }
        isShow = true;
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        isShow = false;
        setWindowAlpha(1);
    }

    private void setWindowAlpha(float alpha) {
        // The attributes are changed and then set back on the window; setting them is what applies
        // the alpha.
        WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
        attributes.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(attributes);
    }
}
