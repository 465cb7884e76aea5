/*
 * Carries a response whose data payload, ZhuantiList, pairs a list of Zhuanti with an updatetime
 * value of type long.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.newworkspace.model.Zhuanti;

import java.util.List;

public class ZhuantiListResponse extends BaseResponse {
    /**
     * Non-static inner class, so creating one needs an enclosing ZhuantiListResponse instance.
     */
    public class ZhuantiList {
        private List<Zhuanti> list;
        /**
         * A primitive long, so it reads 0 when never set rather than null; the code here assigns
         * it no unit.
         */
        private long updatetime;

        public List<Zhuanti> getList() {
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

    private ZhuantiList data;

    public ZhuantiList getData() {
        return data;
    }

    public void setData(ZhuantiList data) {
        this.data = data;
    }
}
