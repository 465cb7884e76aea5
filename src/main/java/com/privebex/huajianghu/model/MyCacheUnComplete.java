/*
 * Shows the downloads from the DownloadService's DownloadManager that have not finished, and lets
 * the user pause or resume one or all of them, or select rows and delete them. onCreate fills
 * mCacheUnCompletes from the manager and registers as its Observer. update() then drops an entry
 * whose download reaches SUCCESS and adds a new entry when an unknown one appears. The inner
 * adapter works on that same list and keeps a count of checked rows, which it reports back through
 * onDelCheckChanged to relabel the buttons. Each row's holder is attached weakly to its download's
 * callback, so progress events redraw just that row.
 */
package com.privebex.huajianghu.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.my.activity.MyCacheActivity;
import com.privebex.huajianghu.custominterface.Select2delChangedListener1;
import com.privebex.huajianghu.custominterface.VedioCacheChangeListener;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.download.VedioCacheUnCompleted;
import com.privebex.huajianghu.utils.GetFileSizeUtil;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.NetworkUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as click handler for the bottom bars, selection listener for its own adapter, item-click
 * listener for the list, and Observer of the download manager.
 */
public class MyCacheUnComplete extends Fragment implements View.OnClickListener,Select2delChangedListener1,AdapterView.OnItemClickListener, Observer {

	private ListView mListview;
	/**
	 * Built in onCreate, which runs before onCreateView, so setAdapter below receives a non-null
	 * adapter.
	 */
	private DownloadListAdapter mAdapter;
	
	/**
	 * Holds the select-all and delete buttons; onEditBtnClicked shows it in edit mode and swaps it
	 * with bottomview1.
	 */
	private RelativeLayout bottomview;
	private Button btnAllselect;
	private Button btnDelete;
	
	/**
	 * Tapping this stops every download through the manager.
	 */
	private RelativeLayout rl_allpausecache;
	private RelativeLayout rl_allstartcache;
	/**
	 * Holds the pause-all and start-all controls; it is visible whenever edit mode is off.
	 */
	private RelativeLayout bottomview1;
	

	/**
	 * The same list instance is the adapter's mData, so adding or removing here changes the rows
	 * after notifyDataSetChanged.
	 */
	private ArrayList<VedioCacheUnCompleted> mCacheUnCompletes;
	private Context mAppContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cacheuncompletelist,
				container, false);

		mListview = (ListView) view.findViewById(R.id.list_cacheuncomplete);
		// The tip view is shown whenever the adapter reports zero rows.
		mListview.setEmptyView(view.findViewById(R.id.tip_nocache));

		mListview.setDividerHeight(1);
		mListview.setAdapter(mAdapter);

		// 设置listview item 监听
		mListview.setOnItemClickListener(this);
		
		bottomview = (RelativeLayout) view.findViewById(R.id.bottomview);
		bottomview1 = (RelativeLayout) view.findViewById(R.id.upview_cache_uncomplete);
		
		rl_allpausecache = (RelativeLayout) view.findViewById(R.id.rl_allpausecache);
		rl_allpausecache.setOnClickListener(this);
		rl_allstartcache = (RelativeLayout) view.findViewById(R.id.rl_allstartcache);
		rl_allstartcache.setOnClickListener(this);
		
		btnAllselect = (Button) view.findViewById(R.id.btn_allselect);
		btnDelete = (Button) view.findViewById(R.id.btn_delete);
		btnAllselect.setOnClickListener(this);
		btnDelete.setOnClickListener(this);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAppContext = getActivity().getApplicationContext();
		
		// Fetched before initData and addObserver, which both use it.
		downloadManager = DownloadService.getDownloadManager(mAppContext);


		// The list and adapter must exist before initData fills them, and the observer is
		// registered last so update() only runs once mAdapter is set.
		mCacheUnCompletes = new ArrayList<VedioCacheUnCompleted>();
		mAdapter = new DownloadListAdapter(mAppContext, mCacheUnCompletes,this);
		initData();

		downloadManager.addObserver(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Asks the host to show the uncompleted list only when the manager has at least one
		// download.
		if(getActivity()!=null&&(getActivity() instanceof MyCacheActivity)){
			if((downloadManager.getDownloadInfoListCount()!=0)){
				((MyCacheActivity)getActivity()).doshowuncompleted();
			}
		}
		Log.d("wdy", "false_onActivityCreated");
		// Lets the host know right away whether the list is empty.
		updatateEditBtn();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws rows so state changes that happened while the fragment was not visible are
		// shown.
		mAdapter.notifyDataSetChanged();
	}

	private DownloadManager downloadManager;

	@Override
	public void onDestroy() {
		try {
			if (mAdapter != null && mAdapter != null) {
				// Persists the manager's download list before teardown; a DbException is only
				// logged and destruction continues.
				downloadManager.backupDownloadInfoList();
			}
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		super.onDestroy();
		// Unregistering stops the manager from calling update() on a destroyed fragment.
		downloadManager.deleteObserver(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Adds one wrapper per DownloadInfo in index order, so at first list positions match
		// manager indices.
		for (int i = 0; i < downloadManager.getDownloadInfoListCount(); i++) {
			VedioCacheUnCompleted downloadvediocompleteed = new VedioCacheUnCompleted();
			DownloadInfo downloadinfo = downloadManager.getDownloadInfo(i);	
		
			downloadvediocompleteed.setDownloadInfo(downloadinfo);
			mCacheUnCompletes.add(downloadvediocompleteed);
			
		}
		mAdapter.notifyDataSetChanged();
	}


	/***
	 * view event
	 */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_allselect:
			// Acts as a toggle: with 2 of 3 rows checked it checks all three; with 3 of 3 checked
			// it clears them.
			if (mAdapter.canAllSelect2del()) {
				doSelectAlltodelete();
			} else {
				doDisSelectAlltodelete();
			}
			break;
		case R.id.btn_delete:
			// The confirmation dialog only opens when at least one row is checked.
			if (mAdapter.canSelect2del()) {
				mAdapter.clickDetele();
			} else {
				Toast.makeText(mAppContext, "请先选择要删除的记录哦，亲！", Toast.LENGTH_SHORT).show();
			}

			break;
			
		case R.id.rl_allpausecache:
			
			try {
				downloadManager.stopAllDownload();
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.rl_allstartcache:
			
			// Only entries in FAILURE or CANCELLED are resumed; waiting, loading or finished ones
			// are left alone.
			if (mCacheUnCompletes.size() != 0 ) {
				
				// On a data connection that is not Wi-Fi, the "isDownLoadIn3g" flag in the
				// "config" preferences (default false) must be true; otherwise a toast shows and
				// the break leaves the switch before anything resumes or redraws. Exceptions from
				// this check are swallowed, so resuming goes ahead.
				if(NetworkUtils.dataConnected(getActivity())){
					try {
						if(!NetworkUtils.isWify(getActivity())){
							boolean isDownLoadIn3g = getActivity()
									.getSharedPreferences("config",
											Context.MODE_PRIVATE)
									.getBoolean("isDownLoadIn3g", false);
							if(!isDownLoadIn3g){//不允许缓存
								Toast toast = Toast.makeText(getActivity(), "亲，您设置了非Wifi状态，不允许下载哦！",
										Toast.LENGTH_LONG);
								toast.show();
								break;
							}
							
						}
					} catch (Exception e) {
						
					}
				}
				
			
				for (VedioCacheUnCompleted cur : mCacheUnCompletes) {
					try {
				
						if (cur.getDownloadInfo().getState() == HttpHandler.State.FAILURE
								|| cur.getDownloadInfo().getState() == HttpHandler.State.CANCELLED) {

							// Each resumed download gets a fresh DownloadRequestCallBack bound to
							// its wrapper.
							downloadManager.resumeDownload(
									cur.getDownloadInfo(),
									new DownloadRequestCallBack(cur));
						}

					} catch (DbException e) {
						LogUtils.e(e.getMessage(), e);
					}

				}
			}
			mAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}

	}

	private void doSelectAlltodelete() {
		mAdapter.selectAlltodel();
	}

	private void doDisSelectAlltodelete() {
		mAdapter.clearSelect();
	}

	/**
	 * editbtn点击动作
	 */
	public String onEditBtnClicked() {
		// Returns the label for the host's edit button: "取消" when entering edit mode, "编辑" when
		// leaving it, or null if there is no adapter yet.
		String showtext = null;
		if (mAdapter == null) {
			return null;
		} else {
			if (mAdapter.isShowSelect()) {
				showtext = "编辑";
				// Leaving edit mode also unchecks every row, so the count restarts at 0 the next
				// time.
				mAdapter.clearAndHidSelect();
				bottomview.setVisibility(View.GONE);
				bottomview1.setVisibility(View.VISIBLE);
				
			} else {
				showtext = "取消";
				mAdapter.setShowSelect(true);
				bottomview.setVisibility(View.VISIBLE);
				bottomview1.setVisibility(View.GONE);

			}
		}

		return showtext;
	}
	

	/***
	 * 选择框状态变化监听
	 */
	@Override
	public void onDelCheckChanged(int curSelectCount, int allcount) {
		// Example: 2 checked of 5 gives "删除（2）" and "全选"; 5 of 5 gives "取消全选". When both are 0 the
		// all-select label reads "取消全选".
		if (curSelectCount == 0) {

			btnDelete.setText("删除");
		} else {

			btnDelete.setText("删除（" + curSelectCount + "）");
		}

		if (curSelectCount == allcount) {

			btnAllselect.setText("取消全选");
		} else {
			btnAllselect.setText("全选");

		}
		
		// Once the list is empty, edit mode is closed and the host is told the list is empty.
		if(allcount == 0){
			if(mAdapter.isShowSelect()){
				mAdapter.clearAndHidSelect();
				bottomview.setVisibility(View.GONE);
			}
			updatateEditBtn();
		}
	}

	/**
	 * 条目点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int realposition;
		try {
			// The adapter's getItem returns the position itself, so the cast yields the row index;
			// a negative value or any exception ignores the click.
			realposition = (Integer) (parent.getAdapter().getItem(position));
			if (realposition < 0) {
				return;
			}
		} catch (Exception e) {
			return;
		}
		mAdapter.onItemClick(realposition);
	}

	/**
	 * Calls onCacheListChanged on the host only if it implements VedioCacheChangeListener, passing
	 * true as the first argument when there is no adapter or no rows; the second argument is
	 * always false here.
	 */
	public void updatateEditBtn() {
		if (getActivity() == null
				|| !(getActivity() instanceof VedioCacheChangeListener)) {
			return;
		}

		if (mAdapter == null || mAdapter.getCount() == 0) {
			((VedioCacheChangeListener) getActivity()).onCacheListChanged(true,
					false);
		} else {
			((VedioCacheChangeListener) getActivity()).onCacheListChanged(
					false, false);
		}
	}

	/**
	 * mSelect2del has to equal the number of checked rows, because canAllSelect2del and
	 * canSelect2del decide from it alone; every method that checks, unchecks or removes rows
	 * adjusts it.
	 */
	private class DownloadListAdapter extends BaseAdapter {

		private final Context mContext;
		private final LayoutInflater mInflater;
		private ArrayList<VedioCacheUnCompleted> mData;

		private boolean mIsShowSelect = false;
		private int mSelect2del = 0;
		private Select2delChangedListener1 mListener;
		private Dialog dlgdel;

		private DownloadListAdapter(Context context,
				ArrayList<VedioCacheUnCompleted> data,
				Select2delChangedListener1 listener) {
			this.mContext = context;
			mInflater = LayoutInflater.from(mContext);
			mData = data;
			this.mListener = listener;
		}

		// 点击编辑按钮时，外部设置是否显示选择框
		public void setShowSelect(boolean b) {
			mIsShowSelect = b;
			notifyDataSetChanged();
		}

		public boolean isShowSelect() {
			return mIsShowSelect;
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returning the position lets the fragment's onItemClick cast the item to an Integer
			// index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			// Read first so a recycled holder can be rebound to this row's download.
			DownloadInfo downloadInfo = mData.get(position).getDownloadInfo();
			DownloadViewHolder holder = null;
			// New rows build a holder and refresh it; recycled rows rebind through update(), which
			// also refreshes.
			if (view == null) {
				view = mInflater.inflate(
						R.layout.cache_item_uncomplete_layout, null);
				holder = new DownloadViewHolder(downloadInfo);

				holder.cb_delete = (CheckBox) view
						.findViewById(R.id.cb_delete_cache_uncomplete);
				holder.progressbar = (ProgressBar) view
						.findViewById(R.id.cache_progressbar);
				holder.coverimage = (ImageView) view
						.findViewById(R.id.recordcover_cache_uncomplete);
				holder.jdname = (TextView) view
						.findViewById(R.id.contentname_cache_uncomplete);
				holder.jname = (TextView) view
						.findViewById(R.id.contentname_cache_uncomplete_text);
				holder.curpercent = (TextView) view
						.findViewById(R.id.showplaytime_cache_uncomplete);
				holder.iv_ddd = (ImageView) view.findViewById(R.id.iv_ddd);
				holder.tv_ddd = (TextView) view.findViewById(R.id.tv_ddd);

				view.setTag(holder);
				holder.refresh();
			} else {
				holder = (DownloadViewHolder) view.getTag();
				holder.update(downloadInfo);
			}

			LoadImage.getInstance(mContext).addTask(
					downloadInfo.getJcoverurl(), holder.coverimage);

			holder.jdname.setText(downloadInfo.getJDname());
			String subtitle = downloadInfo.getSubtitle();
			// A subtitle that is empty or the literal text "null" is replaced by the episode
			// number, e.g. "第3集" when getJnum returns 3.
			if (TextUtils.isEmpty(subtitle)
					|| subtitle.equalsIgnoreCase("null")) {
				subtitle = "第" + downloadInfo.getJnum() + "集";
			}
			holder.jname.setText(subtitle + " " + downloadInfo.getJname() );

			if (mIsShowSelect) {
				holder.cb_delete.setVisibility(View.VISIBLE);
			} else {
				holder.cb_delete.setVisibility(View.GONE);
			}
			// Set on every bind, even while hidden, so a recycled view does not keep another row's
			// check.
			holder.cb_delete.setChecked(mData.get(position).ischeckdel());

			// When the download has a handler, a ManagerCallBack gets a DownloadRequestCallBack
			// for this row's wrapper. One already bound to another wrapper is replaced, so that
			// progress for this download reaches the right entry.
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> calBack = handler.getRequestCallBack();
				if (calBack instanceof DownloadManager.ManagerCallBack) {
					DownloadManager.ManagerCallBack managerCalBack = (DownloadManager.ManagerCallBack) calBack;
					if (managerCalBack.getBaseCallBack() == null) {
						managerCalBack
								.setBaseCallBack(new DownloadRequestCallBack(
										mData.get(position)));
					} else if (((DownloadRequestCallBack) managerCalBack
							.getBaseCallBack()).getVedioCacheUnCompleted() != mData
									.get(position)) {
						Log.d("wdy", "sa");
						managerCalBack
								.setBaseCallBack(new DownloadRequestCallBack(
										mData.get(position)));
					}
				}
				// The user tag points weakly at the holder now showing this row, so callbacks
				// redraw it without keeping the view alive.
				calBack.setUserTag(new WeakReference<DownloadViewHolder>(
						holder));
			}

			return view;
		}

		public void selectAlltodel() {
			// Resets before counting, so the count ends equal to mData.size() however many rows
			// were checked before.
			mSelect2del = 0;
			for (int i = 0; i < mData.size(); i++) {
				mData.get(i).setCheckdel(true);
				mSelect2del++;
			}
			mListener.onDelCheckChanged(mSelect2del, mData.size());
			notifyDataSetChanged();
		}

		public void clearAndHidSelect() {
			// The flag is cleared before clearSelect so its notifyDataSetChanged redraws the rows
			// with the boxes hidden.
			mIsShowSelect = false;
			clearSelect();
		}

		public void clearSelect() {
			mSelect2del = 0;
			for (int i = 0; i < mData.size(); i++) {
				mData.get(i).setCheckdel(false);
			}
			mListener.onDelCheckChanged(mSelect2del, mData.size());
			notifyDataSetChanged();// 刷新界面
		}

		public boolean canAllSelect2del() {
			return mSelect2del != mData.size();
		}

		public boolean canSelect2del() {
			return mSelect2del != 0;
		}

		private void doDelete() {

			// For each checked row: remove it from the manager (a DbException is printed and the
			// row is still removed), delete its saved file if present, then drop it from the list.
			for (int i = 0; i < mData.size(); i++) {
				if (mData.get(i).ischeckdel()) {
					try {
						downloadManager.removeDownload(mData.get(i)
								.getDownloadInfo(), MyCacheUnComplete.this.getClass());
					} catch (DbException e) {
						e.printStackTrace();
					}

					// The save path is read before the row leaves the list.
					File file = new File(mData.get(i).getDownloadInfo()
							.getFileSavePath());
					if (file.exists()) {
						file.delete();
					}

					mData.remove(mData.get(i));
					mSelect2del--;
					// Stepping back keeps the element shifted into slot i from being skipped: with
					// A checked and B next, removing A at 0 moves B to 0, and i-- then i++ looks
					// at index 0 again.
					i--;
				}
			}
			mListener.onDelCheckChanged(mSelect2del, mData.size());
			notifyDataSetChanged();
		}

		private void clickDetele() {
			// The dialog closes on back or outside touch with no change; only OK runs doDelete,
			// and any exception there is swallowed.
			dlgdel = new Dialog(getActivity(), R.style.dialog_no_title);
			dlgdel.setCancelable(true);
			dlgdel.setCanceledOnTouchOutside(true);

			dlgdel.show();
			Window window = dlgdel.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setContentView(R.layout.show_tip_delete_dialog_cache);

			Button ok = (Button) window.findViewById(R.id.btn_ok);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlgdel.dismiss();

					try {
						doDelete();
					} catch (Exception e) {
						return;
					}
				}
			});

			Button cancel = (Button) window.findViewById(R.id.btn_cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlgdel.cancel();
				}
			});
		}

		public void onItemClick(int position) {
			// In edit mode a tap flips the row's check and moves the count by one, e.g. 2 becomes
			// 1 when a checked row is tapped.
			if (mIsShowSelect) {
				boolean wasChecked = mData.get(position).ischeckdel();
				mData.get(position).setCheckdel(!wasChecked);
				mSelect2del += wasChecked ? -1 : 1;
				notifyDataSetChanged();
				mListener.onDelCheckChanged(mSelect2del, mData.size());
			} else {
				DownloadInfo downloadInfo = mData.get(position)
						.getDownloadInfo();
				HttpHandler.State state = downloadInfo.getState();
				// Outside edit mode a tap pauses a running download or resumes a cancelled or
				// failed one; other states do nothing except redraw.
				switch (state) {
				case WAITING:
				case STARTED:
				case LOADING:
					try {

						downloadManager.stopDownload(downloadInfo);

					} catch (DbException e) {
						LogUtils.e(e.getMessage(), e);
					}
					break;
				case CANCELLED:
				case FAILURE:
					// The same non-Wi-Fi rule as start-all applies; its return here also skips the
					// redraw at the end.
					if(NetworkUtils.dataConnected(getActivity())){
						try {
							if(!NetworkUtils.isWify(getActivity())){
								boolean isDownLoadIn3g = getActivity()
										.getSharedPreferences("config",
												Context.MODE_PRIVATE)
										.getBoolean("isDownLoadIn3g", false);
								if(!isDownLoadIn3g){//不允许缓存
									Toast toast = Toast.makeText(getActivity(), "亲，您设置了非Wifi状态，不允许下载哦！",
											Toast.LENGTH_LONG);
									toast.show();
									return;
								}
								
							}
						} catch (Exception e) {
							
						}
					}

					try {
						// A new callback bound to this row's wrapper is passed so its progress
						// redraws this entry.
						downloadManager.resumeDownload(downloadInfo,
								new DownloadRequestCallBack(mData
										.get(position)));
					} catch (DbException e) {
						LogUtils.e(e.getMessage(), e);
					}
					break;
				default:
					break;
				}
				mAdapter.notifyDataSetChanged();
			}
		}
		
		/**
		 * Called from update() when a download reaches SUCCESS. The count is lowered first if the
		 * row was checked in edit mode, since that row is about to leave the list.
		 */
		public void  dosuscess(VedioCacheUnCompleted vedioCacheUnCompleted){
			if (mIsShowSelect && vedioCacheUnCompleted.ischeckdel()) {
				mSelect2del--;
			}
			mData.remove(vedioCacheUnCompleted);
			// Labels are refreshed only in edit mode, where the bottom buttons are visible.
			if (mIsShowSelect) {
				mListener.onDelCheckChanged(mSelect2del, mData.size());
			}
			updatateEditBtn();
			mAdapter.notifyDataSetChanged();
		}
		
		/**
		 * Resends the current count and size, which update() uses after every change to keep the
		 * button labels current.
		 */
		public void refreshDelCheck(){
			mListener.onDelCheckChanged(mSelect2del, mData.size());
		}
	}

	/**
	 * Keeps the DownloadInfo it displays, so a callback can redraw it with refresh() without
	 * knowing its position.
	 */
	private class DownloadViewHolder {
		private CheckBox cb_delete;
		private ProgressBar progressbar;
		private ImageView coverimage;
		private TextView jdname;
		private TextView jname;
		private TextView curpercent;
		private ImageView iv_ddd;
		private TextView tv_ddd;

		private DownloadInfo downloadInfo;

		public DownloadViewHolder(DownloadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
		}

		public void refresh() {
			// Percentage is progress*100/length, e.g. 250 of 1000 gives 25; an unknown or zero
			// length shows 0 instead of dividing by zero.
			if (downloadInfo.getFileLength() > 0) {
				progressbar.setProgress((int) (downloadInfo.getProgress() * 100 / downloadInfo
						.getFileLength()));// 进度条
			} else {
				progressbar.setProgress(0);// 进度条
			}

			if (downloadInfo.getFileLength() > 0) {
				curpercent.setVisibility(View.VISIBLE);
				// Shows "done/total" once bytes have arrived, otherwise only the total; with no
				// known length the text is INVISIBLE and keeps its space.
				if (downloadInfo.getProgress() > 0) {
					curpercent.setText(GetFileSizeUtil.getInstance()
							.FormetFileSize(downloadInfo.getProgress())
							+ "/"
							+ GetFileSizeUtil.getInstance().FormetFileSize(
									downloadInfo.getFileLength()));
				} else {
					curpercent.setText(GetFileSizeUtil.getInstance()
							.FormetFileSize(downloadInfo.getFileLength()));
				}

			} else {
				curpercent.setVisibility(View.INVISIBLE);
			}

			HttpHandler.State state = downloadInfo.getState();

			// Made visible before the switch because SUCCESS hides them and holders are reused
			// across rows.
			iv_ddd.setVisibility(View.VISIBLE);
			tv_ddd.setVisibility(View.VISIBLE);
			switch (state) {
			case WAITING:
				iv_ddd.setImageResource(R.drawable.waiting_cache);
				tv_ddd.setText("等待中");
				break;
			case STARTED:
			case LOADING:
				iv_ddd.setImageResource(R.drawable.iscaching);
				tv_ddd.setText("缓存中");
				break;
			case CANCELLED:
			case FAILURE:// 失败了
				iv_ddd.setImageResource(R.drawable.paused_cache);
				tv_ddd.setText("已暂停");

				break;
			case SUCCESS:
				tv_ddd.setVisibility(View.INVISIBLE);
				iv_ddd.setVisibility(View.INVISIBLE);
				break;
				
			default:
				break;
			}

		}

		public void update(DownloadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
			refresh();
		}
	}

	/**
	 * Every callback event only redraws the row whose holder getView stored in the user tag.
	 */
	private class DownloadRequestCallBack extends RequestCallBack<File> {
		private VedioCacheUnCompleted vedioCacheUnCompleted;

		public DownloadRequestCallBack(
				VedioCacheUnCompleted vedioCacheUnCompleted) {
			this.vedioCacheUnCompleted = vedioCacheUnCompleted;
		}

		public VedioCacheUnCompleted getVedioCacheUnCompleted() {
			return vedioCacheUnCompleted;
		}

		/**
		 * 更新列表条目
		 */
		@SuppressWarnings("unchecked")
		private void refreshListItem() {
			// The tag stays null until getView binds a row to this download's callback.
			if (userTag == null) {
				return;
			}
			WeakReference<DownloadViewHolder> tag = (WeakReference<DownloadViewHolder>) userTag;
			// The holder may have been collected, or rebound through update() to another row, in
			// which case refresh draws whatever that holder now shows.
			DownloadViewHolder holder = tag.get();
			if (holder != null) {
				holder.refresh();
			}
		}

		@Override
		public void onStart() {
			refreshListItem();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			refreshListItem();
			Log.d("wdy", "onLoading(onLoading(" + current);
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			Log.d("wdy", "onSuccess(onSuccess(");
			refreshListItem();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			refreshListItem();
		}

		@Override
		public void onCancelled() {
			refreshListItem();
		}
	}

	// 更新下载状态
	@Override
	public void update(Observable observable, Object data) {
		// On SUCCESS, the first entry with the same JDid and Jid is removed through dosuscess. For
		// any other state, a wrapper is added when no entry matches, so a newly queued download
		// appears. Exceptions are swallowed.
		try{
			if (data != null && data instanceof DownloadInfo) {
				
				DownloadInfo info = (DownloadInfo) data;
				
				if (info.getState() == com.lidroid.xutils.http.HttpHandler.State.SUCCESS) {
					for (int i = 0; i < mCacheUnCompletes.size(); i++) {
						if (mCacheUnCompletes.get(i).getDownloadInfo().getJDid()
								.equals(info.getJDid())&&mCacheUnCompletes.get(i).getDownloadInfo().getJid()
										.equals(info.getJid()) ) {
							mAdapter.dosuscess(mCacheUnCompletes.get(i));

							break;
						}
					}
				} else {
					boolean hasfind = false;
					for (int i = 0; i < mCacheUnCompletes.size(); i++) {
						
						
						if (mCacheUnCompletes.get(i).getDownloadInfo().getJDid()
								.equals(info.getJDid())&&mCacheUnCompletes.get(i).getDownloadInfo().getJid()
										.equals(info.getJid()) ) {
							hasfind = true;

							break;
						}
					}
					if (!hasfind) {
						VedioCacheUnCompleted downloadvediocompleteed = new VedioCacheUnCompleted();
						downloadvediocompleteed.setDownloadInfo(info);
						mCacheUnCompletes.add(downloadvediocompleteed);
					}
				}
				mAdapter.notifyDataSetChanged();
			}
		}catch(Exception e){
			
		}
		// Runs even when data is not a DownloadInfo. It closes edit mode when the list is empty
		// and refreshes the host and button labels, again swallowing exceptions.
		try{
			if (mCacheUnCompletes.size() <= 0 && mAdapter.isShowSelect()) {
				mAdapter.clearAndHidSelect();
				bottomview.setVisibility(View.GONE);
			}
			updatateEditBtn();
			mAdapter.refreshDelCheck();
		}catch(Exception e){
			
		}
	}
}
