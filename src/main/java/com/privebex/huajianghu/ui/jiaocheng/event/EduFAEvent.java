/*
 * Carries two int ids, buId and jieId, set together in the constructor and then read or replaced
 * one at a time through getters and setters.
 */
package com.privebex.huajianghu.ui.jiaocheng.event;

public class EduFAEvent{

    private int  buId;
    private int  jieId;

    public EduFAEvent(int buId, int jieId) {
        this.buId = buId;
        this.jieId = jieId;
    }

    public int getBuId() {
        return buId;
    }

    public void setBuId(int buId) {
        this.buId = buId;
    }

    public int getJieId() {
        return jieId;
    }

    public void setJieId(int jieId) {
        this.jieId = jieId;
    }
}
