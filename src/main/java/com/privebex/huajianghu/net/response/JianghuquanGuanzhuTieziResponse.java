package com.privebex.huajianghu.net.response;

public class JianghuquanGuanzhuTieziResponse extends BaseResponse {
}
