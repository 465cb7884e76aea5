/*
 * Response whose only payload is a string id nested under anime_id, read as getAnime_id().getId().
 */
package com.privebex.huajianghu.net.response;

public class NextVideoResponse extends BaseResponse {
    private AnimeId anime_id;

    public AnimeId getAnime_id() {
        return anime_id;
    }

    public class AnimeId {
        private String id;

        public String getId() {
            return id;
        }
    }
}
