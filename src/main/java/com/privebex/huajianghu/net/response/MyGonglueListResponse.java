/*
 * Holds a list of GameGonglue entries directly as data, with no wrapper object; getData may return
 * null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.GameGonglue;

import java.util.List;

public class MyGonglueListResponse extends BaseResponse {

    private List<GameGonglue> data;

    public List<GameGonglue> getData() {
        return data;
    }

    public void setData(List<GameGonglue> data) {
        this.data = data;
    }
}
