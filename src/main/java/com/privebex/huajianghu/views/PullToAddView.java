/*
 * Watches touches passing through to its last child and, when an upward drag happens with that
 * child already scrolled to its end, calls the listener once; mRefreshing blocks further calls
 * until the owner calls onFooterRefreshComplete.
 */
package com.privebex.huajianghu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds a list and asks for more rows when the user pulls up at its end: the listener's
 * onFooterRefresh runs once, and again only after onFooterRefreshComplete.
 */
public class PullToAddView extends LinearLayout {

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToAddView view);
	}

	private OnFooterRefreshListener mOnFooterRefreshListener;
	/**
	 * Set before the listener is called and cleared only by onFooterRefreshComplete; an owner that
	 * never calls it gets no further load requests.
	 */
	private boolean mRefreshing;
	private float mDownY;
	private final int mTouchSlop;

	public PullToAddView(Context context) {
		this(context, null);
	}

	public PullToAddView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The system touch slop keeps small finger jitter from counting as a pull.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public void onFooterRefreshComplete() {
		mRefreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The down position is the reference for every later move in the same gesture.
				mDownY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A positive difference means the finger moved up; with a slop of 16, a down at
				// 500 and a move to 480 gives 20 and triggers the load when the list is at its
				// end.
				if (mDownY - ev.getY() > mTouchSlop && atEnd()) {
					footerRefresh();
				}
				break;
		}
		// Always false, so the children still receive every event; this view only watches.
		return false;
	}

	private boolean atEnd() {
		View content = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
		// canScrollVertically(1) is false once the child cannot scroll further down; a layout with
		// no children counts as being at its end.
		return content == null || !content.canScrollVertically(1);
	}

	private void footerRefresh() {
		if (!mRefreshing && mOnFooterRefreshListener != null) {
			mRefreshing = true;
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}
}
