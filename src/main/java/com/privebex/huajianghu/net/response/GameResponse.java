/*
 * Holds a game list and an ad; it does not extend BaseResponse, and both getters replace null with
 * a new stored object.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Game;
import com.privebex.huajianghu.model.GameAd;

import java.util.ArrayList;
import java.util.List;

public class GameResponse {
    private GameAd ad;
    private List<Game> list;

    public List<Game> getList() {
        if(list == null){
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<Game> list) {
        this.list = list;
    }

    public GameAd getAd() {
        // A missing ad becomes a new GameAd, so callers always get an object, but one with default
        // field values.
        if(ad == null){
            ad = new GameAd();
        }
        return ad;
    }

    public void setAd(GameAd ad) {
        this.ad = ad;
    }
}
