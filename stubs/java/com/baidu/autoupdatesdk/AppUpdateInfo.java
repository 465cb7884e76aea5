// Stand-in for the Baidu update SDK (com.baidu.autoupdatesdk), which no registry serves: a found update.
// BDAutoUpdateSDK never finds one, so nothing makes an instance.
package com.baidu.autoupdatesdk;

import android.os.Parcelable;

public abstract class AppUpdateInfo implements Parcelable {
    public abstract int getAppVersionCode();

    public abstract String getAppVersionName();

    public abstract String getAppPath();

    public abstract String getAppChangeLog();
}
