/*
 * Stores each picture as a file named by the MD5 of its address and reads it back. Both reads and
 * saves also place the bitmap in ImageMemoryCache, so a later memory lookup finds it without
 * touching the disk.
 */
package com.privebex.huajianghu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.privebex.huajianghu.consts.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The file layer of the older screens' picture cache: one PNG per address under the app's cache
 * folder on external storage.
 */
public class ImageFileCache {

    private File file(String url) {
        // Hashing gives every address a fixed-length hex file name, and the same address always
        // maps to the same file.
        return new File(Const.CACHEPATH + "images/", FileUtils.getMD5Str(url));
    }

    /** The saved picture for the address, or null when there is none. */
    public Bitmap getImage(String url) {
        if (url == null) return null;
        File f = file(url);
        if (!f.exists()) return null;
        // decodeFile yields null for a damaged file, and put then skips caching it.
        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
        ImageMemoryCache.put(url, bitmap);
        return bitmap;
    }

    public void saveBitmap(Bitmap bitmap, String url) {
        if (bitmap == null || url == null) return;
        // The memory layer is filled first, so it holds the picture even when the file write
        // fails.
        ImageMemoryCache.put(url, bitmap);
        File f = file(url);
        // The parent is never null here, because the File is built from a folder and a name.
        f.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) try { out.close(); } catch (IOException e) { }
        }
    }
}
