// Stand-in for the ad service's rewarded ad: a load completes on the main looper with no network,
// and showing it plays as a watched ad: opened, one reward, then closed.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.c_2;

public final class b_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private c listener;
    private boolean loaded;

    public final void a(c listener) {
        this.listener = listener;
    }

    public final boolean a() {
        return loaded;
    }

    public final void a(String unitId, c_2 request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.b();
            }
        });
    }

    public final void b() {
        if (!loaded) return;
        loaded = false;
        Log.i("Ads", "rewarded ad shown");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a();
                listener.a(new a_2());
                listener.d();
            }
        });
    }
}
