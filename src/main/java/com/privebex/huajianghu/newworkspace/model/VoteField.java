/*
 * Carries one vote entry as five String fields plus an int count, each with a plain getter and
 * setter and no logic between them.
 */
package com.privebex.huajianghu.newworkspace.model;

public class VoteField {

    private String id;
    private String community_id;
    private String message;
    /**
     * The only primitive field, so an object never filled reports 0 votes rather than null;
     * callers add to it directly, e.g. setVote_num(getVote_num() + 1).
     */
    private int vote_num;
    private String vote_pic;
    private String c_on;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getVote_num() {
        return vote_num;
    }

    public void setVote_num(int vote_num) {
        this.vote_num = vote_num;
    }

    public String getVote_pic() {
        return vote_pic;
    }

    public void setVote_pic(String vote_pic) {
        this.vote_pic = vote_pic;
    }

    public String getC_on() {
        return c_on;
    }

    public void setC_on(String c_on) {
        this.c_on = c_on;
    }
}
