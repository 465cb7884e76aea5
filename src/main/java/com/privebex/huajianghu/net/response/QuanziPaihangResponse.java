/*
 * Holds the id, name and rank of the group the user joined, plus a list of Quanzi used for
 * ranking. All four fields are returned with no null defaults.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Quanzi;

import java.util.List;

/**
 * 学院的排行信息回复提
 */
public class QuanziPaihangResponse extends BaseResponse{

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Not a static nested class, so it is created only through a QuanziPaihangResponse instance.
     */
    public class Data{
        private String join_group_id;//用户加入圈子的id
        private String join_group_name;//用户加入圈子名字
        /**
         * Text rather than a number, so ordering by it needs parsing; as strings "10" sorts before
         * "9".
         */
        private String join_group_rank;//用户所在圈子的排名
        private List<Quanzi> group_rank_list;//学院列表

        public String getJoin_group_id() {
            return join_group_id;
        }

        public void setJoin_group_id(String join_group_id) {
            this.join_group_id = join_group_id;
        }

        public String getJoin_group_name() {
            return join_group_name;
        }

        public void setJoin_group_name(String join_group_name) {
            this.join_group_name = join_group_name;
        }

        public String getJoin_group_rank() {
            return join_group_rank;
        }

        public void setJoin_group_rank(String join_group_rank) {
            this.join_group_rank = join_group_rank;
        }

        /**
         * Returns null when no list was set; callers must check before they iterate.
         */
        public List<Quanzi> getGroup_rank_list() {
            return group_rank_list;
        }

        public void setGroup_rank_list(List<Quanzi> group_rank_list) {
            this.group_rank_list = group_rank_list;
        }
    }
}
