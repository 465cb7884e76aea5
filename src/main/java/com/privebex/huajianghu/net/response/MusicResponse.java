/*
 * Response with two top-level fields, an int fav_total and a MusicAndStory list under audio_list,
 * and no data wrapper.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.MusicAndStory;

import java.util.List;

public class MusicResponse extends BaseResponse {
    private int fav_total;
    private List<MusicAndStory> audio_list;

    public int getFav_total() {
        return fav_total;
    }

    public List<MusicAndStory> getAudio_list() {
        return audio_list;
    }
}
