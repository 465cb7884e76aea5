/*
 * Backs an expandable list of audio items in which each group row shows one item's title, download
 * progress, downloaded tick, arrow and optional delete checkbox, and each group has exactly one
 * child row with cache, favorite and like actions for the same item. Rows read their state from
 * the caller's detail objects. Click handlers and download callbacks change those objects and then
 * call notifyDataSetChanged to redraw. The constructor registers the adapter as an observer of the
 * shared music download manager, and update() applies download states to the item found by audio
 * id. Likes and favorites are posted to the server with a double-MD5 token.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.content.SharedPreferences;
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
 * 音乐与故事列表适配器
 * 
 */
public class MyMusicAndStoryAdapter extends BaseExpandableListAdapter implements
        Observer {
    /**
     * Group position drawn in the highlight colour by getGroupView; it starts at 0, so the first
     * row is highlighted until setSelectorder is called.
     */
    private int selectorder;

    private Context mContext;

    // 音乐列表；
    private ArrayList<MusicAndStoryDetail> mData;

    /**
     * Keyed by audio id and read only by update() to find the item a download event belongs to;
     * rows are drawn from mData, so a change made through this map shows only when both hold the
     * same objects.
     */
    private Map<String, MusicAndStoryDetail> mMap;

    /**
     * Read once here; addStore takes the guid and security from it, so a user change after
     * construction is not seen by this adapter.
     */
    private XLUser mUser;

    /**
     * Shared download manager; download tasks are queued on it and it reports state changes to
     * update().
     */
    private DownloadManager4music mManager4music;

    /**
     * Incremented only when a favorite request returns status "1"; it is never reset, so it counts
     * successes over the adapter's lifetime.
     */
    private int countmorestore;// 收藏个数

    /**
     * When true, group rows show the checkbox in place of the expand arrow.
     */
    private boolean mIsShowSelect = false;// 是否显示选择框

    // ----添加下载相关
    private String sd_path = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/huajianghumusic/";

    /**
     * Called with the group position and its expanded state when the arrow is tapped; a null
     * listener is allowed and checked for.
     */
    private RightImageClickListener mListener;// 右边点击事件回调

    /**
     * Called just before a download is queued from the cache button; it is used without a null
     * check.
     */
    private RightLayoutClickListener mLayoutClickListener;// 右边布局点击事件

    /**
     * Keeps the caller's list and map references, so later changes the caller makes to them appear
     * at the next redraw.
     */
    public MyMusicAndStoryAdapter(Context context,
            ArrayList<MusicAndStoryDetail> mdata,
            Map<String, MusicAndStoryDetail> map,
            RightImageClickListener listener,
            RightLayoutClickListener mLClickListener) {
        mContext = context;
        mData = mdata;
        mMap = map;
        mUser = UserHelper.readUserInfo();
        mListener = listener;
        mLayoutClickListener = mLClickListener;

        // 加入（赋值给）下载管理器、设置数据观察者
        mManager4music = DownloadService4music.getDownloadManager(mContext);
        // From here on, every download event of the manager reaches update(), including events for
        // items this list does not show.
        mManager4music.addObserver(this);// 设置观察者
    }

    /**
     * Redraws at once so the highlight moves to the new position.
     */
    public void setSelectorder(int selectorder) {
        this.selectorder = selectorder;
        notifyDataSetChanged();
    }

    public boolean isShowSelect() {
        return mIsShowSelect;
    }

    /**
     * 清除所有选择并隐藏选择框
     */
    public void clearAndHidSelect() {
        // The flag is set before clearSelect, so its single notifyDataSetChanged redraws both the
        // hidden checkboxes and the cleared marks.
        mIsShowSelect = false;
        clearSelect();
    }

    /**
     * 设置是否显示选择框
     * 
     * @param isShow
     */
    public void setShowSelect(boolean isShow) {
        mIsShowSelect = isShow;
        notifyDataSetChanged();
    }

    /**
     * 清除所有选择
     */
    public void clearSelect() {
        // Clears the mark on every item, not only on visible rows.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each group has a single child that shows actions for the same item, so the group's item
        // is returned and childPosition is ignored.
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
        // Inflates and looks up views only when there is no recycled view; otherwise it reuses the
        // holder stored in the tag.
        if (convertView == null) {
            holder4child = new ViewHolder4child();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.music_detail_item_down, null);

            holder4child.rl_music_store = (RelativeLayout) convertView
                    .findViewById(R.id.rl_music_store);
            holder4child.rl_music_cache = (RelativeLayout) convertView
                    .findViewById(R.id.rl_music_cache);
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

        // 缓存
        holder4child.rl_music_cache.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks run in order: already downloaded, no connection, already downloading,
                // then the mobile-network setting. Only when all of them pass is the callback run
                // and the download queued.
                if (mData.get(groupPosition).getIsLoaded() == 1) {
                    Toast.makeText(mContext, "已下载", Toast.LENGTH_SHORT).show();
                } else if (!NetworkUtils.dataConnected(mContext)) {
                    Toast.makeText(mContext, "网络连接已断开!", Toast.LENGTH_SHORT)
                            .show();
                } else if (mData.get(groupPosition).isLoading()) {
                    Toast.makeText(mContext, "正在下载...", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // 判断是否为移动网络，未允许移动网络下载时不下载
                    if (NetworkUtils.dataConnected(mContext)) {
                        try {
                            // Off Wi-Fi, the "isDownLoadIn3g" flag from the private "config"
                            // preferences decides; its default is false, so mobile downloads are
                            // refused until it is turned on.
                            if (!NetworkUtils.isWify(mContext)) {
                                // 在mobile状态下
                                SharedPreferences sp = mContext
                                        .getSharedPreferences("config",
                                                Context.MODE_PRIVATE);
                                boolean isDownLoadIn3g = sp.getBoolean(
                                        "isDownLoadIn3g", false);
                                if (!isDownLoadIn3g) {
                                    // 未允许移动网络下载，则提示不能下载
                                    Toast toast = Toast
                                            .makeText(
                                                    mContext,
                                                    "亲，您设置了非Wifi状态，不允许下载哦！",
                                                    Toast.LENGTH_LONG);
                                    toast.show();
                                    // Returns before the callback and the download, so nothing is
                                    // queued.
                                    return;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    // 回调
                    mLayoutClickListener.onRightLayoutClicked();
                    // Runs after the callback; downLoadThisUrl may still refuse if the target path
                    // falls outside the music folder.
                    downLoadThisUrl(groupPosition);
                }
            }
        });

        // 收藏
        holder4child.rl_music_store.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addStore(groupPosition);
            }
        });

        // 点赞
        if (mData.get(groupPosition).isLocalZan()) {
            // An item already liked on this device shows the filled icon, and taps on it are
            // ignored below.
            holder4child.iv_music_love.setImageResource(R.drawable.music_zan_loved);
        } else {
            holder4child.iv_music_love
                    .setImageResource(R.drawable.select_music_zan_love);
        }
        // The like count is formatted for display by the FileUtils helper.
        holder4child.tv_music_love_num.setText(FileUtils
                .getShowNumWithFormateWan(mData.get(groupPosition).getLovenum()));
        holder4child.rl_music_love.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the first tap sends a like; once isLocalZan is true, further taps do
                // nothing.
                if (!mData.get(groupPosition).isLocalZan()) {
                    commitLove(groupPosition);
                }
            }
        });
        return convertView;
    }

    /**
     * 请求点赞信息
     * 
     * @param position
     */
    private void commitLove(int position) {
        // Any exception in the update or the request setup is swallowed. The local changes made
        // before the failure stay in place.
        try {
            // 先本地更新UI
            mData.get(position).setLocalZan(true);
            mData.get(position).setLovenum(
                    mData.get(position).getLovenum() + 1);
            Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
            notifyDataSetChanged();
            String audio_id = mData.get(position).getAudioId();
            AsyncHttp http = new AsyncHttp();
            http.setTimeout(20000);
            RequestParams requestParams = new RequestParams();
            // Seconds since the epoch and the app version code, sent both as parameters and inside
            // the token.
            String datetime = "" + FileUtils.getCurrentUnixtimestamp();
            String sdk_ver = "" + FileUtils.getCurrentVersionCode();
            // 参数拼接后先MD5，拼上密钥后再MD5
            String token = FileUtils.getMD5Str(FileUtils.getMD5Str(
                    datetime + "&" + sdk_ver + "&" + audio_id)
                    + "TOKEN_SALT_PLACEHOLDER");
            // The token is an MD5 of "datetime&ver&audio_id", followed by an MD5 of that hex
            // string with the fixed key appended. For example, datetime "100", ver "12" and
            // audio_id "35" hash the string "100&12&35" first.
            requestParams.put("token", token);
            requestParams.put("datetime", datetime);
            requestParams.put("audio_id", audio_id);
            requestParams.put("ver", sdk_ver);

            // The handler is null, so the reply is not read.
            http.post("https://api.mobile.music-app.example/audio/set_agree",
                    requestParams, null);
        } catch (Exception e) {

        }
    }

    // 单个下载按钮以及下载进度
    public void downLoadThisUrl(final int groupPosition) {
        // Reads the URL, title and metadata from the group's item and passes them to the download
        // manager.
        MusicAndStoryDetail mDetailLoad = mData.get(groupPosition);
        String netUri = mDetailLoad.getAudioUrl();// 网络地址
        String musicName = mDetailLoad.getAudioTitle();// 音乐名称
        // The local file name is built from the title, so a title "Song" gives
        // huajianghumusic/Song.mp3 under external storage.
        String sdPath = sd_path + musicName + ".mp3";// 本地地址
        // A title such as "../x" would resolve outside the music folder. The canonical-path check
        // rejects it, and only a toast is shown.
        if (!isInMusicDir(sdPath)) {
            Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // 加入到任务列表
        try {
            // A DbException from queueing is printed, and execution continues to the lines below.
            mManager4music.addNewDownload(netUri, sdPath,
                    mDetailLoad.getAudioId(), mDetailLoad.getAudioTitle(),
                    mDetailLoad.getCoverUrl(), mDetailLoad.getFileSize(),
                    mDetailLoad.getClassId(), mDetailLoad.getClassName(), true,
                    false, null);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The item is marked as loading at once, so the progress bar shows before the first
        // manager callback. update() clears the mark on success, cancel or failure.
        mData.get(groupPosition).setLoading(true);
        notifyDataSetChanged();
        Toast.makeText(mContext, "已进入后台下载，请保持网络畅通", Toast.LENGTH_SHORT).show();
    }

    /**
     * Compares canonical paths, with ".." segments and links resolved, against the folder plus a
     * trailing separator. The separator stops a sibling such as "huajianghumusic2/a.mp3" from
     * passing the prefix test. An IOException counts as outside.
     */
    private boolean isInMusicDir(String path) {
        try {
            String base = new File(sd_path).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 请求收藏接口
     * 
     * @param groupPosition
     */
    private void addStore(final int groupPosition) {
        // Unlike the like request, this one carries the user's guid and security and the device
        // id, and it reads the reply.
        AsyncHttp http = new AsyncHttp();
        http.setTimeout(20000);
        RequestParams requestParams = new RequestParams();
        String datetime = "" + FileUtils.getCurrentUnixtimestamp();
        String guid = mUser.getGuID();
        // The device type is sent as the fixed value "1" and is also part of the token.
        String device_type = "1";
        String serial_number = FileUtils.getDeviceID(mContext);
        String security = mUser.getSecurity();
        String sdk_ver = "" + FileUtils.getCurrentVersionCode();
        String audio_id = mData.get(groupPosition).getAudioId();
        // 参数拼接后先MD5，拼上密钥后再MD5
        String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&"
                + serial_number + "&" + security + "&" + datetime + "&"
                + sdk_ver + "&" + device_type + "&" + audio_id)
                + "TOKEN_SALT_PLACEHOLDER");
        // The token is an MD5 of guid, serial_number, security, datetime, ver, device_type and
        // audio_id joined by "&" in that order, then an MD5 of that hex string with the fixed key
        // appended. Changing the order of the fields changes the token.
        requestParams.put("token", token);
        requestParams.put("device_type", device_type);
        requestParams.put("datetime", datetime);
        requestParams.put("guid", guid);
        requestParams.put("serial_number", serial_number);
        requestParams.put("security", security);
        requestParams.put("ver", sdk_ver);
        requestParams.put("audio_id", audio_id);

        http.post("https://api.mobile.music-app.example/audio/add_favorites",
                requestParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        // Reached on a network or HTTP failure; the item's state is not changed.
                        Toast.makeText(mContext, "收藏失败，请检查网络", Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onFinish() {
                        // Runs after either success or failure, so the list is redrawn in both
                        // cases.
                        notifyDataSetChanged();
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // 根据json是否存在status判断添加是否成功
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                if (jsonObject.has("status")) {
                                    String status = jsonObject
                                            .getString("status");
                                    if (status.equals("1")) {
                                        countmorestore++;
                                    }
                                    Toast.makeText(mContext, "加入收藏成功",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 获取添加收藏成功的个数
     * 
     * @return
     */
    public int getCountmorestore() {
        // Returns the number of favorite requests that succeeded with status "1".
        return countmorestore;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, the action row.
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
        // Ids are the positions themselves. hasStableIds below reports true for them.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
            View convertView, ViewGroup parent) {
        ViewHolder4group holder4group;
        if (convertView == null) {
            // Group rows use the same holder-in-tag reuse as child rows.
            holder4group = new ViewHolder4group();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.music_detail_item, null);

            holder4group.iv_music_duigou_green = (ImageView) convertView
                    .findViewById(R.id.iv_music_duigou_green);
            holder4group.iv_music_up = (ImageView) convertView
                    .findViewById(R.id.iv_music_up);
            holder4group.firstBar = (ProgressBar) convertView
                    .findViewById(R.id.firstBar);
            holder4group.v_zhanwei = (View) convertView
                    .findViewById(R.id.v_zhanwei);
            holder4group.v_fengexian = convertView
                    .findViewById(R.id.v_fengexian);
            // The maximum is 100, so update() stores progress as a whole percentage.
            holder4group.firstBar.setMax(100);// 进度条总进度为100
            holder4group.tv_music_name = (TextView) convertView
                    .findViewById(R.id.tv_music_name);
            holder4group.cb_delete_music = (CheckBox) convertView
                    .findViewById(R.id.cb_delete_music);
            holder4group.v_fengexian = convertView
                    .findViewById(R.id.v_fengexian);
            holder4group.v_dipline = convertView.findViewById(R.id.v_dipline);
            convertView.setTag(holder4group);
        } else {
            holder4group = (ViewHolder4group) convertView.getTag();
        }

        // 最后一个显示间隔
        if (mData.size() > 0) {
            // The last row hides the separator and shows the bottom line; every other row does the
            // opposite.
            if (groupPosition == mData.size() - 1) {
                holder4group.v_fengexian.setVisibility(View.GONE);
                holder4group.v_dipline.setVisibility(View.VISIBLE);
            } else {
                holder4group.v_fengexian.setVisibility(View.VISIBLE);
                holder4group.v_dipline.setVisibility(View.GONE);
            }
        }

        // 显示下载进度
        if (mData.get(groupPosition).isLoading()) {
            // 更新UI，显示下载进度
            holder4group.firstBar.setVisibility(View.VISIBLE);
            // Shows the percentage that update() last stored for this item.
            holder4group.firstBar.setProgress(mData.get(groupPosition)
                    .getProgress());
        } else {
            // 设置为普通显示
            holder4group.firstBar.setVisibility(View.GONE);
        }

        // 是否已下载
        if (mData.get(groupPosition).getIsLoaded() == 1) {
            // A tick shows only when isLoaded is 1, which update() sets on SUCCESS.
            holder4group.iv_music_duigou_green.setVisibility(View.VISIBLE);
        } else {
            holder4group.iv_music_duigou_green.setVisibility(View.GONE);
        }

        // 标题前的向上向下按钮
        if (isExpanded) {
            // The arrow reflects the expanded state passed in for this bind.
            holder4group.iv_music_up.setImageResource(R.drawable.up_music);
        } else {
            holder4group.iv_music_up.setImageResource(R.drawable.down_music);
        }

        // 设置标题前向上向下的点击事件
        holder4group.iv_music_up.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the expanded state captured when the row was bound; the listener decides
                // whether to expand or collapse.
                if (mListener != null) {
                    mListener.onRightImageClicked(groupPosition, isExpanded);
                }
            }
        });

        // ------是否显示选择框------
        if (mIsShowSelect) {
            // In select mode the checkbox takes the arrow's place, so the arrow cannot be tapped.
            holder4group.cb_delete_music.setVisibility(View.VISIBLE);
            holder4group.iv_music_up.setVisibility(View.GONE);
        } else {
            holder4group.cb_delete_music.setVisibility(View.GONE);
            holder4group.iv_music_up.setVisibility(View.VISIBLE);
        }

        // 通过此方法解决checkBox在列表中重用导致选中框混乱的问题
        holder4group.cb_delete_music.setChecked(mData.get(groupPosition)
                .isChecked());
        // A recycled checkbox is first set from the model above. A tap then flips only the model
        // flag, which the box already shows, so no redraw is needed.
        holder4group.cb_delete_music.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mData.get(groupPosition)
                        .setChecked(!mData.get(groupPosition).isChecked());
            }
        });

        // 高亮当前选中项
        if (selectorder == groupPosition) {
            // The highlighted row colours both the side marker and the title blue; other rows get
            // grey and black.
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
        // 设置文字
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

    /**
     * 此处是其他地方更改，回调之后的更新，比如从"正在下载"转换到"下载完成"；
     */
    @Override
    public void update(Observable observable, Object data) {
        // Events that do not carry a DownloadInfo4music are ignored.
        if (data instanceof DownloadInfo4music) {
            // 更新获取到的下载状态等信息
            DownloadInfo4music curinfo = (DownloadInfo4music) data;
            // Downloads for audio ids missing from the map are ignored, so other lists' downloads
            // do not touch this one.
            if (mMap.containsKey(curinfo.getAudioId())) {
                // 更新UI
                switch (curinfo.getHandler().getState()) {
                // Waiting and started both show the bar and leave the stored progress as it was.
                case WAITING:
                case STARTED:
                    mMap.get(curinfo.getAudioId()).setLoading(
                            true);
                    notifyDataSetChanged();
                    break;
                case LOADING:
                    mMap.get(curinfo.getAudioId()).setLoading(
                            true);
                    // The percentage is the downloaded bytes times 100 as a float, divided by the
                    // total length and cast down. For example, 512000 of 2048000 bytes gives 25.
                    // Multiplying by the float first keeps small fractions from becoming 0 through
                    // integer division.
                    mMap.get(curinfo.getAudioId()).setProgress(
                            (int) (curinfo.getProgress() * 100.0F / curinfo
                                    .getFileLength()));
                    notifyDataSetChanged();
                    break;
                case SUCCESS:
                    // Setting isLoaded to 1 shows the tick, and later cache taps report the item
                    // as already downloaded.
                    mMap.get(curinfo.getAudioId()).setIsLoaded(1);
                    mMap.get(curinfo.getAudioId()).setLoading(
                            false);
                    notifyDataSetChanged();
                    break;
                // Clearing the loading flag hides the bar and lets the cache button queue the item
                // again.
                case CANCELLED:
                    mMap.get(curinfo.getAudioId()).setLoading(
                            false);
                    notifyDataSetChanged();
                    break;
                // Failure is handled like cancel: the flag is cleared and the item can be retried.
                case FAILURE:
                    mMap.get(curinfo.getAudioId()).setLoading(
                            false);
                    notifyDataSetChanged();
                    break;
                // Any other state changes nothing and skips the redraw.
                default:
                    break;
                }
            }
        }
    }

    /**
     * Caches the group row's views so that recycled rows skip findViewById.
     */
    private class ViewHolder4group {
        TextView tv_music_name;
        ImageView iv_music_duigou_green;
        ImageView iv_music_up;// 向上/向下按钮
        ProgressBar firstBar;// 下载进度
        View v_zhanwei;
        View v_fengexian;

        CheckBox cb_delete_music;
        View v_dipline;
    }

    /**
     * Caches the child action row's views; the three layouts are the tap targets for cache, like
     * and favorite.
     */
    private class ViewHolder4child {
        ImageView iv_music_love;
        TextView tv_music_love_num;

        RelativeLayout rl_music_cache;// 收藏、点赞、缓存
        RelativeLayout rl_music_love;
        RelativeLayout rl_music_store;
    }
}
