/*
 * Declares one callback that delivers an XLVedio and an XLJD together in a single call.
 */
package com.privebex.huajianghu.custominterface;

import com.privebex.huajianghu.model.XLJD;
import com.privebex.huajianghu.model.XLVedio;

public interface GetCurrentJOverListener {
    public void onGetCurrentJOver(XLVedio xlVedio,XLJD xljd);
}
