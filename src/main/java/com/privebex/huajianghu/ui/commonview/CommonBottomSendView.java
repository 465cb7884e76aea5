/*
 * Bottom comment bar for an Activity: an input field, a send button and an emoji panel that takes
 * the place of the soft keyboard. show() sets the hint and send listener, makes the bar visible,
 * rebuilds the emoji pages and raises the keyboard. Sending text, picking an emoji, tapping
 * outside the bar or any pre-IME key event hides it again. A global layout listener measures the
 * keyboard to size the panel, and the show/hide panel methods switch the window's soft-input mode
 * so the keyboard and panel can swap. Emoji data comes from ExpressionHelper, and a handler
 * rebuilds the pages once a default package is loaded.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.custominterface.SendDialogClickListener;
import com.privebex.huajianghu.model.ExpressionPackage;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.commonview.zoom.ViewPagerFixed;
import com.privebex.huajianghu.ui.jianghu.activity.TieziDetailActivity;
import com.privebex.huajianghu.ui.my.activity.DownLoadExpressionActivity;
import com.privebex.huajianghu.ui.my.activity.KeFuActivity;
import com.privebex.huajianghu.ui.my.adapter.ExpressionAdapter;
import com.privebex.huajianghu.utils.ExpressionHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NoLeakHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.SpCache;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:底部评论框，点击表情按钮后，在评论界面底部弹出表情的展示界面
 */
public class CommonBottomSendView extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {
    @Bind(R.id.tabLayout)
    SlidingTabLayout4ExpressionTabImage tabLayout;
    @Bind(R.id.btn_addexpression)
    Button btn_addexpression;
    /**
     * Downloaded packages read in setdata; null or empty means only the default page is built.
     */
    private List<ExpressionPackage> downloadExpressions;//安卓端下载

    private View viewpager_expressions;
    private ImageView imageExpression;
    private ViewPagerFixed pager;
    private ArrayList<View> listViews = null;
    private EditText responseYPLBottom;
    private Button responseSend;
    private String mHintText;
    private SendDialogClickListener mListener;
    private ExpressionPackage defaultPackage;
    private MyPageAdapter adapter;
    //记录键盘高度
    private int sKeyBoardHeight;
    /**
     * Posted with a 500 ms delay when the keyboard comes back, so the panel keeps its space while
     * the keyboard appears; showEmotionPanel removes it if the user switches back first.
     */
    private Runnable mHideEmotionPanelTask = new Runnable() {
        @Override
        public void run() {
            hideEmotionPanel();
        }
    };
    //防止内存泄露的Handler
    private final NoLeakHandler<CommonBottomSendView> handler = new MHandler(this);
    private Activity mContext;

    public CommonBottomSendView(Context context) {
        this(context, null);
    }

    public CommonBottomSendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to Activity, so inflating this view from any other context throws
     * ClassCastException. ButterKnife.bind must run before init, because init can call setdata,
     * which uses the bound tabLayout.
     */
    public CommonBottomSendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = (Activity) context;
        addView(LayoutInflater.from(context).inflate(R.layout.view_dialog_send_bottom, null));
        ButterKnife.bind(this);
        init();
        setVisibility(GONE);
        btn_addexpression.setOnClickListener(this);
    }


    public void hideLeftImage() {
        imageExpression.setVisibility(GONE);
    }

    /**
     * With no listener set, the bar still closes and clears but the text goes nowhere. With a
     * listener, whitespace-only input shows a toast and returns with the bar still open.
     */
    public void dosend() {
        if (mListener != null) {
            String trim = responseYPLBottom.getText().toString().trim();

            if (TextUtils.isEmpty(trim)) {
                Toast.makeText(mContext, "请输入评论内容", Toast.LENGTH_SHORT).show();
                return;
            }
            mListener.onSendClicked(trim);
        }
        setVisibility(GONE);
        SoftInputUtils.closeSoftInput(mContext);
        if (viewpager_expressions.getVisibility() == VISIBLE) {
            hideEmotionPanel();
        }
        clear();

    }

    /**
     * Clearing focus as well as the text means the next show starts with an empty, unfocused field
     * until its posted requestFocus runs.
     */
    public void clear() {
        //清空上一次评论的内容
        try {
            responseYPLBottom.setText("");
            responseYPLBottom.clearFocus();
        } catch (Exception e) {

        }
    }

    /**
     * Consumes every pre-IME key event while the bar is visible, not only back. The first key
     * closes the keyboard and panel, and later keys pass through once the bar is GONE.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            SoftInputUtils.closeSoftInput(mContext);
            if (viewpager_expressions.getVisibility() == VISIBLE) {
                hideEmotionPanel();
            }
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Keeps the send button in step with the text: for example "  " trims to empty and disables
     * it, and " a " enables it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String trim = responseYPLBottom.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            responseSend.setEnabled(true);
        } else {
            responseSend.setEnabled(false);
        }
    }

    /**
     * Only the DONE action on the comment field sends, but true is returned for every action, so
     * the default IME handling never runs here.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.et_pinglun_bottom:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dosend();
                }
                break;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure_send_bottom:
                dosend();
                break;
            case R.id.iv_expression:
                // With the panel open, this toggles the keyboard back on and restores the emoji
                // icon. The panel is then hidden 500 ms later rather than at once.
                if (viewpager_expressions.getVisibility() == VISIBLE) {
                    InputMethodManager mInputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    imageExpression.setImageResource(R.drawable.img_expression);
                    responseYPLBottom.requestFocus();
                    responseYPLBottom.setCursorVisible(true);
                    viewpager_expressions.postDelayed(mHideEmotionPanelTask, 500);
                } else {
                    showEmotionPanel();
                }

                break;
            // Opens the download screen and fully closes the bar, so returning to the page needs
            // another show() call.
            case R.id.btn_addexpression:
                DownLoadExpressionActivity.startInstance(mContext);
                SoftInputUtils.closeSoftInput(mContext);
                setVisibility(GONE);
                if (viewpager_expressions.getVisibility() == VISIBLE) {
                    hideEmotionPanel();
                }
                break;
        }
    }


    /**
     * sKeyBoardHeight starts at 267dp and serves as the keyboard-detection reference until a real
     * keyboard height is measured.
     */
    private void init() {
        //默认键盘高度为267dp
        sKeyBoardHeight = ScreenHelper.dip2px(267);
        viewpager_expressions = findViewById(R.id.viewpager_expressions);
        imageExpression = (ImageView) findViewById(R.id.iv_expression);
        // The customer-service screen never offers the emoji button.
        if (mContext instanceof KeFuActivity) {
            imageExpression.setVisibility(GONE);
        }
        imageExpression.setOnClickListener(this);
        responseYPLBottom = (EditText) findViewById(R.id.et_pinglun_bottom);
        responseYPLBottom.addTextChangedListener(this);
        responseYPLBottom.setTextColor(Color.BLACK);
        responseYPLBottom.requestFocus();
        responseYPLBottom.setFocusableInTouchMode(true);
        responseSend = (Button) findViewById(R.id.btn_sure_send_bottom);
        responseSend.setEnabled(false);
        responseYPLBottom.setOnEditorActionListener(this);
        // Tapping the field while the panel is open schedules the panel to hide and restores the
        // emoji icon. Returning false lets the EditText still handle the touch and raise the
        // keyboard.
        responseYPLBottom.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (viewpager_expressions.getVisibility() == VISIBLE) {
                        viewpager_expressions.postDelayed(mHideEmotionPanelTask, 500);
                    }
                    imageExpression.setImageResource(R.drawable.img_expression);
                    responseYPLBottom.setCursorVisible(true);
                }
                return false;
            }
        });
        responseSend.setOnClickListener(this);
        final View decorView = mContext.getWindow().getDecorView();
        // Runs on every layout pass of the whole window and is never removed, so it keeps
        // measuring for as long as the decor view lives.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                //计算出可见屏幕的高度
                int displayHight = r.bottom - r.top;
                //获得屏幕整体的高度
                int hight = decorView.getHeight();
                //获得键盘高度
                int keyboardHeight = hight - displayHight;
                // Example at density 3 with a 1920 px decor and a visible frame of 0 to 1100: the
                // keyboard is 820 px. The threshold is 801 / 2 = 400, so the keyboard counts as
                // visible. Subtracting a 57 px status bar gives 763, which is at least 200dp (600
                // px), so the panel becomes 763 px high.
                boolean visible = keyboardHeight >= sKeyBoardHeight / 2;

                if (visible) {
                    //获得状态栏高度
                    int statusBarHeight = getStatusBarHeight();

                    //键盘高度减去状态栏高度，作为表情容器的高度
                    keyboardHeight -= statusBarHeight;

                    if (keyboardHeight >= ScreenHelper.dip2px(200)) {
                        //更改表情容器的高度信息
                        ViewGroup.LayoutParams params = viewpager_expressions.getLayoutParams();
                        // Writing only on change avoids relayout loops, because setLayoutParams
                        // triggers another global layout.
                        if (params != null && params.height != keyboardHeight) {
                            sKeyBoardHeight = keyboardHeight;
                            params.height = keyboardHeight;
                            viewpager_expressions.setLayoutParams(params);
                        }
                    }
                }
            }
        });
        pager = (ViewPagerFixed) findViewById(R.id.viewpager);
        //加载表情数据
        defaultPackage = ExpressionHelper.getInstance().getDefaultExpressionPackage();
        // With a cached default package, pages are built now, and failure hides the emoji button.
        // Otherwise the package is requested, and MHandler later calls setdata.
        if (defaultPackage != null) {
            if (!setdata()) {
                imageExpression.setVisibility(GONE);
            }

        } else {
            //加载默认表情
            new MyBusiness().loadDefaultExpression(mContext, handler);
        }

    }

    /**
     * Appends one empty inner ViewPager per call and creates the list lazily. setdata nulls
     * listViews first so each rebuild starts fresh.
     */
    private void initListViews(int position) {
        if (listViews == null) {
            listViews = new ArrayList<View>();
        }
        ViewPager viewPager = new ViewPager(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(layoutParams);
        listViews.add(viewPager);
    }


    /**
     * 自定义控件，如果点击范围在控件外边，也视为是点击到了外部
     */
    public boolean isTouchKeyboardOutside(int y) {


        int[] location = new int[2];
        this.getLocationOnScreen(location);
        int statusBarHeight = getStatusBarHeight();
        if (mContext instanceof TieziDetailActivity) {
            statusBarHeight = 0;
        }
        // Converts the touch y into an offset from this view's top. Example: the view is at screen
        // y 1000, the status bar is 60 and the height is 400. A touch at 950 gives 10, which is
        // inside, and a touch at 930 gives -10, which is outside. Both edges, 0 and the full
        // height, count as outside.
        y = y - (location[1] - statusBarHeight);
        if (y <= 0 || y >= getMeasuredHeight()) {
            return true;
        }
        return false;

    }

    //获取状态栏高度
    public int getStatusBarHeight() {
        // Falls back to 19dp when the lookup fails. Otherwise it reads the status_bar_height
        // resource id from the platform's internal dimen class by reflection and resolves its
        // pixel size.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = ScreenHelper.dip2px(19);
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 弹出表情面板
     */
    public void showEmotionPanel() {
        //取消延迟隐藏表情面板的任务
        viewpager_expressions.removeCallbacks(mHideEmotionPanelTask);
        // Switching to adjust-nothing before closing the keyboard stops the window from resizing
        // as the keyboard leaves, so the panel occupies the freed space.
        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        viewpager_expressions.setVisibility(VISIBLE);
        SoftInputUtils.closeSoftInput(mContext);

        imageExpression.setImageResource(R.drawable.img_softinput);
        responseYPLBottom.setCursorVisible(false);
    }

    /**
     * 隐藏表情面板的
     */
    public void hideEmotionPanel() {
        // Adjust-resize is restored only when the panel was actually shown, which keeps repeated
        // calls harmless.
        if (viewpager_expressions.getVisibility() != GONE) {
            viewpager_expressions.setVisibility(GONE);
            updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void show(final String hintText, SendDialogClickListener listener) {
        show(hintText, false, listener);
    }

    /**
     * Each call replaces the close view's touch listener, which closes the bar when a touch falls
     * outside it and otherwise returns false so the touch continues.
     */
    public void show(final String hintText, boolean isFromDialogOrNot, SendDialogClickListener listener) {

        //在评论对话框显示的时候，将取点按cloase的监听事件
        if (mContext instanceof CloseInputInterface) {
            CloseInputInterface closeInputInterface = (CloseInputInterface) mContext;
            closeInputInterface.getCloseView().setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (getVisibility() != VISIBLE) return false;
                    int y = (int) event.getY();
                    boolean touchKeyboardOutside = isTouchKeyboardOutside(y);
                    if (touchKeyboardOutside) {
                        SoftInputUtils.closeSoftInput(mContext);
                        setVisibility(GONE);
                        if (viewpager_expressions.getVisibility() == VISIBLE) {
                            hideEmotionPanel();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }


        this.mHintText = hintText;
        // A null hint leaves the previous hint in place. Hints not coming from a dialog get an "@"
        // prefix, for example "Tom" becomes "@Tom".
        if (this.mHintText != null) {
            if (isFromDialogOrNot) {
                responseYPLBottom.setHint(mHintText);
            } else {
                responseYPLBottom.setHint("@" + this.mHintText);
            }
        }
        this.mListener = listener;
        setVisibility(VISIBLE);
        // Pages are rebuilt on every show, so packages downloaded since the last show appear.
        setdata();
        // Posted so that focus and the keyboard toggle happen after the bar becomes visible and is
        // laid out.
        responseYPLBottom.post(new Runnable() {
            @Override
            public void run() {
                responseYPLBottom.requestFocus();
                responseYPLBottom.setCursorVisible(true);
                updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                InputMethodManager mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                imageExpression.setImageResource(R.drawable.img_expression);
            }
        });

    }

    /**
     * 更新软件盘的模式
     */
    public void updateSoftInputMethod(int softInputMode) {
        WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
        // The window attributes are written back only when the mode differs.
        if (attributes.softInputMode != softInputMode) {
            attributes.softInputMode = softInputMode;
            mContext.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Builds one page per package, with the default package first and then each download, and
     * keeps the tab ids in the same order as the adapter positions. Returns false only when there
     * is no default package, and leaves the pager untouched in that case.
     */
    private boolean setdata() {

        if (defaultPackage != null) {
            List<String> pageIds = new ArrayList<>();
            downloadExpressions = ExpressionHelper.getInstance().getLocalDownloadExpression();
            int pagerNum;
            if (downloadExpressions == null || downloadExpressions.size() == 0) {
                pagerNum = 1;//只有默认表情
                pageIds.add(defaultPackage.getPackage_id());
                // With no downloads, the download list is fetched at most once, keyed by the MD5
                // of the current user's uid. SpCache must already hold a user here.
                if (!ExpressionHelper.getInstance().isHasTryLoadDownloadExpressions()) {//是否已经去尝试获取下载表情列表
                    XLUser userInfo = SpCache.getUserInfo();
                    new MyBusiness().loadDownloadExpression(FileUtils.getMD5Str(userInfo.getUid()));
                }
            } else {//含有下载表情

                // Example with two downloads: pagerNum is 3 and pageIds are default, d1, d2.
                pageIds.add(defaultPackage.getPackage_id());
                pagerNum = downloadExpressions.size() + 1;
                for (int i = 0; i < downloadExpressions.size(); i++) {
                    pageIds.add(downloadExpressions.get(i).getPackage_id());
                }
            }
            listViews = null;

            for (int i = 0; i < pagerNum; i++) {
                try {
                    initListViews(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            adapter = new MyPageAdapter(listViews, defaultPackage, downloadExpressions);
            pager.setAdapter(adapter);
            pager.setPageMargin(ScreenHelper.dip2px(2));
            pager.setRealSize(pagerNum);
            // The tab strip takes the same page ids, so tab i matches adapter position i.
            tabLayout.setViewPager(pager, pageIds.toArray(new String[pageIds.size()]));
            tabLayout.setCurrentTab(0);
            return true;
        }
        return false;
    }


    //表情包分页适配器
    class MyPageAdapter extends PagerAdapter implements ExpressionAdapter.ExpressionSelectListener {
        /**
         * Owned by the outer setdata. size is cached from the list at construction or in
         * setListViews.
         */
        private ArrayList<View> listViews;// content

        private int size;// page size
        private ExpressionPackage defaultPackage;
        private List<ExpressionPackage> downloadExpressions;

        public void setListViews(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public MyPageAdapter(ArrayList<View> listViews, ExpressionPackage defaultPackage, List<ExpressionPackage> downloadExpressions) {// 构造函数
            // 初始化viewpager的时候给的一个页面
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
            this.defaultPackage = defaultPackage;
            this.downloadExpressions = downloadExpressions;
        }

        @Override
        public int getCount() {// 返回数量
            return size;
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged drop and recreate every page.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {// 删除页卡
            ((ViewPagerFixed) container).removeView(listViews.get(position % size));// 删除页卡
        }


        /**
         * Position 0 always shows the default package, and position p shows download p - 1. For
         * example, with two downloads, position 2 maps to downloadExpressions.get(1). A fresh
         * ExpressionAdapter is set on the inner pager each time it is instantiated.
         */
        @Override
        public Object instantiateItem(View container, int position) {// 这个方法用来实例化页卡

            ((ViewPagerFixed) container).addView(listViews.get(position % size), 0);// 添加页卡
            //根据id来创建表情窗口
            ExpressionPackage pck = null;
            ViewPager viewPager = (ViewPager) listViews.get(position % size);
            if (position == 0) {//默认表情
                pck = defaultPackage;
            } else {
                int rel = position - 1;
                pck = downloadExpressions.get(rel);
            }

            viewPager.setAdapter(new ExpressionAdapter(mContext, pck, this));

            return listViews.get(position % size);// 返回该对象
        }

        /**
         * Picking an emoji sends it at once as expression content through the same listener as
         * typed text, then closes the bar the same way dosend does.
         */
        @Override
        public void onExpressionSelect(String expressionId) {
            if (mListener != null) {
                String text = ExpressionHelper.getInstance().createExpressionContentByid(expressionId);
                mListener.onSendClicked(text);
            }
            setVisibility(GONE);
            SoftInputUtils.closeSoftInput(mContext);
            if (viewpager_expressions.getVisibility() == VISIBLE) {
                hideEmotionPanel();
            }

        }
    }

    /**
     * Routes messages to the view through NoLeakHandler. what 1 reloads the default package, makes
     * sure the expression directory exists and hands this handler to the local config load. what 2
     * rebuilds the pages and hides the emoji button if there is still no default package.
     */
    private static class MHandler extends NoLeakHandler<CommonBottomSendView> {
        public MHandler(CommonBottomSendView commonBottomSendView) {
            super(commonBottomSendView);
        }

        @Override
        protected void onHandleOutClassAlivemessage(Message msg, CommonBottomSendView commonBottomSendView) {
            super.onHandleOutClassAlivemessage(msg, commonBottomSendView);
            if (msg.what == 1) {//默认表情加载成功，获取全部表情数据
                commonBottomSendView.defaultPackage = ExpressionHelper.getInstance().getDefaultExpressionPackage();
                File allfile = new File(HttpConstant.FILE_EXPRESSION + "alllist");
                if (!allfile.getParentFile().exists()) {
                    allfile.getParentFile().mkdirs();
                }
                new MyBusiness().getAllExpressionConfigFromLocal(allfile, this);
            } else if (msg.what == 2) {
                boolean b = commonBottomSendView.setdata();
                if (!b) {
                    commonBottomSendView.imageExpression.setVisibility(GONE);
                }
            }
        }
    }


    /**
     * Implemented by host Activities that supply the view whose touches can close the bar when
     * they land outside it.
     */
    public interface CloseInputInterface {
        FrameLayout getCloseView();
    }


}
