/*
 * Response carrying a BaseListData of the model package's Tiezi, not the newworkspace Tiezi.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Tiezi;

public class JianghuquanGuanzhuTieziResponse extends BaseResponse {
    private BaseListData<Tiezi> data;

    public BaseListData<Tiezi> getData() {
        return data;
    }
}
