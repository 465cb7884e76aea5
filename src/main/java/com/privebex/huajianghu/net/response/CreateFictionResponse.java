/*
 * Adds a nested Data object holding a single id string to the shared response fields.
 */
package com.privebex.huajianghu.net.response;

public class CreateFictionResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String id;

        public String getId() {
            return id;
        }
    }
}
