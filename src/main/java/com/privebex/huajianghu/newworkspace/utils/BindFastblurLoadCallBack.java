/*
 * Bitmap-load callback for the xUtils loader that shows a loaded image and then swaps in a blurred
 * copy. On completion the raw bitmap is set on the container, and on the optional linked view, and
 * a one-shot pre-draw listener is registered. Just before the next draw the listener takes the
 * container's drawing cache, shrinks it by scale, blurs it with Blur.fastblur using px, and sets
 * the result on the container only.
 */
package com.privebex.huajianghu.newworkspace.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.privebex.huajianghu.utils.Blur;

/**
 * 使用快速模糊
 */
public class BindFastblurLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

	/**
	 * Divisor for both dimensions before blurring; it must be non-zero, e.g. 4 turns a 400x300
	 * cache into 100x75.
	 */
	private int scale;
	private int px;
	private ImageView mConnectionView;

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
			final Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from) {
		blurDisplay(container, bitmap);
	}

	private void blurDisplay(final ImageView imageView, Bitmap bitmap) {
		ViewTreeObserver vto = imageView.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Removed first so the blur runs once; setting the blurred bitmap would otherwise
				// schedule another pre-draw and blur the already blurred image again.
				imageView.getViewTreeObserver().removeOnPreDrawListener(this);
				imageView.buildDrawingCache();
				Bitmap bitmap = imageView.getDrawingCache();
				// A null cache, for example from a view with no size yet, leaves the unblurred
				// bitmap showing.
				if (bitmap != null) {
					// 放缩bitmap
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
							bitmap.getWidth() / scale, bitmap.getHeight()
									/ scale, true);
					// 模糊化bitmap
					Bitmap blurBitmap = Blur.fastblur(imageView.getContext(),
							scaledBitmap, px);
					imageView.setImageBitmap(blurBitmap);
				}
				return true;
			}
		});
		// The raw bitmap is set after the listener is registered, so the drawing cache built at
		// pre-draw shows this bitmap.
		imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(),
				bitmap));
		if (mConnectionView != null) {
			mConnectionView.setImageDrawable(new BitmapDrawable(imageView
					.getResources(), bitmap));
		}
	};
}
