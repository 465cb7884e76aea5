/*
 * Event with no fields; its type alone is the message to receivers.
 */
package com.privebex.huajianghu.ui.discover.event;

public class MusicStoreUpdateImageEvent {
}
