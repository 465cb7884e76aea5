/*
 * Shows the finished video downloads grouped by their mJDid, lets the user tick groups and delete
 * them, and opens a group's detail screen or plays a single video on tap. The video list is built
 * once in onCreate from the DownloadManager's completed downloads, then kept current by EventBus
 * handlers for success, delete and new events. The inner adapter owns the edit mode and the count
 * of ticked groups, and reports each change back through onDelCheckChanged, which rewrites the
 * bottom buttons. The host activity's edit button is kept in step through onEditBtnClicked, which
 * it calls, and updatateEditBtn, which calls it back when it is a VedioCacheChangeListener.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.Select2delChangedListener1;
import com.privebex.huajianghu.custominterface.VedioCacheChangeListener;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.download.event.DownloadDeleteEvent;
import com.privebex.huajianghu.download.event.DownloadNewEvent;
import com.privebex.huajianghu.download.event.DownloadSuccessEvent;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.utils.GetFileSizeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the two bottom buttons and for list rows, and as the adapter's
 * selection listener, so button labels follow every tick change.
 */
public class MyCacheCompleteFragment extends Fragment implements View.OnClickListener,
		Select2delChangedListener1,AdapterView.OnItemClickListener {

	private ListView mListview;
	/**
	 * One entry per distinct mJDid; the adapter holds this same list object, so changes made here
	 * by the event handlers show up after notifyDataSetChanged.
	 */
	private ArrayList<VedioCacheCompleted> mCacheCompletes;
	/**
	 * Created in onCreate, which runs before onCreateView, so it already exists when it is set on
	 * the ListView.
	 */
	private DownloadOverListAdapter mAdapter;
	
	private RelativeLayout bottomview;
	private Button btnAllselect,btnDelete;
	
	/**
	 * Shared with the adapter, which removes downloads through it when deleting or when a tapped
	 * file is missing.
	 */
	private DownloadManager downloadManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mycache_complete,
				container, false);
		//获取ListView并设置适配器和监听器
		mListview=(ListView) rootView.findViewById(R.id.list_cachecomplete);
		mListview.setEmptyView(rootView.findViewById(R.id.tip_nocache));
		mListview.setDividerHeight(1);
		// The adapter was built in onCreate, so the list shows the grouped downloads as soon as
		// the view exists.
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(this);
		//获取底部的删除功能区域
		bottomview=(RelativeLayout) rootView.findViewById(R.id.bottomview);
		btnAllselect=(Button) rootView.findViewById(R.id.btn_allselect);
		btnDelete=(Button) rootView.findViewById(R.id.btn_delete);
		//监听器
		btnAllselect.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The activity is attached by now, so the edit button can be told whether the list is
		// empty.
		updatateEditBtn();
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the handlers below run for the whole
		// fragment lifetime, even while no view exists.
		EventBus.getDefault().register(this);
		downloadManager=DownloadService.getDownloadManager(HuajianghuApplication.getContext());
		initData();
		//装载适配器
		mAdapter = new DownloadOverListAdapter(getActivity(), mCacheCompletes, this);
	}
	
	/**
	 * Groups completed downloads by mJDid, e.g. three downloads with ids A, B, A become two
	 * groups: A holding two videos and B holding one.
	 */
	private void initData(){
		//获取下载完成的视频数据
		List<DownloadInfo> downloadInfos=downloadManager.getDownloadCompletedVedio();
		Map<String, List<DownloadInfo>> downloadInfoMap = new HashMap<String, List<DownloadInfo>>();
		// Each download is appended to its id's list, so within a group the order follows
		// getDownloadCompletedVedio.
		for (DownloadInfo downloadInfo : downloadInfos) {
			String jdId = downloadInfo.getmJDid();
			if (!downloadInfoMap.containsKey(jdId)) {
				downloadInfoMap.put(jdId, new ArrayList<DownloadInfo>());
			}
			downloadInfoMap.get(jdId).add(downloadInfo);
		}
		//以JDID为不同的标识，以不通的集来区分,mCacheCompletes是用来装载已下载完成的数据
		mCacheCompletes = new ArrayList<VedioCacheCompleted>();
		// HashMap key order is unspecified, so the starting order of groups on screen does not
		// follow download order.
		Set<String> keys = downloadInfoMap.keySet();
		for (String jdId : keys) {
			VedioCacheCompleted completed = new VedioCacheCompleted();
			completed.setJDid(jdId);
			completed.setDownloadInfos(downloadInfoMap.get(jdId));
			mCacheCompletes.add(completed);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_allselect:
			// canAllSelect2del is true while fewer than all groups are ticked; with an empty list
			// (0 of 0) it is false, so the button clears instead.
			if(mAdapter.canAllSelect2del()){
				doSelectAlltodelete();
			}else{
				doDisSelectAlltodelete();
			}
			break;
		// Opens the confirm dialog only when at least one group is ticked; otherwise shows a
		// toast, guarded because the fragment may be detached.
		case R.id.btn_delete:
			//按钮初始状态时，不可以点击删除
			if(mAdapter.canSelect2del()){
				mAdapter.clickDetele();
			}
			else{
				if(getActivity() != null){
					Toast.makeText(getActivity(), "请先选择要删除的记录哦，亲！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
	
	//执行全选时的操作
	private void doSelectAlltodelete(){
		mAdapter.selectAlltodel();
	}
	
	//执行取消全选时的操作
	private void doDisSelectAlltodelete(){
		mAdapter.clearSelect();
	}
	
	//获取编辑/取消的按钮的状态
	public String onEditBtnClicked(){
		// Toggles edit mode and returns the label the activity should show next; null means the
		// adapter has not been created yet.
		String strBtnText = null;
		if(mAdapter==null){
			return null;
		}
		else{
			if(mAdapter.isShowSelect()){
				// to edit status 这个操作的时候，编辑变成取消，即操作变成取消时的操作
				mAdapter.clearAndHidSelect();
				strBtnText="编辑";
				bottomview.setVisibility(View.GONE);
			}
			else{
				//to cancel status 这个操作时，取消变成编辑，即操作变成编辑时的操作
				mAdapter.setShowSelect(true);
				strBtnText="取消";
				bottomview.setVisibility(View.VISIBLE);
			}
		}
		return strBtnText;
	}
	
	/**
	 * Called by the adapter with the number of ticked groups and the total, e.g. 2 of 5 gives
	 * "删除（2）" and "全选".
	 */
	@Override
	public void onDelCheckChanged(int selects, int totals) {
		if(selects == 0){
			btnDelete.setText("删除");
		}
		else{
			btnDelete.setText("删除（"+selects+"）");
		}
		// Equal counts include 0 of 0, so an empty list also shows "取消全选".
		if(selects == totals){
			btnAllselect.setText("取消全选");
		}
		else{
			btnAllselect.setText("全选");
		}
		//当缓存列表中已完成下载的记录个数为0时，重新设定编辑按钮的状态，并且隐藏底部弹出按钮
		if(totals == 0){
			//当缓存列表中只剩一条记录时，是处于编辑状态，这时候点击删除后，删除按钮变成编辑按钮
			if(mAdapter.isShowSelect()){
				mAdapter.clearAndHidSelect();
				bottomview.setVisibility(View.GONE);
			}
			// Tells the activity the list is empty so its edit button can be reset.
			updatateEditBtn();
		}
	}
	
	//列表项点击，交给适配器处理
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's getItem returns the position boxed as an Integer, so the cast yields the
		// row index; any failing cast ends the click quietly.
		int value;
		try{
			value=(Integer) parent.getAdapter().getItem(position);
			if(value< 0){
				return;
			}
		}catch (Exception e) {
			return;
		}
		mAdapter.onItemClick(value);
	}
	
	//监听下载完成的事件，防止用户在该界面时有新任务下载完成
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DownloadSuccessEvent event){
		// Adds a newly finished video to its existing group, or starts a new group at the top when
		// its mJDid is not yet shown.
		DownloadInfo download=event.getDownload();
		boolean hasSearchInCompletes = false;
		for (int i = 0; i < mCacheCompletes.size(); i++) {
			if (mCacheCompletes.get(i).getJDid().equals(download.getmJDid())) {
				mCacheCompletes.get(i).getDownloadInfos().add(download);
				hasSearchInCompletes = true;
				break;
			}
		}
		if (!hasSearchInCompletes) {
			VedioCacheCompleted completed = new VedioCacheCompleted();
			completed.setJDid(download.getmJDid());
			List<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>();
			downloadInfos.add(download);
			completed.setDownloadInfos(downloadInfos);
			mCacheCompletes.add(0, completed);
		}
		mAdapter.notifyDataSetChanged();
		// Leaves edit mode and hides the bottom bar if no groups remain.
		if (mCacheCompletes.size() <= 0) {
			if (mAdapter.isShowSelect()) {
				mAdapter.clearAndHidSelect();
				bottomview.setVisibility(View.GONE);
			}
		}
		// Refreshes the activity's edit button, then re-sends the current tick counts so the
		// bottom labels match the new total.
		updatateEditBtn();
		mAdapter.refreshDelCheck();
	}
	
	//监听下载删除的事件，防止用户在该界面时有新任务删除完成
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DownloadDeleteEvent event){
		// Removes a deleted video by matching mJDid then mJid; index and removeJDIndex stay -1
		// when nothing matches, so the list is left unchanged.
		DownloadInfo download=event.getDownload();
		int index = -1;
		int removeJDIndex = -1;
		for (int i = 0; i < mCacheCompletes.size(); i++) {
			if (mCacheCompletes.get(i).getJDid().equals(download.getmJDid())) {
				for (int j = 0; j < mCacheCompletes.get(i).getDownloadInfos().size(); j++) {
					DownloadInfo downloadInfoLoop = mCacheCompletes.get(i).getDownloadInfos().get(j);
					if (download.getmJid().equals(downloadInfoLoop.getmJid())) {
						//该组只剩这一条时整组移除，否则只移除这一条
						if (mCacheCompletes.get(i).getDownloadInfos().size() <= 1) {
							removeJDIndex = i;
						} else {
							index = j;
						}
						break;
					}
				}
				if (index >=0) {
					mCacheCompletes.get(i).getDownloadInfos().remove(index);
				}
				break;
			}
		}
		// The group is removed after the loop so the outer index is not shifted while scanning,
		// e.g. deleting the only video of group 3 drops entry 3.
		if (removeJDIndex >= 0) {
			mCacheCompletes.remove(removeJDIndex);
		}
		mAdapter.notifyDataSetChanged();
		if (mCacheCompletes.size() <= 0) {
			if (mAdapter.isShowSelect()) {
				mAdapter.clearAndHidSelect();
				bottomview.setVisibility(View.GONE);
			}
		}
		updatateEditBtn();
		mAdapter.refreshDelCheck();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DownloadNewEvent event) {
		// Copies the seen flag of the event's download onto the matching video, which decides
		// whether the group's red dot is shown.
		DownloadInfo download = event.getDownload();
		for (int i = 0; i < mCacheCompletes.size(); i++) {
			if (mCacheCompletes.get(i).getJDid().equals(download.getmJDid())) {
				for (int j = 0; j < mCacheCompletes.get(i).getDownloadInfos().size(); j++) {
					DownloadInfo downloadInfoLoop = mCacheCompletes.get(i).getDownloadInfos().get(j);
					if (download.getmJid().equals(downloadInfoLoop.getmJid())) {
						mCacheCompletes.get(i).getDownloadInfos().get(j)
								.setmHasSee(download.ismHasSee());
						break;
					}
				}
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
		if (mCacheCompletes.size() <= 0) {
			if (mAdapter.isShowSelect()) {
				mAdapter.clearAndHidSelect();
				bottomview.setVisibility(View.GONE);
			}
		}
		updatateEditBtn();
		mAdapter.refreshDelCheck();		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	//通知Activity缓存列表是否为空，以更新编辑按钮
	public void updatateEditBtn(){
		// First argument is true when there is no adapter or it has no rows; the second is always
		// true here.
		if(getActivity() != null && getActivity() instanceof VedioCacheChangeListener){
			if(mAdapter != null && mAdapter.getCount() != 0){
				((VedioCacheChangeListener) getActivity()).onCacheListChanged(false, true);
			}
			else{
				((VedioCacheChangeListener) getActivity()).onCacheListChanged(true, true);
			}
		}
	}

	 /**
	  * Adapts the group list with two row layouts and holds the edit-mode state and the count of
	  * ticked groups.
	  */
	 private class DownloadOverListAdapter extends BaseAdapter{
		private final Context mContext;
		private final LayoutInflater mInflater;
		/**
		 * The same list object as mCacheCompletes, so both the fragment and the adapter change it.
		 */
		private ArrayList<VedioCacheCompleted> mData;
		private Select2delChangedListener1 mListener;
		/**
		 * When true, every row shows its delete checkbox.
		 */
		private boolean mIsShowSelect = false;
		/**
		 * Count of groups with checkdel set; each method that flips a flag updates it too, and the
		 * can* checks rely on it.
		 */
		private int mSelect2del = 0;
		private Dialog dlgdel;
		
		private DownloadOverListAdapter(Context context,
				ArrayList<VedioCacheCompleted> data, Select2delChangedListener1 l) {
			this.mContext = context;
			this.mInflater = LayoutInflater.from(mContext);
			this.mData = data;
			this.mListener = l;
		}
		
		public void setShowSelect(boolean showSelect){
			this.mIsShowSelect = showSelect;
			notifyDataSetChanged();
		}
		
		public boolean isShowSelect(){
			return this.mIsShowSelect;
		}

		@Override
		public int getCount() {
			// Rows are counted from the group list, so a null list shows the empty view.
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, which the fragment's onItemClick casts back to an int.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * 重写该方法时为了告诉系统有多少个不同的视图类型
		 * 当ListView视图更新时，通过调用getViewTypeCount方法知道视图类型的个数，从而为不同视图类
		 * 型分配不同的数据类型，如果没有改变这个个数，则会发生视图重复利用时，通过错误数据类型报错。
		 * 默认这种类型只有一种
		 */
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		/**
		 * 当ListView 数据改变时，通过调用这个方法来获取要显示的视图类型
		 */
		@Override
		public int getItemViewType(int position) {
			// Groups holding more than one video use the summary layout (type 1); one video or
			// fewer uses the single-episode layout (type 0).
			if (mData != null) {
				if (mData.get(position).getDownloadInfos().size() > 1) {//包含视频多于一条信息
					return 1;
				}
				else{
					return 0;
				}
			}
			return super.getItemViewType(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only the holder matching this row's type is filled; recycled views come back with
			// the same type, so the tag cast matches.
			DownloadOverViewHolder holder = null;
			DownloadOverViewHolder1 holder1 = null;
			int type = getItemViewType(position);
			if (type == 0) {
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.view_download_over_detail_item, null);
					holder = new DownloadOverViewHolder();
					holder.cb_delete = (CheckBox) convertView.findViewById(R.id.cb_delete_cache);
					holder.showcontent_cache=(TextView) convertView.findViewById(R.id.contentname_cache);
					holder.recordcover_cache = (ImageView) convertView
							.findViewById(R.id.recordcover_cache);
					holder.contentname_cache = (TextView) convertView.findViewById(R.id.content_cache);
					holder.showmemory_cache = (TextView) convertView.findViewById(R.id.showplaytime_cache);
					holder.point_cache = (ImageView) convertView.findViewById(R.id.point_cache);
					convertView.setTag(holder);
				} else {
					holder = (DownloadOverViewHolder) convertView.getTag();
				}
				if (mIsShowSelect) {
					holder.cb_delete.setVisibility(View.VISIBLE);
				} else {
					holder.cb_delete.setVisibility(View.GONE);
				}
				// The checkbox state is set on every bind because recycled views still carry the
				// last row's state.
				holder.cb_delete.setChecked(mData.get(position).ischeckdel());
				PicassoHelper.load(mContext, mData.get(position)
						.getDownloadInfos().get(0).getmJcoverurl(),
						holder.recordcover_cache);
				holder.showcontent_cache.setText(mData.get(position)
						.getDownloadInfos().get(0).getmJDname());
				String strEpisodeName = mData.get(position).getDownloadInfos()
						.get(0).getmJsubtitle();
				// A missing subtitle, or the literal text "null", falls back to an episode label,
				// e.g. number 5 gives "第5集".
				if (TextUtils.isEmpty(strEpisodeName)
						|| strEpisodeName.equalsIgnoreCase("null")) {
					strEpisodeName = "第"
							+ mData.get(position).getDownloadInfos().get(0)
									.getmJnum() + "集";
				}
				holder.contentname_cache.setText(strEpisodeName);
				if (mData.get(position).hasAllSee()) {
					holder.point_cache.setVisibility(View.GONE);
				}
				else{
					holder.point_cache.setVisibility(View.VISIBLE);
				}
				holder.showmemory_cache.setText(mData.get(position)
						.getShowAllmemorySize());
			} else if (type == 1) {
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.view_cache_item_complete_list, null);
					holder1 = new DownloadOverViewHolder1();
					holder1.cb_delete = (CheckBox) convertView
							.findViewById(R.id.cb_delete_cache);
					holder1.showcontent_cache = (TextView) convertView
							.findViewById(R.id.showcontent_cache);
					holder1.recordcover_cache = (ImageView) convertView
							.findViewById(R.id.recordcover_cache);
					holder1.contentname_cache = (TextView) convertView
							.findViewById(R.id.contentname_cache);
					holder1.point_cache = (ImageView) convertView
							.findViewById(R.id.point_cache);
					holder1.showmemory_cache = (TextView) convertView
							.findViewById(R.id.showmemory_cache);
					convertView.setTag(holder1);
				} else {
					holder1 = (DownloadOverViewHolder1) convertView.getTag();
				}
				if (mIsShowSelect) {
					holder1.cb_delete.setVisibility(View.VISIBLE);
				} else {
					holder1.cb_delete.setVisibility(View.GONE);
				}
				holder1.cb_delete.setChecked(mData.get(position).ischeckdel());
				// Summary text shows the group's video count, e.g. three videos give "已缓存完成3个视频";
				// cover and name come from the first video.
				String strEpisodeName = "已缓存完成"
						+ mData.get(position).getDownloadInfos().size() + "个视频";
				holder1.showcontent_cache.setText(strEpisodeName);
				PicassoHelper.load(mContext,
						mData.get(position).getDownloadInfos().get(0)
								.getmJcoverurl(),
						holder1.recordcover_cache);
				holder1.contentname_cache.setText(mData.get(position)
						.getDownloadInfos().get(0).getmJDname());
				if (mData.get(position).hasAllSee()) {
					// 该项所包含的视频都已经被看过时隐藏红点
					holder1.point_cache.setVisibility(View.GONE);
				}
				else{
					holder1.point_cache.setVisibility(View.VISIBLE);
				}
				holder1.showmemory_cache.setText(mData.get(position)
						.getShowAllmemorySize());
			} 
			return convertView;
		}
		
		//全选下载的代码
		public void selectAlltodel(){
			// Ticks every group and recounts from zero, so the count equals the list size
			// afterwards.
			mSelect2del = 0;
			for(int i=0;i<mData.size();i++){
				mData.get(i).setCheckdel(true);
				mSelect2del++;
			}
			//告诉下载界面动态改变相应的按钮依赖项
			mListener.onDelCheckChanged(mSelect2del,mData.size());
			notifyDataSetChanged();
		}
		
		//隐藏编辑状态，恢复删除按钮
		public void clearAndHidSelect(){
			// Leaves edit mode; clearSelect then unticks all, reports the counts and redraws rows
			// without checkboxes.
			mIsShowSelect = false;
			clearSelect();
		}
		
		/**
		 * Re-sends the current counts without changing any selection, used after the list size
		 * changes from outside the adapter.
		 */
		public void refreshDelCheck(){
			mListener.onDelCheckChanged(mSelect2del,mData.size());
		}
		
		//清空当前选择的对象，并将按钮恢复默认状态
		public void clearSelect(){
			// Resets both the counter and every group's flag so they stay in agreement.
			mSelect2del = 0;
			for(int i=0;i<mData.size();i++)
			{
				mData.get(i).setCheckdel(false);
			}
			//告诉下载界面动态改变相应的按钮依赖项
			mListener.onDelCheckChanged(mSelect2del,mData.size());
			notifyDataSetChanged();
		}
		
		public boolean canAllSelect2del(){
			// True while at least one group is unticked, e.g. 2 of 5 ticked gives true and all 5
			// give false.
			return mSelect2del != mData.size();
		}
		
		public boolean canSelect2del(){
			// True when at least one group is ticked.
			return mSelect2del != 0;
		}

		/**
		 * For each ticked group, removes each of its videos from the download manager, deletes its
		 * file, and drops it from the group's list, then lowers the ticked count.
		 */
		private void doDelete(){
			//如果选中的是多个数据，则相应的信息也要删除，如果删除多个数据组，需要将绘制的组及组下面的子视频去掉
			for(int i=0;i<mData.size();i++)
			{
				if(mData.get(i).ischeckdel())
				{
					List<DownloadInfo> tempList = mData.get(i).getDownloadInfos();
					// Always takes the first element, so removing it from tempList moves the next
					// video into place until the list is empty.
					while (tempList.size() > 0) {
						DownloadInfo downloadInfo = tempList.get(0);
						try {
							// A failure here is only logged, so the file on disk is still deleted
							// and the entry still removed from the list.
							downloadManager.removeDownload(downloadInfo, MyCacheCompleteFragment.this.getClass());
						} catch (Exception e) {
							e.printStackTrace();
						}
						File file = new File(downloadInfo.getFileSavePath());
						if (file.exists()) {
							file.delete();
						}
						tempList.remove(downloadInfo);
					}
					mSelect2del--;
					// Steps the index back so the same position is checked again on the next pass.
					i--;
				}
			}
			mListener.onDelCheckChanged(mSelect2del,mData.size());
			notifyDataSetChanged();
		}
		
		/**
		 * 执行删除缓存时的操作
		 */
		private void clickDetele(){
			//弹出确认删除的提示对话框
			dlgdel=new Dialog(getActivity(),R.style.dialog_no_title);
			// Tapping outside or pressing back closes the dialog without deleting anything.
			dlgdel.setCancelable(true);
			dlgdel.setCanceledOnTouchOutside(true);
			dlgdel.show();
			Window win=dlgdel.getWindow();
			// The window background is made fully transparent so only the content layout set next
			// is drawn.
			win.setBackgroundDrawable(new ColorDrawable(0x00000000));
			win.setContentView(R.layout.show_tip_delete_dialog_cache);
			//获取确认按钮
			Button btnOK=(Button) win.findViewById(R.id.btn_ok);
			TextView tvTip=(TextView) win.findViewById(R.id.tv_tips);
			tvTip.setText("确认要删除选中的视频吗？");
			btnOK.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The dialog closes before the deletion runs, so doDelete's list and button
					// updates happen after it is gone.
					dlgdel.dismiss();
					//执行删除缓存操作
					doDelete();
				}
			});
			//获取取消按钮
			Button btnCancel=(Button) win.findViewById(R.id.btn_cancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dlgdel.cancel();
				}
			});
		}
		
		public void onItemClick(int position){
			Log.d("main", "点击下表"+position);
			// In edit mode a tap toggles the row's tick; otherwise it opens the group's content.
			if(mIsShowSelect){
				boolean isCheck = mData.get(position).ischeckdel();
				mData.get(position).setCheckdel(!isCheck);
				// A ticked row being unticked lowers the count by one, an unticked row being
				// ticked raises it by one, e.g. 2 ticked plus one more gives 3.
				mSelect2del += isCheck ? -1 : 1;
				notifyDataSetChanged();
				mListener.onDelCheckChanged(mSelect2del,mData.size());
			}
			else{
				//分为两种情况：多个情况下添加跳转到集列表；单个情况下直接定位当前播放
				if (mData.get(position).getDownloadInfos().size() > 1) {
					// A group of several videos opens the per-id detail screen, passing the id and
					// the first video's name.
					MyCacheByJDDetailActivity.startInstance(mContext, mData.get(position).getJDid(), 
							mData.get(position).getDownloadInfos().get(0).getmJDname());
				}
				else if(mData.get(position).getDownloadInfos().size() > 0){
					// A single video plays only if its saved path is an existing regular file.
					File file = new File(mData.get(position).getDownloadInfos()
							.get(0).getFileSavePath());
					if (file.exists() && file.isFile()) {
						TVVideoPlayerActivity.startInstance(getActivity(),
								mData.get(position).getDownloadInfos().get(0)
										.getmJDid(), mData.get(position)
										.getDownloadInfos().get(0).getmJid());
					} else {
						// A missing file is reported and its download entry removed; the row
						// itself stays in mData here.
						Toast.makeText(mContext, "视频不存在", Toast.LENGTH_SHORT).show();
						// 移除信息
						downloadManager.removeDownload(
								mData.get(position).getDownloadInfos().get(0),
								MyCacheCompleteFragment.this.getClass());
						notifyDataSetChanged();
					}
				}
			}	
		}
	}

	/**
	 * One row of the list: all completed videos sharing an mJDid, plus whether the row is ticked
	 * for deletion.
	 */
	private class VedioCacheCompleted {
		private String mJDid;
		private List<DownloadInfo> mDownloadInfos;
		private boolean checkdel;

		public List<DownloadInfo> getDownloadInfos() {
			// Created on first access, so callers always get a list to add to.
			if (mDownloadInfos == null) {
				mDownloadInfos = new ArrayList<DownloadInfo>();
			}
			return mDownloadInfos;
		}

		public boolean ischeckdel() {
			return checkdel;
		}

		public void setCheckdel(boolean checkdel) {
			this.checkdel = checkdel;
		}

		public void setDownloadInfos(List<DownloadInfo> mDownloadInfos) {
			this.mDownloadInfos = mDownloadInfos;
		}

		public String getJDid() {
			return mJDid;
		}

		public void setJDid(String mJDid) {
			this.mJDid = mJDid;
		}

		public boolean hasAllSee() {
			// Starts true, so a group with no videos counts as all seen and hides its red dot.
			boolean seeAll = true;
			for (int i = 0; i < mDownloadInfos.size(); i++) {
				if (!mDownloadInfos.get(i).ismHasSee()) {
					seeAll = false;
					break;
				}
			}
			return seeAll;
		}
		
		public String getShowAllmemorySize() {
			// Sums the file lengths of every video in the group, then formats the total for
			// display.
			long temp = 0;
			for (int i = 0; i < mDownloadInfos.size(); i++) {
				temp += mDownloadInfos.get(i).getFileLength();
			}
			return GetFileSizeUtil.getInstance().FormetFileSize(temp);
		}
	}

	/**
	 * View references for the multi-video summary row layout.
	 */
	private class DownloadOverViewHolder1 {
		public CheckBox cb_delete;
		public TextView showcontent_cache;// 已缓存完成字样
		public ImageView recordcover_cache;// 封面
		public TextView contentname_cache; // 电视剧名字
		public TextView showmemory_cache;
		public ImageView point_cache;
	}

	/**
	 * View references for the single-video row layout; its ids differ from the summary layout's
	 * for the same fields.
	 */
	private class DownloadOverViewHolder {
		public CheckBox cb_delete;
		public TextView showcontent_cache;// 电视剧名字
		public TextView contentname_cache;// 第几集
		public ImageView recordcover_cache;// 电视剧封面
		public TextView showmemory_cache;
		public ImageView point_cache;
	}
}
