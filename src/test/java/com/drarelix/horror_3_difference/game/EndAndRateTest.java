/*
 * Covers the rate dialog and the end screen. Solving level 1 opens a RateDialog. Its rate button
 * opens the store page and records the rating, while its later button only closes it. The rate
 * helper offers itself on a fixed pattern of levels. A player saved at level 4 gets an end screen
 * that spawns animated bubbles, adds a touch indicator and has a button to the store page.
 */
package com.drarelix.horror_3_difference.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.view.RateDialog;
import com.wang.avi.AVLoadingIndicatorView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Rate dialog, end screen and its touch indicators. */
public class EndAndRateTest extends GameTestBase {
    private static final String STORE_PAGE =
            "https://play.google.com/store/apps/details?id=com.drarelix.horror_3_difference";

    /**
     * Typing RED solves level 1. Two seconds of looper time let the win sequence reach the rate
     * dialog, which is taken as the latest dialog shown.
     */
    private RateDialog solveLevelOne() {
        launch();
        type("RED");
        idle(2000);
        return (RateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateOpensTheStorePageAndStopsFurtherOffers() {
        RateDialog dialog = solveLevelOne();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_rate).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(STORE_PAGE, intent.getDataString());
        assertFalse(dialog.isShowing());
        // APP_RATED in the default preferences is set by the rate button.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("APP_RATED", false));
        // With the flag set, a fresh helper asked about level 1 must leave the shown-dialog count
        // unchanged.
        int shown = ShadowDialog.getShownDialogs().size();
        new RateAppHelper(activity).maybeShowRate(1);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void laterDismissesTheRateDialog() {
        RateDialog dialog = solveLevelOne();
        dialog.findViewById(R.id.button_later).performClick();
        assertFalse(dialog.isShowing());
        // Later only closes the dialog and leaves the flag unset, so rating can still be offered.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("APP_RATED", false));
    }

    @Test
    public void rateIsOfferedOnTheFirstCallLevelThenEveryFrequencyLevels() {
        launch();
        RateAppHelper helper = new RateAppHelper(activity);
        StringBuilder offered = new StringBuilder();
        for (int level = 1; level <= 6; level++) {
            int shown = ShadowDialog.getShownDialogs().size();
            helper.maybeShowRate(level);
            // A level counts as offered when its call raised the shown-dialog count. Over levels 1
            // to 6 that is 1, 3 and 5, giving the string 135.
            if (ShadowDialog.getShownDialogs().size() > shown) offered.append(level);
        }
        assertEquals("135", offered.toString());
    }

    @Test
    public void endScreenSpawnsBubblesAndMoreOpensTheStorePage() {
        // Saving level 4 before launch opens the app on the end screen.
        saveLevel(4);
        launch();
        ViewGroup bubbles = activity.findViewById(R.id.animation_container);
        assertEquals(0, bubbles.getChildCount());
        // There are no bubbles right after launch; after 1.2 seconds of looper time at least one
        // indicator view has been added.
        idle(1200);
        assertTrue(bubbles.getChildCount() > 0);
        assertTrue(bubbles.getChildAt(0) instanceof AVLoadingIndicatorView);

        ViewGroup root = (ViewGroup) bubbles.getParent();
        // A down event on the parent of the bubble container adds an indicator as its last child.
        root.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof AVLoadingIndicatorView);

        activity.findViewById(R.id.more_button).performClick();
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
