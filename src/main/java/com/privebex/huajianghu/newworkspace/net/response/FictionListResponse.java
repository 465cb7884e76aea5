/*
 * Response in the newworkspace package carrying a bare list of the model package's Fiction.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.model.Fiction;

import java.util.List;

public class FictionListResponse extends BaseResponse {
    private List<Fiction> data;

    public List<Fiction> getData() {
        return data;
    }
}
