package com.privebex.huajianghu.net.response;

public class QuestionListResponse extends BaseResponse {
}
