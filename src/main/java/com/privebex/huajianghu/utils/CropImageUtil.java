package com.privebex.huajianghu.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picks a picture from the album (request 1) or the camera (request 2), then crops it with the
 * system cropper (request 3 from the album, 4 from the camera) into
 * IMAGE_FILE_LOCATION + tag + "temp.jpg".
 */
public class CropImageUtil {
    public static final String IMAGE_FILE_LOCATION = FileUtils.isExternalStorageAvailable()
            ? android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghu/temp/"
            : "/huajianghu/temp/";
    /** The file the camera writes to. */
    public static Uri imageUri;

    private static File file(int tag) {
        File dir = new File(IMAGE_FILE_LOCATION);
        dir.mkdirs();
        return new File(dir, tag + "temp.jpg");
    }

    public static void doGetFromXiangce(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 1);
    }

    /** The size is applied when the picked picture is cropped. */
    public static void doGetFromXiangce(Activity activity, int width, int height) {
        doGetFromXiangce(activity);
    }

    public static void doGetFromPaizhao(Activity activity) {
        doGetFromPaizhao(activity, 0);
    }

    public static void doGetFromPaizhao(Activity activity, int tag) {
        File camera = new File(IMAGE_FILE_LOCATION, "camera" + tag + ".jpg");
        camera.getParentFile().mkdirs();
        imageUri = FileUtils.getFileUri(activity, camera);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(activity, camera));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 2);
    }

    public static void cropXiangceImage(Activity activity, Uri uri, int width, int height) {
        cropXiangceImage(activity, uri, width, height, 0);
    }

    public static void cropXiangceImage(Activity activity, Uri uri, int width, int height, int tag) {
        crop(activity, uri, width, height, tag, 3);
    }

    public static void cropCameraImage(Activity activity, int width, int height) {
        cropCameraImage(activity, width, height, 0);
    }

    public static void cropCameraImage(Activity activity, int width, int height, int tag) {
        crop(activity, imageUri, width, height, tag, 4);
    }

    private static void crop(Activity activity, Uri uri, int width, int height, int tag, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file(tag)));
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
    }
}
