/*
 * Feeds a RecyclerView with one header row, a list of posts and optional footer rows, filled from
 * one response through setData. The header at adapter position 0 shows the sticky posts, up to
 * three contributor avatars and a title chosen by type. Positions 1 through tiezis.size() map to
 * tiezis at position minus one, and every later position is a footer. Clicks from the header, from
 * post rows and from each row's option menu all go to one QuanziHomeCallback, and each mutator
 * calls notifyDataSetChanged so the whole list rebinds.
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
import com.privebex.huajianghu.newworkspace.model.Tiezi;
import com.privebex.huajianghu.newworkspace.net.response.QuanziTieziListResponse;
import com.privebex.huajianghu.newworkspace.ui.jianghu.view.TieziItemView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TieziRecycleViewAdapter extends RecyclerView.Adapter implements TieziItemView.TieziItemCallBack {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Post rows, fully replaced on each setData.
     */
    private List<Tiezi> tiezis = new ArrayList<>();
    /**
     * Sticky posts drawn inside the header, matched by community id in setTopData and
     * removeTopData.
     */
    private List<Tiezi> tieziTops = new ArrayList<>();
    private List<Person> persons=new ArrayList<>();
    /**
     * Extra rows counted by getItemCount; there is one header and no footer until the setters
     * change them.
     */
    private int footerCount;
    private int headerCount = 1;

    /**
     * type picks the header title and whether viewHeader1 is shown; pageType is passed through to
     * each TieziItemView.
     */
    private int type;
    private int pageType;

    public TieziRecycleViewAdapter(Context context, int type, int pageType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
        this.pageType = pageType;
    }

    /**
     * Posts are always cleared, even when data is null. Contributors and sticky posts are only
     * replaced when the response carries a non-empty list, so a null or empty contri_week or
     * sticky_list leaves the earlier ones on screen.
     */
    public void setData(QuanziTieziListResponse.QuanziHomeData data) {
        tiezis.clear();
        if (data != null && data.getList() != null) {
            tiezis.addAll(data.getList());
        }
        if (data != null && data.getContri_week() != null && data.getContri_week().size() > 0) {
            persons.clear();
            persons.addAll(data.getContri_week());
        }
        if (data != null && data.getSticky_list() != null && data.getSticky_list().size() > 0) {
            tieziTops.clear();
            tieziTops.addAll(data.getSticky_list());
        }
        notifyDataSetChanged();

    }

    /**
     * Matches by equals and only refreshes when something was actually removed.
     */
    public void removeData(Tiezi tiezi) {
        if (tiezis != null && tiezis.contains(tiezi)) {
            tiezis.remove(tiezi);
            notifyDataSetChanged();
        }

    }

    /**
     * Adds the post only if no sticky post has the same community id, so adding one id twice keeps
     * a single entry and skips the refresh.
     */
    public void setTopData(Tiezi tiezi) {
        boolean isHas = false;
        for (Tiezi temp : tieziTops) {
            if (temp.getCommunity_id().equals(tiezi.getCommunity_id()))
                isHas = true;
        }
        if (!isHas) {
            tieziTops.add(tiezi);
            notifyDataSetChanged();
        }
    }

    public void removeTopData(Tiezi tiezi) {
        // Removing through the iterator drops every entry with a matching id during the loop
        // without a ConcurrentModificationException.
        Iterator<Tiezi> iterator = tieziTops.iterator();
        while (iterator.hasNext()) {
            if ((iterator.next()).getCommunity_id().equals(tiezi.getCommunity_id())) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes by the caller only show after a notify call.
     */
    public List<Tiezi> getData() {
        return tiezis;
    }

    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
        notifyDataSetChanged();
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        notifyDataSetChanged();
    }

    public void setListener(QuanziHomeCallback listener) {
        this.listener = listener;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 inflates the header, 2 a footer, and anything else a post row. The post
        // layout's root must be a TieziItemView, because TieziViewHolder casts it.
        return viewType == 1 ? new Header1ViewHolder(inflater.inflate(R.layout.view_quanzi_home_fragment_header, null)) : viewType == 2 ? new FooterViewHolder(inflater.inflate(R.layout.view_list_footer, null)) : new TieziViewHolder(inflater.inflate(R.layout.view_my_tiezi_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Assumes the header sits at position 0, matching getItemViewType.
        if (position == 0) {
            Header1ViewHolder headerHolder = (Header1ViewHolder) holder;
            if (type == 0) {
                headerHolder.viewHeader1.setVisibility(View.VISIBLE);
            }
            headerHolder.viewGongxian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGongxianClick();
                    }
                }
            });

            // Sticky rows are rebuilt from scratch on every header bind, and clearing first stops
            // rows piling up when the header is rebound.
            headerHolder.viewTopContent.removeAllViews();
            for (final Tiezi tiezi : tieziTops) {
                View view = inflater.inflate(R.layout.view_quanzi_home_top_item, null);
                headerHolder.viewTopContent.addView(view);
                TextView textView = (TextView) view.findViewById(R.id.textViewTitle);
                textView.setText(tiezi.getContent());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onTopItemClick(tiezi);
                        }
                    }
                });
            }

            // All three avatars are hidden first so a recycled header shows no stale ones. Then
            // one is shown per contributor, capped at three; for example, five contributors show
            // avatars 1 to 3.
            headerHolder.avatar1.setVisibility(View.GONE);
            headerHolder.avatar2.setVisibility(View.GONE);
            headerHolder.avatar3.setVisibility(View.GONE);
            if(persons.size()>0){
                if(persons.size()==1){
                    headerHolder.avatar1.setVisibility(View.VISIBLE);
                    setImage(persons.get(0).getAvatar(),headerHolder.avatar1);
                }else if(persons.size()==2){
                    headerHolder.avatar1.setVisibility(View.VISIBLE);
                    headerHolder.avatar2.setVisibility(View.VISIBLE);
                    setImage(persons.get(0).getAvatar(),headerHolder.avatar1);
                    setImage(persons.get(1).getAvatar(),headerHolder.avatar2);
                }else{
                    headerHolder.avatar1.setVisibility(View.VISIBLE);
                    headerHolder.avatar2.setVisibility(View.VISIBLE);
                    headerHolder.avatar3.setVisibility(View.VISIBLE);

                    setImage(persons.get(0).getAvatar(),headerHolder.avatar1);
                    setImage(persons.get(1).getAvatar(),headerHolder.avatar2);
                    setImage(persons.get(2).getAvatar(),headerHolder.avatar3);

                }
            }

            if (type == 0) {
                headerHolder.textViewTitle.setText("最新湖言");
            } else {
                headerHolder.textViewTitle.setText("精华湖言");
            }
            headerHolder.imageButtonMore.setVisibility(View.GONE);

            headerHolder.viewTitle.setBackgroundResource(R.color.white);
        } else if (position > 0 && position <= tiezis.size()) {
            TieziViewHolder itemHolder = (TieziViewHolder) holder;
            // Position 1 shows tiezis.get(0). The zero-based index also goes to the item view and
            // to onItemClick.
            itemHolder.itemView.setData(context,tiezis.get(position - 1), pageType,position - 1);
            // Option-menu clicks on the row come back through onOptionClick and are passed on to
            // the listener.
            itemHolder.itemView.setCallBack(this);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position - 1);
                    }
                }
            });
        }
    }

    private void setImage(String url,ImageView imageView){
        PicassoHelper.load(context,url,imageView,R.drawable.default_little_icon);
    }




    @Override
    public int getItemViewType(int position) {
        // With three posts, position 0 gives 1 (header), positions 1 to 3 give 3 (post), and 4 and
        // beyond give 2 (footer).
        return position == 0 ? 1 : position > tiezis.size() ? 2 : 3;
    }

    @Override
    public int getItemCount() {
        // For example, three posts with one header and one footer give five rows.
        return tiezis.size() + headerCount + footerCount;
    }

    private class Header1ViewHolder extends RecyclerView.ViewHolder {
        View viewHeader1;
        View viewGongxian;
        LinearLayout viewTopContent;
        TextView textViewTitle;
        ImageButton imageButtonMore;
        ImageView avatar1, avatar2, avatar3;
        View viewTitle;

        public Header1ViewHolder(View itemView) {
            super(itemView);
            viewHeader1 = itemView.findViewById(R.id.viewHeader1);
            viewGongxian = itemView.findViewById(R.id.viewGongxian);
            viewTopContent = (LinearLayout) itemView.findViewById(R.id.viewTopContent);
            textViewTitle = (TextView) itemView.findViewById(R.id.choice_title);
            imageButtonMore = (ImageButton) itemView.findViewById(R.id.moreinfo);
            avatar1 = (ImageView) itemView.findViewById(R.id.avatar1);
            avatar2 = (ImageView) itemView.findViewById(R.id.avatar2);
            avatar3 = (ImageView) itemView.findViewById(R.id.avatar3);
            viewTitle = itemView.findViewById(R.id.viewTitle);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class TieziViewHolder extends RecyclerView.ViewHolder {
        public TieziItemView itemView;

        public TieziViewHolder(View itemView) {
            super(itemView);
            this.itemView = (TieziItemView) itemView;
        }

    }

    private QuanziHomeCallback listener;

    /**
     * The header sends onGongxianClick and onTopItemClick, row taps send onItemClick with the
     * zero-based post index, and row menus send onItemOptionClick.
     */
    public interface QuanziHomeCallback {
        void onGongxianClick();

        void onItemClick(int position);

        void onTopItemClick(Tiezi tiezi);

        void onItemOptionClick(Tiezi tiezi, int popStyle);
    }

    @Override
    public void onOptionClick(Tiezi tiezi, int popStyle) {
        if (listener != null)
            listener.onItemOptionClick(tiezi, popStyle);
    }
}
