/*
 * Read-only record of uid, avatar, nickname and reward, all strings; reward is kept as text, so
 * any arithmetic on it needs parsing first.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class FansMark implements Serializable {
    private String uid;
    private String avatar;
    private String nickname;
    private String reward;

    public String getUid() { return uid; }
    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
    public String getReward() { return reward; }
}
