/*
 * Declares one callback that passes a storeID string to the implementer.
 */
package com.privebex.huajianghu.custominterface;

public interface DelMyStoreClickListener {
    public void onDelMyStoreClicked(String storeID);
}
