/*
 * Carries a response whose data payload is a list of Huati, returned and replaced by reference.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.model.Huati;

import java.util.List;

public class HuatiListResponse extends BaseResponse {

    private List<Huati> data;

    public List<Huati> getData() {
        return data;
    }

    public void setData(List<Huati> data) {
        this.data = data;
    }

}
