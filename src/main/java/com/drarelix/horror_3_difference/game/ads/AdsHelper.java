/*
 * Static entry point to a single AdController. initAds must be called first from an activity whose
 * layout contains R.id.adView. Before that call, every show method does nothing and isRewardLoaded
 * returns false. initAds loads the banner, interstitial and rewarded ads and reads the
 * interstitial frequency. When the return-ads flag is on, it also registers lifecycle callbacks
 * that show an interstitial when MainActivity comes back after a long enough absence.
 */
package com.drarelix.horror_3_difference.game.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.drarelix.horror_3_difference.MainActivity;
import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.data.PlayerProgress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class AdsHelper {
    private static AdController controller;

    public static void initAds(final Activity activity) {
        // Each call replaces the controller, and new ad objects are built and loaded again.
        controller = new AdController(activity);
        controller.initialize(activity.getString(R.string.admob_APP_id));

        // findViewById finds the banner only after the activity's content view has been set.
        AdView adView = activity.findViewById(R.id.adView);

        adView.loadAd(new AdRequest.Builder().build());

        controller.loadInterstitial(activity.getString(R.string.admob_intersitial_id));
        controller.initRewardAd(activity.getString(R.string.admob_reward_id));

        if (activity.getResources().getBoolean(R.bool.enable_return_ads)) {
            // Unregistering first keeps a repeated initAds from registering the same static
            // callbacks twice, which would make every lifecycle event fire twice.
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        interstitialFrequency = activity.getResources().getInteger(R.integer.intersitial_frequency);
        // 0 becomes 1, so the modulo in showLevelAd never divides by zero, and 1 shows the ad on
        // every level.
        interstitialFrequency = interstitialFrequency == 0 ? 1 : interstitialFrequency;
    }

    private static int interstitialFrequency = 1;
    private static ReturnAdsCallbacks lifecycleCallbacks = new ReturnAdsCallbacks();

    static final class ReturnAdsCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Static and set when the class loads, so the first start after loading is timed from that
         * moment.
         */
        private static long lastStopTime = System.currentTimeMillis();

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public final void onActivityStarted(Activity activity) {
            // Only MainActivity counts, so other activities starting or stopping do not affect the
            // timer.
            if (!(activity instanceof MainActivity)) return;
            Log.e("My", "ACTIVITY STARTED");

            //если с момента последнего ухода в сверенрнутое сстояние
            // прошло больше интервала
            if (System.currentTimeMillis() - lastStopTime > activity.getResources()
                    .getInteger(R.integer.return_ads_delay) * 1000) {
                // For example, with return_ads_delay 30 the ad shows only if more than 30000 ms
                // have passed since MainActivity last stopped. The enable flag is checked again on
                // each start.
                if (activity.getResources().getBoolean(R.bool.enable_return_ads)) showInterstitial();
            }
        }

        @Override
        public final void onActivityResumed(Activity activity) {

        }

        @Override
        public final void onActivityPaused(Activity activity) {

        }

        @Override
        public final void onActivityStopped(Activity activity) {
            if (!(activity instanceof MainActivity)) return;
            Log.e("My", "ACTIVITY STOPPED");
            // Updated on every stop of MainActivity and read by the next start.
            lastStopTime = System.currentTimeMillis();
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public final void onActivityDestroyed(Activity activity) {

        }
    }

    public static void showLevelAd(PlayerProgress data) {
        if (controller == null) return;
        // With a frequency of 3, the ad is requested on levels 3, 6, 9 and so on. Negative
        // frequencies never show it.
        if (interstitialFrequency > 0 && data.getLevel() % interstitialFrequency == 0)
            controller.showInterstitial();
    }

    public static void showInterstitial() {
        if (controller == null) return;
        controller.showInterstitial();
    }

    public static boolean isRewardLoaded() {
        if (controller == null) return false;
        return controller.isRewardLoaded();
    }

    public static void showRewardAd() {
        if (controller == null) return;
        controller.showRewardAd();
    }

    public static void setRewardCallback(Runnable runnable) {
        if (controller == null) return;
        controller.setRewardCallback(runnable);
    }

    public static void showExitAd(Context context) {
        if (controller == null) return;
        // Uses the same interstitial, so if the ad is not loaded, the show is deferred until it
        // is.
        if (context.getResources().getBoolean(R.bool.enable_exit_ads))
            controller.showInterstitial();
    }

}
