package com.privebex.huajianghu.net.response;

public class WallPaperResponse extends BaseResponse {
}
