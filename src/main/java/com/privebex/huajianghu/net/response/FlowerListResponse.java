/*
 * Holds a flower-gift reply with its FlowerGift under data.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.FlowerGift;

public class FlowerListResponse extends BaseResponse {
    private FlowerGift data;

    public FlowerGift getData() {
        return data;
    }

    public void setData(FlowerGift data) {
        this.data = data;
    }
}
