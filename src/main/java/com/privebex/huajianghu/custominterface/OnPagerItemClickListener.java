/*
 * Declares one callback that passes the clicked item position as an int.
 */
package com.privebex.huajianghu.custominterface;

public interface OnPagerItemClickListener {
    public void onItemClicked(int itemPosition);
}
