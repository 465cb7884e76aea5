/*
 * Adds getClassId and getClassName, which forward to the inherited getClassid and getClassname.
 */
package com.privebex.huajianghu.download;

import com.privebex.huajianghu.model.DownloadInfo;

/**
 * A music or story download as DownloadManager4music hands it to its observers; the older screens
 * read the class id and name under these names.
 */
public class DownloadInfo4music extends DownloadInfo {

    public String getClassId() { return getClassid(); }
    public String getClassName() { return getClassname(); }
}
