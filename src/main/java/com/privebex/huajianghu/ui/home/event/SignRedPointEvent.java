package com.privebex.huajianghu.ui.home.event;

/**
 * 签到红点
 */
public class SignRedPointEvent {

}
