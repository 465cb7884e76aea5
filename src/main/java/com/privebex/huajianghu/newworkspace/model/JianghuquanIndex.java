/*
 * Lays out up to four sections as a flat list of rows and answers which view type each row uses.
 * Callers set the four source lists and then call init. For each non-empty list, init creates a
 * section object and gives it a start row in a fixed order, then sums the rows and records one
 * view type per row. getRrowCount, getItemViewType and getViewTypeCount read that result, so init
 * must run before getItemViewType is used.
 */
package com.privebex.huajianghu.newworkspace.model;

import com.privebex.huajianghu.model.Huati;
import com.privebex.huajianghu.model.Jianghulunjian;

import java.util.ArrayList;
import java.util.List;

public class JianghuquanIndex {
    private int mRrowCount;
    /**
     * Returned unchanged by getViewTypeCount; nothing here derives it from the type constants.
     */
    private int mTypeCount=9;
    /**
     * One view type per row, indexed by row position; built by init only when at least one row
     * exists.
     */
    private ArrayList<Integer> mPositionTypes;
    private List<Zhuanti> rumor_speak;//江湖传言
    private List<Quanzi> grp_list;//明门望族
    private List<Tiezi> community_list;
    private List<Huati> topic_list;
    private JianghuChuanyan jianghuChuanyan;
    private Mingmengwangzu mingmengwangzu;
    private Jianghulunjian jianghulunjian;
    private Jianghureyi jianghureyi;
    public static final int TYPE_NONE=-1;
    public static final int TYPE_TITLE_JianghuChuanyan=0;
    public static final int TYPE_TITLE_Mingmengwangzu=1;
    /**
     * Numbering does not follow placement: Jianghureyi has types 2 and 6 yet is placed last, after
     * Jianghulunjian with 3 and 7.
     */
    public static final int TYPE_TITLE_Jianghureyi=2;
    public static final int TYPE_TITLE_Jianghulunjian=3;

    public static final int TYPE_CONTENT_JianghuChuanyan=4;
    public static final int TYPE_CONTENT_Mingmengwangzu=5;
    public static final int TYPE_CONTENT_Jianghureyi=6;
    public static final int TYPE_CONTENT_Jianghulunjian=7;

    public void init()
    {
        // Resetting the count lets init run again on new lists and rebuild positions from row 0.
        mRrowCount=0;
        if(rumor_speak!=null&&rumor_speak.size()!=0)
        {
            jianghuChuanyan =getJianghuChuanyan();
            jianghuChuanyan.setTitle("热门专题");
            jianghuChuanyan.setContents(rumor_speak);
            // Each call returns the next free row; with all four lists non-empty and one row per
            // section, the starts are 0, 1, 2, 3 and the count ends at 4.
            mRrowCount = initSubItemS_R(jianghuChuanyan,mRrowCount);
        }
        else
        {
            // The field is cleared because initItemViewType treats any non-null section as
            // covering its rows.
            jianghuChuanyan = null;
        }
        if(grp_list!=null&&grp_list.size()!=0)
        {
            mingmengwangzu=getMingmengwangzu();
            mingmengwangzu.setTitle("热门盟会");
            mingmengwangzu.setContents(grp_list);
            mRrowCount = initSubItemS_R(mingmengwangzu,mRrowCount);
        }
        else
        {
            mingmengwangzu = null;
        }
        if(topic_list!=null&&topic_list.size()!=0)
        {
            jianghulunjian = getJianghulunjian();
            jianghulunjian.setTitle("热门话题");
            jianghulunjian.setContents(topic_list);
            mRrowCount = initSubItemS_R(jianghulunjian,mRrowCount);
        }
        else
        {
            jianghulunjian = null;
        }
        if(community_list!=null&&community_list.size()!=0)
        {
            jianghureyi = getJianghureyi();
            jianghureyi.setTitle("江湖热议");
            jianghureyi.setContents(community_list);
            mRrowCount = initSubItemS_R(jianghureyi,mRrowCount);
        }
        // With zero rows the previous type list, or null, is left as it was, so getItemViewType
        // must not be called then.
        if (mRrowCount != 0) {
            mPositionTypes = new ArrayList<Integer>();
            for (int i = 0; i < mRrowCount; i++) {
                mPositionTypes.add(initItemViewType(i));
            }
        }
    }

    public List<Zhuanti> getRumor_speak() {
        return rumor_speak;
    }

    public void setRumor_speak(List<Zhuanti> rumor_speak) {
        this.rumor_speak = rumor_speak;
    }

    public List<Quanzi> getGrp_list() {
        return grp_list;
    }

    public void setGrp_list(List<Quanzi> grp_list) {
        this.grp_list = grp_list;
    }

    public List<Huati> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<Huati> topic_list) {
        this.topic_list = topic_list;
    }

    public List<Tiezi> getCommunity_list() {
        return community_list;
    }

    public void setCommunity_list(List<Tiezi> community_list) {
        this.community_list = community_list;
    }

    /**
     * Creates the section on first use and returns the same object afterwards, so repeated init
     * calls reuse it.
     */
    public JianghuChuanyan getJianghuChuanyan() {
        if(jianghuChuanyan==null)
            jianghuChuanyan = new JianghuChuanyan();
        return jianghuChuanyan;
    }

    public void setJianghuChuanyan(JianghuChuanyan jianghuChuanyan) {
        this.jianghuChuanyan = jianghuChuanyan;
    }

    public Mingmengwangzu getMingmengwangzu() {
        if(mingmengwangzu==null)
            mingmengwangzu=new Mingmengwangzu();
        return mingmengwangzu;
    }

    public void setMingmengwangzu(Mingmengwangzu mingmengwangzu) {
        this.mingmengwangzu = mingmengwangzu;
    }

    public Jianghureyi getJianghureyi() {
        if(jianghureyi==null)
            jianghureyi = new Jianghureyi();
        return jianghureyi;
    }

    public void setJianghureyi(Jianghureyi jianghureyi) {
        this.jianghureyi = jianghureyi;
    }

    public Jianghulunjian getJianghulunjian() {
        if(jianghulunjian==null)
            jianghulunjian=new Jianghulunjian();
        return jianghulunjian;
    }

    public void setJianghulunjian(Jianghulunjian jianghulunjian) {
        this.jianghulunjian = jianghulunjian;
    }

    /**
     * The parameter shadows the field; a null section leaves the count as it was, otherwise a
     * section starting at 2 with one row returns 3.
     */
    private int initSubItemS_R(JianghuquanChoiceBase jianghuquanChoiceBase,int mRrowCount)
    {
        if (jianghuquanChoiceBase != null) {
            jianghuquanChoiceBase.setStartRowPosition(mRrowCount);
            mRrowCount += jianghuquanChoiceBase.getRowCount();
        }
        return mRrowCount;
    }
    public int getRrowCount() {
        return mRrowCount;
    }
    /**
     * position must lie in 0..getRrowCount()-1 after an init that found rows; otherwise the list
     * lookup throws.
     */
    public int getItemViewType(int position) {
       return mPositionTypes.get(position);
    }
    public int getViewTypeCount() {
        return mTypeCount;
    }

    /**
     * Sections are tried in the order init placed them and the first match wins; with only groups
     * and topics present, row 0 gives 1 and row 1 gives 3, and a row no section covers gives
     * TYPE_NONE.
     */
    public int initItemViewType(int position)
    {
        int type = TYPE_NONE;
        type = initSubItemViewType(position,jianghuChuanyan,TYPE_TITLE_JianghuChuanyan,TYPE_CONTENT_JianghuChuanyan);
        if(type==TYPE_NONE)
            type = initSubItemViewType(position,mingmengwangzu,TYPE_TITLE_Mingmengwangzu,TYPE_CONTENT_Mingmengwangzu);
        if(type==TYPE_NONE)
            type = initSubItemViewType(position, jianghulunjian, TYPE_TITLE_Jianghulunjian, TYPE_CONTENT_Jianghulunjian);
        if(type==TYPE_NONE)
            type = initSubItemViewType(position,jianghureyi,TYPE_TITLE_Jianghureyi,TYPE_CONTENT_Jianghureyi);
        return  type;
    }
    private int initSubItemViewType(int position,JianghuquanChoiceBase jianhuquanchoicebase,int type_title,int type_content)
    {
        int type = TYPE_NONE;
        // The range is inclusive, from start to start+rowCount-1; its first row is the title and
        // any later row is content, so a one-row section only ever yields the title type.
        if(jianhuquanchoicebase!=null&&(position>=jianhuquanchoicebase.getStartRowPosition()&&position<=jianhuquanchoicebase.getStartRowPosition()+jianhuquanchoicebase.getRowCount()-1))
        {
            if(position==jianhuquanchoicebase.getStartRowPosition())
            {
                type = type_title;
            }
            else{
                type = type_content;
            }
        }
        return type;
    }
}
