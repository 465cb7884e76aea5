/*
 * Custom view that redraws a ring in a loop to animate it. Each onDraw draws the ring at the
 * current start angle, advances the angle, waits briefly and then calls invalidate, which
 * schedules the next onDraw.
 */
package com.privebex.huajianghu.ui.my.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * 画一个移动的圆圈
 */
public class DrawRing extends View {
    private int ballX = 250;// 圆中心点的X坐标
    private int ballY = 250;// 圆中心点的Y坐标
    private int radius = 200;// 圆形区域的半径
    private int width = 60; // 画笔的宽度
    /**
     * Always even and stepped by 2, so it lands exactly on 360. For example, starting at 90 it
     * reaches 360 after 135 frames and wraps to 0.
     */
    private int startAngle = 90;// 初始角度
    private int angleSpeed = 2; // 变化速度

    public DrawRing(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new ring object is built on every frame from the fixed center, radius, stroke width
        // and red color, so only startAngle changes between frames.
        ProgressRing pRing = new ProgressRing(ballX, ballY, radius, width,
                Color.RED);
        pRing.drawProgressRing(canvas, startAngle); // 画圆心为点(ballX, ballY)，半径为radius的圆环，起始角度为startAngle
        startAngle += angleSpeed;
        if (startAngle == 360) {
            startAngle = 0;
        }
        try {
            Thread.sleep(10); // 把线程延迟
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        invalidate(); // 此方法将自动调用到ondraw方法
    }
}
