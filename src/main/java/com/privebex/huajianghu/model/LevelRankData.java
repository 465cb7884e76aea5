/*
 * Carries two lists of Rank entries, the current power rank and last week's. The getters return
 * the fields as stored, so either may be null when unset.
 */
package com.privebex.huajianghu.model;

import java.util.List;

public class LevelRankData {
    private List<Rank> power_rank;
    private List<Rank> power_last_week_rank;

    public List<Rank> getPower_rank() {
        return power_rank;
    }

    public void setPower_rank(List<Rank> power_rank) {
        this.power_rank = power_rank;
    }

    public List<Rank> getPower_last_week_rank() {
        return power_last_week_rank;
    }

    public void setPower_last_week_rank(List<Rank> power_last_week_rank) {
        this.power_last_week_rank = power_last_week_rank;
    }

}
