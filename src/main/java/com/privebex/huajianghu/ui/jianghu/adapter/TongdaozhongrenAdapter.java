/*
 * Backs a ListView of people, where each row shows a name, level icon, optional winner icon, last
 * login time, avatar and gender icon. When needTitle is set, an extra title row sits at position 0
 * and every other position is shifted by one to reach mData. getCount, getItemViewType and
 * getViewTypeCount all account for that shift. Rows reuse their views through holders stored as
 * tags. Clicks on the title's more button or on a row's content go to the ClickListener when one
 * is set.
 */
package com.privebex.huajianghu.ui.jianghu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Tongdaozhongren;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class TongdaozhongrenAdapter extends BaseAdapter {

    /**
     * Not null after construction, since setData swaps null for an empty list.
     */
    private List<Tongdaozhongren> mData = new ArrayList<Tongdaozhongren>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed at construction; when true, a title row is added at position 0.
     */
    private boolean needTitle;
    private ClickListener listener;
    public TongdaozhongrenAdapter(Context context, List<Tongdaozhongren> list,boolean needTitle) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.needTitle = needTitle;
        setData(list);
    }
    public List<Tongdaozhongren> getData(){
        return mData;
    }
    public void setListener(ClickListener listener){
        this.listener = listener;
    }
    @Override
    public int getItemViewType(int position) {
        // With a title, position 0 is type 0 and every person row is type 1; without one, every
        // row is type 0.
        if(!needTitle){
            return 0;
        }else {
            return position == 0 ? 0 : 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the distinct types from getItemViewType so that ListView only hands back a
        // convertView of the same kind. BaseAdapter's default of one type fits the case with no
        // title.
        if(!needTitle){
            return super.getViewTypeCount();
        }
        return 2;
    }

    public void setData(List<Tongdaozhongren> list){
        // Stores the given list itself, not a copy, and swaps null for an empty list.
        mData = list==null?new ArrayList<Tongdaozhongren>():list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if(mData==null){
            return 0;
        }
        if(!needTitle){
            return mData.size();
        }
        // One extra row for the title; 4 people give 5 rows.
        return mData.size() + 1;
    }
    public Tongdaozhongren getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    class ViewHolder {
        View viewContent;
        TextView textViewName;
        ImageView imageViewLevel;
        ImageView iv_winner;
        TextView textViewOnlineTime;
        ImageView imageView;
        ImageView imageViewGender;
    }
    class ViewHolder4title{
        TextView tv_title;
        ImageButton moreButton;
    }
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // The title holder and the person holder don't get mixed up, because getItemViewType gives
        // the two kinds of row different types.
        if(needTitle&&position==0){
            ViewHolder4title titlecon;
            if(convertView==null){
                convertView = inflater.inflate(R.layout.view_common_item_title,null);
                titlecon = new ViewHolder4title();
                titlecon.tv_title=(TextView) convertView.findViewById(R.id.choice_title);
                titlecon.moreButton = (ImageButton)convertView.findViewById(R.id.moreinfo);
                titlecon.moreButton.setImageResource(R.drawable.chang_more);
                convertView.setTag(titlecon);
            }else{
                titlecon = (ViewHolder4title)convertView.getTag();
            }
            // Set again on every bind, replacing the listener from this view's last use; the title
            // row always reports 0.
            titlecon.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onTitleChangeClick(0);
                    }
                }
            });
            titlecon.tv_title.setText("活跃侠士");
        }else{
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_person_list_item, null);
                holder = new ViewHolder();
                holder.viewContent = convertView.findViewById(R.id.viewContent);
                holder.textViewName = (TextView) convertView.findViewById(R.id.textViewName);
                holder.imageViewLevel = (ImageView) convertView.findViewById(R.id.imageViewLevel);
                holder.iv_winner = (ImageView) convertView.findViewById(R.id.iv_winner);
                holder.textViewOnlineTime = (TextView) convertView.findViewById(R.id.textViewOnlineTime);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.imageViewGender = (ImageView) convertView.findViewById(R.id.imageViewGender);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Index into mData: with a title, row 3 maps to mData.get(2); without one, row 3 maps
            // to mData.get(3).
            final int realposition = needTitle?position-1:position;
            holder.viewContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onContentClick(realposition);
                    }
                }
            });
            holder.textViewName.setText(mData.get(realposition).getUsername());
            PicassoHelper.load(context, mData.get(realposition).getR_img(), holder.imageViewLevel);
            String iswinner = mData.get(realposition).getWinner_icon();
            // Sets visibility both ways, so a recycled row doesn't keep another person's winner
            // icon.
            if(!TextUtils.isEmpty(iswinner)){
                holder.iv_winner.setVisibility(View.VISIBLE);
                PicassoHelper.load(context,iswinner,holder.iv_winner);
            }else{
                holder.iv_winner.setVisibility(View.GONE);
            }
            holder.textViewOnlineTime.setText(DatetimeUtil.getShowTime(mData.get(realposition).getLastlogintime()));
            PicassoHelper.load(context, mData.get(realposition).getAvatar(), holder.imageView, R.drawable.default_little_icon);
            Drawable drawable = null;
            // Sex values 0, 1 and 2 pick an icon. Any other value leaves drawable null, which
            // clears the gender image.
            switch (mData.get(realposition).getSex()) {
                case 0:
                    drawable = ContextCompat.getDrawable(context, R.drawable.baomi_little);
                    break;
                case 1:
                    drawable = ContextCompat.getDrawable(context, R.drawable.boy_little);
                    break;
                case 2:
                    drawable = ContextCompat.getDrawable(context, R.drawable.girl_little);
                    break;
            }
            holder.imageViewGender.setImageDrawable(drawable);
        }
        return convertView;
    }

    /**
     * onContentClick receives the mData index, already corrected for the title row.
     */
    public interface ClickListener{
        void onTitleChangeClick(int type);
        void onContentClick(int position);
    }
}
