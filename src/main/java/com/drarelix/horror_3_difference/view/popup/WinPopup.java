package com.drarelix.horror_3_difference.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.game.SoundManager;
import com.drarelix.horror_3_difference.game.ads.AdsHelper;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Win popup that counts the earned coins up on screen and then shows the next button and, if a
 * rewarded ad is ready, the reward button. The constructor hides the popup and both buttons.
 * setCoinsEarned must be called before animateCoins, which makes the popup visible and schedules
 * all updates with postDelayed relative to the given duration.
 */
public final class WinPopup extends FrameLayout {
	private View nextButton;
	private View rewardAdsButton;
	private TextView coinsText;
	private int coinsEarned;

	public WinPopup(Context context) {
		super(context);
		// Lets children draw outside the popup's bounds, for example while the buttons slide in.
		setClipChildren(false);
		LayoutInflater.from(context).inflate(R.layout.template_win_pop_up, this, true);
		coinsText = findViewById(R.id.coins_count);
		nextButton = findViewById(R.id.button_next);
		rewardAdsButton = findViewById(R.id.button_reward_ads);
        nextButton.setVisibility(INVISIBLE);
        rewardAdsButton.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

	public final View getRewardAdsButton() {
		return rewardAdsButton;
	}

    public final TextView getCoinsText() {
        return coinsText;
    }

    public final void setCoinsEarned(int coinsEarned) {
        this.coinsEarned = coinsEarned;
    }

	public final void animateCoins(long duration) {
		setVisibility(VISIBLE);
		// Eleven steps from 0 to 1 in tenths; each step's delay is duration times its factor.
		float[] factors = {0, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1};
		int lastValue = 0;
        for (final float factor : factors) {
            final int value = (int) (coinsEarned * factor);
            // Steps whose truncated value has not changed are skipped. With 5 coins, the values
            // are 0,0,1,1,2,2,3,3,4,4,5, so only 5 updates play, at about 0.2, 0.4, 0.6, 0.8 and
            // 1.0 of duration. Step 0 never runs because its value equals the starting lastValue
            // of 0.
            if (value != lastValue) {
                postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        SoundManager.playEffect(SoundManager.coinSound);
                        coinsText.setText("" + value);
                    }
                }, (long) (duration * factor));
            }
            lastValue = value;
        }

        postDelayed(new Runnable() {
            @Override
            public final void run() {
                nextButton.setVisibility(VISIBLE);
                YoYo.with(Techniques.SlideInLeft).duration(350).playOn(nextButton);

                // Whether the reward ad is loaded is checked only once the count has finished.
                if (AdsHelper.isRewardLoaded()) {
                    rewardAdsButton.setVisibility(VISIBLE);
                    YoYo.with(Techniques.SlideInRight).duration(200).playOn(rewardAdsButton);
                }
            }
        }, duration);
    }
}
