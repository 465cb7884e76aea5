/*
 * Response carrying a bare list of XiaoMiShu; getData returns the stored list itself.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.XiaoMiShu;

import java.util.List;

public class XiaoMiShuResponse extends BaseResponse {
    private List<XiaoMiShu> data;

    public List<XiaoMiShu> getData() {
        return data;
    }
}
