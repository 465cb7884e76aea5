// Stand-in for the Pgyer update SDK (com.pgyersdk.update), which no registry serves: reports that no
// update exists.
package com.pgyersdk.update;

import android.app.Activity;

public class PgyUpdateManager {
    public static void register(Activity activity, UpdateManagerListener listener) {
        if (listener != null) listener.onNoUpdateAvailable();
    }
}
