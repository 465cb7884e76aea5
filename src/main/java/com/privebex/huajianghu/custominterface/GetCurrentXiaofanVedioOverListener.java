/*
 * Callback interface delivering a TongrenXiaofan item together with a URL string.
 */
package com.privebex.huajianghu.custominterface;

import com.privebex.huajianghu.model.TongrenXiaofan;

public interface GetCurrentXiaofanVedioOverListener {
    void onGetCurrentVedioOver(TongrenXiaofan vedio, String url);
}
