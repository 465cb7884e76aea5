/*
 * Hashes text, files and request maps with MD5, always returning lower-case hex. getSign sorts the
 * fields, joins them, appends the key and hashes the result through md5, which FileUtils also
 * calls for its tokens.
 */
package com.privebex.huajianghu.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 of strings and files, and the request signature.
 */
public class MD5Util {

    /**
     * The request signature: MD5 of the fields sorted by name, joined as "k1=v1&k2=v2", with
     * "&" and the key appended. A "sign" field already in the map is left out.
     */
    public static String getSign(String key, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            // Leaving out "sign" lets a map that already carries its signature be signed again
            // with the same result. Null values are dropped too, unlike in FileUtils.getSortKV.
            if ("sign".equals(e.getKey()) || e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        // The key is appended even with no fields. For {b=2, a=1} and key k, the hash input is
        // "a=1&b=2&k", and for an empty map it is "&k".
        sb.append('&').append(key);
        return md5(sb.toString());
    }

    public static String md5(String str) {
        try {
            // Using UTF-8 bytes makes non-ASCII values hash the same on every device. Checked
            // exceptions are rethrown unchecked.
            return hex(MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Lower-case hex MD5 of a file's bytes, or null if it can't be read.
     */
    public static String getFileMD5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            // Reading in 8 KB chunks keeps memory flat for large files.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
            in.close();
            return hex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes from printing as long runs of f, and %02x
            // pads single digits, so 0x0a gives "0a". The result is always 32 characters long.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
