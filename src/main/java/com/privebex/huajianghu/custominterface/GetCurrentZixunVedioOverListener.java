/*
 * Callback that hands a VideoZixun object to the implementer when invoked.
 */
package com.privebex.huajianghu.custominterface;

import com.privebex.huajianghu.model.VideoZixun;

public interface GetCurrentZixunVedioOverListener {
	void onGetCurrentVedioOver(VideoZixun vz);
}
