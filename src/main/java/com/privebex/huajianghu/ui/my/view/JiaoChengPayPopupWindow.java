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

/**
 * Bottom popup (PayPopupWindow's layout) for paying for a course or a trial: the price and the
 * Alipay and WeChat buttons, which hand the price (whole yuan) to the PayPopCallback. The context
 * must be an Activity (the window is dimmed while it shows).
 */
public class JiaoChengPayPopupWindow implements PopupWindow.OnDismissListener {

    public interface PayPopCallback {
        void onAliPayClick(int price);

        void onWxPayClick(int price);
    }

    private final Context context;
    private final PopupWindow popupWindow;
    private boolean isShow;
    private PayPopCallback callback;

    private JiaoChengPayPopupWindow(Context context, String price) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_pay_popwindow, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        view.findViewById(R.id.ivIcon).setVisibility(View.GONE);
        view.findViewById(R.id.tvTest).setVisibility(View.GONE);
        view.findViewById(R.id.tvTitle).setVisibility(View.GONE);
        view.findViewById(R.id.tvIntro).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tvPrice)).setText("￥" + price);
        final int payPrice = toInt(price);
        view.findViewById(R.id.tvPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAliPayClick(payPrice);
                }
            }
        });
        view.findViewById(R.id.tvPayWx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onWxPayClick(payPrice);
                }
            }
        });
    }

    public static JiaoChengPayPopupWindow build(Context context, String price) {
        return new JiaoChengPayPopupWindow(context, price);
    }

    private static int toInt(String price) {
        try {
            return (int) Double.parseDouble(price);
        } catch (Exception e) {
            return 0;
        }
    }

    public JiaoChengPayPopupWindow setPayCallback(PayPopCallback callback) {
        this.callback = callback;
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show(View anchor) {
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
        WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
        attributes.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(attributes);
    }
}
