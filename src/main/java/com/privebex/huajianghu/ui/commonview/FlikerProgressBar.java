/*
 * Draws a bordered, rounded progress bar whose fill grows with progress. Its centred label shows a
 * percentage, a stop label or a finish label, and the part of the label under the fill is
 * repainted in white. Styled attributes are read once in the constructor. Paints, the inset
 * rectangle and an offscreen bitmap are built on the first measure, and onDraw then paints the
 * border, the fill, the coloured text and the white text, in that order. The fill is painted into
 * the offscreen bitmap and applied as a shader to the rounded rectangle, so it follows the
 * corners. setProgress, setStop, finishLoad, toggle and reset change the shared flags and colour
 * and request a redraw.
 */
package com.privebex.huajianghu.ui.commonview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.privebex.huajianghu.R;

public class FlikerProgressBar extends View {
    private Paint bgPaint;//背景画笔
    private Paint pgPaint;//进度背景画笔
    private Paint textPaint;//进度文字画笔
    private RectF bgRectf;//背景矩形
    private Canvas pgCanvas;//进度canvas
    /**
     * The offscreen canvas and bitmap hold the painted fill, which builds up across draws until
     * initPgBimap replaces the bitmap.
     */
    private Bitmap pgBitmap;//进度bitmap
    BitmapShader bitmapShader;


    private Rect textRect;
    /**
     * Captured once in init() and used for every later fill and text position.
     */
    private int viewWidth;

    private boolean isStop;//暂停状态
    private boolean isFinish;//完成状态

    private String progressText;
    private float letterspace;

    private int loadingColor;//加载中进度条颜色
    private int progressColor;//当前进度条颜色
    private int borderColor;//边框颜色
    private int stopColor;//暂停颜色
    private int borderWidth;//边宽度
    private int radius;//圆角
    private int textSize;//字体大小
    /**
     * Progress is taken as a fraction of this value, and setProgress clamps to it.
     */
    private float maxProgress=100;
    private float progress;
    private int DEFAULT_HEIGHT_DP = 35;//默认高
    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }
    public FlikerProgressBar(Context context) {
        this(context , null);
    }
    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Letter spacing is read only on API 21+, where Paint supports it.
     */
    private void initAttrs(AttributeSet attrs ) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FlikerProgressBar);
        try {
            // getDimension returns pixels, so the fallbacks 12, 0 and 1 are raw pixel values, not
            // dp.
            textSize = (int) typedArray.getDimension(R.styleable.FlikerProgressBar_fpb_textSize, 12.0f);
            loadingColor = typedArray.getColor(R.styleable.FlikerProgressBar_fpb_loadingColor, Color.parseColor("#40c4ff"));
            borderColor = typedArray.getColor(R.styleable.FlikerProgressBar_fpb_borderColor, Color.parseColor("#ff9800"));
            stopColor = typedArray.getColor(R.styleable.FlikerProgressBar_fpb_stopColor, Color.parseColor("#ff9800"));
            radius = (int) typedArray.getDimension(R.styleable.FlikerProgressBar_fpb_radius, 0);
            borderWidth = (int) typedArray.getDimension(R.styleable.FlikerProgressBar_fpb_borderWidth, 1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                letterspace=typedArray.getFloat(R.styleable.FlikerProgressBar_fpb_letterSpacing,0);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            typedArray.recycle();
        }
    }
    private void init(){
        // Must run after setMeasuredDimension, because it reads the measured width and height.
        viewWidth=getMeasuredWidth();
        //背景画笔
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(borderWidth);
        //进度画笔
        pgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pgPaint.setStyle(Paint.Style.FILL);
        //进度文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        //进度文字字符
        textRect = new Rect();
        //具体区域
        bgRectf = new RectF(borderWidth, borderWidth, viewWidth-borderWidth, getMeasuredHeight()-borderWidth);
        // The colour follows the current stop state, so a stop set before the first measure is
        // kept.
        if (isStop)
            progressColor = stopColor;
        else
            progressColor = loadingColor;
        initPgBimap();
    }

    private void initPgBimap() {
        // Sized (width - border) x (height - border), e.g. 298x103 for the example above.
        // createBitmap throws if either size is zero or less, so the view must be larger than
        // borderWidth. The new canvas draws into the new, empty bitmap, which drops any earlier
        // fill.
        pgBitmap = Bitmap.createBitmap(viewWidth-borderWidth, getMeasuredHeight()-borderWidth, Bitmap.Config.ARGB_8888);
        pgCanvas = new Canvas(pgBitmap);
    }


    /**
     * Width always comes from the spec. Under AT_MOST (wrap_content) or UNSPECIFIED (e.g. a list
     * row) the height becomes 35dp, e.g. 105px at density 3.0. init() runs only while pgBitmap is
     * null, so later measures keep the first bitmap and rectangle.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { //重写onMeasure()方法,使控件支持wrap_content

        // Sets a default size first; setMeasuredDimension below replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        switch (modeHeight) {
            case MeasureSpec.EXACTLY://当前的 View 的大小就是 sizeSpeci 里的 size
                break;
            case MeasureSpec.UNSPECIFIED://父容器没有对当前 View 有任何限制,使用默认高度
            case MeasureSpec.AT_MOST://wrap_content时使用默认高度
                height = dp2px(DEFAULT_HEIGHT_DP);
                break;
        }
        setMeasuredDimension(width, height);
        if (pgBitmap==null)
            init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each layer paints over the one before it, and drawColorProgressText reuses the text and
        // bounds computed by drawProgressText, so this order is required.
        drawBackGround(canvas);
        drawProgress(canvas);
        drawProgressText(canvas);
        drawColorProgressText(canvas);
    }
    //绘制背景
    private void drawBackGround(Canvas canvas) {
        bgPaint.setColor(borderColor);
        canvas.drawRoundRect(bgRectf, radius, radius, bgPaint);
    }
    //绘制进度
    @SuppressLint("WrongConstant")
    private void drawProgress(Canvas canvas) {
//测量出进度应该划分的区域
        pgPaint.setColor(progressColor);
        // Fill width in pixels, e.g. 40 / 100 * 300 = 120.
        float progressWidth = progress / maxProgress * viewWidth;
        pgCanvas.save();//保存
        // Clips combine by intersection, so without the matching restore a later, wider fill would
        // stay cut to this width.
        pgCanvas.clipRect(0, 0,progressWidth, getMeasuredHeight()); //截取
        // Paints only the clipped span and leaves earlier spans in the bitmap, so the fill does
        // not shrink when progress falls unless it reaches 0. In the stop state this recolours the
        // whole span up to the current progress.
        pgCanvas.drawColor(progressColor);//对canvas染色

        pgCanvas.restore(); //画完以后还原
        // At zero the bitmap is replaced after painting, so the shader below samples an empty
        // bitmap and the earlier fill disappears.
        if (progress==0)
            initPgBimap();//清掉之前画的
        // The shader maps bitmap pixels to the same canvas coordinates, so the rounded rectangle
        // shows fill only where the bitmap was painted. The shader takes the place of the paint's
        // colour.
        bitmapShader=new BitmapShader(pgBitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);  //TileMode.CLAMP CLAMP模式中，拉伸后的图片，拉伸部分会按照图片边缘颜色进行拉伸
        pgPaint.setShader(bitmapShader);  //设置图片shader


//矩形模式
        canvas.drawRoundRect(bgRectf, radius, radius, pgPaint);
    }
    //第一层文字绘制
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void drawProgressText(Canvas canvas) {
        textPaint.setColor(progressColor);
        progressText=getProgressText();
        try {
            // Spacing applies only to the stop label, and only when letterspace is positive. Any
            // other text resets it to 0, because the same Paint is reused on every frame.
            if (progressText.equals("继续")&&letterspace>0)
                textPaint.setLetterSpacing(letterspace);//SDK版本 21+ 设置字间距
            else
                textPaint.setLetterSpacing(0);//还原

        }catch (Exception e){
            e.printStackTrace();
        }
        // Fills textRect with tight glyph bounds measured from the baseline; drawColorProgressText
        // reads the same rectangle.
        textPaint.getTextBounds(progressText,0,progressText.length(), textRect);//字符
        int textWidth = textRect.width();
        //字符间距添加
        if (progressText.equals("继续")&&letterspace>0){
            // getTextBounds ignores spacing, so the box is widened on each side by a quarter of
            // width times spacing. A width of 40 with spacing 0.5 adds 5 per side, giving 50.
            textRect.left-=(textWidth*letterspace)/4;
            textRect.right+=(textWidth*letterspace)/4;
            textWidth = textRect.width();
        }
        int textHeight = textRect.height();
        // Integer division happens before the value becomes a float: (300 - 50) / 2 = 125. py
        // places the baseline so the text box sits midway, e.g. (105 + 24) / 2 = 64.
        float px= (viewWidth - textWidth) /2;
        float py= (getMeasuredHeight() + textHeight)/2;
        canvas.drawText(progressText, px, py, textPaint);
    }
    //第二层文字绘制
    @SuppressLint("WrongConstant")
    private void drawColorProgressText(Canvas canvas) {
        textPaint.setColor(Color.WHITE);
        int textWidth = textRect.width();
        int textHeight = textRect.height();
        //测量出进度应该划分的区域
        float px= (viewWidth - textWidth) /2;
        float py= (getMeasuredHeight() + textHeight)/2;
        float progressWidth = progress / maxProgress * viewWidth;
        // The white copy is drawn only once the fill passes the text's left edge. It is clipped
        // from there to the fill end or to 1.1 text widths, whichever is smaller. With px 125,
        // width 50 and fill 140 the clip is 125..140; a full fill of 300 clips to 125..180.
        if (progressWidth>px){
            canvas.save();
            canvas.clipRect(px, 0, Math.min(progressWidth, px+textWidth*1.1f), getMeasuredHeight());
            canvas.drawText(progressText, px, py, textPaint);
            canvas.restore();
        }

    }
    /**
     * 设置进度
     */
    public void setProgress(float progress) {
        // Ignored while stopped, which includes the finished state set by finishLoad.
        if (!isStop) {
            // A value at or above the maximum, e.g. 120, is stored as 100 and finishes the load.
            // Lower values, including negatives, are stored unchanged.
            if (progress < maxProgress) {
                this.progress = progress;
            } else {
                this.progress = maxProgress;
                finishLoad();
            }
            invalidate();
        }
    }
    /**
     * 设置暂停或继续
     */
    public void setStop(boolean stop) {
        isStop = stop;
        // progressColor is used for both the fill and the coloured label.
        if (isStop)
            progressColor = stopColor;
        else
            progressColor = loadingColor;
        invalidate();
    }
    /**
     * 设置完成
     */
    public void finishLoad() {
        // isFinish is set first, so the redraw triggered by setStop already shows the finish text.
        isFinish = true;
        setStop(true);
    }
    /**
     * 暂停和继续切换
     */
    public void toggle() {
        // Does nothing once finished; only reset and reset2 clear isFinish.
        if (!isFinish)
            if (isStop) {
                setStop(false);
            } else {
                setStop(true);
            }
    }


    /**
     * 重置
     * 重置bitmapshader才能重新绘制
     */
    public void reset(){
        // setStop only schedules a redraw, so that draw sees the flags set after it. The new
        // bitmap drops the earlier fill at once.
        setStop(true);
        progress=0;
        isFinish=false;
        isStop=false;
        progressColor=loadingColor;
        progressText="";
        initPgBimap();
    }
    /**
     * Same as reset, but the bitmap is kept. The next draw replaces it anyway, because progress is
     * now 0.
     */
    public void reset2(){
        setStop(true);
        progress=0;
        isFinish=false;
        isStop=false;
        progressColor=loadingColor;
        progressText="";
    }


    public float getProgress() { return progress; }
    public boolean isStop() { return isStop; }
    public boolean isFinish() { return isFinish; }
    private String getProgressText() {
        String progressText;
        // The finished state wins over the stopped state, which wins over the percentage. Progress
        // is a float, so 40 is shown as 40.0%.
        if (!isFinish)
            if (!isStop)
                progressText = this.progress + "%";
            else
                progressText = "继续";
        else
            progressText = "下载完成";
        return progressText;
    }
    private int dp2px(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Truncates: 35dp at density 2.75 gives 96.25, stored as 96.
        return (int) (dp * scale);
    }

}
