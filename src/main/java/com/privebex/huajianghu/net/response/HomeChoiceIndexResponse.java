/*
 * Holds the home "choice" index reply with its ChoiceModel under data.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.ChoiceModel;

public class HomeChoiceIndexResponse extends BaseResponse {
    private ChoiceModel data;

    public ChoiceModel getData() {
        return data;
    }

    public void setData(ChoiceModel data) {
        this.data = data;
    }
}
