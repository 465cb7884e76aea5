/*
 * A ViewPager that also carries an int realSize, which starts at 0 and is set and read only
 * through its getter and setter.
 */
package com.privebex.huajianghu.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MBaseViewPager extends ViewPager {
	private int realSize;

	public MBaseViewPager(Context context) {
		super(context);
	}

	public MBaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getRealSize() {
		return realSize;
	}

	public void setRealSize(int realSize) {
		this.realSize = realSize;
	}

}
