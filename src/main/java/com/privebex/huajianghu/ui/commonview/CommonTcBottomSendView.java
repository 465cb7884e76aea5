/*
 * Bottom input bar for replies, with three parts: an EditText with a send button, a grid of picked
 * images held in the shared Bimp.tempSelectBitmap list, and a paged emotion panel with one page
 * per expression package, the default package first and downloaded ones after it. show() sets the
 * hint, stores the listener, makes the bar visible, rebuilds the emotion pages and raises the
 * keyboard. Sending text through dosend(), or picking an expression through
 * MyPageAdapter.onExpressionSelect(), calls the listener and then hides the bar, keyboard and
 * panel. The panel and the keyboard swap places by switching the window's soft input mode between
 * adjust-nothing and adjust-resize, and a layout listener sizes the panel to the measured keyboard
 * height. Each visibility change is mirrored onto the host activity's close overlay when the host
 * implements CloseInputInterface.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.custominterface.TcSendDialogClickListener;
import com.privebex.huajianghu.model.ExpressionPackage;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.commonactivity.ChoicePicActivity;
import com.privebex.huajianghu.ui.commonactivity.GalleryActivity;
import com.privebex.huajianghu.ui.commonview.zoom.ViewPagerFixed;
import com.privebex.huajianghu.ui.jianghu.activity.TieziDetailActivity;
import com.privebex.huajianghu.ui.my.activity.DownLoadExpressionActivity;
import com.privebex.huajianghu.ui.my.adapter.ExpressionAdapter;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.utils.ExpressionHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ImageLoaderHH;
import com.privebex.huajianghu.utils.NoLeakHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.SpCache;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * <发帖回复评论的底部输入视图>
 */
public class CommonTcBottomSendView extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener, View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Filled by ButterKnife.bind(this) in the constructor; it must stay non-private because the
     * generated binder assigns it directly.
     */
    @Bind(R.id.tabLayout)
    SlidingTabLayout4ExpressionTabImage tabLayout;

    @Bind(R.id.btn_addexpression)
    Button btn_addexpression;

    /**
     * Cast from the constructor's context, so the view must be created with an Activity; it
     * supplies the window, the soft input and the started activities.
     */
    private Activity mContext;

    private EditText responseYPLBottom;

    private Button responseSend;

    private TcSendDialogClickListener mListener;

    private ImageButton btnClose;

    private TextView tv_expression, tv_image;

    /**
     * Container of the emotion panel; its visibility decides on every close path whether
     * hideEmotionPanel() runs, and its height follows the measured keyboard height.
     */
    private View viewpager_expressions;

    private MyPageAdapter adapter;

    /**
     * Pages of the emotion pager, one nested ViewPager per package; setdata() sets it to null
     * before rebuilding.
     */
    private ArrayList<View> listViews = null;

    private GridView gridView;

    private BaseAdapter mAdapter;

    private ViewPagerFixed pager;

    /**
     * Panel height in pixels, starting at 267dp and replaced by each accepted keyboard
     * measurement; half of it is the threshold for treating the keyboard as open.
     */
    private int sKeyBoardHeight;

    /**
     * While this is null, setdata() builds nothing and returns false.
     */
    private ExpressionPackage defaultPackage;

    private List<ExpressionPackage> downloadExpressions;

    private String mHintText;

    /**
     * Posted with a 500 ms delay when switching from the panel back to the keyboard;
     * showEmotionPanel() removes it so a pending hide cannot close a panel that was just reopened.
     */
    private Runnable mHideEmotionPanelTask = new Runnable()
    {
        @Override
        public void run()
        {
            hideEmotionPanel();
        }
    };

    /**
     * Handler tied to this view through NoLeakHandler. Message 1 stores the default package and
     * passes the local alllist expression file to MyBusiness, with this handler as the callback.
     * Message 2 rebuilds the emotion pages.
     */
    private static class MHandler extends NoLeakHandler<CommonTcBottomSendView>
    {

        public MHandler(CommonTcBottomSendView out)
        {
            super(out);
        }

        @Override
        protected void onHandleOutClassAlivemessage(Message message, CommonTcBottomSendView out)
        {
            super.onHandleOutClassAlivemessage(message, out);
            if (message.what == 1)
            {
                out.defaultPackage = ExpressionHelper.getInstance().getDefaultExpressionPackage();
                File file = new File(HttpConstant.FILE_EXPRESSION + "alllist");
                // Makes sure the expression directory exists before the file path is handed on.
                if (!file.getParentFile().exists())
                {
                    file.getParentFile().mkdirs();
                }
                MyBusiness business = new MyBusiness();
                business.getAllExpressionConfigFromLocal(file, this);

            }
            else if (message.what == 2)
            {
                // Without a default package there is no page to show, so the emotion toggle is
                // hidden.
                boolean isSet = out.setdata();
                if (!isSet)
                {
                    out.tv_expression.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * One handler per view, holding this view as its outer instance.
     */
    private final NoLeakHandler<CommonTcBottomSendView> handler = new MHandler(this);

    public CommonTcBottomSendView(Context context)
    {
        this(context, null);
    }

    public CommonTcBottomSendView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CommonTcBottomSendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // A non-Activity context, such as the application context, makes this cast throw
        // ClassCastException.
        this.mContext = (Activity) context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated layout is added first because ButterKnife.bind and init() both look up
        // views inside it.
        addView(inflater.inflate(R.layout.view_dialog_tc_send_bottom, null));
        ButterKnife.bind(this);
        init();
        // Starts hidden; the overridden setVisibility also hides the host's close overlay from the
        // start.
        setVisibility(View.GONE);
        btn_addexpression.setOnClickListener(this);
    }

    /**
     * While the bar is visible, any key event that arrives before the input method, not only back,
     * closes the bar, keyboard and panel and is consumed; when the bar is hidden, events pass on.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event)
    {
        if (getVisibility() == VISIBLE)
        {
            setVisibility(View.GONE);
            SoftInputUtils.closeSoftInput(mContext);
            if (viewpager_expressions.getVisibility() == VISIBLE)
            {
                hideEmotionPanel();
            }
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Send is enabled only for text with non-whitespace content; three spaces, for example,
        // keep it disabled.
        if (!TextUtils.isEmpty(responseYPLBottom.getText().toString().trim()))
        {
            responseSend.setEnabled(true);
        }
        else
        {
            responseSend.setEnabled(false);
        }

    }

    /**
     * Only the done action on the input field sends, but every action is reported as handled, so
     * the editor skips its default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (v.getId() == R.id.et_pinglun_bottom && actionId == EditorInfo.IME_ACTION_DONE)
        {
            dosend();
        }
        return true;
    }

    /**
     * Sends the trimmed text and the shared image list through the listener, then hides the bar,
     * keyboard and panel and empties the input and images. With a listener set, empty text only
     * shows a toast and the bar stays open. With no listener, nothing is sent but the bar is still
     * closed and cleared.
     */
    public void dosend()
    {

        if (null != mListener)
        {

            String content = this.responseYPLBottom.getText().toString().trim();

            if (TextUtils.isEmpty(content))
            {
                Toast.makeText(mContext, "请输入回复内容", Toast.LENGTH_SHORT).show();
                return;
            }

            mListener.onSendClicked(content, Bimp.tempSelectBitmap);
        }
        setVisibility(View.GONE);
        SoftInputUtils.closeSoftInput(mContext);
        if (viewpager_expressions.getVisibility() == VISIBLE)
        {
            hideEmotionPanel();
        }
        clear();
    }
    /**
     * Hosts that do not implement CloseInputInterface, or that return a null view, are left alone.
     */
    private void closeViewVisible(int visible)
    {
        if (mContext instanceof CloseInputInterface)
        {
            FrameLayout frameLayout = ((CloseInputInterface) mContext).getCloseView();
            if (frameLayout != null)
            {
                frameLayout.setVisibility(visible);
            }

        }
    }
    /**
     * Implemented by the host activity; it supplies an overlay whose visibility follows the bar
     * and whose touches outside the bar close it (see show()).
     */
    public interface CloseInputInterface
    {
        FrameLayout getCloseView();
    }
    /**
     * 清空输入框
     */
    public void clear()
    {
        // Exceptions while resetting are swallowed, so clear() never throws.
        try
        {
            responseYPLBottom.setText("");
            responseYPLBottom.clearFocus();
            clearTempImages();
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 输入法软键盘隐藏
            case R.id.btnClose:
                SoftInputUtils.closeSoftInput(mContext);
                setVisibility(View.GONE);
                if (viewpager_expressions.getVisibility() == VISIBLE)
                {

                    hideEmotionPanel();
                }
                break;
            // New packages show up only when setdata() runs again, for example on the next show().
            case R.id.btn_addexpression:
                DownLoadExpressionActivity.startInstance(mContext);
                SoftInputUtils.closeSoftInput(mContext);
                setVisibility(View.GONE);
                if (viewpager_expressions.getVisibility() == VISIBLE)
                {
                    hideEmotionPanel();
                }
                break;
            // 回复评论
            case R.id.btn_sure_send_bottom:
                dosend();
                break;

            case R.id.tv_expression:
                // Panel open: switch back to the keyboard by toggling the soft input and restoring
                // the expression icon and the cursor, then hide the panel 500 ms later instead of
                // at once.
                if (viewpager_expressions.getVisibility() == VISIBLE)
                {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.expression_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_expression.setCompoundDrawables(null, drawable, null, null);
                    tv_expression.setText("表情");
                    responseYPLBottom.requestFocus();
                    responseYPLBottom.setCursorVisible(true);
                    viewpager_expressions.postDelayed(mHideEmotionPanelTask, 500);
                }
                else
                {
                    // Panel closed: show it in place of the keyboard.
                    showEmotionPanel();
                }
                break;

            case R.id.tv_image:
                ChoicePicActivity.startInstance(mContext, 1);
                break;
        }
    }

    private void init()
    {
        // These lookups search the layout added in the constructor, so init() must run after
        // addView.
        btnClose = (ImageButton) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        // 图片
        gridView = (GridView) findViewById(R.id.gridView);
        // The grid reads Bimp.tempSelectBitmap directly; onResume() refreshes it so changes made
        // while another screen was in front show up.
        mAdapter = new ImageAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);

        // 表情
        sKeyBoardHeight = ScreenHelper.dip2px(267f);
        viewpager_expressions = findViewById(R.id.viewpager_expressions);
        tv_expression = (TextView) findViewById(R.id.tv_expression);
        tv_expression.setOnClickListener(this);
        tv_image = (TextView) findViewById(R.id.tv_image);
        tv_image.setOnClickListener(this);

        responseYPLBottom = (EditText) findViewById(R.id.et_pinglun_bottom);
        responseYPLBottom.addTextChangedListener(this);
        responseYPLBottom.setTextColor(0xff000000);
        responseYPLBottom.requestFocus();
        responseYPLBottom.setFocusableInTouchMode(true);
        responseSend = (Button) findViewById(R.id.btn_sure_send_bottom);
        // Stays disabled until afterTextChanged sees non-blank text.
        responseSend.setEnabled(false);
        responseYPLBottom.setOnEditorActionListener(this);
        responseYPLBottom.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                // On finger up in the input, the bar returns to keyboard mode: a visible panel is
                // hidden after 500 ms and the toggle goes back to the expression icon. Returning
                // false lets the EditText still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if (viewpager_expressions.getVisibility() == VISIBLE)
                    {
                        viewpager_expressions.postDelayed(mHideEmotionPanelTask, 500);
                    }
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.expression_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_expression.setCompoundDrawables(null, drawable, null, null);
                    tv_expression.setText("表情");
                    responseYPLBottom.setCursorVisible(true);
                }

                return false;
            }
        });
        responseSend.setOnClickListener(this);
        // Runs on every layout pass of the window and finds the keyboard from how much of the
        // window is covered.
        final View decorView = mContext.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int screenHeight = r.bottom - r.top;
                // The covered height is the decor height minus the visible frame. Example: decor
                // 1920 and a visible frame of 0..1100 give 820; with sKeyBoardHeight at 801 the
                // threshold is 400, so the keyboard counts as open.
                int softInputHeight = decorView.getHeight() - screenHeight;
                boolean isKeyboardShowing = softInputHeight >= (sKeyBoardHeight / 2);
                if (isKeyboardShowing)
                {
                    int statusBarHeight = getStatusBarHeight();
                    // The status bar is also outside the visible frame, so it is subtracted: 820
                    // minus 75 gives 745, which is kept only if it is at least 200dp, for example
                    // 600 px.
                    softInputHeight = softInputHeight - statusBarHeight;
                    if (softInputHeight >= ScreenHelper.dip2px(200f))
                    {
                        ViewGroup.LayoutParams params = viewpager_expressions.getLayoutParams();
                        // Only a changed height is written, so the relayout this causes does not
                        // set it again; the new value also becomes the base of the next threshold.
                        if (params != null && params.height != softInputHeight)
                        {
                            sKeyBoardHeight = softInputHeight;
                            params.height = softInputHeight;
                            viewpager_expressions.setLayoutParams(params);
                        }
                    }
                }
            }
        });

        pager = (ViewPagerFixed) findViewById(R.id.viewpager);

        // If the helper already holds the default package, the pages are built now; otherwise
        // loading starts with the handler, which can build them later through its messages.
        defaultPackage = ExpressionHelper.getInstance().getDefaultExpressionPackage();
        // 加载表情数据
        if (defaultPackage == null)
        {
            MyBusiness business = new MyBusiness();
            business.loadDefaultExpression(mContext, handler);
        }
        else
        {
            boolean isSet = setdata();
            if (!isSet)
            {
                tv_expression.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Grid adapter over the shared Bimp.tempSelectBitmap list; it keeps no copy, so changes to
     * that list show after notifyDataSetChanged().
     */
    private class ImageAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return Bimp.tempSelectBitmap.size();
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tc_published_grid, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            try
            {
                // A placeholder goes in first so a recycled cell never shows the previous image
                // while the new one loads.
                holder.image.setImageResource(R.drawable.default_auto_icon);
                ImageLoaderHH.getInstance(6, ImageLoaderHH.TypeHH.LIFO).loadImageResize(
                        Bimp.tempSelectBitmap.get(position).getImagePath(), holder.image);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The delete click uses the position captured at bind time; after the removal and
            // refresh, later images shift down by one index.
            holder.iv_del.setOnClickListener(new android.view.View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Bimp.tempSelectBitmap.remove(position);
                    notifyDataSetChanged();
                    if (TextUtils.isEmpty(responseYPLBottom.getText().toString().trim()))
                    {
                        responseSend.setEnabled(false);
                    }
                }
            });

            return convertView;
        }

        private class ViewHolder
        {
            public ImageView image;

            public ImageView iv_del;
        }

    }

    /**
     * Appends one empty nested ViewPager, full width and wrapping its content, and creates the
     * list on first use.
     */
    private void initListViews(int type)
    {
        if (listViews == null)
        {
            listViews = new ArrayList<View>();
        }
        ViewPager picview = new ViewPager(mContext);
        picview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listViews.add(picview);
    }

    /**
     * Empties the shared list used by the grid and by dosend(); exceptions are only printed.
     */
    public void clearTempImages()
    {
        try
        {
            Bimp.tempSelectBitmap.clear();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the image grid from the shared list; without this call the grid keeps its old
     * count.
     */
    public void onResume()
    {
        if (mAdapter != null)
        {
            mAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Opens the gallery at the tapped image's index in the shared list.
        GalleryActivity.startInstance(mContext, position);
    }

    /**
     * <判断是否点击屏幕键盘外>
     */
    public boolean isTouchKeyboardOutside(int y)
    {
        // Compares y with the bar's top on screen minus the status bar height, which is taken as
        // zero when the host is TieziDetailActivity. Example: bar at screen y 1200 with a 75 px
        // status bar gives top 1125; y 1100 gives -25 and is outside, while y 1200 gives 75 and is
        // inside if the bar is taller than 75 px.
        int[] l = {0, 0};
        getLocationOnScreen(l);
        int statusBarHeight = getStatusBarHeight();
        if (mContext instanceof TieziDetailActivity)
        {
            statusBarHeight = 0;
        }
        int top = l[1] - statusBarHeight;
        int tempy = y - top;
        return tempy <= 0 || tempy >= getMeasuredHeight();
    }

    /**
     * <获取手机状态栏高度>
     */
    public int getStatusBarHeight()
    {
        // Falls back to 19dp; any exception in the lookup below keeps this value.
        int statusBarHeight = ScreenHelper.dip2px(19f);
        try
        {
            // Reads the id of the platform status_bar_height dimen by reflection on the internal R
            // class, then resolves that id to pixels.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * <展示表情>
     */
    public void showEmotionPanel()
    {
        // Cancels a pending delayed hide first. It then switches to adjust-nothing before closing
        // the keyboard, so the window does not resize when the keyboard goes and the panel takes
        // its place.
        this.viewpager_expressions.removeCallbacks(mHideEmotionPanelTask);
        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        viewpager_expressions.setVisibility(View.VISIBLE);
        SoftInputUtils.closeSoftInput(mContext);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.img_softinput_tc);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_expression.setCompoundDrawables(null, drawable, null, null);
        tv_expression.setText("键盘");
        responseYPLBottom.setCursorVisible(false);
    }

    /**
     * <隐藏表情>
     */
    public void hideEmotionPanel()
    {
        // Restores adjust-resize only when the panel was showing, so a second call changes
        // nothing.
        if (viewpager_expressions.getVisibility() != View.GONE)
        {
            viewpager_expressions.setVisibility(View.GONE);
            updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Same as the four-argument form with tvstring false, so a non-null hint gets the reply
     * prefix.
     */
    public void show(String tiezi, boolean isHideImgBtn, final TcSendDialogClickListener listener)
    {
        show(tiezi, isHideImgBtn, false, listener);
    }

    public void show(String tiezi, boolean isHideImgBtn, boolean tvstring, final TcSendDialogClickListener listener)
    {
        // While the bar is visible, a touch on the host's close overlay outside the bar closes the
        // bar, keyboard and panel and is consumed; other touches pass on.
        if (mContext instanceof CloseInputInterface)
        {
            ((CloseInputInterface) mContext).getCloseView().setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (getVisibility() == View.VISIBLE)
                    {
                        int y = (int) event.getY();
                        if (isTouchKeyboardOutside(y))
                        {
                            SoftInputUtils.closeSoftInput(mContext);
                            setVisibility(View.GONE);
                            if (viewpager_expressions.getVisibility() == VISIBLE)
                            {
                                hideEmotionPanel();
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        mHintText = tiezi;
        // A non-null hint is used as is when tvstring is true and otherwise wrapped in a reply
        // prefix and colon; null gives a fixed default hint.
        if (mHintText != null)
        {
            if (tvstring)
            {
                responseYPLBottom.setHint(mHintText);
            }
            else
            {
                responseYPLBottom.setHint("回复" + mHintText + ":");
            }
        }
        else
        {
            responseYPLBottom.setHint("回复一下");
        }
        // Hiding the image controls also drops any images picked earlier, so none go out with this
        // reply.
        if (isHideImgBtn)
        {
            tv_image.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            clearTempImages();
        }
        else
        {
            tv_image.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
        }
        // Replaces any earlier listener; the last show() decides where sends go.
        mListener = listener;
        setVisibility(View.VISIBLE);
        // Rebuilds the emotion pages on each show so packages downloaded since the last one
        // appear; nothing happens while the default package is missing.
        setdata();
        // Posted so focus and the keyboard are requested after the visibility change is processed;
        // adjust-resize is set again in case the panel left adjust-nothing in place.
        responseYPLBottom.post(new Runnable()
        {

            @Override
            public void run()
            {
                responseYPLBottom.requestFocus();
                responseYPLBottom.setCursorVisible(true);
                updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.expression_bottom);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_expression.setCompoundDrawables(null, drawable, null, null);
                tv_expression.setText("表情");
            }
        });
    }

    @Override
    public void setVisibility(int visibility)
    {
        // Each visibility change, including the constructor's and every close path's, is mirrored
        // onto the host's close overlay.
        super.setVisibility(visibility);
        closeViewVisible(visibility);
    }

    public void updateSoftInputMethod(int b)
    {
        final WindowManager.LayoutParams attr = mContext.getWindow().getAttributes();
        // Window attributes are written back only when the mode really changes.
        if (attr.softInputMode != b)
        {
            attr.softInputMode = b;
            mContext.getWindow().setAttributes(attr);
        }
    }

    /** 设置表情数据 */
    private boolean setdata()
    {

        // Builds one page per package: the default package at position 0 and each downloaded
        // package after it, with packageIds in the same order for the tab strip. Example: two
        // downloads give size 3 and tabs for the default, first and second packages.
        if (defaultPackage != null)
        {
            downloadExpressions = ExpressionHelper.getInstance().getLocalDownloadExpression();
            List<String> packageIds = new ArrayList<String>();
            int size = 1;
            packageIds.add(defaultPackage.getPackage_id());
            // With no downloads only the default page is built. If the helper has not tried yet, a
            // download-list load starts for the MD5 of the user's uid, and its packages appear on
            // a later setdata().
            if (downloadExpressions == null || downloadExpressions.size() == 0)
            {
                if (!ExpressionHelper.getInstance().isHasTryLoadDownloadExpressions())
                {
                    XLUser user = SpCache.getUserInfo();
                    String uid = FileUtils.getMD5Str(user.getUid());
                    MyBusiness business = new MyBusiness();
                    business.loadDownloadExpression(uid);
                }
            }
            else
            {
                size = downloadExpressions.size() + size;
                for (int i = 0; i < downloadExpressions.size(); i++)
                {
                    packageIds.add(downloadExpressions.get(i).getPackage_id());
                }
            }

            // Resetting the list makes initListViews() start a new one, so old pages are not kept
            // beside the new ones.
            listViews = null;
            for (int i = 0; i < size; i++)
            {
                try
                {
                    initListViews(i);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            // A new adapter on every rebuild keeps the pager in step with the current package
            // list; setRealSize gets the same count.
            adapter = new MyPageAdapter(listViews, defaultPackage, downloadExpressions);

            pager.setAdapter(adapter);
            pager.setPageMargin(ScreenHelper.dip2px(2f));
            pager.setRealSize(size);
            tabLayout.setViewPager(pager, packageIds.toArray(new String[packageIds.size()]));
            // Always returns to the first tab, the default package.
            tabLayout.setCurrentTab(0);
            return true;

        }
        return false;
    }

    /**
     * Pager adapter that maps each position to a nested ViewPager filled with that position's
     * package, and receives the expression the user picks.
     */
    class MyPageAdapter extends PagerAdapter implements ExpressionAdapter.ExpressionSelectListener
    {

        private ArrayList<View> listViews;

        private int size;

        private ExpressionPackage defaultPackage;

        private List<ExpressionPackage> downloadExpressions;

        public MyPageAdapter(ArrayList<View> listViews, ExpressionPackage defaultPackage,
                List<ExpressionPackage> downloadExpressions)
        {
            this.listViews = listViews;
            // size is fixed by the list given here, and positions are taken modulo it.
            size = listViews == null ? 0 : listViews.size();

            this.defaultPackage = defaultPackage;
            this.downloadExpressions = downloadExpressions;
        }

        public void setListViews(ArrayList<View> listViews)
        {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();

        }

        public int getCount()
        {
            return size;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj)
        {
            return view == obj;
        }

        /**
         * Removes the page at position modulo size, matching how instantiateItem added it.
         */
        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPagerFixed) container).removeView(listViews.get(position % size));
        }

        /**
         * Adds the page and gives it a new ExpressionAdapter each time it is created: position 0
         * uses the default package, and position n uses download n-1. Example: with size 3,
         * position 2 shows downloadExpressions.get(1).
         */
        @Override
        public Object instantiateItem(View container, int position)
        {
            ((ViewPagerFixed) container).addView(listViews.get(position % size), 0);

            ViewPager viewPager = (ViewPager) listViews.get(position % size);

            ExpressionPackage p = null;
            if (position == 0)
            {
                p = defaultPackage;
            }
            else
            {
                p = downloadExpressions.get(position - 1);
            }

            ExpressionAdapter adapter = new ExpressionAdapter(mContext, p, this);
            viewPager.setAdapter(adapter);

            return listViews.get(position % size);
        }

        /**
         * Sends content built from the expression id with no images, then closes the bar as
         * dosend() does, but leaves typed text and picked images in place.
         */
        @Override
        public void onExpressionSelect(String expressionId)
        {
            if (mListener != null)
            {
                String content = ExpressionHelper.getInstance().createExpressionContentByid(expressionId);
                mListener.onSendClicked(content, null);
            }
            setVisibility(GONE);
            SoftInputUtils.closeSoftInput(mContext);
            if (viewpager_expressions.getVisibility() == VISIBLE)
            {
                hideEmotionPanel();
            }
        }

        /**
         * POSITION_NONE makes the pager drop and recreate every page whenever the data set is
         * reported changed.
         */
        @Override
        public int getItemPosition(Object object)
        {
            return POSITION_NONE;
        }
    }

}
