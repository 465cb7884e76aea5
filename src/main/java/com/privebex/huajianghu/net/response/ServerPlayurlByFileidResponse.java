package com.privebex.huajianghu.net.response;

public class ServerPlayurlByFileidResponse extends BaseResponse {
}
