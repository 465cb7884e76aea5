/*
 * Carries a reply whose data holds one list of JianghuquanUser entries.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.JianghuquanUser;

import java.util.ArrayList;
import java.util.List;

public class TeBieGuanZhuResponse extends BaseResponse {

    private TeBie data;

    public TeBie getData() {
        return data;
    }

    public void setData(TeBie data) {
        this.data = data;
    }

    public class TeBie{

        private List<JianghuquanUser> follow_list;

        public List<JianghuquanUser> getFollow_list() {
            // A missing list is replaced by an empty ArrayList kept in the field, so later calls
            // and any additions by callers share the same list.
            if (follow_list == null)
                follow_list = new ArrayList<>();
            return follow_list;
        }

        public void setFollow_list(List<JianghuquanUser> follow_list) {
            this.follow_list = follow_list;
        }
    }
}
