/*
 * Holds a game-detail reply whose data pairs the game's GameDetailModel with its list of GameNews.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.GameDetailModel;
import com.privebex.huajianghu.model.GameNews;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameDetailDataResponse extends BaseResponse {

    private GameDetail data;

    public GameDetail getData() {
        return data;
    }

    public void setData(GameDetail data) {
        this.data = data;
    }

    /**
     * Declared Serializable, but as a non-static inner class each instance also holds a reference
     * to its enclosing GameDetailDataResponse.
     */
    public class GameDetail implements Serializable{

        private GameDetailModel games_info;
        private List<GameNews> games_news;

        public GameDetailModel getGames_info() {
            return games_info;
        }

        public void setGames_info(GameDetailModel games_info) {
            this.games_info = games_info;
        }

        public List<GameNews> getGames_news() {
            // A missing news list becomes a stored empty list, so callers can iterate without a
            // null check.
            if(games_news == null){
                games_news = new ArrayList<GameNews>();
            }
            return games_news;
        }

        public void setGames_news(List<GameNews> games_news) {
            this.games_news = games_news;
        }
    }
}
