/*
 * Lists completed video caches from a DownloadManager, grouped as VedioCacheCompleted entries, and
 * lets the user play them, open a group, or multi-select and delete them. onCreate fetches the
 * list and builds the adapter before onCreateView attaches it, and the fragment observes the
 * manager until onDestroy. The adapter's mData and the fragment's mCacheCompletes are the same
 * list object, so update() edits that list directly and then asks the adapter to redraw. Selection
 * changes flow from the adapter back through onDelCheckChanged, which relabels the buttons, and
 * updatateEditBtn tells the host activity whether the list is empty.
 */
package com.privebex.huajianghu.model;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.my.activity.MyCacheByJDDetailActivity;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.custominterface.Select2delChangedListener1;
import com.privebex.huajianghu.custominterface.VedioCacheChangeListener;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.download.VedioCacheCompleted;
import com.privebex.huajianghu.utils.LoadImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MyCacheComplete extends Fragment implements OnClickListener,
		Select2delChangedListener1, OnItemClickListener,Observer {
	
private ListView mListview;
private  RelativeLayout bottomview;
private Button btnAllselect, btnDelete;
/**
 * Obtained in onCreate; the fragment registers on it as an Observer there and unregisters in
 * onDestroy.
 */
private DownloadManager downloadManager;
private Context mAppContext;
private DownloadOverListAdapter mAdapter;
/**
 * Same object as the adapter's mData, so rows added or removed by update() or by the adapter are
 * seen by both.
 */
private ArrayList<VedioCacheCompleted> mCacheCompletes;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cachecompletelist,
				container, false);
		mListview = (ListView) view.findViewById(R.id.list_cachecomplete);
		mListview.setEmptyView(view.findViewById(R.id.tip_nocache));
		mListview.setDividerHeight(1);
		// onCreate runs before onCreateView, so mAdapter already exists when it is attached here.
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(this);
		bottomview= (RelativeLayout) view.findViewById(R.id.bottomview);
		btnAllselect = (Button) view.findViewById(R.id.btn_allselect);
		btnDelete = (Button) view.findViewById(R.id.btn_delete);
		btnAllselect.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("wdy", "true_onActivityCreated");
		// Runs once the host activity exists, so updatateEditBtn can report the initial empty or
		// non-empty state to it.
		updatateEditBtn();

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppContext=getActivity().getApplicationContext();
		downloadManager = DownloadService.getDownloadManager(mAppContext);
		initData();
		// initData must run first so the adapter is given the fetched list; passing this routes
		// selection-count callbacks to onDelCheckChanged.
		mAdapter= new DownloadOverListAdapter(mAppContext, mCacheCompletes, this);
		// Registered only after the adapter is built, because update() dereferences mAdapter.
		downloadManager.addObserver(this);
		
	}


	private void initData() {
		mCacheCompletes=downloadManager.getDownloadCompletedVedio();

		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_allselect:
			// canAllSelect2del is true while fewer than all rows are checked, so the same button
			// either checks every row or clears them all.
			if (mAdapter.canAllSelect2del()) {
				doSelectAlltodelete();
			} else {
				doDisSelectAlltodelete();
			}
			break;
		case R.id.btn_delete:
			// With nothing checked, a toast is shown and no confirmation dialog opens.
			if (!mAdapter.canSelect2del()) {
				Toast.makeText(mAppContext, "请先选择要删除的记录哦，亲！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			mAdapter.clickDetele();
			break;
		}
	}
	private void doSelectAlltodelete() {
		mAdapter.selectAlltodel();
	}

	private void doDisSelectAlltodelete() {
		mAdapter.clearSelect();
	}

	/*
	 * 编辑清除已缓存视频
	 */
	public String onEditBtnClicked() {
		// Returns the new label for the host's edit button: null if the adapter is not built yet.
		// Otherwise it flips between select mode and normal mode, showing or hiding the checkboxes
		// and the bottom bar together.
		String showtext = null;
		if (mAdapter == null) {
			showtext = null;
		}	else {
			if (mAdapter.isShowSelect()) {
				showtext = "编辑";
				mAdapter.clearAndHidSelect();
				bottomview.setVisibility(View.GONE);
			} else {
				showtext = "取消";
				mAdapter.setShowSelect(true);
				bottomview.setVisibility(View.VISIBLE);
			}
		}
		return showtext;
	}
	/*
	 * 选择删除选择框 状态改变 回调接口
	 */
	@Override
	public void onDelCheckChanged(int curSelectCount, int allcount) {
		// Example: 2 of 5 checked puts (2) on the delete button and leaves the select-all label,
		// while 5 of 5 switches it to the cancel-all label. When allcount is 0, both counts are 0,
		// so the cancel-all label is set, select mode is closed, and the host is told the list is
		// empty.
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
		if (allcount == 0) {
			if (mAdapter.isShowSelect()) {
				mAdapter.clearAndHidSelect();
				bottomview.setVisibility(View.GONE);
			}
			updatateEditBtn();
		}

	}
	/**
	 * 管理多集缓存条目
	 * 已缓存条目
	 *
	 */
	private class DownloadOverListAdapter extends BaseAdapter {
		private final Context mContext;
		private final LayoutInflater mInflater;
		private ArrayList<VedioCacheCompleted> mData;
		private boolean mIsShowSelect = false;
		/**
		 * Number of rows whose checkdel flag is set. selectAlltodel, clearSelect, doDelete and
		 * onItemClick keep it in step with the flags and report it through mListener.
		 */
		private int mSelect2del = 0;
		private Dialog dlgdel;
		private Select2delChangedListener1 mListener;

		public void setShowSelect(boolean b) {
			mIsShowSelect = b;
			notifyDataSetChanged();
		}

		public boolean isShowSelect() {
			return mIsShowSelect;
		}

		private DownloadOverListAdapter(Context context,
				ArrayList<VedioCacheCompleted> data,
				Select2delChangedListener1 listener) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			mData = data;
			mListener = listener;
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		@Override
		public int getItemViewType(int position) {
			// Rows grouping more than one DownloadInfo use view type 1, others type 0. With
			// getViewTypeCount returning 2, ListView recycles a view only into a row of the same
			// type, so the tag casts in getView match.
			return mData != null ?  (mData.get(position).getDownloadInfos().size()>1 ? 1 : 0)
					: super.getItemViewType(position);
		}

		@Override
		public Object getItem(int position) {

			// Returns the position itself; the fragment's onItemClick reads it back as an Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			DownloadOverViewHolder holder = null;
			DownloadOverViewHolder1 holder1 = null;
			
			int itemtype=getItemViewType(position);
			if(itemtype==0){
			//单个缓存条目	
			if (view == null) {
				view = mInflater.inflate(R.layout.cache_item_complete, null);
				holder = new DownloadOverViewHolder();
				holder.cb_delete = (CheckBox) view
						.findViewById(R.id.cb_delete_cache);
				holder.showcontent_cache = (TextView) view
						.findViewById(R.id.contentname_cache);
				holder.recordcover_cache = (ImageView) view
						.findViewById(R.id.recordcover_cache);
				holder.contentname_cache = (TextView) view
						.findViewById(R.id.content_cache);
				holder.showmemory_cache = (TextView) view
						.findViewById(R.id.showplaytime_cache);
				holder.point_cache=(ImageView)view.findViewById(R.id.point_cache);
				view.setTag(holder);
			} else {
				holder= (DownloadOverViewHolder) view.getTag();
			}
			if (mIsShowSelect) {
				holder.cb_delete.setVisibility(View.VISIBLE);
			} else {
				holder.cb_delete.setVisibility(View.GONE);
			}
			// The checkbox is set from the data on every bind, because a recycled view still shows
			// the state of the row it last displayed.
			holder.cb_delete.setChecked(mData.get(position).ischeckdel());
			LoadImage
			.getInstance(mContext)
			.addTask(
					mData.get(position).getDownloadInfos().get(0)
							.getJcoverurl(),
					holder.recordcover_cache);
			holder.showcontent_cache.setText(mData.get(position).getDownloadInfos().get(0).getJDname());
			String subtitle=mData.get(position).getDownloadInfos().get(0).getSubtitle();
			// A blank subtitle, or the literal text "null", falls back to a label built from
			// getJnum.
			if(TextUtils.isEmpty(subtitle)||subtitle.equalsIgnoreCase("null")){
				subtitle="第"+mData.get(position).getDownloadInfos().get(0).getJnum()+"集";
			}
			holder.contentname_cache.setText(subtitle);
			// The point_cache image is visible only while hasAllSee is false.
			if(mData.get(position).hasAllSee()){
				holder.point_cache.setVisibility(View.GONE);	
			}else{
				holder.point_cache.setVisibility(View.VISIBLE);	
			}
			
			
			holder.showmemory_cache.setText(mData.get(position).getShowAllmemorySize());
			
		}else if(itemtype==1){
			//多集以后的缓存条目	
			if (view == null) {
				view = mInflater.inflate(R.layout.cache_item_complete_list, null);
				holder1 = new DownloadOverViewHolder1();
				holder1.cb_delete = (CheckBox) view
						.findViewById(R.id.cb_delete_cache);
				holder1.showcontent_cache = (TextView) view
						.findViewById(R.id.showcontent_cache);
				holder1.recordcover_cache = (ImageView) view
						.findViewById(R.id.recordcover_cache);
				holder1.contentname_cache = (TextView) view
						.findViewById(R.id.contentname_cache);
				holder1.point_cache=(ImageView)view.findViewById(R.id.point_cache);
				holder1.showmemory_cache = (TextView) view
						.findViewById(R.id.showmemory_cache);
				view.setTag(holder1);
			} else {
				holder1= (DownloadOverViewHolder1) view.getTag();
			}
			if (mIsShowSelect) {
				holder1.cb_delete.setVisibility(View.VISIBLE);
			} else {
				holder1.cb_delete.setVisibility(View.GONE);
			}
			holder1.cb_delete.setChecked(mData.get(position).ischeckdel());
			// Multi-entry rows show the number of cached videos and the group name from the first
			// entry, and they load getJDcoverurl rather than the getJcoverurl used by single rows.
			holder1.showcontent_cache.setText("已缓存完成"+mData.get(position).getDownloadInfos().size()+"个视频");
			LoadImage
			.getInstance(mContext)
			.addTask(
					mData.get(position).getDownloadInfos().get(0)
							.getJDcoverurl(),
							holder1.recordcover_cache);
			
			holder1.contentname_cache.setText(mData.get(position).getDownloadInfos().get(0).getJDname());
			if(mData.get(position).hasAllSee()){
				holder1.point_cache.setVisibility(View.GONE);	
			}else{
				holder1.point_cache.setVisibility(View.VISIBLE);	
			}
			
			holder1.showmemory_cache.setText(mData.get(position).getShowAllmemorySize());
		}
			
			return view;

		}
		/*
		 * 全选
		 */
		public void selectAlltodel() {
			// Resets the count and then increments it for every row, so it ends equal to
			// mData.size() and canAllSelect2del turns false.
			mSelect2del = 0;
			for (int i = 0; i < mData.size(); i++) {
				mData.get(i).setCheckdel(true);
				mSelect2del++;
			}
			mListener.onDelCheckChanged(mSelect2del, mData.size());
			notifyDataSetChanged();
		}

		/*
		 * clear
		 */
		public void clearAndHidSelect() {
			// Also clears every flag, so leaving select mode reports a count of 0.
			mIsShowSelect = false;
			clearSelect();
		}

		public void refreshDelCheck() {
			// Re-sends the current count so the button labels match the list after update() has
			// changed it.
			mListener.onDelCheckChanged(mSelect2del, mData.size());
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
			// Example: 3 rows with 2 checked returns true, so the select-all button checks all;
			// with 3 of 3 checked it returns false and clears instead.
			return mSelect2del != mData.size();
		}

		public boolean canSelect2del() {
			return mSelect2del != 0;
		}

		private void doDelete() {
			// Each checked group has every one of its DownloadInfos removed from the manager and
			// its file deleted. A DbException is only printed, so the file is still deleted.
			for (int i = 0; i < mData.size(); i++) {
				if(mData.get(i).ischeckdel()){
					List<DownloadInfo>mDownloadInfos=mData.get(i).getDownloadInfos();
					for(int j=0;j<mDownloadInfos.size();j++){
						try {
							downloadManager.removeDownload(mDownloadInfos.get(j),MyCacheComplete.this.getClass());
						} catch (DbException e) {
							e.printStackTrace();
						}
						File file = new File(mDownloadInfos.get(j).getFileSavePath());
						if (file.exists()) {
							file.delete();
						}
					}
					// Removing shifts later rows down, so i is stepped back to revisit the same
					// index. With A and B checked at 0 and 1, A is removed, i returns to 0, and B
					// is handled next.
					mData.remove(mData.get(i));
					mSelect2del--;
					i--;
				}
    
			}
			// Reported once after the loop, with the count reduced by one per removed group.
			mListener.onDelCheckChanged(mSelect2del, mData.size());
			notifyDataSetChanged();
		}

		private void clickDetele() {
			// Confirmation dialog; doDelete runs only from its OK button, and cancelling or
			// touching outside leaves the list unchanged.
			dlgdel = new Dialog(getActivity(), R.style.dialog_no_title);
			dlgdel.setCancelable(true);
			dlgdel.setCanceledOnTouchOutside(true);
			dlgdel.show();
			Window window = dlgdel.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(R.layout.show_tip_delete_dialog_cache);
			Button ok = (Button) window.findViewById(R.id.btn_ok);
			TextView text=(TextView)window.findViewById(R.id.tv_tips);
			text.setText("确认要删除选中的视频吗？");
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dlgdel.dismiss();
					try {
						doDelete();
					} catch (Exception e) {
					}

				}
			});
			Button cancel = (Button) window.findViewById(R.id.btn_cancel);
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dlgdel.cancel();
				}
			});
		}

		/**
		 * In select mode a tap flips the row's flag and moves the count by one. Otherwise a group
		 * opens its episode list, a single entry plays if its file exists, and a single entry
		 * whose file is gone is dropped from the manager and the list.
		 */
		public void onItemClick(int position) {
			if (mIsShowSelect) {
				boolean wasChecked = mData.get(position).ischeckdel();
				mData.get(position).setCheckdel(!wasChecked);
				mSelect2del += wasChecked ? -1 : 1;
				notifyDataSetChanged();
				mListener.onDelCheckChanged(mSelect2del, mData.size());
			} else {
				//缓存条目播放或者集数播放
				if(mData.get(position).getDownloadInfos().size()>1){
				//进入	集数播放页面	
					Intent intent = new Intent(mContext,MyCacheByJDDetailActivity.class);
					// The detail activity receives the group id and the name taken from the
					// group's first entry.
					intent.putExtra("jdid", mData.get(position).getJDid());
					intent.putExtra("jdname", mData.get(position).getDownloadInfos().get(0).getJDname());
					startActivity(intent);
				}else{
				DownloadInfo info = mData.get(position).getDownloadInfos().get(0);
				File file = new File(info.getFileSavePath());
				// Requires a regular file at the saved path; a directory there is treated as
				// missing.
				if (file.exists() && file.isFile()) {
					Intent playintent = new Intent(getActivity(),
							TVVideoPlayerActivity.class);
					playintent.putExtra("currentJDid", mData.get(position).getDownloadInfos().get(0).getJDid());
					playintent.putExtra("currentJid", mData.get(position).getDownloadInfos().get(0).getJid());
					startActivity(playintent);

				} else {
					Toast.makeText(mContext, "视频不存在", Toast.LENGTH_SHORT)
							.show();
					try {
						downloadManager.removeDownload(mData.get(position).getDownloadInfos().get(0),MyCacheComplete.this.getClass());
					} catch (DbException e) {
						e.printStackTrace();
					}
					mData.remove(mData.get(position));
					notifyDataSetChanged();
				}
			}
			}
		}

	}

	/**
	 * Holder for type 0 rows inflated from cache_item_complete.
	 */
	private class DownloadOverViewHolder {
		public CheckBox cb_delete;
		public TextView showcontent_cache,contentname_cache,showmemory_cache;
		public ImageView recordcover_cache,point_cache;
	}
	/**
	 * Holder for type 1 rows from cache_item_complete_list. Its showcontent_cache is looked up by
	 * a different view id than the one the type 0 holder uses.
	 */
	private class DownloadOverViewHolder1 {
		public CheckBox cb_delete;
		public TextView showcontent_cache,contentname_cache,showmemory_cache;
		public ImageView recordcover_cache,point_cache;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int realposition = 0;
		try {
			// This adapter's getItem returns the position as an Integer, so realposition normally
			// equals position; a negative value or a failed cast ends the click with no action.
			realposition = (Integer) parent.getAdapter().getItem(position);
			if (realposition < 0) {
				return;
			}
		} catch (Exception e) {
			return;
		}
		mAdapter.onItemClick(realposition);
	}


	@Override
	public void update(Observable observable, Object data) {
		 try {
			 // Handles three payload kinds, a DownloadInfo, an XLVedio and a VjdidVjid; anything
			 // else skips straight to the final refresh.
			 if (data != null && data instanceof DownloadInfo) {
					DownloadInfo	info = (DownloadInfo) data;
					// A finished download joins the group with the same JDid, or starts a new
					// group at the top of the list. For example, a second finished entry for an
					// already listed JDid turns that single row into a type 1 row.
					if(info.getState() == HttpHandler.State.SUCCESS) {
						boolean hasfind=false;
								for(int i=0;i<mCacheCompletes.size();i++){
									if(mCacheCompletes.get(i).getJDid().equals(info.getJDid())){
										mCacheCompletes.get(i).getDownloadInfos().add(info);
										hasfind=true;
										break;
									}
								}
								if(!hasfind){
									VedioCacheCompleted downloadvediocompleteed=new VedioCacheCompleted();
									downloadvediocompleteed.setJDid(info.getJDid());
									List<DownloadInfo> mDownloadInfos1=new ArrayList<DownloadInfo>();
									mDownloadInfos1.add(info);
									downloadvediocompleteed.setDownloadInfos(mDownloadInfos1);
									mCacheCompletes.add(0,downloadvediocompleteed);
								}
								mAdapter.notifyDataSetChanged();
					}
				}else if(data != null && data instanceof XLVedio) {
									XLVedio xlVedio=(XLVedio) data;
									// Returns early when getWhodel equals this fragment's class,
									// the same class this fragment passes to removeDownload; the
									// list is then not edited and the final refresh below is also
									// skipped.
									if(xlVedio.getWhodel().equals(getClass())){
										return;
									}
									for(int i=0;i<mCacheCompletes.size();i++){
									if(mCacheCompletes.get(i).getJDid().equals(xlVedio.getSuoshuJD_ID())){
										for(int j=0;j<mCacheCompletes.get(i).getDownloadInfos().size();j++){
											if(xlVedio.getvId().equals(mCacheCompletes.get(i).getDownloadInfos().get(j).getJid())){
											// The last DownloadInfo of a group removes the whole
											// group rather than leaving an empty one, since
											// getView reads get(0) of every row. Only the first
											// match is removed.
											if(mCacheCompletes.get(i).getDownloadInfos().size()>1){
												mCacheCompletes.get(i).getDownloadInfos().remove(j);
												break;
											}else{
												mCacheCompletes.remove(i);
												break;
											}
										}
										}
										break;
									}
								}
									mAdapter.notifyDataSetChanged();
								}else if(data != null && data instanceof VjdidVjid) {
									VjdidVjid xlVedio=(VjdidVjid) data;
									for(int i=0;i<mCacheCompletes.size();i++){
									if(mCacheCompletes.get(i).getJDid().equals(xlVedio.getJdid())){
										for(int j=0;j<mCacheCompletes.get(i).getDownloadInfos().size();j++){
											if(xlVedio.getJid().equals(mCacheCompletes.get(i).getDownloadInfos().get(j).getJid())){
												// Sets the seen flag of the matching entry only; the
												// list structure and the selection are unchanged.
												mCacheCompletes.get(i).getDownloadInfos().get(j).setHasSee(xlVedio.hassee());
												break;
											}
										}
										break;
									}
								}
									mAdapter.notifyDataSetChanged();	
								}
	 } catch (Exception e) {
	 }
		 try {
			 // After any handled change, an emptied list closes select mode, and the edit button
			 // state and the selection labels are refreshed either way.
			 if(mCacheCompletes.size()<=0){
					//如果缓存列表刷新后为空
					if(mAdapter.isShowSelect()){
						mAdapter.clearAndHidSelect();
						bottomview.setVisibility(View.GONE);
					}
				}
					updatateEditBtn();
				 mAdapter.refreshDelCheck();
		} catch (Exception e) {
		}
}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops the manager from calling update() on this fragment after it is
		// destroyed.
		downloadManager.deleteObserver(this);
	}


	/*
	 * 使缓存管理界面的编辑键 变成可点或不可点
	 */
	public void updatateEditBtn() {
		// Calls onCacheListChanged with true as its first argument when the adapter is missing or
		// has no rows and false otherwise, and always passes true as the second.
		if(getActivity() != null && getActivity() instanceof VedioCacheChangeListener) {
			if(mAdapter == null || mAdapter.getCount() == 0) {
				((VedioCacheChangeListener)getActivity()).onCacheListChanged(true, true);
			} else {
				((VedioCacheChangeListener)getActivity()).onCacheListChanged(false, true);
			}
		}
	}
	}
