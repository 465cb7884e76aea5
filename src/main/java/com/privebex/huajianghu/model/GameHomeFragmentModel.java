/*
 * Groups a game list, a slides list and a GameH5 entry. Only getGames_list guards against null, by
 * creating an empty list.
 */
package com.privebex.huajianghu.model;

import java.util.ArrayList;
import java.util.List;

public class GameHomeFragmentModel {

    /**
     * Package-private, so same-package code that reads the field directly, bypassing the getter,
     * can still see null.
     */
    List<GameModel> games_list;

    List<GameHDP> games_slides;

    GameH5 games_h5;

    public GameH5 getGames_h5() {
        return games_h5;
    }

    public void setGames_h5(GameH5 games_h5) {
        this.games_h5 = games_h5;
    }

    public List<GameHDP> getGames_slides() {
        return games_slides;
    }

    public void setGames_slides(List<GameHDP> games_slides) {
        this.games_slides = games_slides;
    }

    /**
     * Stores the new empty list in the field, so items a caller adds to the returned list stay in
     * this model.
     */
    public List<GameModel> getGames_list() {
        if (games_list == null) {
            games_list = new ArrayList<>();
        }
        return games_list;
    }

    public void setGames_list(List<GameModel> games_list) {
        this.games_list = games_list;
    }

}
