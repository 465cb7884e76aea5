/*
 * Picks one of four screen-size styles for a context from its display metrics and applies it with
 * Context.setTheme. The static helper converts the pixel width and height to dp through
 * ScreenHelper.px2dip and returns the length of their diagonal, and that diagonal decides the
 * first branch of the style choice.
 */
package com.privebex.huajianghu.model;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.utils.ScreenHelper;

public class Apptheme {
	private int themeResId = -1;
	private Resources.Theme theme;
	
	public Apptheme(){}

	public static double screenDiagonalDp(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();  
	    int widthPixels = metrics.widthPixels;
	    int heightPixels = metrics.heightPixels;
	    int widthDp = ScreenHelper.px2dip(context, widthPixels);
	    int heightDp = ScreenHelper.px2dip(context, heightPixels);
		return Math.sqrt( (widthDp*widthDp) + (heightDp*heightDp) );
	}
	
	public void setThemeByDisplayMetrics(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();  
	    // The diagonal test comes first and overrides density. Otherwise densityDpi picks the
	    // style: 240 or less is small, 241 to 479 is medium, and 480 or more is large. For
	    // example, a 900 dp diagonal at 320 dpi gets MediumScreenTheme.
	    if(screenDiagonalDp(context) >= 1000) {
	    	themeResId = R.style.LargeScreenTheme;
	    }
	    else if(metrics.densityDpi <= 240) {
	    	themeResId = R.style.SmallScreenTheme;
	    }
	    else if(metrics.densityDpi < 480) {
	    	themeResId = R.style.MediumScreenTheme;
	    }
	    else {
	    	themeResId = R.style.LargeSizeTheme ;
	    }

	    if(themeResId != -1) {
	    	context.setTheme(themeResId);
	    }
	}
}
