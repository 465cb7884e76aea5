/*
 * Response carrying a bare list of Xiaofan, where TongrenxiaofanListResponse wraps them in
 * BaseListData.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Xiaofan;

import java.util.List;

public class MyXiaofanListResponse extends BaseResponse {
    private List<Xiaofan> data;

    public List<Xiaofan> getData() {
        return data;
    }
}
