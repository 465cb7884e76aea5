package com.privebex.huajianghu.net.response;

public class UpdateBangDingResponse extends BaseResponse {
}
