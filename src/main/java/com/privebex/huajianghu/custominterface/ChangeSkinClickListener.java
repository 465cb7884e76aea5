/*
 * Single-method callback that hands one int to the implementer on click.
 */
package com.privebex.huajianghu.custominterface;

public interface ChangeSkinClickListener {
	void onChangeClicked(int i);
}
