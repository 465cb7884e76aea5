/*
 * Wraps one Quanzi as data; getData returns it as set, possibly null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Quanzi;

public class QuanziDetailResponse extends BaseResponse {
    private Quanzi data;

    public Quanzi getData() {
        return data;
    }

    public void setData(Quanzi data) {
        this.data = data;
    }
}
