/*
 * Response carrying a bare list of TieziComment, returned by getData without a null check.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.TieziComment;

import java.util.List;

public class TieziCommentsResponse extends BaseResponse {
    private List<TieziComment> data;

    public List<TieziComment> getData() {
        return data;
    }
}
