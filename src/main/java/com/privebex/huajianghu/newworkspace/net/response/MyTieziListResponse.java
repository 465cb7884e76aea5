/*
 * Response whose TieziListData holds the newworkspace Tiezi list; both data and the list have
 * setters, and the list getter never returns null.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.newworkspace.model.Tiezi;

import java.util.ArrayList;
import java.util.List;

public class MyTieziListResponse extends BaseResponse {

    private TieziListData data;

    public TieziListData getData() {
        return data;
    }

    public void setData(TieziListData data) {
        this.data = data;
    }

    public class TieziListData{
        private List<Tiezi> list;

        public List<Tiezi> getList() {
            // Null becomes a stored empty list, so later calls return the same list and changes
            // persist.
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        /**
         * Passing null here makes the next getList create and keep a fresh empty list.
         */
        public void setList(List<Tiezi> list) {
            this.list = list;
        }
    }

}
