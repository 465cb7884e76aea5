package com.privebex.huajianghu.net.response;

public class TieziCollectionResponse extends BaseResponse {
}
