/*
 * Event carrying one Fiction object, set in the constructor and read through getFiction. It has no
 * setter.
 */
package com.privebex.huajianghu.ui.discover.event;

import com.privebex.huajianghu.model.Fiction;

public class ViewMusic2backgroundEvent {
    private Fiction fiction;

    public ViewMusic2backgroundEvent(Fiction fiction) {
        this.fiction = fiction;
    }

    public Fiction getFiction() {
        return fiction;
    }
}
