/*
 * Response carrying a plain list of JianghuquanUser, handed back unchanged by getData.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.JianghuquanUser;

import java.util.List;

public class GuanZhuResponse extends BaseResponse {
    private List<JianghuquanUser> data;

    public List<JianghuquanUser> getData() {
        return data;
    }
}
