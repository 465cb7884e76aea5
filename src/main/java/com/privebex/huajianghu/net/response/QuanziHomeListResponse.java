/*
 * Holds a Data object with the id, rank and name from the join_group fields and three Quanzi
 * lists: my_group_list, recommend_group_list and group_rank_list. No getter puts a default in
 * place of null, so any field left unset comes back as null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Quanzi;

import java.util.List;

public class QuanziHomeListResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Not a static nested class, so it exists only through a QuanziHomeListResponse instance.
     */
    public class Data {
        private String join_group_id;
        /**
         * The rank is text, not an int, so a missing value stays null instead of becoming 0, and
         * ordering by it needs parsing first ("10" sorts before "9" as a string).
         */
        private String join_group_rank;
        private String join_group_name;
        private List<Quanzi> my_group_list;
        private List<Quanzi> recommend_group_list;
        private List<Quanzi> group_rank_list;

        public String getJoin_group_id() {
            return join_group_id;
        }

        public void setJoin_group_id(String join_group_id) {
            this.join_group_id = join_group_id;
        }

        public String getJoin_group_rank() {
            return join_group_rank;
        }

        public void setJoin_group_rank(String join_group_rank) {
            this.join_group_rank = join_group_rank;
        }

        public String getJoin_group_name() {
            return join_group_name;
        }

        public void setJoin_group_name(String join_group_name) {
            this.join_group_name = join_group_name;
        }

        /**
         * Returns null when unset; callers that iterate need their own check.
         */
        public List<Quanzi> getMy_group_list() {
            return my_group_list;
        }

        public void setMy_group_list(List<Quanzi> my_group_list) {
            this.my_group_list = my_group_list;
        }

        public List<Quanzi> getRecommend_group_list() {
            return recommend_group_list;
        }

        public void setRecommend_group_list(List<Quanzi> recommend_group_list) {
            this.recommend_group_list = recommend_group_list;
        }

        /**
         * Kept in the order it was set; the class does no sorting.
         */
        public List<Quanzi> getGroup_rank_list() {
            return group_rank_list;
        }

        public void setGroup_rank_list(List<Quanzi> group_rank_list) {
            this.group_rank_list = group_rank_list;
        }
    }
}
