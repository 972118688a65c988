// Stand-in for the ad service's interstitial ad: a load completes on the main looper with no
// network, and showing it only logs and reports it closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class f {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String unitId;
    private a_2 listener;
    private boolean loaded;

    public f(Context context) {
    }

    public final void a(String unitId) {
        this.unitId = unitId;
    }

    public final void a(a_2 listener) {
        this.listener = listener;
    }

    public final void a(c_2 request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.b();
            }
        });
    }

    public final boolean a() {
        return loaded;
    }

    public final void b() {
        if (!loaded) return;
        loaded = false;
        Log.i("Ads", "interstitial shown: " + unitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.a();
            }
        });
    }
}
