package com.privebex.huajianghu.net.response;

public class MyCommunityCommentsResponse extends BaseResponse {
}
