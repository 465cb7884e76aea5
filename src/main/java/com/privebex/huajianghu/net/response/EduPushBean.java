/*
 * Extends the shared response fields with a nested Data object carrying a single comment_id
 * string.
 */
package com.privebex.huajianghu.net.response;

public class EduPushBean extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String comment_id;

        public String getComment_id() {
            return comment_id;
        }
    }
}
