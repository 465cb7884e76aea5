/*
 * Carries a list of XiaofanType tab entries as data; getData does not replace a missing list with
 * an empty one.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.XiaofanType;

import java.util.List;

public class XiaofanListTabTypeResponse extends BaseResponse {

    private List<XiaofanType> data;

    public List<XiaofanType> getData() {
        return data;
    }

    public void setData(List<XiaofanType> data) {
        this.data = data;
    }
}
