/*
 * Carries a response whose data payload is a list of BiaoQian; both accessors pass the list
 * reference through unchanged.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.model.BiaoQian;

import java.util.List;

public class BiaoQianResponse extends BaseResponse {

    private List<BiaoQian> data;

    public List<BiaoQian> getData() {
        return data;
    }

    public void setData(List<BiaoQian> data) {
        this.data = data;
    }
}
