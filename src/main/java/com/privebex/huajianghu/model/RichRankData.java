/*
 * Pairs two Rank lists, rich_rank and rich_last_week_rank. Neither getter supplies a default, so
 * each returns null until its setter is called, and the stored list reference is returned as it
 * is.
 */
package com.privebex.huajianghu.model;

import java.util.List;

public class RichRankData {
    private List<Rank> rich_rank;

    private List<Rank> rich_last_week_rank;

    public List<Rank> getRich_rank() {
        return rich_rank;
    }

    public void setRich_rank(List<Rank> rich_rank) {
        this.rich_rank = rich_rank;
    }

    public List<Rank> getRich_last_week_rank() {
        return rich_last_week_rank;
    }

    public void setRich_last_week_rank(List<Rank> rich_last_week_rank) {
        this.rich_last_week_rank = rich_last_week_rank;
    }
}
