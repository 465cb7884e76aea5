/*
 * Event with public mutable fields for a payment type code and a success flag.
 */
package com.privebex.huajianghu.ui.my.event;

public class PayEvent {
    public int payType;
    public boolean isSuccess;

    public PayEvent(int payType,boolean isSuccess) {
        this.payType = payType;
        this.isSuccess = isSuccess;
    }
}
