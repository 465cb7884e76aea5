/*
 * Lets a signed-in user change their nickname and avatar and send both to the server. An avatar
 * can come from eight bundled drawables, from avatar URLs the server lists, or from the camera or
 * gallery through CropImageUtil, with crop results arriving in onActivityResult. Each of these
 * paths recycles the previous mUpLoadbitmap before replacing it. Saving branches on mUpLoadbitmap:
 * when it is set, a background thread posts a hand-built multipart request with the image;
 * otherwise AsyncHttp posts the nickname alone. A status of "1" writes the new values into the
 * stored XLUser and finishes the activity, and "-12" clears the stored user and opens the login
 * screen.
 */
package com.privebex.huajianghu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.CropImageUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ImageFileCache;
import com.privebex.huajianghu.utils.ImageMemoryCache;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;

/**
 * Each click on its own widgets is routed through the single onClick at the end, which switches on
 * the view id.
 */
public class SettingUserInfoActivity extends FlingActivity implements
		OnClickListener {

	/**
	 * Container that gets one tile per bundled drawable, followed by one tile per avatar URL
	 * returned by the server.
	 */
	private LinearLayout gallery4showchoseicon;
	private ImageView iv_choseimagefromlocal;
	private CircleImageView personicon;
	private TextView tv_username;
	private TextView tv_usernickname;
	private TextView tv_modify_nickname;
	private XLUser xLUser;
	private Button btn_save;
	private String userNickName;
	/**
	 * Created anew each time the nickname dialog is opened.
	 */
	private Dialog dlg;
	/**
	 * Resource id of the bundled drawable now shown, or -1 once a web avatar has been picked; a
	 * tap on the tile already chosen is ignored by comparing against it.
	 */
	private int currenttres = -1;
	/**
	 * URL of the web avatar now shown, or null after a bundled drawable is picked; it plays the
	 * same repeat-tap role for web tiles.
	 */
	private String currentwebtres = null;
	private ArrayList<Integer> testres = new ArrayList<Integer>();
	private ArrayList<String> webres = new ArrayList<String>();
	/**
	 * Image that will be uploaded on save. Whenever it is non-null, doSave takes the multipart
	 * path.
	 */
	private Bitmap mUpLoadbitmap;

	/**
	 * Bottom popup offering camera, gallery or cancel; it is built once in initView and shown from
	 * onClick.
	 */
	private PopupWindow pop = null;
	private LinearLayout ll_popup;
	private View parentView;
	private TextView btn_back;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root view is kept so it can later serve as the anchor for pop.showAtLocation.
		parentView = this.getLayoutInflater().inflate(R.layout.activity_settinguserinfo, null);
		setContentView(parentView);
		setTopStatus();
		View flingview = findViewById(R.id.setting_userinfo_flingview);
		initFlingView(flingview,DIRECTION_LEFT);
		// Order matters: initUserInfo and initChoseImage both use views looked up in initView, and
		// initChoseImage also starts the web avatar fetch.
		initView();
		initUserInfo();
		initChoseImage();
		// Closes the login and registration screens by class name. If one lookup throws, the
		// finishes after it are skipped and the exception is only printed.
		try {
			AppManager.getAppManager().finishActivity(Class.forName("com.privebex.huajianghu.ui.commonactivity.LoginActivity"));
			AppManager.getAppManager().finishActivity(Class.forName("com.privebex.huajianghu.activity.RegisterActivity"));
			AppManager.getAppManager().finishActivity(Class.forName("com.privebex.huajianghu.activity.GATRegisterActivity"));
		} catch (Exception e) {
			e.printStackTrace();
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
	private void initView() {
		btn_back = (TextView)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_save = (Button) findViewById(R.id.btn_sure_save);
		btn_save.setOnClickListener(this);
		tv_title = (TextView)findViewById(R.id.tv_toptittle);
		tv_title.setText("个人设置");
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_usernickname = (TextView) findViewById(R.id.tv_nickname);
		personicon = (CircleImageView) findViewById(R.id.personicon);
		gallery4showchoseicon = (LinearLayout) findViewById(R.id.grallery12341);
		tv_modify_nickname = (TextView) findViewById(R.id.tv_modifynickname);
		tv_modify_nickname.setOnClickListener(this);
		iv_choseimagefromlocal = (ImageView) findViewById(R.id.iv_choseimagefromlocal);
		iv_choseimagefromlocal.setOnClickListener(this);
		
		pop = new PopupWindow(SettingUserInfoActivity.this);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.parent);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		// A tap on the popup's root area dismisses it; clearAnimation stops the slide-in that
		// onClick started on ll_popup.
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera result comes back through onActivityResult, which then starts the
				// crop step.
				CropImageUtil.doGetFromPaizhao(SettingUserInfoActivity.this);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for a 150 by 150 crop of the picked gallery image.
				CropImageUtil.doGetFromXiangce(SettingUserInfoActivity.this, 150, 150);
				pop.dismiss();
				ll_popup.clearAnimation();
			}

		});
		bt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}

	/**
	 * Fills the header from the stored user. An empty nickname becomes "" so that Html.fromHtml
	 * gets a string.
	 */
	private void initUserInfo() {
		xLUser = UserHelper.readUserInfo(this);
		String nickName = xLUser.getNickName();
		if (TextUtils.isEmpty(nickName)) {
			nickName = "";
		}
		this.userNickName = nickName;
		// With no icon URL, the default drawable is shown and decoded into mUpLoadbitmap, so a
		// later save uploads it as the avatar. With a URL, LoadImage fills personicon and
		// mUpLoadbitmap is left untouched.
		if (TextUtils.isEmpty(xLUser.getIconUrl())) {
			currenttres = R.drawable.defaultusericon;
			personicon.setImageResource(currenttres);
			if(mUpLoadbitmap!=null&&!mUpLoadbitmap.isRecycled()){
				mUpLoadbitmap.recycle();
				mUpLoadbitmap = null;
			}
			mUpLoadbitmap = BitmapFactory.decodeResource(getResources(),
					currenttres);
		} else {
			LoadImage.getInstance(this).addTask(xLUser.getIconUrl(), personicon);
		}
		// Both names go through Html.fromHtml, so any markup in them is rendered rather than shown
		// literally.
		tv_username.setText(Html.fromHtml(xLUser.getUserName()));
		tv_usernickname.setText(Html.fromHtml(userNickName));
		personicon.setOnClickListener(this);
	}

	private void initChoseImage() {
		testres.add(R.drawable.lygg);
		testres.add(R.drawable.lymm);
		testres.add(R.drawable.lxy);
		testres.add(R.drawable.jrx);
		testres.add(R.drawable.zzf);
		testres.add(R.drawable.llx);
		testres.add(R.drawable.zc);
		testres.add(R.drawable.cy);
		for (int i = 0; i < testres.size(); i++) {
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.choseiconlayout, null);
			gallery4showchoseicon.addView(layout);
			ImageView imageView = (ImageView) layout
					.findViewById(R.id.iv_choseiconimage);
			imageView.setImageResource(testres.get(i));
			// The drawable id is kept as the tag and read back in the click handler.
			layout.setTag(testres.get(i));
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The boxed tag is unboxed for this comparison; a second tap on the tile
					// already chosen changes nothing.
					if (currenttres != (Integer) v.getTag()) {
						personicon.setImageResource((Integer) v.getTag());
						// Clearing the web selection means a web tile tapped later is applied
						// again, even if it matches the earlier one.
						currentwebtres = null;
						if(mUpLoadbitmap!=null&&!mUpLoadbitmap.isRecycled()){
							mUpLoadbitmap.recycle();
							mUpLoadbitmap = null;
						}
						currenttres = (Integer) v.getTag();
						mUpLoadbitmap = BitmapFactory.decodeResource(
								getResources(), currenttres);
					}
				}
			});
		}
		// Runs after the bundled tiles are added, so the server avatars are appended behind the
		// eight.
		initWebRes();
	}

	/**
	 * Looks in the memory cache first, then the file cache. It returns null for an empty url or
	 * when neither cache holds the image yet.
	 */
	public Bitmap getCurrentBitmap(String url) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(url)) {
			ImageMemoryCache memoryCache = new ImageMemoryCache(this);
			Bitmap Smallbitmap = memoryCache.getBitmapFromCache(url);
			if (Smallbitmap == null) {
				ImageFileCache fileCache = new ImageFileCache();
				Smallbitmap = fileCache.getImage(url);
			}
			bitmap = Smallbitmap;
		}
		return bitmap;
	}

	/**
	 * Set true in onStart and false in onFinish, so initWebRes sends no second request while one
	 * is in flight.
	 */
	private boolean isStartGetData;

	private void initWebRes() {
		if (!isStartGetData) {
			AsyncHttp asynchttp = new AsyncHttp();
			// Timeout of 10000 ms, or ten seconds.
			asynchttp.setTimeout(10000);
			asynchttp.post("https://api.mobile.example/user/get_avatar",
					new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable error,
								String content) {
							super.onFailure(error, content);
						}

						@Override
						public void onStart() {
							super.onStart();
							isStartGetData = true;
						}

						// Builds tiles from whatever webres holds at the end of the request. After
						// a failed request it may be empty, and after a JSON error part-way
						// through the array it keeps the entries added before the error.
						@Override
						public void onFinish() {
							super.onFinish();
							isStartGetData = false;
							for (int i = 0; i < webres.size(); i++) {
								RelativeLayout layout = (RelativeLayout) LayoutInflater
										.from(SettingUserInfoActivity.this)
										.inflate(R.layout.choseiconlayout, null);
								gallery4showchoseicon.addView(layout);
								ImageView imageView = (ImageView) layout
										.findViewById(R.id.iv_choseiconimage);
								LoadImage.getInstance(
										SettingUserInfoActivity.this)
										.addTask(webres.get(i), imageView);
								layout.setTag(webres.get(i));
								layout.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// A repeat tap on the web tile already selected is
										// ignored.
										if (currentwebtres == null
												|| !(currentwebtres.equals((String) v
														.getTag()))) {
											Bitmap tempbitmap = getCurrentBitmap((String) v
													.getTag());
											// The tile is applied only when its image is already
											// cached; a tap before the image loads does nothing.
											if (tempbitmap != null) {
												// Resetting the bundled selection lets a later tap
												// on any bundled tile take effect.
												currenttres = -1;
												personicon
														.setImageBitmap(tempbitmap);
												if(mUpLoadbitmap!=null&&!mUpLoadbitmap.isRecycled()){
													mUpLoadbitmap.recycle();
													mUpLoadbitmap = null;
												}
												currentwebtres = (String) v
														.getTag();
												// A separate ARGB_8888 copy is stored, so recycling
												// mUpLoadbitmap later leaves the cached bitmap
												// intact.
												mUpLoadbitmap = tempbitmap.copy(Bitmap.Config.ARGB_8888, false);
											}
										}
									}
								});
							}
						}

						@Override
						public void onFailure(Throwable e) {
							super.onFailure(e);
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							// Expects a JSON array of objects and skips those without avatar_url;
							// for example, [{"avatar_url":"u1"},{"id":2}] adds only u1.
							if (!TextUtils.isEmpty(content)) {
								try {
									JSONArray jsonArray = new JSONArray(content);
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject curJson = jsonArray
												.getJSONObject(i);
										if (curJson.has("avatar_url")) {
											webres.add(curJson
													.getString("avatar_url"));
										}
									}

								} catch (JSONException e) {
									e.printStackTrace();
									LogHelper.trace(content + "内容错误!!!!!!!");
									return;
								}
							} else {
								LogHelper.trace("内容为空！！！");
							}
						}
					});
		}
	}

	/**
	 * Only the nickname text view changes here; nothing is saved or sent until the save button is
	 * pressed.
	 */
	private void showModifyNicknameDialog() {
		dlg = new Dialog(this, R.style.dialog_no_title);
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		Window window = dlg.getWindow();
		// A ColorDrawable of 0 is fully transparent, so only the dialog layout itself is visible.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(R.layout.show_modify_nickname_dialog);
		final EditText editText = (EditText) window
				.findViewById(R.id.et_xiugainichen);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text is centred while the box holds non-blank input and left-aligned while it is
				// empty.
				if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
					editText.setGravity(Gravity.CENTER);
				} else {
					editText.setGravity(Gravity.LEFT);
				}
			}
		});
		Button ok = (Button) window.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String newNickName = editText.getText().toString().trim();
				// Blank or whitespace-only input shows a toast and leaves the dialog open.
				if (TextUtils.isEmpty(newNickName)) {
					Toast.makeText(SettingUserInfoActivity.this, "请输入昵称",
							Toast.LENGTH_SHORT).show();
				} else {
					tv_usernickname.setText(newNickName);
					dlg.dismiss();
				}
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick or crop leaves the current avatar as it was.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		} else if (requestCode == 4
				&& resultCode == Activity.RESULT_OK) {
			// Request code 4 delivers the bitmap in the "data" extra. When it is present, that
			// bitmap replaces both the preview and mUpLoadbitmap.
			if (getBitmapFromIntent(data) != null) {
				Bitmap bitmap = getBitmapFromIntent(data);
				personicon.setImageBitmap(bitmap);
				if(mUpLoadbitmap!=null&&!mUpLoadbitmap.isRecycled()){
					mUpLoadbitmap.recycle();
					mUpLoadbitmap = null;
				}
				mUpLoadbitmap = Bitmap.createBitmap(bitmap);
			}
		} else if (requestCode == 3
				&& resultCode == Activity.RESULT_OK) {
			// Request code 3 reads the cropped image from CropImageUtil.IMAGE_FILE_LOCATION, but
			// only when an intent came back and CropImageUtil.imageUri is set.
			if (data != null) {
				if (CropImageUtil.imageUri != null) {
					Bitmap bitmap = BitmapFactory
							.decodeFile(CropImageUtil.IMAGE_FILE_LOCATION);
					personicon.setImageBitmap(bitmap);
					if(mUpLoadbitmap!=null&&!mUpLoadbitmap.isRecycled()){
						mUpLoadbitmap.recycle();
						mUpLoadbitmap = null;
					}
					mUpLoadbitmap = Bitmap.createBitmap(bitmap);
				}
			}
		} else if (requestCode == 2
				&& resultCode == Activity.RESULT_OK) {
			// Request code 2 follows the camera capture and starts a 150 by 150 crop, whose result
			// returns here under another code.
			CropImageUtil.cropCameraImage(SettingUserInfoActivity.this, 150, 150);
		} else if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {
			// Request code 1 carries the picked gallery Uri, which is passed on to be cropped. A
			// missing Uri is skipped without any message.
			if (data == null) {
				Toast.makeText(this, "获取本地图片失败！", Toast.LENGTH_SHORT).show();
			} else {
				Uri uri = data.getData();
				if (uri != null) {
					CropImageUtil.cropXiangceImage(this, uri, 150, 150);
				}
			}
		}
	}

	/**
	 * Returns null when there is no intent, no extras or no "data" entry.
	 */
	private Bitmap getBitmapFromIntent(Intent data) {
		Bitmap bitmap = null;
		if (data == null) {
			return bitmap;
		} else {
			Bundle extras = data.getExtras();
			if (extras != null) {
				bitmap = extras.getParcelable("data");
			}
			return bitmap;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Removes the temporary image location, recursively if it is a directory. Any error is
			// swallowed.
			deletefile(new File(Const.IMAGE_TEMP_FILE_LOCATION));
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes children depth-first and stops at the first failure. For example, dir holding a.jpg
	 * and sub/b.jpg deletes a.jpg, then b.jpg, then sub, then dir.
	 */
	private boolean deletefile(File file) {
		if (file.isDirectory()) {
			String[] filelist = file.list();
			for (int i = 0; i < filelist.length; i++)
				if (!(deletefile(new File(file, filelist[i]))))
					return false;
		}
		return file.delete();
	}

	/**
	 * Sends only the nickname, used when no avatar bitmap is set, with a 3000 ms timeout.
	 */
	private void uploadNickNname() {
		AsyncHttp asynchttp = new AsyncHttp();
		asynchttp.setTimeout(3 * 1000);
		RequestParams requestParams = new RequestParams();
		String guid = xLUser.getGuID();
		String security = xLUser.getSecurity();
		String serial_number = FileUtils.getDeviceID(this);
		String datetime = FileUtils.getCurrentUnixtimestamp() + "";
		// The token is MD5 of (MD5 of guid&serial&security&datetime) followed by & and a fixed
		// salt. For example, guid g1, serial s1, security k and datetime 42 hash "g1&s1&k&42"
		// first.
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&"
				+ serial_number + "&" + security + "&" + datetime) + "&"
				+ "SALT_PLACEHOLDER");
		requestParams.put("guid", guid);
		requestParams.put("security", security);
		requestParams.put("serial_number", serial_number);
		requestParams.put("datetime", datetime);
		requestParams.put("ver", FileUtils.getCurrentVersionCode(this) + "");
		requestParams.put("token", token);
		// The value comes from the text view, so edits made in the dialog reach the request here.
		requestParams.put("nickname", tv_usernickname.getText().toString()
				.trim());
		asynchttp.post("https://api.mobile.example/user/upload_avatar",
				requestParams, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error,
							String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!TextUtils.isEmpty(content)) {
							LogHelper.trace(content);
							try {
								JSONObject jsonObject = new JSONObject(content);
								// A response without a status key shows nothing. "1" saves and
								// finishes, "-12" logs out, and any other status shows the server
								// message.
								if (jsonObject.has("status")) {
									String status = jsonObject
											.getString("status");
									String messsage = jsonObject
											.optString("message");
									if ("1".equals(status)) {
										Toast.makeText(
												SettingUserInfoActivity.this,
												messsage, Toast.LENGTH_SHORT)
												.show();
										// The stored user is read afresh and only its nickname
										// changes before it is written back.
										XLUser xLUser = UserHelper
												.readUserInfo(SettingUserInfoActivity.this);
										xLUser.setNickName(tv_usernickname
												.getText().toString().trim());
										UserHelper.writeUserInfo(
												SettingUserInfoActivity.this,
												xLUser);
										finish();
									} else if ("-12".equals(status)) {
										Toast.makeText(
												SettingUserInfoActivity.this,
												"设置失败(用户登录状态异常，需要重新登录)",
												Toast.LENGTH_SHORT).show();
										doLogout();
									} else {
										Toast.makeText(
												SettingUserInfoActivity.this,
												messsage, Toast.LENGTH_SHORT)
												.show();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(SettingUserInfoActivity.this,
										"提交信息失败", Toast.LENGTH_SHORT).show();
								LogHelper.trace(content + "内容错误!!!!!!!");
								return;
							}
						}
					}
				});
	}

	/**
	 * Opens login, then clears the stored user and closes this screen.
	 */
	private void doLogout() {
		Intent intent = new Intent(SettingUserInfoActivity.this,
				LoginActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
		UserHelper.clear(this);
		finish();
	}

	private void uploadNickNameAndImagefile() {
		// Network and file work run off the main thread; every toast from here goes through
		// mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				long startSize = System.currentTimeMillis();
				File dir = new File(Const.CACHEPATH);
				if (!dir.exists()) {
					dir.mkdirs(); // 创建文件夹
				}
				// The current bitmap is written to CACHEPATH/temp.jpg, and that file is then
				// streamed as the avatar part.
				FileUtils.saveBitmap2file(mUpLoadbitmap, dir.getPath() + "/"
						+ "temp.jpg");
				File imagefile = new File(dir.getPath() + "/" + "temp.jpg");
				try {
					// Each form part is "--" plus the boundary, a Content-Disposition header, a
					// blank line, then the value, with CRLF line endings.
					String boundary = "---------------------------7db1c523809b2";
					Uri target = Uri
							.parse("https://api.mobile.example/user/upload_avatar");
					URL url = new URL(target.toString());
					String guid = xLUser.getGuID();
					String security = xLUser.getSecurity();
					String serial_number = FileUtils
							.getDeviceID(SettingUserInfoActivity.this);
					String datetime = FileUtils.getCurrentUnixtimestamp() + "";
					String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid
							+ "&" + serial_number + "&" + security + "&"
							+ datetime)
							+ "&" + "SALT_PLACEHOLDER");
					StringBuilder sb = new StringBuilder();
					sb.append("--" + boundary + "\r\n");
					sb.append("Content-Disposition: form-data; name=\"guid\"\r\n");
					sb.append("\r\n");
					sb.append(guid + "\r\n");
					sb.append("--" + boundary + "\r\n");
					sb.append("Content-Disposition: form-data; name=\"security\"\r\n");
					sb.append("\r\n");
					sb.append(security + "\r\n");
					sb.append("--" + boundary + "\r\n");
					sb.append("Content-Disposition: form-data; name=\"serial_number\"\r\n");
					sb.append("\r\n");
					sb.append(serial_number + "\r\n");
					sb.append("--" + boundary + "\r\n");
					sb.append("Content-Disposition: form-data; name=\"datetime\"\r\n");
					sb.append("\r\n");
					sb.append(datetime + "\r\n");
					sb.append("--" + boundary + "\r\n");
					sb.append("Content-Disposition: form-data; name=\"ver\"\r\n");
					sb.append("\r\n");
					sb.append(FileUtils
							.getCurrentVersionCode(SettingUserInfoActivity.this)
							+ "\r\n");
					sb.append("--" + boundary + "\r\n");
					sb.append("Content-Disposition: form-data; name=\"nickname\"\r\n");
					sb.append("\r\n");
					sb.append(tv_usernickname.getText().toString().trim()
							+ "\r\n");
					sb.append("--" + boundary + "\r\n");
					sb.append("Content-Disposition: form-data; name=\"token\"\r\n");
					sb.append("\r\n");
					sb.append(token + "\r\n");
					sb.append("--" + boundary + "\r\n");
					// The filename sent is the full local path of the temporary file.
					sb.append("Content-Disposition: form-data; name=\"avatar_file\"; filename=\""
							+ imagefile.getPath() + "\"\r\n");
					sb.append("Content-Type: image/jpeg\r\n");
					sb.append("\r\n");
					// The text parts and the closing boundary are encoded once, so their byte
					// lengths can go into Content-Length, and the image bytes are streamed between
					// them.
					byte[] before = sb.toString().getBytes("UTF-8");
					byte[] after = ("\r\n--" + boundary + "--\r\n")
							.getBytes("UTF-8");
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type",
							"multipart/form-data; boundary=" + boundary);
					// Total body size in bytes. For example, 500 bytes before, a 2000-byte image
					// and 50 bytes after give 2550.
					conn.setRequestProperty(
							"Content-Length",
							String.valueOf(before.length + imagefile.length()
									+ after.length));
					System.out.println(String.valueOf(before.length
							+ imagefile.length() + after.length)
							+ "文件长度");
					// Host header in host:port form; when the URL has no port, the scheme default
					// is used, for example 443 for https.
					conn.setRequestProperty("HOST", url.getHost() + ":"
							+ (url.getPort() == -1 ? url.getDefaultPort() : url.getPort()));
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					InputStream in = new FileInputStream(imagefile);
					out.write(before);
					byte[] buf = new byte[1024];
					int len;
					// Copies the image in 1024-byte chunks between the two header blocks.
					while ((len = in.read(buf)) != -1)
						out.write(buf, 0, len);

					out.write(after);
					in.close();
					out.close();
					byte[] result = getBytes(conn.getInputStream());
					String response = new String(result);
					if (!TextUtils.isEmpty(response)) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.has("status")) {
								String status = jsonObject.getString("status");
								String messsage = jsonObject
										.getString("message");
								// On "1", the returned big and small avatar URLs go into the
								// stored user. The bitmap is also saved into the file cache under
								// the big URL, so the next load of that URL can be served from the
								// file cache.
								if ("1".equals(status)) {
									JSONObject jsonObject2 = jsonObject
											.getJSONObject("avatar");
									XLUser xLUser = UserHelper
											.readUserInfo(SettingUserInfoActivity.this);
									xLUser.setNickName(tv_usernickname
											.getText().toString().trim());
									xLUser.setIconUrl(jsonObject2
											.getString("big"));
									xLUser.setSmallIconUrl(jsonObject2
											.getString("small"));
									UserHelper.writeUserInfo(
											SettingUserInfoActivity.this, xLUser);
									ImageFileCache fileCache = new ImageFileCache();
									fileCache.saveBitmap(mUpLoadbitmap,
											xLUser.getIconUrl());
									LogHelper.trace("jsonObject2.getString(small)"+jsonObject2.getString("small"));
									Message msg = new Message();
									msg.what = 5716;
									msg.obj = messsage;
									mHandler.sendMessage(msg);
									finish();
								} else {
									Message msg = new Message();
									msg.what = 5716;
									// Any other status shows its code in the toast; "-12" replaces
									// the text with a re-login message and logs out.
									msg.obj = "设置失败(" + status + ")";
									if ("-12".equals(status)) {
										msg.obj = "设置失败(用户登录状态异常，需要重新登录)";
										doLogout();
									}
									mHandler.sendMessage(msg);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Message msg = new Message();
							msg.what = 5716;
							msg.obj = "设置失败";
							mHandler.sendMessage(msg);
							LogHelper.trace(response + "内容错误!!!!!!!");
							return;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Reads until end of stream and closes it. Decoding the bytes is left to the caller.
	 */
	public static byte[] getBytes(InputStream is) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		is.close();
		bos.flush();
		byte[] result = bos.toByteArray();
		return result;
	}

	/**
	 * Created with the activity on the main thread; code 5716 shows msg.obj as a toast, and any
	 * other code is ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5716:
				Toast.makeText(SettingUserInfoActivity.this,
						(String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * A set bitmap selects the multipart upload of image and nickname; otherwise only the nickname
	 * is posted.
	 */
	private void doSave() {
		if (mUpLoadbitmap != null) {
			uploadNickNameAndImagefile();
		} else {
			uploadNickNname();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tv_modifynickname:
			showModifyNicknameDialog();
			break;
		case R.id.iv_choseimagefromlocal:
			// The slide-in animation starts on the popup's content just before the popup is shown
			// at the bottom of the screen.
			ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.activity_translate_in));
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.btn_sure_save:
			doSave();
			break;
		default:
			break;
		}
	}

}
