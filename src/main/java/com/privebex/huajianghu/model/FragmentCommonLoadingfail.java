/*
 * Shows a tap-to-refresh error view in one of two variants, picked by the boolean that newInstance
 * stores under "isNoNetWork". onCreateView reads that argument to choose the image and texts.
 * onActivityCreated tells a host activity that implements LoadFragmentOverListener that the view
 * is ready, and routes taps on the refresh area to the listener set through
 * setTipViewClickListener.
 */
package com.privebex.huajianghu.model;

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
import com.privebex.huajianghu.custominterface.OnTipViewClickListener;

/**
 *一个公用Fragment(显示两种区别提示界面,用于内容加载错误时)
 */
public class FragmentCommonLoadingfail extends Fragment {

    private LinearLayout tipRefreshView;  //刷新视图
    private TextView tip1;
    private TextView tip2;
    private ImageView static_loading;   //提示图片
    /**
     * Copy of the "isNoNetWork" argument: true picks the no-content view, false the no-network
     * view.
     */
    private boolean mTips;
    /**自定义接口:监听点击无数据时提示重新请求*/
    private OnTipViewClickListener mTipViewClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_common_tipview, container, false);
        // 1.初始化本界面控件
        tipRefreshView = (LinearLayout) rootView.findViewById(R.id.tip_refreshview);
        tip1 = (TextView) rootView.findViewById(R.id.tips_1);
        tip2 = (TextView) rootView.findViewById(R.id.tips_2);
        static_loading = (ImageView) rootView.findViewById(R.id.static_loading);
        // 2.对界面控件赋值
        mTips = getArguments().getBoolean("isNoNetWork");
        if(mTips){
            //获取不到内容
            static_loading.setBackgroundResource(R.drawable.selector_no_content);
            tip1.setText("未获取到内容");
            tip2.setText("点击页面刷新");
        }else{
            // 网络未连接
            static_loading.setBackgroundResource(R.drawable.selector_no_net);
            tip1.setText("网络未连接，请检查网络");
            tip2.setText("点击页面刷新");
        }
        // 3.返回View
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is only notified when it implements the interface; other activities are skipped
        // without error.
        if (getActivity() instanceof LoadFragmentOverListener) {
            ((LoadFragmentOverListener) getActivity()).onLoadFragmentOver();
        }
        // 添加点击事件
        tipRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so it can be set before or after the
                // view exists, and taps do nothing while it is null.
                if (mTipViewClickListener != null) {
                    mTipViewClickListener.onTipViewclick();
                }
            }
        });
    }

    public void setTipViewClickListener(OnTipViewClickListener listener) {
        mTipViewClickListener = listener;
    }

    //networkTips为true时显示"未获取到内容",为false时显示"网络未连接"
    public static Fragment newInstance(boolean networkTips) {
        FragmentCommonLoadingfail f = new FragmentCommonLoadingfail();
        Bundle b = new Bundle();
        // The key has to match the one read in onCreateView; true means the "未获取到内容" variant.
        b.putBoolean("isNoNetWork", networkTips);
        f.setArguments(b);
        return f;
    }

}
