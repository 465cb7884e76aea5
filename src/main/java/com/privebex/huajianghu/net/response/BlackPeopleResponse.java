/*
 * Adds a data object holding a list of BlackPeople to BaseResponse. Unlike most list getters here,
 * getList has no empty-list default and returns null when nothing was set.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.BlackPeople;

import java.util.List;

public class BlackPeopleResponse extends BaseResponse {
    private BlackPeopleData data;

    public BlackPeopleData getData() {
        return data;
    }

    public void setData(BlackPeopleData data) {
        this.data = data;
    }

    public class BlackPeopleData{
        List<BlackPeople> list;

        public List<BlackPeople> getList() {
            return list;
        }

        public void setList(List<BlackPeople> list) {
            this.list = list;
        }
    }
}
