/*
 * Binds a ComicHeader list item to a ComicChoiceHeaderView that is built in code rather than
 * inflated from a layout. It keeps the most recently created header view so that an owner can pass
 * onPause and onResume on to it. Each new holder replaces that stored view, so these lifecycle
 * calls reach only the newest header.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.model.ComicHeader;
import com.privebex.huajianghu.ui.home.view.ComicChoiceHeaderView;

import me.drakeet.multitype.ItemViewBinder;

public class ComicHeaderViewBinder
        extends ItemViewBinder<ComicHeader, ComicHeaderViewBinder.ViewHolder> {
    private final Context context;
    /**
     * Null until the first holder is created, which is why onPause and onResume check it before
     * forwarding.
     */
    private ComicChoiceHeaderView headerView;
    private boolean isfirst;


    public ComicHeaderViewBinder(Context context) {
        this.context=context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The inflater and parent are not used; the header view is built from the context given to
        // the constructor.
        headerView = new ComicChoiceHeaderView(context);
        isfirst = true;
        return new ViewHolder(headerView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ComicHeader comicHeader) {
        ComicChoiceHeaderView headerView = (ComicChoiceHeaderView ) holder.itemView;
        if(isfirst){
            isfirst=false;
        }
    }

    public void onPause(){
        if(headerView!=null){
            headerView.onPause();
        }
    }

    public void onResume(){
        if(headerView!=null){
            headerView.onResume();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        ViewHolder(View itemView) {
            super(itemView);


        }
    }
}
