/*
 * Response carrying a BaseListData of Quanzi, returned unchanged by getData.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Quanzi;

public class JoinGroupListResponse extends BaseResponse {
    private BaseListData<Quanzi> data;

    public BaseListData<Quanzi> getData() {
        return data;
    }
}
