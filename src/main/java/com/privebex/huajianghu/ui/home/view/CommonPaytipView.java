/*
 * Full-size overlay with a pay button and a back button. The pay button sends a user without a uid
 * to login. Otherwise it opens the VIP screen with 3 and the topclass from the last show call. The
 * back button calls the listener given to show, and show and hide switch the overlay's visibility.
 */
package com.privebex.huajianghu.ui.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.my.activity.MyVipActivity;
import com.privebex.huajianghu.utils.SpCache;

public class CommonPaytipView extends RelativeLayout {
    private Context context;
    @Bind(R.id.btn_login_back)
    TextView btnLoginBack;
    @Bind(R.id.btn_gopay)
    Button btn_gopay;
    @Bind(R.id.tv_tipspay)
    TextView tv_tipspay;
    private int topclass ;

    public CommonPaytipView(Context context) {
        this(context,null);

    }

    public CommonPaytipView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.common_pay_tipview,null);
        // -1, -1 are MATCH_PARENT for width and height, so the inflated layout fills this view.
        addView(view,-1,-1);
        // Binding on this works because the inflated layout is already a child, so its ids are
        // found under this view.
        ButterKnife.bind(this);

        btn_gopay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {


                if(TextUtils.isEmpty(SpCache.getUserInfo().getUid())){
                    LoginActivity.startInstance(context);
                }else{

                    // topclass stays 0 if show has not been called yet.
                    MyVipActivity.startInstance(context,3,topclass);
                }


            }
        });
    }

    public void show(int topclass,final BackClickListener listener) {
        this.topclass = topclass;
        setVisibility(VISIBLE);
        // Each show replaces the back listener; the overlay stays visible after a back tap unless
        // the listener hides it.
        btnLoginBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onClicked();
                }

            }
        });

    }

    public void hide (){
        setVisibility(GONE);
    }

    public interface BackClickListener{
        void onClicked();
    }
}
