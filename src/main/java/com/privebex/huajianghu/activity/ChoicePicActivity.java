/*
 * Runs a photo picker that lets the user add up to nine photos in total, counting photos already
 * held in Bimp.tempSelectBitmap. getImages loads every local image and its folders through
 * AlbumHelper on the main thread, then posts a message so the handler can build the grid and
 * folder-list adapters. Picks collect in the static tempSelectBitmap, which other code can reach
 * along with getImageItems and getMaxCanChoice. Completing appends the picks to
 * Bimp.tempSelectBitmap and returns result 995; leaving by back discards them. initView must run
 * before getImages and toggleUnEnable, because both use the views it looks up.
 */
package com.privebex.huajianghu.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.FoderAdapter;
import com.privebex.huajianghu.adapter.LvAdapter;
import com.privebex.huajianghu.custominterface.OnImageItemSelectChangedListener;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.utils.AlbumHelper;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.utils.ImageBucket;
import com.privebex.huajianghu.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ChoicePicActivity extends BaseActivity implements
		View.OnClickListener {


	private GridView mGridView;
	private ListView mLvfolders;
	/**
	 * Filled by getImages. The folder list shows an all-images row at position 0, so bucket i
	 * appears at list position i + 1.
	 */
	public static List<ImageBucket> contentList; // 所有的图片文件夹
	/**
	 * Holds only this screen's pending picks. Because it is static, it outlives the activity, so
	 * both exit paths empty it through doClearTempChoice.
	 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
	private LvAdapter mLvAdapter;// 文件夹适配器

	/**
	 * Points at the list the grid currently shows: either the full image list or one bucket's own
	 * imageList object. Folder taps swap the reference rather than copy the list.
	 */
	private static ArrayList<ImageItem> dataList; // 当前文件夹显示的数据

	private FoderAdapter adapter;
	private ImageButton mBtnBack;
	private Button mBtnComplete;
	private Button mBtnYL;
	private View mBtnListPic;
	private TextView mTvlistbtn;
	/**
	 * Fixed once in onCreate and used only for the button label. For example, with 3 photos
	 * already in Bimp the limit is 9 - 3 = 6, and 2 picks read "完成(2/6)".
	 */
	private static int MAX_CAN_CHOICE;
	private RelativeLayout fram_folderlist;
	private FrameLayout fram_folderlistbg;
	private ProgressDialog mProgressDialog;
	private AlbumHelper helper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choicepic);
		// Computed before any view exists, from the photos the caller already holds.
		MAX_CAN_CHOICE = 9 - Bimp.tempSelectBitmap.size();
		initView();
		getImages();
		toggleUnEnable();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Recomputes the limit from Bimp on every call, whereas MAX_CAN_CHOICE is set in onCreate and
	 * zeroed by doClearTempChoice.
	 */
	public static int getMaxCanChoice() {
		return 9 - Bimp.tempSelectBitmap.size();
	}

	/**
	 * Returns whatever folder is shown at the moment, or null if no load has assigned dataList
	 * yet.
	 */
	public static ArrayList<ImageItem> getImageItems() {
		return dataList;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mBtnBack = (ImageButton) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);
		mBtnComplete = (Button) findViewById(R.id.btn_complete);
		mBtnComplete.setOnClickListener(this);
		mBtnYL = (Button) findViewById(R.id.btnyl);
		mBtnYL.setOnClickListener(this);
		mBtnListPic = findViewById(R.id.imagelist);
		mTvlistbtn = (TextView) findViewById(R.id.listbtn);
		mBtnListPic.setOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.choicepicgv);
		fram_folderlist = (RelativeLayout) findViewById(R.id.fram_folderlist);
		fram_folderlistbg = (FrameLayout) findViewById(R.id.fram_folderlistbg);
		fram_folderlistbg.setOnClickListener(this);
		mLvfolders = (ListView) findViewById(R.id.lvfolders);
	}

	/**
	 * Used when nothing is picked: labels without counts and both buttons disabled.
	 */
	private void toggleUnEnable() {
		mBtnComplete.setText("完成");
		mBtnComplete.setEnabled(false);
		mBtnYL.setText("预览");
		mBtnYL.setEnabled(false);
	}

	/**
	 * Shows the pick count against the limit; 3 picks with a limit of 6 give "完成(3/6)" and
	 * "预览(3)".
	 */
	private void toggleEnable() {
		mBtnComplete
		.setText("完成(" + tempSelectBitmap.size() + "/"
				+ MAX_CAN_CHOICE + ")");
		mBtnComplete.setEnabled(true);
		mBtnYL.setText("预览(" + tempSelectBitmap.size() + ")");
		mBtnYL.setEnabled(true);
	}
	/**
	 * 获取所有照片
	 */
	private void getImages() {
		// Without mounted storage no dialog is shown and no message is sent, so the grid stays
		// empty and the buttons stay disabled.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "无外部存储设备", Toast.LENGTH_SHORT).show();
			return;
		}
		mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		contentList = helper.getImagesBucketList(true);
		dataList = helper.getAllImageItem();
		// Loading runs above on the main thread; the message only defers building the adapters
		// until the looper handles it. Its value is never checked. With no local images the
		// screen closes instead, as the handler reads dataList.get(0).
		if (dataList.size() > 0) {
			mHandler.sendEmptyMessage(0x110);
		} else {
			Toast.makeText(this, "未获取到本地图片", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Closes the dialog opened in getImages; this runs only when dataList was non-empty.
			mProgressDialog.dismiss();
			adapter = new FoderAdapter(ChoicePicActivity.this, dataList,
					mItemChangedListener);
			mGridView.setAdapter(adapter);
			mGridView.setOnItemClickListener(ondataListItemClickListener);
			// Besides the buckets, the adapter receives the path of the first image in the full
			// list.
			mLvAdapter = new LvAdapter(ChoicePicActivity.this, contentList,
					dataList.get(0).getImagePath());
			mLvfolders.setAdapter(mLvAdapter);
			mTvlistbtn.setText("全部图片");
			mLvfolders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A tap on the folder already shown only closes the panel. Row 0 is recognised
					// by the label text, and a bucket by reference equality with dataList.
					if (position == 0) {// 如果点击的是全部图片
						if (mTvlistbtn.getText().equals("全部图片")) {
							doanimationout();
							return;
						}
						dataList = helper.getAllImageItem();
					} else {
						// Comparing references works because the else branch assigns the bucket's
						// own list object to dataList.
						if (dataList == contentList.get(position - 1).imageList) {
							doanimationout();
							return;
						}
						dataList = (ArrayList<ImageItem>) contentList.get(
								position - 1).imageList;
					}

					// A fresh adapter is built because dataList now refers to a different list,
					// and the old adapter still holds the previous one.
					adapter = new FoderAdapter(ChoicePicActivity.this,
							dataList, mItemChangedListener);
					mGridView.setAdapter(adapter);
					mGridView
					.setOnItemClickListener(ondataListItemClickListener);
					if (position == 0)
						mTvlistbtn.setText("全部图片");
					else
						mTvlistbtn.setText(contentList.get(position - 1).bucketName);
					doanimationout();
				}
			});
		};
	};
	/**
	 * 全局监听当前item的图片选择情况。
	 */
	private OnImageItemSelectChangedListener mItemChangedListener = new OnImageItemSelectChangedListener() {
		// Passed to every FoderAdapter. It switches the buttons between their enabled and disabled
		// forms whenever the pick count becomes zero or non-zero.
		@Override
		public void OnImageItemSelectChanged() {
			if (tempSelectBitmap.size()!=0) {
				toggleEnable();
			}else {
				toggleUnEnable();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 22085 comes from a grid tap and 22086 from the preview button. The grid is redrawn
		// because picks may have changed in the preview screen.
		if (requestCode == 22085
				|| requestCode == 22086) {
			adapter.notifyDataSetChanged();
			if (tempSelectBitmap.size()!=0){
				toggleEnable();
			}else{
				toggleUnEnable();
			}
			// Either of these result codes ends the picker at once, as if complete had been
			// pressed.
			if (resultCode==663||resultCode==664) {
				doComplete();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Clears the static picks so that a later visit starts with none.
		doClearTempChoice();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			doClearTempChoice();
			onBackPressed();
			break;
		case R.id.btn_complete:
			doComplete();
			break;
		case R.id.btnyl://点击预览按钮时
			Intent intent = new Intent(ChoicePicActivity.this,PreviewGalleryActivity4HasChoiced.class);
			startActivityForResult(intent,22086);
			break;
		case R.id.imagelist:
		case R.id.fram_folderlistbg:
			// Taps are ignored while the panel is animating; getAnimation is null before the first
			// animation runs.
			if (fram_folderlist.getAnimation() == null
			|| fram_folderlist.getAnimation().hasEnded()) {// 动画进行中时忽略点击
				if (fram_folderlist.getVisibility()==View.GONE) {
					doanimationin();
				}else{
					doanimationout();
				}
			}
			break;
		}
	}

	private AdapterView.OnItemClickListener ondataListItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(ChoicePicActivity.this,
					PreviewGalleryActivity.class);
			// Sends the tapped index within the folder currently shown.
			intent.putExtra("position", position);
			startActivityForResult(intent, 22085);
		}
	};

	private void doanimationout() {
		Animation animationBottomOut = AnimationUtils.loadAnimation(
				ChoicePicActivity.this, R.anim.bottom_out_anim);
		Animation animationbgout = AnimationUtils.loadAnimation(
				ChoicePicActivity.this, R.anim.bottom_out_alpha_anim);
		fram_folderlistbg.startAnimation(animationbgout);
		fram_folderlist.startAnimation(animationBottomOut);
		// Visibility becomes GONE only at the end, so during the slide-out onClick still sees the
		// panel as shown and does not restart it.
		animationBottomOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fram_folderlist.setVisibility(View.GONE);
				fram_folderlistbg.setVisibility(View.GONE);
			}
		});
	}

	private void doanimationin() {
		Animation animationBottomIn = AnimationUtils.loadAnimation(
				ChoicePicActivity.this, R.anim.bottom_in_anim);
		Animation animationbgin = AnimationUtils.loadAnimation(
				ChoicePicActivity.this, R.anim.bottom_in_alpha_anim);
		// Both views are made visible before their animations start, so the slide-in is drawn.
		fram_folderlistbg.setVisibility(View.VISIBLE);
		fram_folderlistbg.startAnimation(animationbgin);
		fram_folderlist.setVisibility(View.VISIBLE);
		fram_folderlist.startAnimation(animationBottomIn);
		animationBottomIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}
	/**
	 * When there are no picks, it still returns 995 with nothing added. If the work throws, a
	 * toast is shown and the screen stays open.
	 */
	private void doComplete(){
		try {
			if (tempSelectBitmap.size()!=0) {
				Bimp.tempSelectBitmap.addAll(tempSelectBitmap);
				doClearTempChoice();
			}
			setResult(995);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(ChoicePicActivity.this, "加载照片失败！", Toast.LENGTH_SHORT).show();
		}
	}
	private void doClearTempChoice() {
		tempSelectBitmap.clear();
		// Zeroing is harmless because onCreate recomputes the limit on the next visit.
		MAX_CAN_CHOICE = 0;
	}
}
