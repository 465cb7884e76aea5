package com.privebex.huajianghu.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A small file cache: one file per key in the given folder. put stores the text as it is, with
 * no expiry, so a value read back through getMStringWithDateInfo is never due and clearDateInfo
 * has nothing to strip from it.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public static ACache get(File dir) {
        return new ACache(dir);
    }

    public static boolean isExtStorageAvailable() {
        return FileUtils.isExternalStorageAvailable();
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) try { out.close(); } catch (IOException e) { }
        }
    }

    /** The stored text, or null when nothing is stored under the key. */
    public String getMStringWithDateInfo(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(data, 0, n, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) try { in.close(); } catch (IOException e) { }
        }
    }

    public boolean isDue(String str) {
        return false;
    }

    public String clearDateInfo(String str) {
        return str;
    }
}
