/*
 * Shows a swipeable series of Renwu detail pages. It starts at the index given in the intent, and
 * the title bar follows the description of the page being shown. The list comes from the "peoples"
 * entry of the "peoplesbundleid" bundle. The pager adapter inflates each page once into list1 and
 * reuses it later. Each page is sized from the screen width, loads its portrait image in the
 * background, and loads its text from a URL into a WebView whose client blocks link navigation.
 */
package com.privebex.huajianghu.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Renwu;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;

import java.util.ArrayList;

public class PeopleDetailActivity extends FlingActivity implements
		View.OnClickListener {
	private ViewPager viewPager;
	private TextView tv_tittle;
	private TextView btn_back;
	private ArrayList<Renwu> peoples;
	private int position;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_people_detail);
		// 透明状态栏
		super.setTopStatus();
		Bundle mbBundle = getIntent().getBundleExtra("peoplesbundleid");
		peoples = (ArrayList<Renwu>) mbBundle.get("peoples");
		// Defaults to 0 when no position was passed. It must be a valid index into peoples,
		// because initViews reads that element right away.
		position = getIntent().getIntExtra("position", 0);
		initViews();
		initFlingView(null, DIRECTION_LEFT);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initViews() {
		btn_back = (TextView) findViewById(R.id.btn_back);
		tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
		tv_tittle.setText(peoples.get(position).getDescription());
		btn_back.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// One slot per person, filled when the page is first needed. getCount returns this length,
		// so the pager has exactly one page per person.
		list1 = new View[peoples.size()];

		viewPager.setAdapter(new LocalpagerViewAdapter());
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tv_tittle.setText(peoples.get(position).getDescription());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	class LocalpagerViewAdapter extends PagerAdapter {
		public int getCount() {
			return list1.length;
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public Object instantiateItem(ViewGroup container, int position) {
			// A page view is inflated only the first time. Later calls reuse the cached view, but
			// still re-add it and redo the sizing, image load and URL load.
			if (list1[position] == null) {
				list1[position] = getLayoutInflater().inflate(
						R.layout.peopledetailitem, null);
			}
			((ViewPager) container).addView(list1[position]);
			WebView webView = (WebView) list1[position]
					.findViewById(R.id.tv_content22);
			AutoHeightImageView iv_people_footer = (AutoHeightImageView) list1[position]
					.findViewById(R.id.iv_people_footer);
			// The footer width is the screen width minus 20dp. For example, if 20dp were 60px on a
			// 1080px screen, the width would be 1020.
			iv_people_footer.getLayoutParams().width = ScreenHelper
					.getScreenWidth(PeopleDetailActivity.this)
					- ScreenHelper.dip2px(20, PeopleDetailActivity.this);
			ImageView iv_people_xly = (ImageView) list1[position]
					.findViewById(R.id.iv_people_xly);
			int bg = peoples.get(position).getDetailBagDrawable();
			// -1 means there is no background drawable, so the layout's own image is kept.
			if (bg != -1) {
				iv_people_xly.setImageResource(bg);
			}
			iv_people_xly.getLayoutParams().width = iv_people_footer
					.getLayoutParams().width;
			// Square, with the same width as the footer.
			iv_people_xly.getLayoutParams().height = iv_people_xly
					.getLayoutParams().width;
			ImageView iv_people = (ImageView) list1[position]
					.findViewById(R.id.iv_people);
			RelativeLayout.LayoutParams layoutParams4iv_people = (RelativeLayout.LayoutParams) iv_people
					.getLayoutParams();
			// Equal top and bottom margins of width × 0.10754414 / 3. For a width of 1020 that
			// gives 36.56, cut to 36.
			layoutParams4iv_people.topMargin = (int) (iv_people_footer
					.getLayoutParams().width * 0.10754414f / 3);
			layoutParams4iv_people.bottomMargin = layoutParams4iv_people.topMargin;
			String imageUrl = peoples.get(position).getImageUrl();// 设置天将图片
			if (!TextUtils.isEmpty(imageUrl)) {
				LogHelper.trace("imageUrlimageUrl:" + imageUrl);
				LoadImage.getInstance(PeopleDetailActivity.this).addTask(
						imageUrl, iv_people);
			}

			if (!TextUtils.isEmpty(peoples.get(position).getContentsUrl()))// 设置文稿
			{
				// JavaScript on, file access off, and the WebView is not focusable.
				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setAllowFileAccess(false);
				webView.setFocusable(false);
				webView.setWebViewClient(new MyWebViewClient());
				webView.loadUrl(peoples.get(position).getContentsUrl());
			}
			// Scrolls a reused page back to the top each time it is shown.
			list1[position].findViewById(R.id.scrollview4viewpager).scrollTo(0,
					0);
			return list1[position];
		}

		/**
		 * Only detaches the view; it stays in list1 so it can be reused.
		 */
		public void destroyItem(View view, int i, Object object) {
			((ViewPager) view).removeView(list1[i]);
		}
	}

	private View[] list1;

	class MyWebViewClient extends WebViewClient {
		/**
		 * Returning true marks every URL as handled, so tapping a link inside the page does not
		 * navigate anywhere.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
		}
	}
}
