/*
 * Shows a ranked contribution board in a RecyclerView: one row per Person, numbered by position,
 * followed by footerCount footer rows. getItemViewType and getItemCount decide each row's kind
 * from persons.size(), onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * in only the person rows. Taps go to the GongXiangListAdapterCallback set through setListener.
 * That field is read when the tap happens, so the callback can be set or replaced after rows are
 * bound. setData and setFooterCount both refresh the whole list.
 */
package com.privebex.huajianghu.ui.jianghu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Person;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 贡献榜adapter
 *
 */
public class GongxianListAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Person> persons;
    /**
     * Number of extra footer rows appended after the persons. It is zero by default, so no footer
     * shows until setFooterCount is called.
     */
    private int footerCount;

    public GongxianListAdapter(Context context, List<Person> persons) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setData(persons);
    }

    public void setListener(GongXiangListAdapterCallback callback) {
        this.callback = callback;
    }

    /**
     * Null becomes an empty list, so persons.size() is usable in every count and type check.
     */
    public void setData(List<Person> persons) {
        if (persons == null)
            persons = new ArrayList<>();
        this.persons = persons;
        notifyDataSetChanged();
    }

    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 builds a person row, and 3 or any other unmatched value builds a footer. Type 1
        // builds a titled header.
        if (viewType == 1)
            return new MyHeaderViewHolder(inflater.inflate(R.layout.view_common_item_title, null));
        else if (viewType == 2)
            return new MyViewHolder(inflater.inflate(R.layout.view_person_list_item, null));
        else
            return new MyFooterViewHolder(inflater.inflate(R.layout.view_list_footer, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows at or beyond persons.size() are footers and get no binding.
        if (position < persons.size()) {
            if (holder instanceof MyViewHolder) {
                final Person person = persons.get(position);
                MyViewHolder viewHolder = (MyViewHolder) holder;

                // The avatar is requested at the width and height set in the item layout's params,
                // with a small default icon as the placeholder.
                int width = viewHolder.imageView.getLayoutParams().width;
                int height = viewHolder.imageView.getLayoutParams().height;
                PicassoHelper.load(context, person.getAvatar(), viewHolder.imageView, width, height,
                        R.drawable.default_little_icon);
                viewHolder.textViewName.setText(person.getUsername());
                // "1" shows the boy icon and "2" the girl icon. "0", any other string and null all
                // show the unspecified icon, so every bind sets an icon and no recycled row keeps
                // the previous person's.
                if (person.getSex() != null)
                    switch (person.getSex()) {
                        case "0":
                            viewHolder.imageViewGender.setImageResource(R.drawable.baomi_little
                            );
                            break;
                        case "1":
                            viewHolder.imageViewGender.setImageResource(R.drawable.boy_little
                            );
                            break;
                        case "2":
                            viewHolder.imageViewGender.setImageResource(R.drawable.girl_little);
                            break;
                        default:
                            viewHolder.imageViewGender.setImageResource(R.drawable.baomi_little);

                            break;
                    }
                else
                    viewHolder.imageViewGender.setImageResource(R.drawable.baomi_little);
                // The listener captures this row's person, so a tap reports the person bound here
                // even after scrolling. A null callback makes taps do nothing.
                viewHolder.viewContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null)
                            callback.onGongXiangClickListener(person);
                    }
                });
                PicassoHelper.load(context, person.getR_img(), viewHolder.imageViewLevel);
                viewHolder.textViewOnlineTime.setText("贡献战力值"+person.getPower_value());
                viewHolder.textViewNum.setVisibility(View.VISIBLE);
                // Rank is one-based: position 0 shows "1" and position 4 shows "5". Appending ""
                // turns the int into a String, so setText treats it as text rather than a resource
                // id.
                viewHolder.textViewNum.setText(position + 1 + "");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 5 persons and footerCount 1: getItemCount is 6, positions 0 to 4 are type
        // 2, and position 5 is type 3.
        if (position < persons.size())
            return 2;
        else
            return 3;
    }

    @Override
    public int getItemCount() {
        return persons.size() + footerCount;
    }

    /**
     * Its title "本周贡献榜" is set in the constructor and its more button is made invisible, so the
     * row needs no binding.
     */
    private class MyHeaderViewHolder extends RecyclerView.ViewHolder {

        public MyHeaderViewHolder(View itemView) {
            super(itemView);
            ImageButton moreinfo= (ImageButton) itemView.findViewById(R.id.moreinfo);
            TextView tv_title= (TextView) itemView.findViewById(R.id.choice_title);
            moreinfo.setVisibility(View.INVISIBLE);
            tv_title.setText("本周贡献榜");
        }
    }

    private class MyFooterViewHolder extends RecyclerView.ViewHolder {

        public MyFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textViewName;
        TextView textViewOnlineTime;
        TextView textViewNum;
        ImageView imageViewGender;
        ImageView imageViewLevel;
        LinearLayout viewContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            imageViewGender = (ImageView) itemView.findViewById(R.id.imageViewGender);
            imageViewLevel = (ImageView) itemView.findViewById(R.id.imageViewLevel);
            textViewOnlineTime = (TextView) itemView.findViewById(R.id.textViewOnlineTime);
            viewContent = (LinearLayout) itemView.findViewById(R.id.viewContent);
            textViewNum= (TextView) itemView.findViewById(R.id.textViewNum);
        }
    }

    private GongXiangListAdapterCallback callback;

    public interface GongXiangListAdapterCallback {
        void onGongXiangClickListener(Person person);

    }
}
