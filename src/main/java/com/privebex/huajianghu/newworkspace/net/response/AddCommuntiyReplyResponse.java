/*
 * Response whose Data holds reply_id and datetime strings, both null if never set; datetime is
 * left unparsed.
 */
package com.privebex.huajianghu.newworkspace.net.response;

public class AddCommuntiyReplyResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String reply_id;
        private String datetime;

        public String getReply_id() {
            return reply_id;
        }

        public String getDatetime() {
            return datetime;
        }
    }
}
