/*
 * Maps one ORMLite row of the video_record table, keyed by a generated long id. Its String getters
 * turn null into "" and store it, and contentEquals relies on them to decide whether two records
 * match.
 */
package com.privebex.huajianghu.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 剧迪模型  用来存储 每个剧迪是否观看过
 *
 */
@DatabaseTable(tableName = "video_record")
public class VideoUpdate {

    /**
     * Because generatedId is true, ORMLite assigns this value when the row is created.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private long id;
    @DatabaseField(columnName = "dongman_id")
    private String dongman_id; // 动漫id
    @DatabaseField(columnName = "jd_id")
    private String jd_id; //第几季
    @DatabaseField(columnName = "j_id")
    private String j_id; //第几集
    @DatabaseField(columnName = "publish_time")
    private String publish_time; // 发布时间

    @DatabaseField(columnName = "has_see")
    private boolean has_see; // 是否观看过 默认不观看

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDongman_id() {
        // Since the getter stores "", a later ORMLite update of this object writes "" to the
        // column rather than null.
        if (dongman_id == null) {
            dongman_id = "";
        }
        return dongman_id;
    }

    public void setDongman_id(String dongman_id) {
        this.dongman_id = dongman_id;
    }

    public String getJd_id() {
        if (jd_id == null) {
            jd_id = "";
        }
        return jd_id;
    }

    public void setJd_id(String jd_id) {
        this.jd_id = jd_id;
    }

    public String getJ_id() {
        if (j_id == null) {
            j_id = "";
        }
        return j_id;
    }

    public void setJ_id(String j_id) {
        this.j_id = j_id;
    }

    public String getPublish_time() {
        if (publish_time == null) {
            publish_time = "";
        }
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public boolean isHas_see() {
        return has_see;
    }

    public void setHas_see(boolean has_see) {
        this.has_see = has_see;
    }

    public boolean contentEquals(VideoUpdate sb) {
        if (sb == null) {
            return false;
        }
        if (sb == this) {
            return true;
        }
        // Compares only dongman_id, jd_id, j_id and publish_time, ignoring id and has_see. The
        // getters map null to "", so a record with a null publish_time matches one with "" when
        // the other three values agree.
        return (getDongman_id().equals(sb.getDongman_id()) && getJd_id()
                .equals(sb.getJd_id())
                && getJ_id().equals(sb.getJ_id()) && getPublish_time().equals(sb.getPublish_time()));
    }
}
