/*
 * A plain View subclass with only a context constructor and no behavior of its own.
 */
package com.privebex.huajianghu.ui.discover.view;

import android.content.Context;
import android.view.View;

public class PageView extends View {

    public PageView(Context context) {
        super(context);
    }

}
