/*
 * Holds a topic-detail reply: the topic's Huati plus two Tiezi lists, community_list and
 * hot_community_list.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Huati;
import com.privebex.huajianghu.model.Tiezi;

import java.util.ArrayList;
import java.util.List;

public class HuatiDetailResponse extends BaseResponse {
    private HuatiDetail data;

    public HuatiDetail getData() {
        return data;
    }

    public void setData(HuatiDetail data) {
        this.data = data;
    }

    public class HuatiDetail {
        /**
         * Returned as stored, so it is null when absent, unlike the two lists below.
         */
        private Huati article_info;
        private List<Tiezi> community_list;
        private List<Tiezi> hot_community_list;

        public Huati getArticle_info() {
            return article_info;
        }

        public void setArticle_info(Huati article_info) {
            this.article_info = article_info;
        }

        public List<Tiezi> getHot_community_list() {
            // A missing list becomes a stored empty ArrayList; the same list comes back on later
            // calls, so items added to it are kept.
            if(hot_community_list == null){
                hot_community_list = new ArrayList<Tiezi>();
            }
            return hot_community_list;
        }

        public void setHot_community_list(List<Tiezi> hot_community_list) {
            this.hot_community_list = hot_community_list;
        }

        public List<Tiezi> getCommunity_list() {
            // Same rule as the hot list: null is replaced by a stored empty list, and after the
            // setter is given null the next call makes a new one.
            if(community_list == null){
                community_list = new ArrayList<Tiezi>();
            }
            return community_list;
        }

        public void setCommunity_list(List<Tiezi> community_list) {
            this.community_list = community_list;
        }
    }
}
