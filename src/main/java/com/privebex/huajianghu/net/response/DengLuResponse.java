/*
 * Adds an XLUser to BaseResponse as its data. getData has no default and can return null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.XLUser;

public class DengLuResponse extends BaseResponse {
    private XLUser data;

    public XLUser getData() {
        return data;
    }

    public void setData(XLUser data) {
        this.data = data;
    }
}
