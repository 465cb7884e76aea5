/*
 * Callbacks only: XPhotoView fires onSingleTab, onLongTab, and onMove for every move event.
 */
package com.privebex.huajianghu.ui.commonview.xphotoview;

/**
 * What an XPhotoView tells its screen about taps.
 */
public interface IXphotoView {

    interface OnTabListener {
        void onSingleTab();

        void onLongTab();

        void onMove();
    }
}
