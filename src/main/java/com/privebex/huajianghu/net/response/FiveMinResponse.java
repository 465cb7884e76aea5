/*
 * Response whose only payload is a nested int score, read as getData().getScore().
 */
package com.privebex.huajianghu.net.response;

public class FiveMinResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private int score;

        public int getScore() {
            return score;
        }
    }
}
