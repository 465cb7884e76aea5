// Stand-in for DanmakuFlameMaster's JSONSource, which no registry serves: a JSON array of comments read from a string, stream, file or URL.
package master.flame.danmaku.danmaku.parser.android;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import master.flame.danmaku.danmaku.parser.IDataSource;

public class JSONSource implements IDataSource<JSONArray> {
    private JSONArray mJSONArray;

    public JSONSource(String json) throws JSONException {
        mJSONArray = new JSONArray(json);
    }

    public JSONSource(InputStream in) throws JSONException, IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            mJSONArray = new JSONArray(out.toString("UTF-8"));
        } finally {
            in.close();
        }
    }

    public JSONSource(Uri uri) throws JSONException, IOException {
        this("file".equals(uri.getScheme()) || uri.getScheme() == null
                ? new FileInputStream(uri.getPath()) : new URL(uri.toString()).openStream());
    }

    @Override
    public JSONArray data() {
        return mJSONArray;
    }

    @Override
    public void release() {
        mJSONArray = null;
    }
}
