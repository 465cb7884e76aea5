package com.privebex.huajianghu.utils;

public class ShareSuccessUtil  {
}
