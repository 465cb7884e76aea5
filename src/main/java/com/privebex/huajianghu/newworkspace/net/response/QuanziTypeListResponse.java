/*
 * Carries a response whose data payload wraps a list of QuanziType in one more object,
 * QuanziListData.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.model.QuanziType;

import java.util.List;

public class QuanziTypeListResponse extends BaseResponse{

    /**
     * Non-static inner class, needing an enclosing QuanziTypeListResponse to be created; its list
     * stays null until set.
     */
    public class QuanziListData{
        private List<QuanziType> list;

        public List<QuanziType> getList() {
            return list;
        }

        public void setList(List<QuanziType> list) {
            this.list = list;
        }
    }

    private QuanziListData data;

    public QuanziListData getData() {
        return data;
    }

    public void setData(QuanziListData data) {
        this.data = data;
    }
}
