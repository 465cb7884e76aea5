/*
 * Measures and formats disk usage. getFileSize sums file lengths recursively through folders, and
 * FormetFileSize turns bytes into the largest fitting unit with two decimals. One lazily made
 * shared instance is handed out.
 */
package com.privebex.huajianghu.utils;

import java.io.File;
import java.text.DecimalFormat;

public class GetFileSizeUtil {
    private static GetFileSizeUtil instance;

    /**
     * synchronized so that two threads calling first cannot make two instances.
     */
    public static synchronized GetFileSizeUtil getInstance() {
        if (instance == null) {
            instance = new GetFileSizeUtil();
        }
        return instance;
    }

    /**
     * Size in bytes of a file, or of everything under a folder.
     */
    public long getFileSize(File f) {
        // A null or missing path counts as 0 bytes.
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable folder, and that folder then adds nothing.
        File[] files = f.listFiles();
        if (files != null) {
            for (File c : files) {
                size += getFileSize(c);
            }
        }
        return size;
    }

    /**
     * Bytes as text: 512B, 1.50K, 12.30M, 1.02G.
     */
    public String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        // 1023 gives "1023B" and 1024 gives "1.00K", since the cut at each unit is inclusive of
        // the next.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "M";
        }
        return df.format((double) size / 1073741824) + "G";
    }
}
