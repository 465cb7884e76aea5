/*
 * Action popup built through build, then setItems and setOnItemClickListener, which both return
 * this for chaining, then show. The constructor makes a horizontally scrolling item row above a
 * cancel line. setItems rebuilds that row from an array, one icon-over-label item per entry, and
 * each tap reports the label and index and then closes the popup. show dims the host window and
 * opens the popup at the bottom; onDismiss restores full alpha and clears isShow.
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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ItemStrAndIamge;

/**
 * Bottom popup with a row of actions, each an icon over its label (copy, delete, report...), and a
 * cancel line. A tap hands the label and its index to the PopupCallBack and closes the popup. The
 * context must be an Activity (the window is dimmed while it shows).
 */
public class CommonPopupWindow4Horizontal implements PopupWindow.OnDismissListener {

    public interface PopupCallBack {
        void onCommonPopItemClick(String title, int index);
    }

    private final Context context;
    private final PopupWindow popupWindow;
    private final LinearLayout itemsRow;
    private PopupCallBack listener;
    private boolean isShow;

    private CommonPopupWindow4Horizontal(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Items are 72 dp wide each, so the row scrolls when they overflow: five items at density
        // 3 need 1080 px plus padding.
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        itemsRow = new LinearLayout(context);
        int pad = (int) (12 * density);
        itemsRow.setPadding(pad, pad, pad, pad);
        scroll.addView(itemsRow);
        root.addView(scroll);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.v9_cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setTextColor(Color.DKGRAY);
        cancel.setBackgroundColor(0xFFF5F5F5);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The cancel line is 48 dp tall and only dismisses, with no callback.
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
    }

    public static CommonPopupWindow4Horizontal build(Context context) {
        return new CommonPopupWindow4Horizontal(context);
    }

    public CommonPopupWindow4Horizontal setItems(ItemStrAndIamge[] items) {
        // Earlier items are removed, so each call replaces the row rather than adding to it.
        itemsRow.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.length; i++) {
            // The label and index are copied into finals on each pass so that each click listener
            // reports its own item.
            final String title = items[i].getItemtitle();
            final int index = i;
            TextView item = new TextView(context);
            item.setText(title);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            item.setTextColor(Color.DKGRAY);
            // The item's image goes above its text; 0 on the other sides means no drawable there.
            item.setCompoundDrawablesWithIntrinsicBounds(0, items[i].getImgRes(), 0, 0);
            item.setCompoundDrawablePadding((int) (6 * density));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setOnItemClickListener works before or
                    // after setItems.
                    if (listener != null) {
                        listener.onCommonPopItemClick(title, index);
                    }
                    // The popup closes after every tap, even when no listener is set.
                    dismiss();
                }
            });
            itemsRow.addView(item, new LinearLayout.LayoutParams((int) (72 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public CommonPopupWindow4Horizontal setOnItemClickListener(PopupCallBack listener) {
        this.listener = listener;
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show(View anchor) {
        if (isShow) {
            // A second show while open is ignored until onDismiss clears isShow.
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
        // Casts the context to Activity; the alpha dims the whole host window while the popup
        // shows.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
