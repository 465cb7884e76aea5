/*
 * Shows a static failure panel whose image and first line depend on the hasNetWork argument. True
 * gives the no-content message and false gives the no-network message. Once the host activity
 * exists, the fragment tells it through LoadFragmentOverListener if the activity implements that
 * interface. It then routes taps on the panel to an OnTipViewClickListener supplied by the caller.
 * Instances come from newInstance, which stores the flag in the arguments Bundle.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.LoadFragmentOverListener;

/**
 * 加载失败
 */
public class CommonLoadingFailFragment extends Fragment {

    private LinearLayout tipRefreshView;
    private TextView tip2;
    private TextView tip1;
    private boolean mTips;
    private ImageView static_loading;
    private OnTipViewClickListener mTipViewClickListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_loadingfail, container, false);
        tipRefreshView = (LinearLayout) view.findViewById(R.id.tip_refreshview);
        tip1 = (TextView) view.findViewById(R.id.tips_1);
        tip2 = (TextView) view.findViewById(R.id.tips_2);
        static_loading = (ImageView) view.findViewById(R.id.static_loading);
        // The flag comes only from the arguments Bundle, so the fragment must be created through
        // newInstance to have one to read.
        mTips = getArguments().getBoolean("hasNetWork");
        if (mTips) {
            static_loading.setBackgroundResource(R.drawable.selector_no_content);
            tip1.setText("未获取到内容");
            tip2.setText("点击页面刷新");
        } else {
            static_loading.setBackgroundResource(R.drawable.selector_no_net);
            tip1.setText("网络未连接，请检查网络");
            tip2.setText("点击页面刷新");
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is notified only when it implements the interface; any other activity is left
        // alone.
        if (getActivity() instanceof LoadFragmentOverListener) {
            (((LoadFragmentOverListener) getActivity())).onLoadFragmentOver();
        }
        // A tap does nothing until setTipViewClickListener has supplied a listener, since the
        // field starts out null.
        tipRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击重新加载数据
                if (mTipViewClickListener != null) {
                    mTipViewClickListener.onTipViewclick();
                }
            }
        });
    }

    public interface OnTipViewClickListener {
        void onTipViewclick();
    }
    /**
     * The listener is held only in this field and not in the arguments, so it must be set on each
     * instance that should react to taps.
     */
    public void setTipViewClickListener(OnTipViewClickListener mTipViewClickListener) {
        this.mTipViewClickListener = mTipViewClickListener;
    }

    public static Fragment newInstance(boolean hasNetWork) {
        CommonLoadingFailFragment fragment = new CommonLoadingFailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasNetWork", hasNetWork);
        fragment.setArguments(bundle);
        return fragment;
    }
}
