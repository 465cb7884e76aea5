package com.privebex.huajianghu.net.response;

public class UserStastResponse extends BaseResponse {
}
