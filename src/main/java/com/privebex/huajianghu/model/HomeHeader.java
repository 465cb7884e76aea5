/*
 * Bundles the home screen sections (slides, channel icons, word chains and a search word) into one
 * holder whose fields are final. All four are set once in the constructor and exposed only through
 * getters, with no null checks or defaults.
 */
package com.privebex.huajianghu.model;

import java.util.List;

/**
 *  首页内容
 */
public class HomeHeader {

    private final List<HdpModel> slides; // 幻灯片

    private final List<ChoiceIcon> icons_conf; // 频道

    private final List<WordChain> word_chains; // 漫评快讯

    private final SearchWord search_word; // 搜索关键字

    /**
     * Stores the given references without copying, so the caller still owns those lists and later
     * changes to them show here; null arguments stay null.
     */
    public HomeHeader(List<HdpModel> slides, List<ChoiceIcon> icons_conf, List<WordChain> word_chains, SearchWord search_word) {
        this.slides = slides;
        this.icons_conf = icons_conf;
        this.word_chains = word_chains;
        this.search_word = search_word;
    }

    public List<HdpModel> getSlides() {
        return slides;
    }

    public List<ChoiceIcon> getIcons_conf() {
        return icons_conf;
    }

    public List<WordChain> getWord_chains() {
        return word_chains;
    }

    public SearchWord getSearch_word() {
        return search_word;
    }
}
