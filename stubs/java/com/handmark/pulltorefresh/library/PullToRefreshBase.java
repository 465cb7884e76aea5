package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the PullToRefresh library's base view, which no registry serves: a vertical
 * layout holding a header label, the refreshable view and a footer label. Pulling down while the
 * view shows its top (or setRefreshing()) starts a refresh from the header, pulling up while it
 * shows its end starts one from the footer; either calls the OnRefreshListener and keeps its
 * label shown until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	private final int touchSlop;
	private final int threshold;
	private OnRefreshListener onRefreshListener;
	private boolean headerShown;
	private boolean footerShown;
	private float downY;
	private int pull; // 1 from the top, -1 from the end, 0 none

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = label(context);
		footer = label(context);
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(android.R.id.list);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public final boolean isHeaderShown() {
		return headerShown;
	}

	public final boolean isFooterShown() {
		return footerShown;
	}

	/** Starts a refresh from the header, as a pull down would. */
	public final void setRefreshing() {
		startRefresh(1);
	}

	public final void onRefreshComplete() {
		headerShown = false;
		footerShown = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return detectPull(ev);
	}

	private boolean detectPull(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pull = 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && pull == 0 && !headerShown && !footerShown) {
			float dy = ev.getY() - downY;
			if (dy > touchSlop && isReadyForPullStart()) {
				pull = 1;
			} else if (dy < -touchSlop && isReadyForPullEnd()) {
				pull = -1;
			}
		}
		return pull != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Reached with no pull yet only when no child took the touch: follow it here.
		if (pull == 0 && !detectPull(ev)) {
			return true;
		}
		boolean far = (ev.getY() - downY) * pull > threshold;
		TextView label = pull > 0 ? header : footer;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			label.setText(far ? "松开刷新" : pull > 0 ? "下拉刷新" : "上拉加载更多");
			label.setVisibility(VISIBLE);
			break;
		case MotionEvent.ACTION_UP:
			label.setVisibility(GONE);
			if (far) {
				startRefresh(pull);
			}
			pull = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			label.setVisibility(GONE);
			pull = 0;
			break;
		}
		return true;
	}

	private void startRefresh(int from) {
		headerShown = from > 0;
		footerShown = from < 0;
		TextView label = from > 0 ? header : footer;
		label.setText("正在加载...");
		label.setVisibility(VISIBLE);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	private boolean isReadyForPullStart() {
		if (!(refreshableView instanceof AbsListView)) {
			return !refreshableView.canScrollVertically(-1);
		}
		AbsListView list = (AbsListView) refreshableView;
		if (list.getCount() == 0) {
			return true;
		}
		View first = list.getChildAt(0);
		return list.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= list.getPaddingTop());
	}

	private boolean isReadyForPullEnd() {
		if (!(refreshableView instanceof AbsListView)) {
			return !refreshableView.canScrollVertically(1);
		}
		AbsListView list = (AbsListView) refreshableView;
		int count = list.getCount();
		if (count == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() >= count - 1
				&& (last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom());
	}

	private static TextView label(Context context) {
		TextView tv = new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setVisibility(GONE);
		return tv;
	}
}
