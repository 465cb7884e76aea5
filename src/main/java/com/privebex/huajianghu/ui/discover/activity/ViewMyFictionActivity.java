/*
 * Displays a story passed in the launching Intent as a full-screen reader. Chapter pages are drawn
 * into two screen-sized bitmaps through BookPageFactory4MyFiction, and PageWidget animates the
 * turn between them. A touch on PageWidget either shows or hides a title popup, refuses a turn at
 * the very first or last page, or turns a page. When a turn runs past the pages the factory can
 * produce, the next touch-up on the layout beneath fetches the neighbouring chapter. A drawer
 * listing the chapters lets the reader jump to any chapter, and network results come back through
 * a Handler whose message codes drive the progress dialog, error toasts and the deferred page
 * turn.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.MyficitionStory;
import com.privebex.huajianghu.model.MyfictionArticle;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.discover.adapter.FictionContentAdapter4Myfiction;
import com.privebex.huajianghu.ui.discover.view.PageWidget;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.videoutil.BookPageFactory4MyFiction;

public class ViewMyFictionActivity extends BaseActivity implements DrawerLayout.DrawerListener, AdapterView.OnItemClickListener{
    /**
     * Page index handed to the page factory in onCreate as the starting page of the first chapter.
     */
    private int inpagenum;
    private MyficitionStory fiction;
    private FictionContentAdapter4Myfiction mAdapter;
    private PageWidget pageWidget;
    /**
     * curBitmap holds the page shown before a turn and nextBitmap the page after it; curCanvas and
     * nextCanvas draw into them, and PageWidget animates between the pair.
     */
    private Bitmap curBitmap;
    private Bitmap nextBitmap;
    private Canvas curCanvas;
    private Canvas nextCanvas;
    private BookPageFactory4MyFiction bookpage;
    private int width;
    private int height;
    private View view;
    private LinearLayout layout;
    private RelativeLayout ll_fiction;
    private PopupWindow pop=null;
    private DiscoverBusiness business;
    private RelativeLayout ll_popup;
    private TextView tv_fiction_content_title,tv_fiction_content_auther;
    private ListView mListView;
    private DrawerLayout mDrawerLayout;
    /**
     * True while the title popup is showing; the next touch-down on the page hides the popup
     * instead of turning.
     */
    private boolean isDian;//点击
    private ProgressDialog mpDialog;
    /**
     * The first directory entry, which is the chapter opened on launch; onCreate finishes the
     * activity if it or its content is null.
     */
    private MyfictionArticle chapter;

    /**
     * Stores the story under the "fiction" key, which initChapter reads back with
     * getSerializableExtra, so both places must use the same key.
     */
    public static void startInstance(Activity activity, MyficitionStory fiction){
        Intent intent = new Intent(activity, ViewMyFictionActivity.class);
        intent.putExtra("fiction",fiction);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Together with FLAG_FULLSCREEN these let the window span the whole display, which matches
        // the page size taken from the display metrics below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        view = LayoutInflater.from(this).inflate(R.layout.activity_fiction_content, null,false);
        setContentView(view);
        business = new DiscoverBusiness();
        // initChapter must run before initView and initPop, since both read fiction and initView
        // also uses mAdapter and chapter, which initChapter sets.
        initChapter();
        // Only the first chapter must carry content up front; other chapters are fetched on demand
        // by getChapterAndShow.
        if(fiction == null || chapter == null || chapter.getContent() == null){
            Toast.makeText(this,"读取书籍信息失败！",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initView();
        initPop();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        System.out.println(width+"\t"+height);
        // Each page bitmap costs width*height*4 bytes, so a 1080x1920 display needs about 8.3 MB
        // apiece.
        curBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        nextBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        curCanvas = new Canvas(curBitmap);
        nextCanvas = new Canvas(nextBitmap);
        // The factory starts at the first chapter's order and page inpagenum, and the draw below
        // puts that page into curBitmap.
        bookpage=new BookPageFactory4MyFiction(this, width, height, fiction,chapter.getOrder(), inpagenum);
        bookpage.setBgBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg));
        bookpage.draw(curCanvas);
        pageWidget = new PageWidget(this,width, height);
        layout=new LinearLayout(this);
        // layout is added before pageWidget, so it lies underneath and only receives touches that
        // pageWidget does not consume.
        ll_fiction.addView(layout, width, height);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touch-up is acted on, but returning true for every action claims the
                // gesture so this listener receives the up that follows a down.
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(isDian){//显示目录图标
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(ViewMyFictionActivity.this, R.anim.activity_translate_top_in));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            pop.showAtLocation(ViewMyFictionActivity.this.view,
                                    Gravity.TOP, 0, 0);
                        } else{
                            pop.showAtLocation(ViewMyFictionActivity.this.view,
                                    Gravity.TOP, 0, getStatusBarHeight());
                        }
                    }else if(shouldloadpage){//加载下一章或者上一章并且显示它的第一页或者最后一页
                        // loadpagex and loadpageindex were set by the pageWidget listener when
                        // prePage or nextPage failed; clearing the flag makes one touch-up start
                        // exactly one fetch.
                        getChapterAndShow(true, loadpagex, height-1, loadpageindex);
                        shouldloadpage = false;
                    }
                }
                return true;
            }
        });
        ll_fiction.addView(pageWidget);
        // Both slots get the same bitmap, so the widget shows the first page until a turn supplies
        // a second one.
        pageWidget.setBitmaps(curBitmap, curBitmap);


        pageWidget.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Cleared on every event on the page, so a pending chapter load survives only
                // until the next touch there.
                shouldloadpage = false;
                if(v==pageWidget){
                    // The integer division happens before widening; for width 1080, w is 540 and
                    // the centre box spans x from 270 to 810, with the same quarter margins
                    // applied vertically.
                    float w = width/2;
                    float h = height/2;
                    float x = e.getX();
                    float y = e.getY();
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        // While the popup is showing, a touch-down slides it up 200 px over 340 ms
                        // and dismisses it when the animation ends, without turning the page.
                        if(isDian){
                            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                                    Animation.ABSOLUTE, 0,
                                    Animation.ABSOLUTE, 0,
                                    Animation.ABSOLUTE, -200);
                            animation.setDuration(340);
                            animation.setFillAfter(true);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    pop.dismiss();
                                    ll_popup.clearAnimation();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            ll_popup.startAnimation(animation);
                            isDian = false;
                            return false;
                        }else if(x > w/2 && x < (width - w/2) && y > h/2 && y < (height - h/2)){
                            // 点击屏幕中央区域时显示标题栏
                            isDian = true;
                            return false;
                        }else if(bookpage.isFirstPage() && bookpage.getChapter().getOrder() == 0 && e.getX()<width/2){
                            Toast.makeText(ViewMyFictionActivity.this,"当前是第一页",Toast.LENGTH_SHORT).show();
                            return false;
                        }else if(bookpage.isLastPage() && bookpage.getChapter().getOrder() == (fiction.getDirectory().size() - 1) && e.getX()>width/2){
                            Toast.makeText(ViewMyFictionActivity.this,"当前是最后一页",Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        // The corner is computed from the touch point, and the current page is
                        // drawn into curCanvas before bookpage moves, so curBitmap keeps the page
                        // being turned away from.
                        pageWidget.calcCornerXY(e.getX(), e.getY());
                        bookpage.draw(curCanvas);
                        if (pageWidget.DragToRight()) {
                            // A false result means the factory cannot step back. The turn is reset
                            // and the load of the previous chapter is left to the layout's
                            // touch-up with x = 1; on chapter order 4 this targets order 3.
                            if (!bookpage.prePage()) {
                                pageWidget.resetjj(true);
                                shouldloadpage = true;
                                loadpagex = 1;
                                loadpageindex = bookpage.getChapter().getOrder()-1;
                                return false;
                            }
                            mAdapter.setSelectorder(bookpage.getChapter().getOrder());
                            pageWidget.abortAnimation();
                            bookpage.draw(nextCanvas);
                        } else {
                            // Same as the backward case, but the stored x is width - 1 and the
                            // target is the following order, so order 4 leads to a fetch of order
                            // 5.
                            if (!bookpage.nextPage()) {
                                pageWidget.resetjj(false);
                                shouldloadpage = true;
                                loadpagex = width-1;
                                loadpageindex = bookpage.getChapter().getOrder()+1;
                                return false;
                            }
                            mAdapter.setSelectorder(bookpage.getChapter().getOrder());
                            pageWidget.abortAnimation();
                            bookpage.draw(nextCanvas);
                        }
                        // After a successful move, curBitmap holds the old page and nextBitmap the
                        // new one, and doTouchEvent drives the turn between them.
                        pageWidget.setBitmaps(curBitmap, nextBitmap);
                    }
                    return pageWidget.doTouchEvent(e);
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        ll_fiction = findViewById(R.id.ll_fiction);
        tv_fiction_content_title = findViewById(R.id.tv_fiction_content_title);
        tv_fiction_content_title.setText(fiction.getBook_name());
        tv_fiction_content_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_fiction_content_auther = findViewById(R.id.tv_fiction_content_auther);
        XLUser xlUser = SpCache.getUserInfo();
        if(xlUser == null || TextUtils.isEmpty(xlUser.getNickname())){
            tv_fiction_content_auther.setText("作者：我");
        }else
            tv_fiction_content_auther.setText("作者："+xlUser.getNickname());
        mListView = findViewById(R.id.lv_fiction_content_list);
        mListView.setOnItemClickListener(this);
        // mAdapter comes from initChapter and is null only when chapter is null, a case in which
        // onCreate has already returned.
        mListView.setAdapter(mAdapter);
        mAdapter.setSelectorder(chapter.getOrder());
        mDrawerLayout = findViewById(R.id.dl_fiction);
        mDrawerLayout.setDrawerListener(this);
        // Locked closed so a swipe cannot open it; the popup's menu button opens it instead.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void initPop(){
        pop = new PopupWindow(this);
        View contentView = getLayoutInflater().inflate(
                R.layout.item_popupwindows_fiction_title, null);
        ll_popup = contentView.findViewById(R.id.rlayout_tittle);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setContentView(contentView);
        TextView btn_back = (TextView) contentView.findViewById(R.id.btn_back);
        TextView tv_toptittle =contentView.findViewById(R.id.tv_toptittle);
        tv_toptittle.setText(fiction.getBook_name());
        ImageButton btn_menu = (ImageButton) contentView.findViewById(R.id.btn_fiction_mulu);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });
        // Opening the drawer also hides the popup and clears isDian, so the next touch on the page
        // is handled as a turn.
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.START);
                pop.dismiss();
                ll_popup.clearAnimation();
                isDian = false;
            }
        });
    }

    /**
     * Looks up the platform dimension named status_bar_height, and returns 0 when no such resource
     * is found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Once the drawer is more than 10% open, the list scrolls to the current chapter, and this
        // repeats on every slide callback above that threshold.
        if(slideOffset>0.1){
            mListView.setSelection(mAdapter.getSelectorder());
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Unlocking while open lets the reader swipe the drawer shut. Disabled views skip their
        // OnTouchListeners, so pages cannot turn behind the drawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        pageWidget.setEnabled(false);
        layout.setEnabled(false);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Relocking closed and re-enabling the views restores the page touch handling that was in
        // place before the drawer opened.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        pageWidget.setEnabled(true);
        layout.setEnabled(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mDrawerLayout.closeDrawer(Gravity.START);
        // The flip starts at the left edge for an earlier or the same chapter and at the right
        // edge for a later one; from order 3, choosing position 5 gives width - 1.
        int FlipX = 1;
        if(bookpage.getChapter().getOrder()<position){
            FlipX = width - 1;
        }
        pageWidget.calcCornerXY(FlipX, height-1);
        bookpage.draw(curCanvas);
        // When gotoChapter fails, the turn is reset and the chapter is fetched, and message 4
        // replays this same jump once the content has arrived.
        if(bookpage.gotoChapter(position)){
            mAdapter.setSelectorder(position);
            pageWidget.abortAnimation();
            bookpage.draw(nextCanvas);
            pageWidget.setBitmaps(curBitmap, nextBitmap);
            pageWidget.doAnimation(FlipX, height-1);
        }else{
            pageWidget.resetjj(true);
            getChapterAndShow(false, FlipX, height-1,position);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Each call builds a new dialog that cannot be cancelled and overwrites mpDialog, so
     * closeProgressDialog dismisses only the most recent one.
     */
    public void showProgressDialog(String message) {
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(message);
        mpDialog.setIndeterminate(false);
        mpDialog.setCancelable(false);
        mpDialog.show();
    }
    public void closeProgressDialog() {
        if (mpDialog != null) {
            mpDialog.dismiss();
        }
    }
    /**
     * This is a pending chapter load, recorded by the pageWidget listener and used up by the
     * layout listener; it holds the x edge to replay and the directory order to fetch.
     */
    private int loadpagex;
    private int loadpageindex;
    private boolean shouldloadpage;
    /**
     * Fetches the directory entry at order by its id and stores the text on that entry.
     * istouchload chooses message 0, which replays a prev/next turn, or message 4, which jumps
     * with gotoChapter; x and y ride in arg1/arg2 and order in obj.
     */
    private void getChapterAndShow(final boolean istouchload, final int x, final int y, final int order){
        // Message 1 opens the progress dialog through the handler before the request starts.
        handler.sendEmptyMessage(1);
        MyfictionArticle article = fiction.getDirectory().get(order);
        // For a null entry, message 2 closes the dialog and no request is made.
        if(article==null){
            handler.sendEmptyMessage(2);
            return;
        }
        String article_id = article.getId();
        business.getArticleInfo(article_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                MyfictionArticle myfictionArticle = (MyfictionArticle) o;
                String content = myfictionArticle.getContent();
                // Empty content posts no message, so the dialog closes and the displayed page
                // stays unchanged.
                if(!TextUtils.isEmpty(content)){
                    content += "\n";
                    // The text goes onto the shared directory entry of the same fiction object the
                    // page factory was built with, with a trailing newline appended first.
                    fiction.getDirectory().get(order).setContent(content);
                    Message msg = new Message();
                    if(istouchload)
                        msg.what = 0;
                    else
                        msg.what = 4;
                    msg.arg1 = x;
                    msg.arg2 = y;
                    msg.obj = order;
                    handler.sendMessage(msg);
                }
                closeProgressDialog();
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                // Message 3 shows a generic failure toast, and the message passed to the callback
                // is shown as a second toast.
                handler.sendEmptyMessage(3);
                closeProgressDialog();
                Toast.makeText(ViewMyFictionActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Built on the no-argument constructor during activity construction, so it handles messages on
     * the main thread's looper, where the drawing and view work below runs.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Repeats the touch listener's turn with the stored edge point now that the
            // neighbouring chapter is stored; if prePage or nextPage fails again, only the turn is
            // reset.
            if(msg.what == 0){//章节加载完成后翻页
                float fllagx=msg.arg1;
                float fllagy=msg.arg2;
                pageWidget.calcCornerXY(fllagx, fllagy);
                bookpage.draw(curCanvas);
                if (pageWidget.DragToRight()) {
                    if (!bookpage.prePage()) {
                        pageWidget.resetjj(true);
                        return;
                    }
                    mAdapter.setSelectorder(bookpage.getChapter().getOrder());
                    pageWidget.abortAnimation();
                    bookpage.draw(nextCanvas);
                } else {
                    if (!bookpage.nextPage()) {
                        pageWidget.resetjj(false);
                        return;
                    }
                    mAdapter.setSelectorder(bookpage.getChapter().getOrder());
                    pageWidget.abortAnimation();
                    bookpage.draw(nextCanvas);
                }
                pageWidget.setBitmaps(curBitmap, nextBitmap);
                // doAnimation plays the turn from the stored edge point without a finger drag.
                pageWidget.doAnimation(fllagx, fllagy);
            }if(msg.what == 1){
                showProgressDialog("正在获取章节。。。");
            }
            if(msg.what == 2){
                closeProgressDialog();
            }
            if(msg.what == 3){
                Toast.makeText(ViewMyFictionActivity.this,"获取数据失败",Toast.LENGTH_SHORT).show();
            }
            if(msg.what == 4){
                // Replays onItemClick's jump after its chapter content has been stored.
                float fllagx=msg.arg1;
                float fllagy=msg.arg2;
                int order = (int) msg.obj;
                pageWidget.calcCornerXY(fllagx, fllagy);
                bookpage.draw(curCanvas);
                if(bookpage.gotoChapter(order)){
                    mAdapter.setSelectorder(order);
                    pageWidget.abortAnimation();
                    bookpage.draw(nextCanvas);
                    pageWidget.setBitmaps(curBitmap, nextBitmap);
                    pageWidget.doAnimation(fllagx, fllagy);
                }else{
                    pageWidget.resetjj(true);
                }
            }
        }
    };

    /**
     * 初始化加载章节
     */
    private void initChapter(){
        // Reads back the story put under "fiction" by startInstance; a null result leaves chapter
        // and mAdapter unset, so onCreate finishes.
        fiction = (MyficitionStory) getIntent().getSerializableExtra("fiction");
        if(fiction == null)
            return;
        // The opening chapter is always the first directory entry, and the chapter list adapter is
        // built only when that entry is non-null.
        chapter = fiction.getDirectory().get(0);
        if(chapter != null)
            mAdapter = new FictionContentAdapter4Myfiction(this, fiction.getDirectory());


    }
}
