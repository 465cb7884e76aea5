package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

/**
 * Stand-in for the LFilePicker library's builder, which no registry serves: starts
 * LFilePickerActivity for a result; the picked paths come back as the string list extra "paths".
 */
public class LFilePicker {
	private Activity activity;
	private int requestCode;
	private String startPath;
	private boolean mutilyMode = true;
	private String[] fileFilter;

	public LFilePicker withActivity(Activity activity) {
		this.activity = activity;
		return this;
	}

	public LFilePicker withRequestCode(int requestCode) {
		this.requestCode = requestCode;
		return this;
	}

	public LFilePicker withStartPath(String startPath) {
		this.startPath = startPath;
		return this;
	}

	public LFilePicker withMutilyMode(boolean mutilyMode) {
		this.mutilyMode = mutilyMode;
		return this;
	}

	public LFilePicker withFileFilter(String[] fileFilter) {
		this.fileFilter = fileFilter;
		return this;
	}

	public void start() {
		Intent intent = new Intent(activity, LFilePickerActivity.class);
		intent.putExtra(LFilePickerActivity.EXTRA_START_PATH, startPath);
		intent.putExtra(LFilePickerActivity.EXTRA_MUTILY_MODE, mutilyMode);
		intent.putExtra(LFilePickerActivity.EXTRA_FILE_FILTER, fileFilter);
		activity.startActivityForResult(intent, requestCode);
	}
}
