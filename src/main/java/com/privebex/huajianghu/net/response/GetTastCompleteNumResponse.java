/*
 * Response wrapping one int, show, read as getData().getShow(); it is 0 if never set.
 */
package com.privebex.huajianghu.net.response;

public class GetTastCompleteNumResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private int show;

        public int getShow() {
            return show;
        }
    }
}
