/*
 * Holds a Data object with two independent lists, one of RecommendUser entries and one of
 * RecommendQuanzi entries. Neither getter puts an empty list in place of null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.RecommendQuanzi;
import com.privebex.huajianghu.model.RecommendUser;

import java.util.List;

public class RecommendResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Not a static nested class, so it exists only through a RecommendResponse instance.
     */
    public class Data {
        private List<RecommendUser> user_data_list;
        private List<RecommendQuanzi> group_data_list;

        /**
         * Returns null if the list was never set; callers must check before they use it.
         */
        public List<RecommendQuanzi> getGroup_data_list() {
            return group_data_list;
        }

        public void setGroup_data_list(List<RecommendQuanzi> group_data_list) {
            this.group_data_list = group_data_list;
        }

        public List<RecommendUser> getUser_data_list() {
            return user_data_list;
        }

        public void setUser_data_list(List<RecommendUser> user_data_list) {
            this.user_data_list = user_data_list;
        }
    }
}
