/*
 * Plain holder of two ints, result and flag; unlike its neighbours it extends no response base.
 */
package com.privebex.huajianghu.net.response;

public class FreeFlowResponse {
    private int result;
    private int flag;

    public int getResult() {
        return result;
    }

    public int getFlag() {
        return flag;
    }
}
