package com.privebex.huajianghu.net.response;

public class TieziCommentReplaysResponse extends BaseResponse {
}
