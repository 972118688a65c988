// Stand-in for the ad service's ad request (no ad service is reachable here).
package com.google.android.gms.ads;

public final class c_2 {

    /** Builder of a request. */
    public static final class a_2 {
        public final c_2 a() {
            return new c_2();
        }
    }
}
