// Stand-in for the Baidu update SDK (com.baidu.autoupdatesdk), which no registry serves: told the result
// of an update check.
package com.baidu.autoupdatesdk;

public interface CPCheckUpdateCallback {
    void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall);
}
