/*
 * Tests the win flow. Typing the right word shows the win popup with a counted reward, a rate
 * dialog and one interstitial. Pressing next credits the reward and loads the next level, or the
 * end screen after the last one. The rewarded-ad button doubles the reward before it is credited.
 * Each step waits on idle so posted work finishes before the asserts.
 */
package com.drarelix.horror_3_difference.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.view.RateDialog;
import com.drarelix.horror_3_difference.view.popup.WinPopup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Right word and the double reward through the rewarded ad. */
public class WinTest extends GameTestBase {

    /**
     * Parses the popup's counted coins; text that is not a plain integer throws
     * NumberFormatException.
     */
    private int countedReward(WinPopup popup) {
        return Integer.parseInt(popup.getCoinsText().getText().toString());
    }

    @Test
    public void rightWordCountsARewardAndNextCreditsItAndOpensTheNextLevel() {
        launch();
        WinPopup popup = game().coinsView;
        type("RED");
        // Gives the reward count 2000 ms to finish before it is read.
        idle(2000);
        int reward = countedReward(popup);
        // The reward is not fixed, so only its inclusive range of 7 to 13 is checked.
        assertTrue("reward " + reward, reward >= 7 && reward <= 13);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertEquals(1, AdsTest.shownInterstitials());

        popup.findViewById(R.id.button_next).performClick();
        idle(2000);
        assertEquals(2, game().progress.getLevel());
        // The coins grow only on next, from the start 50 by the counted reward, e.g. 50 + 9 = 59.
        assertEquals(50 + reward, game().progress.getCoins());
        assertEquals("SKY", game().wordContainer.getWord());
        // Level 2 is a level-ad level (intersitial_frequency 2).
        assertEquals(2, AdsTest.shownInterstitials());
    }

    @Test
    public void nextAfterTheLastLevelOpensTheEndScreen() {
        // Level 3 is the last of the three levels, and TREE is its word.
        saveLevel(3);
        launch();
        type("TREE");
        idle(2000);
        game().coinsView.findViewById(R.id.button_next).performClick();
        idle(2000);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.root_view) instanceof EndGameFragment);
    }

    @Test
    public void rewardedAdDoublesTheCoins() {
        launch();
        WinPopup popup = game().coinsView;
        type("RED");
        idle(2000);
        int reward = countedReward(popup);
        assertEquals(View.VISIBLE, popup.getRewardAdsButton().getVisibility());
        popup.getRewardAdsButton().performClick();
        // Runs the posted callbacks of the rewarded-ad stub (opened, rewarded, closed) before the
        // doubled amount is checked.
        idle(0);
        assertEquals(2 * reward, countedReward(popup));
        assertEquals("Coins are doubled!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, popup.getRewardAdsButton().getVisibility());
        popup.findViewById(R.id.button_next).performClick();
        idle(2000);
        // Doubling applies before crediting, e.g. a reward of 10 gives 50 + 20 = 70.
        assertEquals(50 + 2 * reward, game().progress.getCoins());
    }
}
