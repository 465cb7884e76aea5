package com.privebex.huajianghu.net.response;

public class NewmoviesResponse extends BaseResponse {
}
