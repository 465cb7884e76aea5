package com.privebex.huajianghu.net.response;

public class TieziCommentsResponse extends BaseResponse {
}
