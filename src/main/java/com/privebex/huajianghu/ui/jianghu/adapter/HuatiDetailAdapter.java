/*
 * Lays out a topic's posts as two sections in one ListView: a title row, the hot posts, a second
 * title row, then the newest posts. getItemViewType derives each row's kind only from the hot
 * list's size. getView maps a list position back to an index in the right list. Taps report that
 * section type and index to ContentClickListener instead of the raw list position. setNewestTiezi
 * replaces the newest list and refreshes; the hot list is only set in the constructor.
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
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.ui.jianghu.view.TieziItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情帖子adapter
 *
 */
public class HuatiDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Tiezi> hotTiezi;
    private List<Tiezi> newestTiezi;
    private ContentClickListener listener;
    private Context context;

    public HuatiDetailAdapter(Context context, List<Tiezi> hotTiezi, List<Tiezi> newestTiezi, ContentClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.context = context;
        checkSetHotTiezis(hotTiezi);
        checkSetNewestTiezi(newestTiezi);
    }

    public void setListener(ContentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null lists become empty ones, so the size arithmetic in getCount, getItemViewType and
     * getView stays valid.
     */
    private void checkSetHotTiezis(List<Tiezi> hotTiezi) {
        if (hotTiezi == null)
            hotTiezi = new ArrayList<>();
        this.hotTiezi = hotTiezi;
    }

    private void checkSetNewestTiezi(List<Tiezi> newestTiezi) {
        if (newestTiezi == null)
            newestTiezi = new ArrayList<>();
        this.newestTiezi = newestTiezi;
    }

    public void setNewestTiezi(List<Tiezi> newestTiezi) {
        checkSetNewestTiezi(newestTiezi);
        notifyDataSetChanged();
    }

    public List<Tiezi> getHotTiezi() {
        return hotTiezi;
    }

    public List<Tiezi> getNewestTiezi() {
        return newestTiezi;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and hotTiezi.size()+1 are the two title rows. With 3 hot and 2 newest posts
        // the rows are: 0 title, 1 to 3 hot, 4 title, 5 and 6 newest.
        if (position == 0 || position == hotTiezi.size() + 1)
            return 0;
        else
            return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // Both title rows are always counted, even when a section is empty; an empty section's
        // title is hidden instead. With both lists empty there are 2 hidden rows.
        return hotTiezi.size() + newestTiezi.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a Tiezi. Callers reach a post through getHotTiezi or
        // getNewestTiezi, using the index passed to onItemClick.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        if (itemType == 0) {
            ViewHoderTitle viewHoderTitle;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_common_item_title, null);
                viewHoderTitle = new ViewHoderTitle();
                viewHoderTitle.tv_title = (TextView) convertView.findViewById(R.id.choice_title);
                viewHoderTitle.moreinfo = (ImageView) convertView.findViewById(R.id.moreinfo);
                viewHoderTitle.viewRoot = convertView.findViewById(R.id.viewRoot);
                viewHoderTitle.moreinfo.setVisibility(View.GONE);
                convertView.setTag(viewHoderTitle);
            } else {
                viewHoderTitle = (ViewHoderTitle) convertView.getTag();
            }
            // Visibility is reset on every bind because a recycled title row may have been hidden
            // for an empty section.
            viewHoderTitle.viewRoot.setVisibility(View.VISIBLE);
            if (position == 0) {
                if (hotTiezi.size() == 0)
                    viewHoderTitle.viewRoot.setVisibility(View.GONE);
                else
                    viewHoderTitle.tv_title.setText("精华湖言");
            } else {
                if (newestTiezi.size() == 0)
                    viewHoderTitle.viewRoot.setVisibility(View.GONE);
                else
                    viewHoderTitle.tv_title.setText("最新湖言");
            }
        } else if (itemType == 1) {
            ViewHoderContent viewHoderContent;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_my_tiezi_item, null);
                viewHoderContent = new ViewHoderContent();
                viewHoderContent.tieziItemView = (TieziItemView) convertView;
                convertView.setTag(viewHoderContent);
            } else {
                viewHoderContent = (ViewHoderContent) convertView.getTag();
            }
            int tiezi_type = ContentClickListener.TYPE_HOT;
            int realposition = position - 1;
            List<Tiezi> currentList = hotTiezi;
            // Newest rows start at hotTiezi.size()+2. With 3 hot posts, position 5 gives index
            // 5-3-2 = 0 in newestTiezi, while position 2 gives index 1 in hotTiezi.
            if (position > hotTiezi.size() + 1) {
                realposition = position - hotTiezi.size() - 2;
                tiezi_type = ContentClickListener.TYPE_NEW;
                currentList = newestTiezi;
            }
            viewHoderContent.tieziItemView.setData(context, currentList.get(realposition), 5);
            // The type and index are copied to finals so the listener reports the post bound in
            // this pass. Each rebind of a recycled view replaces the listener.
            final int finalTiezi_type = tiezi_type;
            final int finalRealposition = realposition;
            viewHoderContent.tieziItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(finalTiezi_type, finalRealposition);
                }
            });
        }
        return convertView;
    }

    class ViewHoderTitle {
        TextView tv_title;
        ImageView moreinfo;
        View viewRoot;
    }

    class ViewHoderContent {
        TieziItemView tieziItemView;
    }

    /**
     * The type tells a listener which list realPosition indexes: TYPE_HOT means getHotTiezi and
     * TYPE_NEW means getNewestTiezi.
     */
    public interface ContentClickListener {
        public static final int TYPE_HOT = 0;
        public static final int TYPE_NEW = 1;

        public void onItemClick(int type, int realPosition);
    }
}
