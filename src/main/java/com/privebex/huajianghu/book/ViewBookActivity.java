/*
 * Shows a chapter-based book as full-screen page-curl pages. The book (a Fiction), a start chapter
 * order and a page number come from the launching Intent. BookPageFactory draws pages into two
 * screen-sized bitmaps, and PageWidget animates the turn between them. A centre tap toggles a
 * title popup, and other taps turn pages. When prePage or nextPage fails, the next finger lift
 * fetches the neighbouring chapter from a server; a Handler message then replays the turn. A
 * drawer list of chapters jumps in the same way, and on destroy the current chapter and page are
 * saved to per-book SharedPreferences.
 */
package com.privebex.huajianghu.book;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.discover.adapter.FictionContentAdapter;
import com.privebex.huajianghu.book.util.BookPageFactory;
import com.privebex.huajianghu.ui.discover.view.PageWidget;
import com.privebex.huajianghu.model.MyDirectory;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.utils.FileUtils;

import org.json.JSONObject;

/**
 * Also serves as the chapter drawer's listener and the chapter list's item-click listener, so
 * drawer state and chapter jumps are handled in this class.
 */
public class ViewBookActivity extends BaseActivity implements DrawerListener,OnItemClickListener{
	private PageWidget pageWidget;
	private Bitmap curBitmap,nextBitmap;
	private Canvas curCanvas,nextCanvas;
	private BookPageFactory bookpage;
	private  int h,w; //屏幕宽高
	private FictionContentAdapter mAdapter;//适配器
	private ListView mListView;//目录列表
	private TextView tv_fiction_content_title,tv_fiction_content_auther;//书名以及作者
	private RelativeLayout ll_fiction;
	private RelativeLayout ll_popup; 
	private DrawerLayout mDrawerLayout;
	private LinearLayout layout;
	private PopupWindow pop = null; 
	private View view;
	private ProgressDialog mpDialog; 
	private Fiction fiction;
	private MyDirectory chapter;
	private int inpagenum;
	private boolean isDian,shouldloadpage;
	private int loadpagex,loadpageindex;
	/**
	 * Created during construction, so it runs on the main thread; network callbacks post here
	 * before touching views. what=0 replays a drag turn at arg1/arg2, 1 and 2 show and close the
	 * progress dialog, 3 shows a failure toast, and 4 jumps to the chapter order in obj.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what==0){
				float x=msg.arg1;
				float y=msg.arg2;
				
				// The current page must be drawn into curBitmap before prePage or nextPage moves
				// the factory; otherwise both bitmaps would show the new page.
				pageWidget.calcCornerXY(x, y);
				bookpage.draw(curCanvas);
				
				if(pageWidget.DragToRight()){
					if(!bookpage.prePage()){
						// Still no page after loading, so the widget is reset and no animation is
						// started.
						pageWidget.resetjj(true);
						return;
					}
					// A turn can cross into another chapter, so the drawer highlight is re-synced
					// from the factory's current chapter.
					mAdapter.setSelectorder(bookpage.getChapter().getOrder());
					pageWidget.abortAnimation();
					bookpage.draw(nextCanvas);
				}else{
					if(!bookpage.nextPage()){
						pageWidget.resetjj(false);
						return;
					}
					mAdapter.setSelectorder(bookpage.getChapter().getOrder());
					pageWidget.abortAnimation();
					bookpage.draw(nextCanvas);
				}
				
				pageWidget.setBitmaps(curBitmap, nextBitmap);
				pageWidget.doAnimation(x, y);
			}else if(msg.what==1){
				showProgressDialog("正在获取章节。。。");
			}else if(msg.what==2){
				closeProgressDialog();
			}else if(msg.what==3){
				Toast.makeText(ViewBookActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}else if(msg.what==4){
				//点击目录跳转章节
				float x=msg.arg1;
				float y=msg.arg2;
				// obj holds the boxed chapter order set in getChapterAndShow.
				int order=(int) msg.obj;
				
				pageWidget.calcCornerXY(x, y);
				bookpage.draw(curCanvas);
				
				if(bookpage.gotoChapter(order)){
					mAdapter.setSelectorder(order);
					pageWidget.abortAnimation();
					bookpage.draw(nextCanvas);
					pageWidget.setBitmaps(curBitmap, nextBitmap);
					pageWidget.doAnimation(x, y);
				}else{
					// The jump failed, so the widget is reset without animating.
					pageWidget.resetjj(true);
				}
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏状态栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Full-screen and no-limits flags let the page bitmaps cover the whole display, status bar
		// area included.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		
		view=LayoutInflater.from(this).inflate(R.layout.activity_fiction_content, null,false);
		setContentView(view);
		
		// Fills fiction, chapter, inpagenum and mAdapter from the Intent; the check below needs
		// all of them.
		initChapter();
		if(fiction==null||chapter==null||chapter.getContent()==null){
			Toast.makeText(this, "读取书籍信息失败！", Toast.LENGTH_SHORT).show();
			// finish does not return, so the else branch is what keeps the rest of setup from
			// running with missing data.
			finish();
		}else{
			initView();
			initPop();
			
			DisplayMetrics dm= new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay(); 
			display.getMetrics(dm); 
			// Both bitmaps are full-screen ARGB_8888, four bytes per pixel. For example, 1080x1920
			// is about 8.3 MB each.
			w = dm.widthPixels; 
			h = dm.heightPixels; 
			
			System.out.println(w+"\t"+h);
			curBitmap=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			
			nextBitmap=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			
			curCanvas=new Canvas(curBitmap);
			nextCanvas=new Canvas(nextBitmap);
			
			bookpage=new BookPageFactory(this,w,h,fiction,chapter.getOrder(),inpagenum);
			bookpage.setBgBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg));
			bookpage.draw(curCanvas);
			
			pageWidget=new PageWidget(this, w, h);
			// An empty layout of screen size placed beneath the page widget. When the widget's
			// listener returns false on ACTION_DOWN, Android passes the gesture to this view, so
			// its ACTION_UP is where the popup is shown or a deferred load starts.
			layout=new LinearLayout(this);
			ll_fiction.addView(layout, w,h);
			layout.setOnTouchListener(new OnTouchListener() {
				@SuppressLint("NewApi")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action=event.getAction();
					switch (action) {
					case MotionEvent.ACTION_UP:
						// isDian was set by a centre tap on ACTION_DOWN; the popup slides in from
						// the top.
						if(isDian){
							ll_popup.startAnimation(AnimationUtils.loadAnimation(ViewBookActivity.this, R.anim.activity_translate_top_in));
							if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
								pop.showAtLocation(view, Gravity.TOP, 0, 0);
							}else{
								// Below KitKat, the popup is pushed down by the status bar height.
								pop.showAtLocation(view, Gravity.TOP, 0, getStatusBarHeight());
							}
						}else{
							if(shouldloadpage){
								// y=h-1 turns from a bottom corner; istouchload=true makes the
								// reply post what=0, so a normal drag turn is replayed.
								getChapterAndShow(true, loadpagex, h-1, loadpageindex);
								shouldloadpage=false;
							}
						}
						break;
					default:
						break;
					}
					return true;
				}
			});
			
			ll_fiction.addView(pageWidget);
			
			pageWidget.setBitmaps(curBitmap, curBitmap);
			pageWidget.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent e) {
					boolean ret=false;
					// Cleared at every page-widget event, so a load armed below survives only
					// until the ACTION_UP that reaches the layout.
					shouldloadpage=false;
					if (v == pageWidget) {
						// Integer division. The centre zone is x in (w/4, 3w/4) and y in (h/4,
						// 3h/4); for w=1080 that is 270<x<810.
						float mMiddleX = w / 2;
						float mMiddleY = h / 2;
						float x = e.getX();
						float y = e.getY();
						
						if (e.getAction() == MotionEvent.ACTION_DOWN) {
							if(isDian){
								// With the popup showing, any touch slides it up 200 px over 340
								// ms and dismisses it when the animation ends. fillAfter keeps it
								// hidden until dismiss runs.
								TranslateAnimation tanimation=new TranslateAnimation(0, 0, 0, -200);
								tanimation.setDuration(340);
								tanimation.setFillAfter(true);
								
								tanimation.setAnimationListener(new AnimationListener() {
									
									@Override
									public void onAnimationStart(Animation animation) {
									}
									
									@Override
									public void onAnimationRepeat(Animation animation) {
									}
									
									@Override
									public void onAnimationEnd(Animation animation) {
										pop.dismiss();
										ll_popup.clearAnimation();
									}
								});
								ll_popup.startAnimation(tanimation);
								isDian=false;
								return ret;
							} else {
								if (x > mMiddleX / 2 && x < w - mMiddleX / 2 && y > mMiddleY / 2	&& y < h - mMiddleY / 2) {
									isDian=true;
									return ret;
								}
								// Taps on the left half of chapter 0's first page, or the right
								// half of the last chapter's last page, only show a toast.
								if (bookpage.isFirstPage() && bookpage.getChapter().getOrder()==0&&e.getX() < w / 2) {
									Toast.makeText(ViewBookActivity.this, "当前是第一页", Toast.LENGTH_SHORT).show();
									return ret;
								}
								
								if (bookpage.isLastPage() && bookpage.getChapter().getOrder()==fiction.getDirectory().size()-1&&e.getX() > w / 2) {
									Toast.makeText(ViewBookActivity.this, "当前是最后一页", Toast.LENGTH_SHORT).show();
									return ret;
								}

								pageWidget.calcCornerXY(e.getX(), e.getY());
								bookpage.draw(curCanvas);
								// DragToRight reflects the corner chosen by calcCornerXY just
								// above, so it decides between going back and going forward.
								if (pageWidget.DragToRight()) {
									if(!bookpage.prePage()){
										pageWidget.resetjj(true);
										// No earlier page is loaded, so a fetch of chapter order-1
										// is armed. x=1 makes the replayed animation start at the
										// left edge.
										shouldloadpage=true;
										loadpagex=1;
										loadpageindex=bookpage.getChapter().getOrder()-1;
										return ret;
									}
									mAdapter.setSelectorder(bookpage.getChapter().getOrder());
									pageWidget.abortAnimation();
									bookpage.draw(nextCanvas);
								} else {
									
									if(!bookpage.nextPage()){
										pageWidget.resetjj(false);
										shouldloadpage=true;
										// Forward case: fetch chapter order+1 and animate from the
										// right edge w-1.
										loadpagex=w-1;
										loadpageindex=bookpage.getChapter().getOrder()+1;
										return ret;
									}
									
									mAdapter.setSelectorder(bookpage.getChapter().getOrder());
									pageWidget.abortAnimation();
									bookpage.draw(nextCanvas);
								}
								pageWidget.setBitmaps(curBitmap, nextBitmap);
							}
						}
						
						// PageWidget consumes the drag, following the finger with the bitmaps set
						// above.
						ret = pageWidget.doTouchEvent(e);
						return ret;
					}
					return false;
				}
			});
			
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
	
	/**
	 * mAdapter was built in initChapter; onCreate only calls this when the chapter exists, so it
	 * is non-null here. The drawer is locked closed and only opens through the popup's menu
	 * button.
	 */
	private void initView(){
		ll_fiction=(RelativeLayout) findViewById(R.id.ll_fiction);
		tv_fiction_content_title=(TextView) findViewById(R.id.tv_fiction_content_title);
		tv_fiction_content_title.setText(fiction.getBookname());
		tv_fiction_content_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv_fiction_content_auther=(TextView) findViewById(R.id.tv_fiction_content_auther);
		tv_fiction_content_auther.setText("作者："+fiction.getAuthor());
		mListView=(ListView) findViewById(R.id.lv_fiction_content_list);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
		mAdapter.setSelectorder(chapter.getOrder());
		mDrawerLayout=(DrawerLayout) findViewById(R.id.dl_fiction);
		mDrawerLayout.setDrawerListener(this);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	private void initPop() {  
		//创建popupwindow
		pop=new PopupWindow(this);
		View view=getLayoutInflater().inflate(R.layout.item_popupwindows_fiction_title, null);
        ll_popup=(RelativeLayout) view.findViewById(R.id.rlayout_tittle) ;
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
        pop.setBackgroundDrawable(new BitmapDrawable());  
        // Not focusable and not outside-touchable, so touches outside the bar still reach the page
        // views.
        pop.setFocusable(false);  
        pop.setOutsideTouchable(false);  
        pop.setContentView(view);  
        
        
        TextView mBtnBack=(TextView) view.findViewById(R.id.btn_back);
        TextView tView=(TextView) view.findViewById(R.id.tv_toptittle);
        tView.setText(fiction.getBookname());
        ImageButton btn_fiction_mulu=(ImageButton) view.findViewById(R.id.btn_fiction_mulu);
        
        btn_fiction_mulu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the chapter list also hides the popup and clears isDian, so the next tap
				// turns pages again.
				mDrawerLayout.openDrawer(Gravity.START);
                pop.dismiss();
                ll_popup.clearAnimation();
                isDian=false;
			}
		});
        mBtnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ViewBookActivity.this.onBackPressed();
			}
		});
	}
	/**
	 * Reads the platform dimen status_bar_height; returns 0 when the resource id is not found.
	 */
	public int getStatusBarHeight() {
         int result = 0;  
         int resourceId =getResources().getIdentifier("status_bar_height", "dimen", "android");  
         if (resourceId > 0) {  
             result = getResources().getDimensionPixelSize(resourceId);  
         }  
         return result;
     }
	@Override
	public void onDrawerClosed(View drawerView) {
		// Relocks the drawer closed and re-enables the page views that were disabled while the
		// drawer was open.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		pageWidget.setEnabled(true);
		layout.setEnabled(true);
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		Log.d("wdy", "22");
		// Unlocked while open so it can be swiped shut; the page views are disabled meanwhile.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		pageWidget.setEnabled(false);
		layout.setEnabled(false);
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		// Once the drawer is more than 10% open, the list scrolls to the highlighted chapter.
		if(slideOffset>0.1){
			mListView.setSelection(mAdapter.getSelectorder());
			Log.d("wdy", "s");
		}
	}

	@Override
	public void onDrawerStateChanged(int newState) {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		mDrawerLayout.closeDrawer(Gravity.START);
		// A forward jump animates from the right edge and any other jump from the left. For
		// example, current order 3 and position 5 give touchx=w-1, and the bottom row h-1 is the
		// corner height.
		int touchx=1;
		if(bookpage.getChapter().getOrder()<position){
			touchx=w-1;
		}
		pageWidget.calcCornerXY(touchx, h-1);
		bookpage.draw(curCanvas);
		if(bookpage.gotoChapter(position)){
			mAdapter.setSelectorder(position);
			pageWidget.abortAnimation();
			bookpage.draw(nextCanvas);
			pageWidget.setBitmaps(curBitmap, nextBitmap);
			pageWidget.doAnimation(touchx, h-1);
		}else{
			pageWidget.resetjj(true);
			// Content not loaded: fetch it, and what=4 retries the jump with the same corner.
			getChapterAndShow(false, touchx, h-1,position);
		}
		
	}
	// 显示ProgressDialog 
	public void showProgressDialog(String msg) {
		// A new dialog is built on each call and cannot be cancelled by the user;
		// closeProgressDialog dismisses the latest one.
		mpDialog = new ProgressDialog(this);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage(msg);
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(false);
		mpDialog.show();
	}
		// 关闭正在读取圈圈
	public void closeProgressDialog() {
		if (mpDialog != null)
			mpDialog.dismiss();
	}
	
	/**
	 * Fetches the chapter at order and stores its text in the fiction's directory, then posts a
	 * turn (istouchload) or a jump back to the handler at x,y. onFinish always posts 2 to close
	 * the dialog.
	 */
	private void getChapterAndShow(final boolean istouchload,final int x,final int y,final int order) {
		//从服务器端更新章节
		handler.sendEmptyMessage(1);
		// 配置超时时间，单位毫秒
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(20 * 1000);
		// 获取参数
		RequestParams requestParams = new RequestParams();

		final String datetime = "" + FileUtils.getCurrentUnixtimestamp();
		// 获取token
		final MyDirectory directory=fiction.getDirectory().get(order);
		// No entry for this order, so the dialog is closed and no request is sent.
		if(directory==null){
			handler.sendEmptyMessage(2);
			return;
		}
		String id=directory.getId();
		final String ver = "" + FileUtils.getCurrentVersionCode();
		// token is the MD5 of the MD5 of "datetime&ver&id" with a fixed suffix appended; it is
		// sent with the same three values.
		final String token = FileUtils.getMD5Str(FileUtils.getMD5Str(datetime
				+ "&" + ver + "&" + id) + "YOUR_TOKEN_SALT");
		// 业务处理
		requestParams.put("ver", ver);
		requestParams.put("id", id);
		requestParams.put("datetime", datetime);
		requestParams.put("token", token);
		http.post("https://api.example/story/get_story_content", requestParams,	new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				// Only a toast; the page stays as it was, since no what=0 or 4 is posted.
				handler.sendEmptyMessage(3);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				handler.sendEmptyMessage(2);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				boolean empty = TextUtils.isEmpty(content);
				try {
					if (!empty) {
						JSONObject jsonObject = new JSONObject(content);
						if (jsonObject.has("status")) {
							String status = jsonObject.getString("status");
							// Only status "1" with a non-empty story.content changes anything; any
							// other reply, or a JSON exception caught below, leaves the page
							// unchanged with no message.
							if ("1".equals(status)) {
								JSONObject object = jsonObject.optJSONObject("story");
								if (object != null) {
									String chaptercontent = object.optString("content");
									if (!TextUtils.isEmpty(chaptercontent)) {
										// The text is stored with a trailing newline before the
										// factory draws it.
										chaptercontent=chaptercontent.concat("\n");
										fiction.getDirectory().get(order).setContent(chaptercontent);
										Message message=new Message();
										if(istouchload){
											message.what=0;
										}else{
											message.what=4;
										}
										message.arg1=x;
										message.arg2=y;
										message.obj=order;
										handler.sendMessage(message);
									} 
								}
							}
						}
					}
				} catch (Exception e) {
				}
			}
		});
	}
	private void initChapter(){
		Intent intent=getIntent();
		fiction=(Fiction) intent.getSerializableExtra("fiction");
		if(fiction!=null){
			// Both the order and the page number default to -1 when the extras are absent.
			int order=intent.getIntExtra("directoryorder", -1);
			inpagenum=intent.getIntExtra("pagenum",-1);
			chapter=fiction.getDirectory().get(order);
			if(chapter!=null){
				// 加载章节列表
				mAdapter = new FictionContentAdapter(this,fiction.getDirectory());
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			// When onCreate finished early, fiction or bookpage is null here; the exception is
			// caught and printed, and nothing is saved.
			String fictionid=fiction.getStory_id();
			int chapterorder=bookpage.getChapter().getOrder();
			// One preferences file per book: "preferences_name_book" plus the story id.
			SharedPreferences pref=getSharedPreferences("preferences_name_book"+fictionid, Activity.MODE_APPEND);
			SharedPreferences.Editor editor=pref.edit();
			editor.putInt("chapterorder", chapterorder);
			// Saved as getCurPageNum()-1.
			editor.putInt("pagenum", bookpage.getCurPageNum()-1);
			editor.commit();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
}
