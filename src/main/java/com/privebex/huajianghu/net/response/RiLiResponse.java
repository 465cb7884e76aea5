/*
 * Holds a RiLiData with a list of RiLi entries and no null defaults.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.RiLi;

import java.util.List;

public class RiLiResponse extends BaseResponse {
    private RiLiData data;

    public RiLiData getData() {
        return data;
    }

    public void setData(RiLiData data) {
        this.data = data;
    }

    public class RiLiData{
        private List<RiLi> list;

        public List<RiLi> getList() {
            // No empty default, so the getter returns null when the list is unset.
            return list;
        }

        public void setList(List<RiLi> list) {
            this.list = list;
        }
    }

}
