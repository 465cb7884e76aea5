/*
 * Lists the locally stored video play records under section titles, lets the user pick records in
 * an edit mode and delete them, and can open the next episode of a record. Records come from
 * JJPHelper and are wrapped by getdate into title and record items before CustomRecordAdapter
 * shows them. The adapter holds the selection state and reports changes through onDelCheckChanged,
 * which keeps the delete and select-all labels and the empty view in step. The bottom bar and edit
 * button show and hide with the adapter's edit mode.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.JJPModel;
import com.privebex.huajianghu.model.VideoRecordItem;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.ui.home.adapter.CustomRecordAdapter;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.JJPHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.ArrayList;

public class VideoRecordActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CustomRecordAdapter.Select2delChangedListener {
    private ArrayList<VideoRecordItem> videoRecordItems;
    private CustomRecordAdapter recordAdapter;
    private TextView btn_back;
    private TextView tBtndel;
    private ListView list4record;
    private Button btnAllselect;
    private Button btnDelete;
    private RelativeLayout bottomview;
    private View tip_norecord;

    private MyBusiness business;

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, VideoRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videorecord);
        initViews();
        business = new MyBusiness();

        // Must run before the size check below, because it creates videoRecordItems.
        getdate();

        // With no records no adapter is made, so recordAdapter stays null and the edit button is
        // hidden.
        if (videoRecordItems.size() != 0) {
            tip_norecord.setVisibility(View.GONE);
            recordAdapter = new CustomRecordAdapter(this, videoRecordItems, this);
            list4record.setAdapter(recordAdapter);
            list4record.setOnItemClickListener(this);
        } else {
            list4record.setVisibility(View.GONE);
            tBtndel.setVisibility(View.GONE);
            tip_norecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Builds the list items, inserting section titles for the last week and for older records
    private void getdate() {
        // Each record gets one item. A title item goes before the first recent record, and the
        // "更早" title before the first older one. For example, recent, recent, old gives title, r1,
        // r2, "更早" title, old.
        ArrayList<JJPModel> jjpModels = JJPHelper.getVideoRecords(this);
        videoRecordItems = new ArrayList<>();
        VideoRecordItem videoRecordItem;
        boolean isrecenttitleadded = false;
        boolean isearlytitleadded = false;
        for (JJPModel jjpModel : jjpModels) {
            if (!isrecenttitleadded && DatetimeUtil.islensthen7day(jjpModel.getPlaytime())) {
                videoRecordItem = new VideoRecordItem();
                videoRecordItem.setmTitle("一周以内");
                videoRecordItem.setisTitle(true);
                videoRecordItems.add(videoRecordItem);
                isrecenttitleadded = true;
            } else if (!isearlytitleadded && !DatetimeUtil.islensthen7day(jjpModel.getPlaytime())) {
                if (!isrecenttitleadded) {
                    videoRecordItem = new VideoRecordItem();
                    videoRecordItem.setmTitle("一周以内(无观看记录)");
                    videoRecordItem.setisTitle(true);
                    videoRecordItems.add(0, videoRecordItem);
                    isrecenttitleadded = true;
                }
                videoRecordItem = new VideoRecordItem();
                videoRecordItem.setmTitle("更早");
                videoRecordItem.setisTitle(true);
                videoRecordItems.add(videoRecordItem);
                isearlytitleadded = true;
            }
            videoRecordItem = new VideoRecordItem();
            videoRecordItem.setisTitle(false);
            // Selection marks start cleared each time the list is built.
            jjpModel.setCheckdel(false);
            videoRecordItem.setmJpModel(jjpModel);
            videoRecordItems.add(videoRecordItem);
        }
    }

    private void initViews() {
        tip_norecord = findViewById(R.id.tip_norecord);
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tBtndel = (TextView) findViewById(R.id.tbtn_delrecord);
        tBtndel.setOnClickListener(this);
        list4record = (ListView) findViewById(R.id.list_videorecord);
        bottomview = (RelativeLayout) findViewById(R.id.bottomview);
        btnAllselect = (Button) findViewById(R.id.btn_allselect);
        btnDelete = (Button) findViewById(R.id.btn_delete);
        btnAllselect.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.onBackPressed();
                break;
            case R.id.tbtn_delrecord:
                // Returns at once when the list was empty and no adapter exists.
                if (recordAdapter == null) return;
                // Toggles edit mode: leaving it clears the selection and hides the bottom bar,
                // entering it shows the bottom bar and the selection marks.
                if (recordAdapter.isShowSelect()) {
                    tBtndel.setText("编辑");
                    recordAdapter.clearAndHidSelect();
                    bottomview.setVisibility(View.GONE);
                } else {
                    tBtndel.setText("取消");
                    recordAdapter.setShowSelect(true);
                    bottomview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_allselect:
                // Selects all when the adapter says select-all is possible, otherwise clears the
                // selection.
                if (recordAdapter.canAllSelect2del()) {
                    this.doSelectAlltodelete();
                } else {
                    this.doDisSelectAlltodelete();
                }
                break;
            case R.id.btn_delete:
                // Deletes only when something is selected; otherwise a toast asks the user to pick
                // records first.
                if (recordAdapter.canSelect2del()) {
                    recordAdapter.doDelete();
                }else{
                    Toast.makeText(this,"请先选择要删除的记录哦，亲！",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void doSelectAlltodelete() {
        recordAdapter.selectAlltodel();
    }

    private void doDisSelectAlltodelete() {
        recordAdapter.clearSelect();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        recordAdapter.onItemClick(position);
    }

    /**
     * The adapter reports the selected count and the remaining record count. For example, 2 of 5
     * selected gives a delete label with "（2）" and the select-all label, while 5 of 5 gives the
     * cancel-all label.
     */
    @Override
    public void onDelCheckChanged(int selectedcount, int count) {
        if (selectedcount == 0) {
            btnDelete.setText("删除");
        } else {
            btnDelete.setText("删除（" + selectedcount + "）");
        }
        if (selectedcount == count) {
            btnAllselect.setText("取消全选");
        } else {
            btnAllselect.setText("全选");
        }
        // Once no records remain, edit mode is left, the edit button is hidden and the empty tip
        // replaces the list.
        if (count == 0) {
            if (recordAdapter.isShowSelect()) {
                tBtndel.setText("编辑");
                tBtndel.setVisibility(View.GONE);
                recordAdapter.clearAndHidSelect();
                bottomview.setVisibility(View.GONE);
            }
            list4record.setVisibility(View.GONE);
            tip_norecord.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onNextClicked(final JJPModel jjpModel) {
        String docId = jjpModel.getjD_ID();
        String jnum = jjpModel.getJnum();
        business.nextVideo(docId, jnum, new ResponseHandler(){

            @Override
            public void onSuccess(Object object) {
                String docId = (String) object;
                if (!docId.equals("0")) {
                    TVVideoPlayerActivity.startInstance(VideoRecordActivity.this, jjpModel.getjD_ID(), docId);
                    finish();
                } else {
                    Toast.makeText(VideoRecordActivity.this, "已经是最后一集了！", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Throwable throwable, String errInfo, long errNo) {
                Toast.makeText(VideoRecordActivity.this, errInfo, Toast.LENGTH_LONG).show();
            }
        });
    }
}
