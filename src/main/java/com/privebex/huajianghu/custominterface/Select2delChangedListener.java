/*
 * Declares two callbacks: onDelCheckChanged reports an int checkStatus together with a position,
 * and onNextClicked hands over one JJPModel; the interface defines no values for checkStatus.
 */
package com.privebex.huajianghu.custominterface;

import com.privebex.huajianghu.model.JJPModel;

/**
 * ==============================================================================
 *
 * ClassName： Select2delChangedListener
 *
 * Description：选择监听
 *
 * ==============================================================================
 */
public interface Select2delChangedListener {
	public void onDelCheckChanged(int checkStatus, int position);
	public void onNextClicked(JJPModel jjpModel);
}
