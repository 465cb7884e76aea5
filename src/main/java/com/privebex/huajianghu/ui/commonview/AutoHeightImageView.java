/*
 * Sizes an ImageView so that its height follows its width divided by an aspect ratio. The ratio
 * comes from the ahiv_aspectRatio layout attribute, or is 1.786 when that attribute is absent.
 * Each constructor sets the ratio before any measuring happens, and setaspectRatio replaces it for
 * later measure passes.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.privebex.huajianghu.R;

public class AutoHeightImageView extends ImageView {

    private float aspectRatio;

    public void setaspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public AutoHeightImageView(Context context) {
        super(context);
        getaspectRatio(context, null);
    }

    public AutoHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getaspectRatio(context, attrs);
    }

    public AutoHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getaspectRatio(context, attrs);
    }

    /**
     * With no attribute set, or no value for ahiv_aspectRatio in it, the ratio is 1.786. The
     * TypedArray is recycled right after the single read.
     */
    private void getaspectRatio(Context context, AttributeSet attrs) {
        if (attrs == null) {
            aspectRatio = 1.786f;
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoHeightImageView);
            aspectRatio = typedArray.getFloat(R.styleable.AutoHeightImageView_ahiv_aspectRatio, 1.786f);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measurement runs first, but its size is always replaced by one of the
        // setMeasuredDimension calls below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int resultWidth = 0;
        int resultHeight = 0;

        int specWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int specWidthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int specHeightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int specHeightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // An UNSPECIFIED width, as inside a horizontal scroller, gives no size to derive a height
        // from, so the view measures to 0 by 0.
        if (specWidthMode == View.MeasureSpec.AT_MOST || specWidthMode == View.MeasureSpec.EXACTLY) {
            resultWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        } else {
            setMeasuredDimension(0, 0);
            return;
        }

        switch (specHeightMode) {
            case View.MeasureSpec.EXACTLY:
                resultHeight = specHeightSize; //根据指定大小显示
                break;
            case View.MeasureSpec.AT_MOST:
                // The derived height is capped by the available height. For example, width 500
                // with ratio 1.786 gives 279.95, which the cast truncates to 279; with an AT_MOST
                // limit of 200 the result is 200.
                resultHeight = Math.min(specHeightSize, (int) (specWidthSize / aspectRatio));
                break;
            case View.MeasureSpec.UNSPECIFIED:
                resultHeight = (int) (specWidthSize / aspectRatio);
                break;
        }
        setMeasuredDimension(resultWidth, resultHeight);
    }
}
