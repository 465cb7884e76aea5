/*
 * Callback that receives a checked id as an int to choose what to show.
 */
package com.privebex.huajianghu.custominterface;

public interface ZixunChangeSubNavListener {
	void showFragmentByCheckedID(int checkedId);
}
