/*
 * Base fragment whose setTopStatus, on API 19 and above, makes the status bar translucent and
 * stretches the title area of the given view so content starts below the status bar. Subclasses
 * pass their inflated view, which needs every id the method looks up.
 */
package com.privebex.huajianghu.model;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privebex.huajianghu.R;

public class BaseFragment4title extends Fragment {
    /**
     * 调整fragment的头
     */
    public void setTopStatus(View view){
        // Any failure, such as a missing view id or no attached activity, is swallowed and can
        // leave the layout partly adjusted.
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Looks up the platform status bar height by resource name; a zero id or zero
                // height skips all adjustment.
                int tempid = getResources().getIdentifier("status_bar_height", "dimen","android");
                if (tempid > 0) {
                    int statusBarHeight = getResources().getDimensionPixelSize(tempid);
                    if (statusBarHeight > 0) {
                         getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        // Title height is the status bar height plus the common title height, so
                        // the bar's contents sit in the lower part of the title area.
                        int topHeight = (int)(statusBarHeight+getResources().getDimension(R.dimen.comm_title_height));
                        ViewGroup templ = (ViewGroup) view.findViewById(R.id.rlayout_tittle);
                        templ.getLayoutParams().height = topHeight;
                        ViewGroup rtemp = (ViewGroup) view.findViewById(R.id.topvvvvv);
                        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        rlp.topMargin = statusBarHeight;
                        rtemp.setLayoutParams(rlp);
                        ImageView iv_topalphav = (ImageView) view.findViewById(R.id.iv_topalphav);
                        iv_topalphav.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,statusBarHeight));
                        ImageView iv_top_xl = (ImageView) view.findViewById(R.id.top_xl);
                        iv_top_xl.setImageResource(R.drawable.topbgxl1);
                        // Each decoration image keeps its ratio to a 134-unit height; for example,
                        // a 134 px title gives widths of 85, 102 and 143 px, with integer division
                        // truncating.
                        iv_top_xl.setLayoutParams(new LinearLayout.LayoutParams(topHeight*85/134,topHeight));
                        ImageView iv_top_lz = (ImageView) view.findViewById(R.id.top_lz);
                        iv_top_lz.setImageResource(R.drawable.topbglz1);
                        iv_top_lz.setLayoutParams(new LinearLayout.LayoutParams(topHeight*102/134,topHeight));
                        ImageView iv_top_blr = (ImageView) view.findViewById(R.id.top_blr);
                        iv_top_blr.setImageResource(R.drawable.topbgblr1);
                        iv_top_blr.setLayoutParams(new LinearLayout.LayoutParams(topHeight*143/134,topHeight));
                    }
                }
            }
        }catch (Exception e){

        }
    }
}
