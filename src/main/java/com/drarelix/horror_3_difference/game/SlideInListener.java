/*
 * Reveals the word container once the keyboard's slide-in has ended, making it visible and sliding
 * it in from the left over 200 ms.
 */
package com.drarelix.horror_3_difference.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

final class SlideInListener extends AnimatorListenerAdapter {
    private GameFragment fragment;

    SlideInListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.wordContainer.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInLeft).duration(200).playOn(fragment.wordContainer);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled slide-in still sets the word visible, so the word is not left hidden.
        fragment.wordContainer.setVisibility(View.VISIBLE);
    }
}
