/*
 * Carries a response whose data payload is a single Power object, passed through the accessors
 * unchanged.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.newworkspace.model.Power;

public class PowerResponse extends BaseResponse {
    private Power data;

    public Power getData() {
        return data;
    }

    public void setData(Power data) {
        this.data = data;
    }
}
