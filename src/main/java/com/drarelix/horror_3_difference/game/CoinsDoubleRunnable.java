/*
 * Runs when the rewarded ad pays out and doubles the coins shown in the win popup, hiding the ad
 * button first so it can't be tapped again.
 */
package com.drarelix.horror_3_difference.game;

import android.view.View;
import android.widget.Toast;

final class CoinsDoubleRunnable implements Runnable {
    private CoinsClickListener owner;

    CoinsDoubleRunnable(CoinsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.coinsView.getRewardAdsButton().setVisibility(View.INVISIBLE);
        // The amount is read back from the popup's text, so that text must hold a plain integer;
        // e.g. "15" becomes 30 in both the stored amount and the label.
        int coins = Integer.parseInt(owner.fragment.coinsView.getCoinsText().getText().toString());

        owner.fragment.coinsView.setCoinsEarned(coins * 2);
        owner.fragment.coinsView.getCoinsText().setText(2 * coins + "");
        Toast.makeText(owner.fragment.coinsView.getContext(), "Coins are doubled!", Toast.LENGTH_LONG).show();
    }
}
