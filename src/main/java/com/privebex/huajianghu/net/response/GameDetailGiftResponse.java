/*
 * Response carrying a list of Gift; getData hands back the stored list itself, null if unset.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Gift;

import java.util.List;

public class GameDetailGiftResponse extends BaseResponse {
    private List<Gift> data;

    public List<Gift> getData() {
        return data;
    }
}
