/*
 * Holds one report record as string fields, plus a JiangHuQuan object for the reported post and a
 * del flag. Every field except community_id can be both set and read, so records can be built in
 * code as well as parsed. Most accessors share the field name, but a few differ in case.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

/** 我的举报：一条举报记录和被举报的帖子 */
public class MyJubaoModel implements Serializable {
    private String id;
    private String uid;
    private String community_id;
    private String community_uid;
    private String community_username;
    private String report_type;
    private String datetime;
    private String status;
    private String reportcontent;
    private String reportreply;
    private boolean del;
    private JiangHuQuan jiangHuQuan;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public void setCommunity_id(String community_id) { this.community_id = community_id; }
    public String getCommunity_uid() { return community_uid; }
    public void setCommunity_uid(String community_uid) { this.community_uid = community_uid; }
    public String getCommunity_username() { return community_username; }
    public void setCommunity_username(String community_username) { this.community_username = community_username; }
    public String getReport_type() { return report_type; }
    public void setReport_type(String report_type) { this.report_type = report_type; }
    public String getDatetime() { return datetime; }
    public void setDatetime(String datetime) { this.datetime = datetime; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getReportcontent() { return reportcontent; }
    /**
     * Pairs with getReportcontent despite the case difference; tools that match accessors by name
     * treat them as two properties.
     */
    public void setReportContent(String reportcontent) { this.reportcontent = reportcontent; }
    public String getReportreply() { return reportreply; }
    /**
     * Same case split as setReportContent: getReportreply and setReportReply both work on
     * reportreply.
     */
    public void setReportReply(String reportreply) { this.reportreply = reportreply; }
    /**
     * Lowercase isdel and setdel work on del; del stays false unless set.
     */
    public boolean isdel() { return del; }
    public void setdel(boolean del) { this.del = del; }
    public JiangHuQuan getJiangHuQuan() { return jiangHuQuan; }
    public void setJiangHuQuan(JiangHuQuan jiangHuQuan) { this.jiangHuQuan = jiangHuQuan; }
}
