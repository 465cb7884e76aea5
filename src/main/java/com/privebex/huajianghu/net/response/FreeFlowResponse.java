package com.privebex.huajianghu.net.response;

public class FreeFlowResponse extends BaseResponse {
}
