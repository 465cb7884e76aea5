/*
 * Forwards a runnable to View.postOnAnimation, which runs it on the view's next animation frame.
 */
package com.privebex.huajianghu.ui.commonview.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
