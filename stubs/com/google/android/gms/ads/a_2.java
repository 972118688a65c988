// Stand-in for the ad service's interstitial listener (no ad service is reachable here).
package com.google.android.gms.ads;

public abstract class a_2 {
    /** The ad closed. */
    public void a() {
    }

    /** The ad failed to load. */
    public void a(int errorCode) {
    }

    /** The ad loaded. */
    public void b() {
    }
}
