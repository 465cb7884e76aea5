package com.privebex.huajianghu.net.response;

public class HuatiTypeListResponse extends BaseResponse {
}
