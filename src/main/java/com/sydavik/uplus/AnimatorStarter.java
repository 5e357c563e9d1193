/*
 * Runnable that starts an ad view's entrance animation: the FloatingAd, used as an AnimatorSpec,
 * creates an animator for the view, a listener is attached, the view is made visible, and the ad
 * is recorded in the owner's adViews map under its id just before the animation starts.
 */
package com.sydavik.uplus;

import android.animation.Animator;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 用于启动广告视图的动画
 */
public class AnimatorStarter implements Runnable {
    /**
     * 所属视图管理器
     */
    public final AdManager owner;
    /**
     * 广告动画元素
     */
    public final FloatingAd animatorSource;
    /**
     * 广告视图
     */
    public final View targetView;
    /**
     * 动画事件监听器
     */
    public final Animator.AnimatorListener listener;

    public AnimatorStarter(AdManager owner, FloatingAd animatorSource, View targetView, Animator.AnimatorListener listener) {
        this.owner = owner;
        this.animatorSource = animatorSource;
        this.targetView = targetView;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            final Animator animator = ((AnimatorSpec) animatorSource).createAnimator(targetView);
            animator.setTarget(targetView);
            if (listener != null) {
                animator.addListener(listener);
            } else {
                // Without a caller listener, the owner's AnimationEndListener handles the
                // animation's end for this view and ad.
                animator.addListener(owner.new AnimationEndListener(targetView, animatorSource));
            }
            targetView.setVisibility(View.VISIBLE);
            long id = ((AnimatorSpec) animatorSource).id;
            owner.adViews.put(id, new WeakReference<>(animatorSource));
            animator.start();
        } catch (Exception ignored) { }
    }
}
