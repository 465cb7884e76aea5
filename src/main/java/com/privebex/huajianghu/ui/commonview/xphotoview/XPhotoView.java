/*
 * Extends PhotoView. The constructor switches the attacher to fit-width and routes the attacher's
 * tap and the view's long click to the tab listener. setImage runs on the calling thread: it
 * buffers the whole stream, reads only the bounds, picks a power-of-two sample size, decodes, and
 * always closes the stream. It then reports either fault or success to the load listener.
 */
package com.privebex.huajianghu.ui.commonview.xphotoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privebex.huajianghu.ui.commonview.zoom.PhotoView;
import com.privebex.huajianghu.ui.commonview.zoom.PhotoViewAttacher;

import java.io.InputStream;

/**
 * Viewer for a comic page, often much taller than the screen: setImage reads the picture from a
 * stream (scaled down to at most 4096 px on its long side), fits it to the width so it scrolls
 * up and down, and can be zoomed. Load start, success and failure go to the load listener; a
 * single tap, a long press and a drag go to the tab listener.
 */
public class XPhotoView extends PhotoView {

    /**
     * A cap on the longer side after sampling. Since each step halves it, a picture above the cap
     * ends up between just over half the cap and the cap.
     */
    private static final int MAX_SIDE = 4096;

    private XPhotoViewListener.OnXPhotoLoadListener loadListener;
    private IXphotoView.OnTabListener tabListener;

    public XPhotoView(Context context) {
        this(context, null);
    }

    public XPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attacher already exists because PhotoView's constructor made it. setFitWidth calls
        // update, which leaves the identity matrix while the view still has no size.
        attacher.setFitWidth(true);
        setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (tabListener != null) {
                    tabListener.onSingleTab();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (tabListener != null) {
                    tabListener.onLongTab();
                }
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Fires on every move, including moves during a pinch or pan, and before super, so the
        // listener hears it whatever the attacher does with the event.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && tabListener != null) {
            tabListener.onMove();
        }
        return super.dispatchTouchEvent(event);
    }

    public void setLoadListener(XPhotoViewListener.OnXPhotoLoadListener listener) {
        loadListener = listener;
    }

    public void setSingleTabListener(IXphotoView.OnTabListener listener) {
        tabListener = listener;
    }

    public void setImage(InputStream inputStream) {
        if (loadListener != null) {
            // Called before any reading, on the same thread as the decode.
            loadListener.onImageLoadStart(this);
        }
        Bitmap bitmap = null;
        try {
            // Buffered in full because the picture is decoded twice, and a stream can be read only
            // once.
            byte[] data = readAll(inputStream);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated. For unreadable data they are -1, the loop keeps sample 1, and the
            // second decode yields null.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // For a 1080 x 9000 page: 9000 > 4096, then 4500 > 4096, then 2250 stops, so sample is
            // 4 and the bitmap comes out about 270 x 2250.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            // Any exception while reading or decoding, a null stream included, ends as a null
            // bitmap and the fault callback.
            bitmap = null;
        } finally {
            try {
                // Closed here in every case, so callers hand over the stream and must not reuse
                // it.
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
        if (bitmap == null) {
            if (loadListener != null) {
                loadListener.onImageLoadFault(this);
            }
            return;
        }
        // Goes through PhotoView's override, which refits the picture at 1x before onImageLoaded
        // fires.
        setImageBitmap(bitmap);
        if (loadListener != null) {
            loadListener.onImageLoaded(this);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        // Reads 16 KB chunks until read returns -1; the output array grows as needed.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
