/*
 * A bare View subclass that only passes its context to View.
 */
package com.privebex.huajianghu.book.view;

import android.content.Context;
import android.view.View;

public class PageView extends View
{
    public PageView(Context context)
    {
        super(context);
    }
}
