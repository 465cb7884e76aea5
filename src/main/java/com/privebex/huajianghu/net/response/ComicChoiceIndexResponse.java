/*
 * Holds the comic "choice" index reply, with its ComicChoiceModel under data.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.ComicChoiceModel;

public class ComicChoiceIndexResponse extends BaseResponse {

    private ComicChoiceModel data;

    public ComicChoiceModel getData() {
        return data;
    }

    public void setData(ComicChoiceModel data) {
        this.data = data;
    }
}
