/*
 * Marker event with no fields, so only its type carries meaning.
 */
package com.privebex.huajianghu.ui.my.event;

public class EditBgEvent {
}
