/*
 * A Fragment that shows one video from a grouped set. Its list header carries the title, author,
 * source, play count, publish date, a collapsible description, a row of episode buttons with
 * cache, new and privilege marks, and two horizontal recommendation rows; comments fill the list
 * below. newInstance stores the JSON and two request IDs as arguments. onCreateView binds every
 * view, then calls decodeVedioJsonInfo, which parses through HomeBusiness and hands off to
 * setdata. setdata either reports a load failure to the host TVVideoPlayerActivity or fills the
 * views. Episode and recommendation clicks go back to the host activity, cache and episode-list
 * clicks are posted as ShowCacheViewEvent, and download events update the matching episode's cache
 * state.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.custominterface.LoadFragmentOverListener;
import com.privebex.huajianghu.download.CacheState;
import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.download.event.DownloadDeleteEvent;
import com.privebex.huajianghu.download.event.DownloadNewEvent;
import com.privebex.huajianghu.download.event.DownloadSuccessEvent;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.TongrenxiaofanInfo4Tuijian;
import com.privebex.huajianghu.model.VedioJsonInfo;
import com.privebex.huajianghu.model.XLJD;
import com.privebex.huajianghu.model.XLVedio;
import com.privebex.huajianghu.ui.commonview.CommentGroupView;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.HorizontalListView;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.home.adapter.HorizontalListViewAdapter;
import com.privebex.huajianghu.ui.home.adapter.HorizontalListViewXiaoFanAdapter;
import com.privebex.huajianghu.ui.home.event.ShowCacheViewEvent;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.JJPHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the header and bottom buttons, and as the checked-change
 * listener for every episode radio button built in setGalleryBtn.
 */
public class TVJDVedioFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Only setDescription assigns this, and only when the video has a non-empty description;
	 * otherwise it keeps its earlier value, which may still be null.
	 */
	private String description;
	/**
	 * If the host activity implements this, setdata calls it last, once the views show the current
	 * video and its set.
	 */
	public static interface GetCurrentJOverListener{
		void onGetCurrentJOver(XLVedio curVedio, XLJD mXLJD);
	}

	private TextView mTv4videoName;
	private TextView mFire_count;
	private TextView mTv4Author;
	private TextView mTv4Type;
	private TextView mTv4Date;
	private TextView mTv4Description;
	private ToggleButton toggleButtondetail;
	private LinearLayout ll_expand;
	private HorizontalListViewAdapter adapter;
	private HorizontalListViewXiaoFanAdapter adapter4xiaofan;
	private HorizontalListView horizon_listview;
	private HorizontalListView horizon_listview4xiaofan;
	private RadioGroup btn_gallery;
	private HorizontalScrollView btn_scroll;
	private LinearLayout yugaogroup;
	private LinearLayout bottombtns;
	private CommentGroupView commentGroupView;
	private CommonBottomSendView commonBottomSendView;
	private TextView tvPinglun;
	private ExpandableListView lv_comment;
	/**
	 * Recommended sets for horizon_listview; a click passes the clicked entry's JD_ID to the host
	 * activity.
	 */
	private ArrayList<XLJD> quarterArraylist;


	private ShareGroupView shareGroupView;


	private View parentView;

	private View viewPinglun;



	private TextView vediodetail_cache;
	private TextView vediodetail_share;



	/**
	 * Fetched in onCreate and passed to HomeBusiness during parsing, so onCreate must run before
	 * onCreateView, which the Fragment lifecycle ensures.
	 */
	private DownloadManager mManager;
	private TextView tv_pinglunnum;
	/**
	 * Entries for horizon_listview4xiaofan; a click opens XiaofanDetailActivity with the entry's
	 * article id.
	 */
	private ArrayList<TongrenxiaofanInfo4Tuijian> mTongrenxiaofans;
	private TextView tv_yy_jjlb_gxtime;
	private TextView tv_yy_jjlb_gxdao;
	private RelativeLayout rlayout_jjlb;
	/**
	 * These three are filled by decodeVedioJsonInfo and stay null until then; hasNoData tests
	 * them.
	 */
	private XLJD mXLJD;
	private ArrayList<XLVedio> currentJDvedios;
	private XLVedio currentXlVedio;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens before any view exists, so download events can arrive early; each
		// handler returns at once while hasNoData is true.
		EventBus.getDefault().register(this);
		// Fetch the manager only on the first onCreate of this instance.
		if (mManager == null) {
			mManager = DownloadService.getDownloadManager(getActivity());
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The comment view is only bound in onCreateView, so it can still be null on resume; when
		// present, its data is refreshed every time the page returns.
		if(commentGroupView != null){
			commentGroupView.notifyData();

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Unregistering comes first, so no event handler can touch the views after the comment
		// view is released.
		commentGroupView.release();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The header and comment-count views are inflated without a parent because they are added
		// as list headers and scroll with the comments.
		View rootview= inflater.inflate(R.layout.fragment_tv_jd_vedio, container,false);
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.tv_yy_headerview, null);
		View huyancountview = LayoutInflater.from(getActivity()).inflate(R.layout.view_common_comment_huyancount, null);
		vediodetail_cache = (TextView) headerView.findViewById(R.id.vediodetail_cache);
		vediodetail_share = (TextView) headerView.findViewById(R.id.vediodetail_share);
		horizon_listview = (HorizontalListView) headerView.findViewById(R.id.horizon_listview);//推荐相似的
        horizon_listview4xiaofan = (HorizontalListView) headerView.findViewById(R.id.horizon_listview1);//同人小饭的


		vediodetail_share.setOnClickListener(this);
		vediodetail_cache.setOnClickListener(this);
		mTv4videoName = (TextView) headerView.findViewById(R.id.tv_yy_vedioname);
		mFire_count = (TextView) headerView.findViewById(R.id.fire_count);
		mTv4Author = (TextView) headerView.findViewById(R.id.video_author);
		mTv4Type = (TextView) headerView.findViewById(R.id.video_type);
		mTv4Date = (TextView) headerView.findViewById(R.id.video_time);
		mTv4Description = (TextView) headerView.findViewById(R.id.video_description);
		ll_expand = (LinearLayout) headerView.findViewById(R.id.ll_expand);
		btn_gallery = (RadioGroup) headerView.findViewById(R.id.btn_grallery);
		yugaogroup= (LinearLayout)headerView.findViewById(R.id.isyugao);
		rlayout_jjlb=(RelativeLayout)headerView.findViewById(R.id.rlayout_jjlb);
		tv_yy_jjlb_gxtime =(TextView)headerView.findViewById(R.id.tv_yy_jjlb_gxtime);
		tv_yy_jjlb_gxdao=(TextView)headerView.findViewById(R.id.tv_yy_jjlb_gxdao);
		
		bottombtns = (LinearLayout) rootview.findViewById(R.id.bottombtns4comment);

		viewPinglun = rootview.findViewById(R.id.viewPinglun);
		viewPinglun.setVisibility(View.VISIBLE);
		viewPinglun.setOnClickListener(this);
		tvPinglun = (TextView) rootview.findViewById(R.id.tvPinglunNum);
		bottombtns.setOnClickListener(this);
		commentGroupView = (CommentGroupView) rootview.findViewById(R.id.pullToRefresh);
		lv_comment =(ExpandableListView) rootview.findViewById(R.id.lv_comment);
		// Both headers are added unselectable, in this order: the main header is list position 0
		// and the comment-count header is position 1, which the viewPinglun click relies on.
		lv_comment.addHeaderView(headerView, null, false);
		lv_comment.addHeaderView(huyancountview, null, false);

		tv_pinglunnum = (TextView) huyancountview.findViewById(R.id.tv_pinglunnum);
		commonBottomSendView = (CommonBottomSendView) rootview.findViewById(R.id.view_dialog_send_bottom);
		// The list is bound to the comment view, then hidden until setdata confirms there is data
		// to show.
		commentGroupView.init(lv_comment);
		commentGroupView.setVisibility(View.GONE);
		toggleButtondetail = (ToggleButton) headerView.findViewById(R.id.togglebtn_vediodetail_description);//展开的按钮



		btn_scroll = (HorizontalScrollView) headerView.findViewById(R.id.yy_btn_scroll);

		parentView = rootview;


		// Parsing runs last because setdata writes into every view bound above; the arguments come
		// from newInstance.
		decodeVedioJsonInfo(getArguments().getString("JDcontent"));//解析数据

		return rootview;

	}




	/**
	 * Copies each parsed part into the fields, then passes the VIP flag to setdata, which stores
	 * it on the set.
	 */
	protected void decodeVedioJsonInfo(String JDcontent) {
		HomeBusiness mHomeBusiness = new HomeBusiness();
		VedioJsonInfo vedioJsonInfo = mHomeBusiness.decodeVedioJsonInfo(JDcontent, mManager);

		mXLJD = vedioJsonInfo.getmXLJD();
		mTongrenxiaofans = vedioJsonInfo.getmTongrenfans();
		quarterArraylist = vedioJsonInfo.getQuarterArraylist();
		currentJDvedios = vedioJsonInfo.getCurrentJDvedios();
		currentXlVedio = vedioJsonInfo.getCurrentXlVedio();
		boolean user_is_vip = vedioJsonInfo.isUser_is_vip();

		setdata(user_is_vip);

	}

	/**
	 * True when any of the current video, the set, the episode list or the set's own video list is
	 * missing, or when the set has no videos.
	 */
	private boolean hasNoData(){
		if(currentJDvedios == null || mXLJD == null ||currentXlVedio == null|| mXLJD.getVedios() == null || mXLJD.getVedios().size() == 0){
			return true;
		}

		return false;
	}

	/**
	 * On missing data it stops early. With no current video it clears helper data stored under
	 * jd_Request_ID and reports failure with an empty second ID, ignoring any exception. Otherwise
	 * it reports failure with both IDs.
	 */
	private void setdata(boolean user_is_vip) {
		if (hasNoData()) {
			if(currentXlVedio == null){
				try {
					JJPHelper.clearJjpmodel(getActivity(), getArguments().getString("jd_Request_ID"));
					((TVVideoPlayerActivity) getActivity()).doLoadFail(getArguments().getString("jd_Request_ID"), "");
				} catch (Exception e) {
				}

			}else{
				((TVVideoPlayerActivity) getActivity()).doLoadFail(getArguments().getString("jd_Request_ID"), getArguments().getString("j_Request_ID"));
			}
			return;
		}

		mXLJD.setuserisvip(user_is_vip);
		// The cache button is hidden when the set cannot be cached or the current video has ishide
		// 1. INVISIBLE keeps its space in the layout; setDescription repeats the same check.
		if(!mXLJD.isCanCache()){
			vediodetail_cache.setVisibility(View.INVISIBLE);

		}else if(currentXlVedio.getIshide()==1){
			vediodetail_cache.setVisibility(View.INVISIBLE);
		}else{
			vediodetail_cache.setVisibility(View.VISIBLE);
		}

		// The host is told loading is over only on the data path, never after a failure.
		if (getActivity() instanceof LoadFragmentOverListener) {
			((LoadFragmentOverListener) getActivity()).onLoadFragmentOver();

		}
		commentGroupView.setVisibility(View.VISIBLE);

		// A zero count leaves both labels as they were; a count of 12 sets "(12)" in the list
		// header and "12" on the bottom button.
		commentGroupView.setcommentCountListener(new CommentGroupView.IcommentCountListener() {

			@Override
			public void onCommentCountChanged(int count) {
				if(count==0){
					return;
				}
				tv_pinglunnum.setText("("+count+")");
				tvPinglun.setText(count+"");
			}
		});
		rlayout_jjlb.setOnClickListener(this);
		// Checking the toggle shows the expanded details and unchecking hides them; setDescription
		// resets it to unchecked.
		toggleButtondetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if(isChecked){
					ll_expand.setVisibility(View.VISIBLE);
				}else{
					ll_expand.setVisibility(View.GONE);
				}
			}
		});
		// The header text, episode buttons, both recommendation rows and the comments are filled
		// in turn before the host is told which video is current.
		setDescription();//设置简介
		setGalleryBtn();//设置按钮
		setGalleryTuijian();
		setXiaofanTuijian();
		setCurVedipPingluns();
		if (getActivity() instanceof GetCurrentJOverListener) {
			((GetCurrentJOverListener) getActivity()).onGetCurrentJOver(currentXlVedio, mXLJD);
		}

	}




	/**
	 * The comment view is configured with the video's comment category and vId before it is asked
	 * to load its comment items.
	 */
	private void setCurVedipPingluns() {
		String commentCategoryID = currentXlVedio.getVedioInfo().getCommentCategoryID();
		String vId = currentXlVedio.getvId();//评论vid
		commentGroupView.setCommentRequestInfo(commentCategoryID, vId);
		commentGroupView.setPinlunItems();
	}
	/**
	 * Returns if the fragment is detached, and hides the row when there are no recommendations
	 * instead of binding an empty adapter.
	 */
	private void setGalleryTuijian() {

		if(getActivity()==null){
			return;
		}


		if(quarterArraylist.size()==0){
			horizon_listview.setVisibility(View.GONE);
			return;
		}

		adapter = new HorizontalListViewAdapter(getActivity(),quarterArraylist);
		horizon_listview.setAdapter(adapter);
		// A click asks the host activity to load the set with the tapped entry's JD_ID.
		horizon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				((TVVideoPlayerActivity)getActivity()).getJDdata(quarterArraylist.get(position).getJD_ID());


			}
		});

	}
	/**
	 * Works like setGalleryTuijian; a click opens the article detail screen and then finishes the
	 * host activity.
	 */
	private void setXiaofanTuijian() {

		if(getActivity()==null){
			return;
		}


		if(mTongrenxiaofans.size()==0){
			horizon_listview4xiaofan.setVisibility(View.GONE);
			return;
		}

		adapter4xiaofan = new HorizontalListViewXiaoFanAdapter(getActivity(),mTongrenxiaofans,true);
		horizon_listview4xiaofan.setAdapter(adapter4xiaofan);
		horizon_listview4xiaofan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


				XiaofanDetailActivity.startInstance(getActivity(), mTongrenxiaofans.get(position).getAricleid());
				getActivity().finish();


			}
		});

	}


	/**
	 * For video i, it adds radio button i to btn_gallery and mark overlay i to yugaogroup with the
	 * same layout params, so each overlay lines up over its button. The download handlers rely on
	 * yugaogroup child i belonging to video i.
	 */
	private void setGalleryBtn() {
		if(getActivity()==null){
			return;
		}
		RadioButton radioButtonChecked = null;
		for (int i = 0; i < mXLJD.getVedios().size(); i++) {

			RadioButton rb;
			RadioGroup.LayoutParams params;
			// Old-type sets use 100x50 dp buttons and new-type sets use 55x55 dp. The first item
			// gets 10 dp left and 5 dp right, the last 5 dp left and 10 dp right, and middle ones
			// 5 dp each side. With a single item, the i == 0 branch wins.
			if(!mXLJD.isNewType()){
				rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.item_btn_gallery_tv, null);
				params = new RadioGroup.LayoutParams(ScreenHelper.dip2px(100), ScreenHelper.dip2px(50));
				if (i == 0) {
					params.setMargins(ScreenHelper.dip2px(10), 0, ScreenHelper.dip2px(5), 0);
				} else if (i == mXLJD.getVedios().size() - 1) {
					params.setMargins(ScreenHelper.dip2px(5), 0, ScreenHelper.dip2px(10), 0);
				} else {
					params.setMargins(ScreenHelper.dip2px(5), 0, ScreenHelper.dip2px(5), 0);
				}
			}else{
				rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.item_btn_gallery_tv_new, null);
				params = new RadioGroup.LayoutParams(ScreenHelper.dip2px(55), ScreenHelper.dip2px(55));
				if (i == 0) {
					params.setMargins(ScreenHelper.dip2px(10), 0, ScreenHelper.dip2px(5), 0);
				} else if (i == mXLJD.getVedios().size() - 1) {
					params.setMargins(ScreenHelper.dip2px(5), 0, ScreenHelper.dip2px(10), 0);
				} else {
					params.setMargins(ScreenHelper.dip2px(5), 0, ScreenHelper.dip2px(5), 0);
				}
			}


			// The tag holds the video itself, and onCheckedChanged reads it back to know which
			// episode to load.
			rb.setTag(mXLJD.getVedios()
					.get(i));
			btn_gallery.addView(rb, params);
			// The button whose video has the same vId as the current video starts checked, and it
			// is kept for the scroll below.
			if (currentXlVedio.getvId().equals(mXLJD.getVedios()
					.get(i).getvId())) {
				rb.setChecked(true);
				radioButtonChecked = rb;
			}

			RelativeLayout yugao_layout = (RelativeLayout) LayoutInflater
					.from(getActivity()).inflate(
							R.layout.item_btn_gallery_yugao_tv, null);
			ImageView newbtn = (ImageView) yugao_layout
					.findViewById(R.id.iv_new_btn);
			ImageView tequan = (ImageView) yugao_layout
					.findViewById(R.id.iv_tequan);
			ImageView iv_hascache = (ImageView) yugao_layout
					.findViewById(R.id.iv_hascache);

			yugaogroup.addView(yugao_layout, params);


			// 已缓存、新视频、特权标记
			try {
				if (mXLJD.getVedios().get(i).getCacheState() == CacheState.CacheState_END) {
					iv_hascache.setVisibility(View.VISIBLE);
				}

				if (!mXLJD.getVedios().get(i).isshowNew()) {
					newbtn.setVisibility(View.GONE);
				}
				if (mXLJD.getVedios().get(i).getNeed_vip() != 1) {
					tequan.setVisibility(View.GONE);
				}
			} catch (Exception e) {

			}

			// 设置按钮文字
			XLVedio vedio = mXLJD.getVedios().get(i);

			// New-type buttons show just the episode number, for example "3" for vNum 3. Old-type
			// buttons show the subtitle, or an episode label built from vNum when the subtitle is
			// empty or the literal text "null".
			if (mXLJD.isNewType()) {
				rb.setText(vedio.getvNum() + "");
			} else {

				if (TextUtils.isEmpty(vedio.getSubTitle())
						|| vedio.getSubTitle().equals("null")) {
					rb.setText("第" + mXLJD.getVedios().get(i).getvNum() + "集");
				} else {
					rb.setText(vedio.getSubTitle());
				}
			}

			// The listener is attached after the initial setChecked(true), so marking the current
			// episode does not trigger a reload.
			rb.setOnCheckedChangeListener(this);
		}

		// post defers the scroll until layout has run, so getLeft holds the real position. The row
		// scrolls until the checked button sits 8 dp from the left edge, or 10 dp for new-type
		// sets.
		if (radioButtonChecked != null) {
			final RadioButton rb = radioButtonChecked;
			int padding = 8;
			if (mXLJD.isNewType()) {
				padding = 10;
			}
			final int temp = padding;
			btn_scroll.post(new Runnable() {

				@Override
				public void run() {
					btn_scroll.scrollTo(rb.getLeft()
							- ScreenHelper.dip2px(temp), 0);
				}
			});
		}

	}

	/**
	 * Returns without changing anything if the video, its info or the set is missing; otherwise it
	 * fills every header text field from them.
	 */
	private void setDescription() {
		if(currentXlVedio == null||currentXlVedio.getVedioInfo()==null ||mXLJD == null){
			return;
		}
		if(!mXLJD.isCanCache()){
			vediodetail_cache.setVisibility(View.INVISIBLE);

		}else if(currentXlVedio.getIshide()==1){
			vediodetail_cache.setVisibility(View.INVISIBLE);
		}else{
			vediodetail_cache.setVisibility(View.VISIBLE);
		}
		String vDescription = currentXlVedio.getVedioInfo().getvDescription();

		String mdescription = "";
		// An empty description leaves the description field unchanged, so the previous text, or
		// null, is shown.
		if (!TextUtils.isEmpty(vDescription)) {
			mdescription = vDescription.toString();
			description = mdescription;
		}
		// A missing author or source shows a fixed fallback label instead.
		String mline1 = "";
		String vAuthor = currentXlVedio.getVedioInfo().getvAuthor();
		if (vAuthor != null) {
			mline1 =currentXlVedio.getVedioInfo().getvAuthor();
		} else {
			mline1 = "不详";
		}

		String mline2 = "";
		String vType = currentXlVedio.getVedioInfo().getvType();
		if (vType != null) {
			mline2 = currentXlVedio.getVedioInfo().getvType();
		} else {
			mline2 = "不详";
		}
		
		String line = "";
		// The publish time is read as seconds since the epoch and multiplied by 1000 for Date. A
		// null or non-numeric value throws and falls back to the label.
		try {
			String endTime = currentXlVedio.getVedioInfo().getvPublishtime();
			long lcc_time = Long.valueOf(endTime);
			String re_StrTime = null;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			re_StrTime = sdf.format(new Date(lcc_time * 1000L));
			line = re_StrTime;
		} catch (Exception e) {
			line = "不详";
		}
		// Both counts go through the FileUtils formatter before display.
		int playcount = currentXlVedio.getVedioInfo().getPlaycount();
		int firecount = currentXlVedio.getVedioInfo().getFirecount();

		mTv4Author.setText(Html.fromHtml("导演："+mline1));
		tv_yy_jjlb_gxtime.setText(mXLJD.getUpdate_time());
		// Shows the set's status, then its total video count.
		tv_yy_jjlb_gxdao.setText(mXLJD.getStatus()+"/共"+mXLJD.getVedioCount()+"集");
		mTv4Type.setText(Html.fromHtml("视频来源："+mline2));
		mTv4Date.setText(Html.fromHtml(FileUtils.getShowNumWithFormateYiorWan(playcount)+"次播放"+" ｜ "+"更新时间："+line));
		mFire_count.setText(FileUtils.getShowNumWithFormateYiorWan(firecount)+"条弹幕");
		// With a real subtitle, only vName is shown; otherwise the title combines the set name in
		// book-title marks, an episode label from vNum and vName.
		if(!TextUtils.isEmpty(currentXlVedio.getSubTitle()) && !currentXlVedio.getSubTitle().equals("null")){
			mTv4videoName.setText(currentXlVedio.getvName());

		}else{
			String jishu = "第"+currentXlVedio.getvNum() + "集";
			mTv4videoName.setText("《" + mXLJD.getJD_name() + "》 "
					+ jishu + " "
					+ currentXlVedio.getvName());

		}
		mTv4Description.setText(description);
		// Every refresh starts with the description collapsed, which also fires the toggle
		// listener.
		toggleButtondetail.setChecked(false);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * All three values travel in the arguments Bundle, so they survive re-creation; onCreateView
	 * and setdata read them back by the same keys.
	 */
	public static Fragment newInstance(String jsoncontent, String jd_Request_ID, String j_Request_ID) {
		TVJDVedioFragment f = new TVJDVedioFragment();
		Bundle b = new Bundle();
		b.putString("JDcontent", jsoncontent);
		b.putString("jd_Request_ID", jd_Request_ID);
		b.putString("j_Request_ID", j_Request_ID);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vediodetail_share:
			// The share view is built on the first share click and reused for later ones.
			if (shareGroupView == null) {
				shareGroupView = new ShareGroupView(getActivity(), null);
			}
			if (shareGroupView != null) {
				ShareEntity entity = new ShareEntity();
				// The entity is filled only when a share URL exists; otherwise an empty entity is
				// passed to the share view.
				if(currentXlVedio != null && currentXlVedio.getVedioInfo().getNew_shareurl() != null){
					entity.setTitle(currentXlVedio.getVedioInfo().getSummary());
					entity.setRedirect_url(currentXlVedio.getVedioInfo().getNew_shareurl());
					entity.setSummary(currentXlVedio.getVedioInfo().getvDescription());//描述
					entity.setImg_url(currentXlVedio.getVedioInfo().getvIconUrl());

				}
				shareGroupView.setEntity(entity);
				shareGroupView.show(
						parentView,
						"anime-share",
						currentXlVedio.getvId());
			}
			break;
		// The episode-list row posts ShowCacheViewEvent(false) and the cache button posts true; a
		// subscriber outside this fragment decides what each shows.
		case R.id.rlayout_jjlb:
			EventBus.getDefault().post(new ShowCacheViewEvent(false));
			break;
		case R.id.vediodetail_cache:
			// Records an analytics event for the cache click before the cache view is requested.
			MobclickAgent.onEvent(getActivity(), "cache_click");
			EventBus.getDefault().post(new ShowCacheViewEvent(true));
			break;
		case R.id.bottombtns4comment:
			// Opens the comment editor using the shared bottom send view.
			commentGroupView.showCommentEditDialog(commonBottomSendView);

			break;

		case R.id.viewPinglun:
			// Position 1 is the comment-count header, so this jumps past the video header to the
			// comments.
			lv_comment.setSelection(1);//滚动到评论区
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			XLVedio vediov = (XLVedio) button.getTag();
			if (vediov != null) {
				((TVVideoPlayerActivity) getActivity()).getJdateInJD(vediov.getSuoshuJD_ID(), vediov.getvId());
			}
		}
	}

	/**
	 * Loads the episode after the current one by its position in currentJDvedios. With position 4
	 * and 6 episodes, 5 <= 5 loads index 5; at the last episode nothing happens, and any exception
	 * is ignored.
	 */
	public void playnextJD(){
		try {
			int position = currentXlVedio.getPositionInJD();
			if(position+1<=currentJDvedios.size()-1){
				XLVedio nextVedio = currentJDvedios.get(position+1);
				((TVVideoPlayerActivity) getActivity()).getJdateInJD(nextVedio.getSuoshuJD_ID(), nextVedio.getvId());
			}
		} catch (Exception e) {
		}

	}




	/**
	 * Finds the video whose set ID and vId both match the download, marks it cached, and shows the
	 * cache mark on overlay i.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DownloadSuccessEvent downloadSuccessEvent) {
		if(hasNoData()){
			return;
		}
		DownloadInfo download = downloadSuccessEvent.getDownload();
		for (int i = 0; i < mXLJD.getVedios().size(); i++) {
			if (mXLJD.getVedios().get(i).getSuoshuJD_ID().equals(download.getmJDid()) && mXLJD.getVedios().get(i).getvId().equals(download.getmJid())) {
				mXLJD.getVedios().get(i).setCacheState(CacheState.CacheState_END);
				View hasCache =  yugaogroup.getChildAt(i).findViewById(R.id.iv_hascache);
				hasCache.setVisibility(View.VISIBLE);
				break;
			}
		}

	}
	/**
	 * Only a video in the NONE state moves to STARTED; no view changes, since only the finished
	 * state has a mark.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DownloadNewEvent downloadNewEvent) {
		if(hasNoData()){
			return;
		}
		DownloadInfo download = downloadNewEvent.getDownload();
		for (int i = 0; i < mXLJD.getVedios().size(); i++) {
			if (mXLJD.getVedios().get(i).getSuoshuJD_ID().equals(download.getmJDid()) && mXLJD.getVedios().get(i).getvId().equals(download.getmJid())) {
				if(mXLJD.getVedios().get(i).getCacheState() == CacheState.CacheState_NONE){
					mXLJD.getVedios().get(i).setCacheState(CacheState.CacheState_STARTED);

				}
				break;
			}
		}


	}

	/**
	 * Resets the matching video to NONE and hides its cache mark, the reverse of the success
	 * handler.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DownloadDeleteEvent downloadDeleteEvent) {
		if(hasNoData()){
			return;
		}
		DownloadInfo download = downloadDeleteEvent.getDownload();
		for (int i = 0; i < mXLJD.getVedios().size(); i++) {
			if (mXLJD.getVedios().get(i).getSuoshuJD_ID().equals(download.getmJDid()) && mXLJD.getVedios().get(i).getvId().equals(download.getmJid())) {
				mXLJD.getVedios().get(i).setCacheState(CacheState.CacheState_NONE);
				View hasCache =  yugaogroup.getChildAt(i).findViewById(R.id.iv_hascache);
				hasCache.setVisibility(View.GONE);
				break;
			}
		}

	}

}
