/*
 * Shows a ranked list of Person entries in a RecyclerView, followed by footerCount extra footer
 * rows. Each person row shows an avatar, name, gender icon, level image, a contribution-value text
 * and a 1-based rank. Positions below persons.size() are person rows and the rest are footers;
 * getItemViewType and onBindViewHolder both split on that same bound. setData and setFooterCount
 * each replace state and then call notifyDataSetChanged. Taps on a row's content view go to the
 * callback set through setListener, if there is one.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.adapter;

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
import com.privebex.huajianghu.newworkspace.model.Person;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class GongxianListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Person> persons;
    private LayoutInflater inflater;
    /**
     * Number of footer rows after the persons, added to persons.size() by getItemCount; with 5
     * persons and footerCount 1 there are 6 rows, and position 5 is the footer.
     */
    private int footerCount;
    private static final int VIEW_TYPE_HEADER=1;
    private static final int VIEW_TYPE_NORMAL=2;
    private static final int VIEW_TYPE_FOOTER=3;
    /**
     * Stays null until setListener is called, and row clicks do nothing while it is null.
     */
    private GongXiangListAdapterCallback callback;
    public GongxianListAdapter(Context context,List<Person> data) {
        this.context = context;
        inflater=LayoutInflater.from(context);
        setData(data);
    }
    public void setListener(GongXiangListAdapterCallback callback){
        this.callback=callback;
    }
    public void setData(List<Person> data){
        // A null list becomes an empty list, so the size() calls in counting and binding never hit
        // null; a non-null list is kept as the same object, not copied.
        persons=data==null?new ArrayList<>():data;
        notifyDataSetChanged();
    }
    public void setFooterCount(int footerCount){
        this.footerCount=footerCount;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type picks the layout and holder class; the footer holder is the fallback for
        // any type other than header or normal.
        return viewType==VIEW_TYPE_HEADER?
                new MyHeaderViewHolder(inflater.inflate(R.layout.view_common_item_title,null)):
        viewType==VIEW_TYPE_NORMAL?new MyViewHolder(inflater.inflate(R.layout.view_person_list_item,null)):
                new MyFooterViewHolder(inflater.inflate(R.layout.view_list_footer,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        // Only person positions are bound; footer positions skip binding and keep their inflated
        // layout as it is.
        if(p<persons.size()) {
            final Person person = persons.get(p);
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // The ImageView's layout width and height are passed to PicassoHelper together with a
            // default drawable for the avatar.
            int w = viewHolder.imageView.getLayoutParams().width;
            int h = viewHolder.imageView.getLayoutParams().height;
            PicassoHelper.load(context, person.getAvatar(), viewHolder.imageView,w,h,R.drawable.default_little_icon);
            viewHolder.textViewName.setText(person.getUsername());
            // Sex code "1" and "2" pick the two gendered icons; "0", any other value and null all
            // show baomi_little. The icon is set in every case so a recycled holder never keeps
            // the previous person's icon.
            if(person.getSex()!=null){
                switch (person.getSex()) {
                    case "1":
                        viewHolder.imageViewGender.setImageResource(R.drawable.boy_little);
                        break;
                    case "2":
                        viewHolder.imageViewGender.setImageResource(R.drawable.girl_little);
                        break;
                    case "0":
                    default:
                        viewHolder.imageViewGender.setImageResource(R.drawable.baomi_little);
                }
            }else{
                viewHolder.imageViewGender.setImageResource(R.drawable.baomi_little);
            }
            // A new listener is set on every bind, so the captured person matches whatever row
            // this recycled holder now shows.
            viewHolder.viewContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback!=null)callback.onGongXiangClickListener(person);
                }
            });

                PicassoHelper.load(context, person.getR_img(), viewHolder.imageViewLevel);

            viewHolder.textViewOnlineTime.setText("贡献战力值"+person.getPower_value());
            viewHolder.textViewNum.setVisibility(View.VISIBLE);
            // Rank is 1-based, so position 0 shows "1"; visibility is set on every bind as well.
            viewHolder.textViewNum.setText(p+1+"");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same persons.size() bound as onBindViewHolder, so a footer position is never
        // cast to MyViewHolder.
        return position<persons.size()?VIEW_TYPE_NORMAL:VIEW_TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return persons.size()+footerCount;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textViewName;
        ImageView imageViewGender;
        ImageView imageViewLevel;
        TextView textViewOnlineTime;
        LinearLayout viewContent;
        TextView textViewNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView=(ImageView)itemView.findViewById(R.id.imageView);
            textViewName=(TextView)itemView.findViewById(R.id.textViewName);
            imageViewGender=(ImageView)itemView.findViewById(R.id.imageViewGender);
            imageViewLevel=(ImageView)itemView.findViewById(R.id.imageViewLevel);
            textViewOnlineTime=(TextView)itemView.findViewById(R.id.textViewOnlineTime);
            viewContent=(LinearLayout)itemView.findViewById(R.id.viewContent);
            textViewNum=(TextView)itemView.findViewById(R.id.textViewNum);

        }
    }
    private class MyFooterViewHolder extends RecyclerView.ViewHolder{
        public MyFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
    private class MyHeaderViewHolder extends RecyclerView.ViewHolder{
        public MyHeaderViewHolder(View itemView) {
            super(itemView);
            // The more-info button is made invisible, so it keeps its space in the layout, and the
            // title is fixed text.
            ImageButton moreinfo=(ImageButton)itemView.findViewById(R.id.moreinfo);
            TextView choice_title=(TextView)itemView.findViewById(R.id.choice_title);
            moreinfo.setVisibility(View.INVISIBLE);
            choice_title.setText("本周贡献榜");
        }
    }
    public interface GongXiangListAdapterCallback{
        void onGongXiangClickListener(Person person);
    }
}
