/*
 * Declares one callback that passes the clicked grid position as an int.
 */
package com.privebex.huajianghu.custominterface;

public interface GridViewItemClickListener {
    public void onGridItemClicked(int clickedPosition);
}
