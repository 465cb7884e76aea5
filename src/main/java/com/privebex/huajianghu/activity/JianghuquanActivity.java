/*
 * Shows a feed of posts split across swipeable tabs, with a header for posting, the user's own
 * circles, mentions and a rolling message banner. The inner TabsAdapter4 ties the TabHost strip to
 * the ViewPager and creates one fragment per tab up front. Other screens drop deleted posts into
 * the static deljhqs list, and onResume removes them from the matching tab fragments.
 * onActivityResult inserts a freshly uploaded post the same way. The banner text arrives through
 * onJhqRollSetText, and a tap on it is routed by go2roll, which may first fetch an article with
 * getHdpZixun.
 */
package com.privebex.huajianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.jianghu.activity.CreateImageTieziActivity;
import com.privebex.huajianghu.custominterface.JhqRollListener;
import com.privebex.huajianghu.model.FragmentJianghuquanAll;
import com.privebex.huajianghu.model.FragmentJianghuquanBeimoting;
import com.privebex.huajianghu.model.FragmentJianghuquanBuLiangRen;
import com.privebex.huajianghu.model.FragmentJianghuquanLingzhu;
import com.privebex.huajianghu.model.FragmentJianghuquanNianhui;
import com.privebex.huajianghu.model.FragmentJianghuquanRetie;
import com.privebex.huajianghu.model.FragmentJianghuquanXialan;
import com.privebex.huajianghu.model.JiangHuQuan;
import com.privebex.huajianghu.model.TempObjectHelper;
import com.privebex.huajianghu.model.TuWenZixun;
import com.privebex.huajianghu.model.VideoZixun;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.TencentEventHelper;
import com.privebex.huajianghu.utils.UserHelper;
import com.privebex.huajianghu.utils.ZixunHelper;
import com.privebex.huajianghu.views.CustomHorizontalScrollView;
import com.privebex.huajianghu.views.MarqueeText;

import java.util.ArrayList;

import org.json.JSONObject;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.ui.discover.activity.ZixunTuWenDetailActivity;

/**
 * Listens for clicks on the header buttons and the banner, and receives banner text as a
 * JhqRollListener.
 */
public class JianghuquanActivity extends FlingActivity implements View.OnClickListener, JhqRollListener {
	
	private boolean isShowNianHui = false;//是否显示做年会tab页
	private boolean nianhuiIsDefaultShow = false;//是否在进入页面的时候默认显示年会
	
	private CustomHorizontalScrollView horizontalScrollView;//包含横向滚动tab标签的容器
	/**
	 * Screen width in pixels, used by onPageSelected to centre the selected tab in the strip.
	 */
	private int screenwidth;
	private TextView mBtnBack;//返回按钮
	private Button mBtnTg;//发帖按钮
	private Button mBtnMyJianghu;//我的江湖圈
	private Button mBtnAtMe;//@我
	private TabHost mTabHost;
	private ViewPager mViewPager;
	private TabsAdapter4 mTabsAdapter;
	
	/**
	 * One-slot cache for the article behind the banner; slot 0 is filled asynchronously by
	 * getHdpZixun, and once it is set, later banner taps open it without another request.
	 */
	private Zixun[] mHdpzixun;
	
	private static final int REQUESTCODE_UPLOAD_JIANGHUQUAN = 1911;//上传一条江湖圈的请求码
	private static final int REQUESTCODE_MY_JIANGHUQUAN = 1912;//进入到我加入的圈子的请求码
	
	/**
	 * Static, so other screens can add posts they deleted; onResume removes each one from the tabs
	 * and then empties the list.
	 */
	public static ArrayList<JiangHuQuan> deljhqs;//用于存放已被删除的江湖圈
	
	private View v_roll_yinying;//轮播背景(带有阴影)
	private RelativeLayout rlayout_message;
	private MarqueeText tv_message_jhq;//轮播中的文字
	/**
	 * Banner text and target, set together by onJhqRollSetText; while article_id stays non-empty
	 * no later banner update is accepted.
	 */
	private String content;
	/**
	 * Underscore-separated target read by go2roll, whose first part picks the destination, e.g.
	 * "3_<category>_<article>".
	 */
	private String article_id;
	/**
	 * 显示年会直播选项卡时，年会直播插在第1位，其后各个tab的下标都要加1
	 */
	private int offset = 0;//偏移量，通过该量修正对应的tab的index
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jianghuquan);
		super.setTopStatus();
		
		/**
		 * 获取intent中的'isShowNianHui'值
		 * 该值可以决定是否显示选项卡中的年会tab
		 */
		this.isShowNianHui = getIntent().getBooleanExtra("isShowNianHui", false);
		nianhuiIsDefaultShow = getIntent().getBooleanExtra("nianhuiIsDefaultShow", false);
		
		String param = "discover_jianghu";
		TencentEventHelper.sendEvent(this, param);
		
		/**
		 * 获取当前屏幕的宽度
		 */
		screenwidth = ScreenHelper.getScreenWidth(this);
		/**
		 * 初始化一个用来存放已被删除的江湖圈的列表
		 */
		deljhqs = new ArrayList<JiangHuQuan>();
		
		rlayout_message = (RelativeLayout)findViewById(R.id.rlayout_message);
		v_roll_yinying = (View)findViewById(R.id.v_roll_yinying);
		tv_message_jhq = (MarqueeText)findViewById(R.id.tv_message_jhq);
		// The banner layout is the click target, and onClick sends it to go2roll.
		rlayout_message.setOnClickListener(this);
		
		/**
		 * 获取返回按钮，并添加点击事件
		 */
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);
		/**
		 * 获取发帖按钮，并添加点击事件
		 */
		mBtnTg = (Button) findViewById(R.id.btn_jhq_ft);
		mBtnTg.setOnClickListener(this);
		/**
		 * 获取我的江湖圈，并添加点击事件
		 */
		mBtnMyJianghu = (Button) findViewById(R.id.btn_my_jianghu);
		mBtnMyJianghu.setOnClickListener(this);
		//@我
		mBtnAtMe = (Button) findViewById(R.id.btn_at_me);
		mBtnAtMe.setOnClickListener(this);
		
		
		/**
		 * 获取布局文件中包含tab标签的容器
		 */
		horizontalScrollView = (CustomHorizontalScrollView) findViewById(R.id.jhqchannel_list);
		
		mTabHost = (TabHost) findViewById(R.id.jhqtabhost);
		mViewPager = (ViewPager) findViewById(R.id.jhqvp);
		
		/**
		 * 通过findViewById获取的TabHost在添加tab之前必须先调用setup()
		 */
		mTabHost.setup();
		
		/**
		 * 初始化
		 */
		mTabsAdapter = new TabsAdapter4(this,mTabHost, mViewPager);

		/**
		 * 给adapter中添加tab，情况如下：
		 * 　　如果isShowNianhui为true，会出现7个tab(全部,年会直播,热帖,灵主,不良人,侠岚,杯莫停)
		 * 	　否则不显示'年会直播'，共6个tab(全部,热帖,灵主,不良人,侠岚,杯莫停)
		 * */
    	mTabsAdapter.addTab(mTabHost.newTabSpec("JianghuquanAll").setIndicator(getIndicator("全部",false)),
    			FragmentJianghuquanAll.class, null);
    	// Tabs get ViewPager positions in the order added: All is 0, Nianhui is 1 when shown, then
    	// Retie is 1+offset, Lingzhu 2+offset, BuLiangRen 3+offset, Xialan 4+offset and Beimoting
    	// 5+offset; onResume and onActivityResult look fragments up by these indices.
    	if(isShowNianHui){
    		offset = 1;
    		mTabsAdapter.addTab(mTabHost.newTabSpec("JianghuquanNianhui").setIndicator(getIndicator("年会直播",false)),
    			FragmentJianghuquanNianhui.class, null);
    	}
    	mTabsAdapter.addTab(mTabHost.newTabSpec("JianghuquanRetie").setIndicator(getIndicator("热帖",false)),
    			FragmentJianghuquanRetie.class, null);
    	mTabsAdapter.addTab(mTabHost.newTabSpec("JianghuquanLingzhu").setIndicator(getIndicator("灵主",false)),
    			FragmentJianghuquanLingzhu.class, null);
    	mTabsAdapter.addTab(mTabHost.newTabSpec("JianghuquanBuLiangRen").setIndicator(getIndicator("不良人",false)),
    			FragmentJianghuquanBuLiangRen.class, null);
    	mTabsAdapter.addTab(mTabHost.newTabSpec("JianghuquanXiaLan").setIndicator(getIndicator("侠岚",false)),
    			FragmentJianghuquanXialan.class, null);
    	// Only the last tab passes true, so it alone hides its divider.
    	mTabsAdapter.addTab(mTabHost.newTabSpec("JianghuquanBeimoting").setIndicator(getIndicator("杯莫停",true)),
    			FragmentJianghuquanBeimoting.class, null);
    	
    	/**
    	 * 设置当前tab。
    	 * 　如果显示年会且默认显示年会，那么选中年会直播tab，否则选中第一个
    	 */
    	if(this.isShowNianHui && nianhuiIsDefaultShow){
    		// Index 1 is the Nianhui tab here, because this branch runs only when that tab was
    		// added.
    		mTabHost.setCurrentTab(1);
    	}else{
    		mTabHost.setCurrentTab(0);
    	}
    	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	/**
	 * Inflates a tab indicator with the given title and a minimum width, so that five tabs plus
	 * four dividers fill one screen width.
	 */
	private View getIndicator(String tabname,boolean islast){
		/**
		 * 使用了自定义的item显示样式，item包含文字以及分割线的imageview
		 */
		View v = LayoutInflater.from(this).inflate(R.layout.jhqtab_indicator, mTabHost.getTabWidget(), false);
		TextView tv = (TextView) v.findViewById(R.id.title);
		tv.setText(tabname);
		
		/**
		 * 根据屏幕宽度计算item的最小宽度，使一屏正好显示5个tab（含4条分割线）
		 */
		int dividerimagew = ScreenHelper.dip2px(1f,this);
		// Example: a 1080px screen at density 3 gives a 3px divider and (1080-12)/5 = 213px;
		// non-last tabs get 216px to include their divider, so five visible tabs take 4*216+213 =
		// 1077px because of integer division.
		int lastwidth = (ScreenHelper.getScreenWidth(this)-dividerimagew*4)/5;
		// The last tab has no divider after it, so it gets the bare width and its divider image is
		// hidden.
		if(islast){
			v.setMinimumWidth(lastwidth);
			v.findViewById(R.id.divider_image).setVisibility(View.GONE);
		}else{
			v.setMinimumWidth(lastwidth+dividerimagew);
		}
		
		
		return v;
	}
	
	/**
	 * Drains deljhqs: each deleted post is removed from the fragments whose list could hold it,
	 * picked by its type id.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		/**
		 * 每次恢复后，把在其他地方被删除的江湖圈从对应的tab中移除
		 */
		try{
			if(deljhqs != null){
				for(int i=0;i<deljhqs.size();i++){
					JiangHuQuan jiangHuQuan = deljhqs.get(i);
					if(jiangHuQuan != null){
						String curtypeid = jiangHuQuan.getTypeid();
						// Type "0" lives only in All; types "1" to "4" and "5" are removed from
						// their own tab and from All; every type is also removed from Retie.
						if(curtypeid.equals("0")){
							FragmentJianghuquanAll fragment = (FragmentJianghuquanAll) ((TabsAdapter4)mViewPager.getAdapter()).getItem(0);
							fragment.removeJianghuquan(jiangHuQuan);
						}else{
							if(curtypeid.equals("1")){
								// With the Nianhui tab shown, offset is 1, so Lingzhu is read at
								// index 3 rather than 2.
								FragmentJianghuquanLingzhu fragment = (FragmentJianghuquanLingzhu) ((TabsAdapter4)mViewPager.getAdapter()).getItem(2+offset);
								fragment.removeJianghuquan(jiangHuQuan);
							}else if(curtypeid.equals("2")){
								FragmentJianghuquanBuLiangRen fragment = (FragmentJianghuquanBuLiangRen) ((TabsAdapter4)mViewPager.getAdapter()).getItem(3+offset);
								fragment.removeJianghuquan(jiangHuQuan);
							}else if(curtypeid.equals("3")){
								FragmentJianghuquanXialan fragment = (FragmentJianghuquanXialan) ((TabsAdapter4)mViewPager.getAdapter()).getItem(4+offset);
								fragment.removeJianghuquan(jiangHuQuan);
							}else if(curtypeid.equals("4")){
								FragmentJianghuquanBeimoting fragment = (FragmentJianghuquanBeimoting) ((TabsAdapter4)mViewPager.getAdapter()).getItem(5+offset);
								fragment.removeJianghuquan(jiangHuQuan);
							}else if(curtypeid.equals("5") && isShowNianHui){
								FragmentJianghuquanNianhui fragment = (FragmentJianghuquanNianhui) ((TabsAdapter4)mViewPager.getAdapter()).getItem(1);
								fragment.removeJianghuquan(jiangHuQuan);
							}
							FragmentJianghuquanAll fragment = (FragmentJianghuquanAll) ((TabsAdapter4)mViewPager.getAdapter()).getItem(0);
							fragment.removeJianghuquan(jiangHuQuan);
						}
						// Retie is at index 1 without the Nianhui tab and at 2 with it.
						FragmentJianghuquanRetie fragment = (FragmentJianghuquanRetie) ((TabsAdapter4)mViewPager.getAdapter()).getItem(1+offset);
						fragment.removeJianghuquan(jiangHuQuan);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(deljhqs != null){
				deljhqs.clear();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_jhq_ft:
			// dologincheck returns true when it has already opened the login screen, in which case
			// the target screen is not started.
			if(!dologincheck()){
				Intent intent = new Intent(this, CreateImageTieziActivity.class);
				// The request code lets onActivityResult pick out the upload result and add the
				// new post to the tabs.
				this.startActivityForResult(intent, REQUESTCODE_UPLOAD_JIANGHUQUAN);
			}
			break;
		case R.id.btn_my_jianghu:
			if(!dologincheck()){
				Intent intent = new Intent(this, MyJianghuQunActivity.class);
				this.startActivityForResult(intent,REQUESTCODE_MY_JIANGHUQUAN);
				JianghuquanActivity.startPrepare(JianghuquanActivity.DIRECTION_RIGHT, this);
			}
			break;
		case R.id.btn_at_me:
			if(!dologincheck()){
				Intent intent = new Intent(this, AtMeActivity.class);
				startActivity(intent);
				JianghuquanActivity.startPrepare(JianghuquanActivity.DIRECTION_RIGHT, this);
			}
			break;
		case R.id.rlayout_message:
			go2roll();
			break;
		}
	}
	
	/**
	 * Routes a banner tap by the first underscore part of article_id: "1" plays a video with two
	 * ids, "3" opens an article given a category and an article id, and "2" opens the rest of the
	 * string in a web view.
	 */
	private void go2roll(){
		/** 1年会直播 2周边活动  3图文资讯 */
		if(!TextUtils.isEmpty(article_id)){
			// For example "1_12_34" splits into ["1","12","34"], giving jD_id "12" and j_id "34".
			String[] params = article_id.split("_");
			if(params.length > 0){
				if(params[0].equals("1")){//year meeting jump
					String jD_id = params[1];
					String j_id = params[2];
					
					Intent playintent = new Intent(JianghuquanActivity.this, TVVideoPlayerActivity.class);
			  		playintent.putExtra("currentJDid", jD_id);
			  		playintent.putExtra("currentJid", j_id);
			  		startActivity(playintent);
					JianghuquanActivity.startPrepare(JianghuquanActivity.DIRECTION_RIGHT, JianghuquanActivity.this);
				}else if(params[0].equals("3")){
					// The cache is allocated lazily on the first article tap and then kept for the
					// life of the activity.
					if(mHdpzixun == null){
						mHdpzixun = new Zixun[1];
					}
					// On the first tap the article is fetched, and the success callback opens it;
					// later taps reuse the cached object.
					if(mHdpzixun[0] == null){
						getHdpZixun(0,params[1],params[2]);
					}else{
						Intent zixunintent = new Intent();
						// Picture-and-text articles travel as an intent extra; other articles are
						// handed over through TempObjectHelper before the video detail screen
						// starts.
						if(ZixunHelper.isTuwenZixun(mHdpzixun[0].getClassid())){
							zixunintent.setClass(JianghuquanActivity.this, ZixunTuWenDetailActivity.class);
							zixunintent.putExtra("zixun", mHdpzixun[0]);
							startActivity(zixunintent);
							JianghuquanActivity.startPrepare(JianghuquanActivity.DIRECTION_RIGHT, JianghuquanActivity.this);
						}else{
							zixunintent.setClass(JianghuquanActivity.this, ZixunVideoDetailActivity.class);
							TempObjectHelper.setObject(mHdpzixun[0]);
							startActivity(zixunintent);
						}
					}
					
				}else if(params[0].equals("2")){//zhou bian
					// Requires something after the two-character "2_" prefix; for "2_page" the
					// substring from index 2 is "page". The length check trims the string but the
					// substring is taken from the raw value.
					if(article_id.trim().length()>2){
						String url = article_id.substring(2);
						if(!TextUtils.isEmpty(url)){//去往周边的资讯内容页，这是个webview
							Intent zhoubianintent = new Intent(this, WebviewBrowserActivity.class);
							zhoubianintent.putExtra("url",url);
							startActivity(zhoubianintent);
							JianghuquanActivity.startPrepare(JianghuquanActivity.DIRECTION_RIGHT, this);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Posts a signed request for one article and, on a valid response, builds a video or
	 * picture-and-text object in mHdpzixun[position] and opens its detail screen.
	 */
	private void getHdpZixun(final int position,String category_id,String article_id){
		AsyncHttp http = new AsyncHttp();
		// Timeout is 10 seconds, given in milliseconds.
		http.setTimeout(10*1000);
		RequestParams requestParams = new RequestParams();
		// Version code and Unix timestamp are sent as decimal strings and are also part of the
		// token input.
		String ver = new StringBuilder().append(FileUtils.getCurrentVersionCode(this)).toString();
		String datetime = new StringBuilder().append(FileUtils.getCurrentUnixtimestamp()).toString();
		/**
		 * 设置MD5校验
		 */
		String joinedMd5 = FileUtils.getMD5Str(new StringBuilder().append(datetime).append("&").append(ver)
				.append("&").append(category_id).append("&").append(article_id).toString());
		String token = FileUtils.getMD5Str(new StringBuilder().append(joinedMd5).append("YOUR_ARTICLE_TOKEN_SALT").toString());
		/**
		 * 设置请求参数
		 */
		requestParams.put("category_id", category_id);
		requestParams.put("article_id", article_id);
		requestParams.put("datetime", datetime);
		requestParams.put("ver", ver);
		requestParams.put("token", token);
		http.post("https://api.app.example/article/get_article_info", requestParams,new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable throwable, String message) {
				super.onFailure(throwable, message);
				throwable.printStackTrace();
				LogHelper.trace(message);
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Only a body whose "status" is "1" and which has an "article" object is used;
				// anything else leaves the cache empty.
				if(!TextUtils.isEmpty(content)){
					try {
						JSONObject jsonObject = new JSONObject(content);
						if(jsonObject.has("status")){
							String status = jsonObject.getString("status");
							if(status.equals("1")){//success
								if(jsonObject.has("article")){
									JSONObject newzixunobject = jsonObject.getJSONObject("article");
									// getString throws when classid is missing, and the catch
									// below swallows it before the slot is assigned, so the cache
									// stays empty.
									String classid = newzixunobject.getString("classid");
									// The subtype is chosen by classid: video articles read file
									// id, length, type and size fields, while other articles read
									// only the content URL.
									if(ZixunHelper.isVedioZixun(classid)){
										mHdpzixun[position] = new VideoZixun();
										if(newzixunobject.has("fileid")){
											((VideoZixun)mHdpzixun[position]).setvFileid(newzixunobject.getString("fileid"));
										}
										
										if(newzixunobject.has("videolength")){
											((VideoZixun)mHdpzixun[position]).setvDuration(newzixunobject.getString("videolength"));
										}
										
										if(newzixunobject.has("videotype")){
											((VideoZixun)mHdpzixun[position]).setvVedioType(newzixunobject.getString("videotype"));
										}
										
										if(newzixunobject.has("anime_width")){
											((VideoZixun)mHdpzixun[position]).setvWidth(newzixunobject.getDouble("anime_width"));
										}
										
										if(newzixunobject.has("anime_height")){
											((VideoZixun)mHdpzixun[position]).setvHeight(newzixunobject.getDouble("anime_height"));
										}
									}else{
										mHdpzixun[position] = new TuWenZixun();
										if(newzixunobject.has("fileurl")){
											((TuWenZixun)mHdpzixun[position]).setContentUrl(newzixunobject.getString("fileurl"));
										}
									}
									// Common fields are copied only when their key is present, so
									// absent ones keep whatever the new object starts with.
									if(newzixunobject.has("aricleid")){
										mHdpzixun[position].setID(newzixunobject.getString("aricleid"));
									}
									if(newzixunobject.has("thumburl")){
										mHdpzixun[position].setThumUrl(newzixunobject.getString("thumburl"));
									}
									if(newzixunobject.has("title")){
										mHdpzixun[position].setTitle(newzixunobject.getString("title"));
									}
									if(newzixunobject.has("summary")){
										mHdpzixun[position].setSubTitle(newzixunobject.getString("summary"));
									}
									if(newzixunobject.has("updatetime")){
										mHdpzixun[position].setPublishtime(newzixunobject.getString("updatetime"));
									}
									if(newzixunobject.has("top")){
										mHdpzixun[position].setZanNum(newzixunobject.getString("top"));
									}
									if(newzixunobject.has("classname")){
										mHdpzixun[position].setClassname(newzixunobject.getString("classname"));
									}
									if(newzixunobject.has("author")){
										mHdpzixun[position].setAuthor(newzixunobject.getString("author"));
									}
									mHdpzixun[position].setClassid(classid);
									if(newzixunobject.has("comment_category_id")){
										mHdpzixun[position].setComment_category_id(newzixunobject.getString("comment_category_id"));
									}
									
									// Opens the article right after parsing, following the same
									// picture-and-text or video split as the cached path in
									// go2roll.
									Intent zixunintent = new Intent();
									if(ZixunHelper.isTuwenZixun(mHdpzixun[position].getClassid())){
										zixunintent.setClass(JianghuquanActivity.this, ZixunTuWenDetailActivity.class);
										zixunintent.putExtra("zixun", mHdpzixun[position]);
										startActivity(zixunintent);
										JianghuquanActivity.startPrepare(JianghuquanActivity.DIRECTION_RIGHT, JianghuquanActivity.this);
									}else{
										zixunintent.setClass(JianghuquanActivity.this, ZixunVideoDetailActivity.class);
										TempObjectHelper.setObject(mHdpzixun[position]);
										startActivity(zixunintent);
									}
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}
		});
	}
	
	/**
	 * Returns true when no stored user or no GUID is found and the login screen has been opened;
	 * returns false when the caller may continue.
	 */
	private boolean dologincheck(){
		XLUser user = UserHelper.readUserInfo(this);
		if(user == null || TextUtils.isEmpty(user.getGuID())){
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			JianghuquanActivity.startPrepare(JianghuquanActivity.DIRECTION_RIGHT, this);
			return true;
		}
		return false;
	}
	
	/**
	 * Handles only the upload request with result code 8465; the returned post is marked local and
	 * added to the fragments for its type.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if( REQUESTCODE_UPLOAD_JIANGHUQUAN == requestCode && 8465 == resultCode){
			Log.d("-------", ""+(requestCode+8466));
			try {
				JiangHuQuan jiangHuQuan = (JiangHuQuan) data.getSerializableExtra("uploadjhq");
				if(jiangHuQuan != null){
					jiangHuQuan.setIslocal(true);
					// Type "0" goes only to All; types "1" to "5" go to their own tab and then
					// also to All. Unlike removal in onResume, Retie is not updated.
					if(jiangHuQuan.getTypeid().equals("0")){
						FragmentJianghuquanAll fragment = (FragmentJianghuquanAll) ((TabsAdapter4)mViewPager.getAdapter()).getItem(0);
						fragment.addJianghuquan(jiangHuQuan);
					}else{
						if(jiangHuQuan.getTypeid().equals("1")){
							FragmentJianghuquanLingzhu fragment = (FragmentJianghuquanLingzhu) ((TabsAdapter4)mViewPager.getAdapter()).getItem(2+offset);
							fragment.addJianghuquan(jiangHuQuan);
						}else if(jiangHuQuan.getTypeid().equals("2")){
							FragmentJianghuquanBuLiangRen fragment = (FragmentJianghuquanBuLiangRen) ((TabsAdapter4)mViewPager.getAdapter()).getItem(3+offset);
							fragment.addJianghuquan(jiangHuQuan);
						}else if(jiangHuQuan.getTypeid().equals("3")){
							FragmentJianghuquanXialan fragment = (FragmentJianghuquanXialan) ((TabsAdapter4)mViewPager.getAdapter()).getItem(4+offset);
							fragment.addJianghuquan(jiangHuQuan);
						}else if(jiangHuQuan.getTypeid().equals("4")){
							FragmentJianghuquanBeimoting fragment = (FragmentJianghuquanBeimoting) ((TabsAdapter4)mViewPager.getAdapter()).getItem(5+offset);
							fragment.addJianghuquan(jiangHuQuan);
						}else if(jiangHuQuan.getTypeid().equals("5")){
							FragmentJianghuquanNianhui fragment = (FragmentJianghuquanNianhui) ((TabsAdapter4)mViewPager.getAdapter()).getItem(1);
							fragment.addJianghuquan(jiangHuQuan);
						}
						//Add to All
						FragmentJianghuquanAll fragment = (FragmentJianghuquanAll) ((TabsAdapter4)mViewPager.getAdapter()).getItem(0);
						fragment.addJianghuquan(jiangHuQuan);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Keeps the TabHost and ViewPager in step: a tab click moves the pager, and a swipe selects
	 * the tab and scrolls the strip so the tab is centred.
	 */
	public class TabsAdapter4 extends FragmentStatePagerAdapter implements TabHost.OnTabChangeListener,ViewPager.OnPageChangeListener {
	    private final Context mContext;
	    private final TabHost mTabHost;
	    private final ViewPager mViewPager;
	    /**
	     * mTabs and mFragments grow together in addTab, so the same index refers to one tab's info
	     * and its fragment.
	     */
	    private final ArrayList<TabInfo4> mTabs = new ArrayList<TabInfo4>();
	    private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	    
	    final class TabInfo4 {
	        private final String tag;
	        private final Class<?> clss;
	        private final Bundle args;
	        
	        TabInfo4(String _tag, Class<?> _class, Bundle _args) {
	            tag = _tag;
	            clss = _class;
	            args = _args;
	        }
	    }
	    
	    /**
	     * 这个是每个页标签的内容view，大小为0，实际内容由ViewPager显示
	     */
	    class DummyTabFactory4 implements TabHost.TabContentFactory {
	        private final Context mContext;
	        
	        public DummyTabFactory4(Context context) {
	            mContext = context;
	        }
	        
	        @Override
	        public View createTabContent(String tag) {
	            View v = new View(mContext);
				v.setMinimumWidth(0);
	            v.setMinimumHeight(0);
	            return v;
	        }
	    }
	    
	    /**
	     * Last scroll state reported by the pager, read by onTabChanged.
	     */
	    private int mViewpagerState;
	    
	    public TabsAdapter4(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
	        super(activity.getSupportFragmentManager());
	        mContext = activity;
	        mTabHost = tabHost;
	        mViewPager = pager;
	        mTabHost.setOnTabChangedListener(this);
	        // The adapter attaches itself to the pager before any tab exists; each addTab then
	        // calls notifyDataSetChanged to grow the page count.
	        mViewPager.setAdapter(this);
	        mViewPager.setOnPageChangeListener(this);
	    }
	    
	    public void addTab(TabHost.TabSpec tabSpec,Class<?> clss, Bundle args) {
	        // TabHost needs a content view per tab, so an empty zero-size view is used and the
	        // pager shows the real page.
	        tabSpec.setContent(new DummyTabFactory4(mContext));
	        String tag = tabSpec.getTag();
	        
	        TabInfo4 info = new TabInfo4(tag, clss, args);
	        mTabs.add(info);
	        mTabHost.addTab(tabSpec);
	        /**
	         * 预先实例化每个tab对应的fragment，getItem直接返回这些实例
	         */
	        Fragment fragment = Fragment.instantiate(mContext, info.clss.getName(), info.args);
	        // getItem hands back this same instance, which is why the activity can cast it and
	        // call add or remove on it.
	        mFragments.add(fragment);
	        notifyDataSetChanged();
	    }
	    
	    @Override
	    public int getCount() {
	        return mTabs.size();
	    }
	    
	    @Override
	    public Fragment getItem(int position) {
	    	// Returns null before any tab has been added.
	    	if(mFragments == null || mFragments.size() == 0){
	    		return null;
	    	}
	        return mFragments.get(position);
	    }
	    
	    @Override
	    public void onTabChanged(String tabId) {
	    	// onPageSelected also changes the current tab, which fires this callback; moving the
	    	// pager only while it is idle keeps a swipe in progress from being overridden.
	    	if(mViewpagerState == ViewPager.SCROLL_STATE_IDLE){
		        int position = mTabHost.getCurrentTab();
		        mViewPager.setCurrentItem(position, false);
	    	}
	    }

	    @Override
	    public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
	    }

	    @Override
	    public void onPageSelected(int position) {
	        TabWidget widget = mTabHost.getTabWidget();
	        int oldFocusability = widget.getDescendantFocusability();
	        // Blocking descendant focus while the tab changes keeps focus from jumping into the
	        // tab strip; the old setting is restored right after.
	        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	        mTabHost.setCurrentTab(position);
	        widget.setDescendantFocusability(oldFocusability);
	        
	        View v = widget.getChildTabViewAt(position);
	        int curleft = v.getLeft();
	        int vwidth = v.getWidth();
	        /**
	         * 横向滑动到的位置为：当前tab的左边的位置加上tab宽度的一半，减去，屏幕宽度的一半
	         */
	        horizontalScrollView.smoothScrollTo(curleft+vwidth/2-screenwidth/2,0);
	        
	    }

	    @Override
	    public void onPageScrollStateChanged(int state) {
	    	mViewpagerState = state;
	    }
	}

	/**
	 * Fills the banner once: the object is taken only while article_id is empty; optString yields
	 * "" for a missing key, so an object with no article_id leaves the banner open to a later
	 * update.
	 */
	@Override
	public void onJhqRollSetText(JSONObject obj) {
		if( obj != null && TextUtils.isEmpty(article_id)){
			try {
				content = obj.optString("content");
				article_id = obj.optString("article_id");
				tv_message_jhq.setText(content);
				rlayout_message.setVisibility(View.VISIBLE);
				v_roll_yinying.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
		}
	}
}
