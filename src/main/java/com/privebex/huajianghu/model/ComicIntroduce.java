/*
 * Holds a comic's id and title, an InfoBean with name, cover URL and introduction, and a chapter
 * list, and can flatten them into one mixed list.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComicIntroduce implements Serializable {
    private String article_id;
    private String titlename;
    private InfoBean info;
    private List<ComicChapterBean> list;

    public String getArticle_id() { return article_id; }
    public String getTitlename() { return titlename; }
    public InfoBean getInfo() { return info; }
    public List<ComicChapterBean> getList() { return list; }
    /**
     * Builds a new list on each call, with a ComicIntroduceTop made from info always first, then
     * every chapter in order. With a null list the result has that one item; with three chapters
     * it has four.
     */
    public List<Object> getDatas() {
        List<Object> datas = new ArrayList<Object>();
        datas.add(new ComicIntroduceTop(info));
        if (list != null) datas.addAll(list);
        return datas;
    }

    public static class InfoBean implements Serializable {
        private String name;
        private String url;
        private String introduction;

        public String getName() { return name; }
        public String getUrl() { return url; }
        public String getIntroduction() { return introduction; }
    }
}
