/*
 * Drives an expandable list of the user's favourite audio items, where each item is one group row
 * with exactly one child row of actions. Group rows show the title, the selected-row highlight,
 * download progress, a done mark and, in select mode, a delete checkbox. The child row offers
 * download, remove-from-favourites and like. The constructor subscribes the adapter to the shared
 * download manager, and update() writes state into items found in mMap by audio id, so mMap must
 * hold the same objects as mData for the rows to change. Like and remove both post signed
 * requests, and a confirmed remove drops the item and tells the delete listener.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.DelMyStoreClickListener;
import com.privebex.huajianghu.custominterface.RightImageClickListener;
import com.privebex.huajianghu.custominterface.RightLayoutClickListener;
import com.privebex.huajianghu.download.DownloadInfo4music;
import com.privebex.huajianghu.download.DownloadManager4music;
import com.privebex.huajianghu.download.DownloadService4music;
import com.privebex.huajianghu.model.MusicAndStoryDetail;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * 我的音频收藏适配器
 */
public class MyMusicStoreAdapter extends BaseExpandableListAdapter implements
		Observer {

	/**
	 * Shared manager taken from the download service; the constructor registers this adapter as
	 * its observer.
	 */
	private DownloadManager4music mManager4music;

	/**
	 * Backing list: each element is a group and also its only child, and it carries the checked,
	 * loading, progress and like state drawn by the rows.
	 */
	private ArrayList<MusicAndStoryDetail> mData;
	private Context mContext;

	/**
	 * Counts removals the server confirmed while this adapter lived; read through
	 * getCountmorestore().
	 */
	private int countmorestore;
	private RightImageClickListener mListener;
	private DelMyStoreClickListener mdelListener;

	
	/**
	 * When true, group rows show the delete checkbox in place of the expand arrow.
	 */
	private boolean mIsShowSelect = false;
	
	
	/**
	 * Keyed by audio id; update() ignores downloads whose id is not a key here.
	 */
	private Map<String, MusicAndStoryDetail> mMap;// 第一次先构建成map结构，以便更新下载状态
	/**
	 * Read once at construction; its guid and security values go into the remove request and its
	 * token.
	 */
	private XLUser mUser;
	/**
	 * Starts at 0, so the first group is highlighted until setSelectorder is called.
	 */
	private int selectorder;// 当前选中项的位置

	private RightLayoutClickListener mLayoutClickListener;

	/**
	 * Download folder on external storage; each file is saved here as the title plus ".mp3".
	 */
	private String sd_path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/huajianghumusic/";


	public MyMusicStoreAdapter(Context context,
			ArrayList<MusicAndStoryDetail> mdata,
			Map<String, MusicAndStoryDetail> map,
			RightImageClickListener listener,
			DelMyStoreClickListener dellistener,
			RightLayoutClickListener mLClickListener) {
		this.mContext = context;
		this.mData = mdata;
		this.mMap = map;
		this.mUser = UserHelper.readUserInfo();

		this.mListener = listener;
		this.mdelListener = dellistener;
		this.mLayoutClickListener = mLClickListener;
		mManager4music = DownloadService4music.getDownloadManager(mContext);
		// From here on, every state change the manager reports reaches update().
		mManager4music.addObserver(this);
	}

	

	/*
	 * 设置选中项的位置
	 * */
	public void setSelectorder(int selectorder) {
		this.selectorder = selectorder;
		notifyDataSetChanged();
	}

	/**
	 * 是否显示选择框
	 * */
	public boolean isShowSelect() {
		return mIsShowSelect;
	}
	
	
	/**
	 * Leaves select mode and unchecks every item; clearSelect does the refresh.
	 */
	public void clearAndHidSelect(){
		mIsShowSelect = false;
		clearSelect();
	}

	
	public void setShowSelect(boolean b){
		mIsShowSelect = b;
		notifyDataSetChanged();
	}
	
	public void clearSelect() {
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).setChecked(false);
		}
		notifyDataSetChanged();
	}
	

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the group's own item because each group has a single child, so childPosition
		// plays no part.
		return mData.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder4child holder4child;
		if (convertView == null) {
			holder4child = new ViewHolder4child();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.music_mystore_item_down, null);
			holder4child.rl_music_store = (RelativeLayout) convertView
					.findViewById(R.id.rl_music_store);
			holder4child.rl_music_cache_load = (RelativeLayout) convertView
					.findViewById(R.id.rl_music_cache_load);
			holder4child.rl_music_love = (RelativeLayout) convertView
					.findViewById(R.id.rl_music_love);
			holder4child.iv_music_love = (ImageView) convertView
					.findViewById(R.id.iv_music_love);
			holder4child.tv_music_love_num = (TextView) convertView
					.findViewById(R.id.tv_music_love_num);
			convertView.setTag(holder4child);
		} else {
			holder4child = (ViewHolder4child) convertView.getTag();
		}

		
		
		
		// Listeners are set again on every bind, so a recycled view acts on the current
		// groupPosition and not on the one it was first built for.
		holder4child.rl_music_cache_load
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Checks run in order: already downloaded, then no connection, then
						// already loading; only when all pass does the download path run, so a
						// loading item gets the downloading toast and no second request.
						if (mData.get(groupPosition).getIsLoaded() == 1) {
							Toast.makeText(mContext, "已下载", Toast.LENGTH_SHORT)
									.show();
						} else if (!NetworkUtils.dataConnected(mContext)) {
							Toast.makeText(mContext, "网络连接已断开!",
									Toast.LENGTH_SHORT).show();
						} else if (mData.get(groupPosition).isLoading()) {
							Toast.makeText(mContext, "正在下载...",
									Toast.LENGTH_SHORT).show();
						
						}else{
							//在非wifi的情况下，提示用户
							if (NetworkUtils
									.dataConnected(mContext)) {
								try {
									// Off Wi-Fi the boolean "isDownLoadIn3g" in the "config"
									// preferences must be true, otherwise a toast shows and the
									// method returns before the listener or download starts; any
									// exception from this check is swallowed and the download goes
									// on.
									if (!NetworkUtils
											.isWify(mContext)) {
										// 提示用户当前不是wifi状态
										boolean isDownLoadIn3g = mContext.getSharedPreferences("config", Context.MODE_PRIVATE)
												.getBoolean("isDownLoadIn3g",
														false);
										if (!isDownLoadIn3g) {
											Toast toast = Toast
													.makeText(
															mContext,
															"亲，您设置了非Wifi状态，不允许下载哦！",
															Toast.LENGTH_LONG);
											toast.show();
											return;
										}
									}
								} catch (Exception e) {
								}
							}
							
							
							// The layout listener is called before the download is queued and has
							// no null check, so it must be supplied.
							mLayoutClickListener.onRightLayoutClicked();
							downLoadThisUrl(groupPosition);
						}
					
					}
				});
		holder4child.rl_music_store
		.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelstore(groupPosition);
			}
		});

		// 爱的显示状态和数量
		if (mData.get(groupPosition).isLocalZan()) {
			holder4child.iv_music_love
					.setImageResource(R.drawable.music_zan_loved);
		} else {
			holder4child.iv_music_love
					.setImageResource(R.drawable.select_music_zan_love);

		}
		// The like count is formatted by FileUtils before display.
		holder4child.tv_music_love_num.setText(FileUtils
				.getShowNumWithFormateWan(mData.get(groupPosition).getLovenum()));
		holder4child.rl_music_love
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only an item not yet liked locally sends a like, so repeat taps do
						// nothing.
						if (!mData.get(groupPosition).isLocalZan()) {
							commitLove(groupPosition);
						}
					}
				});

		return convertView;
	}

	/**
	 * Optimistic like: the item is marked liked and its count raised by one before the request is
	 * sent, e.g. 41 shows as 42 at once; the post passes no response handler, so the local change
	 * stays whatever the server answers.
	 */
	private void commitLove(final int position) {
		try {
			mData.get(position).setLocalZan(true);
			mData.get(position).setLovenum(
					mData.get(position).getLovenum() + 1);
			Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
			notifyDataSetChanged();

			AsyncHttp http = new AsyncHttp();
			// 设置超时
			http.setTimeout(20000);
			RequestParams requestParams = new RequestParams();
			// 令牌（规则：md5(md5(datetime&ver&audio_id)+密钥)）
			String audio_id = mData.get(position).getAudioId();
			// The same datetime and ver strings used inside the token are sent as separate fields,
			// so the server can rebuild the hash; they must match exactly.
			String datetime = "" + FileUtils.getCurrentUnixtimestamp();
			String sdk_ver = "" + FileUtils.getCurrentVersionCode();
			String token = FileUtils.getMD5Str(FileUtils.getMD5Str(datetime
					+ "&" + sdk_ver + "&" + audio_id)
					+ "YOUR_API_SECRET");
			requestParams.put("token", token);
			requestParams.put("datetime", datetime);
			requestParams.put("audio_id", audio_id);
			requestParams.put("ver", sdk_ver);
			http.post("https://api.music-app.example/audio/set_agree",
					requestParams, null);

		} catch (Exception e) {

		}

	}

	// 下载音频
	public void downLoadThisUrl(final int groupPosition) {
		// Target path is sd_path plus title plus ".mp3", e.g. title "Rain" becomes sd_path +
		// "Rain.mp3"; the item is marked loading after the add call even when a DbException was
		// only printed.
		MusicAndStoryDetail mDetailLoad = mData.get(groupPosition);
		String netUri = mDetailLoad.getAudioUrl();
		String musicName = mDetailLoad.getAudioTitle();
		String sdPath = sd_path + musicName + ".mp3";
		// A title with path parts such as "../" can resolve outside the folder; such an item is
		// skipped with no toast and stays not loading.
		if (!isInsideMusicFolder(sdPath)) {
			return;
		}
		try {
			mManager4music.addNewDownload(netUri, sdPath,
					mDetailLoad.getAudioId(), mDetailLoad.getAudioTitle(),
					mDetailLoad.getCoverUrl(), mDetailLoad.getFileSize(),
					mDetailLoad.getClassId(), mDetailLoad.getClassName(), true,
					false, null);
		} catch (DbException e) {
			e.printStackTrace();
		}
		mData.get(groupPosition).setLoading(true);
		notifyDataSetChanged();
	}

	/**
	 * Compares canonical paths so "..", "." and links are resolved first; the trailing separator
	 * stops a sibling folder like "huajianghumusic2" from passing the prefix test. Any IOException
	 * counts as outside.
	 */
	private boolean isInsideMusicFolder(String path) {
		try {
			String base = new File(sd_path).getCanonicalPath() + File.separator;
			return new File(path).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Posts the remove-from-favourites request signed with the user's guid and security, the
	 * device id and a fixed device_type of "1"; the list changes only in the response callback.
	 */
	private void cancelstore(final int position) {
		// 令牌（规则：md5(md5(guid&serial_number&security&datetime&ver&device_type&id)+密钥)）
		AsyncHttp http = new AsyncHttp();
		// 设置超时
		http.setTimeout(20000);
		RequestParams requestParams = new RequestParams();
		String datetime = "" + FileUtils.getCurrentUnixtimestamp();
		String guid = mUser.getGuID();

		String device_type = "1";
		String serial_number = FileUtils.getDeviceID(mContext);
		String security = mUser.getSecurity();
		String sdk_ver = "" + FileUtils.getCurrentVersionCode();
		// Uses the item's getId(), while the like request uses getAudioId().
		String id = mData.get(position).getId();
		String token = FileUtils
				.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number
						+ "&" + security + "&" + datetime + "&" + sdk_ver + "&"
						+ device_type + "&" + id)
						+ "YOUR_API_SECRET");

		requestParams.put("token", token);
		requestParams.put("device_type", device_type);
		requestParams.put("datetime", datetime);
		requestParams.put("guid", guid);
		requestParams.put("serial_number", serial_number);
		requestParams.put("security", security);
		requestParams.put("ver", sdk_ver);
		requestParams.put("id", id);
		http.post("https://api.music-app.example/audio/del_favorites", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						// On failure only a toast shows; the item stays in the list.
						Toast.makeText(mContext, "取消收藏失败，请检查网络",
								Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onFinish() {
						// Refreshes the list so a removal made in onSuccess is drawn.
						notifyDataSetChanged();
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Only a JSON body with status "1" counts as success: the audio URL is
						// read before the item is removed at the captured position, then the
						// server message is shown, the listener gets that URL and the counter
						// rises. Any other status or a parse error leaves the list as it was.
						if (!TextUtils.isEmpty(content)) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								if (jsonObject.has("status")
										&& jsonObject.getString("status")
												.equals("1")) {
									String message = jsonObject
											.getString("message");
									String aaaString = mData.get(position)
											.getAudioUrl();

									mData.remove(position);
									Toast.makeText(mContext, message, Toast.LENGTH_SHORT)
									.show();
									mdelListener.onDelMyStoreClicked(aaaString);
									countmorestore++;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				});

	}
	public int getCountmorestore() {
		return countmorestore;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group always has exactly one child, the action row.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, ViewGroup parent) {
		final MusicAndStoryDetail group = (MusicAndStoryDetail) getGroup(groupPosition);
		ViewHolder4group holder4group;
		if (convertView == null) {
			holder4group = new ViewHolder4group();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.music_detail_item, null);
			holder4group.iv_music_duigou_green = (ImageView) convertView
					.findViewById(R.id.iv_music_duigou_green);
			holder4group.iv_music_up = (ImageView) convertView
					.findViewById(R.id.iv_music_up);
			holder4group.firstBar = (ProgressBar) convertView
					.findViewById(R.id.firstBar);
			holder4group.v_zhanwei = convertView.findViewById(R.id.v_zhanwei);
			// Progress is kept as a percentage from update(), so the bar's maximum is 100.
			holder4group.firstBar.setMax(100);
		
			holder4group.tv_music_name = (TextView) convertView
					.findViewById(R.id.tv_music_name);
			
			
			holder4group.cb_delete_music = (CheckBox) convertView.findViewById(R.id.cb_delete_music);
			
			holder4group.v_fengexian = convertView.findViewById(R.id.v_fengexian);
			holder4group.v_dipline = convertView.findViewById(R.id.v_dipline);
			convertView.setTag(holder4group);
		} else {
			holder4group = (ViewHolder4group) convertView.getTag();
		}

		//如果是最后一个，分割线和底部线要做处理
		if(mData.size()>0){
			if(groupPosition == mData.size()-1){
				//分割线需要隐藏，底部横线出现
				holder4group.v_fengexian.setVisibility(View.GONE);
				holder4group.v_dipline.setVisibility(View.VISIBLE);
			}else{
				holder4group.v_fengexian.setVisibility(View.VISIBLE);
				holder4group.v_dipline.setVisibility(View.GONE);
			}
		}
		
		
		// The bar appears only while the item is loading, showing the percentage that update()
		// stored.
		if (mData.get(groupPosition).isLoading()) {
			holder4group.firstBar.setVisibility(View.VISIBLE);
			holder4group.firstBar.setProgress(mData.get(groupPosition)
					.getProgress());
		} else {
			holder4group.firstBar.setVisibility(View.GONE);

		}
		if (mData.get(groupPosition).getIsLoaded() == 1) {
			holder4group.iv_music_duigou_green.setVisibility(View.VISIBLE);
		} else {
			holder4group.iv_music_duigou_green.setVisibility(View.GONE);
		}

		if (isExpanded) {
			holder4group.iv_music_up.setImageResource(R.drawable.up_music);
		} else {
			holder4group.iv_music_up.setImageResource(R.drawable.down_music);
		}

		// The click forwards the position and the isExpanded value captured at bind time, which
		// getGroupView refreshes on each redraw.
		holder4group.iv_music_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightImageClicked(groupPosition, isExpanded);
				}
			}
		});
		
		// Select mode and the expand arrow are exclusive: one is visible, the other gone.
		if(mIsShowSelect){
			holder4group.cb_delete_music.setVisibility(View.VISIBLE);
			holder4group.iv_music_up.setVisibility(View.GONE);
		}else{
			holder4group.cb_delete_music.setVisibility(View.GONE);
			holder4group.iv_music_up.setVisibility(View.VISIBLE);
		}
		
		//判断是否是选中目标
		holder4group.cb_delete_music.setChecked(mData.get(groupPosition).isChecked());
		
		holder4group.cb_delete_music.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles only the item's flag with no refresh; the checkbox already shows its new
				// state on its own.
				boolean b = mData.get(groupPosition).isChecked();
				mData.get(groupPosition).setChecked(!b);
				
			}
		});
		

		// The selected row gets a blue marker background and blue title; others get grey
		// background and black text.
		if (selectorder == groupPosition) {
			holder4group.v_zhanwei.setBackgroundColor(mContext.getResources()
					.getColor(R.color.custom_blue00afff));
			holder4group.tv_music_name.setTextColor(mContext.getResources()
					.getColor(R.color.custom_blue00afff));
		} else {
			holder4group.v_zhanwei.setBackgroundColor(mContext.getResources()
					.getColor(R.color.custom_grayf9));
			holder4group.tv_music_name.setTextColor(mContext.getResources()
					.getColor(R.color.custom_blacktext));
		}
		holder4group.tv_music_name.setText(mData.get(groupPosition)
				.getAudioTitle());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	
	//缓存
	@Override
	public void update(Observable observable, Object data) {
		// Only DownloadInfo4music payloads for ids in mMap are handled. LOADING stores
		// progress*100/fileLength cut to int, e.g. 2500 of 10000 gives 25; WAITING and STARTED
		// mark loading; CANCELLED and FAILURE clear it; SUCCESS sets isLoaded to 1 and clears
		// loading, which shows the done mark.
		if (data instanceof DownloadInfo4music) {
			DownloadInfo4music curinfo = (DownloadInfo4music) data;
			if (mMap.containsKey(curinfo.getAudioId())) {
				switch (curinfo.getHandler().getState()) {
				case LOADING:
					mMap.get(curinfo.getAudioId()).setLoading(true);
					mMap.get(curinfo.getAudioId()).setProgress(
							(int) (curinfo.getProgress() * 100.0F / curinfo
									.getFileLength()));
					notifyDataSetChanged();
					break;
				case WAITING:
				case STARTED:
					mMap.get(curinfo.getAudioId()).setLoading(true);
					notifyDataSetChanged();
					break;
				case CANCELLED:
					mMap.get(curinfo.getAudioId()).setLoading(false);
					notifyDataSetChanged();
					break;
				case SUCCESS:
					mMap.get(curinfo.getAudioId()).setIsLoaded(1);
					mMap.get(curinfo.getAudioId()).setLoading(false);
					notifyDataSetChanged();
					break;
				case FAILURE:
					mMap.get(curinfo.getAudioId()).setLoading(false);
					notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 子级body
	 * */
	private class ViewHolder4child {
		RelativeLayout rl_music_store;
		RelativeLayout rl_music_cache_load;

		RelativeLayout rl_music_love;
		ImageView iv_music_love;
		TextView tv_music_love_num;

	}

	/**
	 * 父级body
	 * */
	private class ViewHolder4group {
		TextView tv_music_name;
		ImageView iv_music_duigou_green;// 完成标志
		ProgressBar firstBar;// 缓存进程条
		/**
		 * Its background colour marks whether this row is the selected one.
		 */
		View v_zhanwei;

		ImageView iv_music_up;
		CheckBox cb_delete_music;//删除按钮的板块
		
		//分割线
		View v_fengexian;
		View v_dipline;
		
	}
}
