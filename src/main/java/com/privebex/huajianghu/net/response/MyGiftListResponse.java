/*
 * Holds a list of Gift entries in the usercard field and returns it as set, so it may be null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Gift;

import java.util.List;

public class MyGiftListResponse extends BaseResponse {
    private List<Gift> usercard;

    public List<Gift> getUsercard() {
        return usercard;
    }

    public void setUsercard(List<Gift> usercard) {
        this.usercard = usercard;
    }
}
