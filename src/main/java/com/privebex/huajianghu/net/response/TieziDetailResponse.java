/*
 * Carries a single Tiezi detail object as the data payload on top of BaseResponse.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Tiezi;

public class TieziDetailResponse extends BaseResponse {
    private Tiezi data;

    public Tiezi getData() {
        return data;
    }

    public void setData(Tiezi data) {
        this.data = data;
    }
}
