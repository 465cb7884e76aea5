package com.privebex.huajianghu.net.response;

public class JoinGroupListResponse extends BaseResponse {
}
