/*
 * Response carrying one int, top, read as getData().getTop(); 0 when never set.
 */
package com.privebex.huajianghu.net.response;

public class TieziCommentZanResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private int top;

        public int getTop() {
            return top;
        }
    }
}
