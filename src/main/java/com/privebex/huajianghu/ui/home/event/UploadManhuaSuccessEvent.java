package com.privebex.huajianghu.ui.home.event;

/**
 * 上传漫画成功事件
 */
public class UploadManhuaSuccessEvent {
}
