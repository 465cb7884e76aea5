/*
 * Backs an expandable list of music entries. Each group row shows a title, a download progress
 * bar, a downloaded mark and a selection checkbox, and each group has exactly one child row with
 * collect, download and like actions. Both rows read state from the MusicAndStoryDetail objects in
 * mData. A download click queues a job in the music download manager. Once the adapter is
 * registered with EventBus, its subscribers update entries looked up by audio id in mMap and
 * redraw. So mMap must hold the same instances as mData for changes to appear, and row actions
 * needing the host screen go to the MusicListener.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.os.Environment;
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

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.MusicListener;
import com.privebex.huajianghu.download.DownloadManager4music;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.download.event.DownloadCancelEvent;
import com.privebex.huajianghu.download.event.DownloadFailEvent;
import com.privebex.huajianghu.download.event.DownloadProgressEvent;
import com.privebex.huajianghu.download.event.DownloadStartEvent;
import com.privebex.huajianghu.download.event.DownloadSuccessEvent;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.model.MusicAndStoryDetail;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicDetailAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private ArrayList<MusicAndStoryDetail> mData;
    /**
     * When true, group rows show the delete checkbox in place of the expand arrow.
     */
    private boolean mIsShowSelect = false;
    private DownloadManager4music mManager4music;
    /**
     * Downloads are written here as title plus ".mp3", and downLoadThisUrl also treats this folder
     * as the boundary the target path must stay inside.
     */
    private String sd_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghumusic/";
    /**
     * Audio id to entry lookup used only by the download event handlers.
     */
    private Map<String, MusicAndStoryDetail> mMap;
    /**
     * Receives row actions; only the arrow click checks it for null.
     */
    private MusicListener mListener;

    /**
     * The list and map are stored by reference, so later changes made by the caller show on the
     * next redraw.
     */
    public MusicDetailAdapter(Context context, ArrayList<MusicAndStoryDetail> data, Map<String, MusicAndStoryDetail> map, MusicListener listener) {
        mContext = context;
        mData = data;
        mMap = map;
        mListener = listener;
        mManager4music = DownloadService.getDownloadManager4music(mContext);
    }

    /**
     * Group position drawn in the highlight blue; it starts at 0, so the first row is highlighted
     * until setSelectorder is called.
     */
    private int selectorder;

    public void setSelectorder(int selectorder) {
        this.selectorder = selectorder;
        notifyDataSetChanged();
    }

    public boolean isShowSelect() {
        return mIsShowSelect;
    }

    /**
     * Turns selection mode off and unchecks every entry; the single redraw happens inside
     * clearSelect.
     */
    public void clearAndHidSelect() {
        mIsShowSelect = false;
        clearSelect();
    }

    public void setShowSelect(boolean isShowSelect) {
        mIsShowSelect = isShowSelect;
        notifyDataSetChanged();
    }

    public void clearSelect() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(false);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has one child, the action row, and getChild returns the group's own entry
        // rather than a separate object.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder4group holder;

        if (convertView == null) {
            holder = new ViewHolder4group();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_music_detail_up_item, null);
            holder.iv_music_duigou_green = (ImageView) convertView.findViewById(R.id.iv_music_duigou_green);
            holder.iv_music_up = (ImageView) convertView.findViewById(R.id.iv_music_up);
            holder.firstBar = (ProgressBar) convertView.findViewById(R.id.firstBar);
            holder.v_zhanwei = convertView.findViewById(R.id.v_zhanwei);
            holder.v_fengexian = convertView.findViewById(R.id.v_fengexian);
            holder.firstBar.setMax(100);
            holder.tv_music_name = (TextView) convertView.findViewById(R.id.tv_music_name);
            holder.cb_delete_music = (CheckBox) convertView.findViewById(R.id.cb_delete_music);
            holder.v_fengexian = convertView.findViewById(R.id.v_fengexian);
            holder.v_dipline = convertView.findViewById(R.id.v_dipline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder4group) convertView.getTag();
        }
        // The last group shows the bottom line instead of the separator.
        if (mData.size()>0){
            if (groupPosition == mData.size()-1) {
                holder.v_fengexian.setVisibility(View.GONE);
                holder.v_dipline.setVisibility(View.VISIBLE);
            } else {
                holder.v_fengexian.setVisibility(View.VISIBLE);
                holder.v_dipline.setVisibility(View.GONE);
            }
        }

        // The bar is visible only while loading, and its 0 to 100 value comes from the progress
        // events.
        if (mData.get(groupPosition).isLoading()) {
            holder.firstBar.setVisibility(View.VISIBLE);
            holder.firstBar.setProgress(mData.get(groupPosition).getProgress());
        } else {
            holder.firstBar.setVisibility(View.GONE);
        }
        if (mData.get(groupPosition).getIsLoaded() == 1) {
            holder.iv_music_duigou_green.setVisibility(View.VISIBLE);
        } else {
            holder.iv_music_duigou_green.setVisibility(View.GONE);
        }
        if (isExpanded) {
            holder.iv_music_up.setImageResource(R.drawable.up_music);
        } else {
            holder.iv_music_up.setImageResource(R.drawable.down_music);
        }
        // The listener is set again on each bind so the captured position and expanded state match
        // the row now shown; the host decides whether to expand or collapse.
        holder.iv_music_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightImageClicked(groupPosition, isExpanded);
                }
            }
        });
        if (mIsShowSelect) {
            holder.cb_delete_music.setVisibility(View.VISIBLE);
            holder.iv_music_up.setVisibility(View.GONE);
        } else {
            holder.cb_delete_music.setVisibility(View.GONE);
            holder.iv_music_up.setVisibility(View.VISIBLE);
        }
        // Checked state is applied from the model on each bind because a recycled view keeps the
        // previous row's state; the click toggles the model without a redraw since the CheckBox
        // already shows the new state.
        holder.cb_delete_music.setChecked(mData.get(groupPosition).isChecked());
        holder.cb_delete_music.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mData.get(groupPosition).setChecked(!mData.get(groupPosition)
                        .isChecked());
            }
        });
        if (selectorder == groupPosition) {
            holder.v_zhanwei.setBackgroundColor(mContext.getResources().getColor(R.color.custom_blue00afff));
            holder.tv_music_name.setTextColor(mContext.getResources().getColor(R.color.custom_blue00afff));
        } else {
            holder.v_zhanwei.setBackgroundColor(mContext.getResources().getColor(R.color.custom_grayf9));
            holder.tv_music_name.setTextColor(mContext.getResources().getColor(R.color.custom_blacktext));
        }
        holder.tv_music_name.setText(mData.get(groupPosition).getAudio_title());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder4child holder;
        if (convertView == null) {
            holder = new ViewHolder4child();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_music_detail_down_item, null);
            holder.rl_music_store = (RelativeLayout) convertView.findViewById(R.id.rl_music_store);
            holder.rl_music_cache = (RelativeLayout) convertView.findViewById(R.id.rl_music_cache);
            holder.rl_music_love = (RelativeLayout) convertView.findViewById(R.id.rl_music_love);
            holder.iv_music_love = (ImageView) convertView.findViewById(R.id.iv_music_love);
            holder.tv_music_love_num = (TextView) convertView.findViewById(R.id.tv_music_love_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder4child) convertView.getTag();
        }

        // Download checks run in order: login, VIP, already downloaded, network connected, already
        // downloading, then the mobile-data setting when not on Wi-Fi; a failed step shows a
        // message or opens login and stops.
        holder.rl_music_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpCache.isLogin()) {
                    if (SpCache.getUserInfo().isVip()) {
                        if (mData.get(groupPosition).getIsLoaded() == 1) {
                            Toast.makeText(mContext, "已下载", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!NetUtils.isConnected(mContext)) {
                                Toast.makeText(mContext, "网络连接已断开!", Toast.LENGTH_SHORT).show();
                                return;
                            } else {// 当前网络是连接的
                                if (mData.get(groupPosition).isLoading()) {
                                    Toast.makeText(mContext, "正在下载...", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (NetUtils.isConnected(mContext)) {
                                        try {
                                            // An exception thrown by the Wi-Fi check is swallowed
                                            // and the download goes ahead.
                                            if (!NetUtils.isWifi(mContext)) {
                                                // 判断设置中是否允许WIFI移动网络下下载
                                                if (!SpCache.getIsDownloadIn3g()) {
                                                    Toast.makeText(mContext, "亲，您设置了非Wifi状态，不允许下载哦！", Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                    // The listener is told before the download is queued.
                                    mListener.onRightLayoutClicked();
                                    downLoadThisUrl(groupPosition);
                                }
                            }
                        }
                    } else {
                        ToastHelper.shortshow("只有VIP可以下载");
                    }
                } else {
                    LoginActivity.startInstance(mContext);
                }

            }
        });
        holder.rl_music_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMusicCommitStoreListener(groupPosition);
            }
        });
        // The liked state picks the image, and a click only reports a like when the entry is not
        // yet liked, so repeated taps do nothing.
        if (mData.get(groupPosition).isLocalZan()) {
            holder.iv_music_love.setImageResource(R.drawable.music_zan_loved);
        } else {
            holder.iv_music_love.setImageResource(R.drawable.select_music_zan_love);
        }
        holder.tv_music_love_num.setText(FileUtils.getShowNumWithFormateWan(mData.get(groupPosition).getTop()));
        holder.rl_music_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mData.get(groupPosition).isLocalZan()) {
                    mListener.onMusicCommitLoveListener(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Expects a valid index into mData. For title "Rain" the target is sd_path + "Rain.mp3". If
     * that path resolves outside the music folder, the call returns with no message. Otherwise it
     * queues the job, marks the entry loading so the bar appears at once, and redraws.
     */
    public void downLoadThisUrl(int position) {
        MusicAndStoryDetail info = mData.get(position);
        String url = info.getAudio_url();
        String filePath_temp = info.getAudio_title();
        String filePath = sd_path + filePath_temp + ".mp3";
        if (!isInsideMusicFolder(filePath)) {
            return;
        }
        mManager4music.addNewDownload(url, filePath, info.getAudio_id(), info.getAudio_title(), info.getCoverurl(), info.getFilesize(), info.getClass_id(), info.getClassname(), true, false, null);
        mData.get(position).setLoading(true);
        notifyDataSetChanged();
        Toast.makeText(mContext, "已进入后台下载，请保持网络畅通", Toast.LENGTH_SHORT).show();
    }

    /**
     * Canonical paths resolve ".." segments; for example, title "../x" ends up beside the folder,
     * not inside it, and returns false. The trailing separator stops a sibling folder such as
     * "huajianghumusic2" from matching the prefix, and any IOException counts as outside.
     */
    private boolean isInsideMusicFolder(String filePath) {
        try {
            String base = new File(sd_path).getCanonicalPath() + File.separator;
            return new File(filePath).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs on the main thread so the model change and redraw happen where the list is drawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadStartEvent event) {
        mMap.get(event.getDownload().getAudioId()).setLoading(true);
        notifyDataSetChanged();
    }

    /**
     * 此方法专注于服务中DownloadInfo对象属性值的变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadProgressEvent event) {
        DownloadInfo info = event.getDownloadInfo();
        mMap.get(info.getAudioId()).setLoading(true);
        // Percentage from bytes: 512 of 2048 gives 512 * 100.0 / 2048 = 25. Loading is set again
        // here so the bar shows even for an entry that never got a start event.
        mMap.get(info.getAudioId()).setProgress((int) (info.getProgress() * 100.0F / info.getFileLength()));
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadCancelEvent event) {
        // Cancel and failure only clear loading and leave the downloaded mark untouched, so the
        // entry can be downloaded again.
        mMap.get(event.getDownloadInfo().getAudioId()).setLoading(false);
        notifyDataSetChanged();
    }

    /**
     * 下载失败事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadFailEvent event) {
        mMap.get(event.getDownloadInfo().getAudioId()).setLoading(false);
        notifyDataSetChanged();
    }

    /**
     * 下载成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadSuccessEvent event) {
        DownloadInfo downloadInfo = event.getDownload();
        // Setting 1 shows the green mark and makes a later download click report it as already
        // downloaded.
        mMap.get(downloadInfo.getAudioId()).setIsLoaded(1);
        mMap.get(downloadInfo.getAudioId()).setLoading(false);
        notifyDataSetChanged();
    }

    /**
     * Caches the group row's views in its tag so findViewById runs only when a row is first
     * inflated.
     */
    private class ViewHolder4group {
        CheckBox cb_delete_music;
        ImageView iv_music_duigou_green;
        TextView tv_music_name;
        ImageView iv_music_up;

        ProgressBar firstBar;

        View v_zhanwei;
        View v_fengexian;
        View v_dipline;
    }

    private class ViewHolder4child {
        RelativeLayout rl_music_store;
        RelativeLayout rl_music_cache;
        RelativeLayout rl_music_love;
        ImageView iv_music_love;
        TextView tv_music_love_num;
    }
}
