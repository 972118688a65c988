/*
 * Shared harness for the game tests. It saves a level before start, builds MainActivity through
 * its full lifecycle and finds the GameFragment. It also advances the main looper and presses
 * keyboard keys by letter. launch must run before game, key or type, because they read activity
 * and controller.
 */
package com.drarelix.horror_3_difference.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.drarelix.horror_3_difference.MainActivity;
import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.view.keyboard.KeyButton;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a player would: MainActivity, its fragments and their views. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /** Saves the player's level, as PlayerProgress does, before the app starts. */
    protected static void saveLevel(int level) {
        // commit writes synchronously, so the level is stored before the activity reads it during
        // launch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("USER_LVL", level).commit();
    }

    protected MainActivity launch() {
        // setup runs the activity through create, start, post-create, resume and visible. The
        // idle(0) that follows runs the tasks those steps posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(0);
        return activity;
    }

    protected GameFragment game() {
        return (GameFragment) activity.getFragmentManager().findFragmentById(R.id.root_view);
    }

    /** Runs the main looper for the given milliseconds: posted work, animations, delays. */
    protected static void idle(long millis) {
        // idleFor moves the clock forward and runs tasks due within that span. The extra idle runs
        // anything those tasks posted that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected KeyButton key(String letter) {
        for (KeyButton key : game().keyboard.getButtons()) {
            // Only visible keys match. A key already sent to a slot is skipped, so a second key
            // with the same letter can be found.
            if (key.getVisibility() == View.VISIBLE && letter.equals(key.getText())) return key;
        }
        throw new AssertionError("no visible key " + letter);
    }

    protected void type(String word) {
        for (char c : word.toCharArray()) {
            key("" + c).performClick();
            // One second of looper time after each press lets the letter settle before the next
            // key is found.
            idle(1000);
        }
    }
}
