/*
 * Immutable event value carrying whether the user joined or left a circle and that circle's id,
 * both set once in the constructor and read through the two getters.
 */
package com.privebex.huajianghu.ui.jianghu.event;

/**
 * Posted after the user joins (true) or leaves (false) the circle with the given id.
 */
public class JoinQuanziEvent {
    private final boolean isJoin;
    private final String groupId;

    public JoinQuanziEvent(boolean isJoin, String groupId) {
        this.isJoin = isJoin;
        this.groupId = groupId;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public String getGroupId() {
        return groupId;
    }
}
