/*
 * Carries a response whose data payload is a single Zhuanti, passed through the accessors
 * unchanged.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.newworkspace.model.Zhuanti;

public class ZhuantiDetailResponse extends BaseResponse {
    private Zhuanti data;

    public Zhuanti getData() {
        return data;
    }

    public void setData(Zhuanti data) {
        this.data = data;
    }
}
