/*
 * Binds a list of cached audio items to an expandable list in which each group row shows one
 * item's title, download progress, selection checkbox and expand arrow, and each group has exactly
 * one child row with two actions. The child's cache action deletes the item's database row and its
 * mp3 file, removes it from the list and notifies a listener; the store action posts a signed
 * favorite request and counts confirmed successes. Selection mode, the highlighted position and
 * per-item checked flags are kept on the adapter and on the shared list, and each change calls
 * notifyDataSetChanged so visible rows are rebound. The list reference from the constructor is
 * kept as is, so removals here also change the caller's list.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.DelMyCacheClickListener;
import com.privebex.huajianghu.custominterface.RightImageClickListener;
import com.privebex.huajianghu.custominterface.RightLayoutClickListener;
import com.privebex.huajianghu.db.MusicStoreCacheDb;
import com.privebex.huajianghu.model.MusicAndStoryDetail;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class MyMusicCacheAdapter extends BaseExpandableListAdapter{
	
	private Context mContext;
	/**
	 * Each element serves as both a group and its single child; getChild and getGroup return the
	 * same item.
	 */
	private ArrayList<MusicAndStoryDetail> mData;
	private XLUser mUser;
	private RightImageClickListener mListener;
	private DelMyCacheClickListener mCacheClickListener;
	/**
	 * The helper and database handle are replaced on every deletion and closed right after use, so
	 * they hold no open state between calls.
	 */
	private MusicStoreCacheDb mOpenHelper;
	private RightLayoutClickListener mLayoutClickListener;
    private SQLiteDatabase db;
    /**
     * Counts favorites the server confirmed since this adapter was built; nothing in this class
     * resets or decreases it.
     */
    private int countmorestore;
    
    private boolean mIsShowSelect = false;
    /**
     * Evaluated once at construction; files are found as this path plus the title plus ".mp3",
     * e.g. title "Song" gives ".../huajianghumusic/Song.mp3".
     */
    private String sd_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/huajianghumusic/";//sd卡路径
    private String table = "musicandstore_table";// 表名

	
	public MyMusicCacheAdapter(Context context, ArrayList<MusicAndStoryDetail> mdata,RightImageClickListener listener, RightLayoutClickListener mLClickListener, DelMyCacheClickListener mMyCacheClickListener){
		mContext = context;
		mData = mdata;
		// Read once here, so addStore signs with the guid and security of the user stored at
		// construction time.
		mUser = UserHelper.readUserInfo();
		mListener = listener ;
    	mLayoutClickListener = mLClickListener;
    	mCacheClickListener = mMyCacheClickListener;
	}
	
	/**
	 * Stores the index of the row drawn highlighted; since an int field starts at 0, the first row
	 * is highlighted until this is called, and after a removal the highlight stays on the index,
	 * not on the item.
	 */
	public void setSelectorder(int selectorder) {
		this.selectorder = selectorder;
		this.notifyDataSetChanged();
	}
    private int selectorder;
    
	/**
	 * 是否显示选择框
	 * @return
	 */
	public boolean isShowSelect(){
		return mIsShowSelect;
	}
	
	/**
	 * 隐藏选择框并清除选中状态
	 */
	public void clearAndHidSelect(){
		// The flag is cleared first so that clearSelect's notify redraws rows with checkboxes
		// hidden as well as unchecked.
		mIsShowSelect = false;
		clearSelect();
	}
	
	/**
	 * 设置是否显示选择框
	 */
	public void setShowSelect(boolean b){
		mIsShowSelect = b;
		notifyDataSetChanged();
	}
	
	/**
	 * 清除所有选中状态
	 */
	public void clearSelect(){
		for (int i = 0; i < mData.size(); i++) {
			mData.get(i).setChecked(false);
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each group has one child describing the same audio, so the group item is returned
		// whatever childPosition is.
		return mData.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder4child holder4child;
		if (convertView == null) {
			holder4child = new ViewHolder4child();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.music_mycache_item_down, null);
			holder4child.rl_music_store = (RelativeLayout) convertView.findViewById(R.id.rl_music_store);
			holder4child.rl_music_cache = (RelativeLayout) convertView.findViewById(R.id.rl_music_cache);
			holder4child.iv_music_store = (ImageView) convertView.findViewById(R.id.iv_music_store);
			holder4child.iv_music_cache = (ImageView) convertView.findViewById(R.id.iv_music_cache);
			holder4child.tv_music_store = (TextView) convertView.findViewById(R.id.tv_music_store);
			holder4child.tv_music_cache = (TextView) convertView.findViewById(R.id.tv_music_cache);
			convertView.setTag(holder4child);
		}else{
			holder4child = (ViewHolder4child) convertView.getTag();
		}
		// Listeners are set on every bind because a recycled view still carries the handlers of
		// the group it showed before.
		holder4child.rl_music_cache.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				mLayoutClickListener.onRightLayoutClicked();
				// The layout listener is told first, then the row at the captured position is
				// deleted.
				delThisUrl(groupPosition);
			}
		});
		holder4child.rl_music_store.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				addStore(groupPosition);
			}
		});
		
		return convertView;
	}

	/**
	 * 删除对应的缓存URL
	 * @param groupPosition
	 */
	public void delThisUrl(int groupPosition){
		// Id and URL are read before mData.remove below shifts later items into this position.
		String thisAudioId = mData.get(groupPosition).getAudioId() ;//当前音乐ID
		String thisAudioUrl = mData.get(groupPosition).getAudioUrl() ;//当前音乐URL
		mOpenHelper=new MusicStoreCacheDb(mContext);
        db= mOpenHelper.getReadableDatabase();
        // Removes every cache row whose audio_id matches, not just one.
        db.delete(table, "audio_id = ?", new String[]{thisAudioId}) ;
        db.close();
		
		String musicName = mData.get(groupPosition).getAudioTitle();
		// The title is used as the file name, so an item is matched to its file only if the title
		// was unchanged since download; the delete result is not checked.
		File file = new File(sd_path+musicName+".mp3");
        if (file.exists()) {
        	file.delete();
        }
        
		// Later items move down by one, e.g. removing index 2 from five items makes the old index
		// 3 the new index 2.
		mData.remove(groupPosition);
		Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
		// The listener receives the URL only after the item has left the list.
		mCacheClickListener.onDelMyCacheClicked(thisAudioUrl);
		
		notifyDataSetChanged();
	}
	
	private void addStore(final int groupPosition) {
		
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(20000);
		RequestParams requestParams = new RequestParams();
		// Seconds-based timestamp as text; the same string is signed into the token and sent as
		// the datetime field.
		String datetime = "" + FileUtils.getCurrentUnixtimestamp();
		String guid = mUser.getGuID();
		String device_type = "1";
		String serial_number = FileUtils.getDeviceID(mContext);
		String security = mUser.getSecurity();
		String sdk_ver = "" + FileUtils.getCurrentVersionCode();
		String audio_id = mData.get(groupPosition).getAudioId();
		// Inner MD5 covers seven values joined by "&" in this fixed order, and the outer MD5
		// hashes that hex digest plus a constant suffix; changing any value, its order or the
		// separator changes the token.
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&"
				+ serial_number + "&" + security + "&" + datetime + "&"
				+ sdk_ver + "&" + device_type + "&" + audio_id)
				+ "YOUR_TOKEN_SALT");
		requestParams.put("token", token);
		requestParams.put("device_type", device_type);
		requestParams.put("datetime", datetime);
		requestParams.put("guid", guid);
		requestParams.put("serial_number", serial_number);
		requestParams.put("security", security);
		requestParams.put("ver", sdk_ver);
		requestParams.put("audio_id", audio_id);
		
		// audio_id was read synchronously above, so a row removed while the request is in flight
		// does not change what is sent.
		http.post("https://api.mobile.example/audio/add_favorites", requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						Toast.makeText(mContext, "收藏失败，请检查网络", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						// Rebinds rows after success or failure alike.
						notifyDataSetChanged();
						super.onFinish();
					}
					
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// An empty body, a parse error or any status other than "1" ends silently
						// with no toast.
						if (!TextUtils.isEmpty(content)) {
							  try {
								JSONObject jsonObject = new JSONObject(content);
								if (jsonObject.has("status")) {
									// Only status "1" counts the favorite and tells the user so.
									if (jsonObject.getString("status").equals("1")) {
										countmorestore ++;
										Toast.makeText(mContext, "加入收藏成功", Toast.LENGTH_SHORT).show();
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	public int getCountmorestore(){
		return countmorestore ;
	}
	

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, the action row.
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
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		MusicAndStoryDetail group = (MusicAndStoryDetail) getGroup(groupPosition);
		ViewHolder4group holder4group;
		if (convertView == null) {
			holder4group = new ViewHolder4group();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.music_detail_item, null);
			holder4group.iv_music_duigou_green = (ImageView) convertView.findViewById(R.id.iv_music_duigou_green);
			holder4group.iv_music_up = (ImageView) convertView.findViewById(R.id.iv_music_up);
			holder4group.firstBar = (ProgressBar)convertView.findViewById(R.id.firstBar);
			holder4group.v_zhanwei = convertView.findViewById(R.id.v_zhanwei) ;
			holder4group.firstBar.setMax(100);
			holder4group.tv_music_name = (TextView) convertView.findViewById(R.id.tv_music_name);
			holder4group.cb_delete_music = (CheckBox) convertView.findViewById(R.id.cb_delete_music);
			holder4group.v_fengexian = convertView.findViewById(R.id.v_fengexian);
			holder4group.v_dipline = convertView.findViewById(R.id.v_dipline);
			convertView.setTag(holder4group);
		}else{
			holder4group = (ViewHolder4group) convertView.getTag();
		}
		
		// The last row shows the bottom line instead of the divider, e.g. with three items only
		// index 2 gets the bottom line.
		if (mData.size()>0) {
			if (groupPosition == mData.size()-1) {
				holder4group.v_fengexian.setVisibility(View.GONE);
				holder4group.v_dipline.setVisibility(View.VISIBLE);
			}else{
				holder4group.v_fengexian.setVisibility(View.VISIBLE);
				holder4group.v_dipline.setVisibility(View.GONE);
			}
		} 
		//是否显示进度条
		if (mData.get(groupPosition).getProgress() > 0&&mData.get(groupPosition).getProgress() < 100) {
			holder4group.firstBar.setVisibility(View.VISIBLE);
			holder4group.firstBar.setProgress(mData.get(groupPosition).getProgress());
		}else{
			holder4group.firstBar.setVisibility(View.GONE);
		}
		
		
		
		//根据展开状态设置箭头图标
		if(isExpanded) {
			holder4group.iv_music_up.setImageResource(R.drawable.up_music);
		} else {
			holder4group.iv_music_up.setImageResource(R.drawable.down_music);
		}
		holder4group.iv_music_up.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// isExpanded is the state at the time this row was last bound, not read again
					// at click time.
					mListener.onRightImageClicked(groupPosition, isExpanded);
				}
			}
		});
		
		
		// Selection mode swaps the expand arrow for the checkbox in the same row.
		if (mIsShowSelect) {
			holder4group.cb_delete_music.setVisibility(View.VISIBLE);
			holder4group.iv_music_up.setVisibility(View.GONE);
		} else {
			holder4group.cb_delete_music.setVisibility(View.GONE);
			holder4group.iv_music_up.setVisibility(View.VISIBLE);
		}
		
		// The checked state comes from the item because a recycled checkbox still shows the
		// previous group's state.
		holder4group.cb_delete_music.setChecked(mData.get(groupPosition).isChecked());
		holder4group.cb_delete_music.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the item flag is flipped; no notify is needed because the checkbox has
				// already toggled itself on screen.
				mData.get(groupPosition).setChecked(!mData.get(groupPosition).isChecked());
			}
		});
		
		// Compares against the stored index, so exactly one position is highlighted and no row is
		// when it is out of range.
		if (selectorder == groupPosition) {
			holder4group.v_zhanwei.setBackgroundColor(mContext.getResources().getColor(R.color.custom_blue00afff));
			holder4group.tv_music_name.setTextColor(mContext.getResources().getColor(R.color.custom_blue00afff));
		}else{
			holder4group.v_zhanwei.setBackgroundColor(mContext.getResources().getColor(R.color.custom_grayf9));
			holder4group.tv_music_name.setTextColor(mContext.getResources().getColor(R.color.custom_blacktext));
		}
		
		holder4group.tv_music_name.setText(mData.get(groupPosition).getAudioTitle());
		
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
	
	/**
	 * Caches view lookups made once per inflated group layout and reused through the view tag.
	 */
	private class ViewHolder4group{
		ImageView iv_music_duigou_green;
		ImageView iv_music_up;
		TextView tv_music_name;
		CheckBox cb_delete_music;
		View v_fengexian;
		View v_dipline;
		ProgressBar firstBar;
		View v_zhanwei;
	}
	
	/**
	 * Caches view lookups of the child layout; binding uses the two layouts to attach the cache
	 * and store actions.
	 */
	private class ViewHolder4child{
		ImageView iv_music_cache;
		ImageView iv_music_store;
		RelativeLayout rl_music_cache;
		RelativeLayout rl_music_store;
		TextView tv_music_store;
		TextView tv_music_cache;
	}
}
