package com.privebex.huajianghu.net.response;

public class GroupMonthXiaofanResponse extends BaseResponse {
}
