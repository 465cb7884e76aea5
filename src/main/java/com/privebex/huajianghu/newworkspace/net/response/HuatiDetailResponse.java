/*
 * Carries a response whose data payload, HuatiDetail, pairs one Huati with two separate lists of
 * Tiezi.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.model.Huati;
import com.privebex.huajianghu.newworkspace.model.Tiezi;

import java.util.List;

public class HuatiDetailResponse extends BaseResponse {
    /**
     * Non-static inner class, so a new instance needs an enclosing HuatiDetailResponse; its three
     * fields are independent, and nothing here keeps the two Tiezi lists disjoint or ordered.
     */
    public class HuatiDetail {
        private List<Tiezi> community_list;
        private List<Tiezi> hot_community_list;
        private Huati article_info;

        public Huati getArticle_info() {
            return article_info;
        }

        public void setArticle_info(Huati article_info) {
            this.article_info = article_info;
        }

        public List<Tiezi> getHot_community_list() {
            return hot_community_list;
        }

        public void setHot_community_list(List<Tiezi> hot_community_list) {
            this.hot_community_list = hot_community_list;
        }

        public List<Tiezi> getCommunity_list() {
            return community_list;
        }

        public void setCommunity_list(List<Tiezi> community_list) {
            this.community_list = community_list;
        }
    }

    /**
     * Null until setData runs, in which case getData returns null.
     */
    private HuatiDetail data;

    public HuatiDetail getData() {
        return data;
    }

    public void setData(HuatiDetail data) {
        this.data = data;
    }
}
