package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;

/**
 * Stand-in for FlycoTabLayout's SlidingTabLayout, which no registry serves: a scrollable row of
 * title tabs bound to a ViewPager (titles from the adapter's getPageTitle), an indicator under the
 * current tab, and an unread badge (MsgView) per tab. Layout attributes are read by name:
 * tl_textSelectColor, tl_textUnselectColor, tl_indicator_color, tl_indicator_height,
 * tl_indicator_width, tl_textsize, tl_tab_padding, tl_tab_space_equal.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private OnTabSelectListener listener;
	private int currentTab;
	private int textSelectColor = Color.WHITE;
	private int textUnselectColor = 0xAAFFFFFF;
	private int indicatorColor = Color.WHITE;
	private float indicatorHeight;
	private float indicatorWidth = -1;
	private float textSize;
	private float tabPadding;
	private boolean tabSpaceEqual;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		indicatorHeight = dp(2);
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		tabPadding = dp(20);
		for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
			String name = attrs.getAttributeName(i);
			String value = attrs.getAttributeValue(i);
			if ("tl_textSelectColor".equals(name)) {
				textSelectColor = color(value);
			} else if ("tl_textUnselectColor".equals(name)) {
				textUnselectColor = color(value);
			} else if ("tl_indicator_color".equals(name)) {
				indicatorColor = color(value);
			} else if ("tl_indicator_height".equals(name)) {
				indicatorHeight = dimen(value);
			} else if ("tl_indicator_width".equals(name)) {
				indicatorWidth = dimen(value);
			} else if ("tl_textsize".equals(name)) {
				textSize = dimen(value);
			} else if ("tl_tab_padding".equals(name)) {
				tabPadding = dimen(value);
			} else if ("tl_tab_space_equal".equals(name)) {
				tabSpaceEqual = Boolean.parseBoolean(value);
			}
		}
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager vp) {
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = vp;
		vp.addOnPageChangeListener(this);
		tabsContainer.removeAllViews();
		PagerAdapter adapter = vp.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? "" : title);
		}
		currentTab = Math.min(vp.getCurrentItem(), Math.max(count - 1, 0));
		updateTabs();
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		this.listener = listener;
	}

	public void setCurrentTab(int currentTab) {
		this.currentTab = currentTab;
		if (viewPager != null) {
			viewPager.setCurrentItem(currentTab);
		}
		updateTabs();
	}

	public int getCurrentTab() {
		return currentTab;
	}

	/** num &lt;= 0 shows a dot. */
	public void showMsg(int position, int num) {
		UnreadMsgUtils.show(getMsgView(position), num);
	}

	public void showDot(int position) {
		showMsg(position, 0);
	}

	public void hideMsg(int position) {
		MsgView msgView = getMsgView(position);
		if (msgView != null) {
			msgView.setVisibility(GONE);
		}
	}

	/** Places the badge leftPadding dp right of the title's end and bottomPadding dp above its top. */
	public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
		MsgView msgView = getMsgView(position);
		if (msgView != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
			lp.leftMargin = (int) dp(leftPadding);
			lp.topMargin = (int) -dp(bottomPadding);
			msgView.setLayoutParams(lp);
		}
	}

	public MsgView getMsgView(int position) {
		if (position < 0 || position >= tabsContainer.getChildCount()) {
			return null;
		}
		return (MsgView) ((RelativeLayout) tabsContainer.getChildAt(position)).getChildAt(1);
	}

	private void addTab(final int position, CharSequence title) {
		RelativeLayout tab = new RelativeLayout(getContext());
		TextView tv = new TextView(getContext());
		tv.setId(android.R.id.text1);
		tv.setText(title);
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		tab.addView(tv, tlp);
		MsgView msgView = new MsgView(getContext());
		msgView.setVisibility(GONE);
		RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mlp.addRule(RelativeLayout.RIGHT_OF, android.R.id.text1);
		mlp.addRule(RelativeLayout.ALIGN_TOP, android.R.id.text1);
		tab.addView(msgView, mlp);
		tab.setGravity(Gravity.CENTER);
		tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewPager.getCurrentItem() != position) {
					viewPager.setCurrentItem(position);
					if (listener != null) {
						listener.onTabSelect(position);
					}
				} else if (listener != null) {
					listener.onTabReselect(position);
				}
			}
		});
		LinearLayout.LayoutParams lp = tabSpaceEqual
				? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
				: new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tabsContainer.addView(tab, lp);
	}

	private void updateTabs() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tv = (TextView) ((RelativeLayout) tabsContainer.getChildAt(i)).getChildAt(0);
			tv.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
		}
		final View tab = tabsContainer.getChildAt(currentTab);
		if (tab != null) {
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
				}
			});
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentTab);
		if (tab == null || indicatorHeight <= 0) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		if (indicatorWidth > 0) {
			left = (left + right - indicatorWidth) / 2;
			right = left + indicatorWidth;
		}
		indicatorPaint.setColor(indicatorColor);
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentTab = position;
		updateTabs();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	private int color(String value) {
		if (value.startsWith("@")) {
			return ContextCompat.getColor(getContext(), Integer.parseInt(value.substring(1)));
		}
		return Color.parseColor(value);
	}

	private float dimen(String value) {
		if (value.startsWith("@")) {
			return getResources().getDimension(Integer.parseInt(value.substring(1)));
		}
		String[] units = {"px", "dip", "dp", "sp", "pt", "in", "mm"};
		int[] kinds = {TypedValue.COMPLEX_UNIT_PX, TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_DIP,
				TypedValue.COMPLEX_UNIT_SP, TypedValue.COMPLEX_UNIT_PT, TypedValue.COMPLEX_UNIT_IN,
				TypedValue.COMPLEX_UNIT_MM};
		for (int i = 0; i < units.length; i++) {
			if (value.endsWith(units[i])) {
				float number = Float.parseFloat(value.substring(0, value.length() - units[i].length()));
				return TypedValue.applyDimension(kinds[i], number, getResources().getDisplayMetrics());
			}
		}
		return Float.parseFloat(value);
	}
}
