/*
 * Event holding a list position and an on/off flag; the constructor takes the position first, the
 * flag second.
 */
package com.privebex.huajianghu.ui.my.event;

public class DelMyCollectionEvent {

    private boolean isOn;
    private int position;

    public DelMyCollectionEvent(int position, boolean isOn) {
        this.isOn = isOn;
        this.position = position;
    }


    public boolean getOn() {
        return isOn;
    }

    public int getPosition() {
        return position;
    }
}
