/*
 * Full-size overlay with a continue button and a back button; show makes it visible and attaches
 * both handlers to the given listener. Continue hides the overlay before calling onSureClicked.
 * Back only calls onbackClicked and leaves the overlay visible.
 */
package com.privebex.huajianghu.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class CommonWifitipView extends RelativeLayout {
    private Context context;

    @Bind(R.id.btn_login_back)
    TextView btnLoginBack;
    @Bind(R.id.btn_play_goon)
    Button btn_play_goon;

    public CommonWifitipView(Context context) {
        this(context,null);

    }

    public CommonWifitipView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.common_wifi_tipview,null);
        // -1, -1 are MATCH_PARENT, so the layout fills the overlay, and binding on this finds the
        // ids inside that child.
        addView(view,-1,-1);
        ButterKnife.bind(this);
    }

    public void show( final SureGoListener listener) {


        setVisibility(VISIBLE);
        // Handlers are replaced on each show, so only the latest listener gets callbacks. With a
        // null listener, continue just hides the view.
        btn_play_goon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
                if(listener!=null){
                    listener.onSureClicked();
                }
            }
        });
        btnLoginBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               if(listener!=null){
                   listener.onbackClicked();
               }
            }

        });


    }
    public interface SureGoListener {
        void onSureClicked();
        void onbackClicked();
    }

}
