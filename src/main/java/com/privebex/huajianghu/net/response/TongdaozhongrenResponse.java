package com.privebex.huajianghu.net.response;

public class TongdaozhongrenResponse extends BaseResponse {
}
