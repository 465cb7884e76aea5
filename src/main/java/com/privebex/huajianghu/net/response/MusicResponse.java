package com.privebex.huajianghu.net.response;

public class MusicResponse extends BaseResponse {
}
