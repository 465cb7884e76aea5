/*
 * Wraps a single Power object as data, with no null default.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Power;

public class PowerResponse extends BaseResponse {
    private Power data;

    public Power getData() {
        return data;
    }

    public void setData(Power data) {
        this.data = data;
    }
}
