package com.privebex.huajianghu.net.response;

public class FictionArticleOptionResponse extends BaseResponse {
}
