/*
 * Response whose MusicAndStoryDetail list sits under the field list, not data, unlike most
 * responses here.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.MusicAndStoryDetail;

import java.util.List;

public class MusicDetailResponse extends BaseResponse {
    private List<MusicAndStoryDetail> list;

    public List<MusicAndStoryDetail> getList() {
        return list;
    }
}
