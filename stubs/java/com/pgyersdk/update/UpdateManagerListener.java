// Stand-in for the Pgyer update SDK (com.pgyersdk.update), which no registry serves: told the result of
// an update check.
package com.pgyersdk.update;

public abstract class UpdateManagerListener {
    public abstract void onNoUpdateAvailable();
}
