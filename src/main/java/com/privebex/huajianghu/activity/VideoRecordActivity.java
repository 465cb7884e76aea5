/*
 * Shows the user's watch history as a list split into a "within a week" group and an "earlier"
 * group, and lets the user select and delete records in an edit mode or jump to the next episode
 * of a show. getdate builds the flat list of header and record rows from JJPHelper, and onCreate
 * hands it to CustomRecordAdapter with this activity as its listener. The adapter reports
 * selection changes back through onDelCheckChanged, which keeps the button labels and the
 * empty-state views in step. onNextClicked asks the server for the next episode and, on success,
 * opens the player and closes this screen.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.CustomRecordAdapter;
import com.privebex.huajianghu.custominterface.Select2delChangedListener;
import com.privebex.huajianghu.model.JJPModel;
import com.privebex.huajianghu.model.VideoRecordItem;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.JJPHelper;
import com.privebex.huajianghu.utils.LogHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class VideoRecordActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, Select2delChangedListener {
	/**
	 * Created only in onCreate when there is at least one row, so it stays null for an empty
	 * history.
	 */
	private CustomRecordAdapter recordAdapter;
	/**
	 * Each of the two headers is added at most once, tracked by isfindless and isfindmore. For
	 * models [recent A, old B, old C] the rows become [within a week, A, earlier, B, C]. For [old
	 * B, old C], the first old model inserts a "within a week (no viewing records)" header at
	 * index 0 before "earlier", giving [week-empty, earlier, B, C]. A recent model that follows an
	 * old one gets no header of its own because isfindless is already true.
	 */
	private void getdate() {
		ArrayList<JJPModel> jjpModels = JJPHelper.getVideoRecords(this);
		videoRecordItems = new ArrayList<VideoRecordItem>();
		boolean isfindless = false;
		boolean isfindmore = false;
		VideoRecordItem recordItem;
		for (JJPModel jjpModel : jjpModels) {
			if (!isfindless && DatetimeUtil.islensthen7day(jjpModel.getPlaytime())) {
				recordItem = new VideoRecordItem();
				recordItem.setmTitle("一周以内");
				recordItem.setisTitle(true);
				isfindless = true;
				videoRecordItems.add(recordItem);
			} else if (!isfindmore
					&& !DatetimeUtil.islensthen7day(jjpModel.getPlaytime())) {
				if (!isfindless) {
					recordItem = new VideoRecordItem();
					recordItem.setmTitle("一周以内(无观看记录)");
					recordItem.setisTitle(true);
					isfindless = true;
					videoRecordItems.add(0, recordItem);
				}
				recordItem = new VideoRecordItem();
				recordItem.setmTitle("更早");
				recordItem.setisTitle(true);
				isfindmore = true;
				videoRecordItems.add(recordItem);
			}
			recordItem = new VideoRecordItem();
			recordItem.setisTitle(false);
			// Clears any delete mark left on the model so every row starts unselected.
			jjpModel.setCheckdel(false);
			recordItem.setmJpModel(jjpModel);
			videoRecordItems.add(recordItem);

		}
	}

	/**
	 * Mixed list of header rows (isTitle true) and record rows, shared with the adapter.
	 */
	private ArrayList<VideoRecordItem> videoRecordItems;
	private TextView btn_back, tBtndel;
	private Button btnAllselect;
	private Button btnDelete;
	private RelativeLayout bottomview;
	private ListView list4record;
	private View tip_norecord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videorecord);
		initViews();
		getdate();
		// With no rows the list and the edit button are hidden and the adapter is never created,
		// so the edit branch in onClick has to check for null.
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
			onBackPressed();
			break;
		// 全选按钮
		case R.id.btn_allselect:
			if (recordAdapter.canAllSelect2del()) {
				doSelectAlltodelete();
			} else {
				doDisSelectAlltodelete();
			}
			break;
		// 删除按钮
		case R.id.btn_delete:
			// The delete request goes through only when the adapter reports at least one selected
			// record; otherwise a toast asks the user to select one first.
			if (recordAdapter.canSelect2del()) {
				recordAdapter.doDelete();
			} else {
				Toast.makeText(this, "请先选择要删除的记录哦，亲！", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		// 编辑按钮
		case R.id.tbtn_delrecord:
			if (recordAdapter != null) {
				if (recordAdapter.isShowSelect()) {
					tBtndel.setText("编辑");
					recordAdapter.clearAndHidSelect();
					bottomview.setVisibility(View.GONE);
				} else {
					tBtndel.setText("取消");
					recordAdapter.setShowSelect(true);
					bottomview.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		recordAdapter.onItemClick(position);
	}

	/**
	 * Called by the adapter with the number of selected records and the number of records left.
	 * For 3 of 5 the labels read "删除（3）" and "全选". When all are selected the select-all button
	 * offers "取消全选".
	 */
	@Override
	public void onDelCheckChanged(int curSelectCount, int allcount) {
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
		// When every record has been deleted, edit mode is closed, the edit button is hidden and
		// the empty tip replaces the list.
		if (allcount == 0) {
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

	/**
	 * Posts classid, app version code and titlenum, with a 20000 ms timeout.
	 */
	@Override
	public void onNextClicked(final JJPModel jjpModel) {
		final AsyncHttp http = new AsyncHttp();
		http.setTimeout(20000);
		final RequestParams requestParams = new RequestParams();
		requestParams.put("classid", jjpModel.getjD_ID());
		requestParams.put("ver", "" + FileUtils.getCurrentVersionCode());
		requestParams.put("titlenum", jjpModel.getJnum());
		http.post("https://api.anime-app.example/anime/get_next_anime", requestParams,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error,
							String content) {
						super.onFailure(error, content);
						error.printStackTrace();
						LogHelper.trace(content);
						Toast.makeText(VideoRecordActivity.this,
								"获取视频信息失败，请稍后再试！", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							final JSONObject mJsonObject = new JSONObject(
									content);
							// Only status "1" with an "anime_id" object counts as success. A
							// response without a "status" key shows nothing, and JSON errors are
							// only printed.
							if (mJsonObject.has("status")) {
								if (mJsonObject.optString("status").equals("1")) {
									if (mJsonObject.has("anime_id")) {
										JSONObject jsonObject = mJsonObject.getJSONObject("anime_id");
										// An id of "0" means there is no next episode. Any other
										// id is passed to the player together with the show's id,
										// and this screen is finished.
										if (!jsonObject.optString("id").equals("0")){
											Intent playintent = new Intent(
													VideoRecordActivity.this,
													TVVideoPlayerActivity.class);
											playintent.putExtra("currentJDid", jjpModel.getjD_ID());
											playintent.putExtra("currentJid", jsonObject.optString("id"));
											startActivity(playintent);
											finish();
										} else {
											Toast.makeText(
													VideoRecordActivity.this,
													"已经是最后一集了！",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(VideoRecordActivity.this,
												"获取视频信息失败，请稍后再试！",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(VideoRecordActivity.this,
											"获取视频信息失败，请稍后再试！",
											Toast.LENGTH_SHORT).show();
								}
							}
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
					}
				});
	}
}
