/*
 * Floating create button that fans four child buttons out of a central one and folds them back.
 * open and close each build one 300 ms AnimatorSet that turns the centre button 45 degrees and
 * moves, spins and scales the four children. isOpen and isAnimating are shared by open, close and
 * onClick. onClick drops taps while an animation runs, and toggles the menu on the centre button
 * or the background. A tap on a child button closes the menu and then tells the MenuListener which
 * item was chosen.
 */
package com.privebex.huajianghu.ui.commonview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SimpleAnimatorListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页中按钮动画控件
 **/

public class MainCreateView extends RelativeLayout {
    private Context context;

    /**
     * Flips at the start of open or close rather than at the end, so it always holds the state the
     * last animation is heading to.
     */
    private boolean isOpen = false;
    /**
     * Set when open or close starts and cleared in that AnimatorSet's end callback; onClick
     * ignores every tap while it is true.
     */
    private boolean isAnimating = false;

    public MainCreateView(Context context) {
        this(context, null);
    }

    public MainCreateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainCreateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_main_create, null);
        this.addView(view);
        ButterKnife.bind(this, view);
    }

    @Bind(R.id.ivMainCreate)
    ImageView ivMainCreate;
    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.iv4)
    ImageView iv4;
    @Bind(R.id.viewBg)
    View viewBg;
    @Bind(R.id.viewText)
    View viewText;

    /**
     * The listener may stay null: onClick checks it before each callback, and a child tap still
     * closes the menu without it.
     */
    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    private MenuListener listener;

    /**
     * One callback per child button: iv1 calls onCreateImageClick, iv2 onCreateVideoClick, iv3
     * onCreatevoteClick and iv4 onCreateXiaofanClick.
     */
    public interface MenuListener {
        void onCreateImageClick();
        void onCreateVideoClick();
        void onCreatevoteClick();
        void onCreateXiaofanClick();
    }

    /**
     * 打开时动画
     */
    public synchronized void open(){
        // Both flags are set before the animation starts, so any tap during the 300 ms is ignored
        // by onClick.
        isAnimating = true;
        isOpen = true;
        // The background appears at once, while viewText waits for the end callback.
        viewBg.setVisibility(VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        //旋转动画
        ObjectAnimator animatorRotation =
                ObjectAnimator.ofFloat(ivMainCreate, "rotation", 0, 45);
        //子按钮动画
        List<ObjectAnimator> animatorList = new ArrayList<>();
        // Each pair is the x, y offset in dp that the child moves left and up. iv1 moves 110 left
        // and 90 up, while iv4 (x = -110) moves 110 right and 90 up, so the four buttons form a
        // symmetric arc.
        animatorList.addAll(getOpenList(iv1, 110, 90));
        animatorList.addAll(getOpenList(iv2, 43, 140));
        animatorList.addAll(getOpenList(iv3, -43, 140));
        animatorList.addAll(getOpenList(iv4, -110, 90));

        //执行动画
        AnimatorSet.Builder builder = animatorSet.play(animatorRotation);
        // builder.with ties every child animator to the rotation, so all of them run together
        // under the set's interpolator and 300 ms duration.
        for (ObjectAnimator animator:animatorList) {
            builder.with(animator);
        }
        animatorSet.setDuration(300).start();
        animatorSet.addListener(new SimpleAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                viewText.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * 关闭时动画
     */
    public synchronized void close(){
        // Both overlays hide immediately, before the children fly back.
        isAnimating = true;
        isOpen = false;
        viewBg.setVisibility(GONE);
        viewText.setVisibility(GONE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        //旋转动画
        ObjectAnimator animatorRotation =
                ObjectAnimator.ofFloat(ivMainCreate, "rotation", 45, 0);
        //子按钮动画
        List<ObjectAnimator> animatorList = new ArrayList<>();
        // Offsets must equal those in open. getCloseList adds back what getOpenList subtracted, so
        // iv1 goes from x - 110dp back to x.
        animatorList.addAll(getCloseList(iv1, 110, 90));
        animatorList.addAll(getCloseList(iv2, 43, 140));
        animatorList.addAll(getCloseList(iv3, -43, 140));
        animatorList.addAll(getCloseList(iv4, -110, 90));

        //执行动画
        AnimatorSet.Builder builder = animatorSet.play(animatorRotation);
        for (ObjectAnimator animator:animatorList) {
            builder.with(animator);
        }
        animatorSet.setDuration(300).start();
        animatorSet.addListener(new SimpleAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * 获取子按钮的打开动画
     */
    private List<ObjectAnimator> getOpenList(View iv, int x, int y){
        // Start values come from the child's current X and Y, so the move is relative to where the
        // button sits now. open and close must therefore alternate, which onClick ensures through
        // isOpen and isAnimating. For example, with x = 43, dip2px(43) pixels are subtracted from
        // iv2's X, moving it left.
        List<ObjectAnimator> list = new ArrayList<>();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(iv, "Y",
                iv.getY(),
                iv.getY() - ScreenHelper.dip2px(y));
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(iv, "X",
                iv.getX(),
                iv.getX() - ScreenHelper.dip2px(x));
        // Two full turns and a threefold scale play during the same move.
        ObjectAnimator animatorRotation =
                ObjectAnimator.ofFloat(iv, "rotation", 0, 720);
        ObjectAnimator animatorScaleX =
                ObjectAnimator.ofFloat(iv, "scaleX", 1, 3);
        ObjectAnimator animatorScaleY =
                ObjectAnimator.ofFloat(iv, "scaleY", 1, 3);
        list.add(animatorX);
        list.add(animatorY);
        list.add(animatorRotation);
        list.add(animatorScaleX);
        list.add(animatorScaleY);

        return list;
    }

    /**
     * 获取子按钮的关闭动画
     */
    private List<ObjectAnimator> getCloseList(View iv, int x, int y){
        // Mirror of getOpenList: the same offsets are added back, rotation goes from 720 to 0 and
        // scale from 3 to 1.
        List<ObjectAnimator> list = new ArrayList<>();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(iv, "Y",
                iv.getY(),
                iv.getY()+ ScreenHelper.dip2px(y));
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(iv, "X",
                iv.getX(),
                iv.getX()+ ScreenHelper.dip2px(x));
        ObjectAnimator animatorRotation =
                ObjectAnimator.ofFloat(iv, "rotation", 720f, 0);
        ObjectAnimator animatorScaleX =
                ObjectAnimator.ofFloat(iv, "scaleX", 3, 1);
        ObjectAnimator animatorScaleY =
                ObjectAnimator.ofFloat(iv, "scaleY", 3, 1);
        list.add(animatorX);
        list.add(animatorY);
        list.add(animatorRotation);
        list.add(animatorScaleX);
        list.add(animatorScaleY);

        return list;
    }

    @OnClick({R.id.ivMainCreate, R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.viewBg})
    void onClick(View view){
        // Dropping taps mid-animation keeps open and close alternating, so each one starts from
        // the position the other left.
        if(isAnimating){
            return;
        }
        switch (view.getId()){
            case R.id.ivMainCreate:
            // The background uses the same toggle, and it is only visible while open, so a tap on
            // it closes the menu.
            case R.id.viewBg:
                if(isOpen){
                    close();
                }else {
                    open();
                }
                break;
            case R.id.iv1:
                // close runs first, so the menu folds back before the host reacts to the choice; a
                // null listener only skips the callback.
                close();
                if(listener != null){
                    listener.onCreateImageClick();
                }
                break;
            case R.id.iv2:
                close();
                if(listener != null){
                    listener.onCreateVideoClick();
                }
                break;
            case R.id.iv3:
                close();
                if (listener != null) {
                    listener.onCreatevoteClick();
                }
                break;
            case R.id.iv4:
                close();
                if (listener != null) {
                    listener.onCreateXiaofanClick();
                }
                break;
        }
    }
    /**
     * The skin methods swap only drawables; the layout and the animations are unchanged.
     */
    public void setSkinsix(){
        iv1.setImageResource(R.drawable.main_create_image_v6);
        iv2.setImageResource(R.drawable.main_create_video_v6);
        iv3.setImageResource(R.drawable.main_create_vote_v6);
        iv4.setImageResource(R.drawable.main_create_xiaofan_v6);
        ivMainCreate.setImageResource(R.drawable.main_create_v6);

    }

    public void cancelSkinsix() {
        iv1.setImageResource(R.drawable.main_create_image_v6);
        iv2.setImageResource(R.drawable.main_create_video_v6);
        iv3.setImageResource(R.drawable.main_create_vote_v6);
        iv4.setImageResource(R.drawable.main_create_xiaofan_v6);
        ivMainCreate.setImageResource(R.drawable.main_create_v6);

    }

    public void setSkinseven() {
        iv1.setImageResource(R.drawable.main_create_image_v7);
        iv2.setImageResource(R.drawable.main_create_video_v7);
        iv3.setImageResource(R.drawable.main_create_vote_v7);
        iv4.setImageResource(R.drawable.main_create_xiaofan_v7);
        ivMainCreate.setImageResource(R.drawable.main_create_v7);

    }
    public void setSkineight() {
        iv1.setImageResource(R.drawable.main_create_image_v8);
        iv2.setImageResource(R.drawable.main_create_video_v8);
        iv3.setImageResource(R.drawable.main_create_vote_v8);
        iv4.setImageResource(R.drawable.main_create_xiaofan_v8);
        ivMainCreate.setImageResource(R.drawable.main_create_v8);

    }

}
