/*
 * Shows a novel as full-screen pages that turn with an animated page view, with a chapter drawer,
 * a slide-in title bar and login or purchase prompts for paid chapters. onCreate reads the book
 * and starting chapter from the intent. Once the content view is laid out, init sizes two bitmaps
 * to it: bookpage draws the page being left into curBitmap and the target page into nextBitmap,
 * and pageWidget animates between them. When a turn or a chapter jump needs content not yet held,
 * getChapterAndShow fetches it through business and sends the result to handler, which replays the
 * turn. Purchase state is shared with other screens through EventBus events, and the reading
 * position is saved in onDestroy.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.model.MyDirectory;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.discover.adapter.FictionContentAdapter;
import com.privebex.huajianghu.ui.discover.event.BuyXiaoshuoEvent;
import com.privebex.huajianghu.ui.discover.event.SyscAutoBuyNext;
import com.privebex.huajianghu.ui.discover.event.UpdateAutobuyEvent;
import com.privebex.huajianghu.ui.discover.view.PageWidget;
import com.privebex.huajianghu.book.util.BookPageFactory;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewBookActivity extends BaseActivity implements DrawerListener, OnItemClickListener {
    /**
     * Packs the book, the chapter's index in its directory and the page to open at under the extra
     * keys that initChapter reads back.
     */
    public static void startInstance(Activity act, Fiction book, int order, int pagenum) {
        Intent intent = new Intent(act, ViewBookActivity.class);
        intent.putExtra("fiction", book);
        intent.putExtra("directoryorder", order);
        intent.putExtra("pagenum", pagenum);
        act.startActivity(intent);
    }

    private DiscoverBusiness business;
    /**
     * 书籍绘制工具类
     */
    private BookPageFactory bookpage;
    /** 页面显示 */
    private PageWidget pageWidget;

    /**
     * Maps chapter id to directory entry. initChapter builds it so that purchase events carrying
     * ids can update entries without scanning the list.
     */
    private HashMap map;

    /** 根view */
    private View view;
    /** 当前页的Bitmap */
    private Bitmap curBitmap;
    /** 下一页的Bitmap */
    private Bitmap nextBitmap;
    private Canvas curCanvas;
    private Canvas nextCanvas;
    private RelativeLayout ll_fiction;// 书籍页面显示
    /**
     * Set in init to the laid-out content view's height, not read from display metrics as w is.
     */
    private int h; // 屏幕高
    private int w; // 屏幕宽
    private Fiction fiction;
    private MyDirectory chapter;
    private FictionContentAdapter mAdapter;
    /** 跳转章节后的显示位置 */
    private int inpagenum;
    private DrawerLayout mDrawerLayout;
    private ListView mListView;
    private PopupWindow pop = null;
    private RelativeLayout ll_popup;
    private TextView tv_fiction_content_title;
    private TextView tv_fiction_content_auther;
    private LinearLayout layout;// 点击此布局，当drawer打开时，设置playout不可点击，关闭状态时，设置layout可点击
    private BuyXiaoshuoView dialog_buy;
    private LoginView loginView;
    private ProgressDialog mpDialog;
    /**
     * shouldloadpage, loadpagex and loadpageindex remember a turn that failed because the
     * neighbouring chapter wasn't available. The touch-up on layout then fetches chapter
     * loadpageindex and replays the turn from corner x loadpagex.
     */
    private boolean shouldloadpage;
    private int loadpagex, loadpageindex;
    /**
     * Becomes true when a centre tap is pressed, before the title popup is shown on touch-up. It
     * stays true until the next press hides the popup or the contents button opens the drawer.
     */
    private boolean isDian;
    private LinearLayout ll_auto;
    private ImageView iv_auto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除信息条
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        view = LayoutInflater.from(this).inflate(R.layout.activity_fiction_content, null, false);
        setContentView(view);
        // Registered before the early-finish check below, so onDestroy's unregister has a matching
        // registration on every path.
        EventBus.getDefault().register(this);

        business = new DiscoverBusiness();
        initChapter();
        // Bails out when initChapter found no book or chapter, or when the starting chapter
        // carries no content to paginate.
        if (fiction == null || chapter == null || chapter.getContent() == null) {
            Toast.makeText(this, "读取书籍信息失败！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        initView();
        initPop();

        Log.e("OMG", "heightPixels:" + getResources().getDisplayMetrics().heightPixels);
        Log.e("OMG", "statusBarHeight:" + getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android")));
        Log.e("OMG", "navigationBarHeight:" + getResources().getDimensionPixelSize(getResources().getIdentifier("navigation_bar_height", "dimen", "android")));
        final View decorView = getWindow().getDecorView();
        final View rootView = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        // Posting to rootView defers init until after the first layout pass, when getHeight
        // returns the real content height instead of 0.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                Log.e("OMG", "decorViewHeight:" + decorView.getHeight());
                Log.e("OMG", "rootViewHeight:" + rootView.getHeight());
                init(rootView.getHeight());
            }
        });
    }

    /**
     * Builds the reading surface for a content area of w by height pixels. It must run after
     * initView, because it adds views into ll_fiction and its touch handlers use mAdapter, pop and
     * ll_popup.
     */
    private void init(int height) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        w = dm.widthPixels;
        h = height;

        System.out.println(w + "\t" + h);
        // Each ARGB_8888 bitmap costs 4 bytes per pixel, so at 1080 by 1920 each of the two pages
        // takes about 8.3 MB.
        curBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888); // 当前页页面
        nextBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);// 下一页页面
        // 将curBitmap传给Canvas
        curCanvas = new Canvas(curBitmap);
        nextCanvas = new Canvas(nextBitmap);
        // chapter.getOrder() and inpagenum tell the factory where to start, and the first draw
        // puts that page into curBitmap.
        bookpage = new BookPageFactory(this, w, h, fiction, chapter.getOrder(), inpagenum);

        bookpage.setBgBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg));
        bookpage.draw(curCanvas);

        pageWidget = new PageWidget(this, w, h);

        // 点击此布局，当drawer打开时，设置playout不可点击，关闭状态时，设置layout可点击
        layout = new LinearLayout(this);
        // Added before pageWidget, so it sits underneath and can receive touches that pageWidget's
        // listener leaves unconsumed. Its ACTION_UP either shows the title popup or carries out a
        // pending chapter load.
        ll_fiction.addView(layout, w, h);
        layout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {

                // Only the release is handled here, so a press that pageWidget declined ends as
                // either a header display or a deferred load.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (isDian) {
                        // 显示头部
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(ViewBookActivity.this, R.anim.activity_translate_top_in));
                        //判断版本是否是4.4或者大于4.4
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            pop.showAtLocation(view, Gravity.TOP, 0, 0);
                        } else {
                            // Below KitKat the popup is offset down by getStatusBarHeight, which
                            // is 0 when the resource is missing.
                            pop.showAtLocation(view, Gravity.TOP, 0, getStatusBarHeight());
                        }
                    } else {
                        //翻页时章节未加载，获取章节后翻页
                        if (shouldloadpage) {
                            // Replays the failed turn from the bottom row h - 1 at the remembered
                            // corner x. istouchload is true, so handler message 0 redoes the turn
                            // once the chapter arrives.
                            getChapterAndShow(true, loadpagex, h - 1, loadpageindex);
                            shouldloadpage = false;
                        }
                    }
                }
                return true;
            }
        });

        ll_fiction.addView(pageWidget);
        // Both slots hold the current page until the first turn draws into nextBitmap.
        pageWidget.setBitmaps(curBitmap, curBitmap);
        // 设置Touch事件
        pageWidget.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Any new touch cancels a load left pending by an earlier gesture. The flag is set
                // again below only if this press also runs past the loaded chapters.
                shouldloadpage = false;
                if (v == pageWidget) {
                    // width and height are half the page, so the centre zone below spans the
                    // middle half of each axis. At w 1080 and h 1920 that is x between 270 and 810
                    // and y between 480 and 1440.
                    float width = w / 2;
                    float height = h / 2;
                    float x = e.getX();
                    float y = e.getY();
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        //头部已显示时，隐藏头部
                        if (isDian) {

                            // Slides the header up 200 pixels over 340 ms, then dismisses the
                            // popup. The press that hides it does not also turn a page.
                            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -200f);
                            animation.setDuration(340);
                            animation.setFillAfter(true);
                            animation.setAnimationListener(new AnimationListener() {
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
                            ll_popup.startAnimation(animation);
                            isDian = false;
                            return false;
                        } else {
                            if (x > width / 2 && x < w - width / 2 && y > height / 2 && y < h - height / 2) {
                                //点击中间，显示头部
                                isDian = true;
                                // Returning false leaves this tap to layout's ACTION_UP, which
                                // shows the header instead of starting a turn.
                                return false;
                            }
                        }

                        //未购买章节时，翻页逻辑
                        boolean flag = false;//true表示可以翻到当前或下一页，（表示下一章免费或者已经购买过）
                        // The half of the screen pressed decides the direction: the left half
                        // means back and the right half means forward.
                        if (bookpage.isFirstPage() && e.getX() < w / 2) {// 当前页是首页，当向前翻页，先判断是不是第一章。是第一章，提示用户，不是第一章，拿到上一章看是否购买过
                            // Order 0 and the last directory index are the two ends of the book,
                            // and at either end a toast replaces the turn.
                            if (bookpage.getChapter().getOrder() == 0) {// 第一章
                                Toast.makeText(ViewBookActivity.this, "当前是第一页", Toast.LENGTH_SHORT).show();
                                return false;
                            } else {
                                int index = bookpage.getChapter().getOrder() - 1;
                                MyDirectory tmpDirectory = fiction.getDirectory().get(index);
                                flag = (tmpDirectory != null && tmpDirectory.isNeedBuy() != 1);
                            }
                        } else if (bookpage.isLastPage() && e.getX() > w / 2) {
                            if (bookpage.getChapter().getOrder() == fiction.getDirectory().size() - 1) {// 最后一章
                                Toast.makeText(ViewBookActivity.this, "当前是最后一页", Toast.LENGTH_SHORT).show();
                                return false;
                            } else {
                                int index = bookpage.getChapter().getOrder() + 1;
                                MyDirectory tmpDirectory = fiction.getDirectory().get(index);
                                flag = (tmpDirectory != null && tmpDirectory.isNeedBuy() != 1);
                            }
                        }
                        // A chapter marked as needing purchase blocks every turn inside it and
                        // shows the login or buy prompt; only a move to a neighbour for which flag
                        // is true gets through. For example, on the last page of unbought chapter
                        // 5, a right-half press goes on if chapter 6 is free and otherwise shows
                        // the prompt.
                        if (!flag && bookpage.getChapter() != null && bookpage.getChapter().isNeedBuy() == 1) {
                            checkBuy(bookpage.getChapter());
                            return false;
                        }

                        // Sets the drag corner from the press point before drawing, so DragToRight
                        // follows the side that was pressed. curCanvas gets the page being left.
                        pageWidget.calcCornerXY(e.getX(), e.getY());
                        bookpage.draw(curCanvas);
                        if (pageWidget.DragToRight()) {
                            // A false return is treated as the previous chapter not being loaded
                            // yet. The widget is reset and the turn is remembered for layout's
                            // touch-up, starting from x 1 at the left edge.
                            if (!bookpage.prePage()) {
                                pageWidget.resetjj(true);
                                shouldloadpage = true;
                                loadpagex = 1;
                                loadpageindex = bookpage.getChapter().getOrder() - 1;
                                return false;
                            }
                            //目录中标记当前章节
                            mAdapter.setSelectorder(bookpage.getChapter().getOrder());
                            // Stops any running animation before the new target page is drawn into
                            // nextBitmap.
                            pageWidget.abortAnimation();
                            bookpage.draw(nextCanvas);
                        } else {
                            // Same fallback going forward, with the corner at w - 1 on the right
                            // edge, which is 1079 when w is 1080.
                            if (!bookpage.nextPage()) {
                                pageWidget.resetjj(false);
                                shouldloadpage = true;
                                loadpagex = w - 1;
                                loadpageindex = bookpage.getChapter().getOrder() + 1;
                                return false;
                            }
                            //目录中标记当前章节
                            mAdapter.setSelectorder(bookpage.getChapter().getOrder());
                            pageWidget.abortAnimation();
                            bookpage.draw(nextCanvas);
                        }
                        pageWidget.setBitmaps(curBitmap, nextBitmap);
                    }
                    // The widget handles the rest of the gesture using the bitmaps set above.
                    return pageWidget.doTouchEvent(e);

                }
                return false;
            }
        });

        // Prompts for the starting chapter once the reading surface exists.
        checkBuy(chapter);
    }

    /**
     * Waits 100 ms on handler and then checks isNeedBuy at run time, so the prompt uses the
     * purchase state as it stands after the delay. A logged-out user gets the login view, and a
     * logged-in one gets the buy view for this chapter of the book.
     */
    private void checkBuy(final MyDirectory chapter) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chapter.isNeedBuy() == 1) {
                    if (!SpCache.isLogin()) {
                        showLoginDialog();
                    } else {
                        showBuyDialog(Integer.parseInt(fiction.getStory_id()), chapter.getId());
                    }
                }
            }
        }, 100);
    }

    private void showLoginDialog() {
        loginView.show();
    }

    private void showBuyDialog(int book_id, String directory_id) {
        dialog_buy.show(book_id, directory_id);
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
     * 初始化小说内容界面
     */
    private void initView() {
        // Needs mAdapter from initChapter, and must run before init, which adds the page views to
        // ll_fiction.
        ll_fiction = (RelativeLayout) findViewById(R.id.ll_fiction);

        tv_fiction_content_title = (TextView) this.findViewById(R.id.tv_fiction_content_title);
        tv_fiction_content_title.setText(fiction.getBookname());
        tv_fiction_content_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_fiction_content_auther = (TextView) this.findViewById(R.id.tv_fiction_content_auther);
        tv_fiction_content_auther.setText("作者：" + fiction.getAuthor());
        ll_auto = (LinearLayout) this.findViewById(R.id.ll_auto);
        iv_auto = (ImageView) this.findViewById(R.id.iv_auto);
        mListView = (ListView) findViewById(R.id.lv_fiction_content_list);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);

        mAdapter.setSelectorder(chapter.getOrder());

        mDrawerLayout = (DrawerLayout) findViewById(R.id.dl_fiction);
        mDrawerLayout.setDrawerListener(this);
        // The drawer starts locked closed so swipes on the page can't open it. The contents button
        // in the header opens it, and onDrawerOpened then unlocks it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        dialog_buy = (BuyXiaoshuoView) findViewById(R.id.dialog_buy);
        loginView = (LoginView) findViewById(R.id.dialog_login);
        // The auto-buy toggle is shown only to logged-in users, with an icon that reflects the
        // book's current auto_status.
        if (!SpCache.isLogin()) {
            ll_auto.setVisibility(View.GONE);
        } else {
            ll_auto.setVisibility(View.VISIBLE);
            iv_auto.setImageResource(fiction.getAuto_status() == 1 ? R.drawable.autotogglebtnon : R.drawable.autotogglebtnoff);
        }
        iv_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the status and its icon before the request is sent. onFailure flips both
                // back, so a failed request leaves the toggle as it was.
                fiction.setAuto_status(fiction.getAuto_status() == 1 ? 0 : 1);
                iv_auto.setImageResource(fiction.getAuto_status() == 1 ? R.drawable.autotogglebtnon : R.drawable.autotogglebtnoff);
                business.postAutoBuyNext(fiction.getStory_id(), fiction.getAuto_status(), new ResponseHandler() {
                    @Override
                    public void onSuccess(Object obj) {
                        super.onSuccess(obj);
                        ToastHelper.shortshow((String) obj);
                        // Tells other subscribers the book's new auto-buy status.
                        EventBus.getDefault().post(new UpdateAutobuyEvent(fiction.getStory_id(), fiction.getAuto_status()));
                    }

                    @Override
                    public void onFailure(Throwable error, String msg, long code) {
                        super.onFailure(error, msg, code);
                        ToastHelper.shortshow(msg);
                        fiction.setAuto_status(fiction.getAuto_status() == 1 ? 0 : 1);
                        iv_auto.setImageResource(fiction.getAuto_status() == 1 ? R.drawable.autotogglebtnon : R.drawable.autotogglebtnoff);

                    }
                });
            }
        });
    }

    /**
     * 初始化头部popupwindow
     */
    private void initPop() {

        pop = new PopupWindow(this);
        View popView = getLayoutInflater().inflate(R.layout.item_popupwindows_fiction_title, null);

        ll_popup = (RelativeLayout) popView.findViewById(R.id.rlayout_tittle);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());

        // The popup is neither focusable nor outside-touchable, so while the header shows, touches
        // elsewhere still reach pageWidget, whose next press hides it.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setContentView(popView);

        TextView tv_back = (TextView) popView.findViewById(R.id.btn_back);
        TextView tv_toptittle = (TextView) popView.findViewById(R.id.tv_toptittle);
        tv_toptittle.setText(fiction.getBookname());
        ImageButton ib_toc = (ImageButton) popView.findViewById(R.id.btn_fiction_mulu);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ib_toc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the drawer hides the header at once, without its exit animation. isDian
                // is cleared so the next press isn't taken as hiding it.
                mDrawerLayout.openDrawer(Gravity.START);
                pop.dismiss();
                ll_popup.clearAnimation();
                isDian = false;
            }
        });
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Stays 0 when the platform defines no status_bar_height dimension.
        int result = 0;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 章节目录打开关闭设置不同的可点击样式
     * 关闭时，设置原布局可点击------Drawer可点击，原布局不可点击
     */
    @Override
    public void onDrawerClosed(View view) {
        // Relocking on close restores the state initView set, and the page views are enabled again
        // for reading.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        pageWidget.setEnabled(true);
        layout.setEnabled(true);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Unlocked while open so the drawer can be swiped shut. Both page surfaces are disabled so
        // touches can't turn pages behind it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        pageWidget.setEnabled(false);
        layout.setEnabled(false);
        mListView.requestFocus();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Once the drawer is past 10 percent open, the list scrolls to the chapter marked in the
        // adapter.
        if (slideOffset > 0.1) {
            mListView.setSelection(mAdapter.getSelectorder());
        }
    }

    /**
     * listview点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the directory index, and comparing it with the current order picks the
        // corner. A later chapter starts from the right edge at w - 1, while an earlier or the
        // same one starts from x 1, both on the bottom row h - 1.
        mDrawerLayout.closeDrawer(Gravity.START);
        int x;
        if (bookpage.getChapter().getOrder() < position) {
            x = w - 1;
        } else {
            x = 1;
        }
        pageWidget.calcCornerXY(x, h - 1);
        bookpage.draw(curCanvas);
        // If gotoChapter fails, the widget is reset and the chapter is fetched. Handler message 4
        // then retries the jump with the same corner.
        if (bookpage.gotoChapter(position)) {
            mAdapter.setSelectorder(position);
            pageWidget.abortAnimation();
            bookpage.draw(nextCanvas);
            // A paid chapter still opens, but its purchase prompt follows.
            if (bookpage.getChapter().isNeedBuy() == 1) {
                checkBuy(bookpage.getChapter());
            }
            pageWidget.setBitmaps(curBitmap, nextBitmap);
            pageWidget.doAnimation(x, h - 1);
        } else {
            pageWidget.resetjj(true);
            getChapterAndShow(false, x, h - 1, position);
        }
    }

    /**
     * Creates a new non-cancelable spinner on each call, and closeProgressDialog dismisses only
     * the latest one held in mpDialog.
     */
    public void showProgressDialog(String str) {
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(str);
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
     * Fetches chapter order's content and reports through handler. Message 1 shows the spinner
     * first, 2 closes it when there is no directory entry, 3 reports failure, and 0 or 4 replay a
     * touch turn or a drawer jump at corner x, y.
     */
    private void getChapterAndShow(final boolean istouchload, final int x, final int y, final int order) {
        handler.sendEmptyMessage(1);
        MyDirectory tmpdirectory = fiction.getDirectory().get(order);
        if (tmpdirectory == null) {
            handler.sendEmptyMessage(2);
            return;
        }
        String chapterId = tmpdirectory.getId();
        business.getContent(chapterId, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                MyDirectory chapter = (MyDirectory) obj;
                String content = chapter.getContent();
                // Empty content changes nothing and only closes the spinner, so the pending turn
                // is dropped.
                if (!TextUtils.isEmpty(content)) {
                    // Stores the text, with a trailing newline, on the shared directory entry
                    // inside fiction, the object bookpage was built with.
                    content = content + "\n";
                    fiction.getDirectory().get(order).setContent(content);
                    // The response's chapter flag becomes this entry's isbuy and its look flag the
                    // next entry's. Each id whose flag is 1 is collected for a BuyXiaoshuoEvent.
                    fiction.getDirectory().get(order).setIsbuy(chapter.getChapter());
                    List<String> list = new ArrayList<String>();
                    if (chapter.getChapter() == 1) {
                        list.add(chapter.getId());
                    }
                    // The last chapter has no next entry to update.
                    if (order != fiction.getDirectory().size() - 1) {
                        fiction.getDirectory().get(order + 1).setIsbuy(chapter.getLook());
                        if (chapter.getLook() == 1) {
                            list.add(fiction.getDirectory().get(order + 1).getId());
                        }
                    }
                    if (list.size() > 0) {
                        // This activity is subscribed too, so its own onEvent also marks these ids
                        // bought in map unless the user is VIP.
                        EventBus.getDefault().post(new BuyXiaoshuoEvent(list));
                    }
                    Message msg = new Message();
                    if (istouchload) {
                        msg.what = 0;
                    } else {
                        msg.what = 4;
                    }
                    msg.arg1 = x;
                    msg.arg2 = y;
                    msg.obj = order;
                    handler.sendMessage(msg);
                    // Queued after the replay message, so the page turns first and the purchase
                    // prompt follows 100 ms later.
                    if (fiction.getDirectory().get(order).isNeedBuy() == 1) {
                        checkBuy(fiction.getDirectory().get(order));
                    }
                }
                closeProgressDialog();
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                handler.sendEmptyMessage(3);
                closeProgressDialog();
                Toast.makeText(ViewBookActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the extras written by startInstance, where a missing order or page number defaults to
     * -1.
     */
    private void initChapter() {
        Intent intent = getIntent();
        fiction = (Fiction) intent.getSerializableExtra("fiction");
        if (fiction == null)
            return;
        int order = intent.getIntExtra("directoryorder", -1);
        inpagenum = intent.getIntExtra("pagenum", -1);
        chapter = fiction.getDirectory().get(order);
        if (chapter != null) {
            // map and mAdapter are built only when the chapter was found; otherwise onCreate
            // finishes before either is used.
            map = new HashMap();
            for (int i = 0; i < fiction.getDirectory().size(); i++) {
                map.put(fiction.getDirectory().get(i).getId(), fiction.getDirectory().get(i));
            }
            mAdapter = new FictionContentAdapter(this, fiction.getDirectory());
        }
    }

    /**
     * 用Handler来更新UI
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 0 replays a deferred page turn, 1 shows the spinner, 2 closes it, 3
            // shows a failure toast, and 4 completes a chapter jump from the drawer.
            if (msg.what == 0) {
                // Repeats the touch-path turn with the stored corner and then calls doAnimation
                // from it, because no finger drag is running. If the turn still can't be made, the
                // widget is only reset.
                float x = msg.arg1;
                float y = msg.arg2;
                pageWidget.calcCornerXY(x, y);
                bookpage.draw(curCanvas);
                if (pageWidget.DragToRight()) {
                    if (!bookpage.prePage()) {// 上一页
                        pageWidget.resetjj(true);
                        return;
                    }
                    //目录中标记当前章节
                    mAdapter.setSelectorder(bookpage.getChapter().getOrder());
                    pageWidget.abortAnimation();
                    bookpage.draw(nextCanvas);
                } else {
                    if (!bookpage.nextPage()) {
                        pageWidget.resetjj(false);
                        return;
                    }
                    //目录中标记当前章节
                    mAdapter.setSelectorder(bookpage.getChapter().getOrder());
                    pageWidget.abortAnimation();
                    bookpage.draw(nextCanvas);
                }
                pageWidget.setBitmaps(curBitmap, nextBitmap);
                pageWidget.doAnimation(x, y);
            } else if (msg.what == 1) {
                showProgressDialog("正在获取章节。。。");
            } else if (msg.what == 2) {
                closeProgressDialog();
            } else if (msg.what == 3) {
                Toast.makeText(ViewBookActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 4) {
                float x = msg.arg1;
                float y = msg.arg2;
                // obj holds the boxed chapter order set in getChapterAndShow.
                int order = (int) msg.obj;
                pageWidget.calcCornerXY(x, y);
                bookpage.draw(curCanvas);
                if (bookpage.gotoChapter(order)) {
                    mAdapter.setSelectorder(order);
                    pageWidget.abortAnimation();
                    bookpage.draw(nextCanvas);
                    pageWidget.setBitmaps(curBitmap, nextBitmap);
                    pageWidget.doAnimation(x, y);
                } else {
                    pageWidget.resetjj(true);
                }
            }
        }
    };
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuyXiaoshuoEvent event) {
        // For a VIP user the event changes nothing here.
        if (SpCache.getUserInfo().isVip()){
            return;
        }
        List<String> isbuyBeans = event.getIsbuyBeans();
        // Ids not found in map are ignored, and the adapter refreshes once after all known entries
        // are marked bought.
        if (ListUtils.getSize(isbuyBeans) > 0) {
            for (String bean : isbuyBeans) {
                MyDirectory myDirectory = (MyDirectory) map.get(bean);
                if (myDirectory != null) {
                    myDirectory.setIsbuy(1);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyscAutoBuyNext event) {
        if (event != null) {
            // Takes the status from the event and rebroadcasts it as UpdateAutobuyEvent, so the
            // toggle and its subscribers follow a change made elsewhere.
            fiction.setAuto_status(event.getAuto_status());
            iv_auto.setImageResource(fiction.getAuto_status() == 1 ? R.drawable.autotogglebtnon : R.drawable.autotogglebtnoff);
            EventBus.getDefault().post(new UpdateAutobuyEvent(fiction.getStory_id(), fiction.getAuto_status()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When this request returns and the user is now logged in, the current position is saved
        // and the detail screen is reopened for the book. Any exception, such as from a bookpage
        // that was never built, is only printed.
        if (requestCode == 12423 && SpCache.isLogin()) {
            try {
                String key = "preferences_name_book" + fiction.getStory_id();
                int order = bookpage.getChapter().getOrder();
                int pagenum = bookpage.getCurPageNum() - 1;
                SpCache.setChapterOrderAndPageNum(key, order, pagenum);
                XiaoshuoDetailActivity.reViewStory(ViewBookActivity.this, fiction.getStory_id());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The try also covers an early finish in onCreate, where fiction or bookpage is null and
        // the resulting exception is printed.
        try {
            // The key is the fixed prefix plus the story id, and the saved page is one less than
            // getCurPageNum.
            String key = "preferences_name_book" + fiction.getStory_id();
            int order = bookpage.getChapter().getOrder();
            int pagenum = bookpage.getCurPageNum() - 1;
            SpCache.setChapterOrderAndPageNum(key, order, pagenum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
