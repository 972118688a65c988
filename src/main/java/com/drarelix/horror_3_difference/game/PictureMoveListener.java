/*
 * Moves the word container in a straight line during the win flight. Each frame sets it at start +
 * delta × the animated fraction, so 0 gives the start and 1 gives start + delta. GameFragment
 * passes delta as end minus start.
 */
package com.drarelix.horror_3_difference.game;

import android.animation.ValueAnimator;

final class PictureMoveListener implements ValueAnimator.AnimatorUpdateListener {
    private GameFragment fragment;
    private float startX;
    private float deltaX;
    private float startY;
    private float deltaY;

    PictureMoveListener(GameFragment fragment, float startX, float deltaX, float startY, float deltaY) {
        this.fragment = fragment;
        this.startX = startX;
        this.deltaX = deltaX;
        this.startY = startY;
        this.deltaY = deltaY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        fragment.wordContainer.setX(startX + deltaX * progress);
        fragment.wordContainer.setY(startY + deltaY * progress);
    }
}
