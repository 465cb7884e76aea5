/*
 * Provides a File under the external storage's DCIM folder, creating its directory and an empty
 * file when absent, and checks whether one fixed image file already exists there. Both methods
 * join "DCIM" with PATH_PHOTOGRAPH-style paths, so a path must begin and end with a slash.
 */
package com.privebex.huajianghu.ui.home.cache;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FileUtil {
    public static String PATH_PHOTOGRAPH = "/com.rocen.rocdeimage/";
    private static String FILE_NAME = "userIcon.jpg";

    public static File getDCIMFile(String filePath, String fileName) {
        // Returns null when external storage is not mounted; a failed createNewFile is ignored, so
        // the returned File may not exist on disk.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dirFile = new File(Environment.getExternalStorageDirectory(), "DCIM" + filePath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            File file = new File(Environment.getExternalStorageDirectory(), "DCIM" + filePath + fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {

                }
            }

            return file;
        }

        return null;
    }

    public static boolean isExists() {
        // Looks for one fixed file name under DCIM plus PATH_PHOTOGRAPH and logs the outcome under
        // the tag "main".
        File picFile = new File(Environment.getExternalStorageDirectory(), "DCIM" + PATH_PHOTOGRAPH + "15506254202992099_132x132.png");

        if (picFile.exists()) {
            Log.d("main", "文件存在不进行缓存");
            return true;
        }
        Log.d("main", "文件不存在进行缓存");
        return false;
    }
}
