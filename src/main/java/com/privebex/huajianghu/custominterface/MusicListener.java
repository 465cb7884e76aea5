/*
 * Callback set mostly keyed by list position (love, store, cancel-store and right-image clicks),
 * plus flag-string delete callbacks.
 */
package com.privebex.huajianghu.custominterface;

public interface MusicListener {
    void onMusicCommitLoveListener(int position);

    void onMusicCommitStoreListener(int position);

    public void onCancelStoreListener(int position);

    void onRightLayoutClicked();

    void onRightImageClicked(int position, boolean isCache);

    void onDelMyStoreClicked(String flag);

    void onDelMyCacheClicked(String flag);
}
