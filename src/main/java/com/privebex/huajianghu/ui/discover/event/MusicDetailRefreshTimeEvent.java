/*
 * Event that reports a float percent together with a classid. classid is final, while percent can
 * be changed through its setter.
 */
package com.privebex.huajianghu.ui.discover.event;

public class MusicDetailRefreshTimeEvent {
    private float percent;
    private final String classid;

    public String getClassid() {
        return classid;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public MusicDetailRefreshTimeEvent(float percent,String classid) {
        this.percent = percent;
        this.classid = classid ;
    }
}
