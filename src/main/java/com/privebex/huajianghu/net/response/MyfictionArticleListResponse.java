/*
 * Holds a list of MyfictionArticle entries directly as data, with no nested wrapper and no
 * empty-list default.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.MyfictionArticle;

import java.util.List;

public class MyfictionArticleListResponse extends BaseResponse {

    private List<MyfictionArticle> data;

    public List<MyfictionArticle> getData() {
        return data;
    }

    public void setData(List<MyfictionArticle> data) {
        this.data = data;
    }
}
