/*
 * Response whose payload is one string, gift, read as getData().getGift(); data may be null.
 */
package com.privebex.huajianghu.net.response;

public class GiftResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String gift;

        public String getGift() {
            return gift;
        }
    }
}
