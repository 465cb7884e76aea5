package com.privebex.huajianghu.net.response;

public class MusicDetailResponse extends BaseResponse {
}
