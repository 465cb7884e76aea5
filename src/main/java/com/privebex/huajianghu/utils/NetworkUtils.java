/*
 * Checks connectivity and Wi-Fi state, and fetches URLs with a blocking Apache HttpClient GET.
 * getHttpResponse builds a fresh client on each call, and getHttpString turns its response into
 * text. getJsonArray and getJsonObject parse that text. At each level an empty URL, a failed fetch
 * or a missing body becomes null instead of an exception.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkUtils {

    public static boolean dataConnected(Context context) {
        Log.i("NetworkUtil", "check dataConnected");

        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null) {
                    return ni.isAvailable();
                }

            } catch (Exception e) {
                // An exception while querying counts as connected, whereas a null context or no
                // active network gives false.
                return true;
            }
        }
        return false;
    }

    public static boolean isWify(Context context) {
        boolean isWify = true;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
        // Any other network type, or no active network at all, counts as not Wi-Fi.
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            isWify = true;
        } else {
            isWify = false;
        }
        return isWify;
    }

	public static HttpResponse getHttpResponse(String url, HttpHost proxy,
			int timeout) throws ClientProtocolException, IOException {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		HttpParams httpParams;

		httpParams = new BasicHttpParams();

		// A timeout of zero or less leaves both the connect and socket timeouts at the client
		// defaults.
		if (timeout > 0) {
			HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
			HttpConnectionParams.setSoTimeout(httpParams, timeout);
		}
		if (proxy != null) {
			ConnRouteParams.setDefaultProxy(httpParams, proxy);
		}

		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// A new connection manager and client are built on every call, so no connections are
		// reused between calls.
		ClientConnectionManager manager = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);
		HttpClient httpClient = new DefaultHttpClient(manager, httpParams);
		HttpUriRequest request = new HttpGet(url);
		request.addHeader("User-Agent", "android");
		HttpResponse HttpResponse = null;
		// Try the request up to three times
		for (int i = 0; i < 3; ++i) {
			try {
				// A successful execute breaks out of the loop at once. If all three attempts
				// throw, the exceptions are only printed and the method returns null, so an
				// unreachable host gives three stack traces and null.
				HttpResponse = httpClient.execute(request);
				break;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return HttpResponse;
	}

	public static String getHttpString(String url, HttpHost proxy,
			int timeout) throws ClientProtocolException, IOException {
		String results = null;
		HttpResponse httpResponse = getHttpResponse(url, proxy, timeout);
		HttpEntity entity = null;

		if (httpResponse != null) {
			entity = httpResponse.getEntity();
		}
		if (entity != null) {
			// This reads the whole response body into memory as one string.
			results = EntityUtils.toString(entity);
		}
		return results;
	}

	public static JSONArray getJsonArray(String url, HttpHost proxy,
			int timeout) throws IllegalStateException, IOException, Exception {
		String str = getHttpString(url, proxy, timeout);
		JSONArray o = null;
		// A null or empty body gives null. Text that is not a JSON array throws from the
		// constructor.
		if (str != null && !"".equals(str)) {
			o = new JSONArray(str);
		}
		return o;
	}

	public static JSONObject getJsonObject(String url, HttpHost proxy,
			int timeout) throws IOException, Exception {

		String str = getHttpString(url, proxy, timeout);
		JSONObject o = null;
		if (str != null && !"".equals(str)) {
			// As in getJsonArray, an empty body gives null, while malformed text throws from the
			// JSONObject constructor.
			o = new JSONObject(str);
		}
		return o;
	}
}
