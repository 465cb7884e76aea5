/*
 * Groups the callbacks through which an XPhotoView reports its image loading: when loading starts,
 * when it completes and when it fails, each receiving that view.
 */
package com.privebex.huajianghu.ui.commonview.xphotoview;

public class XPhotoViewListener {

    public static interface OnXPhotoLoadListener {
        /**
         * 图片加载完成回调
         * @param xPhotoView
         */
        void onImageLoaded(XPhotoView xPhotoView);

        /**
         * 图片加载发生错误时回调
         * @param xPhotoView
         */
        void onImageLoadFault(XPhotoView xPhotoView);

        /**
         * 图片加载时回调
         * @param xPhotoView
         */
        void onImageLoadStart(XPhotoView xPhotoView);

    }

}
