/*
 * Callback that passes an AtMeAdapterModel to the implementer when a reply is requested.
 */
package com.privebex.huajianghu.custominterface;

import com.privebex.huajianghu.model.AtMeAdapterModel;

public interface AtMeItemListener {
	void onReplayClicked(AtMeAdapterModel amam);
}
