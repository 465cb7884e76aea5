package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's OnTabSelectListener, which no registry serves: told when a tab
 * is clicked, onTabReselect when it already was the current one.
 */
public interface OnTabSelectListener {
	void onTabSelect(int position);

	void onTabReselect(int position);
}
