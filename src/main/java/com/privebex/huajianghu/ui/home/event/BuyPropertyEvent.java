/*
 * Has no fields, so an instance carries nothing but its type.
 */
package com.privebex.huajianghu.ui.home.event;

public class BuyPropertyEvent {
}
