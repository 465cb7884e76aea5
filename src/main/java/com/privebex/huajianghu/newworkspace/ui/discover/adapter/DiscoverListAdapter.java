/*
 * Binds a list of Discover entries to list rows, each showing an icon, a name, a subtitle and an
 * optional divider line. Data comes in through the constructor or setData, which swaps the backing
 * list and asks attached views to redraw. getView then recycles rows through a ViewHolder kept in
 * the row's tag, so each row's child views are looked up only once.
 */
package com.privebex.huajianghu.newworkspace.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Discover;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class DiscoverListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    public DiscoverListAdapter(Context context, List<Discover> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setData(data);
    }

    /**
     * Field initialisers run before the constructor body, so this empty list is created first and
     * then replaced by whatever setData stores.
     */
    List<Discover> discovers = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it appear after the
     * next notifyDataSetChanged. A null argument becomes an empty list, so getCount returns 0
     * instead of throwing.
     */
    public void setData(List<Discover> data) {
        this.discovers = data==null?new ArrayList<Discover>():data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return discovers.size();
    }

    @Override
    public Discover getItem(int i) {
        return discovers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag; only a freshly inflated row
        // looks up its child views.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.view_discover_list_item, null);
            holder = new ViewHolder();

            holder.iv_discover = (ImageView) view.findViewById(R.id.iv_discover);
            holder.iv_line = view.findViewById(R.id.iv_line);
            holder.tv_discover_name = (TextView) view.findViewById(R.id.tv_discover_name);
            holder.tv_discover_subname = (TextView) view.findViewById(R.id.tv_discover_subname);

            view.setTag(holder);
        }

        // GONE rather than INVISIBLE, so rows without a line take up no space for it.
        if(discovers.get(i).isHasLine()){
            holder.iv_line.setVisibility(View.VISIBLE);
        }else{
            holder.iv_line.setVisibility(View.GONE);
        }

        if(discovers.get(i).getIcon()!=null&&discovers.get(i).getIcon().length()>0){
            PicassoHelper.load(context, discovers.get(i).getIcon(), holder.iv_discover, R.drawable.default_auto_icon);
        }
        holder.tv_discover_name.setText(discovers.get(i).getName());

        // One hard-coded name gets the red subtitle colour. Every other row is reset to gray,
        // which a recycled row needs after it has shown that name.
        if(discovers.get(i).getName().equals("追血令")){
            holder.tv_discover_subname.setTextColor(context.getResources().getColor(R.color.red_zhuixueling));
        }else{
            holder.tv_discover_subname.setTextColor(context.getResources().getColor(R.color.host_gray_two));
        }
        holder.tv_discover_subname.setText(discovers.get(i).getSub_name());

        return view;
    }

    private class ViewHolder {
        ImageView iv_discover;
        View iv_line;
        TextView tv_discover_name;
        TextView tv_discover_subname;


    }
}
