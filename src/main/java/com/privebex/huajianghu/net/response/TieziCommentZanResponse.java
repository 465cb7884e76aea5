package com.privebex.huajianghu.net.response;

public class TieziCommentZanResponse extends BaseResponse {
}
