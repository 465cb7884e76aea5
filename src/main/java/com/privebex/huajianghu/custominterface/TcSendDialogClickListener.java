/*
 * Send-click callback passing message text along with a list of ImageItem objects.
 */
package com.privebex.huajianghu.custominterface;

import com.privebex.huajianghu.model.ImageItem;

import java.util.ArrayList;

public interface TcSendDialogClickListener {
    void onSendClicked(String msg, ArrayList<ImageItem> imageItems);
}
