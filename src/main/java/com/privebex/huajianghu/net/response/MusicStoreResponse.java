/*
 * Response with a MusicAndStoryDetail list under audio_list; MusicResponse uses the same name for
 * MusicAndStory items.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.MusicAndStoryDetail;

import java.util.List;

public class MusicStoreResponse extends BaseResponse {
    private List<MusicAndStoryDetail> audio_list;

    public List<MusicAndStoryDetail> getAudio_list() {
        return audio_list;
    }
}
