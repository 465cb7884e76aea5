/*
 * Holds the shared item's id and category in static fields that any screen can set, and sends them
 * with the channel once a share succeeds.
 */
package com.privebex.huajianghu.utils;

import com.privebex.huajianghu.business.HomeBusiness;

/**
 * Reports a finished share to the server (index/share). The share screens set the item and its
 * category when they open; mWxShare names the WeChat target while its answer is pending.
 */
public class ShareSuccessUtil {
    public static String mcategory;
    public static String mitemid;
    public static String mWxShare;

    public static void postShareSuccess(String channel) {
        // Reads the static fields at call time, so the last screen to set them decides what is
        // reported.
        new HomeBusiness().postIndexShare(mitemid, mcategory, channel, null);
    }
}
