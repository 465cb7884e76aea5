/*
 * Shows one video article: a list header holds the title, author, type, date, like count and a
 * collapsible summary, then a strip of recommended articles, and the comment thread fills the list
 * below it. The video is not passed as an argument; onActivityCreated reads it from
 * TempObjectHelper, and only when it is non-null does setdata attach the listeners and start
 * loading, so the views found in onCreateView must exist before then. Recommendations come from an
 * asynchronous POST: onSuccess fills tuijianzixuns and onFinish turns that list into cards. A like
 * is shown locally first and then posted with a double-MD5 token. The host activity is told about
 * progress through two optional listener interfaces.
 */
package com.privebex.huajianghu.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.discover.activity.ZixunTuWenDetailActivity;
import com.privebex.huajianghu.activity.ZixunVideoDetailActivity;
import com.privebex.huajianghu.custominterface.GetCurrentZixunVedioOverListener;
import com.privebex.huajianghu.custominterface.LoadFragmentOverListener;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.ZixunHelper;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.ui.commonview.CommentGroupView;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZixunVedioFragment extends Fragment implements
		android.view.View.OnClickListener {

	/**
	 * Video being shown, read in onActivityCreated; if nothing was stored it stays null and
	 * setdata never runs, so no listeners or requests are set up.
	 */
	private VideoZixun mVedioInfo;
	private TextView pinglunEdit;

	private LinearLayout tuijianContainer;
	private Button btn_zan;
	private TextView tv_pinglunnum;

	private TextView mTv4videoName;
	private TextView mTv4Author;
	private TextView mTv4Type;
	private TextView mTv4Date;
	private TextView mTv4zanNum;

	private CommentGroupView commentGroupView;
	private CommonBottomSendView sendView;
	private ToggleButton toggleButtondetail;
	private TextView content_tv_description;
	private ExpandableListView lv_comment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root must be a ViewGroup, because the bottom send view is appended to it further
		// down.
		View view = inflater.inflate(R.layout.activity_zixunvedio, container,
				false);
		// Inflated with no parent so it can become a list header; every info widget and the
		// recommendation container live here, not in the root layout.
		View headerview = LayoutInflater.from(getActivity()).inflate(
				R.layout.zixun_yy_headerview, null);
		tuijianContainer = (LinearLayout) headerview
				.findViewById(R.id.tuijian_grallery);
		btn_zan = ((Button) headerview.findViewById(R.id.vediodetail_zan));

		mTv4videoName = ((TextView) headerview
				.findViewById(R.id.tv_zixunyy_vedioname));
		mTv4Author = ((TextView) headerview.findViewById(R.id.video_author));
		mTv4Type = ((TextView) headerview.findViewById(R.id.video_type));
		mTv4Date = ((TextView) headerview.findViewById(R.id.video_time));
		mTv4zanNum = ((TextView) headerview
				.findViewById(R.id.vediodetail_zan_num));
		content_tv_description = (TextView) headerview
				.findViewById(R.id.content_tv_description);

		commentGroupView = ((CommentGroupView) view
				.findViewById(R.id.pullToRefresh));
		lv_comment = ((ExpandableListView) view.findViewById(R.id.lv_comment));

		// The header scrolls with the comments as a row that cannot be selected.
		lv_comment.addHeaderView(headerview, null, false);

		pinglunEdit = (TextView) headerview.findViewById(R.id.et_pinglun);
		tv_pinglunnum = (TextView) headerview.findViewById(R.id.tv_pinglunnum);
		sendView = new CommonBottomSendView(getActivity());
		((ViewGroup) view).addView(sendView);
		commentGroupView.init(lv_comment);
		// Kept hidden until setdata runs, so no empty comment area appears when no video was
		// stored.
		commentGroupView.setVisibility(View.GONE);

		toggleButtondetail = ((ToggleButton) headerview
				.findViewById(R.id.togglebtn_vediodetail_description));

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The holder is filled by whatever opened this screen or by a video recommendation click,
		// not by fragment arguments.
		mVedioInfo = (VideoZixun) TempObjectHelper.getObject();

		if (mVedioInfo != null) {
			setdata();
		}

	}

	private void setdata() {
		// Optional callback to the host; skipped when the activity does not implement the
		// interface.
		if (getActivity() instanceof LoadFragmentOverListener) {
			((LoadFragmentOverListener) getActivity()).onLoadFragmentOver();
		}
		commentGroupView.setVisibility(View.VISIBLE);
		pinglunEdit.setOnClickListener(this);
		commentGroupView
				.setcommentCountListener(new CommentGroupView.IcommentCountListener() {

					@Override
					public void onCommentCountChanged(int newCommentCount) {
						// Joined to a String because setText(int) would treat the number as a
						// resource id.
						tv_pinglunnum.setText(newCommentCount + "");
					}
				});
		toggleButtondetail
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {// 被选中
							content_tv_description.setText(mVedioInfo
									.getSubTitle());

						} else {
							// When the toggle is off, summaries of 119 characters or more are cut
							// to their first 119 plus "..."; for example, a 200-character summary
							// shows characters 0 to 118. Shorter ones keep the text already shown.
							if (mVedioInfo.getSubTitle().length() < 119) {
								return;
							} else {
								content_tv_description
										.setText(mVedioInfo.getSubTitle()
												.substring(0, 119) + "...");
							}

						}
					}
				});

		// 视频简介信息
		setDescription();

		// 视频推荐
		setTuiJian();

		// 视频评论
		setCurVedipPingluns();
		// Hands the loaded video to the host once loading has been started; the recommendation and
		// comment requests may still be running.
		if (getActivity() instanceof GetCurrentZixunVedioOverListener) {
			((GetCurrentZixunVedioOverListener) getActivity())
					.onGetCurrentVedioOver(mVedioInfo);
		}
	}

	/**
	 * Articles parsed from the latest recommendation reply; onSuccess writes it and onFinish reads
	 * it.
	 */
	private ArrayList<Zixun> tuijianzixuns;

	/**
	 * 设置视频推荐的头
	 */
	protected void setTuiJian() {
		// A new list on each call, so cards are built only from this reply.
		tuijianzixuns = new ArrayList<Zixun>();
		String ver = FileUtils.getCurrentVersionCode(getActivity()) + "";
		com.lurencun.cfuture09.androidkit.http.async.AsyncHttp ah = new com.lurencun.cfuture09.androidkit.http.async.AsyncHttp();

		// Requests give up after 3000 ms.
		ah.setTimeout(3000);
		com.lurencun.cfuture09.androidkit.http.async.RequestParams rp = new com.lurencun.cfuture09.androidkit.http.async.RequestParams();
		rp.put("article_id", mVedioInfo.getID());
		rp.put("ver", ver);
		ah.post("https://api.service.example/article/get_recommend_article",
				rp,
				new com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler() {

					public void onFailure(Throwable error, String msg) {
						super.onFailure(error, msg);
						error.printStackTrace();
						LogHelper.trace(msg);
					};

					public void onFinish() {
						super.onFinish();
						// Runs after success or failure; with nothing parsed (failure, a status
						// other than "1", or an empty array) no cards are built. The activity
						// check covers a fragment detached before the reply arrived.
						if (tuijianzixuns == null || tuijianzixuns.size() == 0) {
							return;
						}
						if (getActivity() == null) {
							return;
						}
						// At most five cards, because the loop stops once the container has five
						// children; the current video is skipped so it never recommends itself.
						// Example: seven items with the current one at index 2 give cards from
						// indices 0, 1, 3, 4 and 5.
						for (int i = 0; i < tuijianzixuns.size()
								&& tuijianContainer.getChildCount() < 5; i++) {
							Zixun zixun = tuijianzixuns.get(i);
							if (zixun.getID().equals((mVedioInfo.getID()))) {
								continue;
							}
							View v = LayoutInflater.from(getActivity())
									.inflate(R.layout.item_zixun_tuijian, null);
							// Each card is two fifths of the screen wide, e.g. 432 px on a 1080 px
							// screen, so about two and a half cards are visible at once.
							tuijianContainer.addView(
									v,
									ScreenHelper.getScreenWidth(getActivity())
											* 2 / 5,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							AutoHeightImageView aiv = (AutoHeightImageView) v
									.findViewById(R.id.tuijian_img);
							LoadImage.getInstance(getActivity()).addTask(
									tuijianzixuns.get(i).getThumUrl(), aiv);
							TextView textview = (TextView) v
									.findViewById(R.id.tuijian_text);
							textview.setText(zixun.getTitle());

							v.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// A video target is stored before navigation because the
									// next screen reads it from TempObjectHelper. Video
									// recommendations reload inside the host, which must be a
									// ZixunVideoDetailActivity or the cast fails. Other types open
									// the text detail screen and close this one.
									if (ZixunHelper.isVedioZixun(zixun
											.getClassid())) {
										TempObjectHelper.setObject(zixun);
										((ZixunVideoDetailActivity) getActivity())
												.goToTuijian();
									} else {
										Intent intent = new Intent(
												getActivity(),
												ZixunTuWenDetailActivity.class);
										intent.putExtra("zixun", zixun);
										startActivity(intent);
										getActivity().finish();
									}
								}
							});
						}
					};

					public void onSuccess(String content) {
						super.onSuccess(content);
						// An empty body leaves the list empty, so onFinish adds nothing.
						if (TextUtils.isEmpty(content)) {
							LogHelper.trace("内容为空！！！");
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Only status "1" together with an "article" key is accepted; anything
							// else returns with the list still empty.
							if (!jsonObject.has("status")
									|| !jsonObject.getString("status").equals(
											"1")
									|| !jsonObject.has("article")) {
								return;
							}

							JSONArray articleArray = jsonObject
									.getJSONArray("article");
							if (articleArray.length() == 0) {
								return;
							}
							Zixun zixun = null;
							for (int i = 0; i < articleArray.length(); i++) {
								JSONObject temp = articleArray.getJSONObject(i);
								// Entries whose classid is not a known article class are skipped
								// and do not reach the list.
								String classid = temp.getString("classid");
								if (classid == null
										|| !ZixunHelper.isZixun(classid))
									continue;
								// Video entries get a file id, duration and optional size; every
								// other accepted class is treated as a text-and-image article with
								// a content URL.
								if (ZixunHelper.isVedioZixun(classid)) {
									zixun = new VideoZixun();
									((VideoZixun) zixun).setvFileid(temp
											.getString("fileid"));
									((VideoZixun) zixun).setvDuration(temp
											.getString("videolength"));
									if (temp.has("anime_width")) {
										((VideoZixun) zixun).setvWidth(temp
												.getDouble("anime_width"));
									}
									if (temp.has("anime_height")) {
										((VideoZixun) zixun).setvHeight(temp
												.getDouble("anime_height"));
									}
								} else {
									zixun = new TuWenZixun();
									((TuWenZixun) zixun).setContentUrl(temp
											.getString("fileurl"));
								}
								// Every key read with getString is required; one missing key
								// throws, ending the loop, but entries added before it stay in the
								// list.
								zixun.setID(temp.getString("aricleid"));
								zixun.setThumUrl(temp.getString("thumburl"));
								zixun.setTitle(temp.getString("title"));
								zixun.setSubTitle(temp.getString("summary"));
								zixun.setPublishtime(temp
										.getString("updatetime"));
								zixun.setZanNum(temp.getString("top"));
								zixun.setClassname(temp.getString("classname"));
								zixun.setAuthor(temp.getString("author"));
								zixun.setClassid(classid);
								zixun.setComment_category_id(temp
										.getString("comment_category_id"));
								if (zixun != null) {
									tuijianzixuns.add(zixun);
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
							LogHelper.trace(content + "内容错误!!!!!!!");
						}
					};
				});

	}

	/**
	 * 获取视频评论
	 */
	private void setCurVedipPingluns() {

		// The thread is looked up by the video's comment category and its own id.
		String category_id = mVedioInfo.getComment_category_id();
		String record_id = mVedioInfo.getID();
		commentGroupView.setCommentRequestInfo(category_id, record_id);
		commentGroupView.setPinlunItems();

	}

	/**
	 * 设置视频的简介信息：作者、类型、更新时间、点赞数、标题、简介
	 */
	private void setDescription() {
		if (mVedioInfo != null) {

			// A missing author or type shows the placeholder "不详" instead of null.
			String author = "不详";
			if (mVedioInfo.getAuthor() != null) {
				author = mVedioInfo.getAuthor();
			}
			String type = "不详";
			if (mVedioInfo.getvVedioType() != null) {
				type = mVedioInfo.getvVedioType();
			}
			String date = "不详";
			// publishtime is read as Unix seconds and multiplied by 1000 for Date; a null or
			// non-numeric value throws and leaves the placeholder.
			try {
				date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long
						.valueOf(mVedioInfo.getPublishtime()) * 1000));
			} catch (Exception e) {
			}

			mTv4Author.setText("作者：" + author);
			mTv4Type.setText("类型：" + type);
			mTv4Date.setText("更新时间：" + date);
			// Marks the button as not yet liked: onClick only likes while the tag is false, so
			// each load of the view allows one like.
			btn_zan.setBackgroundResource(R.drawable.s6_03);
			btn_zan.setTag(false);
			btn_zan.setOnClickListener(this);
			mTv4zanNum.setText(mVedioInfo.getZanNum());
			mTv4videoName.setText(mVedioInfo.getTitle());
			content_tv_description.setText(mVedioInfo.getSubTitle());
			toggleButtondetail.setChecked(false);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Returns a fragment with no arguments; its data still comes from TempObjectHelper.
	 */
	public static Fragment newInstance() {
		return new ZixunVedioFragment();
	}

	@Override
	public void onClick(View v) {
		// Both header clicks land here: the comment field opens the edit dialog with the bottom
		// send view, and the like button acts only while its tag is false.
		switch (v.getId()) {
		case R.id.et_pinglun:
			commentGroupView.showCommentEditDialog(sendView);
			break;
		case R.id.vediodetail_zan:
			if (btn_zan.getTag().equals(false)) {
				commitZan();
			}
			break;
		}
	}

	/**
	 * 点赞
	 */
	private void commitZan() {
		// Tag and drawable change before the request so a second tap is ignored at once; the toast
		// does not wait for the server.
		btn_zan.setTag(true);
		Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();
		btn_zan.setBackgroundResource(R.drawable.s7_03);

		try {
			// New count is the shown text plus one, e.g. "12" becomes 13 in both model and view;
			// non-numeric text skips this, but the request still goes out.
			long zannum = Long.valueOf(mTv4zanNum.getText().toString()) + 1;
			mVedioInfo.setZanNum(zannum + "");
			mTv4zanNum.setText(zannum + "");
		} catch (Exception e) {

		}

		try {
			if (mVedioInfo != null) {
				final String ver = FileUtils.getCurrentVersionCode(
						getActivity()) + "";
				// Token is the MD5 of "datetime&ver&classid&id", hashed again with a fixed suffix
				// appended; e.g. time 1700000000, ver 5, class 8 and id 42 first hash
				// "1700000000&5&8&42".
				String datetime = FileUtils.getCurrentUnixtimestamp() + "";
				String token = FileUtils.getMD5Str(FileUtils
						.getMD5Str(datetime + "&" + ver + "&"
								+ mVedioInfo.getClassid() + "&"
								+ mVedioInfo.getID())
						+ "YOUR_ARTICLE_TOKEN_SALT");

				// Any exception while building or sending is swallowed, and the like already shown
				// stays.
				com.lurencun.cfuture09.androidkit.http.async.AsyncHttp ah = new com.lurencun.cfuture09.androidkit.http.async.AsyncHttp();

				ah.setTimeout(3000);
				com.lurencun.cfuture09.androidkit.http.async.RequestParams rp = new com.lurencun.cfuture09.androidkit.http.async.RequestParams();
				rp.put("datetime", datetime);
				rp.put("category_id", mVedioInfo.getClassid());
				rp.put("article_id", mVedioInfo.getID());
				rp.put("ver", ver);
				rp.put("token", token);
				ah.post("https://api.service.example/article/set_agree", rp,
						new com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler() {

							public void onFailure(Throwable error, String msg) {
								super.onFailure(error, msg);
								error.printStackTrace();
								LogHelper.trace(msg);
							};

							public void onFinish() {
								super.onFinish();
							};

							// Empty bodies and parse errors are only logged; the view already
							// shows the like whatever the reply says.
							public void onSuccess(String content) {
								super.onSuccess(content);
								if (TextUtils.isEmpty(content)) {
									LogHelper.trace("内容为空！！！");
									return;
								}
								try {
									JSONObject jsonObject = new JSONObject(
											content);
									if (!jsonObject.has("status")) {
										return;
									}
									if (jsonObject.getString("status").equals(
											"1")) {

									}
								} catch (JSONException e) {
									e.printStackTrace();
									LogHelper.trace(content + "内容错误!!!!!!!");
								}
							};
						});
			}
		} catch (Exception e) {
		}
	}
}
