/*
 * Fragment shown when content fails to load. newInstance stores a boolean in the arguments.
 * onCreateView reads it to choose the image and first tip. onActivityCreated tells the host that
 * the fragment is ready and makes the tip area a tap-to-retry button.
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
import com.privebex.huajianghu.activity.ZixunVideoDetailActivity;
import com.privebex.huajianghu.custominterface.LoadFragmentOverListener;

public class ZixunFragmentLoadingfail extends Fragment {
	 private LinearLayout tipRefreshView;
	 private TextView tip1,tip2;
	 private ImageView static_loading;
	 
	 private boolean mTips;
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	   Bundle savedInstanceState) {
	  View view = inflater.inflate(R.layout.layout_info, container, false);
	  tipRefreshView = (LinearLayout) view.findViewById(R.id.tip_refreshview);
	  tip1 = (TextView) view.findViewById(R.id.tips_1);
	  tip2 = (TextView) view.findViewById(R.id.tips_2);
	  static_loading = (ImageView) view.findViewById(R.id.static_loading);
	  // The fragment must be created through newInstance: getArguments needs a bundle, and this
	  // key must match the one written there. true selects the no-content image and text, false
	  // the no-network ones, and the second tip is the same in both.
	  mTips = getArguments().getBoolean("isNoNetWork");
	  //is == false , no net
	  if(mTips){
		  static_loading.setBackgroundResource(R.drawable.selector_no_content);
		  tip1.setText("未获取到内容");
		  tip2.setText("点击页面刷新");
	  }else{
		  static_loading.setBackgroundResource(R.drawable.selector_no_net);
		  tip1.setText("网络未连接，请检查网络");
		  tip2.setText("点击页面刷新");
	  }
	  
	  return view;
	 }
	 
	 
	 

	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
		 super.onActivityCreated(savedInstanceState);
		 // The notice is sent only if the host implements LoadFragmentOverListener; other hosts
		 // skip it.
		 if(getActivity() instanceof LoadFragmentOverListener ){
			 ((LoadFragmentOverListener)getActivity()).onLoadFragmentOver();
		 }
		 // tipRefreshView is assigned in onCreateView, which runs before this. A tap casts the
		 // host to ZixunVideoDetailActivity and calls getZixunVedio to retry, so the host must be
		 // that activity.
		 tipRefreshView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ZixunVideoDetailActivity)getActivity()).getZixunVedio();
			}
		});
	 }



	public static Fragment newInstance(boolean isNoNetWork) {
			// Pass true for the no-content layout and false for the no-network one.
			ZixunFragmentLoadingfail f = new ZixunFragmentLoadingfail();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isNoNetWork", isNoNetWork);
			f.setArguments(bundle);
			return f;
	 }
	 

}
