package com.privebex.huajianghu.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.privebex.huajianghu.model.ImageBucket;
import com.privebex.huajianghu.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's photos from MediaStore, newest first, grouped into albums by folder.
 */
public class AlbumHelper {
    private static AlbumHelper instance;
    private Context context;
    private final LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
    private final ArrayList<ImageItem> all = new ArrayList<ImageItem>();

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * The albums; refresh reads MediaStore again, otherwise the last read is returned.
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || buckets.isEmpty()) {
            load();
        }
        return new ArrayList<ImageBucket>(buckets.values());
    }

    /**
     * Every photo of the last read, across albums.
     */
    public ArrayList<ImageItem> getAllImageItem() {
        return new ArrayList<ImageItem>(all);
    }

    private void load() {
        buckets.clear();
        all.clear();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.setImagePath(cursor.getString(0));
            String name = cursor.getString(1);
            ImageBucket bucket = buckets.get(name);
            if (bucket == null) {
                bucket = new ImageBucket();
                bucket.bucketName = name;
                bucket.imageList = new ArrayList<ImageItem>();
                buckets.put(name, bucket);
            }
            bucket.imageList.add(item);
            bucket.count++;
            all.add(item);
        }
        cursor.close();
    }
}
