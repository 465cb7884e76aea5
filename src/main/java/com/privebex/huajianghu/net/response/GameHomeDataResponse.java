/*
 * Holds the game-home reply with its GameHomeFragmentModel under data.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.GameHomeFragmentModel;

public class GameHomeDataResponse extends BaseResponse {

    private GameHomeFragmentModel data;

    public GameHomeFragmentModel getData() {
        return data;
    }

    public void setData(GameHomeFragmentModel data) {
        this.data = data;
    }
}
