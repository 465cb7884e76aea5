/*
 * Builds the parameter maps and tokens that outgoing requests carry, and offers device, version
 * and storage facts plus small file chores. Request fields come from SpCache's signed-in user, the
 * Android id and the current second. getCommonParams output is meant to be signed elsewhere, while
 * setPostToken writes its own token into AsyncHttp params. getSortKV gives the same key-ordered
 * "k=v&k=v" join that signing relies on. The number formats, Uri choice and encoding guess are
 * independent helpers.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.HuajianghuApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * App-wide helpers: the common request parameters, device and version facts, number formats,
 * and file and bitmap chores.
 */
public class FileUtils {
    // Salt of the old-style post token
    private static final String POST_TOKEN_KEY = "YOUR_POST_TOKEN_KEY";

    /**
     * The fields every signed request carries: app version, time, device, channel, and the
     * signed-in user's uid, guid and security when there is one. A new map on each call.
     */
    public static Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ver", getCurrentVersionCode() + "");
        params.put("datetime", getCurrentUnixtimestamp() + "");
        params.put("device_id", getDeviceID(context));
        params.put("device_type", "1");
        params.put("channel", ChannelUtil.getChannel(context));
        // uid is added only when set, and guid with security only when guid is set. security is
        // written as "" rather than null, so these keys never hold null values.
        XLUser user = SpCache.getUserInfo();
        if (!TextUtils.isEmpty(user.getUid())) {
            params.put("uid", user.getUid());
        }
        if (!TextUtils.isEmpty(user.getGuid())) {
            params.put("guid", user.getGuid());
            params.put("security", user.getSecurity() == null ? "" : user.getSecurity());
        }
        return params;
    }

    /**
     * The fields of the game server's requests: version, time and device, and the signed-in
     * user's guid, device serial and security (empty for a guest), as the old-style token sends them.
     */
    public static Map<String, String> getGameCommonParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ver", getCurrentVersionCode() + "");
        params.put("datetime", getCurrentUnixtimestamp() + "");
        params.put("device_id", getDeviceID(context));
        XLUser user = SpCache.getUserInfo();
        // Unlike getCommonParams, guid and security are always present here, empty for a guest.
        params.put("guid", user.getGuid() == null ? "" : user.getGuid());
        // serial_number carries the same Android id as device_id.
        params.put("serial_number", getDeviceID(context));
        params.put("security", user.getSecurity() == null ? "" : user.getSecurity());
        return params;
    }

    /**
     * Old-style token of the AsyncHttp requests: MD5(MD5(guid&device&security&datetime)&key),
     * with the four fields sent beside it.
     */
    public static void setPostToken(RequestParams params) {
        XLUser user = SpCache.getUserInfo();
        String guid = user.getGuid() == null ? "" : user.getGuid();
        String security = user.getSecurity() == null ? "" : user.getSecurity();
        String device = getDeviceID(HuajianghuApplication.getContext());
        // The time is read once, so the sent datetime and the one inside the token are the same
        // second.
        String datetime = getCurrentUnixtimestamp() + "";
        params.put("guid", guid);
        params.put("serial_number", device);
        params.put("security", security);
        params.put("datetime", datetime);
        // With guid "g", device "d", security "s" and datetime "100", the inner hash input is
        // "g&d&s&100", and its hex digest is joined with "&" and the key, then hashed again.
        params.put("token", getMD5Str(getMD5Str(guid + "&" + device + "&" + security + "&" + datetime) + "&" + POST_TOKEN_KEY));
    }

    public static String getMD5Str(String str) {
        return MD5Util.md5(str);
    }

    /**
     * The map's entries in key order, as "k1=v1&k2=v2".
     */
    public static String getSortKV(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy orders keys by String order, so {b=2, a=1} gives "a=1&b=2". A null
        // value is written as "null", and a null key makes the copy throw.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public static long getCurrentUnixtimestamp() {
        // Integer division drops the milliseconds, giving whole seconds since the epoch.
        return System.currentTimeMillis() / 1000;
    }

    public static int getCurrentVersionCode() {
        return getCurrentVersionCode(HuajianghuApplication.getContext());
    }

    public static int getCurrentVersionCode(Context context) {
        try {
            // Any failure to read the app's own package info gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The version code of another installed app, or 0.
     */
    public static int getVersionCode(String packageName) {
        try {
            return HuajianghuApplication.getContext().getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            PackageInfo info = HuajianghuApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            // getPackageInfo throws for a package that is not installed, so false normally comes
            // from the catch.
            return info != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The device's Android id, or "" when there is none.
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Mapping null to "" keeps "null" out of the fields and tokens built from this value.
        return id == null ? "" : id;
    }

    /**
     * The first IPv4 address of this device that is not loopback, or null.
     */
    public static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            // Interfaces and their addresses are walked in enumeration order, and IPv6 addresses
            // are skipped.
            while (nis != null && nis.hasMoreElements()) {
                Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress a = addrs.nextElement();
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A count for display: below 10000 as is, else in units of 万 with one decimal (12345 → 1.2万).
     */
    public static String getShowNumWithFormateWan(long num) {
        // 9999 gives "9999" and 10000 gives "1.0万". Rounding can carry over, so 99999 gives
        // "10.0万". String.format uses the default locale for the decimal mark.
        if (num < 10000) {
            return num + "";
        }
        return String.format("%.1f万", num / 10000.0);
    }

    /**
     * Like getShowNumWithFormateWan, and from 100000000 on in units of 亿.
     */
    public static String getShowNumWithFormateYiorWan(long num) {
        // 99999999 stays below the cut and goes through the 万 form, giving "10000.0万".
        if (num >= 100000000) {
            return String.format("%.1f亿", num / 100000000.0);
        }
        return getShowNumWithFormateWan(num);
    }

    /**
     * True when a is less than b, a number as text (text that isn't counts as 0).
     */
    public static boolean isLessthen(long a, String b) {
        // isLessthen(-1, "abc") is true, because "abc" counts as 0.
        return a < toLong(b);
    }

    private static long toLong(String s) {
        try {
            // Surrounding spaces are trimmed, so " 42 " parses as 42. A null string throws inside
            // the try and also yields 0.
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isExternalStorageAvailable() {
        // Only a read-write mount counts, so a read-only card gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True when external storage has at least size bytes free.
     */
    public static boolean isEnoughSDSpace(long size) {
        try {
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Any failure while querying the file system gives false, so an unknown amount of
            // space is treated as not enough.
            return fs.getAvailableBytes() >= size;
        } catch (Exception e) {
            return false;
        }
    }

    public static Bitmap getLocalBitmap(String path) {
        try {
            FileInputStream in = new FileInputStream(path);
            // decodeStream returns null for data it cannot decode, so null means either no file or
            // no picture.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG to path, making its folder; false when that fails.
     */
    public static boolean saveBitmap2file(Bitmap bitmap, String path) {
        try {
            File file = new File(path);
            // A bare file name has no parent, and then no folder is made.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            // ok is the compress result, so a bitmap that could not be encoded gives false even
            // though the file was created.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Tells the media scanner about a saved picture so the gallery shows it.
     */
    public static void exportToGallery(String path, Context context) {
        // The file Uri is built from the path as given.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * A content Uri of the app's FileProvider from Android 7 on, a file Uri before.
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws unless a provider with this authority is declared and its paths
            // cover the file.
            return FileProvider.getUriForFile(context, "com.privebex.huajianghu.fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Guesses a text file's encoding from its byte-order mark: UTF-8, UTF-16LE, UTF-16BE, else GBK.
     */
    public static String getFileIncode(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] head = new byte[3];
            // n is the number of bytes read and is -1 for an empty file, which is why each check
            // tests n first. A file shorter than any mark falls through to GBK.
            int n = in.read(head);
            in.close();
            if (n >= 3 && head[0] == (byte) 0xEF && head[1] == (byte) 0xBB && head[2] == (byte) 0xBF) {
                return "UTF-8";
            } else if (n >= 2 && head[0] == (byte) 0xFF && head[1] == (byte) 0xFE) {
                return "UTF-16LE";
            } else if (n >= 2 && head[0] == (byte) 0xFE && head[1] == (byte) 0xFF) {
                return "UTF-16BE";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // GBK is also returned when the file cannot be opened or read.
        return "GBK";
    }
}
