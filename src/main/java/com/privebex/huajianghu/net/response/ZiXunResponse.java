/*
 * Carries a reply whose data holds a list of Zixun entries.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Zixun;

import java.util.ArrayList;
import java.util.List;

public class ZiXunResponse extends BaseResponse {

    private ZiXunData data;

    public ZiXunData getData() {
        return data;
    }

    public void setData(ZiXunData data) {
        this.data = data;
    }

    public class ZiXunData{

        private List<Zixun> list;

        public List<Zixun> getList() {
            // Null is replaced by a new empty ArrayList kept in the field, so the getter never
            // returns null.
            if (list == null)
                list = new ArrayList<>();
            return list;
        }

        public void setList(List<Zixun> list) {
            this.list = list;
        }
    }
}
