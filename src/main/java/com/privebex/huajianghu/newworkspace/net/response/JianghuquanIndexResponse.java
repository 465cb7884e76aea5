/*
 * Carries a response whose data payload is one JianghuquanIndex object, stored and returned as is
 * without copying.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.newworkspace.model.JianghuquanIndex;

public class JianghuquanIndexResponse extends BaseResponse {
    private JianghuquanIndex data;

    public JianghuquanIndex getData() {
        return data;
    }

    public void setData(JianghuquanIndex data) {
        this.data = data;
    }
}
