/*
 * Wraps one MyQuanziPower object as data and returns it with no null default.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.MyQuanziPower;

public class MyQuanziPowerResponse extends BaseResponse {

    private MyQuanziPower data;

    public MyQuanziPower getData() {
        return data;
    }

    public void setData(MyQuanziPower data) {
        this.data = data;
    }
}
