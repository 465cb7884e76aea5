/*
 * Adds a nested Data object holding one smscode string to the shared response fields.
 */
package com.privebex.huajianghu.net.response;

public class CheckSmsResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String smscode;

        public String getSmscode() {
            return smscode;
        }
    }
}
