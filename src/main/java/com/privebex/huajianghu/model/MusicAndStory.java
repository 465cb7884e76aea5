package com.privebex.huajianghu.model;

import java.io.Serializable;

public class MusicAndStory implements Serializable {
    private String class_id;
    private String classname;
    private String coverurl;
    private String total;

    public String getClass_id() { return class_id; }
    public String getClassname() { return classname; }
    public String getCoverurl() { return coverurl; }
    public String getTotal() { return total; }
}
