/*
 * Immutable event that pairs a story_id string with an int auto_status. The constructor takes the
 * id first, and both values are fixed once the event is built.
 */
package com.privebex.huajianghu.ui.discover.event;

public class UpdateAutobuyEvent {
    private final String story_id;
    private final int auto_status;


    public int getAuto_status() {
        return auto_status;
    }

    public String getStory_id() {
        return story_id;
    }

    public UpdateAutobuyEvent(String story_id, int auto_status) {
        this.story_id = story_id;
        this.auto_status = auto_status;

    }


}
