/*
 * Callbacks by which an element or window reports being selected or closed.
 */
package com.privebex.huajianghu.ui.home.createmanhua.base;

import android.view.View;

public interface ActionListener {
    public void onSelect(View view);

    public void onClose(View view);
}
