// Stand-in for DanmakuFlameMaster's AndroidFileSource, which no registry serves: a stream of comment data from a file path or a stream.
package master.flame.danmaku.danmaku.parser.android;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public class AndroidFileSource implements IDataSource<InputStream> {
    private InputStream inStream;

    /** A missing file leaves the source empty (data() returns null). */
    public AndroidFileSource(String filepath) {
        try {
            inStream = new BufferedInputStream(new FileInputStream(filepath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public AndroidFileSource(InputStream stream) {
        inStream = stream;
    }

    @Override
    public InputStream data() {
        return inStream;
    }

    @Override
    public void release() {
        if (inStream != null) {
            try {
                inStream.close();
            } catch (IOException ignored) {
            }
        }
        inStream = null;
    }
}
