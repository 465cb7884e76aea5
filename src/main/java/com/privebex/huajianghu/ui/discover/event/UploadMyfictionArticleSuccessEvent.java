/*
 * Event carrying a list of MyfictionArticle items. The list reference is stored as passed, not
 * copied. setFilterArticles can replace it, so receivers see whichever list is current when they
 * read it.
 */
package com.privebex.huajianghu.ui.discover.event;

import com.privebex.huajianghu.model.MyfictionArticle;

import java.util.List;

/**
 * 分段上传成功的时候，需要更新小说的最新更新时间以及最新章节等。
 */
public class UploadMyfictionArticleSuccessEvent {

    private List<MyfictionArticle> filterArticles;

    public List<MyfictionArticle> getFilterArticles() {
        return filterArticles;
    }

    public void setFilterArticles(List<MyfictionArticle> filterArticles) {
        this.filterArticles = filterArticles;
    }

    public UploadMyfictionArticleSuccessEvent(List<MyfictionArticle> filterArticles) {
        this.filterArticles = filterArticles;
    }
}
