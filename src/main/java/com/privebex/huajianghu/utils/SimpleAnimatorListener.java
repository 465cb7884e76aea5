/*
 * Lets a caller subclass it and override only the Animator callbacks it needs; every method here
 * is empty, so any callback left alone simply ignores its event.
 */
package com.privebex.huajianghu.utils;

import android.animation.Animator;

/**
 * An Animator.AnimatorListener with empty methods, to override only those needed.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
