/*
 * Holds a QuanziListData whose list of QuanziType entries reads as empty rather than null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.QuanziType;

import java.util.ArrayList;
import java.util.List;

public class QuanziTypeListResponse extends BaseResponse {
    private QuanziListData data;

    public QuanziListData getData() {
        return data;
    }

    public void setData(QuanziListData data) {
        this.data = data;
    }

    public class QuanziListData {
        private List<QuanziType> list;

        public List<QuanziType> getList() {
            // The empty list is stored, so later calls return the same instance and additions
            // persist.
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public void setList(List<QuanziType> list) {
            this.list = list;
        }
    }
}
