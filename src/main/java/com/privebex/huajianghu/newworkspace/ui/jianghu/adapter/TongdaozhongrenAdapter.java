/*
 * Backs a ListView of people with an optional title row in front. When needTitle is set, index 0
 * is a title row with a "more" button and each later index i shows mData at i minus one, so
 * getCount, getItemViewType and getView all shift by one together. Without a title, indices map
 * straight onto the data. Each person row shows name, level icon, last login time, avatar and a
 * gender icon, and taps on either kind of row go to one ClickListener.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.model.Tongdaozhongren;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.DatetimeUtil;

import java.util.ArrayList;
import java.util.List;

public class TongdaozhongrenAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Tongdaozhongren> mData = new ArrayList<>();
    /**
     * Fixed at construction; it decides whether there is an extra title row and how many view
     * types exist.
     */
    private boolean needTitle=false;

    public TongdaozhongrenAdapter(Context context, List<Tongdaozhongren> data,boolean needTitle) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.needTitle=needTitle;
        setData(data);
    }

    public List<Tongdaozhongren> getData() {
        return mData;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the title row, or every row when there is no title; type 1 is a person row
        // below a title. This keeps ListView from recycling a title view into a person row.
        return needTitle&&position!=0?1:0;
    }

    @Override
    public int getViewTypeCount() {
        return !needTitle?1:2;
    }

    public void setData(List<Tongdaozhongren> data) {
        // Keeps the caller's list itself, not a copy; null becomes an empty list.
        mData = data == null ? new ArrayList<Tongdaozhongren>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, four people with a title give five rows.
        return mData == null ? 0 : !needTitle?mData.size():mData.size()+1;
    }

    @Override
    public Tongdaozhongren getItem(int i) {
        // The index is applied to mData as given, with no title shift.
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(needTitle&&i==0){
            ViewHolder4title holder1;
            // Views are inflated and looked up only for a new row; recycled rows reuse the holder
            // stored in the tag.
            if (view == null) {
                view = inflater.inflate(R.layout.view_common_item_title, null);
                holder1 = new ViewHolder4title();
                holder1.tv_title = (TextView) view.findViewById(R.id.choice_title);
                holder1.moreButton = (ImageButton) view.findViewById(R.id.moreinfo);
                holder1.moreButton.setImageResource(R.drawable.chang_more);
                view.setTag(holder1);
            } else {
                holder1 = (ViewHolder4title) view.getTag();
            }
            // The listener is set again on every bind because a recycled view may have served
            // another row.
            holder1.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onTitleChangeClick(0);
                    }
                }
            });
            holder1.tv_title.setText("活跃侠士");
        }else{
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.view_person_list_item, null);
                holder = new ViewHolder();
                holder.viewContent = view.findViewById(R.id.viewContent);
                holder.textViewName = (TextView) view.findViewById(R.id.textViewName);
                holder.imageViewLevel = (ImageView) view.findViewById(R.id.imageViewLevel);
                holder.textViewOnlineTime = (TextView) view.findViewById(R.id.textViewOnlineTime);
                holder.imageView = (ImageView) view.findViewById(R.id.imageView);
                holder.imageViewGender = (ImageView) view.findViewById(R.id.imageViewGender);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // With a title, row 1 shows mData.get(0), and this index is what onContentClick
            // receives.
            final int realposition = needTitle?i-1:i;
            holder.viewContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContentClick(realposition);
                    }
                }
            });
            holder.textViewName.setText(mData.get(realposition).getUsername());
            PicassoHelper.load(context,mData.get(realposition).getR_img(),holder.imageViewLevel);
            holder.textViewOnlineTime.setText(DatetimeUtil.getShowTime(mData.get(realposition).getLastlogintime()));
            PicassoHelper.load(context,mData.get(realposition).getAvatar(),holder.imageView,R.drawable.default_little_icon);
            // Sex codes 0, 1 and 2 pick an icon. Any other value leaves sex null, which clears the
            // gender image.
            Drawable sex = null;
            switch (mData.get(realposition).getSex()) {
                case 0: // 保密
                    sex = ContextCompat.getDrawable(context, R.drawable.baomi_little);
                    break;
                case 1: // 男
                    sex = ContextCompat.getDrawable(context, R.drawable.boy_little);
                    break;
                case 2: // 女
                    sex = ContextCompat.getDrawable(context, R.drawable.girl_little);
                    break;
            }
            holder.imageViewGender.setImageDrawable(sex);
        }

        return view;
    }

    class ViewHolder4title {
        TextView tv_title;
        ImageButton moreButton;

    }

    class ViewHolder {
        View viewContent;
        TextView textViewName;
        ImageView imageViewLevel;
        TextView textViewOnlineTime;
        ImageView imageView;
        ImageView imageViewGender;
    }


    private ClickListener listener;

    /**
     * onContentClick receives the data index, and onTitleChangeClick always receives 0.
     */
    public interface ClickListener {
        void onContentClick(int position);
        void onTitleChangeClick(int position);
    }
}
