/*
 * Shows the chosen pictures in a grid that reads the shared Bimp.tempSelectBitmap list directly,
 * so the grid and the upload always see the same pictures. Sending checks the input, builds the
 * form fields and one file part per picture, and posts them on a background thread. It then
 * reports the server's answer on the UI thread. The send button stays disabled while a request is
 * in flight.
 */
package com.privebex.huajianghu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.HttpUtil;
import com.privebex.huajianghu.net.ParamFile;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.utils.UserHelper;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a fan work (同人投稿): the pictures that TongrenTougaoActivity put in Bimp.tempSelectBitmap,
 * with a title and a description, as one multipart POST to Const.POST_TONGREN_UPLOAD. On success
 * the pictures are cleared and the screen closes with RESULT_OK.
 */
public class UploadTongrenActivity extends FlingActivity implements View.OnClickListener
{
	private EditText et_title, et_content;
	/**
	 * Kept as a field so the background callback can enable it again after a failure.
	 */
	private TextView btn_send;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_tongren);
		super.setTopStatus();
		initFlingView(null, DIRECTION_LEFT);
		((TextView) findViewById(R.id.tv_toptittle)).setText("投稿");
		findViewById(R.id.btn_back).setOnClickListener(this);
		btn_send = (TextView) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(this);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		((GridView) findViewById(R.id.gv_tongren)).setAdapter(new BaseAdapter()
		{
			@Override
			public int getCount()
			{
				// Counts the shared static list live, so the grid is only as current as that list
				// when the grid last redrew.
				return Bimp.tempSelectBitmap.size();
			}

			@Override
			public Object getItem(int position)
			{
				return Bimp.tempSelectBitmap.get(position);
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// Reuses the recycled ImageView when there is one, and sizes and crops it again
				// every time.
				ImageView image = convertView == null ? new ImageView(UploadTongrenActivity.this) : (ImageView) convertView;
				image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				try
				{
					// A picture that cannot be decoded or scaled leaves an empty cell instead of
					// crashing the grid.
					image.setImageBitmap(Bimp.revitionImageSize(Bimp.tempSelectBitmap.get(position).getImagePath()));
				}
				catch (Exception e)
				{
					image.setImageBitmap(null);
				}
				return image;
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			this.onBackPressed();
			break;
		case R.id.btn_send:
			send();
			break;
		}
	}

	private void send()
	{
		final String title = et_title.getText().toString().trim();
		// Both a non-blank title and at least one picture are required; an empty description is
		// allowed and is sent as "".
		if (TextUtils.isEmpty(title) || Bimp.tempSelectBitmap.size() == 0)
		{
			Toast.makeText(this, "请填写标题并选择图片", Toast.LENGTH_SHORT).show();
			return;
		}
		XLUser user = UserHelper.readUserInfo();
		final Map<String, String> params = new HashMap<String, String>();
		// Falls back to an empty guid when no user is stored or the stored user has no guid, so
		// the map never holds null.
		params.put("guid", user == null || user.getGuID() == null ? "" : user.getGuID());
		params.put("title", title);
		params.put("content", et_content.getText().toString());
		final List<ParamFile> files = new ArrayList<ParamFile>();
		// Every picture becomes a part with the same name "picture[]", in list order, and each
		// part is labelled image/jpeg whatever the file is.
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++)
		{
			ParamFile file = new ParamFile();
			file.setFile(new File(Bimp.tempSelectBitmap.get(i).getImagePath()));
			file.setParamName("picture[]");
			file.setFileType("image/jpeg");
			files.add(file);
		}
		// One tap sends once; the button comes back only after a failure.
		btn_send.setEnabled(false);
		// The upload blocks, so it runs on its own thread; every view change goes back through
		// runOnUiThread.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Stays as the toast text unless a parsed response supplies a message.
				String message = "投稿失败";
				boolean ok = false;
				try
				{
					JSONObject root = new JSONObject(HttpUtil.upload(Const.POST_TONGREN_UPLOAD, params, files, null));
					// Success means status equals 1. For example {"status":1} with no message
					// shows "投稿成功", {"status":0} shows "投稿失败", and a server message replaces
					// either text.
					ok = root.optInt("status") == 1;
					message = root.optString("message", ok ? "投稿成功" : message);
				}
				catch (Exception e)
				{
					// Network errors and replies that are not JSON both end here with ok still
					// false, which enables the button again.
					e.printStackTrace();
				}
				// Copied into finals because the UI-thread Runnable may only capture effectively
				// final locals.
				final boolean success = ok;
				final String text = message;
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(UploadTongrenActivity.this, text, Toast.LENGTH_SHORT).show();
						if (success)
						{
							// The shared picture list is cleared only on success, so a failed send
							// keeps the selection for another try.
							Bimp.tempSelectBitmap.clear();
							setResult(Activity.RESULT_OK);
							finish();
						}
						else
						{
							btn_send.setEnabled(true);
						}
					}
				});
			}
		}).start();
	}
}
