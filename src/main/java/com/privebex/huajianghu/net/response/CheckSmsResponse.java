package com.privebex.huajianghu.net.response;

public class CheckSmsResponse extends BaseResponse {
}
