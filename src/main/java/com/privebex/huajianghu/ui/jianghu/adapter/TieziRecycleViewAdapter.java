/*
 * Feeds a RecyclerView of posts for a circle home page, where row 0 is a header, then one row per
 * post in tiezis, then footerCount footer rows. The header holds a sort control, the sticky posts
 * and up to three weekly contributor avatars. setData, removeData, setTopData and removeTopData
 * change the three lists and call notifyDataSetChanged so the rows bind again. getItemViewType
 * picks the kind of row from its position and the counts, and onCreateViewHolder inflates the
 * matching layout. Clicks go to the QuanziHomeCallback from setListener, which is null-checked at
 * each click, so clicks before setListener do nothing.
 */
package com.privebex.huajianghu.ui.jianghu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Person;
import com.privebex.huajianghu.model.QuanziHomeData;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.ui.jianghu.view.TieziItemView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TieziRecycleViewAdapter extends RecyclerView.Adapter {

    /**
     * Regular posts; row i (i ≥ 1) below the header shows tiezis.get(i - 1).
     */
    private List<Tiezi> tiezis = new ArrayList<>();
    /**
     * Sticky posts drawn inside the header, not as rows of their own; setTopData keeps them unique
     * by community id.
     */
    private List<Tiezi> tieziTops = new ArrayList<>();
    private List<Person> persons = new ArrayList<>();
    /**
     * Never changed from 1, so getItemCount always reserves row 0 for the header.
     */
    private int headerCount = 1;
    /**
     * Number of trailing footer rows; zero until setFooterCount is called.
     */
    private int footerCount;
    private Context context;
    /**
     * Set on each header bind and null until the header has been bound once, in which case
     * setSortText does nothing.
     */
    private TextView tvSort;

    private LayoutInflater inflater;

    /**
     * The post list is always replaced and left empty on null data. The contributor and sticky
     * lists are replaced only when the new data carries a non-empty list; otherwise they keep
     * their previous entries.
     */
    public void setData(QuanziHomeData data){
        tiezis.clear();
        if(data!=null&&data.getList()!=null){
            tiezis.addAll(data.getList());
        }
        if(data!=null&&data.getContri_week()!=null&&data.getContri_week().size()>0){
            persons.clear();
            persons.addAll(data.getContri_week());
        }
        if(data!=null&&data.getSticky_list()!=null&&data.getSticky_list().size()>0){
            tieziTops.clear();
            tieziTops.addAll(data.getSticky_list());
        }
        notifyDataSetChanged();
    }
    /**
     * Matches through Tiezi.equals in contains and remove, and refreshes only when something was
     * removed.
     */
    public void removeData(Tiezi tiezi){
        if(tiezis!=null&&tiezis.contains(tiezi)){
            tiezis.remove(tiezi);
            notifyDataSetChanged();
        }
    }
    /**
     * Two sticky posts count as the same when their community ids are equal; a duplicate is
     * ignored and nothing is refreshed.
     */
    public void setTopData(Tiezi tiezi){
        boolean isExist = false;
        for(Tiezi tiezi1:tieziTops){
            if(tiezi1.getCommunity_id().equals(tiezi.getCommunity_id())){
                isExist = true;
            }
        }
        if(!isExist){
            tieziTops.add(tiezi);
            notifyDataSetChanged();
        }
    }
    /**
     * Uses the Iterator so entries can be deleted during the loop. Every entry with the same
     * community id is removed, and the list refreshes even when none matched.
     */
    public void removeTopData(Tiezi tiezi){
        Iterator<Tiezi> lt= tieziTops.iterator();
        while(lt.hasNext()){
            Tiezi tiezis = lt.next();
            if(tiezis.getCommunity_id().equals(tiezi.getCommunity_id()))
            {
                lt.remove();
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Returns the live list, so a caller that changes it has to call notifyDataSetChanged itself.
     */
    public List<Tiezi> getData(){
        return tiezis;
    }
    public void setFooterCount(int footerCount){
        this.footerCount=footerCount;
        notifyDataSetChanged();
    }
    private QuanziHomeCallback listener;
    public void setListener(QuanziHomeCallback listener){
        this.listener = listener;
    }
    private int type;
    private int pageType;
    /**
     * type decides whether viewHeader1 is shown in the header; pageType is passed unchanged to
     * each TieziItemView.setData.
     */
    public TieziRecycleViewAdapter(Context context,int type,int pageType){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;
        this.pageType = pageType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view types come from getItemViewType: 1 for the header, 2 for a footer, and anything
        // else (3) for a post row.
        if(viewType==1){
            View view = inflater.inflate(R.layout.view_quanzi_home_fragment_header,null);
            return new Header1ViewHolder(view);
        }else if(viewType==2){
            View view = inflater.inflate(R.layout.view_list_footer,null);
            return new FooterViewHolder(view);
        }
        else{
            // The root of this layout must be a TieziItemView, because TieziViewHolder casts it to
            // one.
            View view = inflater.inflate(R.layout.view_my_tiezi_item,null);
            return new TieziViewHolder(view);
        }
    }
    private void setImage(String url,ImageView imageView){
        PicassoHelper.load(context,url,imageView,R.drawable.default_little_icon);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position 0 is always the header because headerCount is 1.
        if(position==0){
            final Header1ViewHolder headerHolder = (Header1ViewHolder)holder;
            // Only type 0 makes viewHeader1 visible; for any other type it keeps whatever
            // visibility the layout gives it.
            if(type==0) {
                headerHolder.viewHeader1.setVisibility(View.VISIBLE);
            }
            headerHolder.viewGongxian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onGongxianClick();
                    }
                }
            });
            // Keeps the bound TextView so setSortText can reach it later, outside a bind.
            tvSort = headerHolder.tvSort;
            headerHolder.tvSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onSortClick(headerHolder.tvSort);
                    }
                }
            });
            // Clears the container before adding, so binding the header again doesn't stack
            // another copy of the sticky rows. For example, two sticky posts give two rows however
            // often the header is rebound.
            headerHolder.viewTopContent.removeAllViews();
            for(final Tiezi tiezi:tieziTops){
                View view = inflater.inflate(R.layout.view_quanzi_home_top_item,null);
                headerHolder.viewTopContent.addView(view);
                ( (TextView) view.findViewById(R.id.textViewTitle)).setText(tiezi.getContent());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener!=null){
                            listener.onTopItemClick(tiezi);
                        }
                    }
                });
            }
            // Hides all three avatars first, so a recycled header shows no stale avatars after the
            // contributor list shrinks.
            headerHolder.avatar1.setVisibility(View.GONE);
            headerHolder.avatar2.setVisibility(View.GONE);
            headerHolder.avatar3.setVisibility(View.GONE);
            // Avatars shown = min(size, 3). One person shows avatar1, two show avatar1 and
            // avatar2, and three or more show only the first three.
            if(persons.size()>0) {
                headerHolder.viewGongxian.setVisibility(View.VISIBLE);
                if (persons.size() == 1) {
                    headerHolder.avatar1.setVisibility(View.VISIBLE);
                    setImage(persons.get(0).getAvatar(),headerHolder.avatar1);
                } else if (persons.size() == 2) {
                    headerHolder.avatar1.setVisibility(View.VISIBLE);
                    headerHolder.avatar2.setVisibility(View.VISIBLE);
                    setImage(persons.get(0).getAvatar(),headerHolder.avatar1);
                    setImage(persons.get(1).getAvatar(),headerHolder.avatar2);
                } else {
                    headerHolder.avatar1.setVisibility(View.VISIBLE);
                    headerHolder.avatar2.setVisibility(View.VISIBLE);
                    headerHolder.avatar3.setVisibility(View.VISIBLE);
                    setImage(persons.get(0).getAvatar(),headerHolder.avatar1);
                    setImage(persons.get(1).getAvatar(),headerHolder.avatar2);
                    setImage(persons.get(2).getAvatar(),headerHolder.avatar3);
                }
            }else{
                // With no contributors the whole contributor area is hidden.
                headerHolder.viewGongxian.setVisibility(View.GONE);
            }
        }else{
            // Rows after the posts are left unbound as the footer. Position 3 shows tiezis.get(2).
            if(position<getItemCount()-footerCount) {
                // With 5 posts and one footer, getItemCount is 7, so positions 1 to 5 are bound
                // here and position 6 is the footer.
                final TieziViewHolder tieziHolder = (TieziViewHolder) holder;
                tieziHolder.itemView.setData(context, tiezis.get(position - 1), pageType);
                tieziHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // position - 1 is the index into tiezis, fixed at bind time; a click
                            // on row 1 reports 0.
                            listener.onItemClick(position - 1);
                        }
                    }
                });
            }
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Footer rows are the last footerCount positions. With 5 posts and footerCount 1 there are
        // 7 rows, and only position 6 meets 6 >= 7 - 1.
        if(headerCount==1&&position==0) {
            return 1;
        }else if(position >= getItemCount()-footerCount){
            return 2;
        }
        return 3;
    }

    @Override
    public int getItemCount() {
        // Header plus posts plus footers; 5 posts with no footer give 6 rows.
        return tiezis.size()+headerCount+footerCount;
    }

    /**
     * Holds the footer layout with nothing bound to it, since onBindViewHolder does nothing at
     * footer positions.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
    private class Header1ViewHolder extends RecyclerView.ViewHolder{
        View viewHeader1;
        View viewGongxian;
        LinearLayout viewTopContent;
        ImageView avatar1;
        ImageView avatar2;
        ImageView avatar3;
        TextView tvSort;
        public Header1ViewHolder(View itemView) {
            super(itemView);
            viewHeader1 = itemView.findViewById(R.id.viewHeader1);
            viewGongxian = itemView.findViewById(R.id.viewGongxian);
            viewTopContent = (LinearLayout) itemView.findViewById(R.id.viewTopContent);
            avatar1 = (ImageView)itemView.findViewById(R.id.avatar1);
            avatar2 = (ImageView)itemView.findViewById(R.id.avatar2);
            avatar3 = (ImageView)itemView.findViewById(R.id.avatar3);
            tvSort =(TextView)itemView.findViewById(R.id.tvSort);
        }
    }

    /**
     * Has an effect only after the header has been bound at least once.
     */
    public void setSortText(String sortText){
        if(tvSort!=null){
            tvSort.setText(sortText);
        }
    }
    private class TieziViewHolder extends RecyclerView.ViewHolder{
        public TieziItemView itemView;
        public TieziViewHolder(View itemView) {
            super(itemView);
            this.itemView = (TieziItemView)itemView;
        }
    }

    /**
     * Implemented by the host to receive clicks; onItemClick gets an index into tiezis (getData),
     * not an adapter position.
     */
    public interface QuanziHomeCallback{
        void onItemClick(int position);
        void onTopItemClick(Tiezi tiezi);
        void onSortClick(TextView tvSort);
        void onGongxianClick();
    }
}
