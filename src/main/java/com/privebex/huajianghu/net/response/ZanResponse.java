package com.privebex.huajianghu.net.response;

public class ZanResponse extends BaseResponse {
}
