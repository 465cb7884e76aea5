/*
 * Carries one Zixun detail object as the data payload on top of BaseResponse.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Zixun;

public class ZiXunDetailResponse extends BaseResponse {

    private Zixun data;

    public Zixun getData() {
        return data;
    }

    public void setData(Zixun data) {
        this.data = data;
    }
}
