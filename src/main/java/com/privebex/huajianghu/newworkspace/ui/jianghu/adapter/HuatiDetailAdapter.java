/*
 * Feeds a ListView with two sections of Tiezi posts, each under its own title row: a title, the
 * hot posts, a second title, then the newest posts. getCount, getItemViewType and getView all work
 * from this layout, and with H hot posts the second title sits at position H+1. A row click
 * reports the section (TYPE_HOT or TYPE_NEW) and the index within that section to the
 * ContentClickListener. Option clicks from TieziItemView arrive through onOptionClick and are
 * passed on with only their position. After construction only the newest list can be replaced,
 * through setNewestTiezi.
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
import com.privebex.huajianghu.newworkspace.model.Tiezi;
import com.privebex.huajianghu.newworkspace.ui.jianghu.view.TieziItemView;

import java.util.ArrayList;
import java.util.List;

public class HuatiDetailAdapter extends BaseAdapter implements TieziItemView.TieziItemCallBack{
    private List<Tiezi> hotTiezi;
    private List<Tiezi> newestTiezi;
    private LayoutInflater inflater;
    private ContentClickListener listener;
    private Context context;

    /**
     * A null argument becomes an empty list, so the size() arithmetic in counting and position
     * mapping stays valid.
     */
    private void checkSetHotTiezis(List<Tiezi> tiezis){
        hotTiezi=tiezis==null?new ArrayList<>():tiezis;
    }
    private void checkSetNewestTiezi(List<Tiezi> tiezis){
        newestTiezi=tiezis==null?new ArrayList<>():tiezis;
    }
    public interface ContentClickListener{
        int TYPE_HOT=0;
        int TYPE_NEW=1;
        void onItemClick(int type,int position);
        void onItemOptionClick(int position);
    }
    public HuatiDetailAdapter(Context context, List<Tiezi> hotTiezi, List<Tiezi> newestTiezi, ContentClickListener listener) {
        inflater= LayoutInflater.from(context);
        this.listener=listener;
        this.context=context;
        checkSetHotTiezis(hotTiezi);
        checkSetNewestTiezi(newestTiezi);
    }

    public void setListener(ContentClickListener listener) {
        this.listener = listener;
    }

    public void setNewestTiezi(List<Tiezi> newestTiezi){
        checkSetNewestTiezi(newestTiezi);
        notifyDataSetChanged();
    }

    /**
     * Returns the list the adapter holds, not a copy.
     */
    public List<Tiezi> getHotTiezi() {
        return hotTiezi;
    }

    public List<Tiezi> getNewestTiezi() {
        return newestTiezi;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a title row, at position 0 or H+1; every other position is type 1 content.
        return (position==0||position==hotTiezi.size()+1) ?0:1;
    }

    @Override
    public int getCount() {
        // Two title rows plus both lists; for example 3 hot and 2 newest give 7 rows.
        return hotTiezi.size()+newestTiezi.size()+2;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not a Tiezi, so callers have to map positions to posts
        // themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        int type=getItemViewType(i);
        if(type==0) {
            ViewHoderTitle titleHoder;
            if (view == null) {
                view = inflater.inflate(R.layout.view_common_item_title, null);
                titleHoder = new ViewHoderTitle();
                titleHoder.tv_title = (TextView) view.findViewById(R.id.choice_title);
                titleHoder.moreinfo=(ImageView)view.findViewById(R.id.moreinfo);
                // Hidden once at inflation; title views are only reused for title rows, so it
                // stays hidden.
                titleHoder.moreinfo.setVisibility(View.GONE);
                view.setTag(titleHoder);
            } else {
                titleHoder = (ViewHoderTitle) view.getTag();
            }
            String title="精华湖言";
            // Position 0 gets the hot-section title, and the only other title position, H+1, gets
            // the newest-section title.
            if(i!=0)title="最新湖言";
            titleHoder.tv_title.setText(title);
        }else if(type==1){
            ViewHoderContent contentHolder;
            if(view==null){
                view=inflater.inflate(R.layout.view_my_tiezi_item,null);
                contentHolder=new ViewHoderContent();
                contentHolder.tieziItemView=(TieziItemView)view;
                view.setTag(contentHolder);
            }else{
                contentHolder=(ViewHoderContent)view.getTag();
            }
            List<Tiezi> curTiezi=hotTiezi;
            int realposition=i-1;
            final int finalTiezi_type;
            // With H=3, positions 1–3 map to hot indices 0–2 through i-1, and positions 5–6 map to
            // newest indices 0–1 through i-H-2 (5-3-2=0).
            if(i<=hotTiezi.size()+1){
               finalTiezi_type=ContentClickListener.TYPE_HOT;
            }else{
                curTiezi=newestTiezi;
                finalTiezi_type=ContentClickListener.TYPE_NEW;
                realposition=i-hotTiezi.size()-2;
            }
            contentHolder.tieziItemView.setData(context,curTiezi.get(realposition),5,realposition);
            // The adapter sets itself as the callback on each bind so option clicks reach
            // onOptionClick.
            contentHolder.tieziItemView.setCallBack(this);
            final int finalRealposition = realposition;
            contentHolder.tieziItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)listener.onItemClick(finalTiezi_type, finalRealposition);
                }
            });
        }
        return view;
    }



    @Override
    public void onOptionClick(Tiezi tiezi,int position) {
        // Only the position is passed on; the Tiezi and its section are dropped, so the listener
        // cannot tell a hot row's position from a newest row's.
        if(listener!=null)listener.onItemOptionClick(position);
    }

    class ViewHoderContent{
        TieziItemView tieziItemView;
    }
    class ViewHoderTitle{
        TextView tv_title;
        ImageView moreinfo;
    }
}
