/*
 * Holds the circle index reply, with its JianghuquanIndex under data.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.JianghuquanIndex;

public class JianghuquanIndexResponse extends BaseResponse {
    private JianghuquanIndex data;

    public JianghuquanIndex getData() {
        return data;
    }

    public void setData(JianghuquanIndex data) {
        this.data = data;
    }
}
