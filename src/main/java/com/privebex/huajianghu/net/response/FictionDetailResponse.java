/*
 * Holds a fiction-detail reply with the Fiction under data.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Fiction;

public class FictionDetailResponse extends BaseResponse {

    private Fiction data;

    public Fiction getData() {
        return data;
    }

    public void setData(Fiction data) {
        this.data = data;
    }

}
