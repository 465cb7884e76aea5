package com.privebex.huajianghu.net.response;

public class HuodongGongxianListResponse extends BaseResponse {
}
