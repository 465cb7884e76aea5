/*
 * Carries a response whose data payload is a list of Quanzi; the accessors share the list
 * reference rather than copying it.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.newworkspace.model.Quanzi;

import java.util.List;

public class QuanziListResponse extends BaseResponse {
    private List<Quanzi> data;

    public List<Quanzi> getData() {
        return data;
    }

    public void setData(List<Quanzi> data) {
        this.data = data;
    }
}
