package com.privebex.huajianghu.net.response;

public class NextVideoResponse extends BaseResponse {
}
