/*
 * Wraps the Mobile Ads SDK for AdsHelper in this package: SDK start-up, one interstitial and one
 * rewarded video ad. loadInterstitial must run before showInterstitial, and initRewardAd must run
 * before isRewardLoaded or showRewardAd, because those methods use the objects these calls create.
 * Both ad types reload after they are closed and retry one second after each failed load. An
 * interstitial that is requested before it is ready is shown later, from onAdLoaded. The rewarded
 * callback runs only when the video was closed after a reward was earned.
 */
package com.drarelix.horror_3_difference.game.ads;

import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class AdController {
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the controller, so
     * the delayed retries run on that thread.
     */
    Handler handler = new Handler();
    Context context;
    InterstitialAd interstitial;
    private RewardedVideoAd rewardAd;
    private String rewardId;
    private Runnable rewardCallback;

    AdController(Context context) {
        this.context = context;
    }

    final void initialize(String adsId) {
        MobileAds.initialize(context, adsId);
    }

    /**
     * rewarded is set by onRewarded and consumed by onRewardedVideoAdClosed, so the callback runs
     * at most once for each time the flag is set.
     */
    final class RewardListener implements RewardedVideoAdListener {
        @Override
        public final void onRewardedVideoAdFailedToLoad(int errorCode) {
            // Each failure schedules another attempt after 1000 ms, so retries continue until a
            // load succeeds.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    loadRewardAd();
                }
            }, 1000);
        }

        @Override
        public final void onRewardedVideoAdLoaded() {
        }

        @Override
        public final void onRewardedVideoAdClosed() {
            // Starts loading the next ad as soon as this one closes. loadRewardAd skips the
            // request if an ad is already loaded.
            loadRewardAd();
            // The flag is cleared before the callback runs, so a close triggered from inside the
            // callback cannot run it a second time.
            if (rewarded && rewardCallback != null) {
                rewarded = false;
                rewardCallback.run();
            }
        }

        @Override
        public final void onRewardedVideoAdOpened() {
        }

        @Override
        public final void onRewardedVideoStarted() {
        }

        @Override
        public final void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public final void onRewardedVideoCompleted() {
        }

        /**
         * Stays false when the video is closed without earning a reward, so the callback does not
         * run in that case.
         */
        private boolean rewarded;

        @Override
        public final void onRewarded(RewardItem rewardItem) {
            rewarded = true;
        }
    }

    final void loadInterstitial(String id) {
        // Each call builds a new ad object and listener and replaces the previous interstitial.
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(id);

        interstitial.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
                // A show was requested while the ad was not ready yet
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SHOW_INTERSITIAL_AFTER_LOAD", false)) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("SHOW_INTERSITIAL_AFTER_LOAD", false).apply();
                    showInterstitial();
                }
            }

            @Override
            public final void onAdFailedToLoad(int errorCode) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The field is read when the retry runs, so the retry loads whatever
                        // interstitial is current at that moment.
                        interstitial.loadAd(new AdRequest.Builder().build());
                    }
                }, 1000);
                Log.e("MY", "AD FILED TO LOAD CODE = " + errorCode);
            }

            @Override
            public final void onAdClosed() {
                // Reloads after each close so an ad can be ready for the next show.
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });

        interstitial.loadAd(new AdRequest.Builder().build());
    }

    final void initRewardAd(String id) {
        // Kept because every reload in loadRewardAd needs the ad unit id.
        rewardId = id;
        rewardAd = MobileAds.getRewardedVideoAdInstance(context);
        // The listener is attached before the first load, so a failure on that load already goes
        // to the retry path.
        rewardAd.setRewardedVideoAdListener(new RewardListener());
        loadRewardAd();
    }

    private void loadRewardAd() {
        if (!rewardAd.isLoaded())
            rewardAd.loadAd(rewardId, new AdRequest.Builder().build());
    }

    final boolean isRewardLoaded() {
        return rewardAd.isLoaded();
    }

    final void showRewardAd() {
        // If no ad is loaded, nothing happens and, unlike the interstitial, no pending show is
        // stored.
        if (rewardAd.isLoaded()) rewardAd.show();
    }

    final void showInterstitial() {
        // If the ad is not ready, the request is stored in default shared preferences. The
        // onAdLoaded listener above then shows the ad and clears the flag.
        if (interstitial.isLoaded()) interstitial.show();
        else
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("SHOW_INTERSITIAL_AFTER_LOAD", true).apply();
    }

    public final void setRewardCallback(Runnable runnable) {
        // Replaces any earlier callback. It runs from RewardListener.onRewardedVideoAdClosed only
        // after onRewarded.
        this.rewardCallback = runnable;
    }
}
