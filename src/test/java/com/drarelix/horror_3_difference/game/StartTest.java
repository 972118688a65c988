/*
 * Tests the game screen on a fresh start: the start coins, the first level, its word and keyboard.
 * They also check that a saved level beyond the level count opens the end screen, and that coins
 * and level survive an activity teardown and relaunch.
 */
package com.drarelix.horror_3_difference.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.drarelix.horror_3_difference.GameSettings;
import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.view.keyboard.KeyButton;

import org.junit.Test;

/** Start and progress kept. */
public class StartTest extends GameTestBase {

    /**
     * Reads the text shown by the view with this id; a view that is not a TextView makes the cast
     * throw.
     */
    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startOpensLevelOneWithStartCoins() {
        launch();
        assertEquals(3, GameSettings.levelCount);
        assertEquals("50", shown(R.id.coins));
        assertEquals("1", shown(R.id.lvl_number));
        assertEquals(3, game().wordContainer.getLetters().size());
        StringBuilder keys = new StringBuilder();
        // Joins every key label, so the length check counts letters; it equals the key count only
        // if each key shows one character.
        for (KeyButton key : game().keyboard.getButtons()) keys.append(key.getText());
        assertEquals(12, keys.length());
        // Each letter of the level-one word must be on some key, so the word can be typed.
        for (char c : "RED".toCharArray()) assertTrue(keys.indexOf("" + c) >= 0);
    }

    @Test
    public void savedLevelPastTheCountOpensTheEndScreen() {
        // Level 4 is one past the three levels asserted in the first test.
        saveLevel(4);
        launch();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.root_view) instanceof EndGameFragment);
    }

    @Test
    public void coinsAndLevelSurviveARestart() {
        launch();
        game().progress.addCoins(7);
        game().progress.setLevel(2);
        // Tears the activity down fully, so the second launch must read the saved progress (50 + 7
        // = 57 coins, level 2).
        controller.pause().stop().destroy();
        launch();
        assertEquals("57", shown(R.id.coins));
        assertEquals("2", shown(R.id.lvl_number));
        assertEquals("SKY", game().wordContainer.getWord());
    }
}
