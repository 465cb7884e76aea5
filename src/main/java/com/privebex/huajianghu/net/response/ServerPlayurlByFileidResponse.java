/*
 * Response whose data is a single String rather than an object.
 */
package com.privebex.huajianghu.net.response;

public class ServerPlayurlByFileidResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
