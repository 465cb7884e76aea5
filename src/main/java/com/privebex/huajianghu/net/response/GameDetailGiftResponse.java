package com.privebex.huajianghu.net.response;

public class GameDetailGiftResponse extends BaseResponse {
}
