/*
 * Shows one talent-show entry with an image pager and page counter, the author's avatar, name and
 * summary, a comment list, a like toggle, sharing and reporting. The entry model can arrive in the
 * launch intent under "xuanxiumodel", in which case onCreate fills the page at once. Otherwise
 * onResume reads talent_id and uid, preferring the model's own values when one exists, and
 * initData fetches the entry through ShowBusiness. The first result to arrive runs setData, which
 * needs the views that initView looked up. A normal back press returns the id, like count and
 * comment count with RESULTCODE, but push or ad launches redirect instead.
 */
package com.privebex.huajianghu.ui.show.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ShowBusiness;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.commonview.CirclePageIndicator;
import com.privebex.huajianghu.ui.commonview.CommentGroupView;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.MBaseViewPager;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.jianghu.activity.HisDetailActivity;
import com.privebex.huajianghu.ui.show.adapter.XuanxiuDetailHdpPagerAdapter;
import com.privebex.huajianghu.ui.commonactivity.SeePicGalleryActivity;
import com.privebex.huajianghu.utils.JubaoHelper;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选秀详情
 *
 */
public class XuanxiuDetailActivity extends BaseActivity implements View.OnClickListener, XuanxiuDetailHdpPagerAdapter.OnItemClickListener ,CommonBottomSendView.CloseInputInterface{
	/**
	 * Result code for a normal back press, so a caller that started this page for a result can
	 * read xuanxiuid, top and commentcount from the returned intent.
	 */
	public static int RESULTCODE=21840;
    private TextView btn_back,tvname;
    private CircleImageView personicon;
	private TextView tv_currentpage,tvinstruction,tvPinglun;
	private ExpandableListView lv_comment;
    private ShowBusiness business;
    /**
     * Filled in onResume from the intent extra, or from the loaded model's id when a model exists.
     */
    private String talent_id;
    private LinearLayout bottombtns;
    private View viewPinglun;
    private String uid;
    private XuanxiuModel xuanxiumodel;
	private ImageButton ibShare;
    private RelativeLayout rl_zhongjian;
	private ImageView ivZan;
    private ShareGroupView shareGroupView; /// 分享组件
    private ImageView wallpaper_jubao;
    private MBaseViewPager viewPager;
    private CirclePageIndicator pageIndicator;
	private TextView tv_pinglunnum;
	private XuanxiuDetailHdpPagerAdapter mAdapter;
	private CommonBottomSendView commonBottomSendView;
	private CommentGroupView commentGroupView;
	/**
	 * 检测当前是否有遮罩，方便点击时关闭遮罩
	 */
	private FrameLayout frameclose;
	private String iconUrlString;
	/**
	 * Becomes true once setData has run, so later fetches in initData only refresh the like icon
	 * instead of rebuilding the pager and comment list.
	 */
	private boolean hasLoadData;

	public static void startInstance(Context context, String talent_id, String uid){
		Intent intent = new Intent(context, XuanxiuDetailActivity.class);
		intent.putExtra("talent_id", talent_id);
		intent.putExtra("uid", uid);
		context.startActivity(intent);
	}

    /**
     * When fragment is non-null the result goes to that fragment's onActivityResult with the same
     * requestcode, otherwise to the activity's.
     */
    public static void startInstance(Activity context,Fragment fragment, String talent_id, String uid,int requestcode){
        Intent intent = new Intent(context, XuanxiuDetailActivity.class);
        intent.putExtra("talent_id", talent_id);
        intent.putExtra("uid", uid);
		if(fragment!=null){
			fragment.startActivityForResult(intent,requestcode);
		}else {
			 context.startActivityForResult(intent,requestcode);
		}
    }

	/**
	 * Shorthand for the five-argument overload with isFormAd set to false.
	 */
	public static void startInstance1(Context context, String talent_id, String uid,boolean isfromjpush){
		startInstance1(context,talent_id,uid,isfromjpush,false);
	}
	/**
	 * from ad
	 * @param context
	 * @param talent_id
	 * @param uid
	 * @param isfromjpush
	 * @param isFormAd
	 */
	public static void startInstance1(Context context, String talent_id, String uid, boolean isfromjpush,boolean isFormAd){
		Intent intent = new Intent(context, XuanxiuDetailActivity.class);
		intent.putExtra("talent_id", talent_id);
		intent.putExtra("uid", uid);
		// onBackPressed reads both flags back to decide where back navigation leads.
		intent.putExtra("isfromjpush", isfromjpush);
		intent.putExtra("isFromAd", isFormAd);
		if(isfromjpush) {
			// FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context that
			// is not an activity; CLEAR_TOP removes activities above an existing instance.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		context.startActivity(intent);
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanxiudetail);
        business = new ShowBusiness();
		// The startInstance methods here never add this extra, so pages launched through them
		// start with a null model and wait for initData.
		xuanxiumodel= (XuanxiuModel) getIntent().getSerializableExtra("xuanxiumodel");
        // Must run before setData, which writes into the views looked up here.
        initView();
		if(xuanxiumodel!=null){
			hasLoadData = true;
			setData();//初始化数据
		}
    }

	private void initData() {
		// onResume calls this on every resume that has both ids, so the request repeats after
		// returning from login, the gallery or another screen.
		business.getXuanxiuDetail(talent_id,uid, new ResponseHandler() {
			@Override
			public void onSuccess(Object response) {
				xuanxiumodel = (XuanxiuModel) response;
				if(xuanxiumodel!=null){
					// Only the first response fills the page. Later responses skip this block and
					// keep the pager position and the loaded comments.
					if (!hasLoadData) {
						if (!TextUtils.isEmpty(xuanxiumodel.getAvatar())) {
							iconUrlString = xuanxiumodel.getAvatar();
						}
						if (!TextUtils.isEmpty(iconUrlString)) {
							PicassoHelper.load(XuanxiuDetailActivity.this, iconUrlString, personicon, R.drawable.default_auto_icon);
						}
						setData();
						hasLoadData = true;
					}
					// Runs on every successful response, so the heart shows the server's like
					// state each time the page resumes.
					if(xuanxiumodel.is_top())
						ivZan.setImageResource(R.drawable.xuanxiu_hart_selector);
					else
						ivZan.setImageResource(R.drawable.xuanxiu_hart);
				}
			}
		});
	}

	private void initView() {
		commonBottomSendView= (CommonBottomSendView) findViewById(R.id.view_dialog_send_bottom);
		btn_back = (TextView) findViewById(R.id.btn_back);
		personicon = (CircleImageView) findViewById(R.id.personicon);
		btn_back.setOnClickListener(this);
		rl_zhongjian = (RelativeLayout) findViewById(R.id.rl_zhongjian);
		rl_zhongjian.setOnClickListener(this);

		tvname = (TextView) findViewById(R.id.xuanxiu_username);
		tv_currentpage = (TextView) findViewById(R.id.tv_currentpage);
		tvinstruction = (TextView) findViewById(R.id.xuanxiu_summary);

		viewPager = (MBaseViewPager) findViewById(R.id.hdp_viewpager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.pageindicator);
		bottombtns = (LinearLayout) findViewById(R.id.bottombtns4comment);

		viewPinglun = findViewById(R.id.viewPinglun);
		viewPinglun.setVisibility(View.VISIBLE);
		viewPinglun.setOnClickListener(this);

		tvPinglun = (TextView) findViewById(R.id.tvPinglunNum);
		ibShare = (ImageButton) findViewById(R.id.ibShare);
		ibShare.setVisibility(View.VISIBLE);
		ibShare.setOnClickListener(this);

		ivZan = (ImageView) findViewById(R.id.ivZan);
		ivZan.setVisibility(View.VISIBLE);
		ivZan.setOnClickListener(this);
		bottombtns.setOnClickListener(this);

		// Both headers are inflated without a parent. addHeaderView with isSelectable false adds
		// them as non-clickable rows above the comments.
		View headerView = LayoutInflater.from(this).inflate(R.layout.activity_xuanxiudetail_headerview,null);
		View headerView2 = LayoutInflater.from(this).inflate(R.layout.view_common_comment_huyancount,null);
		tv_pinglunnum = (TextView) headerView2.findViewById(R.id.tv_pinglunnum);
		commentGroupView = (CommentGroupView) findViewById(R.id.pullToRefresh_xuanxiudetail);
		frameclose= (FrameLayout) findViewById(R.id.frame_close);
		lv_comment = (ExpandableListView) findViewById(R.id.lv_comment_xuanxiudetail);
		// Header order matters: headerView takes list position 0 and the count header position 1,
		// which the viewPinglun click relies on.
		lv_comment.addHeaderView(headerView,null,false);
		lv_comment.addHeaderView(headerView2,null,false);
	}

	private void setData() {
		iconUrlString = xuanxiumodel.getAvatar();
		if (!TextUtils.isEmpty(iconUrlString)) {
			PicassoHelper.load(this, iconUrlString, personicon, R.drawable.default_auto_icon);
		}
		// The counter starts at "1/n" for n images, so four images show "1/4".
		tv_currentpage.setText("1/"+xuanxiumodel.getImages().size());
		tvname.setText(xuanxiumodel.getNickname());
		tvinstruction.setText(xuanxiumodel.getInstruction());
		commentGroupView.setcommentCountListener(new CommentGroupView.IcommentCountListener() {
			@Override
			public void onCommentCountChanged(int newCommentCount) {
				// The new count is stored in the model so onBackPressed can return it. A count of
				// zero leaves both displayed texts unchanged.
				xuanxiumodel.setComment_count(newCommentCount+"");
				if(newCommentCount!=0){
					tv_pinglunnum.setText("("+newCommentCount+")");
					tvPinglun.setText(newCommentCount+"");
				}
			}
		});
		// One full-size empty ImageView is created per image and passed to the adapter together
		// with the image URL list.
		List<ImageView> list = new ArrayList<>();
		for(int i=0;i<xuanxiumodel.getImages().size();i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			list.add(iv);
		}

		mAdapter = new XuanxiuDetailHdpPagerAdapter(this, list, xuanxiumodel.getImages(),this);
		viewPager.setAdapter(mAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setRealSize(ListUtils.getSize(xuanxiumodel.getImages()));

		pageIndicator.setViewPager(viewPager);
		pageIndicator.setCurrentItem(0);
		// The listener is set on the indicator, which tracks the pager after setViewPager.
		// Position is zero-based, so position 2 of 5 shows "3/5".
		pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				tv_currentpage.setText((position+1)+"/"+ xuanxiumodel.getImages().size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Binds the comment group to the list before setting the category and record ids, both
		// passed as strings, and before setPinlunItems.
		commentGroupView.init(lv_comment);
		commentGroupView.setCommentRequestInfo("" + xuanxiumodel.getComment_category_id(), "" + xuanxiumodel.getRecord_id());
		commentGroupView.setPinlunItems();
		// The report button is looked up and wired here rather than in initView, so it only
		// responds once an entry has been shown.
		wallpaper_jubao = (ImageView) findViewById(R.id.wallpaper_jubao);
		wallpaper_jubao.setOnClickListener(this);
		initShareGroupView();//加载组件
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
		// commentGroupView is assigned in initView, so it exists by the time the activity is
		// destroyed.
		commentGroupView.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
		// The extras are read again on every resume. When a model is present, its id and uid
		// replace them.
		talent_id = getIntent().getStringExtra("talent_id");
		uid = getIntent().getStringExtra("uid");
		if(xuanxiumodel!=null){
			talent_id=xuanxiumodel.getId();
			uid=xuanxiumodel.getUid();
		}
		// Both ids must be non-empty. Otherwise nothing is fetched, and a page without a passed
		// model stays empty.
		if(!TextUtils.isEmpty(talent_id)&&!TextUtils.isEmpty(uid))initData();

    }

    @Override
    protected void onPause() {
		super.onPause();
	}

	private void initShareGroupView() {
		ShareEntity shareEntity=new ShareEntity();
		// Without a share URL the entity stays blank, but the share view is still created.
		if(xuanxiumodel!=null&&xuanxiumodel.getNew_shareurl()!=null){
			shareEntity.setTitle("画江湖cos play");
			shareEntity.setRedirect_url(xuanxiumodel.getNew_shareurl());
			shareEntity.setSummary(xuanxiumodel.getInstruction());
			shareEntity.setImg_url(xuanxiumodel.getThumburl());
		}
		shareGroupView = new ShareGroupView(this,shareEntity,null);
	}

	@Override
	public void onBackPressed() {
		// A push launch goes back through the welcome screen and an ad launch to the main screen.
		// Both finish this page without setting a result.
		if(getIntent().getBooleanExtra("isfromjpush",false)) {//点击推送
			WelcomeActivity.startInstance(this);
			finish();
		}else if(getIntent().getBooleanExtra("isFromAd",false)) {//点击广告
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		else {
			// With no model the result intent carries no extras, but RESULTCODE is still set.
			Intent data=new Intent();
			if(xuanxiumodel!=null) {
			    data.putExtra("xuanxiuid",xuanxiumodel.getId());
                data.putExtra("top", xuanxiumodel.getTop());
                data.putExtra("commentcount", xuanxiumodel.getComment_count());

            }
			setResult(RESULTCODE,data);
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_back:
				onBackPressed();
				break;
		case R.id.tbtn_delrecord_shore: //分享
			if (shareGroupView!= null){
				shareGroupView.show(getWindow().getDecorView(), "talent-share", xuanxiumodel.getId());
			}
			break;
			case R.id.wallpaper_jubao:
				// The whole model is handed to JubaoHelper, which decides whether the report flow
				// can proceed.
				JubaoHelper.doCheckAndGo(this,xuanxiumodel);
				break;
			case R.id.rl_zhongjian:
				if(xuanxiumodel!=null){
					String uid=xuanxiumodel.getUid();
					String nickname=xuanxiumodel.getNickname();
					HisDetailActivity.startInstance(this,uid,nickname);
				}
				break;
			case R.id.bottombtns4comment:
				commentGroupView.showCommentEditDialog(commonBottomSendView);
				break;
			case R.id.viewPinglun:
				// Position 1 is the comment-count header, so the list jumps to where the comments
				// begin.
				lv_comment.setSelection(1);
				break;
			case R.id.ivZan:
				commitLove();
		   break;
			case R.id.ibShare:
				// shareGroupView is only created in setData, so until data arrives this click does
				// nothing.
				if (shareGroupView!= null){
					shareGroupView.show(getWindow().getDecorView(), "talent-share", xuanxiumodel.getId());
				}
				break;
		}
	}
	/**
	 * 提交赞
	 */
	private void commitLove() {
		// An empty guid counts as logged out. The user is sent to login and no request is made.
		XLUser user=SpCache.getUserInfo();
		if(TextUtils.isEmpty(user.getGuid()))
			LoginActivity.startInstance(this);
		else{
			if(xuanxiumodel!=null) {
				final String uid=xuanxiumodel.getUid();
				final String talent_id=xuanxiumodel.getId();
				business.commitXuanxiuLove(uid, talent_id, new ResponseHandler() {
					@Override
					public void onSuccess(Object response) {
						super.onSuccess(response);
						BaseResponse result= (BaseResponse) response;
						if(result!=null) {
							if (result.getStatus() == 1) {
								// The like state flips only after the server confirms with status
								// 1. The string count then moves by one, so "12" becomes "13" on a
								// like and "11" on an unlike.
								xuanxiumodel.setIs_top(!xuanxiumodel.is_top());
								long zannum = Long.valueOf(xuanxiumodel.getTop());
								if(xuanxiumodel.is_top())
								{
									zannum+=1;
									ivZan.setImageResource(R.drawable.xuanxiu_hart_selector);
									Toast.makeText(XuanxiuDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
								}
								else{
									zannum-=1;
									ivZan.setImageResource(R.drawable.xuanxiu_hart);
									Toast.makeText(XuanxiuDetailActivity.this, "取消点赞成功", Toast.LENGTH_SHORT).show();
								}
								xuanxiumodel.setTop(""+zannum);
							}
							else if (result.getStatus() == -9) //未登陆
							{
								LoginActivity.startInstance(XuanxiuDetailActivity.this);
								SpCache.clearUser();
								finish();
							}
							else{
								// Any other status shows the server's message. A null response
								// falls through to the generic failure toast below.
								Toast.makeText(HuajianghuApplication.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
						else{
							Toast.makeText(HuajianghuApplication.getContext(), "点赞失败！", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable error, String message,long code) {
						super.onFailure(error, message,code);
						// Network or request failures show only the handler's message. The like
						// state and count stay as they were.
						ToastHelper.shortshow(message);
					}
				});
			}
		}
	}

	@Override
	public void onItemClicked(int position) {
		// Opens the gallery at the tapped position with the full image list, so the gallery can
		// page through every image.
		SeePicGalleryActivity.startInstance(this, position, xuanxiumodel.getImages());
	}

	@Override
	public FrameLayout getCloseView() {
		// Given to the bottom send view through CloseInputInterface as the overlay layer that
		// closes input when it is tapped.
		return frameclose;
	}


}
