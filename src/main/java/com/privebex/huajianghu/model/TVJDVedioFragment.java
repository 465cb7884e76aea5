/*
 * Turns the JSON string handed in through the arguments into a current season, its episode list,
 * other seasons and recommended groups, then fills a header placed above an expandable comment
 * list. newInstance stores the content and two request IDs, onCreateView inflates the views, and
 * onActivityCreated parses the content and calls setdata. setdata either reports failure to the
 * host TVVideoPlayerActivity or fills the description, episode buttons, recommendations and
 * comments. The fragment observes the download manager between onCreate and onDestroy and
 * refreshes cache markers in update(). Episode, season and next-episode choices are passed to the
 * host activity, and some episodes first send the user to login with request code 1059.
 */
package com.privebex.huajianghu.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lidroid.xutils.http.HttpHandler;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.activity.MyCacheGridActivity;
import com.privebex.huajianghu.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.custominterface.GetCurrentJOverListener;
import com.privebex.huajianghu.custominterface.LoadFragmentOverListener;
import com.privebex.huajianghu.custominterface.OnYCCancelLoginListener;
import com.privebex.huajianghu.download.CacheState;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.newworkspace.model.Quanzi;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHomeActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.JJPHelper;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.ShareGroupView;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.views.CommentGroupView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

public class TVJDVedioFragment extends Fragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, Observer {
	/**
	 * Request code that onActivityResult pairs with result code 32 to read the chosen episode back
	 * from the returned bundle.
	 */
	public static final int Goto_JUJILIST_RequestCode = 31;
	/**
	 * Root of the inflated layout, used as the anchor when the share popup is shown.
	 */
	private View parentView;
	private CommentGroupView commentGroupView;
	/**
	 * Shared download manager; registration as an observer lasts from onCreate to onDestroy.
	 */
	private DownloadManager mManager;
	/**
	 * Seasons parsed from list.quarter, rebuilt on every decode; an empty list makes hasNoData
	 * true, and the recommendation strip skips the entry matching mXLJD.
	 */
	private ArrayList<XLJD> quarterArraylist;
	/**
	 * Current season from current_quarter; stays null only when that key is absent or not an
	 * object, and a later parse error leaves it partly filled.
	 */
	private XLJD mXLJD;
	/**
	 * Last episode in list.movies whose detail info parsed without error; it drives the header,
	 * comments, sharing and the checked episode button.
	 */
	private XLVedio currentXlVedio;
	/**
	 * Recommended groups from rec_group, shown by setDescription; a null or empty list hides the
	 * whole group section.
	 */
	private ArrayList<Quanzi> mQuanzis;

	// *************头布局
	private LinearLayout ll_jianghuquan;          //江湖格视图
	private LinearLayout ll_quanzi;               //江湖圈数据填充视图
	private LinearLayout tuijianContainer;        //推荐列表
	private TextView vediodetail_cache;           //缓存
	private TextView vediodetail_share;           //分享
	private TextView mTv4videoName;               //名字
	private TextView mComment_count;              //评论个数
	private TextView mTv4Author;                  //导演
	private TextView mTv4Type;                    //类型
	private TextView mTv4Date;                    //更新日期
	private TextView mTv4Description;             //描述
	private LinearLayout ll_expand;               //详情展开布局
	private ToggleButton toggleButtondetail;      //详情展开/缩放按钮
	private HorizontalScrollView btn_scroll;      //下滚组
	private RadioGroup btn_gallery;	              //下滚
	/**
	 * One overlay per episode button, added in the same order, so child i always belongs to
	 * mXLJD.getVedios().get(i); update() relies on that index match.
	 */
	private LinearLayout yugaogroup;              //注意标记拿来做预告
	private TextView tv_pinglunnum; 	          //评论数
	private RelativeLayout rlayout_jjlb;
	//***************
	

	private String description;
	private LinearLayout bottombtns;
	private TextView tv_huyan_count;
	/**
	 * Every parsed episode in JSON order; each one's positionInJD equals its index here, which
	 * playnextJD depends on.
	 */
	private ArrayList<XLVedio> currentJDvedios;
	private ExpandableListView lv_comment;
	private ShareGroupView shareGroupView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogHelper.trace("FragmentTVJDVedio__onCreate");
		// A manager that is already set is reused; registering here means update() can arrive
		// before any data exists, which hasNoData guards against.
		if (mManager == null) {
			mManager = DownloadService.getDownloadManager(getActivity());
		}
		mManager.addObserver(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mManager.deleteObserver(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogHelper.trace("FragmentTVJDVedio__onCreateView");
		View view = inflater.inflate(R.layout.activity_tvjdvedio, container,
				false);

		// Inflated without a parent so it can be added to the list as a header view.
		View headerview = LayoutInflater.from(getActivity()).inflate(
				R.layout.tv_yy_headerview, null);

		ll_jianghuquan = (LinearLayout) headerview.findViewById(R.id.ll_jianghuquan);

		ll_quanzi = (LinearLayout) headerview.findViewById(R.id.ll_quanzi);

		tuijianContainer = (LinearLayout) headerview
				.findViewById(R.id.tuijian_grallery);

		// 缓存按钮
		vediodetail_cache = (TextView) headerview
				.findViewById(R.id.vediodetail_cache);
		// 分享按钮
		vediodetail_share = (TextView) headerview
				.findViewById(R.id.vediodetail_share);
		vediodetail_share.setOnClickListener(this);

		vediodetail_cache.setOnClickListener(this);

		// 视频名字
		mTv4videoName = (TextView) headerview
				.findViewById(R.id.tv_yy_vedioname);

		mComment_count = (TextView) headerview
				.findViewById(R.id.comment_count);
		mTv4Author = (TextView) headerview.findViewById(R.id.video_author);
		mTv4Type = (TextView) headerview.findViewById(R.id.video_type);
		mTv4Date = (TextView) headerview.findViewById(R.id.video_time);
		mTv4Description = (TextView) headerview
				.findViewById(R.id.video_description);

		ll_expand = (LinearLayout) headerview.findViewById(R.id.ll_expand);
		btn_gallery = (RadioGroup) headerview.findViewById(R.id.btn_grallery);
		yugaogroup = (LinearLayout) headerview.findViewById(R.id.isyugao);

		rlayout_jjlb = (RelativeLayout) headerview
				.findViewById(R.id.rlayout_jjlb);
		bottombtns = (LinearLayout) view
				.findViewById(R.id.bottombtns4comment);
		tv_huyan_count = (TextView) view
				.findViewById(R.id.tv_huyan_count);


		bottombtns.setOnClickListener(this);

		commentGroupView = (CommentGroupView)view.
				findViewById(R.id.pullToRefresh);
		lv_comment = (ExpandableListView) view.
				findViewById(R.id.lv_comment);
		// The header is not selectable, and it is attached before commentGroupView.init receives
		// the list.
		lv_comment.addHeaderView(headerview, null, false);
		tv_pinglunnum = (TextView) headerview.findViewById(R.id.tv_pinglunnum);
		commentGroupView.setHeaderView(new CommentGroupView.IHeaderViewInterface() {
			@Override
			public View getHeaderView() {
				return  headerview;
			}
		});
		commentGroupView.init(lv_comment);
		// Hidden until setdata has valid data and shows it.
		commentGroupView.setVisibility(View.GONE);
//**************************************************************
		toggleButtondetail = (ToggleButton) headerview
				.findViewById(R.id.togglebtn_vediodetail_description);

		btn_scroll = (HorizontalScrollView) headerview
				.findViewById(R.id.yy_btn_scroll);
		parentView = view;
		return view;
	}

	/**
	 * Expects status "1" and a data object holding optional current_quarter, rec_group and
	 * list.movies / list.quarter blocks; each block is read only if present.
	 */
	protected void decodeVedioJsonInfo(String content) {

		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject contentJson;
				contentJson = new JSONObject(content);
				if (contentJson.has("status")) {
					String status = contentJson.getString("status");
					if (status.equals("1") && contentJson.has("data")) {
						JSONObject dataJson = contentJson.getJSONObject("data");
						if (dataJson.has("current_quarter")) {
							// Must run before the movies loop because mXLJD is checked when the
							// episodes are attached.
							setCurrentJD(dataJson);
						}

						// 江湖圈数据
						if(dataJson.has("rec_group")){
							JSONArray quanziarray = dataJson.getJSONArray("rec_group");
							// Replaces any earlier group list; a missing rec_group leaves the
							// previous list in place.
							mQuanzis = new ArrayList<>();
							for (int i = 0; i < quanziarray.length(); i++) {
								JSONObject curquanzi = quanziarray.getJSONObject(i);
								Quanzi quanzi = new Quanzi();
								quanzi.setGroup_id(curquanzi.optInt("group_id"));
								quanzi.setGroup_name(curquanzi.optString("group_name"));
								quanzi.setGroup_intro(curquanzi.optString("group_intro"));
								quanzi.setGroup_icon(curquanzi.optString("group_icon"));
								quanzi.setMembers_count(curquanzi.optInt("members_count"));
								quanzi.setTopics_count(curquanzi.optInt("topics_count"));
								mQuanzis.add(quanzi);
							}
						}

						if (dataJson.has("list")) {
							JSONObject listjson = dataJson.getJSONObject("list");
							if (listjson.has("movies")) {
								JSONArray moviesJsonArray = listjson
										.getJSONArray("movies");
								// An empty movies array leaves currentJDvedios unchanged, possibly
								// null, and hasNoData then reports no data.
								if (moviesJsonArray.length() != 0) {
									currentJDvedios = new ArrayList<XLVedio>();
									for (int i = 0; i < moviesJsonArray
											.length(); i++) {
										XLVedio vedio = new XLVedio();
										// Index in the JSON array, later used as the position for
										// next-episode lookup.
										vedio.setPositionInJD(i);
										JSONObject json = moviesJsonArray
												.getJSONObject(i);
										// A missing id, title or classid stops filling this
										// episode, but the partly filled episode is still added to
										// the list.
										try {
											vedio.setvId(json.getString("id"));
											vedio.setvName(json
													.getString("title"));
											vedio.setShowNews(json
													.optString("shownews"));
											vedio.setvNum(json
													.optString("titlenum"));
											vedio.setSuoshuJD_ID(json
													.getString("classid"));
											vedio.setEvIconUrl(json
													.optString("thumburl"));
											if (json.has("titlesub"))
												vedio.setSubTitle(json
														.getString("titlesub"));
											vedio.setIshide(json
													.optInt("ishide"));
										} catch (Exception e) {

										}
										XLbaseVedioInfo vedioInfo = new XLbaseVedioInfo();
										// If fileid or comment_category_id is missing, the info is
										// dropped to null and this episode can never become
										// currentXlVedio.
										try {
											vedioInfo.setvDescription(json
													.optString("flashintro"));
											vedioInfo.setVfileid(json
													.getString("fileid"));
											vedioInfo.setvAuthor(json
													.optString("author"));
											vedioInfo.setvType(json
													.optString("anime_type"));
											vedioInfo.setvDuration(json
													.optString("animelength"));
											vedioInfo.setvIconUrl(json
													.optString("thumburl"));
											vedioInfo.setPlaycount(json
													.optInt("playcount"));
											vedioInfo.setAll_count(json
													.optInt("all_count"));
											vedioInfo.setvPublishtime(json
													.optString("datetime"));
											vedioInfo
													.setCommentCategoryID(json
															.getString("comment_category_id"));
											vedioInfo.setNew_shareurl(json
													.optString("new_shareurl"));

										} catch (Exception e) {
											vedioInfo = null;
										}
										vedio.setVedioInfo(vedioInfo);

										// Later episodes overwrite earlier ones: if entries 0 and
										// 2 of three parse fully, entry 2 becomes current.
										if (vedioInfo != null)
											currentXlVedio = vedio;
										try {
											// Looks up the cache state by season classid and
											// episode id; failures leave the episode's state as it
											// was.
											CacheState cacheState = mManager
													.getCurVedioDownloadstate(
															vedio.getSuoshuJD_ID(),
															vedio.getvId());
											vedio.setCacheState(cacheState);
										} catch (Exception e) {

										}
										currentJDvedios.add(vedio);
									}
								}
							}
							// The episode list is attached only when both a season and a current
							// episode exist, otherwise hasNoData stays true.
							if (mXLJD != null && currentXlVedio != null)
								mXLJD.setVedios(currentJDvedios);

							// Recreated even when quarter is missing, so a response without other
							// seasons leaves an empty list.
							quarterArraylist = new ArrayList<XLJD>();
							if (listjson.has("quarter")) {
								JSONArray quarterJsonArray = listjson
										.getJSONArray("quarter");
								if (quarterJsonArray.length() != 0) {
									for (int i = 0; i < quarterJsonArray
											.length(); i++) {
										XLJD xljd = new XLJD();
										try {
											JSONObject json = quarterJsonArray
													.getJSONObject(i);
											String xlJD_Id = json
													.getString("id");
											xljd.setJD_ID(xlJD_Id);
											xljd.setJD_name(json
													.getString("title"));
											// allpart arrives as a string; a non-numeric value
											// throws and skips coverurl and time for this season,
											// but the season is still added.
											if (json.has("allpart"))
												xljd.setVedioCount(Integer
														.valueOf(json
																.getString("allpart")));
											xljd.setCoverURL(json
													.getString("coverurl"));
											xljd.setTime(json.getString("time"));
										} catch (Exception e) {

										}
										quarterArraylist.add(xljd);
									}
								}
							}
						}
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs even for empty or unparseable content, so the host always receives either the
		// filled view or a doLoadFail call.
		setdata();

	}

	private boolean hasNoData() {
		// True when any piece setdata needs is missing, including an empty list of other seasons
		// or an empty episode list on the current season.
		return quarterArraylist == null || quarterArraylist.size() == 0
				|| currentJDvedios == null || mXLJD == null ||  currentXlVedio == null
				|| mXLJD.getVedios() == null || mXLJD.getVedios().size() == 0;
	}

	private void setdata() {
		if (hasNoData()) {
			// With no usable episode, the cached JJP model for the season ID is cleared and
			// failure is reported with an empty episode ID; any exception, such as a host of
			// another type, is swallowed.
			if (currentXlVedio == null) {
				try {
					JJPHelper
							.clearJjpmodel(
									getActivity(),
									getArguments().getString(
											"jd_Request_ID"));

					((TVVideoPlayerActivity) getActivity()).doLoadFail(
							getArguments().getString(
									"jd_Request_ID"), "");
				} catch (Exception e) {

				}

			} else {
				((TVVideoPlayerActivity) getActivity()).doLoadFail(
						getArguments().getString(
								"jd_Request_ID"), getArguments().getString(
										"j_Request_ID"));
				// An episode exists but other data is missing, so both request IDs are passed back
				// to the host.
				LogHelper.trace("没有数据！！！");
			}

		} else {
			// Both a non-cacheable season and a hidden episode hide the cache button and require
			// login; if the login screen is launched, setdata stops here and runs again from
			// onActivityResult on result 988.
			if (!mXLJD.isCanCache()) {
				vediodetail_cache.setVisibility(View.INVISIBLE);
				if(dologincheck(1059))
					return;
			} else if (currentXlVedio.getIshide() == 1) {

				vediodetail_cache.setVisibility(View.INVISIBLE);
				if(dologincheck(1059))
                    return;
			} else {
				vediodetail_cache.setVisibility(View.VISIBLE);
			}
			// Lets the host know the fragment finished loading before the header is filled.
			if (getActivity() instanceof LoadFragmentOverListener) {
				((LoadFragmentOverListener) getActivity())
						.onLoadFragmentOver();
			}
			commentGroupView.setVisibility(View.VISIBLE);
			commentGroupView.setcommentCountListener(new CommentGroupView.IcommentCountListener() {
				@Override
				public void onCommentCountChanged(int newCommentCount) {
					// A count of zero leaves the previous labels unchanged.
					if(newCommentCount!=0){
						tv_pinglunnum.setText("("+newCommentCount+")");
						tv_huyan_count.setText("已有"+newCommentCount+"条湖言");
					}
				}
			});
			rlayout_jjlb.setOnClickListener(this);
			toggleButtondetail
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// The detail block follows the toggle; setDescription resets the
							// toggle to unchecked, which collapses it.
							if (isChecked) {
								// 详细描述
								ll_expand.setVisibility(View.VISIBLE);
							} else {
								ll_expand.setVisibility(View.GONE);
							}
						}
					});
			// 设置描述
			setDescription();
			// 设置下滚按钮
			setGalleryBtn();
			// 设置推荐
			setGalleryTuijian();

			// 设置评论
			setCurVedipPingluns();

			if (getActivity() instanceof GetCurrentJOverListener) {
				((GetCurrentJOverListener) getActivity())
						.onGetCurrentJOver(currentXlVedio, mXLJD);
			}
		}
	}

	/**
	 * Comments are keyed by the episode's comment category and its id; getVedioInfo() is non-null
	 * here because currentXlVedio is only set for episodes with parsed info.
	 */
	private void setCurVedipPingluns() {
		String category_id = currentXlVedio.getVedioInfo()
				.getCommentCategoryID();
		String record_id = currentXlVedio.getvId();
		commentGroupView.setCommentRequestInfo(category_id, record_id);
		commentGroupView.setPinlunItems();
	}

	/**
	 * One tile per other season; clicking a tile asks the host to load that season by ID.
	 */
	private void setGalleryTuijian() {
		if (getActivity() != null) {
			for (int i = 0; i < quarterArraylist.size(); i++) {
				final XLJD xlJD = quarterArraylist.get(i);
				// Skips the season already shown by comparing IDs.
				if (mXLJD != null) {
					if (mXLJD.getJD_ID().equals(xlJD.getJD_ID())) {
						continue;
					}
				}
				View gallery4tuijian = LayoutInflater.from(getActivity())
						.inflate(R.layout.item_video_tuijian, null);
				tuijianContainer.addView(gallery4tuijian);
				final ImageView iv4itemTuijian = (ImageView) gallery4tuijian
						.findViewById(R.id.tuijian_img);
				PicassoHelper.load(getActivity(), xlJD.getCoverURL(),
						iv4itemTuijian, R.drawable.default_auto_icon);
				TextView tv4itemTuijian = (TextView) gallery4tuijian
						.findViewById(R.id.tuijian_text);
				tv4itemTuijian.setText(xlJD.getJD_name());
				gallery4tuijian.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((TVVideoPlayerActivity) getActivity())
								.getJDdata(xlJD.getJD_ID());
					}
				});

			}
		}
	}

	/**
	 * 设置下滚按钮
	 */
	private void setGalleryBtn() {
		// Builds one radio button per episode, with a matching overlay for cache and new markers,
		// and scrolls so the current episode is in view.
		if (getActivity() != null) {
			View scrollv = null;
			for (int i = 0; i < mXLJD.getVedios().size(); i++) {
				final RadioButton btnitem;
				RadioGroup.LayoutParams params;
				// The older style uses 100x50 dp buttons; the newer style uses 35 dp squares with
				// wider outer margins.
				if (!mXLJD.isNewType()) {
					btnitem = (RadioButton) LayoutInflater.from(getActivity())
							.inflate(R.layout.item_btn_gallery_tv, null); // 动态生成按钮
					params = new RadioGroup.LayoutParams(ScreenHelper
							.dip2px(100), ScreenHelper.dip2px(50));

					// First and last items get wider outer margins. For four old-style buttons the
					// left/right margins are (10,5), (5,5), (5,5), (5,10) dp; a single button
					// takes the first branch only.
					if (i == 0) {
						params.setMargins(ScreenHelper.dip2px(10), 0,
								ScreenHelper.dip2px(5), 0);
					} else if (i == mXLJD.getVedios().size() - 1) {
						params.setMargins(ScreenHelper.dip2px(5), 0,
								ScreenHelper.dip2px(10), 0);
					} else {
						// 指定项目的外边框
						params.setMargins(ScreenHelper.dip2px(5), 0,
								ScreenHelper.dip2px(5), 0);
					}
				} else {
					btnitem = (RadioButton) LayoutInflater.from(getActivity())
							.inflate(R.layout.item_btn_gallery_tv_new, null);
					params = new RadioGroup.LayoutParams(ScreenHelper
							.dip2px(35), ScreenHelper.dip2px(35));
					if (i == 0) {
						params.setMargins(ScreenHelper.dip2px(25), 0,
								ScreenHelper.dip2px(12), 0);
					} else if (i == mXLJD.getVedios().size() - 1) {
						params.setMargins(ScreenHelper.dip2px(12), 0,
								ScreenHelper.dip2px(25), 0);
					} else {
						// 指定项目的外边框
						params.setMargins(ScreenHelper.dip2px(12), 0,
								ScreenHelper.dip2px(12), 0);
					}
				}
				// The tag is read back in onCheckedChanged to know which episode to load.
				btnitem.setTag(mXLJD.getVedios().get(i));
				btn_gallery.addView(btnitem, params);

				// Checked before the listener is attached further down, so marking the current
				// episode does not ask the host to reload it.
				if (currentXlVedio.getvId().equals(
						mXLJD.getVedios().get(i).getvId())) {
					btnitem.setChecked(true);
					scrollv = btnitem;
				}
				RelativeLayout layout=(RelativeLayout) LayoutInflater.from(getActivity())
						.inflate(R.layout.item_btn_gallery_yugao_tv, null);
				ImageView isnew=(ImageView) layout.findViewById(R.id.iv_new_btn);
				ImageView hascached=(ImageView) layout.findViewById(R.id.iv_hascache);
				// Uses the same layout params as the button so each marker sits exactly above its
				// button.
				yugaogroup.addView(layout,params);
				LogHelper.trace("mXLJD.getVedios() is null"+(mXLJD.getVedios() == null));
				LogHelper.trace("mXLJD.getVedios().get(i) is null"+(mXLJD.getVedios().get(i) == null));
				try {
					// Shows the cached icon only for finished downloads and hides the new badge
					// unless the episode is flagged to show it.
					if(mXLJD.getVedios().get(i).getCacheState()==CacheState.CacheState_END)
						hascached.setVisibility(View.VISIBLE);
					if(!mXLJD.getVedios().get(i).isshowNew())
						isnew.setVisibility(View.GONE);
				} catch (Exception e) {
					
				}
				
				final XLVedio vedio = mXLJD.getVedios().get(i);
				// New-style buttons show the bare episode number; old-style buttons show the
				// subtitle unless it is empty or the literal text "null", otherwise "第N集".
				if (mXLJD.isNewType()) {
					String videoNum = vedio.getvNum();
					btnitem.setText("" + videoNum);
				} else {
					if (!TextUtils.isEmpty(vedio.getSubTitle())
							&& !vedio.getSubTitle().equals("null")) {
						btnitem.setText(vedio.getSubTitle());
					} else {
						String videoNum = mXLJD.getVedios().get(i).getvNum();
						btnitem.setText("第" + videoNum + "集");
					}
				}

				btnitem.setOnCheckedChangeListener(TVJDVedioFragment.this);
			}
			final View tempv = scrollv;
			// Scrolling is posted so it runs after layout, when getLeft() is valid; e.g. a button
			// at 400 px on a density-2 screen in old style scrolls to 400 - 16 = 384 px.
			final int offset = mXLJD.isNewType() ? 24 : 8;
			if (tempv != null)
				btn_scroll.post(new Runnable() {
					@Override
					public void run() {
						btn_scroll.scrollTo(tempv.getLeft()
								- ScreenHelper.dip2px(offset), 0);
					}
				});
		}
	}

	/**
	 * 设置描述
	 */
	private void setDescription() {
		// Fills the header texts for currentXlVedio and rebuilds the group list; it does nothing
		// without a current episode, its info or a season.
		if (currentXlVedio == null || currentXlVedio.getVedioInfo() == null
				|| mXLJD == null) {
			return;
		}
		if (!mXLJD.isCanCache()) {
			vediodetail_cache.setVisibility(View.INVISIBLE);
		} else if (currentXlVedio.getIshide() == 1) {

			vediodetail_cache.setVisibility(View.INVISIBLE);
		} else {
			vediodetail_cache.setVisibility(View.VISIBLE);
		}
		String temp = currentXlVedio.getVedioInfo().getvDescription();
		if (!TextUtils.isEmpty(temp)) {
			description = temp.toString();
		}

		String author = currentXlVedio.getVedioInfo().getvAuthor() != null ? currentXlVedio
				.getVedioInfo().getvAuthor()
				: "不详";
		String type = currentXlVedio.getVedioInfo().getvType() != null ? currentXlVedio
				.getVedioInfo().getvType()
				: "不详";
		String publishtime = "不详";
		try {
			// The publish time is in seconds and is multiplied by 1000 for Date, e.g. 1500000000
			// becomes 1500000000000 ms; a missing or non-numeric value keeps "不详".
			publishtime = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date(
							Long.valueOf(currentXlVedio.getVedioInfo()
									.getvPublishtime()).longValue() * 1000));
		} catch (Exception e) {

		}
		int playcount = currentXlVedio.getVedioInfo().getPlaycount();
		int commentcount = currentXlVedio.getVedioInfo().getAll_count();

		mTv4Author.setText(Html.fromHtml("导演："
				+ author));
		mTv4Type.setText(Html.fromHtml("视频来源："
				+ type));
		mTv4Date.setText(Html.fromHtml(FileUtils
				.getShowNumWithFormateYiorWan(playcount)
				+ "次播放 ｜ 更新时间：" + publishtime));
		mComment_count.setText(FileUtils.getShowNumWithFormateYiorWan(commentcount)+"条湖言");
		// With a real subtitle only the episode name is shown; otherwise the title becomes
		// 《season》 第N集 followed by the name.
		if (!TextUtils.isEmpty(currentXlVedio.getSubTitle())
				&& !currentXlVedio.getSubTitle().equals("null")) {

			mTv4videoName.setText(currentXlVedio.getvName());
		} else {
			String videoNum = currentXlVedio.getvNum();
			String str = "第" + videoNum + "集";
			mTv4videoName.setText("《" + mXLJD.getJD_name() + "》 " + str + " "
					+ currentXlVedio.getvName());
		}

		mTv4Description.setText(description);
		toggleButtondetail.setChecked(false);

		//注入江湖圈
		if(mQuanzis == null || mQuanzis.size()==0){
			ll_jianghuquan.setVisibility(View.GONE);
		}else{
			ll_jianghuquan.setVisibility(View.VISIBLE);
			// Cleared first so repeated calls do not stack duplicate group rows.
			ll_quanzi.removeAllViews();
			for (int i = 0; i < mQuanzis.size(); i++) {
				View view = LayoutInflater.from(HuajianghuApplication.getContext()).inflate(R.layout.view_quanzi_list_item, null);
				View viewContent = view.findViewById(R.id.viewContent);
				// The index is copied into a final local so the click handler opens the matching
				// group's home page.
				final int finalI = i;
				viewContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						QuanziHomeActivity.startInstance(getActivity(), mQuanzis.get(finalI).getGroup_id() + "");
					}
				});
				TextView textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
				ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
				TextView textViewPingLunNum = (TextView) view.findViewById(R.id.textViewPingLunNum);
				TextView textViewIntro = (TextView) view.findViewById(R.id.textViewIntro);
				ImageView imageViewType = (ImageView) view.findViewById(R.id.imageViewType);

				PicassoHelper.load(HuajianghuApplication.getContext(),mQuanzis.get(i).getGroup_icon(),imageView,R.drawable.default_little_icon);
				textViewTitle.setText(mQuanzis.get(i).getGroup_name());
				textViewPingLunNum.setVisibility(View.VISIBLE);
				textViewPingLunNum.setText(mQuanzis.get(i).getMembers_count() + "个人关注 | " + mQuanzis.get(i).getTopics_count() + "帖子");
				textViewIntro.setMaxLines(1);
				textViewIntro.setText(mQuanzis.get(i).getGroup_intro());
				if(mQuanzis.get(i).getIs_official() == 1){
					imageViewType.setVisibility(View.VISIBLE);
				}else{
					imageViewType.setVisibility(View.GONE);
				}

				ll_quanzi.addView(view);
			}
		}


	}

	/**
	 * Swallows every parse error, so mXLJD may be missing later fields; optBoolean defaults to
	 * false, making a season without these keys non-cacheable and old style.
	 */
	private void setCurrentJD(JSONObject json) {
		try {
			JSONObject jd_json = json.getJSONObject("current_quarter");
			mXLJD = new XLJD();
			String xlJD_Id = jd_json.getString("id");
			mXLJD.setJD_ID(xlJD_Id);
			mXLJD.setJD_name(jd_json.getString("title"));
			if (jd_json.has("allpart"))
				mXLJD.setVedioCount(Integer.valueOf(jd_json
						.getString("allpart")));
			if (jd_json.has("update_part"))
				mXLJD.setCurVedioCount(jd_json.getString("update_part"));
			mXLJD.setCoverURL(jd_json.getString("coverurl"));
			mXLJD.setTime(jd_json.getString("time"));

			mXLJD.setCanCache(jd_json.optBoolean("is_cache"));
			mXLJD.setNewType(jd_json.optBoolean("show_type"));
		} catch (Exception e) {

		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		LogHelper.trace("FragmentTVJDVedio__onActivityCreated");
		// Parsing starts here, once the activity is attached, because setdata casts getActivity()
		// to the host types.
		decodeVedioJsonInfo(getArguments().getString("JDcontent"));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	/**
	 * The three argument keys are read back in onActivityCreated and setdata; j_Request_ID is used
	 * only on the failure path.
	 */
	public static Fragment newInstance(String content, String jd_Request_ID,
			String j_Request_ID) {
		TVJDVedioFragment f = new TVJDVedioFragment();
		Bundle bundle = new Bundle();
		bundle.putString("JDcontent", content);
		bundle.putString("jd_Request_ID", jd_Request_ID);
		bundle.putString("j_Request_ID", j_Request_ID);

		f.setArguments(bundle);
		LogHelper.trace("jd_Request_ID*j_Request_ID:" + jd_Request_ID + ","
				+ j_Request_ID);
		return f;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bottombtns4comment:
			commentGroupView.showCommentEditDialog(false);
			break;

		case R.id.vediodetail_cache:
			MobclickAgent.onEvent(getActivity(), "cache_click");
			// The whole current season is passed as a serializable extra to the cache screen.
			Intent intent2 = new Intent(getActivity(),
					MyCacheGridActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("currentJD", mXLJD);
			intent2.putExtra("bundle", bundle1);
			startActivity(intent2);
			break;
		case R.id.vediodetail_share:
			if (shareGroupView == null) {
				shareGroupView = new ShareGroupView(getActivity());
			}
			if (shareGroupView != null) {
				// Without a current episode or share URL the entity is sent empty; the episode id
				// is still passed to show().
				ShareEntity shareEntity = new ShareEntity();
				if (currentXlVedio != null
						&& currentXlVedio.getVedioInfo().getNew_shareurl() != null){
					shareEntity.setTitle(currentXlVedio.getvName());
					shareEntity.setRedirect_url(currentXlVedio.getVedioInfo()
							.getNew_shareurl());
					shareEntity.setSummary(currentXlVedio.getVedioInfo()
							.getvDescription());
					shareEntity.setImg_url(currentXlVedio.getVedioInfo()
							.getvIconUrl());
				}
				shareGroupView.setEntity(shareEntity);
				shareGroupView.show(parentView, "anime-share", currentXlVedio
						.getvId());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Result 32 carries the chosen episode in a nested bundle, and the host loads it by season
		// and episode ID.
		if (requestCode == Goto_JUJILIST_RequestCode
				&& resultCode == 32) {
			Bundle bundle = data.getBundleExtra("currentXLvedioBundle");
			XLVedio xlVedio = (XLVedio) bundle.get("currentXLvedio");
			if (xlVedio != null)
				((TVVideoPlayerActivity) getActivity()).getJdateInJD(xlVedio
						.getSuoshuJD_ID(), xlVedio.getvId());
		} else if(requestCode == 1059
				&& resultCode == 988){
            // 988 after the login request counts as a successful login, so the data binding
            // skipped earlier runs again.
            setdata();
        }else if(requestCode == 1059
                &&getActivity()!=null
                &&getActivity() instanceof OnYCCancelLoginListener) {
            ((OnYCCancelLoginListener)getActivity()). onYCCancelLogin();
        }

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts; buttons unchecked by the RadioGroup fire with false
		// and are ignored.
		if (isChecked) {
			XLVedio xlVedio = (XLVedio) buttonView.getTag();
			if (xlVedio != null)
				((TVVideoPlayerActivity) getActivity()).getJdateInJD(xlVedio
						.getSuoshuJD_ID(), xlVedio.getvId());
		}
	}

	public void playnextJD() {
		try {
			// Because positionInJD equals the list index, adding 1 gives the next episode; at
			// position 4 of 5 episodes, nextindex 5 exceeds 4 and nothing happens.
			int nextindex = currentXlVedio.getPositionInJD() + 1;
			if (nextindex <= currentJDvedios.size() - 1) {
				XLVedio nextVedio = currentJDvedios.get(nextindex);
				((TVVideoPlayerActivity) getActivity()).getJdateInJD(
						nextVedio.getSuoshuJD_ID(), nextVedio.getvId());

			}
		} catch (Exception e) {

		}
	}

	@Override
	public void update(Observable observable, Object data) {
		try {
			// Download events that arrive before data is parsed are ignored.
			if (hasNoData()) {
				return;
			}
			// A DownloadInfo result marks a finished download as cached and shows its icon; any
			// other state only moves NONE to STARTED, so a later state is never lowered.
			if (data != null && data instanceof DownloadInfo) {
				DownloadInfo info = (DownloadInfo) data;
				for (int i = 0; i < mXLJD.getVedios().size(); i++) {
					if (mXLJD.getVedios().get(i).getSuoshuJD_ID()
							.equals(info.getJDid())
							&& mXLJD.getVedios().get(i).getvId()
							.equals(info.getJid())) {

						if (info.getState() == HttpHandler.State.SUCCESS) {
							mXLJD.getVedios().get(i).setCacheState(
									CacheState.CacheState_END);
							yugaogroup.getChildAt(i).findViewById(R.id.iv_hascache).setVisibility(View.VISIBLE);
							break;
						} else {
							if (mXLJD.getVedios().get(i).getCacheState() == CacheState.CacheState_NONE) {
								mXLJD.getVedios().get(i).setCacheState(
										CacheState.CacheState_STARTED);
							}
							break;
						}
					}
				}
			} else if (data != null && data instanceof XLVedio) {

				// An XLVedio copies its cache state over and shows or hides the cached icon to
				// match, for example after a cached file is deleted.
				XLVedio xlVedio = (XLVedio) data;
				for (int i = 0; i < mXLJD.getVedios().size(); i++) {
					if (mXLJD.getVedios().get(i).getSuoshuJD_ID()
							.equals(xlVedio.getSuoshuJD_ID())
							&& mXLJD.getVedios().get(i).getvId()
							.equals(xlVedio.getvId())) {
						mXLJD.getVedios().get(i).setCacheState(
								xlVedio.getCacheState());
						if(xlVedio.getCacheState()==CacheState.CacheState_END){
							yugaogroup.getChildAt(i).findViewById(R.id.iv_hascache).setVisibility(View.VISIBLE);
						}else{
							yugaogroup.getChildAt(i).findViewById(R.id.iv_hascache).setVisibility(View.GONE);
						}
						break;
					}
				}

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Returns true only when it launched the login screen; a missing user or empty GUID counts as
	 * logged out, and the result comes back with the given request code.
	 */
	private boolean dologincheck(int requestcode) {
		boolean ret = false;
		XLUser mUser;
		mUser = UserHelper.readUserInfo();
		if (mUser == null || TextUtils.isEmpty(mUser.getGuID())) {
			Toast.makeText(HuajianghuApplication.getContext()
					, "隐藏剧情需要登录观看", Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent(HuajianghuApplication.getContext(),
					LoginActivity.class);
			startActivityForResult(intent,requestcode);
			ret = true;
		}
		return ret;
	}
}
