package com.privebex.huajianghu.net.response;

public class AiQiYiAccessTokenResponse extends BaseResponse {
}
