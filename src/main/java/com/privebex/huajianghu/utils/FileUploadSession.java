/*
 * Runs one multipart upload through the storage client. The upload is started to get an upload id,
 * then the file is sent in numbered parts of at most PART_SIZE bytes, and the stop flag is checked
 * before each part. The etags are collected in order and handed back to complete the upload. A
 * stop requested between parts aborts the upload by its id. The callback sees the running byte
 * count after every part.
 */
package com.privebex.huajianghu.utils;

import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.model.PartETag;
import com.baidubce.services.bos.model.UploadPartRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads one file to object storage in parts, reporting progress after each part. setStop,
 * from another thread, ends the upload after the part in flight.
 */
public class FileUploadSession {
    /**
     * A 2.5 MiB file goes up as parts of 1, 1 and 0.5 MiB.
     */
    private static final long PART_SIZE = 1024 * 1024;

    public interface ProgressCallback {
        void onProgress(long bytesWritten, long totalSize);
    }

    private final BosClient client;
    /**
     * volatile so that the upload loop sees a setStop made on another thread.
     */
    private volatile boolean stop;

    public FileUploadSession(BosClient client) {
        this.client = client;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop() {
        stop = true;
    }

    /**
     * True when every part went up and the upload was completed; false when stopped or failed.
     */
    public boolean upload(File file, String bucket, String key, ProgressCallback callback) {
        String uploadId = null;
        try {
            uploadId = client.initiateMultipartUpload(bucket, key).getUploadId();
            long total = file.length();
            List<PartETag> etags = new ArrayList<PartETag>();
            long done = 0;
            // Part numbers start at 1. An empty file runs no part and goes straight to completion
            // with an empty etag list.
            for (int part = 1; done < total; part++) {
                if (stop) {
                    client.abortMultipartUpload(bucket, key, uploadId);
                    return false;
                }
                long size = Math.min(PART_SIZE, total - done);
                // A new stream is opened for each part and skipped to offset done, so each request
                // starts reading at its own part's first byte.
                InputStream in = new FileInputStream(file);
                in.skip(done);
                try {
                    etags.add(client.uploadPart(new UploadPartRequest(bucket, key, uploadId, part, size, in)).getPartETag());
                } finally {
                    in.close();
                }
                done += size;
                if (callback != null) {
                    callback.onProgress(done, total);
                }
            }
            // The etags are in part order, which matches the part numbers they came from.
            client.completeMultipartUpload(bucket, key, uploadId, etags);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
