/*
 * Renders the profile screen in its logged-out state. The nickname reads as a login prompt, and
 * the badge, pigeon icon and sign-in animation are hidden. Each entry row routes its click to the
 * one onClick. Most rows lead to LoginActivity with a per-entry request code, while video record,
 * cache and settings open their screens directly. Views are bound in onCreateView and most
 * listeners are attached in onActivityCreated, so the rows only react after both callbacks have
 * run.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.activity.MainActivity;
import com.privebex.huajianghu.ui.my.activity.MyCacheActivity;
import com.privebex.huajianghu.ui.my.activity.SystemSettingActivity;
import com.privebex.huajianghu.ui.my.activity.VideoRecordActivity;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.views.CurtainView;

public class BeforeLoginFragment extends Fragment implements
		View.OnClickListener {

	private ImageView iv_myhuyou, iv_feige, iv_bianji;
	private TextView tv_nickname;
	private AutoHeightImageView imageView_bg;
	private RelativeLayout wodeshezhi, videocache, mJianghu, ll_wodeyou,
			xuanxiu, uifo, ll_woxiaoxi, qiandao, mybiaoqian, videorecord,
			yaoqinghaoyou, myxingwei;
	private CurtainView qiandao_anime;
	private LinearLayout ll_iv;

	public static Fragment newInstance() {
		return new BeforeLoginFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_userinfo_afterlogin,
				container, false);

		iv_bianji = (ImageView) view.findViewById(R.id.iv_bianji);

		imageView_bg = (AutoHeightImageView) view.findViewById(R.id.iv);
		imageView_bg.setBackgroundColor(ContextCompat.getColor(getActivity(),
				R.color.host_gray_two));

		// Only the edit icon gets its listener here; every other clickable row is wired in
		// onActivityCreated.
		iv_bianji.setOnClickListener(this);

		iv_myhuyou = (ImageView) view.findViewById(R.id.iv_myhuyou);

		tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);

		tv_nickname.setText("点此登录");

		iv_myhuyou.setVisibility(View.GONE);

		iv_feige = (ImageView) view.findViewById(R.id.iv_feige);

		iv_feige.setVisibility(View.GONE);

		uifo = (RelativeLayout) view.findViewById(R.id.uifo);

		xuanxiu = (RelativeLayout) view.findViewById(R.id.myxuanxiu);

		mJianghu = (RelativeLayout) view.findViewById(R.id.ll_jh);

		ll_wodeyou = (RelativeLayout) view.findViewById(R.id.ll_wodeyou);

		ll_woxiaoxi = (RelativeLayout) view.findViewById(R.id.ll_woxiaoxi);

		qiandao_anime = (CurtainView) view.findViewById(R.id.qiandao_anime);
		qiandao_anime.setVisibility(View.GONE);

		ll_iv = (LinearLayout) view.findViewById(R.id.ll_iv);

		qiandao = (RelativeLayout) view.findViewById(R.id.dayqd);

		videorecord = (RelativeLayout) view
				.findViewById(R.id.videorecordrl);

		mybiaoqian = (RelativeLayout) view.findViewById(R.id.mybiaoqian);

		videocache = (RelativeLayout) view.findViewById(R.id.videocache);

		wodeshezhi = (RelativeLayout) view.findViewById(R.id.wodeshezhi);

		yaoqinghaoyou = (RelativeLayout) view.findViewById(R.id.yaoqinghaoyou);

		myxingwei = (RelativeLayout) view.findViewById(R.id.myxingwei);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_bianji
				.getLayoutParams();

		// Places the edit icon below the status bar: MainActivity.statuHeight plus 5 dp. The value
		// is read once, when the view is created, so a later change to statuHeight does not move
		// the icon.
		layoutParams.topMargin = MainActivity.statuHeight
				+ ScreenHelper.dip2px(5);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// All these rows share this fragment's onClick, which tells them apart by view id.
		uifo.setOnClickListener(this);
		xuanxiu.setOnClickListener(this);
		mJianghu.setOnClickListener(this);
		ll_wodeyou.setOnClickListener(this);
		ll_woxiaoxi.setOnClickListener(this);
		ll_iv.setOnClickListener(this);
		qiandao.setOnClickListener(this);
		videorecord.setOnClickListener(this);
		mybiaoqian.setOnClickListener(this);
		videocache.setOnClickListener(this);
		wodeshezhi.setOnClickListener(this);
		yaoqinghaoyou.setOnClickListener(this);
		myxingwei.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// -100 means "no request code chosen yet". The cases below have no break until the launch,
		// so each case falls through to the next one. Each guard assigns a code only if no earlier
		// case has already set one.
		int requestcode = -100;

		// Login-required entries fall through to a shared LoginActivity launch
		switch (v.getId()) {

		// Example: tapping myxuanxiu sets 1059. It then passes every later guard unchanged and
		// reaches the shared LoginActivity launch under myxingwei.
		case R.id.myxuanxiu:
			if (requestcode == -100) {
				requestcode = 1059;
			}
		case R.id.ll_jh:
			if (requestcode == -100) {
				requestcode = 1058;
			}
		case R.id.ll_wodeyou:

			if (requestcode == -100) {
				requestcode = 1057;
			}
		// The header, edit icon and ll_iv choose -200. Because that value is not positive, the
		// launch uses plain startActivity and no result is expected.
		case R.id.uifo:
		case R.id.iv_bianji:
		case R.id.ll_iv:

			if (requestcode == -100) {
				requestcode = -200;
			}
		case R.id.dayqd:

			if (requestcode == -100) {
				requestcode = 1060;
			}

		case R.id.ll_woxiaoxi:

			if (requestcode == -100) {
				requestcode = 1070;
			}

		case R.id.mybiaoqian:

			if (requestcode == -100) {
				requestcode = 1071;
			}

		case R.id.yaoqinghaoyou:
			if (requestcode == -100) {
				requestcode = 1072;
			}

		case R.id.myxingwei:
			if (requestcode == -100) {
				requestcode = 1063;
			}

			// Only the login-required ids ever reach this point, because every case above falls
			// through to it.
			Intent intent = new Intent(getActivity(), LoginActivity.class);

			// Positive codes are started through the host activity's startActivityForResult. The
			// result therefore goes to the activity's onActivityResult, not to this fragment.
			if (requestcode > 0) {
				getActivity().startActivityForResult(intent, requestcode);
			} else {
				startActivity(intent);
			}

			break;

		// These three entries need no login and open their screens directly.
		case R.id.videorecordrl:

			Intent intent1 = new Intent(getActivity(), VideoRecordActivity.class);
			startActivity(intent1);

			break;

		case R.id.videocache:

			Intent intentcache = new Intent(getActivity(), MyCacheActivity.class);
			startActivity(intentcache);

			break;

		case R.id.wodeshezhi:

			Intent intentshezhi = new Intent(getActivity(), SystemSettingActivity.class);
			startActivity(intentshezhi);

			break;

		// Rows with no case of their own, such as any id not listed, do nothing.
		default:
			break;
		}
	}

}
