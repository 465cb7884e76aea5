/*
 * Shows one "more" list screen whose fragment is chosen from the intent extras "mode" and
 * "fragmenttag": mode 766 shows one of the user's own lists in its Bytime or Byzan variant, and
 * mode 765 shows a search-result fragment for "searchStr". changeToByTime and changeToByZan
 * rewrite fragmenttag and reuse showFrament, which either reuses a tagged fragment or builds one
 * through getnewFragment. As a GetPicListener it starts the camera or the gallery picker, then
 * opens UploadXuanxiuActivity. A successful upload opens XuanxiuActionActivity in mode 4. Leaving
 * the screen clears four shared XuanxiuHelper lists.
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
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.GetPicListener;
import com.privebex.huajianghu.model.MyXuanxiuBytimeMoreFragment;
import com.privebex.huajianghu.model.MyXuanxiuByzanMoreFragment;
import com.privebex.huajianghu.model.MyXuanxiuHuodongBytimeMoreFragment;
import com.privebex.huajianghu.model.MyXuanxiuHuodongByzanMoreFragment;
import com.privebex.huajianghu.model.SearchXuanxiuMoreXuanxiuOrHuodongFragment;
import com.privebex.huajianghu.model.XuanxiuHelper;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.views.XuanxiuActionMoreView;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import com.privebex.huajianghu.ui.commonactivity.ChoicePicActivity;
import com.privebex.huajianghu.ui.show.activity.UploadXuanxiuActivity;

public class XuanxiuActionMoreActivity extends FlingActivity implements OnClickListener,
		GetPicListener {

	/**
	 * Active tag: one of four FragmentMyxuanxiu_more_* tags or two FragmentSearchxuanxiu_more_*
	 * tags. It is also the FragmentManager tag, and changeToByTime/changeToByZan rewrite it in
	 * place.
	 */
	private String fragmenttag;
	private TextView btn_back;
	private TextView tv_title;
	private XuanxiuActionMoreView mXuanxiuActionview;

	/**
	 * Set to "datetime" for Bytime tags and "top" for Byzan tags; stays null for search tags.
	 */
	public String comorder;
	/**
	 * Request codes only need to differ from one another so onActivityResult can tell the three
	 * results apart.
	 */
	private static final int TAKE_PICTURE = 4241;
	private static final int GET_PICTURE = 4246;
	private static final int UPLOAD_XUANXIU = 5524;
	/**
	 * Static so the static getSaveCameraImageUri can set it; it holds the path the camera writes
	 * to and survives recreation through the saved-state bundle.
	 */
	private static File mCurrentFile;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Restored first so that a camera result delivered to a recreated activity can still find
		// the photo path.
		if (arg0 != null && arg0.getString("mCurrentFile") != null) {
			mCurrentFile = new File(arg0.getString("mCurrentFile"));
		}
		setContentView(R.layout.activity_morexuanxiuaction);
		super.setTopStatus();

		initFlingView(null, DIRECTION_LEFT);
		initView();
		// A missing extra yields 0, which sends the screen down the error path below.
		int mode = getIntent().getIntExtra("mode", 0);
		fragmenttag = getIntent().getStringExtra("fragmenttag");
		if ("FragmentMyxuanxiu_more_Bytime_xuanxiu".equals(fragmenttag)
				|| "FragmentMyxuanxiu_more_Bytime_huodong".equals(fragmenttag)) {
			comorder = "datetime";
		} else if ("FragmentMyxuanxiu_more_Byzan_xuanxiu".equals(fragmenttag)
				|| "FragmentMyxuanxiu_more_Byzan_huodong".equals(fragmenttag)) {
			comorder = "top";
		}
		// Without a mode or a tag there is nothing to show, so it reports a caught exception and
		// closes; the empty catch keeps a reporting failure from crashing onCreate.
		if (mode == 0 || TextUtils.isEmpty(fragmenttag)) {
			// 容错处理
			try {
				CrashReport.postCatchedException(new Throwable(
						"XuanxiuActionMoreActivity onCreate getIntExtra参数错误！"));
			} catch (java.lang.Exception e) {
			}
			finish();
			return;
		} else {
			switch (mode) {
			// A tag outside the four My tags shows no fragment here but still reaches
			// showUIvisible below.
			case 766:
				if (fragmenttag.equals("FragmentMyxuanxiu_more_Bytime_xuanxiu")
						|| fragmenttag.equals("FragmentMyxuanxiu_more_Bytime_huodong")) {
					// The view is told which ordering is active before the fragment is shown.
					mXuanxiuActionview.setShowByTime(true);
					changeToByTime();
				} else if (fragmenttag.equals("FragmentMyxuanxiu_more_Byzan_xuanxiu")
						|| fragmenttag.equals("FragmentMyxuanxiu_more_Byzan_huodong")) {
					mXuanxiuActionview.setShowByTime(false);
					changeToByZan();
				}

				break;
			// A search needs a non-empty searchStr; without one the screen reports and closes the
			// same way as above.
			case 765:
				String searchStr = getIntent().getStringExtra("searchStr");
				if (TextUtils.isEmpty(searchStr)) {
					// 容错处理
					try {
						CrashReport.postCatchedException(new Throwable(
								"XuanxiuActionMoreActivity onCreate getStringExtra参数错误！"));
					} catch (java.lang.Exception e) {
					}
					finish();
					return;
				}
				if (fragmenttag.equals("FragmentSearchxuanxiu_more_xuanxiu")) {
					tv_title.setText("TA的靓照");
					showFrament("FragmentSearchxuanxiu_more_xuanxiu", searchStr);
				} else if (fragmenttag.equals("FragmentSearchxuanxiu_more_huodong")) {
					tv_title.setText("TA的活动");
					showFrament("FragmentSearchxuanxiu_more_huodong", searchStr);
				}
				break;
			default:
				break;
			}

			// Reached for every non-zero mode, including unknown values that showed no fragment.
			mXuanxiuActionview.showUIvisible(mode);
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

	private void initView() {
		btn_back = (TextView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_toptittle);
		mXuanxiuActionview = (XuanxiuActionMoreView) findViewById(R.id.xuanxiuactionmore_view);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case XuanxiuActionMoreActivity.TAKE_PICTURE:
			try {
				// A photo is added only while fewer than 9 images are selected and the camera
				// returned RESULT_OK. With 9 already selected, or after a cancel, the upload
				// screen still opens with the existing selection. A null mCurrentFile makes
				// getPath throw, and the catch shows the load-failure toast.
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

			// The picker signals a finished selection with result code 995; any other code leaves
			// this screen as it is.
			if (resultCode == 995) {
				Intent intentattach = new Intent(this, UploadXuanxiuActivity.class);
				startActivityForResult(intentattach, UPLOAD_XUANXIU);
				FlingActivity.startPrepare(DIRECTION_RIGHT, this);
			}

			break;
		case XuanxiuActionMoreActivity.UPLOAD_XUANXIU:
			// Only result code 0x1541 from the upload screen leads on: it opens
			// XuanxiuActionActivity in mode 4 and closes this screen.
			if (resultCode == 0x1541) {
				Intent intenttask = new Intent(this, XuanxiuActionActivity.class);
				intenttask.putExtra("mode", 4);
				startActivity(intenttask);
				finish();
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
	 * Builds a timestamped .jpg path under Const.IMAGE_TEMP_FILE_LOCATION, deletes any file
	 * already there, creates the parent directories and records the file in mCurrentFile. It must
	 * run before the camera starts, because onActivityResult reads mCurrentFile.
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

	/**
	 * A Byzan tag becomes its Bytime counterpart and a Bytime tag stays unchanged. A search tag is
	 * passed to showFrament unchanged, with no title set and a null search string.
	 */
	public void changeToByTime() {
		if (fragmenttag.equals("FragmentMyxuanxiu_more_Byzan_xuanxiu")) {
			fragmenttag = "FragmentMyxuanxiu_more_Bytime_xuanxiu";
		} else if (fragmenttag.equals("FragmentMyxuanxiu_more_Byzan_huodong")) {
			fragmenttag = "FragmentMyxuanxiu_more_Bytime_huodong";
		}
		if (fragmenttag.equals("FragmentMyxuanxiu_more_Bytime_xuanxiu")) {
			tv_title.setText("我的靓照");
		} else if (fragmenttag.equals("FragmentMyxuanxiu_more_Bytime_huodong")) {
			tv_title.setText("我的活动");
		}
		showFrament(fragmenttag, null);
	}

	/**
	 * Mirror of changeToByTime: Bytime tags become their Byzan counterparts.
	 */
	public void changeToByZan() {
		if (fragmenttag.equals("FragmentMyxuanxiu_more_Bytime_xuanxiu")) {
			fragmenttag = "FragmentMyxuanxiu_more_Byzan_xuanxiu";
		} else if (fragmenttag.equals("FragmentMyxuanxiu_more_Bytime_huodong")) {
			fragmenttag = "FragmentMyxuanxiu_more_Byzan_huodong";
		}
		if (fragmenttag.equals("FragmentMyxuanxiu_more_Byzan_xuanxiu")) {
			tv_title.setText("我的靓照");
		} else if (fragmenttag.equals("FragmentMyxuanxiu_more_Byzan_huodong")) {
			tv_title.setText("我的活动");
		}
		showFrament(fragmenttag, null);
	}

	/**
	 * An unknown tag makes getnewFragment return null, so the method returns before committing.
	 * Because commit is asynchronous, doonshow and showNewSearchFragment are called before the
	 * transaction necessarily runs; commitAllowingStateLoss lets it proceed even after state was
	 * saved.
	 */
	private void showFrament(String toShowFragmentTag, String strExtre) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment toShowFragment = fm.findFragmentByTag(toShowFragmentTag);
		FragmentTransaction ft = fm.beginTransaction();

		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		if (toShowFragment == null) {
			toShowFragment = getnewFragment(toShowFragmentTag);
			if (toShowFragment == null) {
				return;
			}

			ft.replace(R.id.xuanxiuactionmore_detail_container, toShowFragment, toShowFragmentTag);
			// Only newly created fragments get a back-stack entry; onBackPressed below finishes
			// the activity instead of popping it.
			ft.addToBackStack(null);
		} else {
			ft.replace(R.id.xuanxiuactionmore_detail_container, toShowFragment, toShowFragmentTag);
		}
		ft.commitAllowingStateLoss();

		if (toShowFragment instanceof MyXuanxiuByzanMoreFragment) {
			((MyXuanxiuByzanMoreFragment) toShowFragment).doonshow();
		} else if (toShowFragment instanceof MyXuanxiuBytimeMoreFragment) {
			((MyXuanxiuBytimeMoreFragment) toShowFragment).doonshow();
		} else if (toShowFragment instanceof MyXuanxiuHuodongBytimeMoreFragment) {
			((MyXuanxiuHuodongBytimeMoreFragment) toShowFragment).doonshow();
		} else if (toShowFragment instanceof MyXuanxiuHuodongByzanMoreFragment) {
			((MyXuanxiuHuodongByzanMoreFragment) toShowFragment).doonshow();
		} else if (toShowFragment instanceof SearchXuanxiuMoreXuanxiuOrHuodongFragment) {
			((SearchXuanxiuMoreXuanxiuOrHuodongFragment) toShowFragment)
					.showNewSearchFragment(strExtre, toShowFragmentTag);
		}
	}

	/**
	 * Both search tags map to the same class; showFrament later passes the tag so that fragment
	 * knows which kind to show.
	 */
	private Fragment getnewFragment(String Tag) {
		Fragment fragment = null;
		if (Tag.equals("FragmentMyxuanxiu_more_Bytime_xuanxiu")) {
			fragment = MyXuanxiuBytimeMoreFragment.newInstance();
		} else if (Tag.equals("FragmentMyxuanxiu_more_Byzan_xuanxiu")) {
			fragment = MyXuanxiuByzanMoreFragment.newInstance();
		} else if (Tag.equals("FragmentMyxuanxiu_more_Bytime_huodong")) {
			fragment = MyXuanxiuHuodongBytimeMoreFragment.newInstance();
		} else if (Tag.equals("FragmentMyxuanxiu_more_Byzan_huodong")) {
			fragment = MyXuanxiuHuodongByzanMoreFragment.newInstance();
		} else if (Tag.equals("FragmentSearchxuanxiu_more_xuanxiu")
				|| Tag.equals("FragmentSearchxuanxiu_more_huodong")) {
			fragment = SearchXuanxiuMoreXuanxiuOrHuodongFragment.newInstance();
		}

		return fragment;
	}

	@Override
	public void onBackPressed() {
		finish();
		if (mDirection == FlingActivity.DIRECTION_LEFT) {
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		} else if (mDirection == FlingActivity.DIRECTION_RIGHT) {
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The four lists live in XuanxiuHelper beyond this activity, so they are emptied here;
			// any exception while clearing is ignored.
			XuanxiuHelper.getMyXuanXiumodelsByTime().clear();
			XuanxiuHelper.getMyXuanXiumodelsByZan().clear();
			XuanxiuHelper.getMyXuanXiuHuodongmodelsByTime().clear();
			XuanxiuHelper.getMyXuanXiuHuodongmodelsByZan().clear();
		} catch (java.lang.Exception e) {
		}
	}

}
