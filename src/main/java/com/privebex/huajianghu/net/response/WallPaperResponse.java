/*
 * Response whose BaseListData of Wallpaper sits under article, not data.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Wallpaper;

public class WallPaperResponse extends BaseResponse {
    private BaseListData<Wallpaper> article;

    public BaseListData<Wallpaper> getArticle() {
        return article;
    }
}
