/*
 * Keeps the activity's content view sized to the area left visible when the soft keyboard appears.
 * On each global layout it recomputes the visible height. Only when that height differs from the
 * last one does it set the content child's layout height and request a new layout.
 */
package com.privebex.huajianghu.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    /**
     * Call after setContentView, because the first child of the content frame must already exist.
     */
    private AndroidBug5497Workaround(final Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent(activity);
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent(Activity activity) {
        int usableHeightNow = computeUsableHeight(activity);
        // Comparing with the previous height stops the requestLayout below from setting off an
        // endless chain of layout passes.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: root 1920 and usable 1100 give a difference of 820, which is above 480, so
            // the height becomes 1920 - 820 = 1100.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = usableHeightNow;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight(Activity activity) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int statusBarHeight = r.top; //statusBarHeight是上面所求的状态栏的高度

        Rect r1 = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r1);

        int h = r1.bottom - r1.top;

        // On API 19 and later the status bar's top inset is added back; for example, a frame from
        // 72 to 1100 gives 1028 + 72 = 1100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return h + statusBarHeight;
        }
        return h;
    }
}
