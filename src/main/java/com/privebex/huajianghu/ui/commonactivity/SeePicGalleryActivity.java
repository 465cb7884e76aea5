/*
 * Shows a full-screen, swipeable gallery of the images whose paths arrive in the launching Intent,
 * opening at the page given by the "ID" extra. onCreate builds one zoomable view per path, and the
 * adapter then loads each image with Picasso when its page is created. Once a bitmap is available,
 * a long press on the image opens a bottom popup that can save that bitmap to external storage. A
 * single tap, or the Back key, closes the screen with a zoom-out animation that mirrors the
 * zoom-in used at launch.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CirclePageIndicator;
import com.privebex.huajianghu.ui.commonview.zoom.PhotoView;
import com.privebex.huajianghu.ui.commonview.zoom.PhotoViewAttacher;
import com.privebex.huajianghu.ui.commonview.zoom.ViewPagerFixed;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.ArrayList;

public class SeePicGalleryActivity extends BaseActivity {
	private ViewPagerFixed pager;
	private MyPageAdapter adapter;
	private Intent intent;
	private View parentView;
	private CirclePageIndicator pageIndicator;
	/**
	 * Stays null when no paths are passed, and the adapter then reports zero pages.
	 */
	private ArrayList<View> listViews = null;
	ArrayList<String> paths;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.activity_seepic_gallery,null);
		setContentView(parentView);
		intent = getIntent();
		pager = (ViewPagerFixed) findViewById(R.id.gallery01);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.pageindicator);
		paths = getIntent().getStringArrayListExtra("paths");
		// Only placeholder views are built here, one per path, and each failure is caught on its
		// own; the real images are loaded later in instantiateItem.
		if (paths != null && paths.size() > 0) {
			int len = paths.size();
			for (int i = 0; i < len; i++) {
				try {
					initListViews();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		adapter = new MyPageAdapter(listViews);
		pager.setAdapter(adapter);

		pager.setPageMargin(ScreenHelper.dip2px(2.0f));
		// The indicator is reset to 0 and the pager then moves to ID, so the chosen page should
		// become current; any ID beyond the list depends on how the pager clamps it.
		int ID = intent.getIntExtra("ID", 0);
		pager.setRealSize(ListUtils.getSize(paths));
		pageIndicator.setViewPager(pager);
		pageIndicator.setCurrentItem(0);
		pager.setCurrentItem(ID);
	}
	/**
	 * mContext must be an Activity, because it is cast to Activity to set the zoom-in entry
	 * transition.
	 */
	public static void startInstance(Context mContext,int id,ArrayList<String> pahts){
		Intent intent = new Intent(mContext, SeePicGalleryActivity.class);
		intent.putExtra("ID", id);
		intent.putExtra("paths", pahts);
		mContext.startActivity(intent);
		((Activity)mContext).overridePendingTransition(R.anim.activity_zoom_enter, R.anim.abc_fade_out);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initListViews() {
		// The list is created on the first call, and each later call appends one more view.
		if (listViews == null)
			listViews = new ArrayList<View>();
		PhotoView img = new PhotoView(this);
		img.setBackgroundColor(0xff000000);
		img.setImageResource(R.drawable.a2z);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listViews.add(img);
		// A single tap anywhere on the photo closes the gallery.
		img.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			
			@Override
			public void onViewTap(View view, float x, float y) {
				finish();
			}
		});

	}

	class MyPageAdapter extends PagerAdapter{

		private ArrayList<View> listViews;

		/**
		 * Captured once in the constructor, so views added to the list afterwards are not counted;
		 * getCount returns this value.
		 */
		private int size;
		
		public MyPageAdapter(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public int getCount() {
			return size;
		}

		/**
		 * Removes the view at position % size, the same index instantiateItem added.
		 */
		public void destroyItem(View container, int position, Object object) {
			((ViewPagerFixed)container).removeView(listViews.get(position % size));
		}

		public void finishUpdate(View container) {
		}

		/**
		 * Adds the page's view, then starts an asynchronous Picasso load of its path. Any
		 * exception is swallowed, so a bad path leaves the placeholder in place.
		 */
		public Object instantiateItem(View container, int position) {
			try {
				((ViewPagerFixed)container).addView(listViews.get(position % size), 0);
				final String path = paths.get(position);
				if(!TextUtils.isEmpty(path)){
					final ImageView imageView=(ImageView)listViews.get(position % size);
					// the loaded bitmap is handed to the long-click listener so it can be saved
					Picasso.with(SeePicGalleryActivity.this).load(path).transform(new Transformation() {
						
						@Override
						public String key() {
							return path;
						}
						
						@Override
						public Bitmap transform(final Bitmap bitmap) {
							if(bitmap==null||bitmap.isRecycled()){
								return null;
							}
							imageView.post(new Runnable() {
								@Override
								public void run() {
									imageView.setOnLongClickListener(new MonLongClickListener(path, bitmap));
								}
							});
							return bitmap;
						}
					}).placeholder(R.drawable.a2z).into(imageView, new Callback() {
						@Override
						public void onSuccess() {
							// Attaches the listener a second time from the shown drawable, so a
							// long press works even when transform was not run for this load.
							if (imageView.getDrawable() instanceof BitmapDrawable) {
								imageView.setOnLongClickListener(new MonLongClickListener(path, ((BitmapDrawable) imageView.getDrawable()).getBitmap()));
							}
						}

						@Override
						public void onError() {
						}
					});
				}
			} catch (Exception e) {
			}
			// The same View object is the page key, which is what isViewFromObject compares by
			// identity.
			return listViews.get(position % size);
		}

		public int getItemPosition(Object object) {
            // Makes the pager treat every page as changed, so all pages are rebuilt on a data-set
            // change.
            return PagerAdapter.POSITION_NONE;
        }
		
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
	}
	/**
	 * Holds the image's source path, for naming the file, and the bitmap to write; one listener is
	 * created per successful load.
	 */
	private class MonLongClickListener implements View.OnLongClickListener{
		private String mUri;
		private PopupWindow pop;
		private LinearLayout ll_popup;
		private Bitmap mBitmap;
		public MonLongClickListener(String uri,Bitmap bm){
			this.mBitmap=bm;
			this.mUri=uri;
		}
		@Override
		public boolean onLongClick(View view) {
			// The popup is built lazily on the first long press and reused after that.
			if (pop == null) {
				init();
			}
			ll_popup.startAnimation(AnimationUtils.loadAnimation(SeePicGalleryActivity.this,R.anim.activity_translate_in));
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			return true;
		}
		private void init() {
			pop = new PopupWindow(SeePicGalleryActivity.this);
			View view = getLayoutInflater().inflate(R.layout.item_popupwindows_saveimage, null);
			ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup_save);
			pop.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A non-null background, together with the outside-touchable flag, lets a touch
			// outside the popup dismiss it.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setFocusable(true);
			pop.setOutsideTouchable(true);
			pop.setContentView(view);

			RelativeLayout parent_save = (RelativeLayout) view.findViewById(R.id.parent_save);
			Button btnSave = (Button) view.findViewById(R.id.item_popupwindows_save);
			Button btnCancel = (Button) view.findViewById(R.id.item_popupwindows_savecancel);
			// Tapping the popup's backdrop dismisses it, the same as Cancel.
			parent_save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pop.dismiss();
					ll_popup.clearAnimation();
				}
			});
			btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pop.dismiss();
					ll_popup.clearAnimation();
					// Saving is attempted only when external storage is mounted; otherwise an
					// error toast is shown.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						String pathString = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "huajianghu" + File.separator + "画江湖图片";
						File filepath = new File(pathString);
						if (!filepath.isDirectory() || !filepath.exists()) {
							filepath.mkdirs();
						}
						// The file name is the MD5 of the path's MD5 plus "imagesave", so saving
						// the same path again writes to the same file.
						pathString = pathString + File.separator + FileUtils.getMD5Str(FileUtils.getMD5Str(mUri)+"imagesave") + ".jpg";
						// On success the file is also passed to exportToGallery, and either way
						// the user gets a toast.
						if (FileUtils.saveBitmap2file(mBitmap, pathString)) {
							Toast.makeText(getApplicationContext(), "保存成功！（已保存到系统图库）", Toast.LENGTH_LONG).show();
							FileUtils.exportToGallery(pathString, SeePicGalleryActivity.this);
						} else {
							Toast.makeText(getApplicationContext(), "保存失败!", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), "（保存失败）SD卡不可用", Toast.LENGTH_LONG).show();
						return;
					}
				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pop.dismiss();
					ll_popup.clearAnimation();
				}
			});
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key event is consumed, because the method returns true; only Back acts, by
		// finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}
	
	@Override
	public void finish() {
		super.finish();
		// Fades this screen in underneath while zooming the gallery out, mirroring the entry
		// transition.
		overridePendingTransition(R.anim.abc_fade_in, R.anim.activity_zoom_out);
	}
}
