/*
 * Binds a flat list of Quanzi to ListView rows in two layouts chosen by getIs_official(). A value
 * of 2 makes a section title row with a more button, and any other value makes a group row with
 * icon, counts and intro; value 1 also shows a type badge. The value is stored as the view's tag
 * and compared when a view is reused, since the adapter reports only one view type. Taps on a
 * title's more button go to the optional ClickListener with the row position.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.model.Quanzi;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class QuanziListAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the list passed to setData itself, not a copy, or a fresh empty list when given null,
     * so it is never null.
     */
    private List<Quanzi> quanziList = new ArrayList<>();
    private ClickListener listener;

    public QuanziListAdapter(Context context, List<Quanzi> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setData(data);
    }

    public void setData(List<Quanzi> data){
        quanziList = data == null ? new ArrayList<Quanzi>() : data;
        notifyDataSetChanged();
    }

    public void setListener(ClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return quanziList.size();
    }

    @Override
    public Quanzi getItem(int i) {
        // Returns null for positions outside the list instead of throwing.
        return i >= 0 && quanziList.size() > i ? quanziList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Quanzi quanzi = getItem(i);
        int groupType = quanzi.getIs_official();
        // A recycled view is reused only if its tag matches this row's value; otherwise the
        // matching layout is inflated and tagged, e.g. a view tagged 1 offered for a title row is
        // replaced.
        if (view == null || (Integer)view.getTag() != groupType) {
            if (groupType == 2){
                view = inflater.inflate(R.layout.view_quanzi_list_title_item, null);
            }else {
                view = inflater.inflate(R.layout.view_quanzi_list_item, null);
            }
            view.setTag(groupType);
        }

        if (groupType == 2){
            TextView textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
            ImageButton buttonMore = (ImageButton) view.findViewById(R.id.buttonMore);
            textViewTitle.setText(quanzi.getGroup_name());
            buttonMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onTitleMoreClick(i);
                    }
                }
            });
        }else {
            TextView textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            TextView textViewPingLunNum = (TextView) view.findViewById(R.id.textViewPingLunNum);
            TextView textViewIntro = (TextView) view.findViewById(R.id.textViewIntro);
            ImageView imageViewType = (ImageView) view.findViewById(R.id.imageViewType) ;


            PicassoHelper.load(context, quanzi.getGroup_icon(), imageView, R.drawable.default_little_icon);
            textViewTitle.setText(quanzi.getGroup_name());
            textViewPingLunNum.setVisibility(View.VISIBLE);
            // E.g. 12 members and 3 topics give 12个人关注 | 3帖子.
            textViewPingLunNum.setText(quanzi.getMembers_count()+"个人关注 | "+quanzi.getTopics_count()+"帖子");
            textViewIntro.setMaxLines(1);
            textViewIntro.setText(quanzi.getGroup_intro());

            // Only value 1 shows the badge; 0 and other values other than 2 share the layout with
            // the badge hidden.
            if (groupType == 1){
                imageViewType.setVisibility(View.VISIBLE);
            }else {
                imageViewType.setVisibility(View.GONE);
            }

        }
        return view;
    }

    public interface ClickListener{
        /**
         * Receives the adapter position of the title row whose more button was tapped.
         */
        void onTitleMoreClick(int i);
    }
}
