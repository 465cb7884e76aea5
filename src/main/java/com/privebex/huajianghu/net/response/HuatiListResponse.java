/*
 * Response carrying a plain list of Huati; getData returns the stored list itself.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Huati;

import java.util.List;

public class HuatiListResponse extends BaseResponse {
    private List<Huati> data;

    public List<Huati> getData() {
        return data;
    }
}
