// Stand-in for the ad service's entry point (no ad service is reachable here).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.b_2;

public final class aot {
    private static final aot instance = new aot();

    public static aot a() {
        return instance;
    }

    public final void a(Context context, String appId) {
        Log.i("Ads", "initialised: " + appId);
    }

    public final b_2 a(Context context) {
        return new b_2();
    }
}
