/*
 * Checks the server for a newer app version and passes the result to the caller's Handler.
 * checkUpdate first requires a data connection, usable external storage and enough free space, and
 * shows a toast and stops at the first check that fails. It then fetches the upgrade JSON on a
 * background thread and compares its "code" with the version code passed in. A Message goes to the
 * Handler only when the JSON arrives and parses.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

public class UpdateUtil {

	private Context mContext;
	private Handler mHandler;
	
	
	public UpdateUtil(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}
	
	
	public void checkUpdate(int versionCode){
		try {
			if(!NetworkUtils.dataConnected(mContext)){
				Toast.makeText(mContext, "当前无网络连接", Toast.LENGTH_SHORT).show();
				return ;
			}
			if(!FileUtils.isExternalStorageAvailable()){
				Toast.makeText(mContext, "SD卡不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			// Requires at least 25242880 bytes free on external storage before any request is
			// made.
			if(!FileUtils.isEnoughSDSpace(25242880L)){
				Toast.makeText(mContext, "SD卡没有足够的空间", Toast.LENGTH_SHORT).show();
				return ;
			}
			new LocalAsyncTask(versionCode).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	private class LocalAsyncTask extends AsyncTask<Integer, Integer, JSONObject>{

		private int versionCode;
		
		public LocalAsyncTask(int versionCode){
			this.versionCode = versionCode;
		}
		
		@Override
		protected JSONObject doInBackground(Integer... params) {
			JSONObject jsonObj = null;
			try {
				// A 10000 ms timeout; any exception leaves jsonObj null, and onPostExecute then
				// sends no message.
				jsonObj = NetworkUtils.getJsonObject("https://api.mobile.service.example/upgrade/android", null, 10000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonObj;
		}
		
		@Override
		protected void onPostExecute(JSONObject jsonObj) {
			if(jsonObj == null){
				return ;
			}
			try {
				int server_version_number = 0;
				String serverstr=jsonObj.optString("code");
				// A missing or empty "code" leaves 0, so no update is offered; a non-numeric value
				// throws, is caught, and no message is sent.
				if(!TextUtils.isEmpty(serverstr))
				{
					server_version_number =Integer.parseInt(serverstr);
				}
				
				String down_url = jsonObj.optString("url");
				String version_desc = jsonObj.optString("desc");
				String version_name = jsonObj.optString("ver");
				String md5 = jsonObj.optString("md5");
				
				Message msg = new Message();
				Bundle data = new Bundle();
				
				// Example: the installed code is 12 and the server sends "13", so update is true
				// with the url, description, name and md5 attached.
				if(versionCode < server_version_number)
				{
					data.putBoolean("update", true);
					data.putInt("versionCode", server_version_number);
					data.putString("url", down_url);
					data.putString("updateinfo", version_desc);
					data.putString("versionName", version_name);
					data.putString("md5", md5);
					msg.setData(data);
				}
				else
				{
					// This bundle is never attached, so the handler gets a message with no data,
					// and reading "update" from it gives the Bundle default, false.
					data.putBoolean("update", false);
				}
					
				
				mHandler.sendMessage(msg);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}
