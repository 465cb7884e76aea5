/*
 * Shows the contribution screen. The upload button opens a slide-up popup offering camera, album
 * or cancel, and the mail button hands off to a mail app. Either image source ends in
 * onActivityResult. Unless the result is a cancel, it opens UploadTongrenActivity. A camera shot
 * is first appended to the shared Bimp.tempSelectBitmap list. The static mCurrentFile carries the
 * capture target from getSaveCameraImageUri to the result handler, so getFromPaizhao must run
 * before a TAKE_PICTURE result is handled.
 */
package com.privebex.huajianghu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.utils.SoftInputUtils;

import java.io.File;
import java.util.List;
import com.privebex.huajianghu.ui.commonactivity.ChoicePicActivity;

public class TongrenTougaoActivity extends FlingActivity implements View.OnClickListener
{
	private TextView btn_back,tv_title;
	private View parentView;
	/**
	 * Built once in init(). The backdrop and all three buttons dismiss it and stop ll_popup's
	 * animation before doing anything else.
	 */
	private PopupWindow pop = null;
	private LinearLayout ll_popup;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Kept in a field because showAtLocation needs an anchor view each time the popup opens.
		parentView = getLayoutInflater().inflate(R.layout.activity_tongrentougao, null);
		setContentView(parentView);
		super.setTopStatus();
		initFlingView(null, DIRECTION_LEFT);
		tv_title = (TextView) findViewById(R.id.tv_toptittle);
		tv_title.setText("投稿");
		btn_back = (TextView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		init();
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
	
	private void init()
	{
		pop = new PopupWindow(this);

		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);

		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		pop.setWidth(LayoutParams.FILL_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// Setting a background drawable, together with focusable and outside-touchable, lets a tap
		// outside the popup or the back key dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the popup's root layout closes it without choosing an image source.
		parent.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pop.dismiss();
				ll_popup.clearAnimation();
			}

		});
		bt1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pop.dismiss();
				ll_popup.clearAnimation();
				getFromPaizhao();
			}

		});
		bt2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pop.dismiss();
				ll_popup.clearAnimation();
				getFromXiangce();
			}
		});
		bt3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}
	
	public void getFromXiangce()
	{
		Intent intent = new Intent(this, ChoicePicActivity.class);
		startActivityForResult(intent, GET_PICTURE);
	}

	/**
	 * Static, so every instance of this activity shares it. It is set by getSaveCameraImageUri and
	 * read when TAKE_PICTURE returns.
	 */
	private static File mCurrentFile;

	public void getFromPaizhao()
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getSaveCameraImageUri());
		startActivityForResult(intent, TAKE_PICTURE);
	}
	
	/**
	 * Builds the path from Const.IMAGE_TEMP_FILE_LOCATION plus the current time in milliseconds,
	 * for example 123456 gives 123456.jpg. It removes any file already at that path and creates
	 * missing parent directories. It then records the file in mCurrentFile and returns a file Uri
	 * for the camera to write into.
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

	private final static int TAKE_PICTURE = 38919;
	private final static int GET_PICTURE = 38920;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or album leaves the selection untouched and does not open the upload
		// screen.
		if (resultCode == Activity.RESULT_CANCELED)
		{
			return;
		}
		if (requestCode == TAKE_PICTURE)
		{
			Intent intent;
			try
			{
				// -1 is Activity.RESULT_OK. Once nine images are selected the new photo is not
				// added, but the upload screen still opens. If mCurrentFile is null, the exception
				// is caught and the failure toast is shown.
				if (Bimp.tempSelectBitmap.size() < 9 && resultCode == -1)
				{
					ImageItem takePhoto = new ImageItem();
					takePhoto.setImagePath(mCurrentFile.getPath());
					Bimp.tempSelectBitmap.add(takePhoto);
				}
				intent = new Intent(this, UploadTongrenActivity.class);
				startActivityForResult(intent, 5442);
				startPrepare(DIRECTION_RIGHT, this);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Toast.makeText(this, "加载照片失败！", Toast.LENGTH_SHORT).show();
			}
		}
		else if (requestCode == GET_PICTURE)
		{
			// Only result code 995 from ChoicePicActivity continues to the upload screen. Any
			// other non-cancel result is ignored.
			if (resultCode == 995)
			{
				Intent intent = new Intent(this, UploadTongrenActivity.class);
				startActivityForResult(intent, 5442);
				startPrepare(DIRECTION_RIGHT, this);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			this.onBackPressed();
			break;
		case R.id.bt_upload:
			// Slides the panel in, shows the popup at the bottom of parentView and hides the soft
			// keyboard.
			ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
			pop.showAtLocation(parentView, Gravity.BOTTOM, 1, 1);
			SoftInputUtils.closeSoftInput(this);
			break;
		case R.id.bt_mail:
			Uri uri=Uri.parse("mailto:contribute@mail.example");
		Intent email = new Intent(android.content.Intent.ACTION_SENDTO, uri);

		 PackageManager pm = getPackageManager();
		   // Asks the package manager whether any app handles the mailto intent. If none does, a
		   // toast is shown instead of calling startActivity, which would otherwise throw for a
		   // missing handler.
		   List<ResolveInfo> activities = pm.queryIntentActivities(email, 0);
		    if (activities==null||activities.size() == 0) 
		   {
		      Toast.makeText(this, "没有找到可以发送邮件的应用!", Toast.LENGTH_SHORT).show();
		   }
		    else
		    	startActivity(email);
			break;
		}
	}
	
	
	
}
