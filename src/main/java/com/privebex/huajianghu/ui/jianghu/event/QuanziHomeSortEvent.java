package com.privebex.huajianghu.ui.jianghu.event;

public class QuanziHomeSortEvent {

    /**
     * Left null unless the sender assigns it, so receivers must check.
     */
    public int[] position;
}
