/*
 * Flies a view in a straight line while shrinking it, used for the coins leaving the win popup.
 * Position is start + delta × the animated fraction, and scale falls linearly from 1 to 0.2 as the
 * fraction goes from 0 to 1.
 */
package com.drarelix.horror_3_difference.game;

import android.animation.ValueAnimator;
import android.view.View;

final class ShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private View view;
    private float startX;
    private float deltaX;
    private float startY;
    private float deltaY;

    ShrinkUpdateListener(GameFragment f, View view, float startX, float deltaX, float startY, float deltaY) {
        this.view = view;
        this.startX = startX;
        this.deltaX = deltaX;
        this.startY = startY;
        this.deltaY = deltaY;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();

        view.setX(startX + deltaX * value);
        view.setY(startY + deltaY * value);

        // E.g. halfway through, a value of 0.5 gives scale 0.6.
        float scale = 1 - value * 0.8f;

        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
