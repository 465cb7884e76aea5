/*
 * onCreateView builds the tabs and three child pages. After that, a page change resizes and moves
 * the highlight, posts its width to the handler and calls initData on the new page, while a
 * sub-nav change reaches only the page on screen. fragments is indexed in step with the tabs and
 * the pager positions.
 */
package com.privebex.huajianghu.model;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.IinitZixunSubNavListener;
import com.privebex.huajianghu.custominterface.ZixunChangeSubNavListener;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.views.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯: a strip of three channels (最新, 热门, 同人) over a ViewPager of NewsFragment,
 * HotZixunFragment and ZixunTongrenFragment, and a sub-nav (默认, 视频, 图文) whose checked id each
 * channel page shows. The highlight behind the current channel follows the page, and
 * MzixunHandler (message 3, arg1 the highlight width) scrolls the strip to keep it in sight.
 */
public class FragmentZixun extends Fragment implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
	private Handler handler = new MzixunHandler(this);
	private CustomHorizontalScrollView horizontalScrollView;
	private TextView textView;
	private LinearLayout channelLayout;
	private RadioGroup radioGroup;
	private ViewPager mViewPager;
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private int tv_bgmargin;
	private int tv_margin1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_zixun, container, false);
		horizontalScrollView = (CustomHorizontalScrollView) view.findViewById(R.id.channel_listzixun);
		textView = (TextView) view.findViewById(R.id.channel_bgzixun);
		channelLayout = (LinearLayout) view.findViewById(R.id.ll_channelzixun);
		radioGroup = (RadioGroup) view.findViewById(R.id.rg_zixunsubnav);
		mViewPager = (ViewPager) view.findViewById(R.id.vpzixun);
		// The highlight reaches 5dp past each side of a channel; the handler keeps 3dp more.
		tv_bgmargin = ScreenHelper.dip2px(5.0F, getActivity());
		tv_margin1 = ScreenHelper.dip2px(3.0F, getActivity());

		// onCreateView runs again each time the view is recreated while this fragment instance
		// lives on, so without clearing the list would grow by three pages per run.
		fragments.clear();
		// pageAt reads mViewPager's id, so the pages must be built after the findViewById calls
		// above or this throws NullPointerException.
		fragments.add(pageAt(0, new NewsFragment()));
		fragments.add(pageAt(1, new HotZixunFragment()));
		fragments.add(pageAt(2, new ZixunTongrenFragment()));
		String[] names = {"最新", "热门", "同人"};
		for (int i = 0; i < names.length; i++) {
			final int position = i;
			TextView tv = new TextView(getActivity());
			tv.setText(names[i]);
			tv.setGravity(Gravity.CENTER);
			// With tv_bgmargin at 10px, the label sits 20px inside each tab edge and the highlight
			// reaches 10px outside it, which puts the highlight 30px from the text on each side.
			tv.setPadding(tv_bgmargin * 2, 0, tv_bgmargin * 2, 0);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			channelLayout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// With three pages, a limit of 2 keeps every page alive from any position, so no page is
		// torn down on swipe.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
		mViewPager.addOnPageChangeListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		// The channels have their sizes only after the first layout.
		channelLayout.post(new Runnable() {
			@Override
			public void run() {
				// The pager does not report its first page through onPageSelected, so this call
				// also gives that page its first initData.
				onPageSelected(mViewPager.getCurrentItem());
			}
		});
		return view;
	}

	@Override
	public void onPageSelected(int position) {
		View tab = channelLayout.getChildAt(position);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
		// Example: a tab at left 40 with width 100 and tv_bgmargin 10 gives width 120 and
		// leftMargin 30, so the highlight covers 30 to 150 and the message carries arg1 120.
		params.width = tab.getWidth() + tv_bgmargin * 2;
		params.leftMargin = tab.getLeft() - tv_bgmargin;
		textView.setLayoutParams(params);
		handler.sendMessage(handler.obtainMessage(3, params.width, 0));
		// The page loads the sub-nav that is checked now.
		Fragment page = fragments.get(position);
		// When no sub-nav button is checked, getCheckedRadioButtonId returns -1 and that value is
		// passed on unchanged.
		if (page instanceof IinitZixunSubNavListener) {
			((IinitZixunSubNavListener) page).initData(radioGroup.getCheckedRadioButtonId());
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the page on screen receives the change; the other pages pick up the new id through
		// initData when they are next selected.
		Fragment page = fragments.get(mViewPager.getCurrentItem());
		if (page instanceof ZixunChangeSubNavListener) {
			((ZixunChangeSubNavListener) page).showFragmentByCheckedID(checkedId);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public TextView getTextView() {
		return textView;
	}

	public CustomHorizontalScrollView getHorizontalScrollView() {
		return horizontalScrollView;
	}

	public int gettvmargin() {
		return tv_margin1;
	}

	private Fragment pageAt(int position, Fragment created) {
		// FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position> and
		// reattaches an existing page with that tag without calling getItem, so returning that
		// instance keeps fragments pointing at the pages actually shown after recreation.
		Fragment existing = getChildFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + position);
		return existing != null ? existing : created;
	}
}
