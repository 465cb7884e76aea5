/*
 * Supplies the header of the home list: a HomeChoiceHeaderView built in code and filled with
 * slides, icons, word chains and a search word from a HomeHeader. The binder keeps the last header
 * view it created so that onPause and onResume can be forwarded to it.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.model.HomeHeader;
import com.privebex.huajianghu.ui.home.view.HomeChoiceHeaderView;

import me.drakeet.multitype.ItemViewBinder;

public class HomeChoiceHeaderViewBinder extends ItemViewBinder<HomeHeader, HomeChoiceHeaderViewBinder.ViewHolder> {

    private final Context context;
    /**
     * Set true when a header view is created and cleared after the first bind, so the header is
     * filled once per created view and later binds with other HomeHeader data leave it unchanged.
     */
    private boolean isfirst;
    /**
     * Most recently created header view; it stays null until onCreateViewHolder runs, which is why
     * onPause and onResume check it first.
     */
    private HomeChoiceHeaderView headerView;

    public HomeChoiceHeaderViewBinder(Context context) {
        super();
        this.context = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup viewGroup) {
        headerView = new HomeChoiceHeaderView(context);
        isfirst = true;
        return new ViewHolder(headerView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeHeader header) {
        HomeChoiceHeaderView headerView = (HomeChoiceHeaderView) holder.itemView;
        if (isfirst) {
            headerView.setData(header.getSlides());
            headerView.setIcons(header.getIcons_conf());
            headerView.setLinks(header.getWord_chains());
            headerView.setSearchWord(header.getSearch_word());
            isfirst = false;
        }
    }

    public void onPause() {
        if (headerView != null) {
            headerView.onPause();
        }
    }

    public void onResume() {
        if (headerView != null) {
            headerView.onResume();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
