/*
 * Central table of server base URLs, request-signing keys and local folder paths for the network
 * layer. Base URLs come in two sets: final constants and mutable fields. switchToFreeFlow copies
 * the first set over the second, so only code that reads the mutable fields when it builds a
 * request follows the switch. ComicService reads BASE_URL_API on every call, so requests it builds
 * after the switch go to the other host. The folder paths are computed once, when the class is
 * first loaded, from the external storage directory.
 */
package com.privebex.huajianghu.net;

import android.os.Environment;

public class HttpConstant {

    public static final String BASE_CNC_URL_COMMUNITY = "https://communitycnc.service.example/"; //正式环境baseurl cnc
    public static final String BASE_CNC_URL_API = "https://apicnc.mobile.service.example/";  //正式环境baseurl cnc
    public static final String BASE_CNC_URL_COMMENT = "https://commentcnc.service.example/"; //正式环境baseurl cnc
    public static final String BASE_CNC_IMAGE = "http://img1cnc.images.example/";   //正式环境的图片路径 cnc
    public static final String BASE_CNC_GAME_API = "http://gamescnc.mobile.service.example/";    //正式环境的游戏中心的域名 cnc


    /**
     * Not final, unlike the set above: these five are the fields request code should read, because
     * switchToFreeFlow overwrites them.
     */
    public static String BASE_GAME_API = "http://games.mobile.service.example/";    //正式环境的游戏中心的域名 异形
    public static String BASE_URL_COMMUNITY = "https://community.service.example/"; //正式环境baseurl 异形
    public static String BASE_URL_API = "https://api.mobile.service.example/";  //正式环境baseurl 异形
    public static String BASE_URL_COMMENT = "https://comment.service.example/"; //正式环境baseurl 异形
    public static String BASE_IMAGE = "http://img1.images.example/";   //正式环境的图片路径 异形

    //联通流量
    public static final String BASE_UNICOM_API = "http://203.0.113.21:8801";

    /**
     * One-way switch. Nothing here copies the original values back, and only requests built after
     * this runs pick up the new hosts.
     */
    public static void switchToFreeFlow() {
        BASE_URL_COMMUNITY = BASE_CNC_URL_COMMUNITY;
        BASE_URL_API = BASE_CNC_URL_API;
        BASE_URL_COMMENT = BASE_CNC_URL_COMMENT;
        BASE_IMAGE = BASE_CNC_IMAGE;
        BASE_GAME_API = BASE_CNC_GAME_API;
    }

    /**
     * ComicService passes this to MD5Util.getSign as the key for each request's sign field.
     */
    public static final String MD5_STR = "YOUR_SIGN_KEY";  //md5调用加密用到的key
    public static final String MD5_STR_GAME = "YOUR_GAME_SIGN_KEY";  //游戏用到的key
    public static final String MD5_YUYUE_GAME = "YOUR_GAME_RESERVE_SIGN_KEY";  //游戏预约用到的key
    /**
     * Each path ends with a slash so a file name can be appended directly.
     */
    public static final String TEMP_FILE_UPLOAD = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghu/uploadtemp/";  //上传用的临时文件夹
    public static final String TEMP_FILE_UPLOADABC = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghu/tempfileabc/";  //临时文件夹
    public static final String VIDEO_FRAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghu/视频截图/";  //视频帧
    public static final String MEDAL_FRAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghu/勋章截图/";  //勋章截图
    public static final String FILE_EXPRESSION = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghu/expression/";  //表情

}
