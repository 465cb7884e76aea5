package com.privebex.huajianghu.net.response;

public class AddCommuntiyReplyResponse extends BaseResponse {
}
