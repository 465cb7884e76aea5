/*
 * Event carrying one public refreshType string, set by the constructor.
 */
package com.privebex.huajianghu.ui.my.event;

public class Refresh {

    public String refreshType;


    public Refresh(String refreshType) {
        this.refreshType = refreshType;
    }
}
