/*
 * Wraps one MyficitionStory object as data and returns it exactly as set, including null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.MyficitionStory;

public class MyfictionInfoResponse extends BaseResponse {

    private MyficitionStory data;

    public MyficitionStory getData() {
        return data;
    }

    public void setData(MyficitionStory data) {
        this.data = data;
    }
}
