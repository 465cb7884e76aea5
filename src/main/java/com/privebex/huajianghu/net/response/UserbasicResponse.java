package com.privebex.huajianghu.net.response;

public class UserbasicResponse extends BaseResponse {
}
