/*
 * Integer codes passed to response handlers; the upload code sends NO_CONNECT when offline and
 * DATA_ERROR for failed or unreadable replies.
 */
package com.privebex.huajianghu.newworkspace.model;

public class ErrorCode {
    /**
     * 网络未连接
     */
    public final static int NO_CONNECT = 101;

    /**
     * 网络访问异常
     */
    public final static int DATA_ERROR = 102;

    /**
     * 加载完毕
     */
    public final static int LOAD_COMMPLETE = 103;

    /**
     * 登录过期
     */
    public final static long LOGIN_OUTDATE = 1000;
}
