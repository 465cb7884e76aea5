/*
 * Adds a nested Data object holding an id and a status. This status is a string, separate from the
 * integer status inherited from BaseResponse.
 */
package com.privebex.huajianghu.net.response;

public class FictionArticleOptionResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String id;
        private String status;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }
    }
}
