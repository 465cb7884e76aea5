/*
 * Builds a payment popup for one VIP product and forwards taps on its two pay buttons to a
 * callback the caller supplies. build makes a new instance on every call, and setPayCallback can
 * be chained after it. The click listeners read the callback field at click time, so the callback
 * can be set any time before a tap. show dims the host window and centres the popup; every way of
 * dismissing it ends in onDismiss, which clears the shown flag and restores full opacity.
 */
package com.privebex.huajianghu.ui.my.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.VipProduct;

public class VipPayPopupWindow implements PopupWindow.OnDismissListener {

    private Context context;
    private PopupWindow popupWindow;
    private boolean isShow;

    /**
     * Both click listeners capture the product, so an instance always pays for the product it was
     * built with; tapping a button does not dismiss the popup.
     */
    private VipPayPopupWindow(Context context, final VipProduct product) {
        if (popupWindow == null) {
            this.context = context;
            final View view = LayoutInflater.from(context).inflate(R.layout.view_vip_pay_popwindow, null);

            popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // A non-null background lets outside touches and the back key dismiss a focusable
            // popup on older platform versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(this);
            popupWindow.setAnimationStyle(R.style.PopupWindow);

            TextView tvPay = (TextView) view.findViewById(R.id.tvPay);
            TextView tvPayWx = (TextView) view.findViewById(R.id.tvPayWx);

            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) callback.onAliPayClick(product);
                }
            });
            tvPayWx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) callback.onWxPayClick(product);
                }
            });
        }
    }

    public static synchronized VipPayPopupWindow build(Context context, VipProduct product){
        return new VipPayPopupWindow(context, product);
    }

    private PayPopCallback callback;
    public VipPayPopupWindow setPayCallback(PayPopCallback callback){
        this.callback = callback;
        return this;
    }


    public void dismiss() {
        this.popupWindow.dismiss();
    }

    public void show(View view) {
        // Guards against showing twice; the flag is cleared only in onDismiss.
        if (isShow) return;
        isShow = true;
        this.setWindowAlpha(0.5f);
        popupWindow.setAnimationStyle(R.style.PoputWindowScale);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    @Override
    public void onDismiss() {
        isShow = false;
        this.setWindowAlpha(1.0f);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException; 0.5 dims the whole
     * host window behind the popup and 1.0 restores it.
     */
    private void setWindowAlpha(float v) {
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = v;
        ((Activity) context).getWindow().setAttributes(params);
    }


    public interface PayPopCallback{
        void onAliPayClick(VipProduct product);
        void onWxPayClick(VipProduct product);
    }
}
