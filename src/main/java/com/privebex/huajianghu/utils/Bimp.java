package com.privebex.huajianghu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.privebex.huajianghu.model.ImageItem;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The photos picked so far (shared by the picker and the screens that post them), and bitmap
 * decoding for them.
 */
public class Bimp {
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

    /**
     * Decodes a picked photo for upload, halving until both sides are at most 1280.
     */
    public static Bitmap getOrigionBitmap(String path) throws IOException {
        return decode(path, 1280);
    }

    /**
     * Decodes a picked photo for a thumbnail, halving until both sides are at most 256.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        return decode(path, 256);
    }

    private static Bitmap decode(String path, int max) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (opts.outWidth / sample > max || opts.outHeight / sample > max) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
