/*
 * Fills a ListView with topic entries, each showing a thumbnail, a title and a line of comment and
 * participant counts. setData swaps in a list and refreshes, and getView reuses row views through
 * a ViewHolder kept in the view tag.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.model.Zhuanti;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class ZhuantiListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    List<Zhuanti> zhuantis = new ArrayList<>() ;

    public ZhuantiListAdapter(Context context, List<Zhuanti> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setData(data);
    }

    public void setData(List<Zhuanti> data){
        // Holds the caller's list, not a copy; null becomes an empty list, so getCount never sees
        // null.
        zhuantis=data==null?new ArrayList<Zhuanti>():data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return zhuantis.size();
    }

    @Override
    public Zhuanti getItem(int i) {
        return zhuantis.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are looked up only once per new row; recycled rows take the holder from the
        // tag.
        if (view == null) {
            view = inflater.inflate(R.layout.view_zhuanti_list_item, null);
            holder = new ViewHolder();
            holder.imageView= (ImageView) view.findViewById(R.id.imageView);
            holder.textViewTitle= (TextView) view.findViewById(R.id.textViewTitle);
            holder.textViewPinglunNum = (TextView) view.findViewById(R.id.textViewPingLunNum);
            view.setTag(holder);
        } else {
            holder= (ViewHolder) view.getTag();
        }
        Zhuanti zhuanti=getItem(i);
        PicassoHelper.load(context,zhuanti.getThumburl(),holder.imageView);
        holder.textViewTitle.setText(zhuanti.getTitle());
        // For example, 12 comments and 30 participants give "12条评论 | 30人参与".
        holder.textViewPinglunNum.setText(zhuanti.getComment_count()+"条评论 | "+zhuanti.getJoin_count()+"人参与");
        return view;
    }




    private class ViewHolder {
        ImageView imageView;
        TextView textViewTitle;
        TextView textViewPinglunNum;
    }

}
