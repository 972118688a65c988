// Stand-in for the ad service's interstitial listener (no ad service is reachable here).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad closed. */
    public void onAdClosed() {
    }

    /** The ad failed to load. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad loaded. */
    public void onAdLoaded() {
    }
}
