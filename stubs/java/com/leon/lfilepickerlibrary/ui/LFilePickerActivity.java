package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the LFilePicker library's screen, which no registry serves: lists the folders and
 * the files (those ending in one of the filter's extensions, or all) of a folder, starting at the
 * given path. Tapping a folder opens it, ".." goes up; in single mode tapping a file returns it,
 * in multi mode the checked files return with the button. The result is RESULT_OK with the
 * paths as the string list extra "paths".
 */
public class LFilePickerActivity extends Activity {
	public static final String EXTRA_START_PATH = "path";
	public static final String EXTRA_MUTILY_MODE = "mutilyMode";
	public static final String EXTRA_FILE_FILTER = "fileFilter";
	public static final String RESULT_PATHS = "paths";

	private final List<File> entries = new ArrayList<File>();
	private ArrayAdapter<String> adapter;
	private ListView listView;
	private TextView pathView;
	private File current;
	private boolean mutilyMode;
	private String[] filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String start = getIntent().getStringExtra(EXTRA_START_PATH);
		mutilyMode = getIntent().getBooleanExtra(EXTRA_MUTILY_MODE, true);
		filter = getIntent().getStringArrayExtra(EXTRA_FILE_FILTER);
		current = new File(start != null ? start : Environment.getExternalStorageDirectory().getPath());

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		pathView = new TextView(this);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		pathView.setPadding(pad, pad, pad, pad);
		root.addView(pathView);
		listView = new ListView(this);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		adapter = new ArrayAdapter<String>(this, mutilyMode ? android.R.layout.simple_list_item_multiple_choice
				: android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		if (mutilyMode) {
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			Button ok = new Button(this);
			ok.setText("选中");
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<String> paths = new ArrayList<String>();
					for (int i = 0; i < entries.size(); i++) {
						if (listView.isItemChecked(i) && entries.get(i).isFile()) {
							paths.add(entries.get(i).getAbsolutePath());
						}
					}
					finishWith(paths);
				}
			});
			root.addView(ok);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File file = entries.get(position);
				if (position == 0 && file.equals(current.getParentFile()) || file.isDirectory()) {
					show(file);
				} else if (!mutilyMode) {
					ArrayList<String> paths = new ArrayList<String>();
					paths.add(file.getAbsolutePath());
					finishWith(paths);
				}
			}
		});
		setContentView(root);
		show(current);
	}

	private void show(File dir) {
		current = dir;
		pathView.setText(dir.getAbsolutePath());
		entries.clear();
		List<String> names = new ArrayList<String>();
		if (dir.getParentFile() != null) {
			entries.add(dir.getParentFile());
			names.add("..");
		}
		File[] files = dir.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				if (f.isDirectory()) {
					entries.add(f);
					names.add(f.getName() + "/");
				}
			}
			for (File f : files) {
				if (f.isFile() && accepts(f.getName())) {
					entries.add(f);
					names.add(f.getName());
				}
			}
		}
		listView.clearChoices();
		adapter.clear();
		adapter.addAll(names);
	}

	private boolean accepts(String name) {
		if (filter == null || filter.length == 0) {
			return true;
		}
		for (String ext : filter) {
			if (name.toLowerCase().endsWith(ext.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	private void finishWith(ArrayList<String> paths) {
		setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_PATHS, paths));
		finish();
	}
}
