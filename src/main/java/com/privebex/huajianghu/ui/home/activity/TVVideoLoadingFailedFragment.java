/*
 * Shows a failure page whose icon and two lines of text depend on the isNoNetWork argument, and
 * turns a tap on the page into a reload call on the hosting player activity. newInstance stores
 * the two ids and the flag as arguments. onCreateView reads the flag and onActivityCreated reads
 * the ids, so the fragment must be created with those arguments.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.LoadFragmentOverListener;

public class TVVideoLoadingFailedFragment extends Fragment{
	
	private LinearLayout tipRefreshView;

	private String mJDID,mJID;
	private boolean mTips;
	private TextView tip1,tip2;
	private ImageView static_loading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_load_faild, container, false);
		tipRefreshView = (LinearLayout)view.findViewById(R.id.tip_refreshview);
    	tip1 = (TextView)view.findViewById(R.id.tips_1);
    	tip2 = (TextView)view.findViewById(R.id.tips_2);
    	static_loading = (ImageView)view.findViewById(R.id.static_loading);

		// When true, shows the no-content icon and a "no content fetched" message; when false, the
		// no-network icon and a "check your network" message.
		mTips = getArguments().getBoolean("isNoNetWork");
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

		// Tells the host the fragment is ready, if the host implements the listener.
		if (getActivity() instanceof LoadFragmentOverListener) {
			((LoadFragmentOverListener) getActivity()).onLoadFragmentOver();
		}

		mJDID = getArguments().getString("jdid");
		mJID = getArguments().getString("jid");
		tipRefreshView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				// With both ids set, reloads the item within its group; with only jdid set,
				// reloads the group; without jdid, a tap does nothing. The host must be a
				// TVVideoPlayerActivity for the cast to succeed.
				if(!TextUtils.isEmpty(mJDID)&&!TextUtils.isEmpty(mJID)){
					((TVVideoPlayerActivity)getActivity()).getJdateInJD(mJDID, mJID);
				}else if(!TextUtils.isEmpty(mJDID)){
					((TVVideoPlayerActivity)getActivity()).getJDdata(mJDID);
				}
			}

		});

	}
	
	/**
	 * Either id may be null. tips is stored under isNoNetWork and chooses the message shown.
	 */
	public static Fragment newInstance(String jdid,String jid,boolean tips){
		TVVideoLoadingFailedFragment fragment = new TVVideoLoadingFailedFragment();
		Bundle bundle = new Bundle();
		bundle.putString("jdid", jdid);
		bundle.putString("jid", jid);
		bundle.putBoolean("isNoNetWork", tips);
		fragment.setArguments(bundle);
		return fragment;
	}
}
