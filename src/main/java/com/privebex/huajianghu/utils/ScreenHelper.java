/*
 * Reads screen pixels from an Activity's display and converts between dp and pixels with the
 * display density, rounding to the nearest pixel.
 */
package com.privebex.huajianghu.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.privebex.huajianghu.ui.HuajianghuApplication;

/**
 * Screen size and dp/px conversion. The forms without a context use the application's.
 */
public class ScreenHelper {

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    public static int dip2px(float dp) {
        return dip2px(dp, HuajianghuApplication.getContext());
    }

    public static int dip2px(float dp, Context context) {
        // Adding 0.5 before truncation rounds positive values. 10dp at density 2.75 is 27.5, which
        // becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, int px) {
        // 100px at density 3.0 is 33.3, which becomes 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // The metrics are filled from the default display of the activity's window.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
