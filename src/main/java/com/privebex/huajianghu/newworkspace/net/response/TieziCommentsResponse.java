/*
 * Carries a response whose data payload is a list of TieziComment, returned and replaced by
 * reference without copying.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.model.TieziComment;

import java.util.List;

public class TieziCommentsResponse extends BaseResponse {

    private List<TieziComment> data;

    public List<TieziComment> getData() {
        return data;
    }

    public void setData(List<TieziComment> data) {
        this.data = data;
    }
}
