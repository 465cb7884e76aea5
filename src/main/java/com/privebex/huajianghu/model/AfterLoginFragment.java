/*
 * Shows the logged-in user's profile page: onCreateView binds the views, onActivityCreated wires
 * most menu rows to onClick, and every onResume calls setuserInfo. setuserInfo fills the name, sex
 * icon and avatar header from locally stored user data, then posts a stats request. Its success
 * handler fills counters, red dots and tag_info and sets isSuccess. onFinish then shows up to
 * three tag labels. A non-success status with errcode 1000 opens the login screen and clears the
 * stored user. onClick opens the matching screen, passing along values kept from the last
 * successful response.
 */
package com.privebex.huajianghu.model;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.activity.MainActivity;
import com.privebex.huajianghu.ui.my.activity.MyBianJiActivity;
import com.privebex.huajianghu.ui.my.activity.MyCacheActivity;
import com.privebex.huajianghu.ui.my.activity.MyHuYouActivity;
import com.privebex.huajianghu.activity.MyXuanxiuActivity;
import com.privebex.huajianghu.ui.my.activity.SystemSettingActivity;
import com.privebex.huajianghu.activity.UserQiandaoActivity;
import com.privebex.huajianghu.ui.my.activity.VideoRecordActivity;
import com.privebex.huajianghu.ui.my.activity.YaoQingHaoYouActivity;
import com.privebex.huajianghu.model.Tag;
import com.privebex.huajianghu.ui.my.activity.MyBiaoQianActivity;
import com.privebex.huajianghu.ui.my.activity.MyJiangHuActivity;
import com.privebex.huajianghu.ui.my.activity.MyMessageActivity;
import com.privebex.huajianghu.ui.my.activity.MyPowerActivity;
import com.privebex.huajianghu.utils.BindFastblurLoadCallBack;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.views.CurtainView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AfterLoginFragment extends Fragment implements View.OnClickListener {
	private ImageView img;
	private ImageView iv_feige;
	private ImageView iv_myhuyou;
	private DisplayMetrics metric;
	private BitmapUtils bitmapUtils;
	private CircleImageView usericon;
	private ImageView iv_sex;
	private AutoHeightImageView usericon_bg;
	private TextView nickname;
	private RelativeLayout uifo;
	private RelativeLayout xuanxiu;
	private RelativeLayout qiandao;
	private RelativeLayout videorecord;

	private ImageView iv_bianji;
	private TextView mTvJifen;
	private RelativeLayout ll_wodeyou;
	private RelativeLayout ll_woxiaoxi;
	private RelativeLayout videocache;
	private RelativeLayout wodeshezhi;
	private RelativeLayout yaoqinghaoyou;
	private RelativeLayout mJianghu;
	private RelativeLayout mybiaoqian, myxingwei;
	private float mFirstPosition = 0;
	private Boolean mScaling = false;

	/**
	 * User snapshot read once in onCreateView and used only for its uid when opening the behaviour
	 * screen; setuserInfo reads its own fresh copy.
	 */
	private XLUser user;
	private TextView tv_wodexingwei;
	private TextView tequan_count;
	private TextView tv_zhanlizhi;
	private TextView tv_biaoqian_one,tv_biaoqian_two,tv_biaoqian_three;
	private TextView tv_wodebiaoqian;
	private CurtainView qiandao_anime;

	protected String birth, declare_desc;
	protected String user_background;
	/**
	 * Unread friend count from the last successful response, handed to the friends screen as its
	 * red-point extra.
	 */
	private int unread_my_friend_count;
	/**
	 * Edit permission from the last successful response; it stays false until one arrives and is
	 * passed to the edit screen.
	 */
	private boolean is_can_update;
	/**
	 * Tags parsed from the last successful response and rebuilt on each success; while still null,
	 * onFinish leaves the tag labels untouched.
	 */
	private List<Tag> tag_info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static AfterLoginFragment newInstance() {
		return new AfterLoginFragment();
	}

	/**
	 * Reloads profile data unless a fetch has already succeeded and this call comes from a resume;
	 * isresume false always reloads. Any exception is printed and dropped.
	 */
	public void dorefresh(boolean isresume) {
		try {
			if (!isSuccess || !isresume) {
				setuserInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Animates the header image back to full screen width with a 16:9 height.
	@SuppressLint("NewApi")
	public void replyImage() {
		// The same params object is changed on every frame and set again, so the view's other
		// layout settings are kept.
		final android.view.ViewGroup.LayoutParams lp = img.getLayoutParams();
		final float w = img.getLayoutParams().width;
		final float h = img.getLayoutParams().height;
		final float newW = metric.widthPixels;
		// The integer math runs before the float conversion: a 1080-pixel-wide screen gives
		// 1080*9/16 = 607, truncated from 607.5.
		final float newH = metric.widthPixels * 9 / 16;
		ValueAnimator anim = ObjectAnimator.ofFloat(new float[] { 0.0f, 1.0f })
				.setDuration(200);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float cVal = (Float) animation.getAnimatedValue();
				// Linear interpolation from the starting size toward the target: with w=1200 and
				// newW=1080, a cVal of 0.5 gives 1200 - 120*0.5 = 1140.
				lp.width = (int) (w - (w - newW) * cVal);
				lp.height = (int) (h - (h - newH) * cVal);
				// Setting the params again on each frame requests a new layout pass, so the
				// changed size appears on screen.
				img.setLayoutParams(lp);
			}
		});
		anim.start();
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's own status bar dimension by name; the id is 0 when it is absent,
		// and the method then returns 0.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_userinfo_afterlogin,
				container, false);
		iv_bianji = (ImageView) view.findViewById(R.id.iv_bianji);
		iv_bianji.setOnClickListener(this);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_bianji.getLayoutParams();
		// Pushes the edit button below the status bar, using the height MainActivity recorded plus
		// 5dp of spacing.
		layoutParams.topMargin = MainActivity.statuHeight
				+ ScreenHelper.dip2px(5);
		iv_bianji.setLayoutParams(layoutParams);
		// Screen metrics are captured once here, and replyImage uses them for its target size.
		metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		img = (ImageView) view.findViewById(R.id.iv);
		iv_myhuyou = (ImageView) view.findViewById(R.id.iv_myhuyou);
		iv_feige = (ImageView) view.findViewById(R.id.iv_feige);
		user = UserHelper.readUserInfo();
		nickname = (TextView) view.findViewById(R.id.tv_nickname);
		iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
		tv_wodexingwei = (TextView) view.findViewById(R.id.tv_wodexingwei);
		tequan_count=(TextView)view.findViewById(R.id.tequan_count);
		tv_zhanlizhi=(TextView)view.findViewById(R.id.tv_zhanlizhi);
		tv_biaoqian_one=(TextView)view.findViewById(R.id.tv_biaoqian_one);
		tv_biaoqian_two=(TextView)view.findViewById(R.id.tv_biaoqian_two);
		tv_biaoqian_three=(TextView)view.findViewById(R.id.tv_biaoqian_three);
		
		tv_wodebiaoqian = (TextView) view.findViewById(R.id.tv_wodebiaoqian);
		usericon = (CircleImageView) view.findViewById(R.id.personicon);
		// usericon_bg is bound to the same id as img, so replyImage resizes the same header image
		// that setuserInfo fills with the avatar.
		usericon_bg = (AutoHeightImageView) view.findViewById(R.id.iv);
		uifo = (RelativeLayout) view.findViewById(R.id.uifo);

		xuanxiu = (RelativeLayout) view.findViewById(R.id.myxuanxiu);
		qiandao = (RelativeLayout) view.findViewById(R.id.dayqd);
		videorecord = (RelativeLayout) view.findViewById(R.id.videorecordrl);
		wodeshezhi = (RelativeLayout) view.findViewById(R.id.wodeshezhi);
		yaoqinghaoyou = (RelativeLayout) view.findViewById(R.id.yaoqinghaoyou);
		mybiaoqian = (RelativeLayout) view.findViewById(R.id.mybiaoqian);
		myxingwei = (RelativeLayout) view.findViewById(R.id.myxingwei);
		mJianghu = (RelativeLayout) view.findViewById(R.id.ll_jh);
		ll_wodeyou = (RelativeLayout) view.findViewById(R.id.ll_wodeyou);
		ll_wodeyou.setOnClickListener(this);
		ll_woxiaoxi = (RelativeLayout) view.findViewById(R.id.ll_woxiaoxi);
		ll_woxiaoxi.setOnClickListener(this);
		
		videocache = (RelativeLayout) view.findViewById(R.id.videocache);
		mTvJifen = (TextView) view.findViewById(R.id.tv_jifen);

		qiandao_anime = (CurtainView) view.findViewById(R.id.qiandao_anime);
		// Shared image loader for the avatar header; the default icon shows while an image loads
		// and when loading fails.
		bitmapUtils = new BitmapUtils(getActivity());
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_auto_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_auto_icon);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views used here are already bound, because onCreateView runs before
		// onActivityCreated in the fragment lifecycle. The edit button and the friends and
		// messages rows get their listeners in onCreateView instead.
		uifo.setOnClickListener(this);
		xuanxiu.setOnClickListener(this);
		qiandao.setOnClickListener(this);
		videorecord.setOnClickListener(this);
		mJianghu.setOnClickListener(this);
		videocache.setOnClickListener(this);
		wodeshezhi.setOnClickListener(this);
		yaoqinghaoyou.setOnClickListener(this);
		mybiaoqian.setOnClickListener(this);
		myxingwei.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the stats request is sent again each time the page comes back
		// into view.
		setuserInfo();

	}

	/**
	 * Set to true after a response with status 1; nothing here sets it back, and dorefresh uses it
	 * to skip reloads that come from a resume.
	 */
	private boolean isSuccess;

	private void setuserInfo() {

		XLUser user = UserHelper.readUserInfo();
		// Placeholder text shown when the stored nickname is empty.
		String nicknamestr = "未设置昵称";
		
			if (!TextUtils.isEmpty(user.getNickName()))
				nicknamestr = user.getNickName();
			// Html.fromHtml decodes entities and drops tags, so A&amp;B shows as A&B. If nothing
			// remains after that, the raw name is shown instead.
			String nicknamestr1 = Html.fromHtml(nicknamestr).toString();
			
			if (!TextUtils.isEmpty(nicknamestr1)) {
				nickname.setText(nicknamestr1);
			}
			else
				nickname.setText(nicknamestr);
			String sexString = user
					.getSex();
			// Sex codes 1, 2 and 0 pick the boy, girl and undisclosed icons; any other value keeps
			// the icon already shown.
			if (sexString.equals("1")) {
				iv_sex.setImageResource(R.drawable.boy_little);
			} else if (sexString.equals("2")) {
				iv_sex.setImageResource(R.drawable.girl_little);
			} else if (sexString.equals("0")) {
				iv_sex.setImageResource(R.drawable.baomi_little);
			}
		// Gray fill first, so the header is not blank while the avatar loads.
		usericon_bg.setBackgroundColor(ContextCompat.getColor(getActivity(),
				R.color.host_gray_two));
		if (!TextUtils.isEmpty(user.getIconUrl())) {
			// The image is loaded through BindFastblurLoadCallBack, which also receives the round
			// usericon view; the numeric arguments are passed as they stand.
			bitmapUtils.display(usericon_bg, user.getIconUrl(),
					new BindFastblurLoadCallBack(usericon, 8, 10));

		} else {
			// With no icon URL, an empty drawable replaces the gray fill as the header background.
			usericon_bg.setBackgroundDrawable(new BitmapDrawable());
		}
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(20000);
		// The request carries the app's common parameters plus the post token that FileUtils adds.
		// The handler below updates the views directly from the response.
		RequestParams requestParams = new RequestParams(
				FileUtils.getCommonParams(getActivity()));
		FileUtils.setPostToken(requestParams);
		http.post("https://community.example/stat/new_get_user_stat",
				requestParams, new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Uses whatever tag_info holds when the request finishes, so after a
						// failure the list from an earlier success is shown. Three or more tags
						// show the first three. Two tags hide the third label, one tag hides the
						// second and third, and an empty list hides all three.
						if (tag_info != null) {
							if (tag_info.size() != 0) {
								if (tag_info.size() >= 3) {
									tv_biaoqian_one
											.setVisibility(View.VISIBLE);
									tv_biaoqian_two
											.setVisibility(View.VISIBLE);
									tv_biaoqian_three
											.setVisibility(View.VISIBLE);
									tv_biaoqian_one.setText(tag_info.get(0)
											.getTag_name());
									tv_biaoqian_two.setText(tag_info.get(1).getTag_name());
									tv_biaoqian_three.setText(tag_info.get(2).getTag_name());
								} else if(tag_info.size() >= 2) {
									tv_biaoqian_one
									.setVisibility(View.VISIBLE);
									tv_biaoqian_two
									.setVisibility(View.VISIBLE);
									tv_biaoqian_three
									.setVisibility(View.INVISIBLE);
									tv_biaoqian_one.setText(tag_info.get(0)
											.getTag_name());
									tv_biaoqian_two.setText(tag_info.get(1).getTag_name());
								}else if(tag_info.size() >= 1){
									tv_biaoqian_one
									.setVisibility(View.VISIBLE);
									tv_biaoqian_two
									.setVisibility(View.INVISIBLE);
									tv_biaoqian_three
									.setVisibility(View.INVISIBLE);
									tv_biaoqian_one.setText(tag_info.get(0)
											.getTag_name());
								}
							}else{
								tv_biaoqian_one
								.setVisibility(View.INVISIBLE);
								tv_biaoqian_two
								.setVisibility(View.INVISIBLE);
								tv_biaoqian_three
								.setVisibility(View.INVISIBLE);
								}
				}

					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// An empty body is only traced, and all counters keep their previous
						// values.
						if (!TextUtils.isEmpty(content)) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								if (jsonObject.has("status")) {
									String status = jsonObject
											.getString("status");
									// Only status 1 counts as success. The fields below come from
									// data through opt getters, which give defaults such as 0 or
									// an empty string for missing keys.
									if ("1".equals(status)) {
										JSONObject json = jsonObject
												.optJSONObject("data");
										String integral = json
												.optString("integral");
										mTvJifen.setText((integral == null ? "0"
												: integral) + "");

										isSuccess = true;
										String degree_info = json
												.optString("degree_info");

										tv_wodexingwei.setText(degree_info);
										int tag_count = json
												.optInt("tag_count");

										tv_wodebiaoqian
												.setText(tag_count + "");
										birth = json.optString("tag_count");
										declare_desc = json
												.optString("declare_desc");
										user_background = json
												.optString("user_background");
										is_can_update = json
												.optBoolean("is_can_update");
										int privileged_num = json
												.optInt("privileged_num");
										// Shown as the count followed by a fixed suffix, so 3
										// becomes 3个特权.
										tequan_count.setText(privileged_num+"个特权");
										
										int unread_message_count = json
												.optInt("unread_message_count");
										unread_my_friend_count = json
												.optInt("unread_my_friend_count");
										// Unread counts above zero show the red dots on the
										// messages and friends rows; zero or a missing key hides
										// them with GONE.
										if (unread_message_count > 0) {
											iv_feige
													.setVisibility(View.VISIBLE);
										} else {
											iv_feige.setVisibility(View.GONE);
										}
										if (unread_my_friend_count > 0) {
											iv_myhuyou
													.setVisibility(View.VISIBLE);
										} else {
											iv_myhuyou.setVisibility(View.GONE);
										}
										int power_value = json
												.optInt("power_value");
										tv_zhanlizhi.setText(power_value+"");
										JSONArray jsonArray = json.optJSONArray("tag_info");
										// A fresh list replaces the old one on each success, so
										// tags from earlier responses never mix in.
										tag_info = new ArrayList<Tag>();
										for(int tagIndex=0;tagIndex<jsonArray.length();tagIndex++){
											JSONObject jsonObject2 = jsonArray.optJSONObject(tagIndex);
											Tag tag = new Tag();
											tag.setTag_id(jsonObject2.optString("tag_id"));
											tag.setTag_name(jsonObject2.optString("tag_name"));
											tag_info.add(tag);
										}
									} else {
										int errcode = jsonObject
												.optInt("errcode");
										// errcode 1000 ends the session through doLogout; other
										// codes leave the page as it is.
										if (errcode == 1000) {
											doLogout();
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							LogHelper.trace("内容为空！！！");
						}
					}
				});

	}

	private void doLogout() {
		// The response can arrive after the fragment has left its activity, and then nothing
		// happens. Otherwise the login screen is started before the stored user is cleared.
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			UserHelper.clear(getActivity());
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids without a case, such as uifo, do nothing.
		switch (v.getId()) {
		case R.id.iv_bianji:
			Intent intent1 = new Intent(getActivity(), MyBianJiActivity.class);
			// Passes the edit permission from the last successful response, which is false if none
			// has arrived yet.
			intent1.putExtra("is_can_update", is_can_update);
			startActivity(intent1);
			break;
		case R.id.ll_jh:
			MyJiangHuActivity.startInstance(getActivity());
			break;
		case R.id.myxuanxiu:
			Intent intent = new Intent(getActivity(), MyXuanxiuActivity.class);
			startActivity(intent);
			break;
			case R.id.ll_wodeyou:
					Intent intent17 = new Intent(getActivity(),
							MyHuYouActivity.class);
					// Hands over the unread friend count so the friends screen can show its red
					// point.
					intent17.putExtra("REDPOINT", unread_my_friend_count);
					getActivity().startActivity(intent17);
				break;
			case R.id.ll_woxiaoxi:
					Intent intent19 = new Intent(getActivity(),
							MyMessageActivity.class);
					// Started through the activity with request code 100, so the result reaches
					// the host activity's onActivityResult and not this fragment's.
					getActivity().startActivityForResult(intent19, 100);
				break;
			case R.id.myxingwei:
				Intent intent21 = new Intent(getActivity(), MyPowerActivity.class);
				// Uses the uid from the user snapshot read in onCreateView.
				intent21.putExtra("hisUid", user.getUid());
				getActivity().startActivity(intent21);
				break;
			case R.id.mybiaoqian:
				Intent intent20 = new Intent(getActivity(), MyBiaoQianActivity.class);
				getActivity().startActivity(intent20);
			break;
		case R.id.videorecordrl:
			Intent intent3 = new Intent(getActivity(), VideoRecordActivity.class);
			startActivity(intent3);
			break;
		case R.id.videocache:
			Intent intentcache = new Intent(getActivity(),
					MyCacheActivity.class);
			startActivity(intentcache);
			break;
		case R.id.wodeshezhi:
			Intent intent16 = new Intent(getActivity(),
					SystemSettingActivity.class);
			getActivity().startActivity(intent16);
			break;
		case R.id.yaoqinghaoyou:
			Intent intent18 = new Intent(getActivity(),
					YaoQingHaoYouActivity.class);
			getActivity().startActivity(intent18);
			break;
		case R.id.dayqd:
			Intent intent2 = new Intent(getActivity(), UserQiandaoActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

}
