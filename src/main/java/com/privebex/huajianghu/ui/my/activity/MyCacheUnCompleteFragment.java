/*
 * Shows the unfinished downloads held by a DownloadManager and lets the user pause, resume and
 * batch-delete them; an entry leaves the list when its download finishes. onCreate registers with
 * EventBus, takes the shared manager and wraps each of its DownloadInfo records in a
 * VedioCacheUnCompleted that also carries a delete-check flag. The adapter is built there and
 * attached to the list in onCreateView. DownloadListAdapter keeps the checked count and reports it
 * through Select2delChangedListener1 to onDelCheckChanged, which relabels the bottom buttons.
 * Download progress reaches a row through a DownloadRequestCallBack attached to the handler's
 * ManagerCallBack, tagged with a weak reference to the row's DownloadViewHolder.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.Select2delChangedListener1;
import com.privebex.huajianghu.custominterface.VedioCacheChangeListener;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.download.event.DownloadNewEvent;
import com.privebex.huajianghu.download.event.DownloadSuccessEvent;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.utils.GetFileSizeUtil;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.SpCache;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的缓存-未完成
 */
public class MyCacheUnCompleteFragment extends Fragment implements View.OnClickListener,
		Select2delChangedListener1,AdapterView.OnItemClickListener{

	/**
	 * bottomview is made visible in edit mode and bottomview1 outside it; onEditBtnClicked always
	 * switches the two in opposite directions.
	 */
	private RelativeLayout bottomview;
	private RelativeLayout bottomview1;
	private RelativeLayout rl_allpausecache;
	private RelativeLayout rl_allstartcache;
	private Button btnAllselect;
	private Button btnDelete;
	private ListView mListview;
	private DownloadListAdapter mAdapter;

	/**
	 * Obtained in onCreate; its record list is what the wrappers are built from, and it receives
	 * every stop, resume and remove call.
	 */
	private DownloadManager downloadManager;

	//集合
	private ArrayList<VedioCacheUnCompleted> mCacheUnCompletes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_mycache_uncomplete, container, false);

		mListview = ((ListView) mView.findViewById(R.id.list_cacheuncomplete));
		// While the adapter count is zero, the list is hidden and the tip_nocache view is shown in
		// its place.
		mListview.setEmptyView(mView.findViewById(R.id.tip_nocache));
		mListview.setDividerHeight(1);
		// mAdapter is already set here because onCreate, which calls initData, runs before
		// onCreateView in the fragment lifecycle.
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(this);

		bottomview = (RelativeLayout) mView.findViewById(R.id.bottomview);
		bottomview1 = (RelativeLayout) mView.findViewById(R.id.upview_cache_uncomplete);
		rl_allpausecache = (RelativeLayout) mView.findViewById(R.id.rl_allpausecache);
		rl_allpausecache.setOnClickListener(this);
		rl_allstartcache = (RelativeLayout) mView.findViewById(R.id.rl_allstartcache);
		rl_allstartcache.setOnClickListener(this);

		btnAllselect = (Button) mView.findViewById(R.id.btn_allselect);
		btnDelete = (Button) mView.findViewById(R.id.btn_delete);
		btnAllselect.setOnClickListener(this);
		btnDelete.setOnClickListener(this);


		return mView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with unregister in onDestroy; both event handlers run on the main thread, so they
		// change the list and adapter on the same thread as the UI.
		EventBus.getDefault().register(this);

		downloadManager = DownloadService.getDownloadManager(HuajianghuApplication.getContext());

		// Must come after the manager is fetched, because initData reads the manager's record
		// count and entries.
		initData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		//判断activity是否为空
		if (getActivity() != null
				&& getActivity() instanceof MyCacheActivity) {
			//判断是否有数据
			if (downloadManager.getDownloadInfoListCount() != 0){
				//回调（父activity）确定显示未完成缓存，回调方法在MyCacheActivity中实现
				((MyCacheActivity) getActivity()).doshowuncompleted();
			}
		}
		// Tells the host activity whether the list has rows, so it can set up its edit button.
		updatateEditBtn();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws rows because download states may have changed while the fragment was in the
		// background; each redraw also reattaches the row callbacks in getView.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mCacheUnCompletes = new ArrayList<>();
		// The adapter holds this same ArrayList instance, so later adds and removes on
		// mCacheUnCompletes appear in the list after notifyDataSetChanged.
		mAdapter = new DownloadListAdapter(getActivity(), mCacheUnCompletes, this);

		// Creates one wrapper per manager record, in manager order, each unchecked because
		// checkdel defaults to false; three records become rows 0 to 2.
		for(int i =0 ; i< downloadManager.getDownloadInfoListCount(); i++){
			VedioCacheUnCompleted mVedioCacheUnCompleted = new VedioCacheUnCompleted();
			mVedioCacheUnCompleted.setDownloadInfo(downloadManager.getDownloadInfo(i));

			mCacheUnCompletes.add(mVedioCacheUnCompleted);
		}

		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_allselect:
				// canAllSelect2del stays true while fewer than all rows are checked, so the button
				// checks everything; once all are checked it clears them. With 4 rows and 2
				// checked it selects all; with 4 of 4 it clears.
				if (mAdapter.canAllSelect2del()) {
					doSelectAlltodelete();
				} else {
					doDisSelectAlltodelete();
				}
				break;
			case R.id.btn_delete:
				// Delete needs at least one checked row; the confirmation dialog then runs
				// doDelete.
				if (mAdapter.canSelect2del()) {
					//点击删除弹出弹框，进行数据刷新
					mAdapter.clickDetele();
				}else {
					Toast.makeText(getActivity(), "请先选择要删除的记录哦，亲！", Toast.LENGTH_SHORT).show();
				}

				break;
			//暂停所有
			case R.id.rl_allpausecache:
				// Stopping changes states inside the manager, so the rows are redrawn to show
				// them.
				downloadManager.stopAllDownload();
				mAdapter.notifyDataSetChanged();
				break;
			//全部开始
			case R.id.rl_allstartcache:
				// Start-all is refused only when the list is non-empty, the device is connected,
				// the connection is not Wi-Fi and the stored setting forbids non-Wi-Fi downloads;
				// in every other case, including offline, it goes on.
				if (mCacheUnCompletes.size() != 0 && NetUtils.isConnected(getActivity()) && !NetUtils.isWifi(getActivity()) && !SpCache
						.getIsDownloadIn3g()) {
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "亲，您设置了非Wifi状态，不允许下载哦！", Toast.LENGTH_LONG).show();
					}

					return;
				} else {

					for (VedioCacheUnCompleted mVedioCacheUnCompleted : mCacheUnCompletes) {
						// Only FAILURE or CANCELLED entries are resumed, each with a new
						// DownloadRequestCallBack bound to its wrapper; entries in any other state
						// are left alone.
						if(mVedioCacheUnCompleted.getDownloadInfo().getState() == HttpHandler.State.FAILURE.ordinal() || mVedioCacheUnCompleted.getDownloadInfo().getState() == HttpHandler.State.CANCELLED.ordinal()){
							downloadManager.resumeDownload(mVedioCacheUnCompleted.getDownloadInfo(), new DownloadRequestCallBack(mVedioCacheUnCompleted));

						}
					}
					mAdapter.notifyDataSetChanged();

				}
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
	 * Toggles edit mode and returns the label the caller should put on its edit button, or null
	 * before the adapter exists. Leaving edit mode unchecks every row through clearAndHidSelect,
	 * which also reports a zero count back to onDelCheckChanged.
	 */
	public String onEditBtnClicked() {
		if (mAdapter == null) {
			return null;
		}
		String mString_edit = null;
		if (mAdapter.isShowSelect()) {
			mAdapter.clearAndHidSelect();
			bottomview.setVisibility(View.GONE);
			bottomview1.setVisibility(View.VISIBLE);
			mString_edit = "编辑";
		} else {
			mAdapter.setShowSelect(true);
			bottomview.setVisibility(View.VISIBLE);
			bottomview1.setVisibility(View.GONE);
			mString_edit = "取消";
		}
		return mString_edit;
	}

	@Override
	public void onDelCheckChanged(int selectCount, int Distotal) {
		if (selectCount == 0) {
			btnDelete.setText("删除");
		} else {
			btnDelete.setText("删除（" + selectCount + "）");
		}
		if (selectCount == Distotal) {
			btnAllselect.setText("取消全选");
		} else {
			btnAllselect.setText("全选");
		}
		// An empty list ends edit mode. clearAndHidSelect calls back here with (0, 0) and
		// re-enters this branch, but edit mode is already off by then, so the recursion stops.
		if (Distotal == 0) {
			if (mAdapter.isShowSelect()) {
				mAdapter.clearAndHidSelect();
				bottomview.setVisibility(View.GONE);
			}

			//列表刷新以后调用
			updatateEditBtn();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// getItem returns the row position as a boxed Integer, so the cast gives back the same
		// index; a failed cast or a negative value makes the click do nothing.
		int mPosition = 0;
		try {
			mPosition = (int) adapterView.getAdapter().getItem(position);
			if (mPosition < 0) {
				return;
			}
		} catch (Exception e) {
			return;
		}
		mAdapter.onItemClick(mPosition);

	}

	/**
	 * 编辑
	 */
	public void updatateEditBtn() {
		// With at least one row the host gets onCacheListChanged(false, false), otherwise (true,
		// false); nothing is sent if there is no activity or it does not implement
		// VedioCacheChangeListener.
		if (getActivity() != null && getActivity() instanceof VedioCacheChangeListener
				&& mAdapter != null && mAdapter.getCount() != 0) {
			((VedioCacheChangeListener) getActivity()).onCacheListChanged(false, false);
		}else if(getActivity() != null && getActivity() instanceof VedioCacheChangeListener){
			((VedioCacheChangeListener) getActivity()).onCacheListChanged(true,false);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DownloadSuccessEvent download) {
		DownloadInfo info = download.getDownload();
		
		//判断是哪一项已经成功下载
		for(int i=0; i<mCacheUnCompletes.size(); i++){
			//判断这一项可以判断是否相同完整视频下的章节内容
			if(mCacheUnCompletes.get(i).getDownloadInfo().getmJDid().equals(info.getmJDid())
					&&mCacheUnCompletes.get(i).getDownloadInfo().getmJid().equals(info.getmJid())){
				mAdapter.dosuscess(mCacheUnCompletes.get(i));
				break;
			}
		}
		
		//如果未完成中没有数据，隐藏底部操作栏
		if (mCacheUnCompletes.size() <= 0){
			if (mAdapter.isShowSelect()) {
				mAdapter.clearAndHidSelect();
				bottomview.setVisibility(View.GONE);
			}
		}
		
		//进行列表刷新以后调用
		updatateEditBtn();
		// Sends the current count and total again, so the button labels match the new list size
		// even when no entry matched.
		mAdapter.refreshDelCheck();
	}
	
	/**
	 * 新增下载任务时回调，将列表中不存在的任务加入列表
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DownloadNewEvent download) {
		DownloadInfo info = download.getDownload();
		
		//判断集合中是否已存在这个任务
		boolean isRide = false;
		for(int j=0; j<mCacheUnCompletes.size(); j++){
			if(mCacheUnCompletes.get(j).getDownloadInfo().getmJDid().equals(info.getmJDid())
					&&mCacheUnCompletes.get(j).getDownloadInfo().getmJid().equals(info.getmJid())){
				isRide = true;
				break;
			}
		}
		
		//如果集合为空或者集合中不存在这个任务
		if(!isRide){
			VedioCacheUnCompleted mVedioCacheUnCompleted = new VedioCacheUnCompleted();
			mVedioCacheUnCompleted.setDownloadInfo(info);
			mCacheUnCompletes.add(mVedioCacheUnCompleted);
			mAdapter.notifyDataSetChanged();
		}
		
		//如果未完成中没有数据，隐藏底部操作栏
		if (mCacheUnCompletes.size() <= 0){
			if (mAdapter.isShowSelect()) {
				mAdapter.clearAndHidSelect();
				bottomview.setVisibility(View.GONE);
			}
		}

		//进行列表刷新以后调用
		updatateEditBtn();
		mAdapter.refreshDelCheck();
	}

	/**
	 * 包装类
	 */
	private class VedioCacheUnCompleted{
		//未完成缓存
		private DownloadInfo mDownloadInfo;
		//复选框
		private boolean checkdel;

		public boolean ischeckdel() {
			return checkdel;
		}

		public void setCheckdel(boolean checkdel) {
			this.checkdel = checkdel;
		}

		public DownloadInfo getDownloadInfo() {
			return mDownloadInfo;
		}

		public void setDownloadInfo(DownloadInfo mDownloadInfo) {
			this.mDownloadInfo = mDownloadInfo;
		}
	}


	/**
	 * The callback the manager forwards transfer events to; it keeps the wrapper it was made for,
	 * so getView can tell whether the callback already belongs to the row's current item.
	 */
	private class DownloadRequestCallBack extends RequestCallBack<File> {

		private VedioCacheUnCompleted vedioCacheUnCompleted;

		public DownloadRequestCallBack(VedioCacheUnCompleted vedioCacheUnCompleted1) {
			this.vedioCacheUnCompleted = vedioCacheUnCompleted1;
		}

		public VedioCacheUnCompleted getVedioCacheUnCompleted() {
			return vedioCacheUnCompleted;
		}

		/**
		 * 通过tag找到 WeakReference<DownloadViewHolder> ， 在通过
		 * WeakReference<DownloadViewHolder>找到holder，实现刷新列表
		 */
		private void refreshListItem() {
			// userTag is read as a WeakReference<DownloadViewHolder>; a missing tag or a holder
			// that has been collected means there is no row to redraw.
			if (userTag == null) {
				return;
			}
			DownloadViewHolder holder = ((WeakReference<DownloadViewHolder>) userTag).get();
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
		}


		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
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

	/**
	 * 下载ViewHolder
	 */
	private class DownloadViewHolder {

		private ImageView coverimage;
		private TextView jname;
		private TextView jdname;
		private TextView curpercent;
		private ProgressBar progressbar;
		private CheckBox cb_delete;
		private ImageView iv_ddd;
		private DownloadInfo downloadInfo;

		public DownloadViewHolder(DownloadInfo downloadInfo) {
			this.downloadInfo = downloadInfo;
		}

		public void refresh() {
			if (downloadInfo.getFileLength() > 0) {
				// Integer percentage: a progress of 2500000 out of 10000000 gives 250000000 /
				// 10000000 = 25. A length of zero or less skips the division and shows 0.
				progressbar.setProgress((int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength()));
			} else {
				progressbar.setProgress(0);
			}
			if (downloadInfo.getFileLength() > 0) {
				curpercent.setVisibility(View.VISIBLE);
				// With a known length, the label reads "done/total" once some bytes have arrived,
				// and only the total before that.
				if (downloadInfo.getProgress() > 0) {
					curpercent.setText(GetFileSizeUtil.getInstance().FormetFileSize(downloadInfo.getProgress()) + "/" + GetFileSizeUtil.getInstance().FormetFileSize(downloadInfo.getFileLength()));
				} else {
					curpercent.setText(GetFileSizeUtil.getInstance().FormetFileSize(downloadInfo.getFileLength()));
				}
			} else {
				curpercent.setVisibility(View.INVISIBLE);
			}
			//状态值为HttpHandler.State的序号
			iv_ddd.setVisibility(View.VISIBLE);
			// State 0 shows waiting_cache, 1 and 2 show iscaching, 3 and 4 show paused_cache, and
			// 5 hides the icon. Visibility is reset first, so a reused row that was hidden for
			// state 5 appears again.
			switch (downloadInfo.getState()) {
				case 0:
					iv_ddd.setImageResource(R.drawable.waiting_cache);
					break;
				case 1:
				case 2:
					iv_ddd.setImageResource(R.drawable.iscaching);
					break;
				case 3:
				case 4:
					iv_ddd.setImageResource(R.drawable.paused_cache);
					break;
				case 5:
					iv_ddd.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
			}
		}

		public void update(DownloadInfo info) {
			downloadInfo = info;

			refresh();
		}
	}

	/**
	 * 下载列表adapter
	 */
	private class DownloadListAdapter extends BaseAdapter {

		private final Context mContext;
		private final LayoutInflater mInflater;
		private ArrayList<VedioCacheUnCompleted> mData;
		private boolean mIsShowSelect = false;
		private Select2delChangedListener1 mListener;
		private int mSelect2del = 0;
		private Dialog dlgdel;

		@Override
		public int getCount() {
			if (mData == null) {
				return 0;
			} else {
				return mData.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return position;
		}


		public void setShowSelect(boolean isShowSelect) {
			this.mIsShowSelect = isShowSelect;
			// A redraw is needed because checkbox visibility is decided in getView.
			this.notifyDataSetChanged();
		}

		public boolean isShowSelect() {
			return mIsShowSelect;
		}

		private DownloadListAdapter(Context context, ArrayList<VedioCacheUnCompleted> myCache, Select2delChangedListener1 fragment) {
			this.mContext = context;
			this.mInflater = LayoutInflater.from(mContext);
			this.mData = myCache;
			this.mListener = fragment;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DownloadInfo downloadInfo = mData.get(position).getDownloadInfo();
			DownloadViewHolder viewHolder = null;
			if (convertView == null) {
				// A new row's holder is refreshed straight away; a reused row's holder is rebound
				// through update, which also refreshes it.
				convertView = mInflater.inflate(R.layout.view_cache_item_uncomplete_layout, null);
				viewHolder = new DownloadViewHolder(downloadInfo);
				viewHolder.cb_delete = (CheckBox) convertView.findViewById(R.id.cb_delete_cache_uncomplete);
				viewHolder.progressbar = (ProgressBar) convertView.findViewById(R.id.cache_progressbar);
				viewHolder.coverimage = (ImageView) convertView.findViewById(R.id.recordcover_cache_uncomplete);
				viewHolder.jdname = (TextView) convertView.findViewById(R.id.contentname_cache_uncomplete);
				viewHolder.jname = (TextView) convertView.findViewById(R.id.contentname_cache_uncomplete_text);
				viewHolder.curpercent = (TextView) convertView.findViewById(R.id.showplaytime_cache_uncomplete);
				viewHolder.iv_ddd = (ImageView) convertView.findViewById(R.id.iv_ddd);

				convertView.setTag(viewHolder);
				viewHolder.refresh();
			} else {
				viewHolder = (DownloadViewHolder) convertView.getTag();
				viewHolder.update(downloadInfo);
			}

			//封面
			PicassoHelper.load(mContext,downloadInfo.getmJcoverurl(), viewHolder.coverimage);
			viewHolder.jdname.setText(downloadInfo.getmJDname());
			String mjsubtitle = downloadInfo.getmJsubtitle();
			// An empty subtitle, or the literal text "null", is replaced by an episode label from
			// getmJnum; number 3 gives "第3集".
			if (TextUtils.isEmpty(mjsubtitle) || mjsubtitle.equalsIgnoreCase("null")) {
				mjsubtitle = "第"+downloadInfo.getmJnum() + "集";
			}
			viewHolder.jname.setText(mjsubtitle + " " + downloadInfo.getmJname());

			if (mIsShowSelect) {
				viewHolder.cb_delete.setVisibility(View.VISIBLE);
			} else {
				viewHolder.cb_delete.setVisibility(View.GONE);
			}
			// Set on every bind, because a reused view would otherwise keep the previous item's
			// check.
			viewHolder.cb_delete.setChecked(mData.get(position).ischeckdel());

			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> callBack = handler.getRequestCallBack();
				// The manager callback gets a DownloadRequestCallBack for this wrapper when it has
				// none, or when its current one belongs to another wrapper. This way progress for
				// the handler is routed to the item this row now shows.
				if (callBack instanceof DownloadManager.ManagerCallBack) {
					DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
					if (managerCallBack.getBaseCallBack() == null) {
						managerCallBack.setBaseCallBack(new DownloadRequestCallBack(mData.get(position)));
					}else{
						if(((DownloadRequestCallBack) managerCallBack.getBaseCallBack()).getVedioCacheUnCompleted() !=
								(mData.get(position))){
							managerCallBack.setBaseCallBack(new DownloadRequestCallBack(mData.get(position)));
						}
					}

				}
				// Runs for any non-null handler; it tags the handler's callback so refreshListItem
				// can find this holder while it is still reachable.
				callBack.setUserTag(new WeakReference<DownloadViewHolder>(viewHolder));
			}

			return convertView;
		}


		public void selectAlltodel() {
			// The count restarts at zero and ends equal to mData.size(), so canAllSelect2del turns
			// false afterwards.
			mSelect2del = 0;
			for (int i = 0; i < mData.size(); i++) {
				mData.get(i).setCheckdel(true);
				mSelect2del++;
			}
			mListener.onDelCheckChanged(mSelect2del, mData.size());
			notifyDataSetChanged();
		}

		public void clearAndHidSelect() {
			mIsShowSelect = false;
			clearSelect();
		}

		public void clearSelect() {
			mSelect2del = 0;
			for (int i = 0; i < mData.size(); i++) {
				mData.get(i).setCheckdel(false);
			}
			mListener.onDelCheckChanged(mSelect2del, mData.size());
			notifyDataSetChanged();
		}

		public boolean canAllSelect2del() {
			if (mSelect2del != mData.size()) {
				return true;
			} else {
				return false;
			}
		}

		public boolean canSelect2del() {
			if (mSelect2del != 0) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Each checked wrapper is removed from the manager, its saved file is deleted if present,
		 * and it leaves mData with the count reduced by one. i-- keeps the index on the element
		 * that moved into the freed slot: with A and B checked, after A goes at 0, B is checked at
		 * 0 next.
		 */
		private void doDelete() {
			for (int i = 0; i < mData.size(); i++) {
				if (mData.get(i).ischeckdel()) {
					//删除记录
					downloadManager.removeDownload(mData.get(i).getDownloadInfo(), MyCacheUnCompleteFragment.this.getClass());
					//删除文件
					File file = new File(mData.get(i).getDownloadInfo().getFileSavePath());
					if (file.exists()) {
						file.delete();
					}
					mData.remove(mData.get(i));
					mSelect2del--;
					i--;
				}
			}
			mListener.onDelCheckChanged(mSelect2del, mData.size());
			notifyDataSetChanged();
		}

		private void clickDetele() {
			// A new dialog is built on each tap; confirm dismisses it before deleting, and
			// doDelete runs inside a try whose catch is empty.
			dlgdel = new Dialog(getActivity(), R.style.dialog_no_title);
			dlgdel.setCancelable(true);
			dlgdel.setCanceledOnTouchOutside(true);
			dlgdel.show();
			Window window = dlgdel.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setContentView(R.layout.show_tip_delete_dialog_cache);
			//确定
			Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
			btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlgdel.dismiss();
					try {
						doDelete();
					} catch (Exception e) {

					}
				}
			});
			//取消
			Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlgdel.cancel();
				}
			});
		}

		/**
		 * In edit mode a tap toggles the row's check and moves the count by one. Otherwise, states
		 * 0 to 2 are stopped, states 3 and 4 are resumed with a new callback for this wrapper, and
		 * other states are ignored.
		 */
		public void onItemClick(int position) {
			if (mIsShowSelect) {
				boolean canClick = mData.get(position).ischeckdel();
				mData.get(position).setCheckdel(!canClick);

				if (canClick) {
					mSelect2del--;
				} else {
					mSelect2del++;
				}
				notifyDataSetChanged();
				mListener.onDelCheckChanged(mSelect2del, mData.size());

			} else {
				DownloadInfo downloadInfo = mData.get(position).getDownloadInfo();
				//状态值为HttpHandler.State的序号
				switch (downloadInfo.getState()) {
					case 0:
					case 1:
					case 2:
						downloadManager.stopDownload(downloadInfo);
						break;
					case 3:
					case 4:
						// Same rule as start-all: a resume is blocked only when the device is
						// connected on a non-Wi-Fi network and the non-Wi-Fi setting is off.
						if (NetUtils.isConnected(getActivity()) && !NetUtils.isWifi(getActivity()) && !SpCache.getIsDownloadIn3g()) {
							Toast.makeText(getActivity(), "亲，您设置了非Wifi状态，不允许下载哦！", Toast.LENGTH_LONG).show();
							return;
						} else {
							downloadManager.resumeDownload(downloadInfo, new DownloadRequestCallBack(mData.get(position)));
						}
						break;
					default:
						break;
				}
				mAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * remove uses equals, which this wrapper does not override, so the wrapper passed in is
		 * removed by identity. The listener hears of the change only in edit mode.
		 */
		public void dosuscess(VedioCacheUnCompleted vedioCacheCompleted) {
			if (mIsShowSelect) {
				if (vedioCacheCompleted.ischeckdel()) {
					mSelect2del--;
				}
			}
			mData.remove(vedioCacheCompleted);
			if (mIsShowSelect) {
				mListener.onDelCheckChanged(mSelect2del, mData.size());
			}
			updatateEditBtn();
			// mAdapter is the fragment field, the same object as this adapter.
			mAdapter.notifyDataSetChanged();
		}

		public void refreshDelCheck() {
			// Sends the stored count with the current total without recounting the checked rows.
			mListener.onDelCheckChanged(mSelect2del, mData.size());

		}
	}
}
