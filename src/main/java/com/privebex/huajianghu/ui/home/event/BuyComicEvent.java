/*
 * Holds the string from a successful buyComic response; BuyComicView posts one on EventBus before
 * hiding itself.
 */
package com.privebex.huajianghu.ui.home.event;

public class BuyComicEvent {
    private String buy_article;

    public BuyComicEvent(String buy_article) {
        this.buy_article = buy_article;
    }

    public String getBuy_article() {
        return buy_article;
    }

    public void setBuy_article(String buy_article) {
        this.buy_article = buy_article;
    }
}
