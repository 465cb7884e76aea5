/*
 * Carries a response whose data payload is a list of Tiezi, on top of whatever BaseResponse
 * defines.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.newworkspace.model.Tiezi;

import java.util.List;

public class AllJianghuquanTieziResponse extends BaseResponse {

    private List<Tiezi> data;

    public List<Tiezi> getData() {
        return data;
    }

    public void setData(List<Tiezi> data) {
        this.data = data;
    }
}
