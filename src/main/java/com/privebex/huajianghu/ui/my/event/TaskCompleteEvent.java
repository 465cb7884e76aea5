/*
 * Event object that carries one flag, read through isShowPoint, telling receivers whether a point
 * marker should be shown.
 */
package com.privebex.huajianghu.ui.my.event;

public class TaskCompleteEvent {

    private boolean isShowPoint;

    public TaskCompleteEvent() {
    }

    public TaskCompleteEvent(boolean isShowPoint) {
        this.isShowPoint = isShowPoint;
    }

    public boolean isShowPoint() {
        return isShowPoint;
    }

    public void setShowPoint(boolean showPoint) {
        isShowPoint = showPoint;
    }
}
