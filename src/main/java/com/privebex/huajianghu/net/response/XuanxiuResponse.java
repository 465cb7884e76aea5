/*
 * Carries one XuanxiuModel object as the data payload on top of BaseResponse.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.XuanxiuModel;

public class XuanxiuResponse extends BaseResponse {

    private XuanxiuModel data;

    public XuanxiuModel getData() {
        return data;
    }

    public void setData(XuanxiuModel data) {
        this.data = data;
    }
}
