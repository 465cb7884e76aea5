package com.privebex.huajianghu.net.response;

public class SelectQuanziListResponse extends BaseResponse {
}
