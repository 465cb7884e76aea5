/*
 * Sends every request through open(), which gives all connections the same connect and read
 * timeout. Text replies come back through read(), which returns error bodies as strings instead of
 * throwing. get and post share encode() for form fields. upload writes a multipart body by hand,
 * and download streams into a temporary file, reporting through HttpProgress. Nothing is kept
 * between calls except the class-wide boundary.
 */
package com.privebex.huajianghu.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Plain blocking HTTP over HttpURLConnection, for callers already off the main thread: form GET
 * and POST returning the body, multipart upload, file download with progress, and images.
 */
public class HttpUtil {
    /**
     * In milliseconds, for connecting and for each read, so a transfer fails after 20 s without
     * data rather than after 20 s in total.
     */
    private static final int TIMEOUT = 20000;
    /**
     * Fixed when the class loads and shared by every upload; the body parses correctly only while
     * no field value or file contains this string.
     */
    private static final String BOUNDARY = "----huajianghu" + System.currentTimeMillis();

    /**
     * Progress of an upload or a download. For a download, flag is 0 while running, 1 when the
     * file is complete and -1 when it failed.
     */
    public interface HttpProgress {
        /**
         * totalSize is what the caller expects to reach; in download it is -1 when the server
         * sends no usable length.
         */
        void onProgress(long currentSize, long totalSize, int flag);
    }

    /**
     * openConnection does not contact the server; the request goes out later, on getResponseCode,
     * getOutputStream or getInputStream.
     */
    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    /**
     * Joins URL-encoded pairs with '&' in the map's iteration order, e.g. {"q":"a b","n":null}
     * gives "q=a+b&n=". A null map gives "".
     */
    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(HttpURLConnection conn) throws IOException {
        // Status 400 and above reads the error stream, so an error page returns as text and
        // callers must check the content, not catch an exception. A missing stream gives "", and
        // the body is always decoded as UTF-8.
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * Copies to the end of the stream in 8 KB steps and closes neither stream.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }

    public static String get(String url, Map<String, String> params) throws IOException {
        String query = encode(params);
        if (query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = open(url);
        try {
            return read(conn);
        } finally {
            conn.disconnect();
        }
    }

    public static String post(String url, Map<String, String> params) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            // Method and doOutput must be set before getOutputStream, which starts the request.
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(encode(params).getBytes("UTF-8"));
            out.close();
            return read(conn);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Multipart POST of the text fields and the files; progress counts the file bytes sent.
     */
    public static String upload(String url, Map<String, String> params, List<ParamFile> files, HttpProgress progress) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Chunked mode sends the body in 8 KB chunks as it is written, so a large file is
            // never buffered whole to learn its length.
            conn.setChunkedStreamingMode(8192);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // Only file bytes count, summed before anything is sent, e.g. files of 3000 and 5000
            // bytes give a total of 8000 and a first callback of (3000, 8000, 0).
            long total = 0, sent = 0;
            for (ParamFile f : files) {
                total += f.getFile().length();
            }
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            byte[] buf = new byte[8192];
            for (ParamFile f : files) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f.getParamName()
                        + "\"; filename=\"" + f.getFile().getName() + "\"\r\nContent-Type: " + f.getFileType()
                        + "\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(f.getFile());
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    sent += len;
                    if (progress != null) {
                        // Only flag 0 is ever reported; an upload ends when this method returns or
                        // throws.
                        progress.onProgress(sent, total, 0);
                    }
                }
                in.close();
                // The CRLF closes the file part before the next boundary line.
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The trailing "--" marks the end of the whole multipart body.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            return read(conn);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Downloads url into file through a ".tmp" file beside it, renamed when complete.
     */
    public static void download(String url, File file, HttpProgress progress) throws IOException {
        HttpURLConnection conn = open(url);
        // The temporary file sits beside the target, so the rename stays in one directory.
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        try {
            // Checked before anything is written, so an error status leaves no file; this
            // IOException also goes through the catch below and reports -1.
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            // Passed to progress unchanged, including -1 when the length is unknown or does not
            // fit an int.
            long total = conn.getContentLength();
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            long done = 0;
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                if (progress != null) {
                    progress.onProgress(done, total, 0);
                }
            }
            out.close();
            in.close();
            // The old file goes only after the new copy is complete, so a failed transfer leaves
            // an earlier file in place.
            if (file.exists()) {
                file.delete();
            }
            // renameTo signals failure by returning false, so this throw sends that case into the
            // same cleanup as other failures.
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            if (progress != null) {
                // Flag 1 comes once, after the rename, with the final byte count.
                progress.onProgress(done, total, 1);
            }
        } catch (IOException e) {
            // Removes the partial file, reports (0, 0, -1) and rethrows, so callers see both the
            // callback and the exception.
            tmp.delete();
            if (progress != null) {
                progress.onProgress(0, 0, -1);
            }
            throw e;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Returns an open stream on a live connection that the caller must close; null means status
     * 400 or above.
     */
    public static InputStream getInputStreamByPicUrl(String url) throws IOException {
        HttpURLConnection conn = open(url);
        if (conn.getResponseCode() >= 400) {
            return null;
        }
        return conn.getInputStream();
    }

    public static Bitmap downloadImage(String url) {
        try {
            InputStream in = getInputStreamByPicUrl(url);
            if (in == null) {
                return null;
            }
            try {
                // decodeStream gives null for data it cannot decode, which becomes this method's
                // null too; the stream is closed either way.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Network failures also end in null, so a null result does not say which step failed.
            return null;
        }
    }
}
