// Stand-in for DanmakuFlameMaster's IllegalDataException, which no registry serves: comment data that could not be read.
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}
