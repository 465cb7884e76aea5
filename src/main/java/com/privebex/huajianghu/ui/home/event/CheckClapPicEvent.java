/*
 * Wraps one ChoiceModel.ClapPic, set only in the constructor and read back through its getter.
 */
package com.privebex.huajianghu.ui.home.event;

import com.privebex.huajianghu.model.ChoiceModel;

public class CheckClapPicEvent {
    private ChoiceModel.ClapPic clap_pic;

    public CheckClapPicEvent(ChoiceModel.ClapPic clap_pic) {
        this.clap_pic = clap_pic;
    }

    public ChoiceModel.ClapPic getClap_pic() {
        return clap_pic;
    }
}
