/*
 * Argument-less callback invoked to tell the implementer that it is being shown.
 */
package com.privebex.huajianghu.custominterface;

public interface ZixunSubNavFragmentOnShowListener {
	void onShow();
}
