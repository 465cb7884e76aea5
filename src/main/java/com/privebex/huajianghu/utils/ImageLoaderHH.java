/*
 * Sends picture requests to Picasso. A path that starts with "/" is loaded as a File, and anything
 * else is passed as an address string. loadImageResize scales to the view's laid-out size and
 * crops to fill it, and resource ids go straight to Picasso.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Loads pictures, mostly local files picked from the gallery, into image views through Picasso,
 * which keeps its own threads and memory cache, so the thread count and queue order asked for
 * change nothing: all callers share one instance.
 */
public class ImageLoaderHH {

    public enum TypeHH {
        FIFO, LIFO
    }

    private static ImageLoaderHH mInstance;

    /**
     * The first call creates the instance, and later calls return that same instance.
     */
    public static synchronized ImageLoaderHH getInstance(int threadCount, TypeHH type) {
        if (mInstance == null) {
            mInstance = new ImageLoaderHH();
        }
        return mInstance;
    }

    public void loadImage(String path, ImageView imageView) {
        // A null or empty path starts no load, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(path)) {
            request(imageView.getContext(), path).into(imageView);
        }
    }

    /**
     * Decodes the picture at the view's laid-out size (a third of the screen's width when the
     * layout gives none), cropped to fill it.
     */
    public void loadImageResize(String path, ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // wrap_content and match_parent are negative, so they fall back too. On a 1080-pixel-wide
        // screen with no set size, the picture is decoded at 360×360.
        int width = lp != null && lp.width > 0 ? lp.width : imageView.getResources().getDisplayMetrics().widthPixels / 3;
        // Height falls back to the width, giving a square.
        int height = lp != null && lp.height > 0 ? lp.height : width;
        // Picasso allows centerCrop only together with resize, which is why both are set.
        request(imageView.getContext(), path).resize(width, height).centerCrop().into(imageView);
    }

    public void loadImage(Context context, int resId, ImageView imageView) {
        Picasso.with(context).load(resId).into(imageView);
    }

    private static RequestCreator request(Context context, String path) {
        if (path.startsWith("/")) {
            return Picasso.with(context).load(new File(path));
        }
        return Picasso.with(context).load(path);
    }
}
