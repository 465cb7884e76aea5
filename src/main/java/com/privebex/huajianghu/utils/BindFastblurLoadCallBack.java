/*
 * xUtils bitmap callback that shows a loaded bitmap unblurred on an optional linked ImageView and
 * blurred on the target ImageView. On completion the plain bitmap is set on both views at once. A
 * one-shot pre-draw listener then grabs the target's drawing cache, shrinks it by scale, blurs it
 * with radius px through Blur.fastblur, and replaces the target's image.
 */
package com.privebex.huajianghu.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public class BindFastblurLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {
	private ImageView mConnectionView;
	// 缩放比例
	private int scale;
	// 模糊程度
	private int px;

	public BindFastblurLoadCallBack(ImageView v, int scale, int px) {
		mConnectionView = v;
		this.scale = scale;
		this.px = px;
	}

	@Override
	public void onLoading(ImageView container, String uri,
			BitmapDisplayConfig config, long total, long current) {
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri,
			Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from) {

		blurDisplay(container, bitmap);// 模糊背景

	}

	private void blurDisplay(ImageView imageView, Bitmap bitmap) {
		final ImageView iv = imageView;
		// Registered before the drawable is set below, so the cache captured at the next draw
		// already holds the new bitmap.
		iv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				if (iv == null) {
					return true;
				}
				// Removed first so the blur runs once; otherwise setting the blurred image would
				// trigger it again on the next draw.
				iv.getViewTreeObserver().removeOnPreDrawListener(this);
				iv.buildDrawingCache();
				Bitmap bitmap = iv.getDrawingCache();
				// A null cache leaves the unblurred image in place.
				if (bitmap == null) {
					return true;
				}
				// 小图
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()
						/ scale, bitmap.getHeight() / scale, true);
				// 模糊算法
				bitmap = Blur.fastblur(iv.getContext(), bitmap, px);
				// Example: scale 4 turns a 720 by 400 cache into 180 by 100 before blurring. scale
				// must be at least 1 and no larger than either side, or the division or
				// createScaledBitmap throws.
				iv.setImageBitmap(bitmap);
				return true;
			}
		});
		iv.setImageDrawable(new BitmapDrawable(iv.getResources(), bitmap));
		if (mConnectionView != null) {
			mConnectionView.setImageDrawable(new BitmapDrawable(iv
					.getResources(), bitmap));
		}
	}

}
