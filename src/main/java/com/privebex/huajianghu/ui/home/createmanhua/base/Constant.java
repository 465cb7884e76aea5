/*
 * Shared constants: type codes returned by elementType, sizes in dp passed to ScreenHelper.dip2px,
 * and a static bitmap slot.
 */
package com.privebex.huajianghu.ui.home.createmanhua.base;

import android.graphics.Bitmap;

public class Constant {
    public static final int TYPE_WINDOW = 0;
    public static final int TYPE_ROLE = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_PROPERTY = 3;

    public static final int WINDOW_MARGIN = 25;
    public static final int ELEMENT_WIDTH = 100;//最初宽度

    /**
     * Static and mutable, so it holds whatever was last assigned anywhere in the process.
     */
    public static Bitmap TEMPBITMAP;
}
