/*
 * Response whose UserData payload subclasses the model UserData without adding members.
 */
package com.privebex.huajianghu.net.response;

public class UserStastResponse extends BaseResponse {
    private UserData data;

    public UserData getData() {
        return data;
    }

    public class UserData extends com.privebex.huajianghu.model.UserData {
    }
}
