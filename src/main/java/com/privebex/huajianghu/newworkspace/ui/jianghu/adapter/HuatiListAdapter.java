/*
 * Backs a ListView with a list of Huati topics. Each row shows a thumbnail, the topic name, a
 * participant count and, when there is data for it, a featured-comment block with avatar, nickname
 * and content. Rows use the ViewHolder pattern: child views are looked up once at inflation and
 * stored in the view's tag for reuse. setData replaces the list and refreshes the view.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.model.Huati;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class HuatiListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Huati> huatis;

    public HuatiListAdapter(Context context, List<Huati> data) {
        this.context = context;
        inflater= LayoutInflater.from(context);
        setData(data);
    }
    public void setData(List<Huati> data){
        // Null becomes an empty list so getCount returns 0; a non-null list is kept as the same
        // object, not copied.
        huatis=data==null?new ArrayList<>():data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return huatis.size();
    }

    @Override
    public Huati getItem(int i) {
        return huatis.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewholder=null;
        // Only a fresh view needs its children looked up; a recycled view brings its holder along
        // through the tag.
        if(view==null){
            view=inflater.inflate(R.layout.view_huati_list_item,null);
            myViewholder=new MyViewHolder();
            myViewholder.imageViewContent=(ImageView)view.findViewById(R.id.imageViewContent);
            myViewholder.textViewTitle=(TextView)view.findViewById(R.id.textViewTitle);
            myViewholder.textViewPersonNum=(TextView)view.findViewById(R.id.textViewPersonNum);
            myViewholder.imageViewAvatar=(ImageView)view.findViewById(R.id.imageViewAvatar);
            myViewholder.textViewName=(TextView)view.findViewById(R.id.textViewName);
            myViewholder.textViewComment=(TextView)view.findViewById(R.id.textViewComment);
            myViewholder.ll_remenhuyan=view.findViewById(R.id.ll_remenhuyan);
            view.setTag(myViewholder);
        }else{
            myViewholder=(MyViewHolder)view.getTag();
        }
        Huati huati=getItem(i);
        PicassoHelper.load(context,huati.getThumburl(),myViewholder.imageViewContent,R.drawable.default_auto_icon);
        myViewholder.textViewTitle.setText(huati.getTopic_name());
        // The count is followed by a fixed suffix, so 12 shows as "12人参与".
        myViewholder.textViewPersonNum.setText(huati.getJoin_person_count()+"人参与");
        // TextUtils.isEmpty treats null and "" alike. The block is hidden only when avatar,
        // nickname and content are all empty, and if any one of them is present it is shown with
        // the others set as they are. Visibility is set in both branches because a recycled row
        // may still carry the previous topic's state.
        if(TextUtils.isEmpty(huati.getAvatar())&&TextUtils.isEmpty(huati.getNickname())&& TextUtils.isEmpty(huati.getContent())){
            myViewholder.ll_remenhuyan.setVisibility(View.GONE);
        }else {
            myViewholder.ll_remenhuyan.setVisibility(View.VISIBLE);
            PicassoHelper.load(context,huati.getAvatar(),myViewholder.imageViewAvatar,R.drawable.default_little_icon);
            myViewholder.textViewName.setText(huati.getNickname());
            myViewholder.textViewComment.setText(huati.getContent());
        }
        return view;
    }
    private class MyViewHolder{
        ImageView imageViewContent;
        TextView textViewTitle;
        TextView textViewPersonNum;
        ImageView imageViewAvatar;
        TextView textViewName;
        TextView textViewComment;
        View ll_remenhuyan;
    }
}
