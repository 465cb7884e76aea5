/*
 * Response carrying a bare list of Zan, returned as stored.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Zan;

import java.util.List;

public class ZanResponse extends BaseResponse {
    private List<Zan> data;

    public List<Zan> getData() {
        return data;
    }
}
