package com.privebex.huajianghu.net.response;

public class QianDaoResponse extends BaseResponse {
}
