/*
 * Carries a response whose data payload is a single ChoiceModel, passed through the accessors
 * unchanged.
 */
package com.privebex.huajianghu.newworkspace.net.response;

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
