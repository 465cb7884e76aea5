package com.privebex.huajianghu.net.response;

public class EduPushBean extends BaseResponse {
}
