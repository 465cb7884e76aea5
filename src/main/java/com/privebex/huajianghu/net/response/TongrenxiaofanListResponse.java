/*
 * Response carrying a BaseListData of Xiaofan, the same shape as GroupMonthXiaofanResponse.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Xiaofan;

public class TongrenxiaofanListResponse extends BaseResponse {
    private BaseListData<Xiaofan> data;

    public BaseListData<Xiaofan> getData() {
        return data;
    }
}
