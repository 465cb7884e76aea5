/*
 * Wraps a list of ComicHomeTuijian whose reference is fixed by the constructor. The list itself is
 * returned as-is, so callers can change its contents.
 */
package com.privebex.huajianghu.model;

import java.util.List;

/**
 * 官方推荐
 */
public class OfficialTuijian {
    private final List<ComicHomeTuijian> official_content;

    public OfficialTuijian(List<ComicHomeTuijian> official_content) {
        this.official_content = official_content;
    }

    public List<ComicHomeTuijian> getOfficial_content() {
        return official_content;
    }
}
