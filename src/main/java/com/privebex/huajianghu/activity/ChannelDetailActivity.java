/*
 * Hosts one video-channel fragment chosen by the serializable "toshowchannel" extra. If the extra
 * is missing, a toast is shown and no fragment is added, so the container stays empty.
 */
package com.privebex.huajianghu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.FragmentVedioChannels;
import com.privebex.huajianghu.model.VedioChannel;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;

public class ChannelDetailActivity extends BaseActivity {

	private VedioChannel mChannel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channeldetail);
		mChannel = (VedioChannel) getIntent().getSerializableExtra("toshowchannel");
		if(mChannel == null){
			Toast.makeText(this, "加载频道出错", Toast.LENGTH_LONG).show();
			return;
		}else{
			FragmentManager fm = getSupportFragmentManager();
	        FragmentTransaction ft = fm.beginTransaction();
	        int vediochannelid = 0;
	        try{
	        	// The channel id is held as a string. Any parse failure, including null or
	        	// non-numeric text, is swallowed, and 0 is passed to the fragment.
	        	vediochannelid = Integer.parseInt(mChannel.getVediochannelid());
	        }catch (Exception e) {
			}
            Fragment fragment = FragmentVedioChannels.newInstance(vediochannelid);
            ft.add(R.id.channel_fragment_container, fragment);
            ft.commit();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
