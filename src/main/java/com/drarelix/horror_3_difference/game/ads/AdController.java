package com.drarelix.horror_3_difference.game.ads;

import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.reward.c;
import com.google.android.gms.internal.ads.aot;

/**
 * Holds one interstitial and one reward ad for a context. Delayed retries go through a handler
 * bound to the looper of the thread that constructed this object.
 */
public final class AdController {
    Handler handler = new Handler();
    Context context;
    f interstitial;
    private com.google.android.gms.ads.reward.b_2 rewardAd;
    private String rewardId;
    private Runnable rewardCallback;

    AdController(Context context) {
        this.context = context;
    }

    final void initialize(String adsId) {
        aot.a().a(context, adsId);
    }

    /**
     * rewarded is set by a(rwItm) and consumed by d(), so the callback runs at most once for each
     * time the flag is set.
     */
    final class RewardListener implements c {
        @Override
        public final void a(int errorCode) {
            // Retries only after 1000 ms, so repeated errors keep retrying at one-second intervals
            // rather than back to back.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    loadRewardAd();
                }
            }, 1000);
        }

        @Override
        public final void b() {
        }

        @Override
        public final void d() {
            // Starts the next load first. loadRewardAd does nothing if an ad is already loaded.
            loadRewardAd();
            // The flag is cleared before the callback runs, so a d() triggered from inside the
            // callback cannot run it a second time.
            if (rewarded && rewardCallback != null) {
                rewarded = false;
                rewardCallback.run();
            }
        }

        @Override
        public final void a() {
        }

        @Override
        public final void c() {
        }

        @Override
        public final void e() {
        }

        @Override
        public final void f() {
        }

        private boolean rewarded;

        @Override
        public final void a(com.google.android.gms.ads.reward.a_2 rwItm) {
            rewarded = true;
        }
    }

    final void loadInterstitial(String id) {
        interstitial = new f(context);
        interstitial.a(id);

        interstitial.a(new com.google.android.gms.ads.a_2() {
            @Override
            public final void b() {
                // A show was requested while the ad was not ready yet
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SHOW_INTERSITIAL_AFTER_LOAD", false)) {
                    // Cleared before showing, so one request leads to one show. If the ad is not
                    // ready, showInterstitial sets the flag again.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("SHOW_INTERSITIAL_AFTER_LOAD", false).apply();
                    showInterstitial();
                }
            }

            @Override
            public final void a(int errorCode) {
                // Reloads with a fresh request after 1000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        interstitial.a(new c_2.a_2().a());
                    }
                }, 1000);
                Log.e("MY", "AD FILED TO LOAD CODE = " + errorCode);
            }

            @Override
            public final void a() {
                // Requests the next ad straight away, so one can be ready for the next show.
                interstitial.a(new c_2.a_2().a());
            }
        });

        interstitial.a(new c_2.a_2().a());
    }

    /**
     * Must run before loadRewardAd, isRewardLoaded or showRewardAd, because they use rewardAd
     * without a null check.
     */
    final void initRewardAd(String id) {
        rewardId = id;
        rewardAd = aot.a().a(context);
        rewardAd.a(new RewardListener());
        loadRewardAd();
    }

    private void loadRewardAd() {
        if (!rewardAd.a())
            rewardAd.a(rewardId, new c_2.a_2().a());
    }

    final boolean isRewardLoaded() {
        return rewardAd.a();
    }

    final void showRewardAd() {
        if (rewardAd.a()) rewardAd.b();
    }

    final void showInterstitial() {
        // If the ad is not ready, the request is stored in default shared preferences. The b()
        // listener above then shows the ad and clears the flag.
        if (interstitial.a()) interstitial.b();
        else
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("SHOW_INTERSITIAL_AFTER_LOAD", true).apply();
    }

    public final void setRewardCallback(Runnable runnable) {
        this.rewardCallback = runnable;
    }
}
