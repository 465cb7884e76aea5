/*
 * Declares one callback that passes an int imageID and a boolean status.
 */
package com.privebex.huajianghu.custominterface;

public interface RightImageClickListener {
    public void onRightImageClicked(int imageID, boolean status);
}
