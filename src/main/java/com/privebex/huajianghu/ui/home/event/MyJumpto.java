/*
 * Holds a single int given at construction; getMessage returns it unchanged.
 */
package com.privebex.huajianghu.ui.home.event;

/**
 * Asks the home screen to open a tab: 0 games, 1 courses.
 */
public class MyJumpto {
    private int message;

    public MyJumpto(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
