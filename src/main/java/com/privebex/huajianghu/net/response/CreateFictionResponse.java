package com.privebex.huajianghu.net.response;

public class CreateFictionResponse extends BaseResponse {
}
