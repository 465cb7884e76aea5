package com.privebex.huajianghu.net.response;

public class AdResponse extends BaseResponse {
}
