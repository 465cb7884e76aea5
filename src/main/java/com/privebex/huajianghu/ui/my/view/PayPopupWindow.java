/*
 * Shows a bottom-anchored popup for one Product with its icon, title, description and price, plus
 * two pay buttons that hand the product to a PayPopCallback. build creates the window and fills
 * its views once. setPayCallback attaches the listener. show dims the host Activity and displays
 * the popup, and onDismiss restores the dimming when dismiss or an outside touch closes it. The
 * isShow flag, shared by show and onDismiss, keeps showing and dimming paired, so a second show
 * call while the popup is open does nothing.
 */
package com.privebex.huajianghu.ui.my.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Product;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

public class PayPopupWindow implements PopupWindow.OnDismissListener{
    /**
     * Must be an Activity, because setWindowAlpha casts it to reach the window.
     */
    private Context context;
    private PopupWindow popupWindow;
    /**
     * True from show until onDismiss runs, and blocks a second show call.
     */
    private boolean isShow;
    /**
     * Read at click time, so a callback set after build still receives clicks; while it is null,
     * both pay buttons do nothing.
     */
    private PayPopCallback callback;
    /**
     * Inflates the layout and wires every view right away, so product must be non-null; its fields
     * are written into the views only here and are not refreshed later.
     */
    private PayPopupWindow(final Context context, final Product product, String testText){
        if(popupWindow==null){
            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.view_pay_popwindow,null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // A background drawable is set so that the outside touches enabled next can close the
            // window.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(this);
            popupWindow.setAnimationStyle(R.style.PopupWindow);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvIntro = (TextView) view.findViewById(R.id.tvIntro);
            TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            TextView tvPay = (TextView) view.findViewById(R.id.tvPay);
            TextView tvPayWx = (TextView) view.findViewById(R.id.tvPayWx);
            TextView tvTest = (TextView) view.findViewById(R.id.tvTest);
            PicassoHelper.load(context,product.getIcon(),ivIcon,R.drawable.default_little_icon);
            // The test label is shown only when testText is non-empty; null or "" hide it with
            // GONE so it takes no space.
            if(!TextUtils.isEmpty(testText)){
                tvTest.setVisibility(View.VISIBLE);
                tvTest.setText(testText);
            }else {
                tvTest.setVisibility(View.GONE);
            }
            tvTest.setText(testText);
            tvTitle.setText(product.getTitle());
            tvIntro.setText(product.getDes());
            // Prefixed with the yuan sign, so a pay_money of 6 shows as "￥6".
            tvPrice.setText("￥"+product.getPay_money());
            // Neither pay button dismisses the popup; closing it is left to the callback's owner
            // through dismiss.
            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback!=null){
                        callback.onAliPayClick(product);
                    }
                }
            });
            tvPayWx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback!=null){
                        callback.onWxPayClick(product);
                    }
                }
            });
        }
    }

    /**
     * Each call builds a separate window; nothing is cached between calls.
     */
    public static synchronized PayPopupWindow build(Context context, Product product,String testText){
        return new PayPopupWindow(context,product,testText);
    }

    /**
     * Returns this so the calls chain, as in build(...).setPayCallback(cb).show(anchor).
     */
    public PayPopupWindow setPayCallback(PayPopCallback callback){
        this.callback = callback;
        return this;
    }

    public interface PayPopCallback{
        void onAliPayClick(Product product);

        void onWxPayClick(Product product);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    public void show(View anchor){
        if(isShow){
            return;
        }
        isShow = true;
        // Dims the whole Activity window to half opacity behind the popup; onDismiss sets it back
        // to 1.
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM,0,0);
    }

    @Override
    public void onDismiss() {
        // Runs however the window closes, by dismiss() or by a touch outside, so the flag and the
        // dim are reset in both cases.
        isShow = false;
        setWindowAlpha(1);
    }

    /**
     * Writes the alpha through the Activity's window attributes; a non-Activity context throws
     * ClassCastException here.
     */
    private void setWindowAlpha(float alpha){
        WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
        attributes.alpha = alpha;
        ((Activity)context).getWindow().setAttributes(attributes);
    }

}
