/*
 * Starts the reveal once the word has flown onto the pictures. It shrinks the pictures and the
 * word to 70% over 300 ms, slides the keyboard keys down, picks a random coin reward and counts it
 * up in the win popup, then asks RateAppHelper about rating.
 */
package com.drarelix.horror_3_difference.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.drarelix.horror_3_difference.GameSettings;
import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.view.keyboard.KeyButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class RevealAnimationListener extends AnimatorListenerAdapter {
    final GameFragment fragment;

    RevealAnimationListener(GameFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1.0f, 0.7f);
        scaleAnim.setDuration(300);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();

                fragment.pictures.setScaleX(scale);
                fragment.pictures.setScaleY(scale);

                fragment.wordContainer.setScaleX(scale);
                fragment.wordContainer.setScaleY(scale);
            }
        });

        scaleAnim.start();

        // The base drop is the keyboard height plus the banner height; each key multiplies it by
        // its own factor.
        ValueAnimator deltaAnim = ValueAnimator.ofFloat(0, fragment.keyboard.getHeight() +
                fragment.rootView.findViewById(R.id.banner_container).getHeight());
        deltaAnim.setDuration(300);
        // Start positions are captured once, before the animation, so each frame offsets from the
        // original y rather than the previous frame's.
        final List<Float> startValues = new ArrayList<>();

        for(KeyButton button : fragment.keyboard.getButtons()) {
            startValues.add(button.getY());
        }

        deltaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float delta = (Float) animation.getAnimatedValue();

                for(KeyButton button : fragment.keyboard.getButtons()) {
                    int index = fragment.keyboard.getButtons().indexOf(button);
                    // new Random(index * 1112) gives a key the same factor, from 1 up to 3, on
                    // every frame, so each key moves at its own steady rate. E.g. a factor of 2.5
                    // with delta 300 moves it 750 pixels.
                    button.setY(startValues.get(index) + (delta * (1 + 2 * new Random(index * 1112).nextFloat())));
                }
            }
        });
        deltaAnim.start();



        // The reward is uniform in coinsReward ± coinsRewardSpread; e.g. 20 and 5 give 15 to 25
        // inclusive.
        int coins = GameSettings.coinsReward - GameSettings.coinsRewardSpread
                + new Random().nextInt(2 * GameSettings.coinsRewardSpread + 1);
        fragment.coinsView.setCoinsEarned(coins);
        fragment.coinsView.animateCoins(GameSettings.addCoinsDuration);

        // The level is only raised later, in CoinsFlyListener, so this checks the level just
        // solved.
        fragment.rateApp.maybeShowRate(fragment.progress.getLevel());
    }
}
