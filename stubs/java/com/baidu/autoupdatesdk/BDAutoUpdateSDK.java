// Stand-in for the Baidu update SDK (com.baidu.autoupdatesdk), which no registry serves: reports that no
// update exists.
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {
    public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback) {
        // Called at once with nulls, with no server query, unlike the Baidu SDK.
        callback.onCheckUpdateCallback(null, null);
    }
}
