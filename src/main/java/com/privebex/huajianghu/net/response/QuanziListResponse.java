/*
 * Carries a list of Quanzi as data. getData has no empty-list default and can return null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Quanzi;

import java.util.List;

public class QuanziListResponse extends BaseResponse{
    private List<Quanzi> data;

    public List<Quanzi> getData() {
        return data;
    }

    public void setData(List<Quanzi> data) {
        this.data = data;
    }
}
