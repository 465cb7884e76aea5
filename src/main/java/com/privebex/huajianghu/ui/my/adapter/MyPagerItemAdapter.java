/*
 * Shows groups as tiles, each a square icon with the group name, and opens QuanziHomeActivity for
 * a group when its tile is tapped. The tile size is derived from the screen width, so the Context
 * passed in must be an Activity, and the group list must be non-null because getCount reads it
 * directly.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.ui.commonview.RoundedAutoHeightImageView;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHomeActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.List;

public class MyPagerItemAdapter extends BaseAdapter {

    private List<Quanzi> mGroups;
    private Context mContext;

    public MyPagerItemAdapter(Context context, List<Quanzi> Groups) {
        mContext = context;
        mGroups = Groups;
    }

    @Override
    public int getCount() {
        return mGroups.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the Quanzi; callers that need the group must
        // read the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            holder = new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.view_mypager_item_layout,null);
            holder.imageview=(RoundedAutoHeightImageView) convertView.findViewById(R.id.imageview);
            holder.tv_title= (TextView) convertView.findViewById(R.id.tv_title);
            holder.ll_tag=convertView.findViewById(R.id.ll_tag);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }




        // The tile width is a third of the screen width after 96dp of margins. If the screen is
        // 1080 px and dip2px(96) returns 288, then (1080 - 288) / 3 gives 264 px, with integer
        // division dropping any remainder. The cast throws ClassCastException if the context is
        // not an Activity.
        int width=(ScreenHelper.getScreenWidth((Activity) mContext)-ScreenHelper.dip2px(96))/3;

        holder.imageview.getLayoutParams().width=width;
        holder.imageview.getLayoutParams().height=width;
        PicassoHelper.load(mContext,mGroups.get(position).getGroup_icon(),holder.imageview,width,width ,R.drawable.default_auto_icon);
        holder.tv_title.setText(mGroups.get(position).getGroup_name());

        holder.ll_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The numeric group id is turned into a String by concatenating it with "".
                QuanziHomeActivity.startInstance(mContext, mGroups.get(position).getGroup_id()+"");
            }
        });


        return convertView;
    }


    private class  ViewHolder{
        RoundedAutoHeightImageView imageview ;
        TextView tv_title;
        LinearLayout ll_tag;

    }

}
