// Stand-in for the ad service's reward item (no ad service is reachable here).
package com.google.android.gms.ads.reward;

public final class RewardItem {
}
