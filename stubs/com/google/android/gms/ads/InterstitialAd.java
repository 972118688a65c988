// Stand-in for the ad service's interstitial ad: a load completes on the main looper with no
// network, and showing it only logs and reports it closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public final void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public final void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public final void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("Ads", "interstitial shown: " + unitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClosed();
            }
        });
    }
}
