/*
 * Event that carries only a classid string, set once in the constructor and read through
 * getClassid.
 */
package com.privebex.huajianghu.ui.discover.event;

public class MusicDetailUpdateImageEvent {

    private String classid ;
    public MusicDetailUpdateImageEvent(String classid){
        this.classid = classid ;
    }

    public String getClassid() {
        return classid;
    }
}
