/*
 * Named numeric codes shared by callers. BUY_OUTOF_MONEY is negative, and LOGIN_OUTDATE is a long
 * rather than an int.
 */
package com.privebex.huajianghu.model;

public class ErrorCode {
    public static final int NO_CONNECT = 101;
    public static final int DATA_ERROR = 102;
    public static final int LOAD_COMMPLETE = 103;
    public static final int CONNECT_FAILD = 104;

    public static final int BUY_OUTOF_MONEY = -8;


    public static final long LOGIN_OUTDATE = 1000L;
}
