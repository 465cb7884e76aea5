/*
 * Carries a single TongrenXiaofan object as the data payload on top of BaseResponse.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.TongrenXiaofan;

public class TongrenxiaofanResponse extends BaseResponse {

    private TongrenXiaofan data;

    public TongrenXiaofan getData() {
        return data;
    }

    public void setData(TongrenXiaofan data) {
        this.data = data;
    }
}
