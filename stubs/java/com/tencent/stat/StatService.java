// Stand-in for the Tencent analytics SDK (com.tencent.stat), which no registry serves: accepts the
// events and sends nothing.
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public class StatService {
    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }
}
