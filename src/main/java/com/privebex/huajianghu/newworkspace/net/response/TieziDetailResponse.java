/*
 * Carries a response whose data payload is a single Tiezi, passed through the accessors unchanged.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.newworkspace.model.Tiezi;

public class TieziDetailResponse extends BaseResponse {
    private Tiezi data;

    public Tiezi getData() {
        return data;
    }

    public void setData(Tiezi data) {
        this.data = data;
    }
}
