/*
 * Base for an item inside a window that can be dragged, pinch-scaled and rotated. A tap goes
 * through onClick, which selects the element among its siblings, shows its option bar and notifies
 * the ActionListener. While the element is selected, onTouchEvent turns one-finger moves into
 * translation and two-finger moves into scale and rotation. These values are kept in public fields
 * along with the center's position as a fraction of the parent. Subclasses add their content at
 * child index 0 and implement onMirror, windowNum and elementType.
 */
package com.privebex.huajianghu.ui.home.createmanhua.element;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.home.createmanhua.base.ActionListener;
import com.privebex.huajianghu.ui.home.createmanhua.base.Constant;
import com.privebex.huajianghu.ui.home.createmanhua.base.SelectAble;
import com.privebex.huajianghu.utils.ScreenHelper;

public abstract class ElementView extends RelativeLayout implements View.OnClickListener, SelectAble {
    /**
     * 模式
     */
    private static final int NONE = 0;
    /**
     * 拖动
     */
    private static final int DRAG = 1;
    /**
     * 旋转和缩放
     */
    private static final int ZOOM = 2;
    /**
     * 平移距离
     */
    public float translationX, translationY;
    /**
     * 中心占父控件的比重
     */
    public float centerXPercent, centerYPercent;
    /**
     * 缩放倍数
     */
    public float scale = 1f;
    /**
     * 旋转角度
     */
    public float rotation;
    public boolean isMirrored;
    /**
     * One of NONE, DRAG or ZOOM; set on down events and reset on up, it decides how ACTION_MOVE is
     * read.
     */
    private int moveType;
    /**
     * Pixel sizes filled in onAttachedToWindow; before that they are zero.
     */
    private float parentWidth, parentHeight, selfWidth, selfHeight;
    private Context context;
    private ActionListener listener;
    /**
     * actionX/actionY hold the last raw pointer position while dragging; spacing and degree hold
     * the distance and angle between two pointers at the second pointer's down.
     */
    private float actionX, actionY, spacing, degree;
    private View viewOption, ivDel, ivMirror, ivLevel;
    /**
     * Recorded only while selected; onClick compares them to tell a short tap from a drag.
     */
    private long touchStartTime, touchEndTime;
    private boolean isSelect;

    protected ElementView(Context context) {
        super(context);
        this.context = context;
        // The element's own taps and the three option icons share one listener, so onClick sorts
        // them by view id.
        setOnClickListener(this);
        View view = LayoutInflater.from(context).inflate(R.layout.view_element, null);
        addView(view);

        viewOption = view.findViewById(R.id.viewOption);
        ivDel = view.findViewById(R.id.ivDel);
        ivDel.setOnClickListener(this);
        ivMirror = view.findViewById(R.id.ivMirror);
        ivMirror.setOnClickListener(this);
        ivLevel = view.findViewById(R.id.ivLevel);
        ivLevel.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both parent extents use the screen width minus WINDOW_MARGIN, so the parent is treated
        // as square. The context must be an Activity here.
        parentWidth = ScreenHelper.getScreenWidth((Activity) context) - ScreenHelper.dip2px(Constant.WINDOW_MARGIN);
        parentHeight = ScreenHelper.getScreenWidth((Activity) context) - ScreenHelper.dip2px(Constant.WINDOW_MARGIN);
        selfWidth = ScreenHelper.dip2px(Constant.ELEMENT_WIDTH);
        selfHeight = ScreenHelper.dip2px(Constant.ELEMENT_WIDTH);
        // For example, translationX 0, selfWidth 300 and parentWidth 1000 give 0.15.
        centerXPercent = (translationX + selfWidth / 2) / parentWidth;
        centerYPercent = (translationY + selfHeight / 2) / parentHeight;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelected(boolean isSelect) {
        if (isSelect) {
            viewOption.setVisibility(VISIBLE);
            this.isSelect = true;
        } else {
            viewOption.setVisibility(GONE);
            this.isSelect = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isSelect) {
            // While the element is selected, ancestors are told not to intercept, so the gesture
            // stays with this element.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An unselected element skips gesture handling, so its first touch only leads to the click
        // that selects it.
        if (isSelect) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchStartTime = System.currentTimeMillis();
                    moveType = DRAG;
                    // Raw screen coordinates are used because local coordinates shift as the view
                    // itself is translated.
                    actionX = event.getRawX();
                    actionY = event.getRawY();
                    break;
                // A second pointer switches to ZOOM and records the starting distance and angle
                // between pointers 0 and 1.
                case MotionEvent.ACTION_POINTER_DOWN:
                    moveType = ZOOM;
                    spacing = getSpacing(event);
                    degree = getDegree(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (moveType == DRAG) {
                        // Adds the delta since the last event, then moves actionX/Y forward so the
                        // next event adds only its own delta; for example, raw x 500 then 530 adds
                        // 30.
                        translationX += event.getRawX() - actionX;
                        translationY += event.getRawY() - actionY;
                        centerXPercent = (translationX + selfWidth / 2) / parentWidth;
                        centerYPercent = (translationY + selfHeight / 2) / parentHeight;
                        setTranslationX(translationX);
                        setTranslationY(translationY);
                        actionX = event.getRawX();
                        actionY = event.getRawY();
                    } else if (moveType == ZOOM) {
                        // Multiplies scale by the current spacing over the spacing recorded at
                        // pointer down; for example, 220 / 200 gives a factor of 1.1.
                        scale *= getSpacing(event) / spacing;
                        setScaleX(scale);
                        setScaleY(scale);

                        // Adds the angle change since pointer down; a single 360 step keeps the
                        // value within -360..360, so 370 becomes 10.
                        rotation += getDegree(event) - degree;
                        if (rotation > 360) {
                            rotation -= 360;
                        }
                        if (rotation < -360) {
                            rotation += 360;
                        }
                        setRotation(rotation);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Records the end time and falls through, so both up actions reset moveType to
                    // NONE.
                    touchEndTime = System.currentTimeMillis();
                case MotionEvent.ACTION_POINTER_UP:
                    moveType = NONE;
                    break;
            }
        }

        // The superclass still runs, so a completed tap reaches onClick.
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivDel:
                if (listener != null)
                    listener.onClose(this);
                break;
            case R.id.ivMirror:
                // An unmirrored element flips to 180 and a mirrored one goes back to 0; the flag
                // toggles afterwards.
                if (isMirrored) {
                    onMirror(0);
                } else {
                    onMirror(180);
                }
                isMirrored = !isMirrored;
                break;
            case R.id.ivLevel:
                final String[] items = {"放置到顶层", "放置到底层"};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("调整图层");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Item 0 brings the element to the front; the other item sends it to the
                        // back.
                        if (i == 0) {
                            setToTop();
                        } else
                            setToBottom();
                    }
                });
                builder.show();
                break;
            default:
                // An unselected element always notifies the listener. A selected one notifies only
                // when the press lasted under 120 ms: down at 1000 and up at 1080 gives 80, so it
                // notifies, while a longer drag does not.
                if (!isSelect || touchEndTime - touchStartTime < 120) {
                    if (listener != null)
                        listener.onSelect(this);
                }
                selectSelf();
                break;
        }
    }

    /**
     * Deselects each child of the parent, this one included, then reselects this one; the element
     * must already be inside a ViewGroup.
     */
    private void selectSelf() {
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View elementView = parent.getChildAt(i);
            elementView.setSelected(false);
        }
        setSelected(true);
    }

    /**
     * Distance in local pixels between pointers 0 and 1; the event needs at least two pointers.
     */
    private float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 取旋转角度
     */
    private float getDegree(MotionEvent event) {
        // atan2 of pointer 0 minus pointer 1 gives an angle between -180 and 180 degrees.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public void setToTop() {
        // Moves this view to the end of the parent's child list, so it is drawn last.
        getParent().bringChildToFront(this);
    }

    public void setToBottom() {
        ViewGroup parent = (ViewGroup) getParent();
        // Removing the view and reinserting it at index 0 makes it drawn first, beneath each
        // sibling.
        parent.removeView(this);
        parent.addView(this, 0);
    }

    /**
     * 镜像
     *
     * @param degree 角度 180或者0
     */
    public abstract void onMirror(int degree);
}
