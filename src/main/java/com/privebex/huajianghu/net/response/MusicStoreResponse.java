package com.privebex.huajianghu.net.response;

public class MusicStoreResponse extends BaseResponse {
}
