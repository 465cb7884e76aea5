/*
 * Holds a list of GameGonglue under data, returned as stored and possibly null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.GameGonglue;

import java.util.List;

public class GameDetailGonglueResponse extends BaseResponse {

    private List<GameGonglue> data;

    public List<GameGonglue> getData() {
        return data;
    }

    public void setData(List<GameGonglue> data) {
        this.data = data;
    }
}
