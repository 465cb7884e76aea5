package com.privebex.huajianghu.net.response;

public class GiftResponse extends BaseResponse {
}
