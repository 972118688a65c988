/*
 * Handles a tap on the win popup's reward-ad button by registering a CoinsDoubleRunnable as the
 * reward callback and then showing the rewarded ad.
 */
package com.drarelix.horror_3_difference.game;

import android.view.View;

import com.drarelix.horror_3_difference.game.ads.AdsHelper;

final class CoinsClickListener implements View.OnClickListener {
    final GameFragment fragment;

    CoinsClickListener(GameFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
            AdsHelper.setRewardCallback(new CoinsDoubleRunnable(this));
            AdsHelper.showRewardAd();
    }
}
