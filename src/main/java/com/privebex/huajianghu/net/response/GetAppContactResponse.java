package com.privebex.huajianghu.net.response;

public class GetAppContactResponse extends BaseResponse {
}
