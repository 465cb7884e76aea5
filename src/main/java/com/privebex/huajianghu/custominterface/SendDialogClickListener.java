/*
 * Callback that hands the message text from a send click to its implementer.
 */
package com.privebex.huajianghu.custominterface;

public interface SendDialogClickListener {
    void onSendClicked(String msg);
}
