package com.privebex.huajianghu.net.response;

public class XiaoMiShuResponse extends BaseResponse {
}
