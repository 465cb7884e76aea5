/*
 * A MultiTypeAdapter over collected comics that tracks which items are marked for removal in edit
 * mode. changeSelect takes an item whose flag was already flipped and adds it to or drops it from
 * the pending list. Each change, mode switch and deletion reports (marked, total) to
 * OnDelCheckChangedListener.
 */
package com.privebex.huajianghu.ui.my.adapter;

import com.privebex.huajianghu.model.ComicCollectionBean;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

public class ComicCollectionAdapter extends MultiTypeAdapter {
    private  boolean mIsBianji = false;

    public boolean ismIsBianji() {
        return mIsBianji;
    }

    /**
     * Entering or leaving edit mode empties the pending list but does not clear each item's own
     * flag.
     */
    public void setShowSelect(boolean isShow) {
        mIsBianji = isShow;
        datas2delete.clear();
        listener.onDelCheckChanged(datas2delete.size(), datas.size());
        notifyDataSetChanged();
    }

    /**
     * The list passed to the constructor; doDelete removes items from it directly.
     */
    private final ArrayList<ComicCollectionBean> datas;
    private ArrayList<ComicCollectionBean> datas2delete;
    private final OnDelCheckChangedListener listener;

    public ArrayList<ComicCollectionBean> getDatas2delete() {
        return datas2delete;
    }

    public ComicCollectionAdapter(ArrayList<ComicCollectionBean> items,OnDelCheckChangedListener listener) {
        super(items);
        datas = items;
        datas2delete = new ArrayList<>();
        this.listener = listener;
    }

    public boolean canSelect2del() {
        if (datas2delete.size() == 0) return false;
        return true;
    }

    /**
     * Only pending items whose flag is still set are removed from datas. The pending list is then
     * cleared, so the listener gets 0 and the new size.
     */
    public void doDelete() {
        for (int i = 0; i < datas2delete.size(); i++) {
            if (datas2delete.get(i).isCheckdel()) {
                datas.remove(datas2delete.get(i));
            }
        }
        datas2delete.clear();
        listener.onDelCheckChanged(datas2delete.size(), datas.size());
        notifyDataSetChanged();
    }

    /**
     * Reads the flag as already updated: set adds bd, cleared removes it.
     */
    public void changeSelect(ComicCollectionBean bd) {
        if (bd.isCheckdel()){
            datas2delete.add(bd);
        }else{
            datas2delete.remove(bd);
        }
        listener.onDelCheckChanged(datas2delete.size(), datas.size());
    }


    public interface OnDelCheckChangedListener{
        public void onDelCheckChanged(int selectCount, int allCount);
    }
}
