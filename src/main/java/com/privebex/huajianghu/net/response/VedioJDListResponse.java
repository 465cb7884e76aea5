/*
 * Carries one DongHua object as the data payload on top of BaseResponse.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.DongHua;

public class VedioJDListResponse extends BaseResponse {

    private DongHua data;

    public DongHua getData() {
        return data;
    }

    public void setData(DongHua data) {
        this.data = data;
    }
}
