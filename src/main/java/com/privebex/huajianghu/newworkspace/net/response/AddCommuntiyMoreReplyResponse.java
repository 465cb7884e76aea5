/*
 * Response whose Data holds two strings, community_reply_id and datetime;
 * AddCommuntiyReplyResponse has the same shape with reply_id instead.
 */
package com.privebex.huajianghu.newworkspace.net.response;

public class AddCommuntiyMoreReplyResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String community_reply_id;
        private String datetime;

        public String getCommunity_reply_id() {
            return community_reply_id;
        }

        public String getDatetime() {
            return datetime;
        }
    }
}
