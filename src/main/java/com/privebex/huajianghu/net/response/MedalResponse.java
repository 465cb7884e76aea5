/*
 * Wraps one MedalData object whose only content is a list of Medal entries.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Medal;

import java.util.List;

public class MedalResponse extends BaseResponse {
    private MedalData data;

    public MedalData getData() {
        return data;
    }

    public void setData(MedalData data) {
        this.data = data;
    }

    public class MedalData {
        private List<Medal> list;

        /**
         * No empty-list default here, so a list that was never set is returned as null.
         */
        public List<Medal> getList() {
            return list;
        }

        public void setList(List<Medal> list) {
            this.list = list;
        }
    }
}
