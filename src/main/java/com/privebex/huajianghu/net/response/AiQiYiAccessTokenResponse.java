/*
 * Adds a single access_token string to the shared response fields.
 */
package com.privebex.huajianghu.net.response;

public class AiQiYiAccessTokenResponse extends BaseResponse {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
