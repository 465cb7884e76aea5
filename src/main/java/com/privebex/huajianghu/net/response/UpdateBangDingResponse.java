/*
 * Response whose only payload is a mobile string nested in Data, read as getData().getMobile().
 */
package com.privebex.huajianghu.net.response;

public class UpdateBangDingResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
