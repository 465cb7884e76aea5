/*
 * Adds no behaviour: both constructors only pass their arguments through, so measuring and layout
 * are exactly those of the parent grid in the views package.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid that takes the height of all its rows (views.CustomGridview), under the name that the
 * power screens and their layouts use.
 */
public class CustomGridview extends com.privebex.huajianghu.views.CustomGridview {

    public CustomGridview(Context context) {
        super(context);
    }

    public CustomGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
