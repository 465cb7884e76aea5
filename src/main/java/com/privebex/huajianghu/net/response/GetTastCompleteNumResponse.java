package com.privebex.huajianghu.net.response;

public class GetTastCompleteNumResponse extends BaseResponse {
}
