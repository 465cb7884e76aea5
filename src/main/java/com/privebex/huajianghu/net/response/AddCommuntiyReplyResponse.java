/*
 * Adds a nested Data object to the shared response fields, describing a posted reply. It holds two
 * id strings, a datetime string, an integer rank, a list of Thumbnail objects and a list of image
 * strings.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Thumbnail;

import java.util.ArrayList;
import java.util.List;

public class AddCommuntiyReplyResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String community_reply_id;
        private String reply_id;
        private String datetime;
        private int rank;
        /**
         * thumbs is typed as the List interface, while images is a concrete ArrayList, so
         * getImages hands callers ArrayList methods directly.
         */
        private List<Thumbnail> thumbs;
        private ArrayList<String> images;

        public String getCommunity_reply_id() {
            return community_reply_id;
        }

        public String getReply_id() {
            return reply_id;
        }

        public String getDatetime() {
            return datetime;
        }

        public int getRank() {
            return rank;
        }

        public List<Thumbnail> getThumbs() {
            return thumbs;
        }

        public ArrayList<String> getImages() {
            return images;
        }
    }
}
