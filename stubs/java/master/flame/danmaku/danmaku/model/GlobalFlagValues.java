// Stand-in for DanmakuFlameMaster's GlobalFlagValues, which no registry serves: the flags a context hands to its comments.
package master.flame.danmaku.danmaku.model;

public class GlobalFlagValues {
}
