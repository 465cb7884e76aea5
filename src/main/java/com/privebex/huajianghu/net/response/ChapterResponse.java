/*
 * Holds a chapter-list reply; it does not extend BaseResponse and carries its own status and
 * auto_status ints, which default to 0.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.MyDirectory;

import java.util.ArrayList;
import java.util.List;

public class ChapterResponse {

    private int auto_status;
    private int status;

    public int getAuto_status() {
        return auto_status;
    }

    public void setAuto_status(int auto_status) {
        this.auto_status = auto_status;
    }

    private List<MyDirectory> story_list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MyDirectory> getStory_list() {
        // A missing story_list becomes a stored empty list, so callers can iterate without a null
        // check.
        if(story_list == null){
            story_list = new ArrayList<MyDirectory>();
        }
        return story_list;
    }

    public void setStory_list(List<MyDirectory> story_list) {
        this.story_list = story_list;
    }
}
