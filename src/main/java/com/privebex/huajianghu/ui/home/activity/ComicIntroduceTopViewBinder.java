/*
 * Shows the ComicIntroduceTop item at the head of the introduction list: it inflates a fixed
 * layout and fills in a cover image, title and introduction text from the item's info. The holder
 * binds its views with ButterKnife when it is built, so onBindViewHolder can use the fields
 * directly.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ComicIntroduceTop;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import me.drakeet.multitype.ItemViewBinder;

public class ComicIntroduceTopViewBinder
        extends ItemViewBinder<ComicIntroduceTop, ComicIntroduceTopViewBinder.ViewHolder> {

    /**
     * Used only to load the cover image.
     */
    private final Context mContext;

    public ComicIntroduceTopViewBinder(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false lets the RecyclerView attach the row itself, while the parent's layout
        // params still apply.
        View root = inflater.inflate(R.layout.item_comic_introduce_top, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ComicIntroduceTop comicIntroduceTop) {
        // getInfo() is called for each field, so the item must carry a non-null info; the cover
        // shows default_auto_icon as its fallback image.
        PicassoHelper.load(mContext, comicIntroduceTop.getInfo().getUrl(), holder.ivCover,R.drawable.default_auto_icon);
        holder.title.setText(comicIntroduceTop.getInfo().getName());
        holder.summery.setText(comicIntroduceTop.getInfo().getIntroduction());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_cover)
        ImageView ivCover;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.summery)
        TextView summery;

        ViewHolder(View root) {
            super(root);
            // Binds the annotated fields once per holder, so binds that reuse the holder do no
            // lookups.
            ButterKnife.bind(this, root);
        }
    }
}
