package com.privebex.huajianghu.ui.jianghu.event;

/**
 * Empty marker event that carries no data; its type alone is the signal.
 */
public class CreateQuanziSuccessEvent {
}
