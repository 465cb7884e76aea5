/*
 * Carries a reply whose data holds a list of LookMePeople entries.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.LookMePeople;

import java.util.ArrayList;
import java.util.List;

public class WhoLookMeResponse extends BaseResponse {

    private LookMe data;

    public LookMe getData() {
        return data;
    }

    public void setData(LookMe data) {
        this.data = data;
    }

    public class LookMe {

        private List<LookMePeople> list;

        public List<LookMePeople> getList() {
            // On null the getter stores and returns a new empty list, so callers can iterate or
            // add without a null check.
            if (list == null)
                list = new ArrayList<>();
            return list;
        }

        public void setList(List<LookMePeople> list) {
            this.list = list;
        }
    }
}
