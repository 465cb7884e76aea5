/*
 * Gift popup built entirely in code through build. A tab row sits above a FrameLayout where the
 * two send views are stacked, and both send views get the same callback. One switcher listener
 * shows the chosen page, hides the other and recolours the tabs. show dims the host window to half
 * and opens the popup at the bottom. onDismiss runs on every dismissal, whether by an outside tap,
 * Back or dismiss(), restoring full alpha and clearing isShow.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privebex.huajianghu.R;

/**
 * Bottom popup for sending a gift to a work: two tabs, flowers (FlowerSendView) and gifts
 * (GiftSendView), whose send buttons reach the PopupSendClickCallBack with the chosen item. The
 * context must be an Activity (the window is dimmed while it shows).
 */
public class CommonGiftPopupWindow implements PopupWindow.OnDismissListener {

    public interface PopupSendClickCallBack {
        void onSendFlowerClick(int count);

        void onSendGiftClick(int count);
    }

    private final Context context;
    private final PopupWindow popupWindow;
    private boolean isShow;

    private CommonGiftPopupWindow(Context context, PopupSendClickCallBack listener) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout tabs = new LinearLayout(context);
        final TextView tabFlower = newTab(context, "送花");
        final TextView tabGift = newTab(context, "礼物");
        tabs.addView(tabFlower, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        tabs.addView(tabGift, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        root.addView(tabs);
        FrameLayout pages = new FrameLayout(context);
        final FlowerSendView flowerView = new FlowerSendView(context);
        final GiftSendView giftView = new GiftSendView(context);
        // Both pages report to the same callback: flowers through onSendFlowerClick and gifts
        // through onSendGiftClick.
        flowerView.setListener(listener);
        giftView.setListener(listener);
        pages.addView(flowerView);
        pages.addView(giftView);
        root.addView(pages);
        View.OnClickListener switcher = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than the flower tab counts as the gift tab.
                boolean flower = v == tabFlower;
                flowerView.setVisibility(flower ? View.VISIBLE : View.GONE);
                giftView.setVisibility(flower ? View.GONE : View.VISIBLE);
                tabFlower.setSelected(flower);
                tabGift.setSelected(!flower);
                tabFlower.setTextColor(flower ? Color.BLACK : Color.GRAY);
                tabGift.setTextColor(flower ? Color.GRAY : Color.BLACK);
            }
        };
        tabFlower.setOnClickListener(switcher);
        tabGift.setOnClickListener(switcher);
        // Calling the switcher once with the flower tab sets the starting state: flowers shown,
        // gifts hidden.
        switcher.onClick(tabFlower);
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, a background drawable and outside-touchable together let a tap outside or
        // Back close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
    }

    private static TextView newTab(Context context, String text) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return tab;
    }

    public static CommonGiftPopupWindow build(Context context, PopupSendClickCallBack listener) {
        return new CommonGiftPopupWindow(context, listener);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show(View anchor) {
        // A second show while open is ignored; isShow is cleared only in onDismiss.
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
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        // Casts the context to Activity; the alpha dims the whole host window behind the popup.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
