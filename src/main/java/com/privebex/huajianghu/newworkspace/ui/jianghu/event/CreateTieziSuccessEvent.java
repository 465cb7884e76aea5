/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.event;

public class CreateTieziSuccessEvent {
}
