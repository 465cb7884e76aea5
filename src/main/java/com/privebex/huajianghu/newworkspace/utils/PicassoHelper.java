/*
 * Wraps Picasso image loading behind static overloads that fill in defaults (size 0x0, no
 * placeholder, caching on) and all funnel into the seven-argument load. That method skips Picasso
 * for an empty path, resizes and center-crops only when a positive size is known, and can bypass
 * the memory cache. loadBlur is separate: it shrinks the bitmap to an eighth, blurs it with
 * Blur.fastblur and shows the result.
 */
package com.privebex.huajianghu.newworkspace.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.privebex.huajianghu.utils.Blur;

public class PicassoHelper {
    public static void load(Context context, String imgpath, ImageView imageView) {
        load(context, imgpath, imageView, 0);
    }

    public static void load(Context context, String imgpath, ImageView imageView, boolean isCache) {
        load(context, imgpath, imageView, 0, isCache);
    }

    public static void load(Context context, String imgpath, ImageView imageView, int width, int height) {
        load(context, imgpath, imageView, width, height, 0, true);
    }

    public static void load(Context context, String imgpath, ImageView imageView, int placeholderResId) {
        load(context, imgpath, imageView, 0, 0, placeholderResId, true);
    }

    public static void load(Context context, String imgpath, ImageView imageView, int width, int height, boolean isCache) {
        load(context, imgpath, imageView, width, height, 0, isCache);
    }

    public static void load(Context context, String imgpath, ImageView imageView, int placeholderResId, boolean isCache) {
        load(context, imgpath, imageView, 0, 0, placeholderResId, isCache);
    }

    public static void load(Context context, String imgPath, ImageView imageView, int width, int height, int placeHolderResId) {
        load(context, imgPath, imageView, width, height, placeHolderResId, true);
    }

    public static void load(Context context, String imgPath, ImageView imageView, int width, int height, int placeHolderResId, boolean isCache) {
        if (!TextUtils.isEmpty(imgPath)) {
            Picasso mPicasso = Picasso.with(context);
            RequestCreator creator = mPicasso.load(imgPath);
            if (!isCache) {
                // The memory cache is neither read nor written for this request.
                creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
            }
            /**
             * 伪bug
             * 调用resize方法，如果传递的参数width或者height是0的话，那么就会
             * java.lang.IllegalArgumentException: Width and height must be greater than 0.
             */
            if (0 == width || 0 == height) {
                // A zero in either dimension replaces both with the view's layout params, which
                // hold pixels or negative MATCH_PARENT/WRAP_CONTENT values. Width 0, height 200
                // with params 300x300 gives 300x300; params of MATCH_PARENT give -1 and skip the
                // resize.
                width = imageView.getLayoutParams().width;
                height = imageView.getLayoutParams().height;
            }
            Log.d("PicassoHelper", "width:" + width + ", height:" + height);
            // Picasso's resize rejects zero and centerCrop needs a resize, so both run only for
            // positive sizes.
            if (width > 0 && height > 0) {
                creator.resize(width, height);
                creator.centerCrop();
            }
            if (0 != placeHolderResId) {
                creator.placeholder(placeHolderResId);
            }
            creator.into(imageView);
        } else {
            // With an empty path no request is made, so without a placeholder the view keeps
            // whatever image it already showed.
            if (0 != placeHolderResId) {
                imageView.setImageResource(placeHolderResId);
            }
        }
    }

    /**
     * Loads the image shrunk to an eighth of its size and blurred, as a backdrop.
     */
    public static void loadBlur(Context context, String imgPath, ImageView imageView) {
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        // The transformation holds only the application context, not the caller's one.
        final Context appContext = context.getApplicationContext();
        Picasso.with(context).load(imgPath).transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // Dividing by 8 with a floor of 1 keeps both sides valid: 800x600 becomes 100x75,
                // and a 5x5 source becomes 1x1 instead of 0x0, which createScaledBitmap rejects.
                // The radius-8 blur then runs on the small bitmap.
                Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 8),
                        Math.max(1, source.getHeight() / 8), true);
                Bitmap blurred = Blur.fastblur(appContext, small, 8);
                // When the size is unchanged, as for a 1x1 source, createScaledBitmap can return
                // source itself, so small is recycled only when it is a distinct bitmap.
                if (small != source) {
                    small.recycle();
                }
                source.recycle();
                return blurred;
            }

            @Override
            public String key() {
                // Picasso combines this key with the URL, so blurred results for different URLs
                // still cache separately.
                return "blur";
            }
        }).into(imageView);
    }
}
