// Stand-in for the Baidu update SDK (com.baidu.autoupdatesdk), which no registry serves: a downloaded
// update. BDAutoUpdateSDK never has one, so nothing makes an instance.
package com.baidu.autoupdatesdk;

public abstract class AppUpdateInfoForInstall {
    public abstract String getInstallPath();
}
