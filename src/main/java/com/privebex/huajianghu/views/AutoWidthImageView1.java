/*
 * An ImageView that sizes its width to its bitmap's proportions once its height is known. After
 * each draw it reads the current height and sets the layout width to height times bitmap width
 * over bitmap height. So a 200-pixel-high view showing a 400x100 bitmap gets width 800.
 */
package com.privebex.huajianghu.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/** 
 * 说明： 自适应宽的ImageView，只要高确定就可以了 
 *  
 */  
public class AutoWidthImageView1 extends ImageView {  
      
    public AutoWidthImageView1(Context context) {  
        super(context);  
    }  
      
    public AutoWidthImageView1(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
      
    public AutoWidthImageView1(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
      
    @Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
        // The cast assumes the drawable is a BitmapDrawable. A null drawable or bitmap, or a
        // zero-width bitmap, leaves the layout params untouched.
        BitmapDrawable bitmapDraw = (BitmapDrawable) this.getDrawable();  
        if(bitmapDraw != null) {  
            Bitmap bitmap = bitmapDraw.getBitmap();  
            if(bitmap != null) {  
                int h = getHeight();  
                int bitmapWidth = bitmap.getWidth();  
                int bitmapHeight = bitmap.getHeight();  
                if(bitmapWidth > 0) {  
                    ViewGroup.LayoutParams lp= getLayoutParams();  
                    lp.height = h;
                    
                    lp.width = (h*bitmapWidth)/bitmapHeight;  
                    
                    setLayoutParams(lp);  
                }  
            }  
        }  
    }  
      
}
