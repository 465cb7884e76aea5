/*
 * Event object holding one int that the constructor sets and getMessage returns; nothing changes
 * it afterwards.
 */
package com.privebex.huajianghu.ui.home.event;

/**
 * Switches the theme skin on (1) or off (0); SkinUtils applies it to each screen that listens.
 */
public class SetVSevenSkin {
    private int message;

    public SetVSevenSkin(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
