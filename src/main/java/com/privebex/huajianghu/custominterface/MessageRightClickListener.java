/*
 * Declares one callback that passes a message position with a type and id string.
 */
package com.privebex.huajianghu.custominterface;

public interface MessageRightClickListener {
    public void onMessageRightClickListener(int messagePosition, String type, String id);
}
