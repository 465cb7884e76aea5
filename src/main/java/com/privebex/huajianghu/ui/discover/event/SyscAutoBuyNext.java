/*
 * Immutable event carrying one int auto_status, set in the constructor and read through
 * getAuto_status.
 */
package com.privebex.huajianghu.ui.discover.event;

public class SyscAutoBuyNext {
    private final int auto_status;
    public SyscAutoBuyNext(int auto_status) {
        this.auto_status=auto_status;
    }

    public int getAuto_status() {
        return auto_status;
    }

}
