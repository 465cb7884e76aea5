/*
 * Lists every channel from ChannelHelper.getAllXuanxiuChannels through XuanxiuChannelAdapter, with
 * this activity as the item-click listener. Choosing a channel that is already shown returns its
 * tag to the caller. Any other channel opens XuanxiuChannelDetailActivity.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.XuanxiuChannelAdapter;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.model.Channel;
import com.privebex.huajianghu.utils.ChannelHelper;

import java.util.ArrayList;

/**
 * 选秀所有频道列表
 */
public class XuanxiuChannelListActivity extends FlingActivity implements OnClickListener,
		MListviewOnItemClickListener {

	private TextView mBtnBack;
	private TextView mTvTittle;
	private ListView mChannelLv;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_xuanxiuchannellist);
		super.setTopStatus();
		initFlingView(null, FlingActivity.DIRECTION_LEFT);
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);
		mTvTittle = (TextView) findViewById(R.id.tv_toptittle);
		mTvTittle.setText("选秀频道");
		mChannelLv = (ListView) findViewById(R.id.gv_chanellist);
		mChannelLv.setAdapter(new XuanxiuChannelAdapter(this, getChannels(), this));

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	public ArrayList<Channel> getChannels() {
		return ChannelHelper.getAllXuanxiuChannels();
	}

	@Override
	public void onMListviewItemClick(int itemPosition) {
		// The position is resolved against the same ChannelHelper list that getChannels gave the
		// adapter.
		Channel channel = ChannelHelper.getAllXuanxiuChannels().get(itemPosition);

		// A channel already shown goes back to the caller with result code 0x2c and its tag under
		// "tochaneTag". Any other channel is passed as "toshowchannel", the extra
		// XuanxiuChannelDetailActivity reads.
		if (ChannelHelper.isInShowXuanxiuChannels(channel)) {
			Intent intent = new Intent();
			setResult(0x2c, intent);
			intent.putExtra("tochaneTag", channel.getChannelTag());
			onBackPressed();
		} else {
			Intent intent = new Intent(this, XuanxiuChannelDetailActivity.class);
			intent.putExtra("toshowchannel", channel);
			startActivity(intent);
			FlingActivity.startPrepare(DIRECTION_RIGHT, this);
		}

	}

}
