/*
 * Shows one channel's content inside a fragment container, using the Channel passed as the
 * serializable extra "toshowchannel". The fragment class comes from the channel itself and is
 * reused by the channel's tag. It shares the camera/gallery → UploadXuanxiuActivity →
 * XuanxiuActionActivity flow with XuanxiuActionMoreActivity, keeping the camera file in a static
 * field that is saved and restored across recreation.
 */
package com.privebex.huajianghu.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.GetPicListener;
import com.privebex.huajianghu.model.Channel;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.views.XuanxiuActionView;

import java.io.File;
import com.privebex.huajianghu.ui.commonactivity.ChoicePicActivity;
import com.privebex.huajianghu.ui.show.activity.UploadXuanxiuActivity;

/**
 * 显示频道详情
 */
public class XuanxiuChannelDetailActivity extends FlingActivity implements OnClickListener,
		GetPicListener {

	private TextView mBtnBack;
	private TextView mTvTitle;
	private XuanxiuActionView mAskPicXuanxiuActionview;
	private static final int TAKE_PICTURE = 51;
	private static final int GET_PICTURE = 0x0036;
	private static final int UPLOAD_XUANXIU = 5443;
	private Channel mChannel;
	/**
	 * Static so the static getSaveCameraImageUri can set it; written to the saved-state bundle
	 * under "mCurrentFile".
	 */
	private static File mCurrentFile;// 拍照的照片，相机图的位置

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		if (arg0 != null && arg0.getString("mCurrentFile") != null) {
			mCurrentFile = new File(arg0.getString("mCurrentFile"));
		}
		setContentView(R.layout.activity_xuanxiuchanneldetail);
		super.setTopStatus();
		Intent intent = getIntent();
		mChannel = (Channel) intent.getSerializableExtra("toshowchannel");
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);
		mTvTitle = (TextView) findViewById(R.id.tv_toptittle);
		mAskPicXuanxiuActionview = (XuanxiuActionView) findViewById(R.id.xuanxiu_action_view);

		// The action view's mode is set before the channel check, so it applies even when the
		// channel is missing.
		mAskPicXuanxiuActionview.showUIByMode(1);

		// Without a channel it only toasts and returns: no title, no fling setup and no fragment,
		// but the screen stays open.
		if (mChannel == null) {
			Toast.makeText(this, "加载频道出错", Toast.LENGTH_LONG).show();
			return;
		} else {

			mTvTitle.setText(mChannel.getChannelName());
			initFlingView(null, FlingActivity.DIRECTION_LEFT);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isChannelDetailActivity", true);
			// After recreation the FragmentManager has already restored the fragment under this
			// tag, so a lookup first avoids adding a second copy.
			Fragment fragment = fm.findFragmentByTag(mChannel.getChannelTag());
			if (fragment == null) {
				// Builds the channel's own fragment class by name and passes
				// isChannelDetailActivity=true so the fragment can tell it is hosted here.
				fragment = Fragment.instantiate(this, mChannel.getChannelClass().getName(), bundle);
				ft.add(R.id.channel_fragment_container, fragment, mChannel.getChannelTag());
			}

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

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mCurrentFile != null) {
			outState.putString("mCurrentFile", mCurrentFile.getPath());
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
				// Adds the photo only while fewer than 9 images are selected and the camera
				// returned RESULT_OK; either way the upload screen opens afterwards.
				if (Bimp.tempSelectBitmap.size() < 9 && resultCode == Activity.RESULT_OK) {
					ImageItem takePhoto = new ImageItem();
					takePhoto.setImagePath(mCurrentFile.getPath());
					Bimp.tempSelectBitmap.add(takePhoto);
				}

				Intent intentattach = new Intent(this, UploadXuanxiuActivity.class);
				startActivityForResult(intentattach, UPLOAD_XUANXIU);
				FlingActivity.startPrepare(DIRECTION_RIGHT, this);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "加载照片失败！", Toast.LENGTH_SHORT).show();
			}

			break;
		case GET_PICTURE:

			if (resultCode == 995) {
				Intent intentattach = new Intent(this, UploadXuanxiuActivity.class);
				startActivityForResult(intentattach, UPLOAD_XUANXIU);
				FlingActivity.startPrepare(DIRECTION_RIGHT, this);
			}

			break;
		case UPLOAD_XUANXIU:
			// On success this screen opens XuanxiuActionActivity in mode 4 but does not finish, so
			// it stays underneath.
			if (resultCode == 0x1541) {
				Intent intenttask = new Intent(this, XuanxiuActionActivity.class);
				intenttask.putExtra("mode", 4);
				startActivity(intenttask);
				FlingActivity.startPrepare(DIRECTION_RIGHT, this);
			}
			break;
		} // switch

	}

	@Override
	public void getFromXiangce() {
		Intent intent = new Intent(this, ChoicePicActivity.class);
		startActivityForResult(intent, GET_PICTURE);
	}

	/**
	 * Timestamped temp .jpg under Const.IMAGE_TEMP_FILE_LOCATION. It is recorded in mCurrentFile
	 * before the camera starts so onActivityResult can read it.
	 */
	private static Uri getSaveCameraImageUri() {
		String curImagePath = null;
		curImagePath = Const.IMAGE_TEMP_FILE_LOCATION + System.currentTimeMillis() + ".jpg";
		File tmpFile = new File(curImagePath);
		if (tmpFile != null && tmpFile.exists()) {
			tmpFile.delete();
		}
		tmpFile = new File(curImagePath);
		File dir = tmpFile.getParentFile();
		if (dir != null && !dir.exists()) {
			if (!dir.mkdirs()) {
				dir.mkdirs();
			}
		}
		mCurrentFile = tmpFile;
		return Uri.fromFile(tmpFile);

	}

	@Override
	public void getFromPaizhao() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getSaveCameraImageUri());
		startActivityForResult(intent, TAKE_PICTURE);
	}
}
