/*
 * Lists the completed downloads of one group, whose id comes from the "jdid" intent extra. The
 * user can play a cached file, or select entries and delete them. onCreate loads the list from the
 * shared DownloadManager, hands the same ArrayList to an inner adapter that owns the selection
 * state, and registers the activity as an Observer; onDestroy unregisters it. The adapter reports
 * each selection change back through onDelCheckChanged, which relabels the bottom buttons and
 * leaves edit mode once the list is empty. update() applies manager notifications (finished
 * downloads, deletions made elsewhere, watched flags) to that shared list and refreshes the view.
 */
package com.privebex.huajianghu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.Select2delChangedListener1;
import com.privebex.huajianghu.download.DDownloadInfo;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.model.VjdidVjid;
import com.privebex.huajianghu.model.XLVedio;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MyCacheByJDDetailActivity extends BaseActivity implements
        View.OnClickListener, Select2delChangedListener1, AdapterView.OnItemClickListener,
        Observer {
    private TextView btn_back, tv_tittle, mBtnEdit;
    private DownloadManager downloadManager;
    private ListView mListview;
    private RelativeLayout bottomview;
    private LinearLayout headerviewcache;
    private Button btnAllselect;
    private Button btnDelete;
    private String mjdid;
    private String mjdname;
    private DownloadOverDetailListAdapter mAdapter;
    /**
     * Same ArrayList instance as the adapter's mData, so additions in update() and removals in the
     * adapter are seen by both; initData guarantees it is never null.
     */
    private ArrayList<DDownloadInfo> mdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycachebyjd_detail);
        try {
            // Any exception from this AppManager call is swallowed so the rest of the screen setup
            // still runs.
            AppManager.getAppManager().finishActivity(MyCacheByJDDetailActivity.class, this);
        }catch (Exception e){}
        btn_back = (TextView) findViewById(R.id.btn_back);
        tv_tittle = (TextView) findViewById(R.id.tv_toptittle);
        btn_back.setOnClickListener(this);
        mBtnEdit = (TextView) findViewById(R.id.tbtn_edit);
        mBtnEdit.setOnClickListener(this);
        mListview = (ListView) findViewById(R.id.list_cachecomplete);
        mListview.setDividerHeight(1);
        mListview.setOnItemClickListener(this);
        bottomview = (RelativeLayout) findViewById(R.id.bottomview);
        btnAllselect = (Button) findViewById(R.id.btn_allselect);
        btnDelete = (Button) findViewById(R.id.btn_delete);
        btnAllselect.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        // May be null if the extra is absent; the header click checks for that, while update()
        // compares ids against it.
        mjdid = this.getIntent().getStringExtra("jdid");
        mjdname = this.getIntent().getStringExtra("jdname");
        tv_tittle.setText(mjdname);
        downloadManager = DownloadService.getDownloadManager(this);
        // Must run before the adapter is built, because the adapter keeps the list reference it is
        // given.
        initData();
        mAdapter = new DownloadOverDetailListAdapter(this, mdata, this);
        RelativeLayout headerview = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.cache_headerview, null);
        headerviewcache = (LinearLayout) headerview.findViewById(R.id.headerviewcache);
        headerviewcache.setOnClickListener(this);
        // The header takes list position 0 and is added before setAdapter, which older Android
        // versions require.
        mListview.addHeaderView(headerview);
        mListview.setAdapter(mAdapter);
        // Registered only after mAdapter exists, since update() uses it on every notification.
        downloadManager.addObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initData() {
        mdata = downloadManager.getDownloadCompletedVedio(mjdid);
        // A null result from the manager becomes an empty list, so size() calls in the adapter and
        // in update() cannot fail.
        if (mdata == null) {
            mdata = new ArrayList<DDownloadInfo>();
        }
    }

    private void doSelectAlltodelete() {
        mAdapter.selectAlltodel();
    }

    private void doDisSelectAlltodelete() {
        mAdapter.clearSelect();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tbtn_edit:
                if (mAdapter != null) {
                    // Leaving edit mode goes through clearAndHidSelect, which unchecks everything
                    // and reports zero selected, resetting the button labels.
                    if (mAdapter.isShowSelect()) {
                        mBtnEdit.setText("编辑");
                        mAdapter.clearAndHidSelect();
                        bottomview.setVisibility(View.GONE);
                    } else {
                        mBtnEdit.setText("取消");
                        mAdapter.setShowSelect(true);
                        bottomview.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btn_allselect:
                // Selects all while the selected count differs from the list size, and clears
                // otherwise: 2 of 5 selected selects all, 5 of 5 clears. An empty list counts as
                // fully selected (0 of 0) and takes the clear branch.
                if (mAdapter.canAllSelect2del()) {
                    doSelectAlltodelete();
                } else {
                    doDisSelectAlltodelete();
                }
                break;
            case R.id.btn_delete:
                // The confirmation dialog only opens when at least one entry is checked.
                if (mAdapter.canSelect2del()) {
                    mAdapter.clickDetele();
                } else {
                    Toast.makeText(this, "请先选择要删除的记录哦，亲！", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.headerviewcache:
                // Opens the grid screen for this group, passing the id under the key "rejdid".
                if (mjdid != null) {
                    Intent intent = new Intent(this, MyCacheGridActivity.class);
                    intent.putExtra("rejdid", mjdid);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Example: 3 of 5 selected shows "删除（3）" in full orange with the label "全选". With nothing
     * selected, the faded colour and plain label are used.
     */
    @Override
    public void onDelCheckChanged(int curSelectCount, int allcount) {
        if (curSelectCount == 0) {
            btnDelete.setTextColor(getResources().getColor(
                    R.color.alphacustom_orange));
            btnDelete.setText("删除");
        } else {
            btnDelete.setTextColor(getResources().getColor(
                    R.color.custom_orange));
            btnDelete.setText("删除" + "（" + curSelectCount + "）");
        }

        // Also true when both counts are 0, so an empty list shows the deselect label.
        if (curSelectCount == allcount) {
            btnAllselect.setText("取消全选");
        } else {
            btnAllselect.setText("全选");
        }

        // When the last entry disappears in edit mode, edit mode is left and the edit button is
        // hidden. clearAndHidSelect calls back here with (0, 0), but by then isShowSelect() is
        // false, so this branch does not run again.
        if ((allcount == 0) && mAdapter.isShowSelect()) {
            if (mBtnEdit != null) {
                mBtnEdit.setText("编辑");
                mBtnEdit.setVisibility(View.GONE);
            }
            mAdapter.clearAndHidSelect();
            bottomview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter returns its own position as item; the header yields no Integer and is ignored
        int realposition;
        try {
            realposition = (Integer) parent.getAdapter().getItem(position);
            if (realposition < 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        mAdapter.onItemClick(realposition);
    }

    /**
     * Holds the checkdel flag of each entry plus the running count mSelect2del, which must equal
     * the number of checked entries. canAllSelect2del and canSelect2del trust that count, so every
     * method that changes flags updates it and reports to the listener.
     */
    private class DownloadOverDetailListAdapter extends BaseAdapter {
        private final Context mContext;
        private final LayoutInflater mInflater;
        private ArrayList<DDownloadInfo> mData;
        private Select2delChangedListener1 mListener;
        private boolean mIsShowSelect = false;
        /**
         * Count of entries whose checkdel flag is set; it is adjusted by ±1 on toggles, set to
         * size on select-all, reset on clear and decremented per deleted entry.
         */
        private int mSelect2del = 0;
        private Dialog dlgdel;

        private DownloadOverDetailListAdapter(Context context,
                                              ArrayList<DDownloadInfo> data,
                                              Select2delChangedListener1 listener) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            mData = data;
            mListener = listener;
        }

        public void setShowSelect(boolean showSelect) {
            mIsShowSelect = showSelect;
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
            // Returns the adapter index itself as an Integer, which the activity's onItemClick
            // reads back through the header-wrapping adapter.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            DownloadOverViewHolder holder;
            // Inflates a row and caches its child views in a holder only when no recycled view is
            // supplied; otherwise the holder is taken from the tag.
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
                holder.point_cache = (ImageView) view
                        .findViewById(R.id.point_cache);
                view.setTag(holder);
            } else {
                holder = (DownloadOverViewHolder) view.getTag();
            }

            if (mIsShowSelect) {
                holder.cb_delete.setVisibility(View.VISIBLE);
            } else {
                holder.cb_delete.setVisibility(View.GONE);
            }
            // Set on every bind from the model flag, because a recycled row still carries the
            // previous entry's checkbox state.
            holder.cb_delete.setChecked(mData.get(position).ischeckdel());

            PicassoHelper.load(mContext, mData.get(position).getDownloadInfo().getJcoverurl(), holder.recordcover_cache, R.drawable.default_auto_icon);
            holder.showcontent_cache.setText(mData.get(position)
                    .getDownloadInfo().getJDname());
            String subtitle = mData.get(position).getDownloadInfo()
                    .getSubtitle();
            // Falls back to the episode number when the subtitle is empty or the literal text
            // "null": jnum 3 gives "第3集".
            if (TextUtils.isEmpty(subtitle)
                    || subtitle.equalsIgnoreCase("null")) {
                subtitle = "第" + mData.get(position).getDownloadInfo().getJnum()
                        + "集";
            }
            holder.contentname_cache.setText(subtitle);

            // The dot marks entries not yet watched and is hidden once hasSee() is true.
            if (mData.get(position).hasSee()) {
                holder.point_cache.setVisibility(View.GONE);
            } else {
                holder.point_cache.setVisibility(View.VISIBLE);
            }
            holder.showmemory_cache.setText(mData.get(position)
                    .getShowMemorySize());
            return view;
        }

        /**
         * Checks every entry and sets the count to the list size: 4 entries report (4, 4) to the
         * listener.
         */
        public void selectAlltodel() {
            mSelect2del = 0;
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setCheckdel(true);
                mSelect2del++;
            }

            mListener.onDelCheckChanged(mSelect2del, mData.size());
            notifyDataSetChanged();
        }

        public void clearAndHidSelect() {
            // The flag is cleared before clearSelect so the listener's empty-list check in
            // onDelCheckChanged does not call back into this method again.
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
            return (mSelect2del != mData.size());
        }

        public boolean canSelect2del() {
            return (mSelect2del != 0);
        }

        private void doDelete() {
            // Each checked entry is removed from the manager (a DbException is only logged and the
            // deletion continues), its file is deleted if present, and it is dropped from the
            // list. i-- re-examines the index that the next entry shifted into. Example: [A*, B*,
            // C] removes A at i=0, then B, now at 0, is checked next.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).ischeckdel()) {
                    DownloadInfo mDownloadInfo = mData.get(i).getDownloadInfo();
                    try {
                        downloadManager.removeDownload(mDownloadInfo, MyCacheByJDDetailActivity.this.getClass());
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    File file = new File(mDownloadInfo.getFileSavePath());
                    if (file.exists()) {
                        file.delete();
                    }
                    mData.remove(mData.get(i));
                    mSelect2del--;
                    i--;
                }
            }
            // Reports the reduced count and size once the loop has finished, so the buttons update
            // and edit mode ends if the list is now empty.
            mListener.onDelCheckChanged(mSelect2del, mData.size());
            notifyDataSetChanged();
        }

        private void clickDetele() {
            // The layout is set on the dialog window after show(), with a transparent background
            // so only the layout's own shape is visible.
            dlgdel = new Dialog(MyCacheByJDDetailActivity.this,
                    R.style.dialog_no_title);
            dlgdel.setCancelable(true);
            dlgdel.setCanceledOnTouchOutside(true);
            dlgdel.show();
            Window window = dlgdel.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(R.layout.show_tip_delete_dialog_cache);
            TextView content = (TextView) window.findViewById(R.id.tv_tips);
            content.setText("确认要删除选中的视频吗？");
            Button ok = (Button) window.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the deletion runs, and any exception from
                    // doDelete is caught here.
                    dlgdel.dismiss();
                    try {
                        doDelete();
                    } catch (Exception e) {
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
            // In edit mode a tap toggles the entry and moves the count by one: an unchecked entry
            // adds 1, a checked one subtracts 1.
            if (mIsShowSelect) {
                boolean wasChecked = mData.get(position).ischeckdel();
                mData.get(position).setCheckdel(!wasChecked);
                mSelect2del += wasChecked ? -1 : 1;
                notifyDataSetChanged();
                mListener.onDelCheckChanged(mSelect2del, mData.size());
            } else {
                File file = new File(mData.get(position).getDownloadInfo()
                        .getFileSavePath());
                // Playback starts only if the saved path is an existing regular file. Otherwise
                // the record is removed from the manager and from the list, and a toast says the
                // video is missing.
                if (file.exists() && file.isFile()) {
                    Intent playintent = new Intent(MyCacheByJDDetailActivity.this,
                            TVVideoPlayerActivity.class);
                    // The player receives the group id and the entry id rather than the file path.
                    playintent.putExtra("currentJDid", mData.get(position).getDownloadInfo().getJDid());
                    playintent.putExtra("currentJid", mData.get(position).getDownloadInfo().getJid());
                    MyCacheByJDDetailActivity.this.startActivity(playintent);
                } else {
                    Toast.makeText(mContext, "视频不存在", Toast.LENGTH_SHORT).show();
                    try {
                        downloadManager.removeDownload(mData.get(position)
                                        .getDownloadInfo(),
                                MyCacheByJDDetailActivity.this.getClass());
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    mData.remove(mData.get(position));
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Re-reports the current count and list size after update() has changed the list outside
         * the adapter.
         */
        public void refreshDelCheck() {
            mListener.onDelCheckChanged(mSelect2del, mData.size());
        }

    }

    /**
     * Caches one row's child views so getView looks them up only when a row is first inflated.
     */
    private class DownloadOverViewHolder {
        public CheckBox cb_delete;
        public ImageView recordcover_cache;
        public TextView showcontent_cache;
        public TextView contentname_cache;
        public TextView showmemory_cache;
        public ImageView point_cache;
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            if (data != null && data instanceof DownloadInfo) {
                DownloadInfo info = (DownloadInfo) data;
                if (info.getJDid().equals(mjdid)) {
                    // Only a successful download for this group is inserted at the top of the
                    // list, though the view is refreshed for every DownloadInfo.
                    if (info.getState() == HttpHandler.State.SUCCESS) {
                        DDownloadInfo dDownloadInfo = new DDownloadInfo();
                        dDownloadInfo.setJDid(mjdid);
                        dDownloadInfo.setDownloadInfo(info);
                        mdata.add(0, dDownloadInfo);
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else if (data != null && data instanceof XLVedio) {
                XLVedio xlVedio = (XLVedio) data;
                // Deletions made by this screen are already reflected in the list
                if (xlVedio.getWhodel().equals(this.getClass())) {
                    return;
                }
                // Removes only the first entry whose id matches the deleted video.
                if (xlVedio.getSuoshuJD_ID().equals(mjdid)) {
                    for (int i = 0; i < mdata.size(); i++) {
                        if (mdata.get(i).getDownloadInfo().getJid().equals(xlVedio.getvId())) {
                            mdata.remove(i);
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else if (data != null && data instanceof VjdidVjid) {
                VjdidVjid vjdidVjid = (VjdidVjid) data;
                // Copies the watched flag onto the matching entry so its unwatched dot updates on
                // the next bind.
                if (vjdidVjid.getJdid().equals(mjdid)) {
                    for (int i = 0; i < mdata.size(); i++) {
                        if (mdata.get(i).getDownloadInfo().getJid().equals(vjdidVjid.getJid())) {
                            mdata.get(i).getDownloadInfo().setHasSee(vjdidVjid.hassee());
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }

        try {
            // An empty list leaves edit mode and hides the edit button, but only if the list was
            // in select mode; a non-empty list always shows the edit button. refreshDelCheck then
            // relabels the buttons for the new size.
            if (mdata.size() <= 0) {
                if (mAdapter.isShowSelect()) {
                    mAdapter.clearAndHidSelect();
                    bottomview.setVisibility(View.GONE);
                    mBtnEdit.setVisibility(View.GONE);
                }
            } else {
                mBtnEdit.setVisibility(View.VISIBLE);
            }
            mAdapter.refreshDelCheck();
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops manager notifications from reaching this screen after it has been destroyed.
        downloadManager.deleteObserver(this);
    }
}
