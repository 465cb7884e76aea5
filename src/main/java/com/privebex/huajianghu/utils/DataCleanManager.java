/*
 * Empties a folder tree depth first. Each subfolder is emptied before its own delete is tried,
 * because a folder that still holds entries would not be removed.
 */
package com.privebex.huajianghu.utils;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes the files under dir, folders included; dir itself stays. Returns false when dir
     * cannot be listed.
     */
    public static boolean cleanCustomFileDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return false;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                cleanCustomFileDir(f);
            }
            // The result of delete is not checked, so true only means that dir could be listed.
            f.delete();
        }
        return true;
    }
}
