package com.privebex.huajianghu.net.response;

public class HuatiListResponse extends BaseResponse {
}
