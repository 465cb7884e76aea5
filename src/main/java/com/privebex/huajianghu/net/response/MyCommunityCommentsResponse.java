/*
 * Response carrying a plain list of CommunityComment, returned by getData without copying or a
 * null check.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.CommunityComment;

import java.util.List;

public class MyCommunityCommentsResponse extends BaseResponse {
    private List<CommunityComment> data;

    public List<CommunityComment> getData() {
        return data;
    }
}
