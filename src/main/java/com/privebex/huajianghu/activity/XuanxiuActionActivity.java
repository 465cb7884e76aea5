/*
 * Hosts one screen whose content is a single fragment, swapped by tag in a shared container
 * according to the mode extra. showFrament keeps fragments alive: it hides the visible one and
 * shows the target, and mCurrentShowFragmentTag records which is visible. The camera and album
 * flow feeds Bimp.tempSelectBitmap and opens UploadXuanxiuActivity for a result. When that returns
 * 5441, the view refreshes through doshowtime. The two "more" listener callbacks open
 * XuanxiuActionMoreActivity with a mode and a fragment tag describing what to list.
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
import com.privebex.huajianghu.custominterface.MyXuanxiuByTimeorZan3MoreClickListener;
import com.privebex.huajianghu.custominterface.XuanxiuSearch3MoreClickListener;
import com.privebex.huajianghu.model.MyXuanxiuBytimeFragment;
import com.privebex.huajianghu.model.MyXuanxiuByzanFragment;
import com.privebex.huajianghu.model.Paihangbang;
import com.privebex.huajianghu.model.PaihangbangXuanxiuFragment;
import com.privebex.huajianghu.model.SearchXuanxiuFragment;
import com.privebex.huajianghu.model.XuanxiuPaihangbangController;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.utils.TencentEventHelper;
import com.privebex.huajianghu.views.XuanxiuActionView;

import java.io.File;
import com.privebex.huajianghu.ui.commonactivity.ChoicePicActivity;
import com.privebex.huajianghu.ui.show.activity.UploadXuanxiuActivity;

/**
 * 选秀页面，按 mode 显示搜索、排行榜或我的选秀
 */
public class XuanxiuActionActivity extends FlingActivity implements View.OnClickListener, GetPicListener,
		MyXuanxiuByTimeorZan3MoreClickListener, XuanxiuSearch3MoreClickListener
{

	private TextView btn_back;
	private TextView tv_title;
	private XuanxiuActionView mXuanxiuActionview;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// First finishes any instance of this activity or of XuanxiuActionMoreActivity that
		// AppManager tracks. Any exception from that cleanup is ignored and creation continues.
		try
		{
			AppManager.getAppManager().finishActivity(XuanxiuActionActivity.class);
			AppManager.getAppManager().finishActivity(XuanxiuActionMoreActivity.class);
		}
		catch (Exception e)
		{
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuanxiuaction);

		super.setTopStatus();
		TencentEventHelper.sendEvent(this, "my_show");
		initFlingView(null, DIRECTION_LEFT);

		initView();
		
		// A missing mode defaults to 1, which switches no fragment and only calls showUIByMode(1).
		// Modes 2 and 3 also skip the switch when the search string is empty or the position is
		// the default -1.
		int mode = getIntent().getIntExtra("mode", 1);
		switch (mode)
		{
		case 2:
			String str = getIntent().getStringExtra("searchStr");
			if (!TextUtils.isEmpty(str))
				changeSearchFragment(str);
			break;
		case 3:
			int currentPHBposition = getIntent().getIntExtra("currentPHBPosition", -1);
			if (currentPHBposition != -1)
				changePaihangbangFragmentTo(currentPHBposition);
			break;
		case 4:
			changeToMyXuanxiuByTimeFragment();
			break;
		}

		mXuanxiuActionview.showUIByMode(mode);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	private void initView()
	{
		btn_back = (TextView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_toptittle);
		mXuanxiuActionview = (XuanxiuActionView) findViewById(R.id.xuanxiuaction_view);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		Intent intent;
		switch (requestCode)
		{
		// The photo is added only when resultCode is -1 (RESULT_OK) and fewer than nine images are
		// selected. UploadXuanxiuActivity is opened in every case that reaches the end of the try
		// block.
		case TAKE_PICTURE:
			try
			{
				if (Bimp.tempSelectBitmap.size() < 9 && resultCode == -1)
				{
					ImageItem takePhoto = new ImageItem();
					// If mCurrentFile is null here, the exception is caught and the failure toast
					// is shown.
					takePhoto.setImagePath(mCurrentFile.getPath());
					Bimp.tempSelectBitmap.add(takePhoto);
				}
				intent = new Intent(this, UploadXuanxiuActivity.class);
				startActivityForResult(intent, UPLOAD_XUANXIU);
				FlingActivity.startPrepare(DIRECTION_RIGHT, this);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Toast.makeText(this, "加载照片失败！", Toast.LENGTH_SHORT).show();
			}
			break;
		case GET_PICTURE:
			// Only result code 995 from ChoicePicActivity leads on to the upload screen.
			if (resultCode == 995)
			{
				intent = new Intent(this, UploadXuanxiuActivity.class);
				startActivityForResult(intent, UPLOAD_XUANXIU);
				FlingActivity.startPrepare(DIRECTION_RIGHT, this);
			}
			break;
		case UPLOAD_XUANXIU:
			// Result 5441 from the upload screen makes the view refresh through doshowtime. Other
			// results leave the view unchanged.
			if (resultCode == 5441)
			{
				mXuanxiuActionview.doshowtime();
			}
			break;
		}
	}

	/**
	 * These request codes must differ from one another so the switch in onActivityResult can route
	 * each result.
	 */
	private final static int TAKE_PICTURE = 4145;
	private final static int GET_PICTURE = 4150;
	private final static int UPLOAD_XUANXIU = 5444;

	@Override
	public void getFromXiangce()
	{
		Intent intent = new Intent(this, ChoicePicActivity.class);
		startActivityForResult(intent, GET_PICTURE);
	}

	/**
	 * Static and shared by all instances. getSaveCameraImageUri writes it before the camera
	 * starts, and the TAKE_PICTURE branch reads it.
	 */
	private static File mCurrentFile;

	/**
	 * Same scheme as on the contribution screen: the temp location plus the milliseconds timestamp
	 * plus .jpg, for example 123456.jpg. It deletes any existing file and makes the parent
	 * directories before returning a file Uri.
	 */
	private static Uri getSaveCameraImageUri()
	{
		String cameraImagePath = Const.IMAGE_TEMP_FILE_LOCATION + System.currentTimeMillis() + ".jpg";
		File oldFile = new File(cameraImagePath);
		if (oldFile != null && oldFile.exists())
		{
			oldFile.delete();
		}
		File file = new File(cameraImagePath);
		File file2 = file.getParentFile();
		if (file2 != null && !file2.exists())
		{
			if (!file2.mkdirs())
			{
				file2.mkdirs();
			}
		}
		mCurrentFile = file;
		return Uri.fromFile(file);
	}

	@Override
	public void getFromPaizhao()
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getSaveCameraImageUri());
		startActivityForResult(intent, TAKE_PICTURE);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			this.onBackPressed();
			break;
		
		}
	}

	/**
	 * Takes the list at itemPosition from the controller; get throws if the position is out of
	 * range. It switches only when the title differs from that list's name, so choosing the list
	 * already shown does nothing.
	 */
	public void changePaihangbangFragmentTo(int itemPosition)
	{
		Paihangbang mCurrentPHB = XuanxiuPaihangbangController.getinstance().getPaihangBangs().get(itemPosition);

		if (!tv_title.getText().toString().equals(mCurrentPHB.getPhbName()))
		{
			tv_title.setText(mCurrentPHB.getPhbName());
			showFrament("FragmentPaihangbangXuanxiu", null, itemPosition);
		}
	}

	public void changeToMyXuanxiuByTimeFragment()
	{
		tv_title.setText("我的选秀");
		showFrament("FragmentMyxuanxiuBytime", null, 0);
	}

	public void changeToMyXuanxiuByZanFragment()
	{
		tv_title.setText("我的选秀");
		showFrament("FragmentMyxuanxiuByzan", null, 0);
	}

	public void changeSearchFragment(String searchStr)
	{
		tv_title.setText("搜索选秀");
		showFrament("FragmentSearchXuanxiu", searchStr, 0);
	}

	/**
	 * Tag of the fragment now visible. It is null until the first showFrament call.
	 */
	private String mCurrentShowFragmentTag;

	/**
	 * Reuses the fragment found by tag, or builds one through getnewFragment. It hides the current
	 * fragment unless it has the same tag or there is none, and adds the target to the container
	 * only once before showing it. For example, going from search to Paihangbang for the first
	 * time hides FragmentSearchXuanxiu and adds FragmentPaihangbangXuanxiu. Later switches only
	 * hide and show.
	 */
	private void showFrament(String toShowFragmentTag, String strExtre, int phbitemPosition)
	{

		FragmentManager fm = getSupportFragmentManager();

		Fragment currentShowFragment = fm.findFragmentByTag(mCurrentShowFragmentTag);
		Fragment toShowFragment = fm.findFragmentByTag(toShowFragmentTag);

		if (toShowFragment == null)
		{
			toShowFragment = getnewFragment(toShowFragmentTag);
		}

		FragmentTransaction ft = fm.beginTransaction();

		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		if (!(toShowFragmentTag.equals(mCurrentShowFragmentTag) || currentShowFragment == null))
			ft.hide(currentShowFragment);
		if (!toShowFragment.isAdded())
			ft.add(R.id.xuanxiuaction_detail_container, toShowFragment, toShowFragmentTag);
		ft.show(toShowFragment);

		// Allows the commit even after onSaveInstanceState, at the cost that the change can be
		// lost if the activity is restored.
		ft.commitAllowingStateLoss();

		// Each fragment type is then told to refresh. The search fragment gets strExtre and the
		// Paihangbang fragment gets phbitemPosition. The two My fragments run doonshow and ignore
		// both arguments.
		if (toShowFragment instanceof SearchXuanxiuFragment)
			((SearchXuanxiuFragment) toShowFragment).showNewSearchFragment(strExtre);
		else if (toShowFragment instanceof PaihangbangXuanxiuFragment)
			((PaihangbangXuanxiuFragment) toShowFragment).showNewPHBbyposition(phbitemPosition);
		else if (toShowFragment instanceof MyXuanxiuByzanFragment)
			((MyXuanxiuByzanFragment) toShowFragment).doonshow();
		else if (toShowFragment instanceof MyXuanxiuBytimeFragment)
			((MyXuanxiuBytimeFragment) toShowFragment).doonshow();

		mCurrentShowFragmentTag = toShowFragmentTag;
	}

	/**
	 * Maps the four known tags to new instances. Any other tag returns null, so showFrament must
	 * only be passed one of these tags.
	 */
	private Fragment getnewFragment(String fragmentTag)
	{
		Fragment fragment = null;

		if (fragmentTag.equals("FragmentMyxuanxiuBytime"))
			fragment = MyXuanxiuBytimeFragment.newInstance();
		else if (fragmentTag.equals("FragmentMyxuanxiuByzan"))
			fragment = MyXuanxiuByzanFragment.newInstance();
		else if (fragmentTag.equals("FragmentSearchXuanxiu"))
			fragment = SearchXuanxiuFragment.newInstance();
		else if (fragmentTag.equals("FragmentPaihangbangXuanxiu"))
			fragment = PaihangbangXuanxiuFragment.newInstance();

		return fragment;
	}

	/**
	 * moretype 2 and 3 open XuanxiuActionMoreActivity with mode 766. The tag suffix is _xuanxiu
	 * for 2 and _huodong for 3. Bytime or Byzan follows the view's current isShowByTime. Other
	 * values do nothing.
	 */
	@Override
	public void onMyXuanxiuByTimeorZan3MoreOnclick(int moretype)
	{
		switch (moretype)
		{
		case 2:
			Intent intent = new Intent(this, XuanxiuActionMoreActivity.class);
			intent.putExtra("mode", 766);
			if (mXuanxiuActionview.isShowByTime())
				intent.putExtra("fragmenttag", "FragmentMyxuanxiu_more_Bytime_xuanxiu");
			else
				intent.putExtra("fragmenttag", "FragmentMyxuanxiu_more_Byzan_xuanxiu");
			startActivity(intent);
			FlingActivity.startPrepare(DIRECTION_RIGHT, this);
			break;
		case 3:
			Intent intent1 = new Intent(this, XuanxiuActionMoreActivity.class);
			intent1.putExtra("mode", 766);
			if (mXuanxiuActionview.isShowByTime())
				intent1.putExtra("fragmenttag", "FragmentMyxuanxiu_more_Bytime_huodong");
			else
				intent1.putExtra("fragmenttag", "FragmentMyxuanxiu_more_Byzan_huodong");
			startActivity(intent1);
			FlingActivity.startPrepare(DIRECTION_RIGHT, this);
			break;
		}
	}

	/**
	 * Works like the My case but uses mode 765 and forwards searchStr. Type 2 selects the _xuanxiu
	 * tag and type 3 the _huodong tag. Other values do nothing.
	 */
	@Override
	public void onXuanxiuSearch3MoreOnclick(int moretype, String searchStr)
	{
		switch (moretype)
		{
		case 2:
			Intent intent = new Intent(this, XuanxiuActionMoreActivity.class);
			intent.putExtra("mode", 765);
			intent.putExtra("searchStr", searchStr);
			intent.putExtra("fragmenttag", "FragmentSearchxuanxiu_more_xuanxiu");
			startActivity(intent);
			FlingActivity.startPrepare(DIRECTION_RIGHT, this);
			break;
		case 3:
			Intent intent1 = new Intent(this, XuanxiuActionMoreActivity.class);
			intent1.putExtra("mode", 765);
			intent1.putExtra("searchStr", searchStr);
			intent1.putExtra("fragmenttag", "FragmentSearchxuanxiu_more_huodong");
			startActivity(intent1);
			FlingActivity.startPrepare(DIRECTION_RIGHT, this);
			break;
		}
	}
}
