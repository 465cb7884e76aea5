/*
 * Declares one callback that passes the clicked position as an int.
 */
package com.privebex.huajianghu.custominterface;

public interface FictionReadClickListener {
    public void onReadClickClicked(int clickedPosition);
}
