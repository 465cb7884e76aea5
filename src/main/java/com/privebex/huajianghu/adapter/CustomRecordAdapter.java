/*
 * Binds a flat list of watch-history rows to a ListView using two row types: title rows that show
 * only a heading, and content rows that show an episode's name, last play time, progress and
 * cover. In select mode each content row shows a delete checkbox in place of its next button. The
 * adapter counts the checked rows in mSelect2del and all content rows in mAllCount, and after
 * every change to the selection it reports both numbers to the listener. onItemClick either
 * toggles a row's check or opens the player and finishes the host Activity. doDelete removes the
 * checked rows and passes each row's show ID to JJPHelper.clearJjpmodel.
 */
package com.privebex.huajianghu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.custominterface.Select2delChangedListener;
import com.privebex.huajianghu.model.JJPModel;
import com.privebex.huajianghu.model.VideoRecordItem;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.JJPHelper;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.views.AutoHeightImageView;

import java.util.ArrayList;

public class CustomRecordAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<VideoRecordItem> mData;
    private Select2delChangedListener mListener;
    /**
     * When true, content rows show the delete checkbox and hide the next button, and taps toggle
     * checks instead of starting playback.
     */
    private boolean mIsShowSelect = false;
    /**
     * Count of content rows whose model is checked for delete; onItemClick, selectAlltodel,
     * clearSelect and doDelete keep it in step with the models' flags.
     */
    private int mSelect2del = 0;
    /**
     * Number of non-title rows, counted once here and lowered by doDelete; rows added to the list
     * later are not counted.
     */
    private int mAllCount = 0;

    public CustomRecordAdapter(Context context, ArrayList<VideoRecordItem> data, Select2delChangedListener listener) {
        this.mContext = context;
        this.mData = data;
        this.mListener = listener;
        mAllCount = 0;
        for (VideoRecordItem item : mData) {
            if (!item.isTitle()) {
                mAllCount++;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a title row and 1 a content row; these values must match the switch in getView
        // and the count of 2 in getViewTypeCount.
        return mData.get(position).isTitle() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View view, ViewGroup p) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                ViewHolder4title holder4title;
                // ListView only recycles a view into a row of the same type, so the tag of a
                // reused view holds the holder for that type.
                if (view == null) {
                    holder4title = new ViewHolder4title();
                    view = LayoutInflater.from(mContext).inflate(R.layout.record_item_title_layout, null);
                    holder4title.tv_title = (TextView) view.findViewById(R.id.title);
                    view.setTag(holder4title);
                } else {
                    holder4title = (ViewHolder4title) view.getTag();
                }
                holder4title.tv_title.setText(mData.get(position).getmTitle());
                break;

            case 1:
                ViewHolder4content holder4content;
                if (view == null) {
                    holder4content = new ViewHolder4content();
                    view = LayoutInflater.from(mContext).inflate(R.layout.record_item_content_layout, null);
                    holder4content.tv_name = (TextView) view.findViewById(R.id.contentname);
                    holder4content.tv_playTime = (TextView) view.findViewById(R.id.showplaytime);
                    holder4content.tv_playposition = (TextView) view.findViewById(R.id.showplayposition);
                    holder4content.cb_delete = (CheckBox) view.findViewById(R.id.cb_delete);
                    holder4content.recordcover = (AutoHeightImageView) view.findViewById(R.id.recordcover);
                    holder4content.llnextrr = view.findViewById(R.id.llnextrr);
                    holder4content.v_dipline = view.findViewById(R.id.v_dipline);
                    holder4content.v_pxline = view.findViewById(R.id.v_pxline);
                    view.setTag(holder4content);
                } else {
                    holder4content = (ViewHolder4content) view.getTag();
                }
                final JJPModel jjpModel = mData.get(position).getmJpModel();
                String showtitle = jjpModel.getjD_name();
                // An empty subname, or the literal text "null", falls back to the episode number,
                // e.g. jnum 3 gives the name followed by " 第3集".
                if (!TextUtils.isEmpty(jjpModel.getJsubname()) && !jjpModel.getJsubname().equals("null")) {
                    showtitle = showtitle + " " + jjpModel.getJsubname();
                } else {
                    showtitle = showtitle + " 第" + jjpModel.getJnum() + "集";
                }
                holder4content.tv_name.setText(showtitle);
                // Play time is held in milliseconds; it is cut to whole seconds and passed on as a
                // string.
                holder4content.tv_playTime.setText(DatetimeUtil.getShowTime(jjpModel.getPlaytime() / 1000 + ""));
                String showplaypositon = "已看完";
                // A position equal to the duration keeps "已看完" (finished); under 60000 ms shows
                // "播放少于1分钟" (under a minute).
                if (jjpModel.getjDuration() != jjpModel.getjPosition()) {
                    if (jjpModel.getjPosition() < 60 * 1000) {
                        showplaypositon = "播放少于1分钟";
                    } else {
                        // Positions of an hour or more use h:mm:ss, e.g. 3725000 ms gives 1, 62 %
                        // 60 = 02 and 3725 % 60 = 05, shown as 1:02:05; shorter ones use mm:ss, so
                        // 125000 ms shows 02:05.
                        if (jjpModel.getjPosition() / (3600000) >= 1) {
                            showplaypositon = "播放至" + jjpModel.getjPosition() / (3600000) + ":" + String.format("%02d", jjpModel.getjPosition() / (60000) % 60) + ":" + String.format("%02d", jjpModel.getjPosition() / 1000 % 60);
                        } else {
                            showplaypositon = "播放至" + String.format("%02d", jjpModel.getjPosition() / (60000)) + ":" + String.format("%02d", jjpModel.getjPosition() / 1000 % 60);
                        }
                    }
                }
                holder4content.tv_playposition.setText(showplaypositon);
                // Both branches set visibility every time because a recycled row may carry the
                // other mode's state.
                if (mIsShowSelect) {
                    holder4content.cb_delete.setVisibility(View.VISIBLE);
                    holder4content.llnextrr.setVisibility(View.GONE);
                } else {
                    holder4content.cb_delete.setVisibility(View.GONE);
                    holder4content.llnextrr.setVisibility(View.VISIBLE);
                }
                // The checkbox is driven from the model's flag, so a check survives scrolling and
                // recycling.
                holder4content.cb_delete.setChecked(jjpModel.ischeckdel());
                LoadImage.getInstance(mContext).addTask(jjpModel.getJcoverurl(), holder4content.recordcover);
                // The listener is set again on each bind so a recycled row reports the model it
                // now shows.
                holder4content.llnextrr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onNextClicked(jjpModel);
                    }
                });
                break;
        }
        return view;
    }

    @Override
    public Object getItem(int position) {
        // Rows are reached by position through onItemClick, so getItem and getItemId return fixed
        // values.
        return null;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only switches the mode and redraws; existing checks are kept, while clearAndHidSelect also
     * clears them.
     */
    public void setShowSelect(boolean isShow) {
        mIsShowSelect = isShow;
        notifyDataSetChanged();
    }

    public boolean isShowSelect() {
        return mIsShowSelect;
    }

    /**
     * Title rows ignore taps. In select mode the check flips, the count moves by one and the
     * listener hears the new totals; otherwise the player starts with the show ID, episode ID and
     * saved position, and the host is finished, so mContext must be an Activity or the cast
     * throws.
     */
    public void onItemClick(int position) {
        if (getItemViewType(position) == 1) {
            if (mIsShowSelect) {
                boolean nowischeck = mData.get(position).getmJpModel().ischeckdel();
                mData.get(position).getmJpModel().setCheckdel(!nowischeck);
                mSelect2del += nowischeck ? -1 : 1;
                notifyDataSetChanged();
                mListener.onDelCheckChanged(mSelect2del, mAllCount);
            } else {
                JJPModel jjpModel = mData.get(position).getmJpModel();
                Intent playintent = new Intent(mContext, TVVideoPlayerActivity.class);
                playintent.putExtra("currentJDid", mData.get(position).getmJpModel().getjD_ID());
                playintent.putExtra("currentJid", jjpModel.getjID());
                playintent.putExtra("curvedioposition", jjpModel.getjPosition());
                mContext.startActivity(playintent);
                ((Activity)mContext).finish();
            }
        }
    }

    /**
     * The count restarts at zero and rises once per content row, so it ends equal to mAllCount if
     * no rows were added after construction.
     */
    public void selectAlltodel() {
        mSelect2del = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (getItemViewType(i) == 1) {
                mData.get(i).getmJpModel().setCheckdel(true);
                mSelect2del++;
            }
        }
        mListener.onDelCheckChanged(mSelect2del, mAllCount);
        notifyDataSetChanged();
    }

    /**
     * clearSelect redraws the list, which applies the hidden mode as well.
     */
    public void clearAndHidSelect() {
        mIsShowSelect = false;
        clearSelect();
    }

    public void clearSelect() {
        mSelect2del = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (getItemViewType(i) == 1) {
                mData.get(i).getmJpModel().setCheckdel(false);
            }
        }
        mListener.onDelCheckChanged(mSelect2del, mAllCount);
        notifyDataSetChanged();
    }

    /**
     * True while some content row is still unchecked, e.g. 3 of 5 checked.
     */
    public boolean canAllSelect2del() {
        return mSelect2del != mAllCount;
    }

    public boolean canSelect2del() {
        return mSelect2del != 0;
    }

    /**
     * i is stepped back after each removal because the next row shifts into index i and would be
     * skipped otherwise. Each removed row lowers both counters, so checked rows leave mSelect2del
     * at zero.
     */
    public void doDelete() {
        for (int i = 0; i < mData.size(); i++) {
            if (getItemViewType(i) == 1) {
                if (mData.get(i).getmJpModel().ischeckdel()) {
                    JJPHelper.clearJjpmodel(mContext, mData.get(i).getmJpModel().getjD_ID());
                    mData.remove(mData.get(i));
                    mAllCount--;
                    mSelect2del--;
                    i--;
                }
            }
        }
        mListener.onDelCheckChanged(mSelect2del, mAllCount);
        notifyDataSetChanged();
    }

    /**
     * Caches the title TextView so recycled title rows skip findViewById.
     */
    private class ViewHolder4title {
        TextView tv_title;
    }

    /**
     * Caches a content row's child views, found once when the row is inflated.
     */
    private class ViewHolder4content {
        TextView tv_name;
        TextView tv_playTime;
        TextView tv_playposition;
        CheckBox cb_delete;
        AutoHeightImageView recordcover;

        View llnextrr;
        View v_dipline;
        View v_pxline;
    }

}
