// Stand-in for the ad service's ad request (no ad service is reachable here).
package com.google.android.gms.ads;

public final class AdRequest {

    /** Builder of a request. */
    public static final class Builder {
        public final AdRequest build() {
            return new AdRequest();
        }
    }
}
