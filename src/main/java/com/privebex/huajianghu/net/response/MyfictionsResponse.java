/*
 * Holds a plain list of Myfiction entries as data; a missing list is returned as null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Myfiction;

import java.util.List;

public class MyfictionsResponse  extends BaseResponse{

    private List<Myfiction> data;

    public List<Myfiction> getData() {
        return data;
    }

    public void setData(List<Myfiction> data) {
        this.data = data;
    }
}
