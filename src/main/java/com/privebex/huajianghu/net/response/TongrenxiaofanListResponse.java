package com.privebex.huajianghu.net.response;

public class TongrenxiaofanListResponse extends BaseResponse {
}
