/*
 * Checks the server for a newer app build, shows an update dialog, downloads the package and
 * launches the installer. checkUpdate stores the reply in the data field, which alertToDownload
 * and the download callback read later, so the MD5 checked is the one from the latest check.
 * isSetting only decides whether the no-update outcomes show a toast. mContext is cast to Activity
 * for progress updates, so it must be an Activity.
 */
package com.privebex.huajianghu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.UpdateInfo;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.DownloadDialog;
import com.privebex.huajianghu.ui.commonview.UpdateDialog;

import java.io.File;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

public class UpdateTool {
	private boolean isSetting;
	private Context mContext;
	private MyBusiness business;
	private UpdateInfo data;

	public UpdateTool(Context context, boolean isSetting) {
		this.mContext = context;
		this.isSetting = isSetting;
		this.business = new MyBusiness();
	}

	public void checkUpdate() {
		business.getUpdate(new ResponseHandler() {
			@Override
			public void onSuccess(Object data) {
				UpdateInfo updateInfo = (UpdateInfo) data;
				UpdateTool.this.data = updateInfo;
				if (UpdateTool.this.data != null) {
					alertToDownload(UpdateTool.this.data);
				} else {
					// A null reply and a request failure both end here as no update.
					if (isSetting) {
						ToastHelper.longshow("已经是最新版了！");
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String msg, long errorcode) {
				if (isSetting) {
					ToastHelper.longshow("已经是最新版了！");
				}
			}
		});
	}

	// 显示更新界面
	private void alertToDownload(final UpdateInfo data) {
		// Only update_status 1 offers an update; any other value is handled like no update.
		if (data.getUpdate_status() == 1) {
			// 发布新版本
			final UpdateDialog dialog = UpdateDialog.build(mContext);
			dialog.setTitle("发现新版本(" + data.getVer() + ")");
			dialog.setContent(data.getDesc());
			// With force_update 1 the dialog is made non-cancelable, and its close button finishes
			// every activity through BaseActivity.finishAll instead of dismissing.
			if (data.getForce_update() == 1) {
				dialog.setCancelable(false);
			}
			dialog.setListener(new UpdateDialog.UpdateCallback() {
				@Override
				public void onUpdateClick() {
					downloadApk(data.getUrl(), data.getVer());
				}

				@Override
				public void onCloseClick() {
					if (data.getForce_update() == 1) {
						// 这里如果是强制更新而且用户点击了关闭则退出程序
						BaseActivity.finishAll();
					} else {
						dialog.dismiss();
					}
				}
			});
			dialog.show();
		} else {
			if (isSetting) {
				ToastHelper.longshow("已经是最新版了！");
			}
		}
	}

	// 从服务器上下载最新的安装包
	private void downloadApk(String url, String ver) {

		final DownloadDialog dialog = DownloadDialog.build(mContext);
		dialog.show();

		// Saved under external storage with the version in the name, e.g. ver "2.1" gives
		// huajianghu/download/huajianghu2.1.apk; missing parent folders are created first.
		final File file = new File(Environment.getExternalStorageDirectory() + "/huajianghu/download/huajianghu" + ver + ".apk");
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		business.downloadApk(url, file, new ResponseHandler() {
			@Override
			public void onSuccess(Object data) {
				if (UpdateTool.this.data != null) {
					// true only when an MD5 comes and the check fails
					boolean isdownloadsuccess = false;
					// No MD5 from the server, or a matching one, leaves the flag false and leads
					// to installing; a mismatch sets it true, shows the failure toast and skips
					// the install.
					if (UpdateTool.this.data.getMd5() != null) {
						if (UpdateTool.this.data.getMd5().equalsIgnoreCase(MD5Util.getFileMD5(file))) {
							isdownloadsuccess = false;
						} else {
							isdownloadsuccess = true;
						}
					}
					// 提交服务器
					HomeBusiness oBusiness = new HomeBusiness();
					// The flag goes to the server as computed above, before any install starts.
					oBusiness.postServerDownloadSuccess(isdownloadsuccess, null);

					if (isdownloadsuccess) {
						ToastHelper.longshow("更新包下载失败，请稍后重试");
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// From API 24 the file is shared through the FileProvider authority as a
						// content URI with read permission granted; older versions use a file URI
						// with FLAG_ACTIVITY_NEW_TASK.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							Uri apkUri = FileProvider.getUriForFile(mContext, "com.privebex.huajianghu.fileprovider", file);
							intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
						} else {
							intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						// 安装新的apk文件
						mContext.startActivity(intent);
						// 下载完毕将dialog关闭
						dialog.dismiss();
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String msg, long errorcode) {
				ToastHelper.longshow(msg);
				dialog.dismiss();
			}

			@Override
			public void onProgress(float p) {
				// Clamps progress to 0-100 and updates the dialog on the UI thread through the
				// Activity cast of mContext; the int cast drops the fraction, e.g. 42.9 shows as
				// 42 and 104.5 as 100.
				p = p < 0 ? 0 : p;
				final float percent = p > 100 ? 100 : p;
				((Activity) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dialog.setPercent((int) percent);
					}
				});
			}
		});
	}
}
