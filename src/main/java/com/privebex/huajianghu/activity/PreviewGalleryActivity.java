/*
 * Shows a full-screen, swipeable preview of the items from ChoicePicActivity.getImageItems(). The
 * user ticks or unticks each item in the shared static ChoicePicActivity.tempSelectBitmap list.
 * onCreate builds one placeholder PhotoView per item, hands those views to MyPageAdapter, jumps to
 * the intent's "position" and syncs the counter, checkbox and complete button. The adapter loads
 * real images as pages are created, and the page listener keeps the counter and checkbox in step
 * on every swipe. Tapping an image slides the top and bottom bars out or back in, and complete
 * finishes with result code 663.
 */
package com.privebex.huajianghu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.utils.ImageLoader;
import com.privebex.huajianghu.utils.ImageLoaderHH;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.zoom.PhotoView;
import com.privebex.huajianghu.zoom.PhotoViewAttacher;
import com.privebex.huajianghu.zoom.ViewPagerFixed;

import java.util.ArrayList;

public class PreviewGalleryActivity extends Activity implements View.OnClickListener{

	/**
	 * topview and bottomview are the overlay bars; whether topview is VISIBLE decides if a tap
	 * hides or shows both.
	 */
	private View topview;
	private View bottomview;
	private Button mBtnComplete;
	
	private ImageButton back_bt;
	private CheckBox checkBox;
	private LinearLayout checkLL;
	private TextView completetv;
	private MyPageAdapter adapter;
	private ViewPagerFixed pager;
	/**
	 * Holds one PhotoView per mDataList entry, in the same order, so index i in both lists means
	 * the same picture; initListViews creates it on first use.
	 */
	private ArrayList<View> listViews = null;

	private ProgressDialog mProgressDialog;
	private Intent intent;
	private ArrayList<ImageItem> mDataList;
	
	/**
	 * 标记是否是第一次加载
	 */
	private boolean isFirstLoad = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_layout);

		topview = findViewById(R.id.headview);
		bottomview = findViewById(R.id.bottomview);
		// The bar gets this listener, but its id matches no case in onClick, so its clicks do
		// nothing there.
		bottomview.setOnClickListener(this);
		
		mBtnComplete = (Button) findViewById(R.id.btn_complete);
		mBtnComplete.setOnClickListener(this);
		back_bt = (ImageButton)findViewById(R.id.gallery_back);
		back_bt.setOnClickListener(new BackListener());
		
		checkLL = (LinearLayout)findViewById(R.id.checkll);
		checkLL.setOnClickListener(this);
		checkBox = (CheckBox)findViewById(R.id.choicecb);
		intent = getIntent();
		
		// The list index of each item must match its pager position, because every lookup below
		// goes by pager index.
		mDataList = ChoicePicActivity.getImageItems();

		pager = (ViewPagerFixed)findViewById(R.id.gallery01);
		completetv = (TextView)findViewById(R.id.showposition);
		
		// The dialog stays up until the adapter creates its first page, where it is dismissed.
		mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
		
		// Views are built in data order; an exception for one item is printed and the loop moves
		// on to the next.
		for(int i=0;i< mDataList.size();i++)
		{
			try {
				initListViews(mDataList.get(i).getImagePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// If no view was built, listViews is still null and the adapter reports zero pages.
		adapter = new MyPageAdapter(listViews);
		pager.setAdapter(adapter);
		// Keeps up to six pages on each side attached, so nearby pages are not torn down by
		// destroyItem and reset to the placeholder on every swipe.
		pager.setOffscreenPageLimit(6);
		pager.setOnPageChangeListener(pageChangeListener);
		pager.setPageMargin(ScreenHelper.dip2px(2));
		
		//首次加载页面时，判断是否已经选中或者取消选中
		int position = intent.getIntExtra("position", 0);
		pager.setCurrentItem(position);
		if(ChoicePicActivity.tempSelectBitmap.contains(mDataList.get(position))){
			checkBox.setChecked(true);
		}else{
			checkBox.setChecked(false);
		}
		// The counter is 1-based: position 2 of 5 items shows "3/5".
		completetv.setText((position+1) + "/" + mDataList.size());
		
		// This flag makes the first page the adapter creates also load through ImageLoaderHH.
		isFirstLoad = true;
		
		// The complete button is enabled only while at least one picture is selected.
		if(ChoicePicActivity.tempSelectBitmap.size()!=0){
			toggleEnable();
		}else{
			toggleUnEnable();
		}
	}

	/** 
	* 按返回键时关闭当前页面，其余按键一律消费掉
	*/ 
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
	if (keyCode == KeyEvent.KEYCODE_BACK){ 
		finish();
	}
	return true; 

	} 
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * With nothing selected, the button shows the bare label and cannot be pressed.
	 */
	private void toggleUnEnable() {
		mBtnComplete.setText("完成");
		mBtnComplete.setEnabled(false);
	}

	private void toggleEnable() {
		// The label shows the selected count over the limit: 3 selected with a limit of 9 gives
		// "完成(3/9)".
		mBtnComplete.setText("完成(" + ChoicePicActivity.tempSelectBitmap.size() + "/" + ChoicePicActivity.getMaxCanChoice()
				+ ")");
		mBtnComplete.setEnabled(true);
	}
	
	/**
	 * Appends a black-backed PhotoView showing the a2z placeholder; the real image is loaded later
	 * by the adapter. Each tap on the image toggles both overlay bars.
	 */
	private void initListViews(String path) { 
		if (listViews==null){
			listViews = new ArrayList<View>();
		}
		PhotoView img = new PhotoView(this);
		img.setBackgroundColor(0xff000000);
		img.setImageResource(R.drawable.a2z);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		listViews.add(img);
		
		img.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y) {
				// On hiding, each bar is set GONE only when its out animation ends, so it stays
				// drawn while animating. On showing, each bar is made VISIBLE first so its in
				// animation can be seen.
				if(topview.getVisibility()==View.VISIBLE){
					
					Animation anim = AnimationUtils.loadAnimation(PreviewGalleryActivity.this, R.anim.top_out_anim);
					anim.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							topview.setVisibility(View.GONE);
						}
					});
					topview.startAnimation(anim);
					
					Animation anim2 = AnimationUtils.loadAnimation(PreviewGalleryActivity.this, R.anim.bottom_out_alpha_anim);
					anim2.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							bottomview.setVisibility(View.GONE);
						}
					});
					bottomview.startAnimation(anim2);
				}else{
					topview.setVisibility(View.VISIBLE);
					Animation anim = AnimationUtils.loadAnimation(PreviewGalleryActivity.this, R.anim.top_in_anim);
					anim.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
						}
					});
					topview.startAnimation(anim);
					
					bottomview.setVisibility(View.VISIBLE);
					Animation anim2 = AnimationUtils.loadAnimation(PreviewGalleryActivity.this, R.anim.bottom_in_alpha_anim);
					anim2.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
						}
					});
					bottomview.startAnimation(anim2);
				}
			}
		});		
	}

	/**
	 * Serves the prebuilt views by position % size. size is captured from the list when the
	 * adapter is built or setListViews is called, so views added later are not counted.
	 */
	class MyPageAdapter extends PagerAdapter {

		private ArrayList<View> listViews;

		private int size;

		public MyPageAdapter(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public void setListViews(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public int getCount() {
			return size;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the pager that every page has changed, so all pages are rebuilt
			// whenever the data set changes.
			return POSITION_NONE;
		}

		/**
		 * Puts the placeholder back before detaching the view, so a page that returns shows a2z
		 * until instantiateItem loads it again.
		 */
		@Override
		public void destroyItem(View arg0, int position, Object arg2) {
			((PhotoView)listViews.get(position % size)).setImageResource(R.drawable.a2z);
			((ViewPagerFixed) arg0).removeView(listViews.get(position % size));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		/**
		 * Adds the prebuilt view as the pager's first child and starts an ImageLoader load into
		 * it. Only the first call also loads through ImageLoaderHH; later pages get that load from
		 * onPageSelected.
		 */
		@Override
		public Object instantiateItem(View arg0, int position) {
			((ViewPagerFixed) arg0).addView(listViews.get(position
					% size), 0);
			
			ImageItem info = mDataList.get(position % mDataList.size());
			PhotoView img = (PhotoView) listViews.get(position% mDataList.size());
			ImageLoader.getInstance(6, ImageLoader.Type.LIFO).loadImage(info.getImagePath(), img);
			
			if(isFirstLoad){
				ImageLoaderHH.getInstance(6, ImageLoaderHH.TypeHH.LIFO).loadImage(info.getImagePath(), img);
				isFirstLoad = false;
			}
			
			// This runs on every page creation; only the first call finds a dialog to close, and
			// any exception from dismiss is ignored.
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
			}
			
			return listViews.get(position % size);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its own view, so an identity check is enough.
			return arg0 == arg1;
		}
	}

	private class BackListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			finish();
		}
		
	}
	
	/**
	 * On each swipe, the listener refreshes the counter, loads the page's image through
	 * ImageLoaderHH and ticks the box only if that item is in the shared selection.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		private int location;
		
		public void onPageSelected(int arg0) {
			location = arg0;
			completetv.setText((pager.getCurrentItem() + 1) + "/" + mDataList.size());
			
			ImageItem info = mDataList.get(location % mDataList.size());
			PhotoView img = (PhotoView) listViews.get(location% mDataList.size());
			ImageLoaderHH.getInstance(6, ImageLoaderHH.TypeHH.LIFO).loadImage(info.getImagePath(), img);
			
			//在显示某张图片时，判断该图片是否在被选中的列表中，在的话把checkBox勾选起来
			if(ChoicePicActivity.tempSelectBitmap.contains(info)){
				checkBox.setChecked(true);
			}else{
				checkBox.setChecked(false);
			}
		}
	};


	/**
	 * 点击事件：完成按钮和勾选区域
	 */
	@Override
	public void onClick(View v) {
		// Only the complete button and the tick area have cases; any other view, such as
		// bottomview, falls to default.
		switch (v.getId()) {
		//点击完成，把结果返回给上一个activity，然后finish掉
		case R.id.btn_complete:
			// No Intent goes with the result; the selection lives only in the shared
			// tempSelectBitmap, which this screen edits in place.
			setResult(663);
			finish();
			break;
		//点击勾选区域，改变checkBox的状态
		case R.id.checkll:
			// Unticks only when the box is checked and the item is in the list. Otherwise it tries
			// to add the item, which is refused with a toast once the list holds getMaxCanChoice()
			// items, for example 9 of 9.
			if(checkBox.isChecked() && ChoicePicActivity.tempSelectBitmap.contains(mDataList.get(pager.getCurrentItem()))){
				checkBox.setChecked(false);
				ChoicePicActivity.tempSelectBitmap.remove(mDataList.get(pager.getCurrentItem()));
			
			}else{
				if(ChoicePicActivity.tempSelectBitmap.size()<ChoicePicActivity.getMaxCanChoice()){
					checkBox.setChecked(true);
					ChoicePicActivity.tempSelectBitmap.add(mDataList.get(pager.getCurrentItem()));
					
				}else{
					Toast.makeText(PreviewGalleryActivity.this, "最多只能选择"+ChoicePicActivity.getMaxCanChoice()+"张图片哦，亲！", Toast.LENGTH_SHORT).show();
				}
			}
			// The button is re-evaluated after each change, so its count stays current and it
			// turns off when the last item is unticked.
			if(ChoicePicActivity.tempSelectBitmap.size()!=0){
				toggleEnable();
			}else{
				toggleUnEnable();
			}
			break;
		default:
			break;
		}
	}
}
