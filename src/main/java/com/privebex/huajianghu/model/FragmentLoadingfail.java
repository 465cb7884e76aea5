/*
 * Shows a tap-to-retry page when loading a video set fails, built through newInstance from two ids
 * and a flag. The flag picks the image and tip texts, and a tap on the refresh view asks
 * TVVideoPlayerActivity to load again with whichever ids are set.
 */
package com.privebex.huajianghu.model;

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
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.custominterface.LoadFragmentOverListener;

/**加载视频集失败的页面**/
public class FragmentLoadingfail extends Fragment{


	private String mJDID;
	private String mJID;
	private ImageView static_loading;
	private TextView tip1, tip2;
	private LinearLayout tipRefreshView;
	private boolean mTips;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_info, container, false);
		tipRefreshView = (LinearLayout) v.findViewById(R.id.tip_refreshview);
		tip1 = (TextView) v.findViewById(R.id.tips_1);
		tip2 = (TextView) v.findViewById(R.id.tips_2);
		static_loading = (ImageView) v.findViewById(R.id.static_loading);
		// getArguments must not be null, so the fragment has to come from newInstance.
		mTips = getArguments().getBoolean("isNoNetWork");
		if (mTips) {
			static_loading
					.setBackgroundResource(R.drawable.selector_no_content);
			tip1.setText("未获取到内容");
			tip2.setText("点击页面刷新");
		} else {
			static_loading.setBackgroundResource(R.drawable.selector_no_net);
			tip1.setText("网络未连接，请检查网络");
			tip2.setText("点击页面刷新");
		}
		return v;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Tells the host activity, if it implements LoadFragmentOverListener, that this fragment
		// has finished loading.
		if(getActivity() instanceof LoadFragmentOverListener){
			((LoadFragmentOverListener)getActivity()).onLoadFragmentOver();
		}
		
		mJDID = getArguments().getString("jdid");
		mJID = getArguments().getString("jid");
		tipRefreshView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With both ids set, calls getJdateInJD with both; with only mJDID set, calls
				// getJDdata; with no mJDID a tap does nothing. The cast requires the host to be
				// TVVideoPlayerActivity.
				if (!TextUtils.isEmpty(mJDID) && !TextUtils.isEmpty(mJID)) {
					((TVVideoPlayerActivity) getActivity()).getJdateInJD(mJDID,
							mJID);
				} else if (!TextUtils.isEmpty(mJDID)) {
					((TVVideoPlayerActivity) getActivity()).getJDdata(mJDID);
				}

			}
		});

	}

	/**
	 * Packs the ids and flag into the arguments bundle read in onCreateView and onActivityCreated.
	 */
	public static Fragment newInstance(String jdid, String jid,
			boolean isNoNetWork) {
		FragmentLoadingfail fragmentLoadingfail = new FragmentLoadingfail();
		Bundle bundle = new Bundle();
		bundle.putString("jdid", jdid);
		bundle.putString("jid", jid);
		bundle.putBoolean("isNoNetWork", isNoNetWork);
		fragmentLoadingfail.setArguments(bundle);
		return fragmentLoadingfail;

	}

}
