/*
 * Response carrying a bare list of XuanxiuModel; getData returns it unchanged, possibly null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.XuanxiuModel;

import java.util.List;

public class XuanxiulistResponse extends BaseResponse {
    private List<XuanxiuModel> data;

    public List<XuanxiuModel> getData() {
        return data;
    }
}
