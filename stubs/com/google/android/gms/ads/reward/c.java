// Stand-in for the ad service's rewarded-ad listener (no ad service is reachable here).
package com.google.android.gms.ads.reward;

public interface c {
    /** Failed to load. */
    void a(int errorCode);

    /** Loaded. */
    void b();

    /** Closed. */
    void d();

    /** Opened. */
    void a();

    /** Started. */
    void c();

    /** Left the application. */
    void e();

    /** Completed. */
    void f();

    /** Rewarded. */
    void a(a_2 reward);
}
