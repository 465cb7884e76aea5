/*
 * Carries a reply whose data holds a list of Zhuanti entries together with a long updatetime
 * value.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Zhuanti;

import java.util.ArrayList;
import java.util.List;

public class ZhuantiListResponse extends BaseResponse {

    private ZhuantiList data;

    public ZhuantiList getData() {
        return data;
    }

    public void setData(ZhuantiList data) {
        this.data = data;
    }

    public class ZhuantiList{

        private List<Zhuanti> list;
        /**
         * Stays 0 when never set.
         */
        private long updatetime;

        public List<Zhuanti> getList() {
            // A null list is replaced by an empty ArrayList stored in the field, so repeated calls
            // return the same instance.
            if (list == null)
                list = new ArrayList<>();
            return list;
        }

        public void setList(List<Zhuanti> list) {
            this.list = list;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }
    }

}
