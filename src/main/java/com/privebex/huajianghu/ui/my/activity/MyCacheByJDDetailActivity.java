/*
 * Shows the downloaded videos that belong to one JD id, passed in the Intent, and lets the user
 * play them or select several and delete them. onCreate loads the completed downloads from the
 * DownloadManager into mdata. It then hands that same list object to the inner adapter, so the
 * EventBus handlers below and the adapter both read and change one shared list. Selection state
 * lives in the adapter, which reports the checked and total counts back through onDelCheckChanged.
 * The activity uses those counts to relabel the bottom buttons. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, so download success, delete and seen events
 * reach it only while it exists.
 */
package com.privebex.huajianghu.ui.my.activity;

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

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.Select2delChangedListener1;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.download.event.DownloadDeleteEvent;
import com.privebex.huajianghu.download.event.DownloadHasSeeEvent;
import com.privebex.huajianghu.download.event.DownloadSuccessEvent;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.utils.GetFileSizeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCacheByJDDetailActivity extends BaseActivity implements View.OnClickListener,
        Select2delChangedListener1, AdapterView.OnItemClickListener {

    private TextView btn_back;

    private TextView tv_tittle;
    private TextView mBtnEdit;
    private ListView mListview;
    /**
     * Built after initData, because its constructor keeps a reference to mdata rather than a copy.
     */
    private DownloadOverDetailListAdapter mAdapter;

    private RelativeLayout bottomview;
    private Button btnAllselect;
    private Button btnDelete;

    /**
     * Same list instance as the adapter's mData, so any add or remove here is what the list view
     * shows after notifyDataSetChanged.
     */
    private ArrayList<DDownloadInfo> mdata;
    /**
     * JD id from the Intent, used to filter both the initial load and every incoming download
     * event.
     */
    private String mjdid;
    private String mjdname;
    private DownloadManager downloadManager;
    private LinearLayout headerviewcache;

    /**
     * The extra keys written here must match the ones read back in onCreate.
     */
    public static void startInstance(Context context,String rejdid,String rejdname) {
        Intent intent = new Intent(context, MyCacheByJDDetailActivity.class);
        intent.putExtra("jdid",rejdid);
        intent.putExtra("jdname",rejdname);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycachebyjd_detail);
        EventBus.getDefault().register(this);

        btn_back = findViewById(R.id.btn_back);
        tv_tittle = findViewById(R.id.tv_toptittle);
        btn_back.setOnClickListener(this);

        mBtnEdit = findViewById(R.id.tbtn_edit);
        mBtnEdit.setOnClickListener(this);

        mListview = findViewById(R.id.list_cachecomplete);
        mListview.setDividerHeight(1);
        mListview.setOnItemClickListener(this);

        bottomview = findViewById(R.id.bottomview);
        btnAllselect = findViewById(R.id.btn_allselect);
        btnDelete = findViewById(R.id.btn_delete);
        btnAllselect.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        // If the extras are missing, both fields stay null: the title is empty and the header
        // click does nothing.
        mjdid = getIntent().getStringExtra("jdid");
        mjdname = getIntent().getStringExtra("jdname");
        tv_tittle.setText(mjdname);

        downloadManager = DownloadService.getDownloadManager(this);
        // Must run before the adapter is created, since the adapter is given mdata directly.
        initData();
        mAdapter = new DownloadOverDetailListAdapter(this, mdata, this);



        RelativeLayout v = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_cache_header, null);
        headerviewcache = v.findViewById(R.id.headerviewcache);
        headerviewcache.setOnClickListener(this);
        // The header is added before setAdapter, so ListView wraps the adapter and every row
        // position is shifted by one.
        mListview.addHeaderView(v);
        mListview.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus keeps no reference after the
        // activity is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wraps each completed DownloadInfo for this JD id in a DDownloadInfo, which adds an unchecked
     * delete flag. The list keeps the order the manager returns.
     */
    private void initData() {

        List<DownloadInfo> realdata = downloadManager.getDownloadCompletedVedio(mjdid);
        mdata = new ArrayList<>();
        for(int m = 0; m<realdata.size();m++){
            DownloadInfo realdatainfo = realdata.get(m);

            DDownloadInfo mDownloadInfo = new DDownloadInfo();
            mDownloadInfo.setJDid(realdatainfo.getmJDid());
            mDownloadInfo.setDownloadInfo(realdatainfo);
            mdata.add(mDownloadInfo);
        }




    }

    private void doSelectAlltodelete() {
        mAdapter.selectAlltodel();
    }

    private void doDisSelectAlltodelete() {
        mAdapter.clearSelect();
    }

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                this.onBackPressed();
                break;
            // Opens the grid view for the same JD id, passed under the key "rejdid".
            case R.id.headerviewcache:
                if(mjdid != null) {
                    Intent intent = new Intent(MyCacheByJDDetailActivity.this, MyCacheGridActivity.class);
                    intent.putExtra("rejdid",mjdid);
                    startActivity(intent);
                }
                break;
            case R.id.tbtn_edit:
                if (mAdapter == null) {
                    return;
                }
                // Toggles select mode. Leaving it clears every check and hides the bottom bar.
                // Entering it shows the checkboxes and the bar.
                if (mAdapter.isShowSelect()) {
                    mBtnEdit.setText("编辑");
                    mAdapter.clearAndHidSelect();
                    bottomview.setVisibility(View.GONE);
                } else {
                    mBtnEdit.setText("取消");
                    this.mAdapter.setShowSelect(true);
                    bottomview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_allselect:
                //全选和取消全选
                if(mAdapter.canAllSelect2del()){
                    doSelectAlltodelete();
                }else{
                    doDisSelectAlltodelete();
                }
                break;
            // The delete button only opens the confirm dialog when at least one row is checked;
            // otherwise a toast asks the user to pick rows first.
            case R.id.btn_delete:
                if(mAdapter.canSelect2del()){
                    mAdapter.clickDetele();
                }else{
                    Toast.makeText(MyCacheByJDDetailActivity.this,"请先选择要删除的记录哦，亲！",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Receives the adapter's checked count and row total. For example, select0=2 and total=5 gives
     * an orange "删除（2）" and "全选". select0=5 and total=5 gives "取消全选".
     */
    @Override
    public void onDelCheckChanged(int select0, int total) {
        if(select0 == 0){
            btnDelete.setTextColor(getResources().getColor(R.color.alphacustom_orange));
            btnDelete.setText("删除");
        }else{
            btnDelete.setTextColor(getResources().getColor(R.color.custom_orange));
            btnDelete.setText("删除（"+select0+"）");
        }

        // When the list is empty, both values are 0, so this branch still sets "取消全选".
        if(select0 == total){
            btnAllselect.setText("取消全选");
        }else{
            btnAllselect.setText("全选");
        }

        // Once the last row is gone during select mode, the activity leaves select mode and hides
        // the edit button.
        if(total == 0) {
            if (mAdapter.isShowSelect()) {
                if (mBtnEdit != null) {
                    mBtnEdit.setText("编辑");
                    mBtnEdit.setVisibility(View.GONE);
                }
                mAdapter.clearAndHidSelect();
                bottomview.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Because of the header, ListView's wrapping adapter shifts positions. Tapping the first video
     * gives position 1, and getItem returns 0, the data index. The header's own item is null, so
     * unboxing it throws and the catch ignores the tap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int old;
        try {
            old = (Integer) parent.getAdapter().getItem(position);
            if (old < 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        mAdapter.onItemClick(old);
    }

    /**
     * 通知列表刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadSuccessEvent msg) {
        // Only downloads for this JD id are added, at index 0 so the newest appears first. Other
        // events still refresh the view.
        DownloadInfo data = msg.getDownload();
        if (data.getmJDid().equals(mjdid)) {
            DDownloadInfo mDownloadInfo = new DDownloadInfo();
            mDownloadInfo.setJDid(mjdid);
            mDownloadInfo.setDownloadInfo(data);
            mdata.add(0,mDownloadInfo);
        }
        mAdapter.notifyDataSetChanged();
        // The same empty-or-not block appears in all three handlers. It leaves select mode when
        // the list is empty and otherwise makes sure the edit button is visible.
        if (mdata.size() <= 0){
            if(mAdapter.isShowSelect()){
                mAdapter.clearAndHidSelect();
                bottomview.setVisibility(View.GONE);
                mBtnEdit.setVisibility(View.GONE);
            }
        }else {
            mBtnEdit.setVisibility(View.VISIBLE);
        }
        // Pushes the current counts back to onDelCheckChanged so the button labels match the list
        // after the change.
        mAdapter.refreshDelCheck();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadDeleteEvent msg) {
        //准备要删除的是第几个下标
        DownloadInfo data = msg.getDownload();
        String JDid = data.getmJDid();
        if (JDid.equals(mjdid)) {
            // Finds the first row whose getmJid matches the deleted download. It stays -1 if none
            // does, and then nothing is removed.
            int deleteindex = -1;
            for (int x = 0; x < mdata.size(); x++) {
                if (mdata.get(x).getDownloadInfo().getmJid().equals(data.getmJid())) {
                    deleteindex = x;
                    break;
                }
            }
            // Removing a row does not change the adapter's checked counter; doDelete lowers that
            // counter itself.
            if(deleteindex >= 0 && deleteindex<mdata.size()) {
                mdata.remove(deleteindex);
            }
        }
        mAdapter.notifyDataSetChanged();
        if (mdata.size() <= 0){
            if(mAdapter.isShowSelect()){
                mAdapter.clearAndHidSelect();
                bottomview.setVisibility(View.GONE);
                mBtnEdit.setVisibility(View.GONE);
            }
        }else {
            mBtnEdit.setVisibility(View.VISIBLE);
        }
        mAdapter.refreshDelCheck();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadHasSeeEvent msg) {
        DownloadInfo data = msg.getDownload();
        if (data.getmJDid().equals(mjdid)) {
            for (int x = 0; x < mdata.size(); x++) {
                if( mdata.get(x).getDownloadInfo().getmJid().equals(data.getmJid())){
                    // Copies only the seen flag onto the matching row, which getView uses to hide
                    // or show the unseen dot.
                    mdata.get(x).getDownloadInfo().setmHasSee(data.ismHasSee());
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        if (mdata.size() <= 0){
            if(mAdapter.isShowSelect()){
                mAdapter.clearAndHidSelect();
                bottomview.setVisibility(View.GONE);
                mBtnEdit.setVisibility(View.GONE);
            }
        }else {
            mBtnEdit.setVisibility(View.VISIBLE);
        }
        mAdapter.refreshDelCheck();
    }



    /**
     * List row model: the DownloadInfo plus a checkdel flag that exists only on this screen.
     */
    private class DDownloadInfo {
        private String mJDid;
        private DownloadInfo mDownloadInfo;
        private boolean checkdel;


        public DownloadInfo getDownloadInfo() {
            return mDownloadInfo;
        }

        public boolean ischeckdel(){
            return checkdel;
        }

        public void setCheckdel(boolean checkdel){
            this.checkdel = checkdel;
        }

        public void setDownloadInfo(DownloadInfo downloadInfo) {
            this.mDownloadInfo = downloadInfo;
        }


        public String getJDid() {
            return mJDid;
        }

        public void setJDid(String jdid) {
            this.mJDid = jdid;
        }

        public boolean hasSee(){
            return mDownloadInfo.ismHasSee();
        }

        /**
         * Formats the stored file length through GetFileSizeUtil for display.
         */
        public String getShowMemorySize(){
            long memorysize = mDownloadInfo.getFileLength();
            return GetFileSizeUtil.getInstance().FormetFileSize(memorysize);
        }
    }


    /**
     * Caches the row's child views in the view's tag so recycled rows skip findViewById.
     */
    private class DownloadOverViewHolder {
        public CheckBox cb_delete;
        public TextView showcontent_cache;
        public ImageView recordcover_cache;
        public TextView contentname_cache;
        public TextView showmemory_cache;
        public ImageView point_cache;
    }


    /**
     * Shows the rows of mData and keeps the delete-selection state. Every selection change reports
     * (checked, total) to the listener.
     */
    private class DownloadOverDetailListAdapter extends BaseAdapter {

        private Dialog dlgdel;
        private boolean mIsShowSelect = false;
        /**
         * Intended to equal the number of rows whose checkdel is true. selectAlltodel,
         * clearSelect, onItemClick and doDelete each update it.
         */
        private int mSelect2del = 0;
        private final Context mContext;
        private final LayoutInflater mInflater;
        private ArrayList<DDownloadInfo> mData;
        private Select2delChangedListener1 mListener;


        private DownloadOverDetailListAdapter(Context context, ArrayList<DDownloadInfo> data, Select2delChangedListener1 listener) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            mData = data;
            mListener = listener;
        }

        public void setShowSelect(boolean showselect) {
            mIsShowSelect = showselect;
            notifyDataSetChanged();
        }

        public boolean isShowSelect() {
            return mIsShowSelect;
        }

        @Override
        public int getCount() {
            if (mData == null) {
                return 0;
            }
            return mData.size();
        }

        /**
         * Returns the position itself as an Integer, which the activity's onItemClick unboxes as
         * the data index.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DownloadOverViewHolder holder = null;
            // Inflates and fills a holder only for a new row; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.view_download_over_detail_item, null);
                holder = new DownloadOverViewHolder();
                holder.cb_delete = convertView.findViewById(R.id.cb_delete_cache);
                holder.showcontent_cache = (TextView) convertView.findViewById(R.id.contentname_cache);
                holder.recordcover_cache = convertView.findViewById(R.id.recordcover_cache);
                holder.contentname_cache = convertView.findViewById(R.id.content_cache);
                holder.showmemory_cache = convertView.findViewById(R.id.showplaytime_cache);
                holder.point_cache = convertView.findViewById(R.id.point_cache);
                convertView.setTag(holder);
            } else {
                holder = (DownloadOverViewHolder) convertView.getTag();
            }
            // Visibility and checked state are set on every bind, because a recycled row may still
            // carry the previous row's state.
            if (mIsShowSelect) {
                holder.cb_delete.setVisibility(View.VISIBLE);
            } else {
                holder.cb_delete.setVisibility(View.GONE);
            }

            holder.cb_delete.setChecked(mData.get(position).ischeckdel());//进行勾选与否处理

            PicassoHelper.load(mContext,mData.get(position).getDownloadInfo().getmJcoverurl(),
                    holder.recordcover_cache,R.drawable.default_auto_icon);
            holder.showcontent_cache.setText(mData.get(position).getDownloadInfo().getmJname());

            String tempvalue = mData.get(position).getDownloadInfo().getmJsubtitle();
            // An empty subtitle or the literal text "null" is replaced by the episode label. For
            // example, getmJnum 3 gives "第3集".
            if(TextUtils.isEmpty(tempvalue) || tempvalue.equalsIgnoreCase("null")){
                tempvalue = "第"+mData.get(position).getDownloadInfo().getmJnum()+"集";
            }
            holder.contentname_cache.setText(tempvalue);

            // The dot is shown only for downloads not yet marked seen.
            if(mData.get(position).hasSee()){
                holder.point_cache.setVisibility(View.GONE);
            }else{
                holder.point_cache.setVisibility(View.VISIBLE);
            }
            holder.showmemory_cache.setText(mData.get(position).getShowMemorySize());
            return convertView;
        }

        /**
         * Resets the counter and counts up once per row, so it ends equal to mData.size().
         */
        public void selectAlltodel() {
            mSelect2del = 0;
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setCheckdel(true);
                mSelect2del += 1;
            }
            mListener.onDelCheckChanged(mSelect2del, mData.size());
            notifyDataSetChanged();
        }

        /**
         * Turns off select mode before clearSelect, so the notify inside clearSelect redraws the
         * rows with their checkboxes hidden.
         */
        public void clearAndHidSelect(){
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

        /**
         * True while not every row is checked; on an empty list it returns false because 0 equals
         * 0.
         */
        public boolean canAllSelect2del() {
            return mSelect2del == mData.size() ? false : true;
        }

        /**
         * True once at least one row is checked.
         */
        public boolean canSelect2del() {
            return mSelect2del == 0 ? false : true;
        }


        /**
         * Removes each checked row's record from the DownloadManager and its file from storage, if
         * the file exists.
         */
        private void doDelete(){
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).ischeckdel()) {
                    //同时删除了downloadmanger中的记录和对应的文件
                    DownloadInfo todel = mData.get(i).getDownloadInfo();
                    downloadManager.removeDownload(todel,MyCacheByJDDetailActivity.this.getClass());
                    File file = new File(todel.getFileSavePath());
                    if(file.exists()) {
                        file.delete();
                    }
                    mSelect2del--;
                    // The index is stepped back so the same slot is read again on the next pass.
                    // This pairs with the DownloadDeleteEvent handler, which removes matching
                    // entries from the shared list.
                    i--;
                }
            }
            // Reports the lowered count and the new size, which can end select mode in
            // onDelCheckChanged.
            mListener.onDelCheckChanged(mSelect2del, mData.size());
            notifyDataSetChanged();
        }

        /**
         * Builds the confirm dialog from a custom layout. It can be dismissed by the back key, an
         * outside touch or the cancel button.
         */
        private void clickDetele() {
            dlgdel = new Dialog(MyCacheByJDDetailActivity.this, R.style.dialog_no_title);
            dlgdel.setCancelable(true);
            dlgdel.setCanceledOnTouchOutside(true);
            dlgdel.show();
            Window window = dlgdel.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(R.layout.show_tip_delete_dialog_cache);
            TextView title = (TextView) window.findViewById(R.id.tv_tips);
            title.setText("确认要删除选中的视频吗？");
            Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dlgdel.dismiss();
                    // The dialog is closed before deleting. Any exception from doDelete is caught
                    // and dropped, so a failure leaves no visible message.
                    try {
                        doDelete();
                    } catch (Exception e) {
                    }
                }
            });
            Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlgdel.cancel();
                }
            });
        }

        /**
         * In select mode a tap flips that row's check; otherwise the tap plays the cached file or
         * drops the stale record.
         */
        public void onItemClick(int pos) {
            if (mIsShowSelect) {
                boolean isSelect = mData.get(pos).ischeckdel();
                mData.get(pos).setCheckdel(!isSelect);
                // Adjusts the counter according to the state before the flip. Unchecking lowers it
                // by one and checking raises it by one.
                mSelect2del = isSelect ? mSelect2del - 1 : mSelect2del + 1;
                notifyDataSetChanged();
                mListener.onDelCheckChanged(mSelect2del, mData.size());
            } else {
                //点击播放缓存的视频
                File file = new File(mData.get(pos).getDownloadInfo().getFileSavePath());
                // Plays only when the saved path is an existing regular file, passing the JD id
                // and item id to the player.
                if(file.exists() && file.isFile()) {
                    TVVideoPlayerActivity.startInstance(MyCacheByJDDetailActivity.this,
                            mData.get(pos).getDownloadInfo().getmJDid(),
                            mData.get(pos).getDownloadInfo().getmJid());
                }else{
                    Toast.makeText(mContext, "视频不存在", Toast.LENGTH_SHORT).show();
                    //删除一个缓存记录
                    downloadManager.removeDownload(mData.get(pos).getDownloadInfo(),MyCacheByJDDetailActivity.this.getClass());
                    // The row disappears from mData only if a DownloadDeleteEvent for it reaches
                    // the activity's handler.
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Lets the activity push the current counts after the events above change the list.
         */
        public void refreshDelCheck(){
            mListener.onDelCheckChanged(mSelect2del, mData.size());
        }
    }


}
