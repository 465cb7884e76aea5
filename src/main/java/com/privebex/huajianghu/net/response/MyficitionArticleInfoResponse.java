/*
 * Wraps a single MyfictionArticle as data; getData returns null if nothing was set.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.MyfictionArticle;

public class MyficitionArticleInfoResponse extends BaseResponse {

    private MyfictionArticle data;

    public MyfictionArticle getData() {
        return data;
    }

    public void setData(MyfictionArticle data) {
        this.data = data;
    }
}
