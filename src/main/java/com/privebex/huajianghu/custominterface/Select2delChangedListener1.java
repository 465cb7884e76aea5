/*
 * Callback reporting a delete-check change as an int type and a position.
 */
package com.privebex.huajianghu.custominterface;

public interface Select2delChangedListener1 {
    void onDelCheckChanged(int type , int position);
}
