/*
 * An immutable value: both fields are final and set only in the constructor, and id is passed
 * through as given.
 */
package com.privebex.huajianghu.ui.discover.event;

/**
 * Posted after a story of the user's was created (isModify false) or edited (true).
 */
public class CreateOrModifyMyfictionSuccessEvent {
    private final boolean isModify;
    private final String id;

    public CreateOrModifyMyfictionSuccessEvent(boolean isModify, String id) {
        this.isModify = isModify;
        this.id = id;
    }

    public boolean isModify() {
        return isModify;
    }

    public String getId() {
        return id;
    }
}
