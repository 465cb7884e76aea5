/*
 * Opens one local video file with MediaMetadataRetriever and reads its duration and frames from it
 * until release frees the native retriever.
 */
package com.privebex.huajianghu.utils.videoutil;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Reads a local video's length and frames with MediaMetadataRetriever.
 */
public class ExtractVideoInfoUtil {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public ExtractVideoInfoUtil(String path) {
        try {
            retriever.setDataSource(path);
        } catch (RuntimeException e) {
            // A path that cannot be opened would otherwise leave the native retriever allocated,
            // so it is freed before the exception is passed on.
            releaseQuietly();
            throw e;
        }
    }

    /**
     * Frees the native retriever; call once the video is no longer read.
     */
    public void release() {
        releaseQuietly();
    }

    private void releaseQuietly() {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    /**
     * The length in ms, as text.
     */
    public String getVideoLength() {
        // Returns the raw metadata string, or null when the file reports no duration; callers must
        // parse it themselves.
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * The frame nearest to timeMs, or null.
     */
    public Bitmap extractFrame(long timeMs) {
        // getFrameAtTime expects microseconds, so 1500 ms becomes 1,500,000; OPTION_CLOSEST_SYNC
        // takes the nearest sync frame, not necessarily the exact frame at that time.
        return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }
}
