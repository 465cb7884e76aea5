/*
 * Response whose Data holds a list of MonthResultItem and an is_join int. Each item carries four
 * strings about a group: name, score, username and icon.
 */
package com.privebex.huajianghu.net.response;

import java.util.List;

public class HuodongMonthResultResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private List<MonthResultItem> group_rank_list;
        /**
         * An int, not a boolean; 0 when it is never set.
         */
        private int is_join;

        public List<MonthResultItem> getGroup_rank_list() {
            return group_rank_list;
        }

        public int getIs_join() {
            return is_join;
        }
    }

    public class MonthResultItem {
        private String group_name;
        /**
         * A String like every MonthResultItem field; parse it before any numeric use.
         */
        private String group_score;
        private String username;
        private String group_icon;

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_score() {
            return group_score;
        }

        public String getUsername() {
            return username;
        }

        public String getGroup_icon() {
            return group_icon;
        }
    }
}
