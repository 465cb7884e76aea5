/*
 * Collects static base address strings for network requests, each ending in a slash so relative
 * paths are appended without a leading one. The upload temp path is built once, when the class is
 * first initialized, from the external storage directory.
 */
package com.privebex.huajianghu.newworkspace.net;

import android.os.Environment;

public class HttpConstant  {
    public static final String  BASE_URL_API = "https://api.mobile.sample-app.example/";

    public static final String BASE_URL_COMMENT = "https://comment.sample-app.example/";

    public static final String BASE_URL_COMMUNITY_MOBILE = "http://community.sample-app.example/";

    public static final String BASE_URL_COMMUNITY = "https://community.sample-app.example/";

    public static final String MD5_STR = "MD5_SECRET_PLACEHOLDER";
    /**
     * 绝对路径
     * 上传图片，上传文件的绝对路径
     */
    public static final String TEMP_FILE_UPLOAD = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/huajianghu/uploadtemp/";
}
