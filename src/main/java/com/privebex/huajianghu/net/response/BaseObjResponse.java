/*
 * Combines the shared response fields with one settable payload object of type T.
 */
package com.privebex.huajianghu.net.response;

public class BaseObjResponse<T> extends BaseResponse {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
