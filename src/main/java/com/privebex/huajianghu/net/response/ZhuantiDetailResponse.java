/*
 * Carries one Zhuanti detail object as the data payload on top of BaseResponse.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Zhuanti;

public class ZhuantiDetailResponse extends BaseResponse {
    private Zhuanti data;

    public Zhuanti getData() {
        return data;
    }

    public void setData(Zhuanti data) {
        this.data = data;
    }
}
