package com.privebex.huajianghu.net.response;

public class MyXiaofanListResponse extends BaseResponse {
}
