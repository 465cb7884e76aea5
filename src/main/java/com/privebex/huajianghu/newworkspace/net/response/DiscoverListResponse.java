/*
 * Carries a response whose data payload is a nested list: an outer list in which each element is
 * itself a list of Discover.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.model.Discover;

import java.util.List;

public class DiscoverListResponse extends BaseResponse {
    private List<List<Discover>> data;

    public List<List<Discover>> getData() {
        return data;
    }

    public void setData(List<List<Discover>> data) {
        this.data = data;
    }
}
