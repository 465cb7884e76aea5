/*
 * Response carrying one boolean, is_have_group, read through a getter that keeps the field's name.
 */
package com.privebex.huajianghu.net.response;

public class QuitQuanziResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private boolean is_have_group;

        public boolean is_have_group() {
            return is_have_group;
        }
    }
}
