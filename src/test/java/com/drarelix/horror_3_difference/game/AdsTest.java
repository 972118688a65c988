/*
 * Counts interstitials by scanning log messages tagged Ads and checks when they appear. One is
 * expected on a fresh launch but none after recreation. Another comes on returning, but only after
 * a long enough time away, and another on backing out. Level ads appear at a set frequency. Every
 * count is a running total that includes the launch ad.
 */
package com.drarelix.horror_3_difference.game;

import static org.junit.Assert.assertEquals;

import com.drarelix.horror_3_difference.data.PlayerProgress;
import com.drarelix.horror_3_difference.game.ads.AdsHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Ads: splash, return and exit interstitials, and the level-ad frequency. */
@Config(instrumentedPackages = "com.drarelix.horror_3_difference.game.ads")
public class AdsTest extends GameTestBase {

    /** The ad stand-in logs each interstitial it shows. */
    static int shownInterstitials() {
        // ShadowLog keeps every log call made so far in the test, so this is a cumulative total,
        // not the count since the last check.
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.startsWith("interstitial shown")) shown++;
        }
        return shown;
    }

    @Test
    public void splashInterstitialOnlyOnAFreshLaunch() {
        launch();
        // The fresh launch shows exactly one. Recreating the activity keeps the total at one.
        assertEquals(1, shownInterstitials());
        controller.recreate();
        idle(0);
        assertEquals(1, shownInterstitials());
    }

    @Test
    public void returnAdOnlyAfterTheReturnDelay() {
        launch();
        controller.pause().stop();
        // 29 seconds away is too short for a return ad. The later 31-second absence is long
        // enough, which raises the total from 1 to 2.
        idle(29000);
        controller.start();
        idle(0);
        assertEquals(1, shownInterstitials());
        controller.stop();
        idle(31000);
        controller.start();
        idle(0);
        assertEquals(2, shownInterstitials());
    }

    @Test
    public void exitAdOnBack() {
        launch();
        activity.onBackPressed();
        idle(0);
        // The launch ad plus the exit ad make two.
        assertEquals(2, shownInterstitials());
    }

    @Test
    public void levelAdEveryIntersitialFrequencyLevels() {
        launch();
        PlayerProgress progress = new PlayerProgress(activity);
        for (int level = 1; level <= 4; level++) {
            progress.setLevel(level);
            AdsHelper.showLevelAd(progress);
            idle(0);
        }
        // Three in total minus the launch ad means two of the four showLevelAd calls, for levels 1
        // to 4, showed an ad.
        assertEquals(3, shownInterstitials());
    }
}
