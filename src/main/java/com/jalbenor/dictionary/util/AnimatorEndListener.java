package com.jalbenor.dictionary.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener for callers that act when an animation ends.
 */
public abstract class AnimatorEndListener extends AnimatorListenerAdapter {

    @Override
    public abstract void onAnimationEnd(Animator animation);
}
