/*
 * Event that carries a MyfictionArticle and a flag. Per the constructor's comment, true means the
 * article body was edited and false means only the novel's details changed. Both values are fixed
 * at construction.
 */
package com.privebex.huajianghu.ui.discover.event;

import com.privebex.huajianghu.model.MyfictionArticle;

/**
 * 发布小说
 */
public class CreateOrModifyMyfictionArticleSuccessEvent {

    private final boolean isModifyArticle;

    public MyfictionArticle getArticle() {
        return article;
    }

    private final MyfictionArticle article;

    public boolean isModifyArticle() {
        return isModifyArticle;
    }

    //是否是编辑小说正文，true：是，false：仅仅是修改小说信息。
    public CreateOrModifyMyfictionArticleSuccessEvent(boolean isModifyArticle, MyfictionArticle article) {
        this.isModifyArticle = isModifyArticle;
        this.article = article;
    }
}
