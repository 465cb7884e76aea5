/*
 * Renders a ComicOriginalTitle as a section header row in a MultiTypeAdapter list. The holder's
 * title shows the type name, and the "more" link is visible only when getShow() returns 1. Tapping
 * the link opens ComicOriginalListActivity with the type name as its title. ViewHolder binds its
 * two TextViews through ButterKnife in its constructor.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ComicOriginalTitle;

import me.drakeet.multitype.ItemViewBinder;

public class ComicOriginalTitleViewBinder extends ItemViewBinder<ComicOriginalTitle,ComicOriginalTitleViewBinder.ViewHolder>{
    private final Context mContext;

    public ComicOriginalTitleViewBinder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with a null parent means the layout root's layout_* attributes are not
        // applied; the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_comic_type_title, null, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ComicOriginalTitle comicTypeTitle) {
        holder.title.setText(comicTypeTitle.getType_name());
       // Any value other than 1 hides the link. For example, 0 gives GONE, so the link takes no
       // space.
       if (comicTypeTitle.getShow() == 1){
           holder.tvMore.setVisibility(View.VISIBLE);
       }else {
           holder.tvMore.setVisibility(View.GONE);
       }
        // A new listener is set on every bind and replaces the previous item's listener, so a
        // recycled row opens the list for its current type.
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComicOriginalListActivity.startInstance(mContext,comicTypeTitle.getType_name());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.tv_more)
        TextView tvMore;
        ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

    }
}
