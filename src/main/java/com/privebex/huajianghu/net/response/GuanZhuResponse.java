package com.privebex.huajianghu.net.response;

public class GuanZhuResponse extends BaseResponse {
}
