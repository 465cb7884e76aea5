/*
 * Shows saved music as an expandable list in which each track is a group row with one action row
 * beneath it, and starts and tracks the downloads of those tracks. Rows are drawn from the list
 * mData, while download events look entries up in mMap by audio id, mark loading, progress or
 * finished, and redraw. The listener receives arrow, store, like and pre-download clicks.
 * Selection mode, the checked flags and the highlighted row are set from outside through the
 * public setters, each of which redraws the list.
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
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.utils.SpCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicStoreAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private ArrayList<MusicAndStoryDetail> mData;
    /**
     * Keyed by audio id and read only by the event handlers, so an event changes a visible row
     * only when the map holds the same instances as mData.
     */
    private Map<String, MusicAndStoryDetail> mMap;
    /**
     * Every download target is built under this folder, and isInsideMusicFolder compares paths
     * against it.
     */
    private java.lang.String sd_path;
    private MusicListener mListener;
    /**
     * When true, each group row shows the delete checkbox in place of the expand arrow.
     */
    private boolean mIsShowSelect = false;
    /**
     * Position of the highlighted group row; it starts at 0, so the first row is highlighted until
     * a caller sets another.
     */
    private int selectorder;
    private DownloadManager4music mManager4music;

    public MusicStoreAdapter(Context context, ArrayList<MusicAndStoryDetail> data, Map<String, MusicAndStoryDetail> map, MusicListener listener) {
        sd_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huajianghumusic/";
        mContext = context;
        mData = data;
        mMap = map;
        mListener = listener;
        mManager4music = DownloadService.getDownloadManager4music(mContext);
    }

    public void setSelectorder(int selectorder) {
        this.selectorder = selectorder;
        notifyDataSetChanged();
    }

    public boolean isShowSelect() {
        return mIsShowSelect;
    }

    /**
     * Unlike setShowSelect this does not redraw by itself; the redraw comes from clearSelect.
     */
    public void clearAndHidSelect() {
        mIsShowSelect = false;
        clearSelect();
    }

    public void setShowSelect(boolean showSelect) {
        mIsShowSelect = showSelect;
        notifyDataSetChanged();
    }

    /**
     * Resets the checked flag on every item, including rows that are scrolled off screen, then
     * redraws.
     */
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
        // Every track has exactly one action row, so a group can never expand into zero or several
        // children.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The single child shares its group's item, so child and group views read the same model.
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
        // The ids are plain positions, so they stay stable only while mData is not reordered.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        MusicAndStoryDetail group = (MusicAndStoryDetail) getGroup(groupPosition);
        ViewHolder4group viewHolder4group;
        if (convertView == null) {
            viewHolder4group = new ViewHolder4group();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_music_detail_up_item, null);
            viewHolder4group.iv_music_duigou_green = (ImageView) convertView.findViewById(R.id.iv_music_duigou_green);
            viewHolder4group.iv_music_up = (ImageView) convertView.findViewById(R.id.iv_music_up);
            viewHolder4group.firstBar = (ProgressBar) convertView.findViewById(R.id.firstBar);
            viewHolder4group.v_zhanwei = convertView.findViewById(R.id.v_zhanwei);
            viewHolder4group.firstBar.setMax(100);
            viewHolder4group.tv_music_name = (TextView) convertView.findViewById(R.id.tv_music_name);
            viewHolder4group.cb_delete_music = (CheckBox) convertView.findViewById(R.id.cb_delete_music);
            viewHolder4group.v_fengexian = (convertView.findViewById(R.id.v_fengexian));
            viewHolder4group.v_dipline = (convertView.findViewById(R.id.v_dipline));
            convertView.setTag(viewHolder4group);
        } else {
            viewHolder4group = (ViewHolder4group) convertView.getTag();
        }
        // The last group row shows the bottom line instead of the separator; with a list of 3 this
        // means position 2.
        if (mData.size() > 0) {
            if (groupPosition == mData.size() - 1) {
                viewHolder4group.v_fengexian.setVisibility(View.GONE);
                viewHolder4group.v_dipline.setVisibility(View.VISIBLE);
            } else {
                viewHolder4group.v_fengexian.setVisibility(View.VISIBLE);
                viewHolder4group.v_dipline.setVisibility(View.GONE);
            }
        }
        // The bar reads progress already scaled to 0 to 100 by the progress event, which matches
        // the max of 100 set when the view was inflated.
        if (mData.get(groupPosition).isLoading()) {
            viewHolder4group.firstBar.setVisibility(View.VISIBLE);
            viewHolder4group.firstBar.setProgress(mData.get(groupPosition).getProgress());
        } else {
            viewHolder4group.firstBar.setVisibility(View.GONE);
        }

        if (mData.get(groupPosition).getIsLoaded() == 1) {
            viewHolder4group.iv_music_duigou_green.setVisibility(View.VISIBLE);
        } else {
            viewHolder4group.iv_music_duigou_green.setVisibility(View.GONE);
        }


        if (isExpanded) {
            viewHolder4group.iv_music_up.setImageResource(R.drawable.up_music);
        } else {
            viewHolder4group.iv_music_up.setImageResource(R.drawable.down_music);
        }
        // The listener gets the expanded state captured when this row was bound, which the caller
        // can use to decide whether to collapse or expand.
        viewHolder4group.iv_music_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightImageClicked(groupPosition, isExpanded);
                }
            }
        });

        if (mIsShowSelect) {
            viewHolder4group.cb_delete_music.setVisibility(View.VISIBLE);
            viewHolder4group.iv_music_up.setVisibility(View.GONE);
        } else {
            viewHolder4group.cb_delete_music.setVisibility(View.GONE);
            viewHolder4group.iv_music_up.setVisibility(View.VISIBLE);
        }

        // The checkbox is reset from the model on every bind because a recycled view can still
        // carry another row's tick.
        viewHolder4group.cb_delete_music.setChecked(mData.get(groupPosition).isChecked());
        viewHolder4group.cb_delete_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the model flag is flipped here; the checkbox itself has already toggled its
                // own state, so the two stay in step without a redraw.
                mData.get(groupPosition).setChecked(!mData.get(groupPosition).isChecked());
            }
        });
        if (selectorder == groupPosition) {
            viewHolder4group.v_zhanwei.setBackgroundColor(mContext.getResources().getColor(R.color.custom_blue00afff));
            viewHolder4group.tv_music_name.setTextColor(mContext.getResources().getColor(R.color.custom_blue00afff));
        } else {
            viewHolder4group.v_zhanwei.setBackgroundColor(mContext.getResources().getColor(R.color.custom_grayf9));
            viewHolder4group.tv_music_name.setTextColor(mContext.getResources().getColor(R.color.custom_blacktext));
        }
        viewHolder4group.tv_music_name.setText(mData.get(groupPosition).getAudio_title());
        return convertView;
    }

    private class ViewHolder4group {
        CheckBox cb_delete_music;
        TextView tv_music_name;
        ImageView iv_music_up;
        View v_fengexian;
        ImageView iv_music_duigou_green;
        View v_dipline;
        View v_zhanwei;
        ProgressBar firstBar;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolder4child viewHolder4child;
        if (convertView == null) {
            viewHolder4child = new ViewHolder4child();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_music_store_down_item, null);

            viewHolder4child.rl_music_store = convertView.findViewById(R.id.rl_music_store);
            viewHolder4child.rl_music_cache_load = (RelativeLayout) convertView.findViewById(R.id.rl_music_cache_load);
            viewHolder4child.rl_music_love = (RelativeLayout) convertView.findViewById(R.id.rl_music_love);
            viewHolder4child.iv_music_love = (ImageView) convertView.findViewById(R.id.iv_music_love);
            viewHolder4child.tv_music_love_num = (TextView) convertView.findViewById(R.id.tv_music_love_num);
            convertView.setTag(viewHolder4child);
        } else {
            viewHolder4child = (ViewHolder4child) convertView.getTag();
        }
        // The checks run in order: already downloaded, no network, already downloading, then the
        // mobile data setting; each failure shows a toast and returns. Any exception thrown while
        // reading the network type or the setting is ignored and the download goes ahead.
        viewHolder4child.rl_music_cache_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData.get(groupPosition).getIsLoaded() == 1) {
                    Toast.makeText(mContext, "已下载", Toast.LENGTH_SHORT).show();
                    return;
                } else if (NetUtils.isConnected(mContext) == false) {
                    Toast.makeText(mContext, "网络连接已断开!", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mData.get(groupPosition).isLoading()) {
                    Toast.makeText(mContext, "正在下载...", Toast.LENGTH_SHORT).show();
                    return;
                } else if (NetUtils.isConnected(mContext)) {
                    try {
                        if ((NetUtils.isWifi(mContext) == false) && SpCache.getIsDownloadIn3g() == false) {
                            Toast.makeText(mContext, "亲，您设置了非Wifi状态，不允许下载哦！", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                    }
                }
                // The listener is told before the download is queued.
                mListener.onRightLayoutClicked();
                downLoadThisUrl(groupPosition);
            }
        });
        viewHolder4child.rl_music_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancelStoreListener(groupPosition);
            }
        });
        // Rows the user has already liked locally get the filled icon, and their click handler
        // does nothing.
        if (mData.get(groupPosition).isLocalZan()) {
            viewHolder4child.iv_music_love.setImageResource(R.drawable.music_zan_loved);
        } else {
            viewHolder4child.iv_music_love.setImageResource(R.drawable.select_music_zan_love);
        }
        viewHolder4child.tv_music_love_num.setText(FileUtils.getShowNumWithFormateWan(mData.get(groupPosition).getTop()));
        viewHolder4child.rl_music_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData.get(groupPosition).isLocalZan() == false) {
                    mListener.onMusicCommitLoveListener(groupPosition);
                }
            }
        });
        return convertView;
    }


    private class ViewHolder4child {
        RelativeLayout rl_music_cache_load, rl_music_love, rl_music_store;
        ImageView iv_music_love;
        TextView tv_music_love_num;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Queues the track for download to sd_path plus its title plus ".mp3", so a title "Rain"
     * becomes ".../huajianghumusic/Rain.mp3". A title that resolves outside that folder, such as
     * one containing "../", queues nothing and leaves the row unchanged.
     */
    public void downLoadThisUrl(int groupPosition) {
        MusicAndStoryDetail bean = mData.get(groupPosition);
        String downurl = bean.getAudio_url();
        String audioTitle = bean.getAudio_title();
        String name = sd_path + audioTitle + ".mp3";
        if (!isInsideMusicFolder(name)) {
            return;
        }
        mManager4music.addNewDownload(downurl, name, bean.getAudio_id(), bean.getAudio_title(), bean.getCoverurl(), bean.getFilesize(), bean.getClass_id(), bean.getClassname(), true, false, null);
        // Marking the item as loading before any start event arrives makes the progress bar appear
        // as soon as the list redraws.
        mData.get(groupPosition).setLoading(true);
        notifyDataSetChanged();
    }


    /**
     * Compares canonical paths, so "." and ".." segments are resolved before the check. The
     * trailing separator keeps a sibling such as "huajianghumusic2/x.mp3" from matching by prefix.
     * An IOException counts as outside.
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
     * These handlers run on the main thread only while the adapter is registered with EventBus,
     * and they rely on mMap holding every audio id that is downloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadStartEvent event) {
        mMap.get(event.getDownload().getAudioId()).setLoading(true);
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadProgressEvent event) {
        DownloadInfo info = event.getDownloadInfo();
        mMap.get(info.getAudioId()).setLoading(true);
        // Turns bytes into a percentage: 512 of 2048 bytes gives 512 * 100 / 2048 = 25. The float
        // result is truncated toward zero by the int cast.
        mMap.get(info.getAudioId()).setProgress((int) (info.getProgress() * 100.0F / info.getFileLength()));
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadCancelEvent event) {
        mMap.get(event.getDownloadInfo().getAudioId()).setLoading(false);
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadFailEvent event) {
        mMap.get(event.getDownloadInfo().getAudioId()).setLoading(false);
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadSuccessEvent event) {
        DownloadInfo info = event.getDownload();
        // Setting isLoaded to 1 shows the green check mark and makes the next download click
        // report that the track is already downloaded.
        mMap.get(info.getAudioId()).setIsLoaded(1);
        mMap.get(info.getAudioId()).setLoading(false);
        notifyDataSetChanged();
    }
}
