/*
 * Sets the device's push tags through JPush using the application context, from the cached user's
 * VIP flag, and sets an empty tag set on clear. No callback is passed, so the result is not
 * reported.
 */
package com.privebex.huajianghu.utils;

import com.privebex.huajianghu.ui.HuajianghuApplication;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * The device's push tags: set for the user who logs in (VIP users get the "vip" tag), cleared on logout.
 */
public class JPushUtils {

    public static void setTags() {
        Set<String> tags = new HashSet<>();
        // A non-VIP user still gets a setTags call, with an empty set.
        if (SpCache.getUserInfo().isVip()) {
            tags.add("vip");
        }
        JPushInterface.setTags(HuajianghuApplication.getContext(), tags, null);
    }

    public static void clearTags() {
        JPushInterface.setTags(HuajianghuApplication.getContext(), new HashSet<String>(), null);
    }
}
