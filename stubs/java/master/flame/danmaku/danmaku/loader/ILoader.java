// Stand-in for DanmakuFlameMaster's ILoader, which no registry serves: loads comment data into a data source.
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {
    IDataSource<?> getDataSource();

    void load(String uri) throws IllegalDataException;

    void load(InputStream in) throws IllegalDataException;
}
