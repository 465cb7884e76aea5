/*
 * Builds the control panel for the talent-show screen from an inflated layout: a search box, a
 * rankings button, a photo-post button, a "my" entry and a sort toggle. Every click goes through
 * one onClick switch. The rankings and photo buttons open bottom popups that are built on first
 * use and reused after that. The rankings popup reads a shared cache in
 * XuanxiuPaihangbangController and asks the server only when that cache is empty; a good reply
 * fills the cache and rebinds the list. Navigation starts XuanxiuActionActivity with an integer
 * "mode" extra, so the host context must be an Activity.
 */
package com.privebex.huajianghu.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.activity.XuanxiuActionActivity;
import com.privebex.huajianghu.activity.XuanxiuActionMoreActivity;
import com.privebex.huajianghu.adapter.PaihangbangAdapter;
import com.privebex.huajianghu.custominterface.GetPicListener;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.model.HuoDongType;
import com.privebex.huajianghu.model.Paihangbang;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XuanxiuPaihangbangController;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three listener interfaces itself, so the search box, the panel buttons, the popup
 * buttons and the ranking item clicks all call back into this one instance.
 */
public class XuanxiuActionMoreView extends FrameLayout implements OnEditorActionListener, OnClickListener,MListviewOnItemClickListener{

	private Context mContext;
	private Button mBtnXuanxiuRankings,mBtnPostPhoto,mBtnTogglemyxuanxiu,mBtnMYxuanxiu,mBtnSearchClear;
	private EditText mSearchEdit;

	//弹出框处理选秀的甬道
	private PopupWindow mPop4getphoto; // 弹出窗口
	private RelativeLayout layout4PopPostPhoto; // 弹出窗口的layout
	//获得排行榜数据的弹出框
	private PopupWindow mPop4paihangbang; // 弹出窗口
	private LinearLayout layout4paihangbang; // 弹出窗口的layout
	private ListView gridView4showpaihangbang;

	private PaihangbangAdapter mAdapter;
	private ArrayList<Paihangbang> mPaiHangBangs;
	private ProgressBar pbloading;

	
	public XuanxiuActionMoreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addView(context);
	}
	
	public XuanxiuActionMoreView(Context context) {
		super(context);
		addView(context);
	}

	public XuanxiuActionMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(context);
	}
	
	/**
	 * Values passed to showUIvisible. MODE_SEARCH_1 shows the my-xuanxiu button and hides the sort
	 * toggle; MODE_MYXUANXIU_1 does the reverse.
	 */
	public static final int MODE_MYXUANXIU_1 = 766;
	public static final int MODE_SEARCH_1 = 765;
	
	/**
	 * Current sort state behind the toggle. While true, the toggle carries the
	 * togglemyxuanxiubyzan background.
	 */
	private boolean isShowByTime = true;
	
	/**
	 * Lets the host sync the toggle without firing changeToByZan or changeToByTime. It must be
	 * called after construction, because the button is only found in addView.
	 */
	public void setShowByTime(boolean isShowByTime){
		this.isShowByTime = isShowByTime;
		if(isShowByTime){
			mBtnTogglemyxuanxiu.setBackgroundResource(R.drawable.togglemyxuanxiubyzan);
		}else{
			mBtnTogglemyxuanxiu.setBackgroundResource(R.drawable.togglemyxuanxiubytime);
		}
	}

	/**
	 * Shared by all three constructors; its parameter type keeps it apart from
	 * ViewGroup.addView(View). The layout is inflated with a null parent, so it is attached
	 * separately just below.
	 */
	private void addView(Context context){
		mContext = context;
		LinearLayout v = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xuanxiuaction, null);
		
		addView(v);
		
		mSearchEdit = (EditText) v.findViewById(R.id.search_xuanxiu);
		mBtnSearchClear = (Button) v.findViewById(R.id.search_xuanxiu_clear);
		mBtnSearchClear.setOnClickListener(this);
		
		mBtnMYxuanxiu = (Button) v.findViewById(R.id.btn_myxuanxiu);
		mBtnXuanxiuRankings = (Button) v.findViewById(R.id.btn_xuanxiurankings);
		mBtnPostPhoto = (Button) v.findViewById(R.id.btn_postxuanxiuphoto);
		mBtnTogglemyxuanxiu = (Button) v.findViewById(R.id.btn_togglemyxuanxiu);
		
		mSearchEdit.setOnEditorActionListener(this);
		mBtnMYxuanxiu.setOnClickListener(this);
		mBtnXuanxiuRankings.setOnClickListener(this);
		mBtnPostPhoto.setOnClickListener(this);
		mBtnTogglemyxuanxiu.setOnClickListener(this);
		
		mSearchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the clear button visible only while the box holds text. Deleting the last
				// character hides it; typing one character shows it again.
				if(mSearchEdit.getText().toString().isEmpty()){
					mBtnSearchClear.setVisibility(View.GONE);
				}else{
					if(mBtnSearchClear.getVisibility()!=View.VISIBLE){
						mBtnSearchClear.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
	}

	
	/**
	 * The anchor view only supplies the root window; the popup is shown full width at the bottom
	 * of it.
	 */
	private void showPop4postphoto(View root) {
		if (mPop4getphoto == null) {
			initPop4getphoto();
		}
		mPop4getphoto.setWidth(LayoutParams.MATCH_PARENT);
		mPop4getphoto.setHeight(LayoutParams.WRAP_CONTENT);
		mPop4getphoto
				.showAtLocation(root.getRootView(), Gravity.BOTTOM, 0, 0);
	}
	
	
	private void showPop4paihangbang(View root) {
		//进来的时候，判断是否有缓存
		mPaiHangBangs = XuanxiuPaihangbangController.getinstance().getPaihangBangs();

		if (mPop4paihangbang == null) {
			initPop4paihangbang();
		}
		
		// A null or empty cache triggers a fetch; a non-empty cache is shown as it is, with no
		// refresh. The fetch must come after initPop4paihangbang, since it shows pbloading, which
		// is only looked up there.
		if (null == mPaiHangBangs || mPaiHangBangs.size() == 0) {
			// 没有缓存的时候才去获取
			initXuanXiuPaihangbang();
		}

		mPop4paihangbang.setWidth(LayoutParams.MATCH_PARENT);
		mPop4paihangbang.setHeight(LayoutParams.WRAP_CONTENT);
		mPop4paihangbang
				.showAtLocation(root.getRootView(), Gravity.BOTTOM, 0, 0);
	}
	


	
	/**
	 * Posts the app version code as "ver" with a 10-second timeout. pbloading is shown here and
	 * hidden in onFinish, which runs after success and after failure alike.
	 */
	private void initXuanXiuPaihangbang() {
		String ver = new StringBuilder().append(FileUtils.getCurrentVersionCode(mContext)).toString();
		
		AsyncHttp http = new AsyncHttp();
		http.setTimeout( 10000 );
		RequestParams params = new RequestParams();
		params.put("ver", ver);
		
		pbloading.setVisibility(View.VISIBLE);
		
		http.post("https://api.app.example/talent/type", params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				// The body is parsed only when it is non-empty and "status" is the string "1"; any
				// other reply leaves the cache and the adapter untouched.
				boolean isLoadSuccess = !TextUtils.isEmpty(content);
				try {
					JSONArray mTyperankArray = null;
					if (isLoadSuccess) {
						
						JSONObject jSONObject = new JSONObject(content);
						if(jSONObject.has("status")){
							String status = jSONObject.getString("status");
							if(status.equals("1")){
								if(jSONObject.has("type")){
									mTyperankArray = jSONObject.getJSONArray("type");
									ArrayList<Paihangbang> paihangbangs = new ArrayList<Paihangbang>();
									// A missing typeid, coverurl or title throws a JSONException
									// that is caught at the outer catch. In that case the whole
									// list is dropped, and neither the cache nor the adapter
									// changes.
									for (int i = 0; i < mTyperankArray.length(); i++) {
										JSONObject object = mTyperankArray.getJSONObject(i);
										Paihangbang paihangbang = new Paihangbang();
										paihangbang.setPhbID(object.getString("typeid"));
										paihangbang.setImgUrl(object.getString("coverurl"));
										paihangbang.setPhbName(object.getString("title"));
										
										String titlecolor;
										// The colour is optional. A missing key or a value that
										// will not parse is caught here, and the item is still
										// kept, just without a name colour.
										try {
											titlecolor = object.getString("titlecolor");
											if(titlecolor.length()>=0){
												if(new StringBuilder().append(titlecolor.charAt(0)).toString().equals("#")){
													// Adds full alpha in front of the six digits:
													// "#3a7bd5" becomes "#ff3a7bd5". A value without a
													// leading "#" leaves no colour set.
													String sixcolor = titlecolor.substring(1);
													paihangbang.setPhbNameColor(Color.parseColor(new StringBuilder().append("#ff").append(sixcolor).toString()));
												}
											}
										} catch (Exception e) {
										}
										
										paihangbangs.add(paihangbang);
									}
									
									// The cache is written before the adapter is replaced, so
									// later openings of the popup skip the network.
									XuanxiuPaihangbangController.getinstance().setPaihangBangs(paihangbangs);

									mAdapter = new PaihangbangAdapter(mContext, paihangbangs,XuanxiuActionMoreView.this);
									gridView4showpaihangbang.setAdapter(mAdapter);
								}
								
								//获取排行榜的时候，连着也把活动类型给拿下来
								if(jSONObject.has("activity")){
									mTyperankArray = jSONObject.getJSONArray("activity");
									ArrayList<HuoDongType> acts = new ArrayList<HuoDongType>();
									for (int i = 0; i < mTyperankArray.length(); i++) {
										JSONObject jsonObject = mTyperankArray.getJSONObject(i);
										
										HuoDongType huoDongType = new HuoDongType();
										if(jsonObject.has("title")){
											huoDongType.setTitle(jsonObject.getString("title"));
										}
										if(jsonObject.has("typeid")){
											huoDongType.setTypeid(jsonObject.getString("typeid"));
										}
										
										acts.add(huoDongType);
									}
									
									XuanxiuPaihangbangController.getinstance().setHuoDongTypes(acts);
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				t.printStackTrace();
				LogHelper.trace(strMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				
				pbloading.setVisibility(View.GONE);
				
			}

		});
	
	}
	
	/**
	 * Built once, on the first show. A background drawable plus outside-touchable lets taps
	 * outside the popup close it, and focusable lets the popup take key events.
	 */
	private void initPop4getphoto() {
		mPop4getphoto = new PopupWindow();
		mPop4getphoto.setBackgroundDrawable(new BitmapDrawable());
		mPop4getphoto.setTouchable(true);
		mPop4getphoto.setFocusable(true);
		mPop4getphoto.setOutsideTouchable(true);
		layout4PopPostPhoto = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.item_popupwindows_post_photo, null);
		mPop4getphoto.setContentView(layout4PopPostPhoto);
		
		// A tap on the parent area around the buttons closes the popup.
		RelativeLayout par = (RelativeLayout) layout4PopPostPhoto.findViewById(R.id.parent_dowhat_xuanxiu);
		par.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPop4getphoto.dismiss();
			}
		});
		
		Button mtvpostlocal = (Button) layout4PopPostPhoto
				.findViewById(R.id.localpost);
		Button mtvtakephoto = (Button) layout4PopPostPhoto
				.findViewById(R.id.takephoto);
		Button dismiss = (Button) layout4PopPostPhoto
				.findViewById(R.id.dismiss);
		
		// These three ids are handled in this view's onClick.
		mtvpostlocal.setOnClickListener(this);
		mtvtakephoto.setOnClickListener(this);
		dismiss.setOnClickListener(this);
		
	}
	
	/**
	 * Built the same way as the photo popup. The first adapter gets mPaiHangBangs, which may be
	 * null when nothing is cached; a successful fetch then swaps in a new adapter.
	 */
	private void initPop4paihangbang() {

		mPop4paihangbang = new PopupWindow();
		mPop4paihangbang.setBackgroundDrawable(new BitmapDrawable());
		mPop4paihangbang.setTouchable(true);
		mPop4paihangbang.setFocusable(true);
		mPop4paihangbang.setOutsideTouchable(true);
		layout4paihangbang = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.paihangbangpopup, null);
		
		LinearLayout par = (LinearLayout) layout4paihangbang.findViewById(R.id.ll_parent_touch);
		par.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPop4paihangbang.dismiss();
			}
		});
		
		gridView4showpaihangbang = (ListView) layout4paihangbang.findViewById(R.id.gv_paihangbang);
		pbloading = (ProgressBar) layout4paihangbang.findViewById(R.id.pbloading);
		
		mAdapter = new PaihangbangAdapter(mContext, mPaiHangBangs,this);
		gridView4showpaihangbang.setAdapter(mAdapter);
		
		mPop4paihangbang.setContentView(layout4paihangbang);
		
	}

	/**
	 * Only the search action on the search box does anything. The method returns true for every
	 * action, so none falls through to default handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(v.getId()==R.id.search_xuanxiu){
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				//跳转到一个新的activity
				if(TextUtils.isEmpty(mSearchEdit.getText().toString())){
					Toast.makeText(mContext, "查询内容不能为空", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(mContext, XuanxiuActionActivity.class);
					// The mode extra tells XuanxiuActionActivity how it was opened: 2 for search
					// here, 3 from a ranking item, 4 for the user's own list.
					intent.putExtra("mode", 2);//因为是通过查询进来的，所以是2
					intent.putExtra("searchStr", mSearchEdit.getText().toString());
					mContext.startActivity(intent);
					FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,(Activity) mContext);
					
					SoftInputUtils.closeSoftInput((Activity)mContext);
					// The box is cleared after launching the search; the text watcher then hides
					// the clear button.
					mSearchEdit.setText("");
					mSearchEdit.clearFocus();
					
				}
			}
		}
		
		return true;
	}

	
	
	/**
	 * itemPosition is the item's index in the ranking list and is passed as currentPHBPosition.
	 * The popup is closed after the launch.
	 */
	@Override
	public void onMListviewItemClick(int itemPosition) {
		//当用户点击了里面的排行榜中的东东后，这里将跳转到新的activity
		//携带一个position参数指明是哪一个排行榜
		
		Intent intent = new Intent(mContext, XuanxiuActionActivity.class);
		intent.putExtra("mode", 3);//因为是通过排行榜进来的，所以是3
		intent.putExtra("currentPHBPosition", itemPosition);
		mContext.startActivity(intent);
		FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,(Activity) mContext);
		if(mPop4paihangbang!=null){
			if(mPop4paihangbang.isShowing()){
				mPop4paihangbang.dismiss();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.localpost:
			// 本地图片
			if (mPop4getphoto != null && mPop4getphoto.isShowing()) {
				mPop4getphoto.dismiss();
			}
			// The popup is closed before the login check, so a redirect to login does not leave it
			// open. Picking the image is handed to the context only if it implements
			// GetPicListener; otherwise nothing happens.
			if(!dologincheck()){
				//由context实现GetPicListener接口来处理
				if(mContext instanceof GetPicListener){
					((GetPicListener)mContext).getFromXiangce();
				}
			}
			
			break;
		case R.id.takephoto:
			// 拍照
			if (mPop4getphoto != null && mPop4getphoto.isShowing()) {
				mPop4getphoto.dismiss();
			}
			if(!dologincheck()){
				//由context实现GetPicListener接口来处理
				if(mContext instanceof GetPicListener){
					((GetPicListener)mContext).getFromPaizhao();
				}
			}
			break;
		case R.id.dismiss:
			// 取消
			mPop4getphoto.dismiss();
			break;
		case R.id.search_xuanxiu_clear:
			mSearchEdit.setText("");
			break;
		// Flips the state and the background, then tells the host. The cast requires the context
		// to be a XuanxiuActionMoreActivity; any other context throws ClassCastException.
		case R.id.btn_togglemyxuanxiu:
			if(isShowByTime){
				isShowByTime = false;
				mBtnTogglemyxuanxiu.setBackgroundResource(R.drawable.togglemyxuanxiubytime);
				((XuanxiuActionMoreActivity) mContext).changeToByZan();
			}else{
				isShowByTime = true;
				mBtnTogglemyxuanxiu.setBackgroundResource(R.drawable.togglemyxuanxiubyzan);
				((XuanxiuActionMoreActivity) mContext).changeToByTime();
			}
			
			break;
		case R.id.btn_myxuanxiu:
			// Opens the user's own list (mode 4) only when a user is logged in.
			if(!dologincheck()){
				//这里进行myxuanxiu界面
				Intent intent2 = new Intent(mContext, XuanxiuActionActivity.class);
				intent2.putExtra("mode", 4);
				mContext.startActivity(intent2);
				FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,(Activity) mContext);
			}
			break;
		case R.id.btn_xuanxiurankings:
			showPop4paihangbang(v);
			break;


		case R.id.btn_postxuanxiuphoto:
			showPop4postphoto(v);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns true when login is needed, meaning there is no stored user or its GuID is empty; in
	 * that case it has already started LoginActivity. Callers go on only when it returns false.
	 */
	private boolean dologincheck() {
		boolean noneed = false;
		XLUser user = UserHelper.readUserInfo(mContext);
		if (null == user || TextUtils.isEmpty(user.getGuID())) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
			FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT,(Activity) mContext);
			noneed = true;
			
		}
		return noneed;
	}
	
	/**
	 * The MODE_MYXUANXIU_1 case has no break of its own and falls into the break under default.
	 * Any other value changes nothing.
	 */
	public void showUIvisible(int MODE) {
		switch (MODE) {
		case MODE_SEARCH_1:
			mBtnMYxuanxiu.setVisibility(View.VISIBLE);
			mBtnTogglemyxuanxiu.setVisibility(View.GONE);
			break;
		case MODE_MYXUANXIU_1:
			mBtnMYxuanxiu.setVisibility(View.GONE);
			mBtnTogglemyxuanxiu.setVisibility(View.VISIBLE);
		default:
			break;
		}
	}

}
