/*
 * Shows groups in one list using two layouts, chosen by each group's getIs_official(). A value of
 * 2 gives a title-only row with the group name. Any other value gives a full row with icon, name,
 * member and topic counts and intro, plus a type marker when the value is 1. Instead of view
 * types, the chosen value is stored as the row's tag, and a recycled view is inflated again when
 * its tag differs.
 */
package com.privebex.huajianghu.ui.jianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class QuanziListAdapter extends BaseAdapter {

    private Context context;
    private List<Quanzi> quanziList = new ArrayList<Quanzi>();
    private LayoutInflater inflater;

    /**
     * The list is copied in through setData, so null is accepted and gives an empty adapter.
     */
    public QuanziListAdapter(Context context, List<Quanzi> quanzis) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setData(quanzis);
    }

    public void setData(List<Quanzi> quanzis) {
        quanziList.clear();
        if (quanzis != null && quanzis.size() > 0) {
            quanziList.addAll(quanzis);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (quanziList == null) {
            return 0;
        }
        return quanziList.size();
    }

    @Override
    public Quanzi getItem(int position) {
        Quanzi quanzi = null;
        // Positions outside 0 to size-1 return null instead of throwing.
        if (position >= 0 && quanziList.size() > position) {
            quanzi = quanziList.get(position);
        }
        return quanzi;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Quanzi quanzi = getItem(position);
        int showType = quanzi.getIs_official();
        // A recycled view is reused only when its tag equals this row's value. For example, a view
        // tagged 0 that comes back for a row with value 2 is dropped and the title layout is
        // inflated. The tag is unboxed from Integer, so any view passed in must carry a tag set
        // here.
        if (convertView == null || ((Integer) convertView.getTag()) != showType) {
            if (showType == 2) {
                convertView = inflater.inflate(R.layout.view_quanzi_list_title_item, null);
            } else {
                convertView = inflater.inflate(R.layout.view_quanzi_list_item, null);
            }
            convertView.setTag(showType);
        }

        // No holder is kept, so the child views are looked up again on every bind.
        if (showType == 2) {
            TextView textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
            textViewTitle.setText(quanzi.getGroup_name());

        } else {
            TextView textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            TextView textViewPingLunNum = (TextView) convertView.findViewById(R.id.textViewPingLunNum);
            TextView textViewIntro = (TextView) convertView.findViewById(R.id.textViewIntro);
            ImageView imageViewType = (ImageView) convertView.findViewById(R.id.imageViewType);
            PicassoHelper.load(context, quanzi.getGroup_icon(), imageView, R.drawable.default_little_icon);
            textViewTitle.setText(quanzi.getGroup_name());
            textViewPingLunNum.setVisibility(View.VISIBLE);
            // For example, 120 members and 35 topics show as 120个人关注 | 35帖子.
            textViewPingLunNum.setText(quanzi.getMembers_count() + "个人关注" + " | " + quanzi.getTopics_count() + "帖子");
            // The count's visibility and the intro's single line are applied again on every bind,
            // because the same full-row view may have been used for another group.
            textViewIntro.setMaxLines(1);
            textViewIntro.setText(quanzi.getGroup_intro());
            // Only a value of 1 shows the type marker. Other values hide it, so a recycled full
            // row never keeps a marker from an earlier group.
            if (showType == 1) {
                imageViewType.setVisibility(View.VISIBLE);
            } else {
                imageViewType.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
