/*
 * Lays out the rows of a sectioned list for a community front page from four lists: featured
 * topics, groups, discussion topics and posts. init must run after the lists are set. It wraps
 * each non-empty list in a section object, gives each section a consecutive start row, and then
 * precomputes a view type for every row. getRrowCount, getItemViewType and getViewTypeCount then
 * answer adapter queries from that cached state, and null or empty lists produce no section and no
 * rows.
 */
package com.privebex.huajianghu.model;

import com.privebex.huajianghu.newworkspace.model.JianghuquanChoiceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 江湖圈首页model，
 * 按行计算listview每一项的type
 */
public class JianghuquanIndex {
    /**
     * Titles use 0 to 3 and contents use 4 to 7. This numbering lists Jianghureyi before
     * Jianghulunjian, but init lays out the topic section (Jianghulunjian) before the post section
     * (Jianghureyi).
     */
    public static final int TYPE_TITLE_JianghuChuanyan = 0;
    public static final int TYPE_TITLE_Mingmengwangzu = 1;
    public static final int TYPE_TITLE_Jianghureyi = 2;
    public static final int TYPE_TITLE_Jianghulunjian = 3;
    public static final int TYPE_CONTENT_JianghuChuanyan = 4;
    public static final int TYPE_CONTENT_Mingmengwangzu = 5;
    public static final int TYPE_CONTENT_Jianghureyi = 6;
    public static final int TYPE_CONTENT_Jianghulunjian = 7;
    /**
     * Returned by initItemViewType when a position lies inside no present section.
     */
    public static final int TYPE_NONE = -1;

    /**
     * listview的某一项View的TYPE的种类
     */
    private int mTypeCount = 9;

    private List<Zhuanti> rumor_speak;//专题

    private List<Quanzi> grp_list;//圈子

    private List<Huati> topic_list;//话题

    private List<Tiezi> community_list;//帖子

    private JianghuChuanyan jianghuChuanyan;

    private Mingmengwangzu mingmengwangzu;

    private Jianghureyi jianghureyi;

    private Jianghulunjian jianghulunjian;
    /**
     * Total rows across present sections; while init runs it is also the start row handed to the
     * next section.
     */
    private int mRrowCount;
    /**
     * Cached view type per list position; stays null until an init call finds at least one row.
     */
    private ArrayList<Integer> mPositionTypes;

    /**
     * Rebuilds the layout from the current lists. Example: if the featured section reports 4 rows
     * and the group section 3, featured starts at row 0, groups start at row 4, and mRrowCount
     * ends at 7. Section objects come from the lazy getters, so a repeated init updates them in
     * place.
     */
    public void init() {
        mRrowCount = 0;
        if (rumor_speak != null && rumor_speak.size() != 0) {
            jianghuChuanyan = getJianghuChuanyan();
            jianghuChuanyan.setTitle("热门专题");
            jianghuChuanyan.setContents(rumor_speak);
            // The running total is passed through each call, so sections sit back to back in the
            // order checked here.
            mRrowCount = initSubItemS_R(jianghuChuanyan, mRrowCount);
        }
        if (grp_list != null && grp_list.size() != 0) {
            mingmengwangzu = getMingmengwangzu();
            mingmengwangzu.setTitle("热门盟会");
            mingmengwangzu.setContents(grp_list);
            mRrowCount = initSubItemS_R(mingmengwangzu, mRrowCount);
        }
        if (topic_list != null && topic_list.size() != 0) {
            jianghulunjian = getJianghulunjian();
            jianghulunjian.setTitle("热门话题");
            jianghulunjian.setContents(topic_list);
            mRrowCount = initSubItemS_R(jianghulunjian, mRrowCount);
        }
        if (community_list != null && community_list.size() != 0) {
            jianghureyi = getJianghureyi();
            jianghureyi.setTitle("江湖热议");
            jianghureyi.setContents(community_list);
            mRrowCount = initSubItemS_R(jianghureyi, mRrowCount);
        }
        // With zero rows the earlier cache, or null on first use, is left untouched.
        if (mRrowCount != 0) {
            mPositionTypes = new ArrayList<Integer>();
            for (int i = 0; i < mRrowCount; i++) {
                mPositionTypes.add(initItemViewType(i));
            }
        }

    }

    /**
     * Reads 0 until init has run.
     */
    public int getRrowCount() {
        return mRrowCount;
    }

    /**
     * 设置对listview作用的type
     *
     * @param posiotion
     */
    public int getItemViewType(int posiotion) {
        return mPositionTypes.get(posiotion);
    }

    /**
     * 这个值用于listview 设置type的总量
     */
    public int getViewTypeCount() {
        return mTypeCount;
    }

    /**
     * Never returns null: a missing list is replaced by a new empty list kept in the field, so
     * items added to it are seen by the next init.
     */
    public List<Zhuanti> getRumor_speak() {
        if (rumor_speak == null)
            rumor_speak = new ArrayList<Zhuanti>();
        return rumor_speak;
    }

    public void setRumor_speak(List<Zhuanti> rumor_speak) {
        this.rumor_speak = rumor_speak;
    }

    public List<Quanzi> getGrp_list() {
        if (grp_list == null)
            grp_list = new ArrayList<Quanzi>();
        return grp_list;
    }

    public void setGrp_list(List<Quanzi> grp_list) {
        this.grp_list = grp_list;
    }

    public List<Huati> getTopic_list() {
        if (topic_list == null)
            topic_list = new ArrayList<Huati>();
        return topic_list;
    }

    public void setTopic_list(List<Huati> topic_list) {
        this.topic_list = topic_list;
    }

    public List<Tiezi> getCommunity_list() {
        if (community_list == null)
            community_list = new ArrayList<Tiezi>();
        return community_list;
    }

    public void setCommunity_list(List<Tiezi> community_list) {
        this.community_list = community_list;
    }

    /**
     * Created on first use; init goes through this getter, so an existing section object is
     * reused.
     */
    public JianghuChuanyan getJianghuChuanyan() {
        if (jianghuChuanyan == null)
            jianghuChuanyan = new JianghuChuanyan();
        return jianghuChuanyan;
    }

    public void setJianghuChuanyan(JianghuChuanyan jianghuChuanyan) {
        this.jianghuChuanyan = jianghuChuanyan;
    }

    public Mingmengwangzu getMingmengwangzu() {
        if (mingmengwangzu == null)
            mingmengwangzu = new Mingmengwangzu();
        return mingmengwangzu;
    }

    public void setMingmengwangzu(Mingmengwangzu mingmengwangzu) {
        this.mingmengwangzu = mingmengwangzu;
    }

    public Jianghureyi getJianghureyi() {
        if (jianghureyi == null)
            jianghureyi = new Jianghureyi();
        return jianghureyi;
    }

    public void setJianghureyi(Jianghureyi jianghureyi) {
        this.jianghureyi = jianghureyi;
    }

    public Jianghulunjian getJianghulunjian() {
        if (jianghulunjian == null)
            jianghulunjian = new Jianghulunjian();
        return jianghulunjian;
    }

    public void setJianghulunjian(Jianghulunjian jianghulunjian) {
        this.jianghulunjian = jianghulunjian;
    }

    /**
     * 设置子元素的开始位置并返回下一个子元素的开始位置
     *
     */
    private int initSubItemS_R(JianghuquanChoiceBase jianghuquanChoiceBase, int startRowPosition) {
        // A null section takes no rows and the start passes through unchanged. Otherwise the
        // section records its start, and the next start is this one plus its row count; for
        // example, start 4 with 3 rows returns 7.
        if (jianghuquanChoiceBase != null) {
            jianghuquanChoiceBase.setStartRowPosition(startRowPosition);
            startRowPosition += jianghuquanChoiceBase.getRowCount();
        }
        return startRowPosition;
    }

    /**
     * Probes the sections in layout order and returns the first hit. A section is passed only when
     * its list is non-empty, as in init, so a section object left from an earlier init cannot
     * claim rows. With featured at rows 0 to 3 and groups at 4 to 6, position 4 returns
     * TYPE_TITLE_Mingmengwangzu and position 5 returns TYPE_CONTENT_Mingmengwangzu.
     */
    public int initItemViewType(int position) {
        int type = TYPE_NONE;

        type = initSubItemViewType(position,
                rumor_speak != null && rumor_speak.size() != 0 ? jianghuChuanyan : null, TYPE_TITLE_JianghuChuanyan,
                TYPE_CONTENT_JianghuChuanyan);
        if (type != TYPE_NONE) {
            return type;
        }

        type = initSubItemViewType(position,
                grp_list != null && grp_list.size() != 0 ? mingmengwangzu : null, TYPE_TITLE_Mingmengwangzu,
                TYPE_CONTENT_Mingmengwangzu);
        if (type != TYPE_NONE) {
            return type;
        }

        type = initSubItemViewType(position,
                topic_list != null && topic_list.size() != 0 ? jianghulunjian : null, TYPE_TITLE_Jianghulunjian,
                TYPE_CONTENT_Jianghulunjian);
        if (type != TYPE_NONE) {
            return type;
        }

        type = initSubItemViewType(position,
                community_list != null && community_list.size() != 0 ? jianghureyi : null, TYPE_TITLE_Jianghureyi,
                TYPE_CONTENT_Jianghureyi);
        if (type != TYPE_NONE) {
            return type;
        }
        // A position outside all sections falls through as TYPE_NONE.
        return type;
    }

    /**
     * The range is inclusive at both ends, from start to start + rowCount - 1, and its first row
     * is the title. With start 4 and row count 3, position 4 is the title, 5 and 6 are content,
     * and 7 gives TYPE_NONE.
     */
    private int initSubItemViewType(int position, JianghuquanChoiceBase jianghuquanChoiceBase,
                                    int title_type, int content_type) {
        if (jianghuquanChoiceBase != null && position >= jianghuquanChoiceBase.getStartRowPosition()
                && position <= jianghuquanChoiceBase.getStartRowPosition()
                + jianghuquanChoiceBase.getRowCount() - 1) {
            if (position == jianghuquanChoiceBase.getStartRowPosition()) {
                return title_type;
            } else {
                return content_type;
            }
        }
        return TYPE_NONE;
    }

}
