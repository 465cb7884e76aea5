/*
 * An immutable one-field carrier; content is passed through unchanged and may be empty.
 */
package com.privebex.huajianghu.ui.discover.event;

/**
 * Carries the author's message typed in ModifyAuthorMessageActivity.
 */
public class MofifyAuthorMessageEvent {
    private final String content;

    public MofifyAuthorMessageEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
