/*
 * Holds a single-chapter reply; it does not extend BaseResponse and has its own int status, and
 * story is returned as stored, which may be null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.MyDirectory;

public class FictionContentResponse {

    private int status;
    private MyDirectory story;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MyDirectory getStory() {
        return story;
    }

    public void setStory(MyDirectory story) {
        this.story = story;
    }
}
