/*
 * Draws a battery icon: an outlined body with a terminal nub on the right, a fill in proportion to
 * value (read as a percentage), and an optional charging bolt. All sizes come from the view's
 * current width and height on each onDraw(), so the icon scales with its layout. setValue() and
 * setCharging() only store state and request a redraw.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.utils.ScreenHelper;

public class PowerIconView extends View{
    private  int borderColor = 0xffffffff;
    /**
     * The alpha byte is 00, so the body's background fill is fully transparent and only the border
     * shows.
     */
    private  int fillColor = 0x00ffa100;
    private  int selectColor = 0xffffa100; //橙色
    private   float borderWidth = 2;
    /**
     * Charge level in percent: 0 or less draws no fill, and 100 or more draws the full shape.
     */
    private  float value = 0;
    private float corner, width, height;

    private float headerWidth; //头部长度

    private boolean isCharging;//是否在充电；

    private Bitmap flash; //充电标志
    public PowerIconView(Context context) {
        super(context);
    }

    public PowerIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor sets a 1 dp border and loads the bolt; the one-argument
        // constructor keeps a 2 px border and a null bitmap, which drawCharging() skips.
        borderWidth = ScreenHelper.dip2px(1);

        flash = BitmapFactory.decodeResource(getResources(), R.drawable.flash);

        int width = flash.getWidth();
        int height = flash.getHeight();
        int mHeight = ScreenHelper.dip2px(10);

        // These scale factors resize the bolt drawable to 6 dp by 10 dp whatever its source size.
        float scaleW = ScreenHelper.dip2px(6) * 1.0f / width;
        float scaleH = mHeight * 1.0f / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        flash = Bitmap.createBitmap(flash, 0, 0,
                width, height, matrix, true);
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        width = getWidth();
        height = getHeight();

        // Example: a 70 x 30 px view gives a 10 px nub and a 6 px corner radius.
        headerWidth = width / 7;
        corner = height / 5;

        //画背景和边框
        drawBackGround(canvas);
        //画电量
        if(value > 0) {
            drawSelectView(canvas);
        }
        //画充电
        if(isCharging) {
            drawCharging(canvas);
        }
    }

    private void drawCharging(Canvas canvas) {
        if (flash == null) {
            return;
        }
        canvas.drawBitmap(flash,width * 3 / 7.0f - ScreenHelper.dip2px(3), borderWidth, null);
    }

    private void drawBackGround(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);

        Path path = new Path();

        //画背景
        path.moveTo(0,corner);
        path.quadTo(0,0,corner,0);
        path.lineTo(width - headerWidth - corner,0);
        path.quadTo(width - headerWidth,0,width - headerWidth,corner);
        path.lineTo(width - headerWidth,height / 4.0f);
        path.lineTo(width - corner/2,height / 4.0f);
        path.quadTo(width,height / 4.0f,width,height / 4.0f+ corner/2);
        path.lineTo(width,height / 4.0f * 2 - corner/2);
        path.quadTo(width,height / 4.0f * 3,width - corner/2,height / 4.0f * 3);
        path.lineTo(width - headerWidth,height / 4.0f * 3);
        path.lineTo(width - headerWidth, height-corner);
        path.quadTo(width - headerWidth,height,width - headerWidth - corner,height);
        path.lineTo(corner,height);
        path.quadTo(0,height,0,height - corner);
        path.lineTo(0 , corner);
        path.close();

        canvas.drawPath(path, paint);
        //画边框
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawPath(path, paint);
    }

    private void drawSelectView(Canvas canvas){
        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setColor(selectColor);
        paint.setStyle(Paint.Style.FILL);

        Path path = new Path();
        //画电量
        path.moveTo(borderWidth,corner/2 + borderWidth);
        path.quadTo(borderWidth,borderWidth,corner/2 + borderWidth,borderWidth);

        // The fill's right edge is measured inside the border: value 50 in a 70 px view with a 2
        // px border gives 0.5 * 66 = 33 px.
        float currentRight = value / 100.0f * (width - 2 * borderWidth);

        // A full charge traces the background outline inset by borderWidth, nub included.
        if(value >= 100) {
            path.lineTo(width - headerWidth - borderWidth - corner/2,borderWidth);
            path.quadTo(width - headerWidth - borderWidth,borderWidth,width-headerWidth - borderWidth,corner/2 + borderWidth);
            path.lineTo(width-headerWidth - borderWidth,height / 4.0f + borderWidth);
            path.lineTo(width - borderWidth,height / 4.0f + borderWidth);
            path.lineTo(width - borderWidth,height / 4.0f * 3 - borderWidth);
            path.lineTo(width-headerWidth - borderWidth,height / 4.0f * 3 - borderWidth);
            path.lineTo(width-headerWidth - borderWidth,height - borderWidth - corner/2);
            path.quadTo(width-headerWidth - borderWidth,height - borderWidth,width-headerWidth - borderWidth - corner/2,height - borderWidth);
            path.lineTo(borderWidth + corner/2,height - borderWidth);
            path.quadTo(borderWidth,height - borderWidth,borderWidth,height - borderWidth - corner/2);
            path.lineTo(borderWidth,borderWidth + corner/2);
            path.close();
        } else if(currentRight < corner/2) {
            path.lineTo(borderWidth + corner / 2,height - borderWidth);

            path.quadTo(borderWidth,height - borderWidth,borderWidth,height - borderWidth - corner/2);
            path.lineTo(borderWidth,borderWidth + corner/2);
        } else if(currentRight + corner/2 + borderWidth > width - headerWidth){
            path.lineTo(width - headerWidth - borderWidth - corner/2,borderWidth);
            path.quadTo(width - headerWidth - borderWidth,borderWidth,width-headerWidth - borderWidth,corner/2 + borderWidth);
            path.lineTo(width-headerWidth - borderWidth,height / 4.0f + borderWidth);

            path.lineTo(borderWidth + currentRight,height / 4.0f + borderWidth);
            path.lineTo(borderWidth * 1 + currentRight,height / 4.0f * 3 - borderWidth);
            path.lineTo(width-headerWidth - borderWidth,height / 4.0f * 3 - borderWidth);
            path.lineTo(width-headerWidth - borderWidth,height - borderWidth - corner/2);
            path.quadTo(width-headerWidth - borderWidth,height - borderWidth,width-headerWidth - borderWidth - corner/2,height - borderWidth);
            path.lineTo(borderWidth + corner/2,height - borderWidth);
            path.quadTo(borderWidth,height - borderWidth,borderWidth,height - borderWidth - corner/2);
            path.lineTo(borderWidth,borderWidth + corner/2);
        } else {
            // Otherwise the fill is a rectangle with a square right edge at borderWidth +
            // currentRight and a rounded left side.
            path.lineTo(borderWidth + currentRight,borderWidth);
            path.lineTo(borderWidth * 1 + currentRight,height - borderWidth);
            path.lineTo(borderWidth + corner/2,height - borderWidth);
            path.quadTo(borderWidth,height - borderWidth,borderWidth,height - borderWidth - corner/2);
            path.lineTo(borderWidth,borderWidth + corner/2);
        }

        canvas.drawPath(path, paint);

    }
}
