/*
 * Opens the hint dialog with the question button and checks each paid hint: showing a letter,
 * removing unneeded keys and opening the whole word. It also checks closing and having too few
 * coins. The coin figures assume a new player with 50 coins on level 1 (RED) or level 3 (TREE).
 * They imply prices of 30, 40 and 100.
 */
package com.drarelix.horror_3_difference.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.drarelix.horror_3_difference.R;
import com.drarelix.horror_3_difference.view.keyboard.KeyButton;
import com.drarelix.horror_3_difference.view.popup.SpendCoinsDialog;
import com.drarelix.horror_3_difference.view.word.WordLetter;

import org.junit.Test;

/** Hints: show a letter, remove keys, open the word, their prices, and closing. */
public class HintTest extends GameTestBase {

    private SpendCoinsDialog dialog() {
        // The dialog is found by its type among the fragment root's children, so null means it has
        // closed.
        ViewGroup root = game().rootView;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof SpendCoinsDialog) return (SpendCoinsDialog) root.getChildAt(i);
        }
        return null;
    }

    private SpendCoinsDialog openHints() {
        activity.findViewById(R.id.question_button).performClick();
        // Half a second of looper time lets the dialog finish appearing before its buttons are
        // used.
        idle(500);
        return dialog();
    }

    @Test
    public void showALetterChargesItsPriceAndRevealsOneSlot() {
        launch();
        openHints().getShowCharButton().performClick();
        idle(1000);
        assertNull(dialog());
        // 50 starting coins with 20 left means showing a letter costs 30.
        assertEquals(20, game().progress.getCoins());
        int revealed = 0;
        for (int i = 0; i < 3; i++) {
            WordLetter slot = game().wordContainer.getLetters().get(i);
            if (slot.getValue() == null) continue;
            revealed++;
            assertEquals("" + "RED".charAt(i), slot.getValue());
            assertEquals(Color.GREEN, slot.getTextView().getCurrentTextColor());
            // A revealed slot is green and not clickable, so the player cannot send its letter
            // back.
            assertFalse(slot.isClickable());
        }
        // Exactly one of the three slots must have been filled.
        assertEquals(1, revealed);
    }

    @Test
    public void removeKeysKeepsEveryKeyTheWordNeedsAndIsOfferedOnce() {
        saveLevel(3);
        launch();
        openHints().getDeleteCharsButton().performClick();
        idle(1000);
        // The player still starts with 50 coins on level 3, so 10 left means removing keys costs
        // 40.
        assertEquals(10, game().progress.getCoins());
        StringBuilder visible = new StringBuilder();
        for (KeyButton key : game().keyboard.getButtons()) {
            if (key.getVisibility() == View.VISIBLE) visible.append(key.getText());
        }
        // Six keys stay visible, and the four letters of TREE are among them.
        assertEquals(6, visible.length());
        // TREE needs both of its E keys.
        for (String letter : new String[]{"T", "R", "E"}) assertTrue(visible.indexOf(letter) >= 0);
        assertTrue(visible.indexOf("E") != visible.lastIndexOf("E"));
        // Once used, the remove hint is hidden the next time the dialog opens.
        assertEquals(View.GONE, openHints().getDeleteCharsButton().getVisibility());
    }

    @Test
    public void openTheWordChargesItsPriceAndSolvesTheLevel() {
        launch();
        // 50 added to the starting 50 makes 100, exactly the price that the zero balance below
        // confirms.
        game().progress.addCoins(50);
        openHints().getOpenWordButton().performClick();
        idle(3000);
        assertEquals(0, game().progress.getCoins());
        assertEquals("RED", game().wordContainer.getCurrentWord());
        // The coins view shows only once the word counts as solved.
        assertEquals(View.VISIBLE, game().coinsView.getVisibility());
    }

    @Test
    public void openTheWordGivesEachRepeatedLetterItsOwnKey() {
        // The keys are picked at random: eight tries, so that a shared E key would show.
        for (int i = 0; i < 8; i++) {
            saveLevel(3);
            launch();
            game().progress.addCoins(100);
            openHints().getOpenWordButton().performClick();
            idle(3000);
            assertEquals("TREE", game().wordContainer.getCurrentWord());
            // Slots 2 and 3 both hold E and must be bound to different KeyButton objects.
            assertNotSame(game().wordContainer.getLetters().get(2).getKey(),
                    game().wordContainer.getLetters().get(3).getKey());
            // Destroying the activity before the next launch keeps each round to its own
            // GameFragment.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void withTooFewCoinsNothingIsCharged() {
        launch();
        // Spending 40 leaves 10, below every hint price (30, 40 and 100), so all three clicks must
        // fail.
        game().progress.spendCoins(40);
        SpendCoinsDialog dialog = openHints();
        dialog.getShowCharButton().performClick();
        dialog.getDeleteCharsButton().performClick();
        dialog.getOpenWordButton().performClick();
        idle(1000);
        assertEquals(10, game().progress.getCoins());
        assertNotNull(dialog());
        // Nothing was revealed or opened, and the loop below shows no key was removed.
        assertEquals("", game().wordContainer.getCurrentWord());
        for (KeyButton key : game().keyboard.getButtons()) assertEquals(View.VISIBLE, key.getVisibility());
    }

    @Test
    public void closeButtonClosesTheDialog() {
        launch();
        openHints().getCloseButton().performClick();
        idle(1000);
        assertNull(dialog());
        assertEquals(50, game().progress.getCoins());
    }
}
