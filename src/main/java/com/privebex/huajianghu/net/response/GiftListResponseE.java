/*
 * Holds a gift reply with its GiftExceptF under data.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.GiftExceptF;

public class GiftListResponseE extends BaseResponse {
    private GiftExceptF data;

    public GiftExceptF getData() {
        return data;
    }

    public void setData(GiftExceptF data) {
        this.data = data;
    }
}
