/*
 * Shows an activity's content fragment and handles the picture-to-upload flow started from the
 * action view. setData checks the network first. With no connection it shows a failure fragment
 * whose retry tap calls setData again; otherwise it shows the loading view, which stays until
 * onLoadFragmentOver hides it. Picking a photo from the camera or the album leads to the upload
 * screen, and a result of 5441 from that screen then opens XuanxiuActionActivity in mode 4. The
 * camera output file is kept in the static mCurrentFile between getFromPaizhao and
 * onActivityResult.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.GetPicListener;
import com.privebex.huajianghu.custominterface.Go2hdlistclicklistener;
import com.privebex.huajianghu.custominterface.LoadFragmentOverListener;
import com.privebex.huajianghu.custominterface.OnTipViewClickListener;
import com.privebex.huajianghu.model.FragmentCommonLoadingfail;
import com.privebex.huajianghu.model.HuodongContentDetailFragment;
import com.privebex.huajianghu.model.HuodongModel;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.views.XuanxiuActionView;

import java.io.File;
import com.privebex.huajianghu.ui.commonactivity.ChoicePicActivity;
import com.privebex.huajianghu.ui.show.activity.UploadXuanxiuActivity;

public class DetailHuodongContentActivity extends FlingActivity implements
		View.OnClickListener, GetPicListener, OnTipViewClickListener,
		LoadFragmentOverListener, Go2hdlistclicklistener {

	private HuodongModel huodongModel;
	private TextView mBtnBack;
	private TextView mTvTitle;
	private CustomLoadingView mLoadingView;
	private XuanxiuActionView mAskPicXuanxiuActionview;

	private static final int TAKE_PICTURE = 115;
	private static final int GET_PICTURE = 116;

	private static final int UPLOAD_XUANXIU = 5447;

	/**
	 * Static, so it is shared by every instance. It is set only by getSaveCameraImageUri and read
	 * when the camera result arrives.
	 */
	private static File mCurrentFile;
	/**
	 * Taken from the intent. It decides whether onGo2hdlistclick returns to the caller or opens
	 * the list screen.
	 */
	public boolean isfromhuodongxuanxius;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodongcontentdetail);
		super.setTopStatus();
		huodongModel = (HuodongModel) getIntent().getSerializableExtra(
				"huodong");
		isfromhuodongxuanxius = getIntent().getBooleanExtra("isfromhuodongxuanxius",
				false);
		initFlingView(null, DIRECTION_LEFT);
		initviews();
		setData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initviews() {
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);
		mTvTitle = (TextView) findViewById(R.id.tv_toptittle);
		mAskPicXuanxiuActionview = (XuanxiuActionView) findViewById(R.id.xuanxiu_action_view);
		// Mode 1 is passed to the action view as is.
		mAskPicXuanxiuActionview.showUIByMode(1);

		if (huodongModel != null && !TextUtils.isEmpty(huodongModel.getTitle())) {

			mTvTitle.setText(huodongModel.getTitle());
		} else {
			mTvTitle.setText("选秀活动");
		}
		mLoadingView = (CustomLoadingView) findViewById(R.id.loadingview);
	}

	private void doNoNetwork() {
		// show error fragment
		try {
			FragmentManager fm = getSupportFragmentManager();
			// The failure fragment gets this activity as its tip listener, so a tap on it calls
			// onTipViewclick, which calls setData again.
			Fragment toShowFragment = FragmentCommonLoadingfail.newInstance(false);
			((FragmentCommonLoadingfail)toShowFragment).setTipViewClickListener(this);
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.hdcontent_frg_container, toShowFragment);
			ft.commitAllowingStateLoss();
		} catch (Exception e) {

		}
	}

	private void setData() {
		if (!NetworkUtils.dataConnected(DetailHuodongContentActivity.this)) {
			doNoNetwork();
		} else {
			// show loading view
			mLoadingView.show();
			// load fragment
			try {
				FragmentManager fm = getSupportFragmentManager();
				Fragment toShowFragment = HuodongContentDetailFragment.newInstance(huodongModel);
				FragmentTransaction ft = fm.beginTransaction();
				// replace is used rather than add, so each retry swaps the failure fragment for
				// the content fragment instead of stacking the two in the container.
				ft.replace(R.id.hdcontent_frg_container, toShowFragment);
				ft.commitAllowingStateLoss();
			} catch (Exception e) {

			}
		}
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TAKE_PICTURE:
			try {
				// The photo is added only when the camera returned RESULT_OK and fewer than 9
				// images are already selected. The upload screen opens either way. If mCurrentFile
				// is null, the exception is caught and a toast is shown.
				if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
					ImageItem takePhoto = new ImageItem();
					takePhoto.setImagePath(mCurrentFile.getPath());
					Bimp.tempSelectBitmap.add(takePhoto);
				}
				Intent intent = new Intent(DetailHuodongContentActivity.this,
						UploadXuanxiuActivity.class);
				startActivityForResult(intent, UPLOAD_XUANXIU);
				startPrepare(DIRECTION_RIGHT, DetailHuodongContentActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(DetailHuodongContentActivity.this, "加载照片失败！",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case GET_PICTURE:
			// Only result code 995 from the picker opens the upload screen; any other code,
			// including a cancel, does nothing.
			if (resultCode == 995) {
				Intent intent = new Intent(DetailHuodongContentActivity.this,
						UploadXuanxiuActivity.class);
				startActivityForResult(intent, UPLOAD_XUANXIU);
				startPrepare(DIRECTION_RIGHT, DetailHuodongContentActivity.this);
			}
			break;
			
		case UPLOAD_XUANXIU:
			// Only result code 5441 from the upload screen leads on to the action activity.
			if (resultCode == 5441) {
				Intent intent = new Intent(DetailHuodongContentActivity.this, XuanxiuActionActivity.class);
				intent.putExtra("mode", 4);
				startActivity(intent);
				startPrepare(DIRECTION_RIGHT, DetailHuodongContentActivity.this);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void getFromXiangce() {
		Intent intent = new Intent(DetailHuodongContentActivity.this,
				ChoicePicActivity.class);
		startActivityForResult(intent, GET_PICTURE);
	}

	private static Uri getSaveCameraImageUri() {
		// The file name is the temp location followed by the current time in milliseconds and
		// ".jpg", so each capture gets a new path.
		String cameraImagePath = Const.IMAGE_TEMP_FILE_LOCATION
				+ System.currentTimeMillis() + ".jpg";
		File oldFile = new File(cameraImagePath);
		// Any file already at that path is deleted first, so the camera writes to an empty target.
		if (oldFile != null && oldFile.exists()) {
			oldFile.delete();
		}
		final File file = new File(cameraImagePath);
		final File directory = file.getParentFile();
		if (directory != null && !directory.exists()) {
			// If mkdirs fails, it is called once more and that result is not checked.
			if (!directory.mkdirs()) {
				directory.mkdirs();
			}
		}
		mCurrentFile = file;

		return Uri.fromFile(file);
	}

	@Override
	public void getFromPaizhao() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app writes the image to the URI given here rather than returning it in the
		// result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getSaveCameraImageUri());
		startActivityForResult(intent, TAKE_PICTURE);
	}

	@Override
	public void onTipViewclick() {
		setData();
	}

	@Override
	public void onLoadFragmentOver() {
		if (mLoadingView != null && mLoadingView.isShowing()) {
			mLoadingView.hide();
		}
	}

	@Override
	public void onGo2hdlistclick() {
		if (isfromhuodongxuanxius) {
			// When opened from the list screen, the activity returns result 1990 to its caller and
			// finishes. The exit animation follows mDirection, which is inherited from
			// FlingActivity.
			setResult(1990);
			finish();
			if (mDirection == DIRECTION_LEFT) {
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			} else if (mDirection == DIRECTION_RIGHT) {
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		} else {
			Intent intent = new Intent(DetailHuodongContentActivity.this, HuodongXuanxiulistActivity.class);
			// Otherwise the list screen is opened with the same model and a flag marking where it
			// came from.
			intent.putExtra("huodong", huodongModel);
			intent.putExtra("isfromhdcontentactivity", true);
			startActivity(intent);
			try {
				FlingActivity.startPrepare(DIRECTION_RIGHT, DetailHuodongContentActivity.this);
			} catch (Exception e) {

			}
		}
	}
}
