/*
 * Wraps a single GiftCode object as data, returned as set with no default.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.GiftCode;

public class ReceiveGiftsResponse extends BaseResponse {
    private GiftCode data;

    public GiftCode getData() {
        return data;
    }

    public void setData(GiftCode data) {
        this.data = data;
    }
}
