/*
 * Animator listener that reacts only to the end of an animation by running the Runnable given at
 * construction; start, cancel and repeat events do nothing.
 */
package com.reactnativenavigation.views.animations;

import android.animation.Animator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OnAnimationEndListener implements Animator.AnimatorListener {
    @Nullable
    final Runnable onAnimationEnd;

    public OnAnimationEndListener(@Nullable Runnable onAnimationEnd) {
        this.onAnimationEnd = onAnimationEnd;
    }

    @Override
    public void onAnimationStart(@NotNull Animator animation) {
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {
        // A null Runnable makes this a no-op. Android also calls onAnimationEnd after a cancel, so
        // the Runnable runs for cancelled animations too.
        if (this.onAnimationEnd != null) {
            this.onAnimationEnd.run();
        }

    }

    @Override
    public void onAnimationCancel(@NotNull Animator animation) {
    }

    @Override
    public void onAnimationRepeat(@NotNull Animator animation) {
    }
}
