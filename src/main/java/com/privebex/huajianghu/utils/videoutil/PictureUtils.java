/*
 * Removes a file or a whole folder tree, depth first.
 */
package com.privebex.huajianghu.utils.videoutil;

import java.io.File;

public class PictureUtils {

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        // listFiles returns null for a plain file, which ends the recursion; children go first
        // because File.delete only removes an empty folder.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        file.delete();
    }
}
