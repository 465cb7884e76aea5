package com.privebex.huajianghu.net.response;

public class HuodongMonthResultResponse extends BaseResponse {
}
