/*
 * Response wrapping HuatiType entries in a BaseListData rather than a bare list.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.HuatiType;

public class HuatiTypeListResponse extends BaseResponse {
    private BaseListData<HuatiType> data;

    public BaseListData<HuatiType> getData() {
        return data;
    }
}
