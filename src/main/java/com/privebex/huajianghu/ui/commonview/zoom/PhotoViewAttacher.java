/*
 * Keeps two matrices. baseMatrix fits the drawable at 1x and is rebuilt by update; suppMatrix
 * holds the user's zoom and pan on top, and the image matrix is their product. Scale, scroll and
 * double-tap change suppMatrix, then apply recentres or clamps the result so no gap shows at an
 * edge. update must rerun whenever the drawable or view size changes, which PhotoView's setters
 * and the layout listener handle.
 */
package com.privebex.huajianghu.ui.commonview.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives an ImageView pinch zoom (1x to 3x), double-tap zoom, and panning of a zoomed picture;
 * at 1x the picture is fitted and centred (or, in fit-width mode, fitted to the width and
 * scrolled vertically). While the picture can still move, the parent (a pager) gets no touches;
 * a single tap goes to the OnViewTapListener, a long press to the view's long-click listener.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Bounds suppMatrix's scale, so the limit is 3x the fitted size, not 3x the bitmap's pixels.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix: rebuilt from baseMatrix and suppMatrix each time it is needed.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused by getScale so reading the scale allocates nothing.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener onViewTapListener;
    private boolean fitWidth;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        // MATRIX scale type is required, or setImageMatrix would not affect drawing.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        // Takes the view's single touch listener slot; another setOnTouchListener on the view
        // would cut off zooming.
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Scales only when there is room: at 3x a pinch outward is ignored, and at 1x a
                // pinch inward is ignored.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > 1f || factor > 1f)) {
                    // Clamps the step so the result stays between 1 and 3. At 2.5x a factor of 1.5
                    // becomes 3/2.5 = 1.2, landing exactly on 3x.
                    factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                    suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    apply();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Scroll distances are old position minus new, so they are negated to move the
                // picture with the finger; apply then stops it at the edges.
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 0.01 margin treats float noise near 1 as unzoomed. At 1x the target is 2 and
                // the factor 2; at 1.7x the target is 1 and the factor about 0.588.
                float target = getScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                apply();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // performLongClick runs the view's OnLongClickListener, which is how XPhotoView's
                // long-press handler is reached.
                imageView.performLongClick();
            }

            // Confirmed only after the double-tap timeout, so a double tap never also reports a
            // single tap.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    /** At 1x, fit the picture to the view's width (long pictures then scroll up and down). */
    public void setFitWidth(boolean fitWidth) {
        // Calls update, so switching mode also drops the current zoom.
        this.fitWidth = fitWidth;
        update();
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Reads only the X scale; every postScale here is uniform, so X and Y always match.
        return values[Matrix.MSCALE_X];
    }

    /** Fits a new picture again at 1x. */
    public void update() {
        // Zoom and pan are dropped first, so a new picture or size always starts at 1x.
        suppMatrix.reset();
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth();
        int vh = imageView.getHeight();
        baseMatrix.reset();
        // With no drawable, no size yet, or a drawable without intrinsic size, baseMatrix stays
        // the identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            // For a 1080 x 1920 view and a 720 x 6000 page, fit-width gives scale 1.5 (1080 x
            // 9000); otherwise min(1.5, 0.32) = 0.32 gives about 230 x 1920.
            float scale = fitWidth ? vw / dw : Math.min(vw / dw, vh / dh);
            baseMatrix.postScale(scale, scale);
            // Always centred across, but centred vertically only when shorter than the view, so a
            // tall page starts at its top. In the 0.32 case the x offset is about 424.8 and y is
            // 0.
            baseMatrix.postTranslate((vw - dw * scale) / 2f, Math.max(0, (vh - dh * scale) / 2f));
        }
        apply();
    }

    private RectF displayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Overwrites drawMatrix; apply rebuilds it after correcting suppMatrix.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the picture on screen (centred where smaller than the view) and shows it. */
    private void apply() {
        RectF rect = displayRect();
        if (rect != null) {
            int vw = imageView.getWidth();
            int vh = imageView.getHeight();
            // Narrower than the view: centre it. Wider: pull in whichever side shows a gap, or
            // leave it. For view 1080 and a rect with left 50 and width 2000, dx is -50.
            float dx = rect.width() <= vw ? (vw - rect.width()) / 2f - rect.left
                    : rect.left > 0 ? -rect.left : rect.right < vw ? vw - rect.right : 0;
            float dy = rect.height() <= vh ? (vh - rect.height()) / 2f - rect.top
                    : rect.top > 0 ? -rect.top : rect.bottom < vh ? vh - rect.bottom : 0;
            // The correction is folded into suppMatrix, so the next gesture starts from the
            // clamped position.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        // Without a drawable, the view gets baseMatrix, which is the identity after update.
        imageView.setImageMatrix(rect == null ? baseMatrix : drawMatrix);
    }

    private boolean canPanHorizontally() {
        RectF rect = displayRect();
        // The 1 px slack keeps rounding in a fitted picture from counting as pannable.
        return rect != null && rect.width() > imageView.getWidth() + 1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture at ACTION_DOWN. A picture wider than the view keeps the
            // parent out so the drag pans; a fitted picture leaves the parent free to take a
            // swipe.
            v.getParent().requestDisallowInterceptTouchEvent(canPanHorizontally());
        }
        if (event.getPointerCount() > 1 && v.getParent() != null) {
            // Once a second finger is down the parent is blocked, so a pinch is never taken as a
            // page swipe.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        // Scroll and tap detection are skipped during a pinch, so the focal movement is not also
        // applied as a pan.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Consuming every event keeps the detectors fed with the whole stream; as a result the
        // view's own onTouchEvent never runs.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a size change refits; a move without a resize keeps the user's zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
