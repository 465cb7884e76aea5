/*
 * Combines the shared response fields with a settable list of T, held in data.
 */
package com.privebex.huajianghu.net.response;

import java.util.List;

public class BaseListResponse<T> extends BaseResponse {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
