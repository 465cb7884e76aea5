/*
 * Carries a list of UploadXiaofanType entries as data; getData returns null when no list was set.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.UploadXiaofanType;

import java.util.List;

public class UploadXiaofanTypeResponse extends BaseResponse {

    private List<UploadXiaofanType> data;

    public List<UploadXiaofanType> getData() {
        return data;
    }

    public void setData(List<UploadXiaofanType> data) {
        this.data = data;
    }
}
