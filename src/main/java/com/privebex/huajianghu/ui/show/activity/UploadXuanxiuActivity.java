/*
 * Lets the user pick up to nine photos, choose an upload category and write a caption, then hands
 * them with signed text parameters to ShowBusiness.uploadXuanxiu. Selected photos live in the
 * shared static list Bimp.tempSelectBitmap: the grid adapter draws it plus a trailing add tile,
 * the camera result appends to it, and onDestroy clears it. Categories are fetched on create and
 * turned into radio buttons, and the first one is preselected. On commit, a background task builds
 * the parameters, recompresses each photo into a temp JPEG, uploads, and then hides the progress
 * overlay and deletes the temp folder.
 */
package com.privebex.huajianghu.ui.show.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ShowBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.model.UploadXuanxiuType;
import com.privebex.huajianghu.net.response.XuanXiuUploadCategoryResponse;
import com.privebex.huajianghu.ui.Const;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.ChoicePicActivity;
import com.privebex.huajianghu.ui.commonactivity.GalleryActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.utils.ExecutorFactory;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UploadXuanxiuActivity extends BaseActivity implements View.OnClickListener, CommonPopupWindow.PopupCallBack {
	private TextView mBtnback, mTvTittle;
	private Button mBtnCommit;
	private EditText mEtContent;
	private List<UploadXuanxiuType> mXuanxiuTypes;
	private GridView noScrollgridview;
	private GridAdapter adapter;
	/**
	 * Scratch folder for recompressed upload copies. commitXuanxiu writes image0.jpeg, image1.jpeg
	 * and so on here, and deletes the whole folder after each attempt.
	 */
	private static final String TEMPFILEDIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghu/uploadtemp/";
	/**
	 * Request code for the camera intent, matched again in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x31;
	private RadioGroup mBtnGallery;
	private HorizontalScrollView mBtnScroll;
	/**
	 * Category sent as typeid on commit. It is null until categories arrive, is set to the first
	 * category on load, and is replaced by radio button taps.
	 */
	private UploadXuanxiuType curSelectXuanxiuType;
	private CheckBox checkBox;
	private ImageView go2policy;
	/**
	 * Output file handed to the camera, read back in onActivityResult. It is static because the
	 * static getSaveCameraImageUri assigns it.
	 */
	private static File mCurrentFile;
	private FrameLayout fl_commit;
	private View parentView;
	private View progressBarView;
	private MagicProgressCircle progressBar;

	public static void startInstance(Activity context) {
		Intent intent = new Intent(context, UploadXuanxiuActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Decoded add-photo icon kept in the public static field bimap.
		bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
		parentView = getLayoutInflater().inflate(R.layout.activity_uploadxuanxiu, null);
		setContentView(parentView);
		// init creates the grid adapter, which onResume and toggleUploadBtnEnable depend on.
		init();
		initView();

		initXuanXiuType();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Fetches the upload categories. A null or empty result shows a toast and closes the screen,
	 * because a commit reads curSelectXuanxiuType.
	 */
	private void initXuanXiuType() {
		new ShowBusiness().getXuanXiuUploadCategory(new ResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				super.onSuccess(response);

				XuanXiuUploadCategoryResponse.UploadXuanxiudata data = (XuanXiuUploadCategoryResponse.UploadXuanxiudata) response;
				if (data != null) {
					mXuanxiuTypes = ((XuanXiuUploadCategoryResponse.UploadXuanxiudata) response).getList();
					if (null == mXuanxiuTypes || mXuanxiuTypes.size() == 0) {
						mBtnGallery.setVisibility(View.GONE);
						if (mGroup != null) {
							mGroup.setVisibility(View.GONE);
						}
						ToastHelper.shortshow("获取上传地址失败，请检查您的网络连接！");
						finish();
					} else {
						initPostRadiobtns();
					}
				} else {
					ToastHelper.shortshow("获取上传地址失败，请检查您的网络连接！");
					finish();
				}
			}

			@Override
			public void onFailure(Throwable error, String message, long errcode) {
				super.onFailure(error, message, errcode);
				ToastHelper.shortshow(message);
				// An expired login sends the user to log in without finishing this screen; any
				// other failure closes it.
				if (errcode == ErrorCode.LOGIN_OUTDATE) {
					doLogout();
				} else {
					finish();
				}
			}
		});
	}

	/**
	 * Opens the login screen, then clears the cached user. This activity stays open.
	 */
	private void doLogout() {
		LoginActivity.startInstance(this);
		SpCache.clearUser();
	}

	private LinearLayout mGroup;

	/**
	 * Adds one radio button per category in list order, with 5dp side margins and 10dp on the
	 * outer edges. Example: three categories give 10/5, 5/5 and 5/10 (left/right); a single
	 * category gets 10/10.
	 */
	private void initPostRadiobtns() {
		RadioButton gallery4btn;
		for (int i = 0; i < mXuanxiuTypes.size(); i++) {
			gallery4btn = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_update_xuanxiubtnlayout, null);
			gallery4btn.setText(mXuanxiuTypes.get(i).getTitle());
			mBtnGallery.addView(gallery4btn);
			// The button was inflated without a parent, so its LinearLayout params are read only
			// after addView has given it the group's params.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gallery4btn.getLayoutParams();
			layoutParams.rightMargin = ScreenHelper.dip2px(5);
			layoutParams.leftMargin = ScreenHelper.dip2px(5);

			if (i == 0) {
				gallery4btn.setChecked(true);
				curSelectXuanxiuType = mXuanxiuTypes.get(i);
				layoutParams.leftMargin = ScreenHelper.dip2px(10);
			}

			if (i == mXuanxiuTypes.size() - 1) {
				layoutParams.rightMargin = ScreenHelper.dip2px(10);
			}

			gallery4btn.setLayoutParams(layoutParams);

			// Copy of the loop index so the listener selects the right category.
			final int clickindex = i;
			gallery4btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Scrolls so the tapped button sits 10dp from the left edge of the strip.
					mBtnScroll.smoothScrollTo(v.getLeft() - ScreenHelper.dip2px(10), 0);
					curSelectXuanxiuType = mXuanxiuTypes.get(clickindex);
				}
			});
		}
	}

	private void initView() {
		mTvTittle = (TextView) findViewById(R.id.tv_toptittle);
		mTvTittle.setText("上传靓照");
		mBtnback = (TextView) findViewById(R.id.btn_back);
		mBtnback.setOnClickListener(this);
		mEtContent = (EditText) findViewById(R.id.et_contact);
		mBtnCommit = (Button) findViewById(R.id.bt_commit);
		mBtnCommit.setOnClickListener(this);
		mBtnScroll = (HorizontalScrollView) findViewById(R.id.update_position_btn_scroll);
		mBtnGallery = (RadioGroup) findViewById(R.id.update_xuanxiu_radiobtns);
		checkBox = (CheckBox) findViewById(R.id.checkagree);
		// The agreement starts checked, and any change re-evaluates whether commit is allowed.
		checkBox.setChecked(true);
		checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				toggleUploadBtnEnable();
			}
		});
		go2policy = (ImageView) findViewById(R.id.go2policy);
		go2policy.setOnClickListener(this);
		fl_commit = (FrameLayout) findViewById(R.id.fl_commit);
		fl_commit.setOnClickListener(this);
		progressBarView = findViewById(R.id.progressBarView);
		progressBar = (MagicProgressCircle) findViewById(R.id.progressBar);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.bt_commit:
				// A commit needs a caption that is not blank after trimming.
				if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
					Toast.makeText(UploadXuanxiuActivity.this, "请先填写靓照宣言哦，亲！", Toast.LENGTH_SHORT).show();
				} else {
					commitXuanxiu();
				}
				break;
			case R.id.go2policy:
				UploadxuanxiuPolicyActivity.startInstance(this);
				break;
			// This frame is clickable only while commit is blocked (see toggleUploadBtnEnable), so
			// taps on it explain why. A count of 1 or less means only the add tile is shown.
			case R.id.fl_commit:
				if (null == adapter || adapter.getCount() <= 1) {
					Toast.makeText(UploadXuanxiuActivity.this, "请先选择要上传的图片哦，亲！", Toast.LENGTH_SHORT).show();
					break;
				}
				if (!checkBox.isChecked()) {
					Toast.makeText(UploadXuanxiuActivity.this, "同意上传协议后才可以上传，亲！", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	private void commitXuanxiu() {
		progressBarView.setVisibility(View.VISIBLE);
		ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
			@Override
			public void run() {
				try {
					String instruction = mEtContent.getText().toString().trim();
					Map<String, String> textparams = FileUtils.getCommonParams(UploadXuanxiuActivity.this);
					textparams.put("typeid", curSelectXuanxiuType.getTypeid());
					textparams.put("instruction", instruction);

					// The sign is the MD5 of the key string followed by the MD5 of the parameters
					// as serialized by FileUtils.getSortKV. It is put in last, so it is not part
					// of its own input.
					String signstr = FileUtils.getSortKV(textparams);
					String signHash = FileUtils.getMD5Str(signstr);
					String token = FileUtils.getMD5Str("YOUR_UPLOAD_SIGN_KEY" + signHash);
					textparams.put("sign", token);


					List<File> images = new ArrayList<File>();

					// Each selected photo is reloaded from its path and written to TEMPFILEDIR as
					// image<i>.jpeg, so the upload list keeps the selection order.
					for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
						Bitmap bitmap = Bimp.getOrigionBitmap(Bimp.tempSelectBitmap.get(i).getImagePath());
						String name = TEMPFILEDIR + "image" + i + ".jpeg";
						File file = new File(name);
						if (!file.getParentFile().exists()) {
							file.getParentFile().mkdirs();
						}
						compressBmpToFile(bitmap, file);
						images.add(file);
					}

					uploadXuanxiu(images, textparams);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block runs whether uploadXuanxiu returns or throws. It hides the
					// overlay on the UI thread and removes the temp folder.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressBarView.setVisibility(View.GONE);
						}
					});
					deletefile(new File(TEMPFILEDIR));
				}
			}
		});
	}

	/**
	 * Deletes depth-first. It returns false at the first child that cannot be deleted, leaving the
	 * rest in place. A path that does not exist is not a directory, and its delete returns false.
	 */
	private boolean deletefile(File file) {
		if (file.isDirectory()) {
			String[] filelist = file.list();
			for (int i = 0; i < filelist.length; i++) {
				boolean success = deletefile(new File(file, filelist[i]));
				if (!success) {
					return false;
				}
			}

		}
		return file.delete();
	}

	/**
	 * Starts at quality 90 and drops by 10 while the output exceeds 300 KB in whole kilobytes.
	 * Integer division lets 300.9 KB pass. Example: 450 KB at 90, 320 KB at 80, 280 KB at 70, so
	 * the file is written at 70. Write errors are only logged, and the caller still adds the file.
	 */
	private void compressBmpToFile(Bitmap bmp, File file) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 90;
		bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		while (baos.toByteArray().length / 1024 > 300) {
			baos.reset();
			options -= 10;
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All three callbacks switch to the UI thread. Success closes the screen, an expired login
	 * logs out, other failures show the message, and progress drives the circle.
	 */
	private void uploadXuanxiu(List<File> images, Map<String, String> params) {
		new ShowBusiness().uploadXuanxiu(images, params, new ResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressBarView.setVisibility(View.GONE);
						Toast.makeText(UploadXuanxiuActivity.this, "上传成功！", Toast.LENGTH_LONG).show();
						finish();
					}
				});
			}

			@Override
			public void onFailure(Throwable error, final String message, final long code) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressBarView.setVisibility(View.GONE);
						if (code == ErrorCode.LOGIN_OUTDATE) {
							doLogout();
						} else {
							Toast.makeText(UploadXuanxiuActivity.this, message, Toast.LENGTH_LONG).show();
						}
					}
				});
			}

			@Override
			public void onProgress(final float percent) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressBar.setPercent(percent);
					}
				});
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the shared selection so the next launch starts with no photos.
		Bimp.tempSelectBitmap.clear();
	}

	public static Bitmap bimap;

	/**
	 * Sets up the photo grid. The tile at the index equal to the selection size is the add tile
	 * and opens a gallery/camera popup; any other tile opens GalleryActivity at that index.
	 */
	public void init() {
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With nine photos getCount is 9, so positions stop at 8 and no add tile can be
				// tapped.
				if (position == Bimp.tempSelectBitmap.size()) {
					CommonPopupWindow.build(UploadXuanxiuActivity.this)
							.setItems("本地", "拍照")
							.setOnItemClickListener(UploadXuanxiuActivity.this)
							.show(parentView);
					SoftInputUtils.closeSoftInput(UploadXuanxiuActivity.this);
				} else {
					GalleryActivity.startInstance(UploadXuanxiuActivity.this, position);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The picker, camera and gallery screens change the shared list while this screen is
		// hidden, so the grid and button state are refreshed on return.
		adapter.notifyDataSetChanged();
		toggleUploadBtnEnable();
	}

	/**
	 * Commit is enabled only with at least one photo and the agreement checked. Examples: zero
	 * photos give count 1 (blocked), one photo gives 2, nine photos give 9. The overlay frame's
	 * clickability is always the opposite of the button.
	 */
	private void toggleUploadBtnEnable() {
		if (null == adapter || adapter.getCount() <= 1 || !checkBox.isChecked()) {
			mBtnCommit.setEnabled(false);
			fl_commit.setClickable(true);
		} else {
			mBtnCommit.setEnabled(true);
			fl_commit.setClickable(false);
		}
	}

	@Override
	public void onCommonPopItemClick(String item, int position) {
		if (position == 0) {
			ChoicePicActivity.startInstance(UploadXuanxiuActivity.this);
		} else if (position == 1) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
					return;
				}
			}
			photo();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 1 is the camera permission request. A grant opens the camera; a denial
		// shows a toast.
		if (requestCode == 1) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				photo();
			} else {
				ToastHelper.longshow("没有拍照权限，请前往设置开通权限！！");
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getSaveCameraImageUri());
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/**
	 * Names the file after the current millisecond time under Const.IMAGE_TEMP_FILE_LOCATION,
	 * records it in mCurrentFile and returns a file Uri for it.
	 */
	private static Uri getSaveCameraImageUri() {
		String cameraImagePath = Const.IMAGE_TEMP_FILE_LOCATION + System.currentTimeMillis() + ".jpg";
		File oldFile = new File(cameraImagePath);
		if (oldFile != null && oldFile.exists()) {
			oldFile.delete();
		}
		File file = new File(cameraImagePath);
		File directory = file.getParentFile();
		if (directory != null && !directory.exists()) {
			// If creating the directories fails, it tries once more.
			if (!directory.mkdirs()) {
				directory.mkdirs();
			}
		}
		mCurrentFile = file;
		return Uri.fromFile(file);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case TAKE_PICTURE:
				// The photo is appended only when the camera returned OK and fewer than nine are
				// already selected.
				if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
					try {
						ImageItem takePhoto = new ImageItem();
						takePhoto.setImagePath(mCurrentFile.getPath());
						Bimp.tempSelectBitmap.add(takePhoto);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(this, "加载照片失败！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}
	}

	/**
	 * Grid over Bimp.tempSelectBitmap. Items and ids are not used; each view reads the shared list
	 * by position.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		private boolean shape;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Examples: 0 selected gives 1 tile (add only), 3 gives 4, 9 gives 9 with no add tile.
			return (Bimp.tempSelectBitmap.size() == 9) ? 9 : (Bimp.tempSelectBitmap.size() + 1);
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The tile at the index equal to the selection size is the add tile, drawn from the
			// icon resource.
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				} else {
					holder.image.setVisibility(View.VISIBLE);
				}
			} else {
				try {
					// Thumbnails come from Bimp.revitionImageSize, and decode failures are only
					// logged.
					holder.image.setImageBitmap(Bimp.revitionImageSize(Bimp.tempSelectBitmap.get(position).getImagePath()));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

	}
}
