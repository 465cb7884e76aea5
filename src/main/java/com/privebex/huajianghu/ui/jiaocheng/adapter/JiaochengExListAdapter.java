/*
 * Feeds an ExpandableListView with chapters as groups and each chapter's sections as children,
 * looked up in a map by the chapter's course id. setData must run first: it supplies the lists,
 * the ExpandableListView that group taps expand or collapse, the ids to highlight and the
 * callback. Selection is kept as parsed ids, not positions. Tapping a group or child stores those
 * ids and calls notifyDataSetChanged, so every visible row rebinds and recolours itself against
 * them. A child tap also reports both ids to the callback.
 */
package com.privebex.huajianghu.ui.jiaocheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.EduBuDetailBean;
import com.privebex.huajianghu.model.EduPlayBean;
import com.privebex.huajianghu.utils.library.LogUtil;

import java.util.HashMap;
import java.util.List;

public class JiaochengExListAdapter extends BaseExpandableListAdapter {
    private TextView fuTitle;
    private TextView ziTitle;
    private TextView ziHot;
    /**
     * Receives the tapped section's chapter course id and section id, both parsed from their
     * string fields.
     */
    public interface ItemViewCallBack{
        void onCallBack(int capterId,int sectionId);
    }
    private List<EduPlayBean.ChapterListBean> chapter_list;
    private HashMap<String, List<EduBuDetailBean.SectionListBean>> section_list;
    private Context context;
    private ExpandableListView expandableListView;
    /**
     * Hold the selected chapter's course id and section id, not list positions; 0 until setData or
     * a tap sets them.
     */
    private int currentGroupItem=0;
    private int currentChildItem=0;
    private boolean isFirst=true;
    private EduPlayBean mModel;
    private ItemViewCallBack listener;
    public JiaochengExListAdapter(Context mcontext) {
        this.context = mcontext;
    }
    @Override
    public int getGroupCount() {
        // Returns 0 while no chapters are set, including before setData, so the list shows no
        // groups.
        if (chapter_list == null||chapter_list.size()==0){
            return 0;
        }
        return chapter_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter whose course id has no entry in the map gets 0 children.
        if (section_list.get(chapter_list.get(groupPosition).getCourse_id())==null){
            return 0;
        }
        return section_list.get(chapter_list.get(groupPosition).getCourse_id()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapter_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return section_list.get(chapter_list.get(groupPosition).getCourse_id()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.jiaocheng_fragment_headerview_item, null
            );
        }
        fuTitle = (TextView) convertView.findViewById(R.id.JC_item);
        final ImageView iv=(ImageView)convertView.findViewById(R.id.JC_more);
        iv.setImageResource(isExpanded?R.drawable.jc_up:R.drawable.jc_down);
        fuTitle.setText(chapter_list.get(groupPosition).getName());
        // A chapter is highlighted when its course id, parsed as an int, equals currentGroupItem:
        // with course_id "12" and capterId 12 from setData it takes the selected colour; parseInt
        // throws on a non-numeric id.
        if (currentGroupItem==Integer.parseInt(chapter_list.get(groupPosition).getCourse_id())){
            fuTitle.setTextColor(context.getResources().getColor(R.color.jc_text_select));
        }else{
            fuTitle.setTextColor(context.getResources().getColor(R.color.jc_text_norm));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the tapped chapter before toggling; isExpanded is the state at the last
                // bind, so a collapsed group is expanded and an expanded one collapsed through the
                // list given to setData.
                currentGroupItem=Integer.parseInt(chapter_list.get(groupPosition).getCourse_id());
                if (isExpanded){
                    LogUtil.d("关闭了");
                    expandableListView.collapseGroup(groupPosition);
                }else{
                    LogUtil.d("张开了");
                    expandableListView.expandGroup(groupPosition);
                }
                // notifyDataSetChanged then rebinds this row, and that rebind sets the arrow from
                // the new expansion state.
                iv.setImageResource(isExpanded?R.drawable.jc_up:R.drawable.jc_down);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LogUtil.d("回调多少哦次"+groupPosition+"+"+childPosition);
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.jiaocheng_fragment_headerview_child_item, null
            );
        }

        ziTitle = (TextView) convertView.findViewById(R.id.JC_child);
        ziHot = (TextView) convertView.findViewById(R.id.JC_free);
        if (section_list.get(chapter_list.get(groupPosition).getCourse_id())!=null){
            ziTitle.setText(section_list.get(chapter_list.get(groupPosition).getCourse_id()).get(childPosition).getTitlesub()+":"+section_list.get(chapter_list.get(groupPosition).getCourse_id()).get(childPosition).getTitle());
            // The badge shows only when istry_look is 1; INVISIBLE rather than GONE keeps its
            // space in the layout.
            ziHot.setVisibility(section_list.get(chapter_list.get(groupPosition).getCourse_id()).get(childPosition).getIstry_look() == 1?View.VISIBLE:View.INVISIBLE);
        }
         // The badge text depends on the whole course model, not the section: either purchase flag
         // picks the first label, otherwise the second.
         if (mModel.getChapter_content().isIsbuy_try_look()||mModel.getChapter_content().isIsbuy_course()){
             ziHot.setText("抢先看");
         }else{
             ziHot.setText("免费试看");
         }

        // Both ids must match, so a section whose id repeats under another chapter is highlighted
        // only under the selected chapter.
        if (currentChildItem==Integer.parseInt(section_list.get(chapter_list.get(groupPosition).getCourse_id()).get(childPosition).getSection_id())&&currentGroupItem==Integer.parseInt(chapter_list.get(groupPosition).getCourse_id())){
            ziTitle.setTextColor(context.getResources().getColor(R.color.jc_text_select));
        }else{
            ziTitle.setTextColor(context.getResources().getColor(R.color.jc_text_normal));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("当前点击的子item:" + groupPosition + "子：" + childPosition);
                // Selection is stored before notifyDataSetChanged so the rebind highlights this
                // row and its chapter; the callback then receives the same two ids.
                currentChildItem =Integer.parseInt(section_list.get(chapter_list.get(groupPosition).getCourse_id()).get(childPosition).getSection_id());
                currentGroupItem=Integer.parseInt(chapter_list.get(groupPosition).getCourse_id());

                notifyDataSetChanged();
                listener.onCallBack(Integer.parseInt(chapter_list.get(groupPosition).getCourse_id()),Integer.parseInt(section_list.get(chapter_list.get(groupPosition).getCourse_id()).get(childPosition).getSection_id()));
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Replaces data and selection together and refreshes; capterId and sectionId are the ids
     * highlighted first, compared against parsed course_id and section_id.
     */
    public void setData(EduPlayBean model,List<EduPlayBean.ChapterListBean> mlist, HashMap<String, List<EduBuDetailBean.SectionListBean>> list, ExpandableListView elv, int capterId,int sectionId,ItemViewCallBack listener){
        this.mModel=model;
        this.chapter_list=mlist;
        this.section_list=list;
        this.expandableListView=elv;
        this.currentChildItem=sectionId;
        this.currentGroupItem=capterId;
        this.listener=listener;
        notifyDataSetChanged();
    }
}
