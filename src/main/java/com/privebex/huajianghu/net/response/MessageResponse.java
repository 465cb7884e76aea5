package com.privebex.huajianghu.net.response;

public class MessageResponse extends BaseResponse {
}
