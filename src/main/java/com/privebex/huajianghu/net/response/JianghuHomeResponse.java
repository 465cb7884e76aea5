/*
 * Holds the home reply, whose data carries banner_topics and more_topics, both lists of Huati.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Huati;

import java.util.List;

public class JianghuHomeResponse extends BaseResponse{

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        private List<Huati> banner_topics;

        private List<Huati> more_topics;

        /**
         * Unlike the list getters in other replies, these return null when the list is absent, so
         * callers must check before iterating.
         */
        public List<Huati> getBanner_topics() {
            return banner_topics;
        }

        public void setBanner_topics(List<Huati> banner_topics) {
            this.banner_topics = banner_topics;
        }

        public List<Huati> getMore_topics() {
            return more_topics;
        }

        public void setMore_topics(List<Huati> more_topics) {
            this.more_topics = more_topics;
        }
    }
}
