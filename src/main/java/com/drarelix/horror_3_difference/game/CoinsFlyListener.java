/*
 * Finishes a solved level after the coins view has flown away. It credits the amount shown in that
 * view to the player's progress, fades the word and pictures out, and then advances the level.
 * Next it swaps in either a fresh GameFragment or, past the last level, the end screen, and shows
 * a level ad.
 */
package com.drarelix.horror_3_difference.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.drarelix.horror_3_difference.GameSettings;
import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.game.ads.AdsHelper;

final class CoinsFlyListener extends AnimatorListenerAdapter {
    final GameFragment fragment;

    private View coinsView;

    CoinsFlyListener(GameFragment fragment, View coinsView) {
        this.fragment = fragment;
        this.coinsView = coinsView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The credit comes from the coins_count text, so an amount already doubled by the reward
        // ad is what gets added.
        int coins = Integer.parseInt(((TextView)coinsView.findViewById(R.id.coins_count)).getText().toString());
        fragment.progress.addCoins(coins);

        // The coins view is hidden at once; the fade below covers only the word and the pictures.
        coinsView.setVisibility(View.INVISIBLE);
        ValueAnimator hideAnim = ValueAnimator.ofFloat(1.0f, 0.0f);

        hideAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                fragment.wordContainer.setAlpha(alpha);
                fragment.pictures.setAlpha(alpha);
            }
        });
        hideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                final Fragment nextFragment = new GameFragment();

                // The level is raised before the comparison, so finishing level N when N equals
                // levelCount gives N + 1 and leads to the end screen.
                fragment.progress.setLevel(fragment.progress.getLevel() + 1);
                // With no fragment manager nothing is replaced and no ad is shown, but the level
                // has already been raised above.
                if(fragment.getFragmentManager() != null) {
                    if (fragment.progress.getLevel() <= GameSettings.levelCount) {
                        // commitAllowingStateLoss lets the swap go through even after the activity
                        // has saved its state.
                        fragment.getFragmentManager().beginTransaction()
                                .replace(R.id.root_view, nextFragment)
                                .commitAllowingStateLoss();
                    } else {
                        fragment.getFragmentManager().beginTransaction()
                                .replace(R.id.root_view, new EndGameFragment())
                                .commitAllowingStateLoss();
                    }
                    fragment.getActivity();
                    // The ad gets the same progress object, which now holds the new level.
                    AdsHelper.showLevelAd(fragment.progress);
                }
            }
        });
        hideAnim.start();
    }
}
