/*
 * Carries a response whose data payload is a single Quanzi, passed through the accessors
 * unchanged.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.newworkspace.model.Quanzi;

public class QuanziDetailResponse extends BaseResponse {
    private Quanzi data;

    public Quanzi getData() {
        return data;
    }

    public void setData(Quanzi data) {
        this.data = data;
    }
}
