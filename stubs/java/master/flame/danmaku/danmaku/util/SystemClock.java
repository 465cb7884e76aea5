// Stand-in for DanmakuFlameMaster's SystemClock, which no registry serves: the uptime clock the library reads.
package master.flame.danmaku.danmaku.util;

public class SystemClock {
    public static long uptimeMillis() {
        return android.os.SystemClock.uptimeMillis();
    }
}
