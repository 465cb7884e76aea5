package com.privebex.huajianghu.net.response;

public class FiveMinResponse extends BaseResponse {
}
